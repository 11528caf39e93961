/*
 * Asks the main window's current plugin to write its barcode to a settings file. canEnable returns
 * true for every plugin, and a missing plugin is a silent no-op.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;

import java.awt.event.ActionEvent;

public class ExportAsSettingAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 1L;

	public ExportAsSettingAction(String title) {
		super(title, "");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Uses the main window's plugin rather than the inherited getBarcodePlugin(), so the
		// result follows the window's current selection.
		if (ApplicationContext.getMainWindow().getBarcodePlugin() == null) {
			return;
		}
		try {
			ApplicationContext.getMainWindow().getBarcodePlugin().saveBarcodeToSettingsFile();
		} catch (Exception exp) {
			// A failed save is shown in an error dialog and logged together with its stack trace.
			String msg = ApplicationContext.getMessage("barcode.plugins.inside.exception", ApplicationContext.getMainWindow().getBarcodeTreeNode().getBarcodeName(), "saveBarcodeToEPSFile", exp.getMessage());
			CommonUtil.error(ApplicationContext.getMainWindow(), msg);
			ApplicationContext.getBarcodeLogger().error(msg, exp);
		}
	}

	@Override
	public boolean canEnable(IBarcodePlugin plugin) {
		return true;
	}

}
