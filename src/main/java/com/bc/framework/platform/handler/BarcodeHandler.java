/*
 * Answers the macOS application events quit, open file, About and Preferences through
 * ApplicationAdapter callbacks. Quit disposes the main window, if there is one. Opened files are
 * recorded in the supplied loader and, once the main window exists, opened in it as EPS files. The
 * About and Preferences dialogs are each built once and re-centered whenever they are fetched.
 */
package com.bc.framework.platform.handler;

import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;
import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.platform.AbstractLoader;
import com.bc.framework.ui.dialog.AboutDialog;
import com.bc.framework.ui.dialog.PreferencesDialog;

import java.io.File;

public class BarcodeHandler extends ApplicationAdapter {

    private final AbstractLoader loader;
    private PreferencesDialog dialog;

    private AboutDialog aboutDialog;

    private AboutDialog getAboutDialog() {
        if (aboutDialog == null) {
            aboutDialog = new AboutDialog();
        }
        CommonUtil.toCenterOwner(aboutDialog);
        return aboutDialog;
    }

    private PreferencesDialog getPreferencesDialog() {
        if (dialog == null) {
            dialog = new PreferencesDialog();
        }
        // This is re-evaluated on every fetch, so the update setting follows the current
        // activation state rather than the state when the dialog was built.
        dialog.setUpdateSettingEnabled(ApplicationContext.getSystemStateBean().isActivated());
        CommonUtil.toCenterOwner(dialog);
        return dialog;
    }

    public BarcodeHandler(AbstractLoader loader) {
        this.loader = loader;
    }

    @Override
    public void handleQuit(ApplicationEvent e) {
        if (ApplicationContext.getMainWindow() == null) {
            return;
        }
        ApplicationContext.getMainWindow().dispose();
    }

    @Override
    public void handleOpenFile(ApplicationEvent e) {
        if (e.getFilename() == null) {
            return;
        }
        // The file is recorded in the loader before the window check, so a file opened before the
        // main window exists still reaches the loader.
        loader.setOpendFile(new File(e.getFilename()));
        if (ApplicationContext.getMainWindow() == null) {
            return;
        }
        ApplicationContext.getMainWindow().openEpsFile(new File(e.getFilename()));
    }

    @Override
    public void handleAbout(ApplicationEvent e) {
        // Marking the event handled tells the platform not to show its own default About box.
        e.setHandled(true);
        getAboutDialog().showDialog();
    }

    @Override
    public void handlePreferences(ApplicationEvent e) {
        getPreferencesDialog().setVisible(true);
    }
    
}
