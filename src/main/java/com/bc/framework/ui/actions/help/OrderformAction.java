/*
 * Menu action that passes the order form PDF's relative name to CommonUtil.openFile; no error is
 * reported from here if it returns false.
 */
package com.bc.framework.ui.actions.help;

import com.bc.framework.CommonUtil;
import com.bc.framework.ui.actions.DefaultBarcodeAction;

import java.awt.event.ActionEvent;

public class OrderformAction extends DefaultBarcodeAction {

	private static final long serialVersionUID = -3958656146262634763L;

	public OrderformAction(String title) {
		super(title, "");
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		CommonUtil.openFile("orderform.pdf");
	}
}
