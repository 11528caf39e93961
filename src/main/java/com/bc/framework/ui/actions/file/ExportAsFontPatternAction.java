/*
 * Enables itself when the plugin reports font-pattern support. When performed, it opens a
 * BarcodeDialog over the plugin's font pattern feature, centered on the main window.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.ui.dialog.BarcodeDialog;

import java.awt.event.ActionEvent;

public class ExportAsFontPatternAction extends AbstractBarcodeAction {
	private static final long serialVersionUID = 1L;

	public ExportAsFontPatternAction(String title) {
		super(title, "");
	}

	@Override
	protected boolean canEnable(IBarcodePlugin plugin) {
		if (plugin == null || !plugin.isSupportFontPattern()) {
			return false;
		}
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Without a selected plugin, the action returns silently and no dialog is shown.
		if (getBarcodePlugin() == null) {
			return;
		}
		BarcodeDialog dialog = new BarcodeDialog(ApplicationContext.getMainWindow(), getBarcodePlugin().getBarcodeFontPatternFeature());
		CommonUtil.toCenterOwner(dialog);
		if (!dialog.showDialog()) {
			return;
		}
	}

}
