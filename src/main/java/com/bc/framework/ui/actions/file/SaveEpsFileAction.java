/*
 * Saves the current barcode, choosing the format from the last saved path. A non-empty last path
 * whose extension is not "eps" in any case goes through the bitmap saver; otherwise the EPS saver
 * is used. The static drawEPS flag is true for a non-activated system and false for an activated
 * one during the save.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;

import java.awt.event.ActionEvent;
import java.io.File;

public class SaveEpsFileAction extends AbstractBarcodeAction {
	private static final long serialVersionUID = 1L;

	public SaveEpsFileAction(String title) {
		super(title, "");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (ApplicationContext.getMainWindow().getBarcodePlugin() == null) {
			return;
		}
		try {
			if (ApplicationContext.getSystemStateBean().isActivated()) {
				ApplicationContext.drawEPS = false;
			} else {
				ApplicationContext.drawEPS = true;
				// The trial notice is shown only while no save path has been recorded yet.
				if (CommonUtil.isEmpty(ApplicationContext.lastSaveFilePath)) {
					CommonUtil.message(ApplicationContext.getMainWindow(),
							ApplicationContext.getMessage(
									"common.message.saving.trial.version"));
				}
			}
			if (!CommonUtil.isEmpty(ApplicationContext.lastSaveFilePath)
					&& !CommonUtil
							.getFileExtNameWithoutDot(
									new File(ApplicationContext.lastSaveFilePath))
							.toLowerCase().equals("eps")) {
				this.getBarcodePlugin().saveBarcodeToBitmapFile();
			} else {
				this.getBarcodePlugin().saveBarcodeToEPSFile();
			}
			// This line runs only when the save returns normally.
			ApplicationContext.drawEPS = false;
		} catch (Exception exp) {
			// The error is both shown to the user and logged with the exception, naming the
			// barcode from the current tree node.
			String msg = ApplicationContext.getMessage(
					"barcode.plugins.inside.exception",
					ApplicationContext.getMainWindow().getBarcodeTreeNode()
							.getBarcodeName(),
					"saveBarcodeToEPSFile", exp.getMessage());
			CommonUtil.error(ApplicationContext.getMainWindow(), msg);
			ApplicationContext.getBarcodeLogger().error(msg, exp);
		}
	}

	@Override
	public boolean canEnable(IBarcodePlugin plugin) {
		return true;
	}
}
