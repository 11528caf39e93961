/*
 * Menu action that opens the user manual PDF, choosing the edition by ApplicationContext.isPlus,
 * and reports an error over the main window when opening fails.
 */
package com.bc.framework.ui.actions.help;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.ui.actions.DefaultBarcodeAction;

import java.awt.event.ActionEvent;

public class ManualAction extends DefaultBarcodeAction {

	private static final long serialVersionUID = -3958656146262634763L;

	public ManualAction(String title) {
		super(title, "");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		String filepath = "AccuBarcodeProManual.pdf";
		if(ApplicationContext.isPlus) {
			filepath = "AccuBarcodeProPlusManual.pdf";
		}
		
		if(CommonUtil.openFile(filepath)) {
			return;
		}
		
		// The attempted file name is passed into the message so the user sees which file could not
		// be opened.
		String msg = ApplicationContext.getMessage("manual.action.error", filepath);
		CommonUtil.error(ApplicationContext.getMainWindow(), msg);
	}
}
