package com.bc.plugins.Aztec;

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
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.prefs.Preferences;

import javax.swing.JDialog;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rune plugin as the main window uses it: a value typed into its field is checked, encoded
 * and drawn.
 */
public class AztecRunePluginTest {

	@BeforeClass
	public static void mainWindow() throws Exception {
		if (ApplicationContext.getMainWindow() == null) {
			Preferences.userRoot().node(ApplicationContext.getPropertyNode()).removeNode();
			ApplicationContext.initBeans();
			SystemStateUtils.checkSystemState();
			new MainWindow();
		}
	}

	private static AztecRunePlugin typed(String data, final boolean[] ready) {
		AztecRunePlugin plugin = new AztecRunePlugin();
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

	@Test
	public void drawsTheModulesOfTheTypedRune() {
		boolean[] ready = new boolean[1];
		AztecRunePlugin plugin = typed("25", ready);
		assertTrue(ready[0]);
		BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		plugin.setG2d(image.createGraphics());
		Dimension2D size = plugin.canvasSize();
		image = new BufferedImage((int) (size.getWidth() * 600) + 1, (int) (size.getHeight() * 600) + 1,
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = image.createGraphics();
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, image.getWidth(), image.getHeight());
		g2d.scale(600, 600);
		plugin.drawBarcode(g2d);

		AztecBitMatrix rune = AztecBitMatrix.createRune(25);
		double unit = plugin.getBcSymbolBean().getUnitWidthBean().getCurValue();
		for (int y = 0; y <= 10; y++) {
			for (int x = 0; x <= 10; x++) {
				int px = (int) ((plugin.getCanvasLeftWidth() + (x + 0.5) * unit) * 600);
				int py = (int) ((plugin.getCanvasTopHeight() + (y + 0.5) * unit) * 600);
				assertEquals(x + "," + y, rune.get(x, y), (image.getRGB(px, py) & 0xFF) < 128);
			}
		}
	}

	@Test
	public void valueAbove255IsRefusedWithAMessage() {
		final int[] dialogs = new int[1];
		Timer closer = new Timer(200, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						dialogs[0]++;
						w.dispose();
					}
				}
			}
		});
		closer.start();
		boolean[] ready = new boolean[1];
		typed("256", ready);
		closer.stop();
		assertFalse(ready[0]);
		assertEquals(1, dialogs[0]);
	}
}
