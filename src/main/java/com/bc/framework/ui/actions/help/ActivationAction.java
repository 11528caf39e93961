/*
 * Menu action that opens the activation dialog, building it lazily on first use and reusing that
 * same instance on later calls.
 */
package com.bc.framework.ui.actions.help;

import com.bc.framework.CommonUtil;
import com.bc.framework.ui.actions.DefaultBarcodeAction;
import com.bc.framework.ui.dialog.ActivationDialog;

import java.awt.event.ActionEvent;

public class ActivationAction extends DefaultBarcodeAction {

	private static final long serialVersionUID = -3958656146262634763L;
	private ActivationDialog activationDialog;

	private ActivationDialog getActivationDialog() {
		if (activationDialog == null) {
			activationDialog = new ActivationDialog();
			// Positioning runs only once, when the dialog is created, and not on each later
			// opening.
			CommonUtil.toCenterOwner(activationDialog);
		}
		return activationDialog;
	}

	public ActivationAction(String title) {
		super(title, "");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		getActivationDialog().showDialog();
	}
}
