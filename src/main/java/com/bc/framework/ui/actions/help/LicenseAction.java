/*
 * Menu action that asks CommonUtil.openFile to open the license PDF by its relative file name; the
 * boolean it returns is not inspected here.
 */
package com.bc.framework.ui.actions.help;

import com.bc.framework.CommonUtil;
import com.bc.framework.ui.actions.DefaultBarcodeAction;

import java.awt.event.ActionEvent;

public class LicenseAction extends DefaultBarcodeAction {

	private static final long serialVersionUID = -3958656146262634763L;

	public LicenseAction(String title) {
		super(title, "");
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		CommonUtil.openFile("License.pdf");
	}
}
