/*
 * Saves through the plugin's serialized EPS export and is enabled only when the main window's
 * plugin has an export bean. During the call drawEPS is true for a non-activated system and false
 * for an activated one, and no trial notice is shown. The flag is reset after the try block, so it
 * is cleared whether or not the save throws.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;

import java.awt.event.ActionEvent;

public class SaveSerializeEpsFileAction extends AbstractBarcodeAction {
	private static final long serialVersionUID = 1L;

	public SaveSerializeEpsFileAction(String title) {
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
			}
			ApplicationContext.getMainWindow().getBarcodePlugin()
					.saveSerializeBarcodeToEPSFile();
		} catch (Exception exp) {
			String msg = ApplicationContext.getMessage(
					"barcode.plugins.inside.exception",
					ApplicationContext.getMainWindow().getBarcodeTreeNode()
							.getBarcodeName(),
					"saveBarcodeToEPSFile", exp.getMessage());
			CommonUtil.error(ApplicationContext.getMainWindow(), msg);
			ApplicationContext.getBarcodeLogger().error(msg, exp);
		}
		ApplicationContext.drawEPS = false;
	}

	// only need to check that the instance of "ExportBean" is exist or not.
	@Override
	public boolean canEnable(IBarcodePlugin plugin) {
		// Checks the main window's plugin rather than the plugin passed in.
		if (ApplicationContext.getMainWindow().getBarcodePlugin()
				.getExportBean() == null) {
			return false;
		}
		return true;
	}
}
