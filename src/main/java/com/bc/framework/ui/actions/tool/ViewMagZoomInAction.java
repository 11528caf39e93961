/*
 * Zooms the barcode in by one step through the main window, then refreshes the action factory's
 * magnification state through updateVeiwMag.
 */
package com.bc.framework.ui.actions.tool;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.ui.actions.DefaultFrameworkActionFactory;

import java.awt.event.ActionEvent;

/**
 * Enlarges the barcode by one step (x1.25, at most 16 times).
 */
public class ViewMagZoomInAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 1L;

	public ViewMagZoomInAction(String title) {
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
		ApplicationContext.getMainWindow().viewMagUp();
		// Called after the scale has changed, so it reads the new magnification.
		DefaultFrameworkActionFactory.getInstance().updateVeiwMag();
	}
}
