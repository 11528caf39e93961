/*
 * Enables itself only for a plugin whose font feature has at least one panel feature, and builds
 * an unpacked BarcodeDialog over that feature. If the check throws, the error is reported in a
 * dialog, logged, and the action stays inapplicable.
 */
package com.bc.framework.ui.actions.barcode;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.ui.dialog.BarcodeDialog;

/**
 * barcode text
 */
public class BarcodeTextAction extends AbstractBarcodeAction {
	private static final long serialVersionUID = 1L;

	public BarcodeTextAction(String title) {
		super(title,"");
	}
	
	@Override
	public boolean canEnable(IBarcodePlugin plugin) {
		try{
			// Null feature, null panel array and zero-length panel array are rejected in that
			// order, so later calls never see a null.
			if(plugin==null || plugin.getBarcodeFontFeature()==null||
					plugin.getBarcodeFontFeature().getPanelFeatures()==null||
					plugin.getBarcodeFontFeature().getPanelFeatures().length==0){
				return false;
			}
			return true;
		}catch(Exception exp){
			// The message names the failing call and includes the barcode name of the currently
			// selected tree node.
			String msg = ApplicationContext.getMessage("barcode.plugins.inside.exception",ApplicationContext.getMainWindow().getBarcodeTreeNode().getBarcodeName(),"getBarcodeFontFeature()", exp.getMessage());
			CommonUtil.error(ApplicationContext.getMainWindow(), msg);
			ApplicationContext.getBarcodeLogger().error(msg,exp);
			return false;
		}
	}

	@Override
	public BarcodeDialog getBarcodeDialog() {
		BarcodeDialog dialog = new BarcodeDialog(ApplicationContext.getMainWindow(),getBarcodePlugin().getBarcodeFontFeature());
		return dialog;
	}
	
}
