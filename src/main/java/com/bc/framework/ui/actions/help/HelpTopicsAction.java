/*
 * Menu action that shows the help topics dialog through setVisible, creating it on first use and
 * keeping that single instance in a field for every later call.
 */
package com.bc.framework.ui.actions.help;

import com.bc.framework.CommonUtil;
import com.bc.framework.ui.actions.DefaultBarcodeAction;
import com.bc.framework.ui.dialog.HelpTopicsDialog;

import java.awt.event.ActionEvent;

public class HelpTopicsAction extends DefaultBarcodeAction {

	private static final long serialVersionUID = -3958656146262634763L;
	private HelpTopicsDialog helpTopicsDialog = null;

	public HelpTopicsAction(String title) {
		super(title, "");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		getHelpTopicsDialog().setVisible(true);
	}

	private HelpTopicsDialog getHelpTopicsDialog() {
		if (helpTopicsDialog == null) {
			helpTopicsDialog = new HelpTopicsDialog();
			// Runs only at creation, so later openings skip it.
			CommonUtil.toCenterOwner(helpTopicsDialog);
		}
		return helpTopicsDialog;
	}
}
