/*
 * Menu action that opens the product web page by passing a fixed URL string to
 * CommonUtil.openStringUrl; nothing is checked or reported afterwards.
 */
package com.bc.framework.ui.actions.help;

import com.bc.framework.CommonUtil;
import com.bc.framework.ui.actions.DefaultBarcodeAction;

import java.awt.event.ActionEvent;

public class WebsiteAction extends DefaultBarcodeAction {

	private static final long serialVersionUID = -3958656146262634763L;

	public WebsiteAction(String title) {
		super(title, "");
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		CommonUtil.openStringUrl("http://www.product-site.example");
	}
}
