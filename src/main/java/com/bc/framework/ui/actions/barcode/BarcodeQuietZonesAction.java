/*
 * Enables itself only for a plugin whose quiet zone feature has at least one panel feature, and
 * builds an unpacked BarcodeDialog over that feature. Exceptions thrown while checking the plugin
 * are shown, logged and treated as not applicable.
 */
package com.bc.framework.ui.actions.barcode;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.ui.dialog.BarcodeDialog;

/**
 * Barcode Quiet Zone
 */
public class BarcodeQuietZonesAction extends AbstractBarcodeAction {
	private static final long serialVersionUID = 1L;

	public BarcodeQuietZonesAction(String title) {
		super(title,"");
	}

	@Override
	public boolean canEnable(IBarcodePlugin plugin) {
		try{
			// A null plugin, a null feature, a null panel array or an empty panel array each makes
			// the action inapplicable.
			if(plugin==null || plugin.getBarcodeQuietzoneFeature()==null ||
					plugin.getBarcodeQuietzoneFeature().getPanelFeatures()==null||
					plugin.getBarcodeQuietzoneFeature().getPanelFeatures().length==0){
				return false;
			}
			return true;
		}catch(Exception exp){
			// Building the message calls the main window's selected tree node for the barcode
			// name, so a failure here escapes the catch.
			String msg = ApplicationContext.getMessage("barcode.plugins.inside.exception",ApplicationContext.getMainWindow().getBarcodeTreeNode().getBarcodeName(),"getBarcodePlugin", exp.getMessage());
			CommonUtil.error(ApplicationContext.getMainWindow(), msg);
			ApplicationContext.getBarcodeLogger().error(msg,exp);
			return false;
		}
	}

	@Override
	public BarcodeDialog getBarcodeDialog() {
		// Reads the inherited barcodePlugin field directly, so that field must be non-null when
		// the dialog is requested.
		BarcodeDialog dialog = new BarcodeDialog(ApplicationContext.getMainWindow(),barcodePlugin.getBarcodeQuietzoneFeature());
		return dialog;
	}
}
