/*
 * Shows the About dialog in answer to the macOS application About event. One AboutDialog is
 * created on first use and reused, and each event centers it on its owner before showing it.
 */
package com.bc.framework.platform.handler;

import com.apple.eawt.AboutHandler;
import com.apple.eawt.AppEvent;
import com.bc.framework.CommonUtil;
import com.bc.framework.ui.dialog.AboutDialog;

public class BarcodeAboutHandler implements AboutHandler {

    private AboutDialog aboutDialog;

    private AboutDialog getAboutDialog() {
        if (aboutDialog == null) {
            aboutDialog = new AboutDialog();
        }
        return aboutDialog;
    }

    @Override
    public void handleAbout(AppEvent.AboutEvent event) {
        CommonUtil.toCenterOwner(getAboutDialog());
        getAboutDialog().showDialog();
    }

}
