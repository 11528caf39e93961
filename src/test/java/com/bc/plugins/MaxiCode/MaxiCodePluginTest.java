package com.bc.plugins.MaxiCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.lic.SystemStateUtils;
import com.bc.framework.plugins.BarcodePluginListener;
import com.bc.framework.plugins.BarcodePluginStateEvent;
import com.bc.framework.ui.MainWindow;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * MaxiCode picked in the main window's tree, its data put in the toolbar field as the data dialog
 * does, and the symbol drawn.
 */
public class MaxiCodePluginTest {

	private static MaxiCodePlugin plugin;

	private static final boolean[] ready = new boolean[1];

	@BeforeClass
	public static void pickMaxiCode() throws Exception {
		if (ApplicationContext.getMainWindow() == null) {
			Preferences.userRoot().node(ApplicationContext.getPropertyNode()).removeNode();
			ApplicationContext.initBeans();
			SystemStateUtils.checkSystemState();
			new MainWindow();
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				MainWindow window = ApplicationContext.getMainWindow();
				DefaultMutableTreeNode root = (DefaultMutableTreeNode) window.getBarcodeTree().getModel().getRoot();
				for (Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
					if (node.isLeaf() && node.toString().equals("MaxiCode")) {
						window.getBarcodeTree().setSelectionPath(new TreePath(node.getPath()));
					}
				}
				plugin = (MaxiCodePlugin) window.getBarcodePlugin();
				plugin.addBarcodePluginListener(new BarcodePluginListener() {
					public void pluginStateChange(BarcodePluginStateEvent evt) {
						ready[0] = evt.isReady();
					}
				});
			}
		});
	}

	@Test
	public void drawsTheModulesAndReopensFromTheEpsHeader() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				plugin.getJftfMainData().setText("2|152382802|840|001|Ship to: 1 Main St");
			}
		});
		assertTrue(ready[0]);
		boolean[][] grid = plugin.getMaxicode();
		int dpi = 600;
		BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		plugin.setG2d(image.createGraphics());
		Dimension2D size = plugin.canvasSize();
		image = new BufferedImage((int) (size.getWidth() * dpi) + 1, (int) (size.getHeight() * dpi) + 1,
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = image.createGraphics();
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, image.getWidth(), image.getHeight());
		g2d.scale(dpi, dpi);
		plugin.drawBarcode(g2d);
		// module centres as the painter places them: odd rows half a module right, rows 10/11 apart
		double w = plugin.getBcSymbolBean().getUnitWidthBean().getCurValue();
		for (int row = 0; row < 33; row++) {
			for (int col = 0; col < 30; col++) {
				double x = col * w + (row % 2 == 1 ? w : w / 2);
				double y = row * w * 10 / 11 + w / 2;
				if (Math.hypot(x - 15 * w, y - 15 * w) < 6 * w) {
					continue; // the bullseye
				}
				int rgb = image.getRGB((int) ((plugin.getCanvasLeftWidth() + x) * dpi),
						(int) ((plugin.getCanvasTopHeight() + y) * dpi));
				assertEquals("row " + row + " col " + col, grid[col][row], (rgb & 0xFF) < 128);
			}
		}

		Map<String, String> header = new HashMap<String, String>();
		plugin.setupCustomEPSHeader(header);
		EPSFileHeadReader reader = new EPSFileHeadReader();
		reader.setHeader(header);
		plugin.getJftfMainData().setText("");
		assertTrue(plugin.fromEPSHeader(reader));
		assertEquals("2|152382802|840|001|Ship to: 1 Main St", plugin.getJftfMainData().getText());
		assertTrue(ready[0]);
	}

	@Test
	public void refusesAPostalCodeOfTheWrongForm() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				plugin.getJftfMainData().setText("4|data");
				// letters are no mode 2 postal code (okapi alone would switch to mode 3)
				plugin.getJftfMainData().setText("2|1523A|840|001|data");
			}
		});
		assertFalse(ready[0]);
		assertNull(plugin.getMaxicode());
	}
}
