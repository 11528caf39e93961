package com.bc.plugins.ITF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.bc.framework.plugins.PluginTestSupport.dark;
import static com.bc.framework.plugins.PluginTestSupport.draw;
import static com.bc.framework.plugins.PluginTestSupport.typed;

import com.bc.framework.plugins.PluginTestSupport;

import java.awt.image.BufferedImage;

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
		PluginTestSupport.mainWindow();
	}

	@Test
	public void thirteenDigitsAreDrawnInTheBearerFrameTheOptionsTurnOff() {
		boolean[] ready = new boolean[1];
		// ready[0] starts false, so the assertion below needs the plugin to report ready.
		ITF14Plugin plugin = typed(new ITF14Plugin(), "1234567890123", ready);
		assertTrue(ready[0]);
		// GS1 mod 10: weights 3,1 from the right give 109, so the check digit is 10 − 9 = 1.
		assertEquals("1", plugin.getJftfCheckCodeData().getText());

		BufferedImage image = draw(plugin, DPI);
		double unit = plugin.getBcSymbolBean().getUnitWidthBean().getCurValue();
		double middle = plugin.getCanvasTopHeight() + 0.5;
		// the frame at the left edge, the quiet zone, the start's first narrow bar and space
		assertTrue(dark(image, 0.02, middle, DPI));
		assertFalse(dark(image, plugin.getCanvasLeftWidth() - unit / 2, middle, DPI));
		assertTrue(dark(image, plugin.getCanvasLeftWidth() + unit / 2, middle, DPI));
		assertFalse(dark(image, plugin.getCanvasLeftWidth() + unit * 1.5, middle, DPI));

		plugin.getOptionsBean().setItf14Bearer(false);
		image = draw(plugin, DPI);
		// The same point is light once the bearer is off, so the dark seen there before came from
		// the frame.
		assertFalse(dark(image, 0.02, plugin.getCanvasTopHeight() + 0.5, DPI));
	}

	@Test
	public void oddLengthInputIsRefused() {
		// Starts true, so the false asserted below must come from the refusal.
		boolean[] ready = { true };
		ITF14Plugin plugin = typed(new ITF14Plugin(), "123456789012", ready);
		assertFalse(ready[0]);
		assertEquals("", plugin.getJftfCheckCodeData().getText());
	}
}
