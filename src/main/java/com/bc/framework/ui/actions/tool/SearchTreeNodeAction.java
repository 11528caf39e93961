/*
 * Menu action that opens the barcode search dialog, which is created and positioned on first use
 * and then reused, so each invocation shows the same dialog instance.
 */
package com.bc.framework.ui.actions.tool;

import com.bc.framework.CommonUtil;
import com.bc.framework.ui.actions.DefaultBarcodeAction;
import com.bc.framework.ui.dialog.SearchBarcodeDialog;

import java.awt.event.ActionEvent;

public class SearchTreeNodeAction extends DefaultBarcodeAction {

	private SearchBarcodeDialog dialog;

	private SearchBarcodeDialog getDialog() {
		if (dialog == null) {
			dialog = new SearchBarcodeDialog();
			CommonUtil.toCenterOwner(dialog);
		}
		return dialog;
	}

	private static final long serialVersionUID = -3958656146262634763L;

	public SearchTreeNodeAction(String title) {
		super(title, "");
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		getDialog().setVisible(true);
	}
}
