package com.bc.framework;

import com.bc.framework.lic.beans.LicenseBean;

import java.io.IOException;
import java.net.SocketException;

/**
 * Runs the single-instance check on its own thread. It binds the UDP port, broadcasts, and then
 * listens until a shutdown message arrives.
 */
public class UDPChecker implements Runnable {

    private UDPServer server = null; // udp server
    private UDPCheckerListener listener = null; // monitor class
    private UDPCheckerTimer timer = null; // timer for periodic monitor udp
                                            // port
    private boolean tryEixt = false;

    /**
     *
     * @param compareTime
     *            a license bean for UDP
     */
    public UDPChecker(LicenseBean compareTime) {
        // create a udp server
        server = new UDPServer(compareTime);
        // create a listener for monitor class
        listener = new UDPCheckerListener(server);
        // 1 minute
        timer = new UDPCheckerTimer(60000, listener);
    }

    /**
     * The exit flag is set first so a pending bind wait stops, then the shutdown message goes to
     * the local listener.
     */
    public void shutdownSelf() {
        tryEixt = true;
        server.shutdownSelf();
    }

    public void run() {
        try {
            server.tryBound();
        } catch (SocketException se) {
            // The port is already held, so the bind is retried once a minute on the timer until it
            // succeeds or shutdownSelf ends the wait.
            timer.start();
            // wait until timer say it is ok to start
            while (!listener.isBounded() && !tryEixt) {
                // wait a second
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    ApplicationContext.getBarcodeLogger().error(e.getMessage(),
                            e);
                }
            }
        }
        // stop timer if needed
        timer.stop();
        try {
            // if bount ok, start listen
            if (server.isNull() == true) {
                // The socket stays unbound only when shutdownSelf ended the wait before any bind
                // succeeded.
                return;
            }
            server.sendToAll();
            server.startListen();
        } catch (IOException e) {
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
    }
}
