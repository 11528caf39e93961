package com.bc.framework.ui.actions.tool;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.ui.actions.DefaultFrameworkActionFactory;

import java.awt.event.ActionEvent;

/**
 * Scales the barcode to fit the window, and keeps it fitted when the window is resized.
 */
public class ViewMagFitAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 1L;

	public ViewMagFitAction(String title) {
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
		// fittoWindowScale does nothing while the fit mode is off, so the mode is set first
		ApplicationContext.setFitToWindow(true);
		// Fit and original size exclude each other, so original size is cleared here.
		// ViewMagOriginalityAction does the reverse.
		ApplicationContext.setOriginality(false);
		ApplicationContext.getMainWindow().fittoWindowScale();
		// Brings the magnification actions in step with the new mode.
		DefaultFrameworkActionFactory.getInstance().updateVeiwMag();
	}
}
