package com.bc.plugins.ITF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ApplicationContext;
import com.bc.framework.lic.SystemStateUtils;
import com.bc.framework.plugins.BarcodePluginListener;
import com.bc.framework.plugins.BarcodePluginStateEvent;
import com.bc.framework.ui.MainWindow;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.prefs.Preferences;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ITF-14 plugin as the main window uses it: digits typed into its field are checked, encoded
 * and drawn inside the bearer frame.
 */
public class ITF14PluginTest {

	private static final int DPI = 300;

	@BeforeClass
	public static void mainWindow() throws Exception {
		if (ApplicationContext.getMainWindow() == null) {
			Preferences.userRoot().node(ApplicationContext.getPropertyNode()).removeNode();
			ApplicationContext.initBeans();
			SystemStateUtils.checkSystemState();
			new MainWindow();
		}
	}

	private static ITF14Plugin typed(String data, final boolean[] ready) {
		ITF14Plugin plugin = new ITF14Plugin();
		plugin.initialization();
		plugin.activate(Collections.<String, String> emptyMap());
		plugin.addBarcodePluginListener(new BarcodePluginListener() {
			public void pluginStateChange(BarcodePluginStateEvent evt) {
				ready[0] = evt.isReady();
			}
		});
		plugin.getJftfMainData().setText(data);
		return plugin;
	}

	private static BufferedImage draw(ITF14Plugin plugin) {
		BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		plugin.setG2d(image.createGraphics());
		Dimension2D size = plugin.canvasSize();
		image = new BufferedImage((int) (size.getWidth() * DPI) + 1, (int) (size.getHeight() * DPI) + 1,
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = image.createGraphics();
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, image.getWidth(), image.getHeight());
		g2d.scale(DPI, DPI);
		plugin.drawBarcode(g2d);
		return image;
	}

	private static boolean dark(BufferedImage image, double x, double y) {
		return (image.getRGB((int) (x * DPI), (int) (y * DPI)) & 0xFF) < 128;
	}

	@Test
	public void thirteenDigitsAreDrawnInTheBearerFrameTheOptionsTurnOff() {
		boolean[] ready = new boolean[1];
		ITF14Plugin plugin = typed("1234567890123", ready);
		assertTrue(ready[0]);
		assertEquals("1", plugin.getJftfCheckCodeData().getText());

		BufferedImage image = draw(plugin);
		double unit = plugin.getBcSymbolBean().getUnitWidthBean().getCurValue();
		double middle = plugin.getCanvasTopHeight() + 0.5;
		// the frame at the left edge, the quiet zone, the start's first narrow bar and space
		assertTrue(dark(image, 0.02, middle));
		assertFalse(dark(image, plugin.getCanvasLeftWidth() - unit / 2, middle));
		assertTrue(dark(image, plugin.getCanvasLeftWidth() + unit / 2, middle));
		assertFalse(dark(image, plugin.getCanvasLeftWidth() + unit * 1.5, middle));

		plugin.getOptionsBean().setItf14Bearer(false);
		image = draw(plugin);
		assertFalse(dark(image, 0.02, plugin.getCanvasTopHeight() + 0.5));
	}

	@Test
	public void oddLengthInputIsRefused() {
		boolean[] ready = { true };
		ITF14Plugin plugin = typed("123456789012", ready);
		assertFalse(ready[0]);
		assertEquals("", plugin.getJftfCheckCodeData().getText());
	}
}
