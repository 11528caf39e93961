/*
 * Always saves as EPS through saveBarcodeToEPSFile(true), unlike SaveEpsFileAction, which can
 * follow the last path's format. On a non-activated system the trial notice is shown on every run
 * and drawEPS is true during the save. After a normal return drawEPS is reset to false; any
 * exception is shown and logged.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;

import java.awt.event.ActionEvent;

public class SaveEpsFileAsAction extends AbstractBarcodeAction {
	private static final long serialVersionUID = 1L;

	public SaveEpsFileAsAction(String title) {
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
				CommonUtil.message(ApplicationContext.getMainWindow(),
						ApplicationContext
								.getMessage("common.message.saving.trial.version"));
			}
			ApplicationContext.getMainWindow().getBarcodePlugin()
					.saveBarcodeToEPSFile(true);
			ApplicationContext.drawEPS = false;
		} catch (Exception exp) {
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
