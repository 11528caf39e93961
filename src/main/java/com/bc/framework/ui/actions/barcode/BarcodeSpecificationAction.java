/*
 * Enables itself for any plugin that exposes an information feature, and builds an unpacked
 * BarcodeDialog over that feature on request. A plugin that throws while being checked is reported
 * to the user, logged, and treated as not applicable.
 */
package com.bc.framework.ui.actions.barcode;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.ui.dialog.BarcodeDialog;

/**
 * barcode information
 */
public class BarcodeSpecificationAction extends AbstractBarcodeAction {
	private static final long serialVersionUID = 1L;

	public BarcodeSpecificationAction(String title) {
		super(title,"");
	}

	@Override
	protected boolean canEnable(IBarcodePlugin plugin) {
		try{
			// Unlike the color, quiet zone and text actions, only the feature's presence is
			// checked, not its panel features.
			if(plugin==null || plugin.getBarcodeInformationFeature()==null){
				return false;
			}
			return true;
		}catch(Exception exp){
			String msg = ApplicationContext.getMessage("barcode.plugins.inside.exception",ApplicationContext.getMainWindow().getBarcodeTreeNode().getBarcodeName(),"getBarcodeFontFeature()", exp.getMessage());
			CommonUtil.error(ApplicationContext.getMainWindow(), msg);
			ApplicationContext.getBarcodeLogger().error(msg,exp);
			return false;
		}
	}

	@Override
	public BarcodeDialog getBarcodeDialog() {
		// getBarcodePlugin() must return the plugin that passed canEnable, or this call fails.
		BarcodeDialog dialog = new BarcodeDialog(ApplicationContext.getMainWindow(),getBarcodePlugin().getBarcodeInformationFeature());
		return dialog;
	}

}
