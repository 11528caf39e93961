package com.bc.plugins.UPCA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ApplicationContext;
import com.bc.framework.lic.SystemStateUtils;
import com.bc.framework.plugins.BarcodePluginListener;
import com.bc.framework.plugins.BarcodePluginStateEvent;
import com.bc.framework.ui.MainWindow;
import com.bc.plugins.UPCA.expand.UPCAExpandPlugin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.prefs.Preferences;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The UPC-A plugin with embedded text as the main window uses it: 11 digits typed into its field
 * get their check digit and are drawn as UPC-A bars, with the embedded text beside them.
 */
public class UPCAExpandPluginTest {

	private static final int DPI = 600;

	@BeforeClass
	public static void mainWindow() throws Exception {
		if (ApplicationContext.getMainWindow() == null) {
			Preferences.userRoot().node(ApplicationContext.getPropertyNode()).removeNode();
			ApplicationContext.initBeans();
			SystemStateUtils.checkSystemState();
			new MainWindow();
		}
	}

	private static UPCAExpandPlugin typed(String data, final boolean[] ready) {
		UPCAExpandPlugin plugin = new UPCAExpandPlugin();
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

	private static BufferedImage draw(UPCAExpandPlugin plugin) {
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
	public void elevenDigitsGetTheirCheckDigitAndTheUpcaBars() {
		boolean[] ready = new boolean[1];
		UPCAExpandPlugin plugin = typed("03600029145", ready);
		assertTrue(ready[0]);
		assertEquals("2", plugin.getJftfCheckCodeData().getText());

		// the modules of 036000291452 from the UPC-A tables: odd-parity left, even right
		String[] left = { "0001101", "0011001", "0010011", "0111101", "0100011", "0110001", "0101111", "0111011",
				"0110111", "0001011" };
		String digits = "036000291452";
		StringBuilder modules = new StringBuilder("101");
		for (int i = 0; i < 12; i++) {
			String l = left[digits.charAt(i) - '0'];
			modules.append(i < 6 ? l : l.replace('0', 'x').replace('1', '0').replace('x', '1'));
			if (i == 5) {
				modules.append("01010");
			}
		}
		modules.append("101");

		BufferedImage image = draw(plugin);
		double unit = plugin.getBcSymbolBean().getUnitWidthBean().getCurValue();
		double y = plugin.getCanvasTopHeight() + 0.3;
		StringBuilder drawn = new StringBuilder();
		for (int m = 0; m < 95; m++) {
			drawn.append(dark(image, plugin.getCanvasLeftWidth() + (m + 0.5) * unit, y) ? '1' : '0');
		}
		assertEquals(modules.toString(), drawn.toString());
	}

	private static boolean anyDark(BufferedImage image, double x0, double y0, double x1, double y1) {
		for (int y = (int) (y0 * DPI); y < (int) (y1 * DPI); y++) {
			for (int x = (int) (x0 * DPI); x < Math.min(image.getWidth(), (int) (x1 * DPI)); x++) {
				if ((image.getRGB(x, y) & 0xFF) < 128) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void embeddedAndAdditionalTextsAreDrawnWhereTheyArePut() {
		boolean[] ready = new boolean[1];
		UPCAExpandPlugin plugin = typed("03600029145", ready);
		plugin.getOptionsBean().setEmbededText("SALE\n$1.99");
		plugin.getBcAdditionalBeans()[0].setText("TOP");
		BufferedImage image = draw(plugin);
		double unit = plugin.getBcSymbolBean().getUnitWidthBean().getCurValue();
		double top = plugin.getCanvasTopHeight();
		double height = plugin.getCanvasHeight();
		// the embedded text, turned, right of the bars and their quiet zone, about the middle
		double right = plugin.getCanvasLeftWidth() + 95 * unit + plugin.getLeftQuietZone();
		assertTrue(anyDark(image, right, height / 2 - 0.05, plugin.getCanvasWidth(), height / 2 + 0.05));
		// the additional text above the bars
		assertTrue(anyDark(image, 0, 0, plugin.getCanvasWidth(), top - unit));
	}

	@Test
	public void tenDigitsAreRefused() {
		boolean[] ready = { true };
		UPCAExpandPlugin plugin = typed("0360002914", ready);
		assertFalse(ready[0]);
		assertEquals("", plugin.getJftfCheckCodeData().getText());
		assertFalse(plugin.generation("0360002914"));
	}
}
