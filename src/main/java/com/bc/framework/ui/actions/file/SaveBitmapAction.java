/*
 * Saves the current barcode as a bitmap in the format given at construction, after the user
 * confirms a warning. On a non-activated system the trial-version message is placed in front of
 * the warning, separated by a blank line. On an activated system the shared drawEPS flag is
 * cleared before saving. The action is always enabled and does nothing without a plugin.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class SaveBitmapAction extends AbstractBarcodeAction {
	private static final long serialVersionUID = 1L;
	/**
	 * This extension is passed to the plugin's bitmap save; the setter changes it for later runs.
	 */
	private String bitmapExt = null;

	public SaveBitmapAction(String title, String bitmapExt) {
		super(title, "");
		this.bitmapExt = bitmapExt;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		IBarcodePlugin plugin = ApplicationContext.getMainWindow()
				.getBarcodePlugin();
		if (plugin == null) {
			return;
		}
		String infoMsg = ApplicationContext
				.getMessage("common.message.saving.bitmap.warning");
		if (ApplicationContext.getSystemStateBean().isActivated()) {
			ApplicationContext.drawEPS = false;
		} else {
			infoMsg = new StringBuilder(String.valueOf(ApplicationContext
					.getMessage("common.message.saving.trial.version")))
					.append("\n\n").append(infoMsg).toString();
		}
		int rslt = CommonUtil.question(ApplicationContext.getMainWindow(),
				infoMsg);
		// Any answer other than Yes, including closing the dialog, cancels the save.
		if (rslt != JOptionPane.YES_OPTION) {
			return;
		}
		plugin.saveBarcodeToBitmapFile(true, this.getBitmapExt());
	}

	@Override
	public boolean canEnable(IBarcodePlugin plugin) {
		return true;
	}

	public String getBitmapExt() {
		return bitmapExt;
	}

	public void setBitmapExt(String bitmapExt) {
		this.bitmapExt = bitmapExt;
	}
}
