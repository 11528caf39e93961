/*
 * Menu action that shows the preferences dialog, which is created once and reused, and on each
 * opening refreshes whether its update setting can be changed.
 */
package com.bc.framework.ui.actions.help;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.ui.actions.DefaultBarcodeAction;
import com.bc.framework.ui.dialog.PreferencesDialog;

import java.awt.event.ActionEvent;

public class PreferencesAction extends DefaultBarcodeAction {

	private static final long serialVersionUID = -3958656146262634763L;
	private PreferencesDialog dialog;

	private PreferencesDialog getPreferencesDialog() {
		if (dialog == null) {
			dialog = new PreferencesDialog();
			CommonUtil.toCenterOwner(dialog);
		}
		// Runs on every call, not just at creation, so an activation that happens after the first
		// opening shows the next time the dialog opens.
		dialog.setUpdateSettingEnabled(ApplicationContext.getSystemStateBean().isActivated());
		return dialog;
	}

	public PreferencesAction(String title) {
		super(title, "");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		getPreferencesDialog().setVisible(true);
	}
}
