/*
 * Menu action for a barcode's dimension settings, enabled only for a plugin whose symbol feature
 * has panel features. Its dialog is built around that symbol feature.
 */
package com.bc.framework.ui.actions.barcode;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.ui.dialog.BarcodeDialog;

/**
 * barcode dimension (the symbol feature)
 */
public class BarcodeDimensionAction extends AbstractBarcodeAction {
	private static final long serialVersionUID = 1L;

	public BarcodeDimensionAction(String title) {
		super(title,"");
	}
	
	@Override
	public boolean canEnable(IBarcodePlugin plugin) {
		try{
			// Requires a symbol feature that has at least one panel feature; null or empty means
			// disabled.
			if(plugin==null || plugin.getBarcodeSymbolFeature()==null||
					plugin.getBarcodeSymbolFeature().getPanelFeatures()==null||
					plugin.getBarcodeSymbolFeature().getPanelFeatures().length==0){
				return false;
			}
			return true;
		}catch(Exception exp){
			// An exception from the plugin is shown to the user, naming the current barcode, the
			// method and the exception's message. It is also logged, and the action stays
			// disabled.
			String msg = ApplicationContext.getMessage("barcode.plugins.inside.exception",ApplicationContext.getMainWindow().getBarcodeTreeNode().getBarcodeName(),"getBarcodeSymbolFeature()", exp.getMessage());
			CommonUtil.error(ApplicationContext.getMainWindow(), msg);
			ApplicationContext.getBarcodeLogger().error(msg,exp);
			return false;
		}
	}

	@Override
	public BarcodeDialog getBarcodeDialog() {
		// Each call builds a new dialog around the selected plugin's current symbol feature.
		BarcodeDialog dialog = new BarcodeDialog(ApplicationContext.getMainWindow(),getBarcodePlugin().getBarcodeSymbolFeature());
		return dialog;
	}
	
}
