package com.bc.framework.plugins;

import com.bc.framework.ApplicationContext;
import com.bc.framework.lic.SystemStateUtils;
import com.bc.framework.ui.MainWindow;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * What the plugin tests share: the main window the plugins need, a plugin picked in its tree or
 * activated and typed into as the main window does it, and a plugin drawn into an image.
 */
public final class PluginTestSupport {

	private PluginTestSupport() {
	}

	/**
	 * Opens the main window once for the test JVM, on settings removed first, and returns it.
	 */
	public static MainWindow mainWindow() throws Exception {
		// The window registers itself with ApplicationContext. Once it exists, later calls reuse
		// it and keep its settings.
		if (ApplicationContext.getMainWindow() == null) {
			// The order matters: settings are removed, beans are read from defaults, and the state
			// is decided before the window is built.
			Preferences.userRoot().node(ApplicationContext.getPropertyNode()).removeNode();
			ApplicationContext.initBeans();
			SystemStateUtils.checkSystemState();
			new MainWindow();
		}
		return ApplicationContext.getMainWindow();
	}

	/**
	 * Selects the leaf of the title in the main window's tree, as a click does, and returns the
	 * plugin the window activated for it.
	 */
	public static IBarcodePlugin picked(final String title) throws Exception {
		final MainWindow window = mainWindow();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				DefaultMutableTreeNode root = (DefaultMutableTreeNode) window.getBarcodeTree().getModel().getRoot();
				// Every leaf with the title gets selected in turn, so the last one in depth-first
				// order is the one left selected.
				for (Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
					if (node.isLeaf() && node.toString().equals(title)) {
						window.getBarcodeTree().setSelectionPath(new TreePath(node.getPath()));
					}
				}
			}
		});
		// Read after invokeAndWait, so the selection handler has already activated the plugin.
		return window.getBarcodePlugin();
	}

	/**
	 * Initialises the plugin and activates it with the values of its tree node.
	 */
	public static <T extends IBarcodePlugin> T activated(T plugin, Map<String, String> nodeValues) {
		plugin.initialization();
		plugin.activate(nodeValues);
		return plugin;
	}

	/**
	 * Keeps the ready state the plugin reports in ready[0].
	 */
	public static void listenReady(IBarcodePlugin plugin, final boolean[] ready) {
		plugin.addBarcodePluginListener(new BarcodePluginListener() {
			public void pluginStateChange(BarcodePluginStateEvent evt) {
				ready[0] = evt.isReady();
			}
		});
	}

	/**
	 * The plugin activated on a plain node, listened to for its ready state and the data typed into
	 * its field.
	 */
	public static <T extends BarcodePluginSupport> T typed(T plugin, String data, boolean[] ready) {
		// An empty map gives the values of a plain node.
		activated(plugin, Collections.<String, String> emptyMap());
		// The listener is added before typing, so the state change the typing causes is kept.
		listenReady(plugin, ready);
		plugin.getJftfMainData().setText(data);
		return plugin;
	}

	/**
	 * Draws the plugin at dpi dots an inch into a white RGB image the size of its canvas.
	 */
	public static BufferedImage draw(BarcodePluginSupport plugin, double dpi) {
		return draw(plugin, dpi, BufferedImage.TYPE_INT_RGB, Color.WHITE);
	}

	/**
	 * Draws the plugin at dpi dots an inch into an image of the type the size of its canvas, filled
	 * with the background first unless that is null.
	 */
	public static BufferedImage draw(BarcodePluginSupport plugin, double dpi, int imageType, Color background) {
		// A throwaway 1 x 1 graphics gives canvasSize something to measure with before the real
		// size is known.
		BufferedImage image = new BufferedImage(1, 1, imageType);
		plugin.setG2d(image.createGraphics());
		Dimension2D size = plugin.canvasSize();
		// The canvas is in inches. The +1 covers the truncated edge, e.g. 1.5 in at 300 dpi gives
		// 450 + 1 = 451 px.
		image = new BufferedImage((int) (size.getWidth() * dpi) + 1, (int) (size.getHeight() * dpi) + 1, imageType);
		Graphics2D g2d = image.createGraphics();
		// With a null background the image keeps its initial pixels: black for RGB, transparent
		// for ARGB.
		if (background != null) {
			g2d.setColor(background);
			g2d.fillRect(0, 0, image.getWidth(), image.getHeight());
		}
		// After the scale, one unit is an inch, matching canvasSize.
		g2d.scale(dpi, dpi);
		plugin.drawBarcode(g2d);
		return image;
	}

	/**
	 * Whether the pixel is dark: its blue part below the middle.
	 */
	public static boolean dark(BufferedImage image, int x, int y) {
		// Only blue is read: 0x123456 has blue 0x56 = 86, so it counts as dark.
		return (image.getRGB(x, y) & 0xFF) < 128;
	}

	/**
	 * Whether the image drawn at dpi dots an inch is dark at the point x, y given in inches.
	 */
	public static boolean dark(BufferedImage image, double x, double y, double dpi) {
		// Truncates to a pixel, e.g. 0.5 in at 300 dpi gives pixel 150.
		return dark(image, (int) (x * dpi), (int) (y * dpi));
	}
}
