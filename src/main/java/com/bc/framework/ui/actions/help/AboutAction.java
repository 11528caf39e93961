/*
 * Menu action that shows the About dialog and stays enabled whichever plugin is selected, since
 * both the plugin-selection callback and the enable check are overridden to say yes.
 */
package com.bc.framework.ui.actions.help;

import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.ui.dialog.AboutDialog;

import java.awt.event.ActionEvent;

public class AboutAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = -445927252987854210L;
	private AboutDialog aboutDialog = null;

	public AboutAction(String title) {
		super(title, "");
		setEnabled(true);
	}

	@Override
	public void pluginSelection(IBarcodePlugin plugin) {
		setEnabled(true);
	}

	@Override
	protected boolean canEnable(IBarcodePlugin plugin) {
		return true;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Positioning runs on every invocation before the dialog is shown, not only when the
		// dialog is first built.
		CommonUtil.toCenterOwner(getAboutDialog());
		getAboutDialog().showDialog();
	}

	private AboutDialog getAboutDialog() {
		if (aboutDialog == null) {
			aboutDialog = new AboutDialog();
		}
		return aboutDialog;
	}
}
