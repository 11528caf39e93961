/*
 * Lazily builds one image-in-barcode dialog, centers it on the main window, and shows it when the
 * action is performed. The constructor disables the action, canEnable returns false for every
 * plugin, and pluginSelection does nothing, so no code in this class enables it again.
 */
package com.bc.framework.ui.actions.barcode;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.ui.dialog.BarcodeDialog;
import com.bc.framework.ui.dialog.ImageInBarcodeDialog;

import java.awt.event.ActionEvent;

/**
 * barcode art
 */
public class BarcodeArtAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 1L;
	private ImageInBarcodeDialog imageInBarcodeDialog;
	/**
	 * The dialog is created on the first call and the same instance is reused after that, so its
	 * state carries over between showings.
	 */
	private ImageInBarcodeDialog getImageInBarcodeDialog(){
		if(imageInBarcodeDialog==null){
			imageInBarcodeDialog = new ImageInBarcodeDialog(ApplicationContext.getMainWindow());
			CommonUtil.toCenterOwner(imageInBarcodeDialog);
		}
		return imageInBarcodeDialog;
	}
	
	public BarcodeArtAction(String title) {
		super(title, "");
		setEnabled(false); // Current function is not opened.
	}

	@Override
	public void pluginSelection(IBarcodePlugin plugin) {
	}

	@Override
	public boolean canEnable(IBarcodePlugin plugin) {
		return false;
	}

	@Override
	public BarcodeDialog getBarcodeDialog() {
		return null;
	}
	
	public void actionPerformed(ActionEvent e) {
		getImageInBarcodeDialog().setVisible(true);
	}
	
}
