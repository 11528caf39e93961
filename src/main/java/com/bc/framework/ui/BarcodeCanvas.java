/*
 * Panel that draws the selected barcode plugin's output with zoom. pluginSelection registers the
 * panel as the listener of the chosen plugin, and pluginStateChange records the plugin's canvas
 * size once it reports ready. setScale turns that size and the zoom factor into the preferred
 * size, which paintComponent centers and scales into. Zoom steps go through updateScale, which
 * also updates the shared fit-to-window and original-size flags and the view-magnification
 * actions.
 */
package com.bc.framework.ui;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.DragAndDrop;
import com.bc.framework.config.BarcodeTreeNode;
import com.bc.framework.plugins.BarcodePluginListener;
import com.bc.framework.plugins.BarcodePluginStateEvent;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.DefaultFrameworkActionFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.geom.Dimension2D;

import javax.swing.JPanel;

public class BarcodeCanvas extends JPanel implements BarcodePluginListener, SelectionPluginListener {

	private static final long serialVersionUID = 1L;

	private IBarcodePlugin barcodePlugin;// current barcode gen
	/**
	 * Set only from plugin state events and cleared on selection; painting is skipped until it is
	 * true.
	 */
	private boolean ready;
	private double scale;
	/**
	 * Plugin canvas size in the units that SCREEN_DPI converts to pixels; null until the plugin
	 * first reports ready.
	 */
	private Dimension2D originalCanvas;
	private DragAndDrop dragAndDrop;
	private double fitToWindowScale;

	public BarcodeCanvas() {
		super();
		setBackground(Color.WHITE);
		barcodePlugin = null;
		ready = false;
		scale = 1d;
		dragAndDrop = new DragAndDrop();
		setDropTarget(new DropTarget(this, DnDConstants.ACTION_REFERENCE, dragAndDrop, true));
	}

	public IBarcodePlugin getBarcodePlugin() {
		return barcodePlugin;
	}

	public void setOriginalityScale() {
		setScale(1d);
	}

	public void setFitToWindowScale() {
		fitToWindowScale = fetchFitToWindowScale(originalCanvas);
		setScale(fitToWindowScale);
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;

		if (ApplicationContext.getMainWindow() == null || !ApplicationContext.getMainWindow().isVisible()) {
			return;
		}

		// 1. fit bar bounds 2. set scale
		if (barcodePlugin != null && ready) {
			Dimension2D barSize = getPreferredSize();
			try {
				double translateX = 0D;
				double translateY = 0D;
				// Centers the barcode when the panel is larger than its preferred size: a width of
				// 500 with a preferred width of 300 gives a 100-pixel offset.
				if (getBounds().getWidth() > barSize.getWidth()) {
					translateX = (getBounds().getWidth() - barSize.getWidth()) / 2d;
				}
				if (getBounds().getHeight() > barSize.getHeight()) {
					translateY = (getBounds().getHeight() - barSize.getHeight()) / 2d;
				}
				g2d.translate(translateX, translateY);

				// Scaling by SCREEN_DPI times the zoom lets the plugin draw in canvas units.
				g2d.scale(CommonUtil.SCREEN_DPI * scale, CommonUtil.SCREEN_DPI * scale);
				barcodePlugin.drawBarcode(g2d);
				g.dispose();
			} catch (Exception e) {
				// Drawing failures are logged and shown to the user with the current barcode's
				// name, or with an empty name when no tree node is selected.
				BarcodeTreeNode barcodeNode = ApplicationContext.getMainWindow().getBarcodeTreeNode();
				String pluginName = barcodeNode == null ? "" : barcodeNode.getBarcodeName();
				String msg = ApplicationContext.getMessage("barcode.plugins.inside.exception", pluginName, "drawBarcode", e.getMessage());
				ApplicationContext.getBarcodeLogger().error(msg, e);
				CommonUtil.error(this, msg);
			}
		}
	}

	private void updateCanvasSize() {
		if (originalCanvas == null) {
			return;
		}
		double width = originalCanvas.getWidth() * CommonUtil.SCREEN_DPI * scale;
		double height = originalCanvas.getHeight() * CommonUtil.SCREEN_DPI * scale;
		// Example: a canvas 2 units wide at zoom 1.5 gets a preferred width of 3 times SCREEN_DPI
		// pixels, rounded. Invalidating the parent makes its layout pick up the new size.
		Dimension nSize = new Dimension((int) Math.round(width), (int) Math.round(height));
		setPreferredSize(nSize);
		getParent().invalidate();
	}

	public double getScale() {
		return scale;
	}

	public void viewMagUp() {
		// Each step multiplies by 1.25, so 1 becomes 1.25 and then 1.5625, capped at 16.
		scale /= 0.8;
		if (Double.compare(scale, 16d) > 0) {
			scale = 16d;
		}
		updateScale();
	}

	public void viewMagDown() {
		// Each step multiplies by 0.8 with a floor of 1, so zooming out never goes below the
		// original size; fit-to-window can still set a smaller scale directly.
		scale *= 0.8;
		if (Double.compare(scale, 1d) < 0) {
			scale = 1d;
		}
		updateScale();
	}

	private void updateScale() {
		// These are exact double comparisons, so a flag is set only when the scale equals the fit
		// or original value exactly.
		ApplicationContext.setFitToWindow(Double.compare(fitToWindowScale, scale) == 0);
		ApplicationContext.setOriginality(Double.compare(1d, scale) == 0);
		DefaultFrameworkActionFactory.getInstance().updateVeiwMag();
		setScale(scale);
	}

	private void setScale(double scale) {
		this.scale = scale;
		updateCanvasSize();
		updateUI();
	}

	public void pluginStateChange(BarcodePluginStateEvent e) {
		// ready is recorded even while the main window is hidden, so a later paint can still draw.
		ready = e.isReady();

		if (ApplicationContext.getMainWindow() == null || !ApplicationContext.getMainWindow().isVisible()) {
			return;
		}

		if (ready) {
			originalCanvas = e.getBarcodePlugin().canvasSize();// dimension of canvas
			fitToWindowScale = fetchFitToWindowScale(originalCanvas);
			// A new canvas keeps the current zoom unless fit-to-window mode is on.
			if (ApplicationContext.isFitToWindow()) {
				setScale(fitToWindowScale);
			} else {
				setScale(scale);
			}
		}
		updateUI();
	}

	/**
	 * Returns 1 without a plugin or size. Otherwise it picks the factor for the side that
	 * overflows the view most: a canvas of 400×200 pixels in an 800×800 view gives a height ratio
	 * of 0.25, below the width ratio of 0.5, so the scale is 800/400 = 2.
	 */
	private double fetchFitToWindowScale(Dimension2D size) {
		if (barcodePlugin == null || size == null) {
			return 1d;
		}
		Dimension viewSize = ApplicationContext.getMainWindow().getCanvasExtentSize();
		double width = size.getWidth() * CommonUtil.SCREEN_DPI;
		double height = size.getHeight() * CommonUtil.SCREEN_DPI;
		Dimension canvasSize = new Dimension((int) Math.round(width), (int) Math.round(height));
		double newScale = 1d;
		if (viewSize.getHeight() > 0 && viewSize.getWidth() > 0) {
			if (canvasSize.getHeight() / viewSize.getHeight() < canvasSize.getWidth() / viewSize.getWidth()) {
				newScale = viewSize.getWidth() / canvasSize.getWidth();
			} else {
				newScale = viewSize.getHeight() / canvasSize.getHeight();
			}
		} else {
			// With a zero-sized view, the scale comes from the canvas's longer side.
			if (canvasSize.getHeight() >= canvasSize.getWidth()) {
				newScale = viewSize.getHeight() / canvasSize.getHeight();
			} else {
				newScale = viewSize.getWidth() / canvasSize.getWidth();
			}
		}
		return newScale;
	}

	public void pluginSelection(IBarcodePlugin plugin) {
		// The new plugin is not drawn until it sends a ready state event. The old plugin is
		// detached so its events no longer reach this panel.
		ready = false;
		if (barcodePlugin != null) {
			barcodePlugin.removeBarcodePluginListener(this);
		}
		barcodePlugin = plugin;
		if (barcodePlugin != null) {
			barcodePlugin.addBarcodePluginListener(this);
		}
		repaint();
	}

}
