/*
 * Zooms the barcode out by one step through the main window, then refreshes the action factory's
 * magnification state through updateVeiwMag.
 */
package com.bc.framework.ui.actions.tool;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.ui.actions.DefaultFrameworkActionFactory;

import java.awt.event.ActionEvent;

/**
 * Reduces the barcode by one step (x0.8, not below the original size).
 */
public class ViewMagZoomOutAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 1L;

	public ViewMagZoomOutAction(String title) {
		super(title, "");
	}

	/**
	 * Enabled only while a barcode plugin is loaded.
	 */
	@Override
	protected boolean canEnable(IBarcodePlugin plugin) {
		return plugin != null;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ApplicationContext.getMainWindow().vieMagDown();
		// Called after the scale has changed, so it reads the new magnification.
		DefaultFrameworkActionFactory.getInstance().updateVeiwMag();
	}
}
