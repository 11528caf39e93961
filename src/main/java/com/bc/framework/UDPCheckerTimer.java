package com.bc.framework;

import javax.swing.Timer;

/**
 * timer that control monitor how frequency execute udp port bind
 * 
 */
class UDPCheckerTimer extends Timer {
    private static final long serialVersionUID = 7419507465944590554L;

    /**
     * @param delay
     *            monitor how frequency execute udp port bind
     * @param listener
     *            udp port binder and check it is successful or not
     */
    public UDPCheckerTimer(int delay, UDPCheckerListener listener) {
        // A Swing Timer repeats by default, so the listener fires every delay milliseconds until
        // stop is called.
        super(delay, listener);
    }
}
