package com.bc.framework;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.SocketException;

/**
 * pseudo monitor that fire by timer
 * 
 */
class UDPCheckerListener implements ActionListener {
    /**
     * Set once a timer tick binds the port; UDPChecker polls it from its own thread.
     */
    private boolean bounded = false;
    private UDPServer server;

    public UDPCheckerListener(UDPServer server) {
        this.server = server;
    }

    public boolean isBounded() {
        return bounded;
    }

    /**
     * Called on the Swing event thread at each timer tick.
     */
    public void actionPerformed(ActionEvent e) {
        try {
            server.tryBound();
            bounded = true;
        } catch (SocketException e1) {
            // port still in use; retried on the next timer tick
        }
    }
}
