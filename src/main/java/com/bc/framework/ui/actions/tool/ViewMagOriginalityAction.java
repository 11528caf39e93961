/*
 * Switches the view to the barcode's original scale. It sets the originality flag and clears
 * fit-to-window in the shared ApplicationContext, then lets the main window rescale, then
 * refreshes the action factory's magnification state.
 */
package com.bc.framework.ui.actions.tool;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.ui.actions.DefaultFrameworkActionFactory;

import java.awt.event.ActionEvent;

/**
 * Shows the barcode in its original size (scale 1).
 */
public class ViewMagOriginalityAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 1L;

	public ViewMagOriginalityAction(String title) {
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
		ApplicationContext.setOriginality(true);
		ApplicationContext.setFitToWindow(false);
		ApplicationContext.getMainWindow().originalityScale();
		DefaultFrameworkActionFactory.getInstance().updateVeiwMag();
	}
}
