package com.bc.framework.platform.handler;

import com.apple.eawt.AppEvent;
import com.apple.eawt.QuitHandler;
import com.apple.eawt.QuitResponse;
import com.bc.framework.ApplicationContext;

public class BarcodeQuitHandler implements QuitHandler {

    @Override
    public void handleQuitRequestWith(AppEvent.QuitEvent event, QuitResponse response) {
        // Without a main window this returns without disposing anything or calling exit.
        if (ApplicationContext.getMainWindow() == null) {
            return;
        }
        ApplicationContext.getMainWindow().dispose();
        // The process exits right after the main window is disposed.
        System.exit(0);
    }

}
