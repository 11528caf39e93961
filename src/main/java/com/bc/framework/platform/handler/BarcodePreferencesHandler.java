/*
 * Opens the Preferences dialog for the macOS Preferences event, building the dialog once and
 * reusing it.
 */
package com.bc.framework.platform.handler;

import com.apple.eawt.AppEvent;
import com.apple.eawt.PreferencesHandler;
import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.ui.dialog.PreferencesDialog;

public class BarcodePreferencesHandler implements PreferencesHandler {

    private PreferencesDialog dialog;

    private PreferencesDialog getDialog() {
        if (dialog == null) {
            dialog = new PreferencesDialog();
        }
        // This is applied on each fetch, so the update setting is enabled only while the system
        // state reports activation. handlePreferences fetches twice, which reapplies it.
        dialog.setUpdateSettingEnabled(ApplicationContext.getSystemStateBean().isActivated());
        return dialog;
    }

    @Override
    public void handlePreferences(AppEvent.PreferencesEvent event) {
        CommonUtil.toCenterOwner(getDialog());
        getDialog().setVisible(true);
    }

}
