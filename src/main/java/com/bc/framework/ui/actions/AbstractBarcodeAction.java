/*
 * Keeps a Swing action in step with the barcode plugin selected in the main window. The action
 * starts disabled and registers for selection changes. It then listens to the selected plugin's
 * state and is enabled only while that plugin is ready and the subclass's canEnable accepts it.
 * When triggered, it shows the dialog from getBarcodeDialog and repaints the canvas if the dialog
 * returns true.
 */
package com.bc.framework.ui.actions;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.BarcodePluginListener;
import com.bc.framework.plugins.BarcodePluginStateEvent;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.SelectionPluginListener;
import com.bc.framework.ui.dialog.BarcodeDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public abstract class AbstractBarcodeAction extends AbstractAction implements SelectionPluginListener, BarcodePluginListener
{
	private static final long serialVersionUID = 5767844864450340315L;
	
	protected IBarcodePlugin barcodePlugin;

	protected BarcodeDialog barcodeDialog = null;

	/** Registers the action for plugin selection changes when a main window exists. */
	protected AbstractBarcodeAction(String title, String description)
	{
		super(title);
		putValue(Action.SHORT_DESCRIPTION, description);
		setEnabled(false);
		this.barcodePlugin = null;
		// Without a main window the action never hears of a selection, so it stays disabled.
		if (ApplicationContext.getMainWindow() == null) return;
		ApplicationContext.getMainWindow().addSelectionPluginListener(this);
	}

	public void pluginSelection(IBarcodePlugin barcodePlugin)
	{
		// Detaches from the previous plugin so its state events no longer toggle this action.
		if (this.barcodePlugin != null) this.barcodePlugin.removeBarcodePluginListener(this);

		// Stays disabled until the new plugin sends a state event.
		setEnabled(false);
		this.barcodePlugin = barcodePlugin;
		if (this.barcodePlugin != null) this.barcodePlugin.addBarcodePluginListener(this);
	}
	
	public void pluginStateChange(BarcodePluginStateEvent e)
	{
		setEnabled(e.isReady() && canEnable(e.getBarcodePlugin()));
	}

	/** Whether the action can be enabled for the given plugin. */
	protected abstract boolean canEnable(IBarcodePlugin barcodePlugin);

	public void actionPerformed(ActionEvent e)
	{
		if (barcodePlugin == null) return;

		BarcodeDialog dialog = getBarcodeDialog();
		CommonUtil.toCenterOwner(dialog);
		// The canvas is repainted only when showDialog returns true.
		if (dialog != null && dialog.showDialog()) {
			ApplicationContext.getMainWindow().repaintCanvas();
		}
	}

	public BarcodeDialog getBarcodeDialog()
	{
		// Subclasses override this to supply their dialog.
		return null;
	}
	
	public IBarcodePlugin getBarcodePlugin()
	{
		return barcodePlugin;
	}
}
