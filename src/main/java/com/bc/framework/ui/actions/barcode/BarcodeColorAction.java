/*
 * Enables itself only for a plugin whose color feature has at least one panel feature. On request
 * it builds a packed BarcodeDialog from that feature. If querying the plugin throws, the error is
 * shown to the user and logged, and the action counts as not applicable.
 */
package com.bc.framework.ui.actions.barcode;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.ui.dialog.BarcodeDialog;

/**
 * barcode color
 */
public class BarcodeColorAction extends AbstractBarcodeAction{
	private static final long serialVersionUID = 1L;

	public BarcodeColorAction(String title) {
		super(title,"");
	}
	
	@Override
	protected boolean canEnable(IBarcodePlugin plugin) {
		try{
			// The feature getter is called up to three times; a null feature, a null panel array
			// or an empty array each gives false.
			if(plugin==null || plugin.getBarcodeColorFeature()==null ||
					plugin.getBarcodeColorFeature().getPanelFeatures()==null||
					plugin.getBarcodeColorFeature().getPanelFeatures().length==0){
				return false;
			}
			return true;
		}catch(Exception exp){
			String msg = ApplicationContext.getMessage("barcode.plugins.inside.exception",ApplicationContext.getMainWindow().getBarcodeTreeNode().getBarcodeName(),"getBarcodePlugin", exp.getMessage());
			CommonUtil.error(ApplicationContext.getMainWindow(), msg);
			ApplicationContext.getBarcodeLogger().error(msg,exp);
			return false;
		}
	}

	@Override
	public BarcodeDialog getBarcodeDialog() {
		BarcodeDialog dialog = new BarcodeDialog(ApplicationContext.getMainWindow(),getBarcodePlugin().getBarcodeColorFeature());
		// pack sizes the dialog to its contents before the caller receives it.
		dialog.pack();
		return dialog;
	}

}
