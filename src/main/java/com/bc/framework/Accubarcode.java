/*
 * Starts the desktop application. main first creates a platform loader and loads the saved
 * settings and locale. It then shows a splash dialog and checks the license state. If the state
 * bean reports isAlter, the message is shown over the splash and startup ends before a main window
 * is built. Otherwise the main window is shown. An activation dialog appears when activation or
 * the demo has expired. initCheck then handles the renewal notice, updates and the UDP checker.
 * The file opened at the end comes from the loader when it has one.
 */
package com.bc.framework;

import com.bc.framework.lic.SystemStateUtils;
import com.bc.framework.lic.beans.SystemStateBean;
import com.bc.framework.lic.enums.SystemStateFormatType;
import com.bc.framework.platform.ILoader;
import com.bc.framework.ui.MainWindow;
import com.bc.framework.ui.SplashDialog;
import com.bc.framework.ui.dialog.ActivationDialog;
import com.bc.framework.update.UpdateManager;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class Accubarcode {

    /**
     * The splash dialog is registered as a listener on the new main window before the window is
     * shown. The title is the system state formatted as a label.
     */
    private static void initPlatform(SplashDialog splashDialog, ILoader loader, String[] args) {
        MainWindow mainWindow = new MainWindow();
        mainWindow.addSplashListener(splashDialog);
        CommonUtil.toCenterScreen(mainWindow);
        mainWindow.setTitle(CommonUtil.getSystemStateMessage(SystemStateFormatType.LABEL));
        mainWindow.showWindow();
    }

    /**
     * The loader class is chosen by name: the Windows loader on Windows, the macOS loader
     * otherwise. It is created by reflection and given the command-line arguments. On any
     * exception the stack trace is printed. The result is then null if creation failed, or a
     * loader whose init threw.
     */
    private static ILoader initLoader(String[] args) {
        String className = "com.bc.framework.platform.MacOSLoader";
        if (ApplicationContext.isWindows) {
            className = "com.bc.framework.platform.WindowsLoader";
        }

        ILoader loader = null;
        try {
            loader = (ILoader) Class.forName(className).newInstance();
            loader.init(args);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return loader;

    }

    /**
     * Nothing is shown unless activation or the demo period has expired.
     */
    private static void checkShowLicenDiloag(SystemStateBean stateBean) {
        boolean showDialog = stateBean.isActivationExpired() || stateBean.isDemoExpired();
        if (!showDialog) {
            return;
        }

        ActivationDialog dialog = new ActivationDialog();
        CommonUtil.toCenterScreen(dialog);
        dialog.showDialog(false);
    }

    private static void initCheck(SystemStateBean stateBean) {
        // Renewal
        if (stateBean.isNeedShowingRenewal()) {
            // The renewal message is HTML in a read-only pane, so its links open through the
            // hyperlink listener below. The listener reacts only to ACTIVATED events, not hover.
            JTextPane textpane = new JTextPane();
            textpane.setEditable(false);
            textpane.setContentType("text/html");
            textpane.setOpaque(false);
            textpane.addHyperlinkListener(new HyperlinkListener() {
                public void hyperlinkUpdate(HyperlinkEvent e) {
                    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                        CommonUtil.openUrl(e.getURL());
                    }
                }
            });
            String msg = CommonUtil.getSystemStateMessage(SystemStateFormatType.MESSAGE);
            textpane.setText(msg);

            CommonUtil.message(ApplicationContext.getMainWindow(), textpane);
        }

        // Check for updates
        if (stateBean.isActivated()) {
            // The update prompt and the UDP checker run only for activated installs; demo users
            // skip both.
            UpdateManager autoUpdate = new UpdateManager();
            if (autoUpdate.checkNeedUpdate()) {
                int rslt = CommonUtil.question(ApplicationContext
                        .getMessage("update.need.update.tip"));
                if (rslt == JOptionPane.YES_OPTION) {
                    autoUpdate.updateFile();
                }
            }

            // Start the UDP checker thread
            UDPChecker checker = new UDPChecker(stateBean.getLicenseBean());
            Thread thread = new Thread(checker);

            try {
                // If the thread fails to start, the error is logged and the checker is still
                // handed to the main window.
                thread.start();
            } catch (Exception e) {
                ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
            }

            ApplicationContext.getMainWindow().setChecker(checker);
        }
    }

    public static void main(String[] args) {

        // init loader
        ILoader loader = initLoader(args);

        // init bean
        ApplicationContext.initBeans();

        // init look & feel
        CommonUtil.setDefaultLookAndFeel();

        // splash
        SplashDialog splashDialog = new SplashDialog();
        splashDialog.pack();
        CommonUtil.toCenterScreen(splashDialog);
        splashDialog.setVisible(true);

        // check system
        SystemStateUtils.checkSystemState();
        SystemStateBean stateBean = ApplicationContext.getSystemStateBean();
        if (stateBean.isAlter()) {
            CommonUtil.error(splashDialog, stateBean.getMessage());
            splashDialog.dispose();
            return;
        }

        // init
        initPlatform(splashDialog, loader, args);
        checkShowLicenDiloag(stateBean);
        initCheck(stateBean);

        // open file
        if (loader == null || loader.getOpendFile() == null) {
            ApplicationContext.getMainWindow().openEpsFile();
        } else {
            ApplicationContext.getMainWindow().openEpsFile(loader.getOpendFile());
        }
    }
}
