/*
 * Handles the macOS quit request by closing the main window through a synthetic window-closing
 * event. When there is no main window, nothing is done with the request.
 */
package com.bc.framework.platform.handler;

import com.apple.eawt.AppEvent;
import com.apple.eawt.QuitHandler;
import com.apple.eawt.QuitResponse;
import com.bc.framework.ApplicationContext;

import java.awt.event.WindowEvent;

public class BarcodeQuitHandler implements QuitHandler {

    @Override
    public void handleQuitRequestWith(AppEvent.QuitEvent event, QuitResponse response) {
        if (ApplicationContext.getMainWindow() == null) {
            return;
        }
        // Closed as its close button closes it: MainWindowHandle saves the session, then exits.
        ApplicationContext.getMainWindow().dispatchEvent(
                new WindowEvent(ApplicationContext.getMainWindow(), WindowEvent.WINDOW_CLOSING));
    }

}
