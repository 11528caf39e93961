/*
 * Checks the UPC-A plugin with embedded text in three tests. The first types 11 digits, checks the
 * check digit and the ready flag, and compares the 95 drawn modules with modules built from the
 * L-code table. The second sets embedded and additional text and looks for dark pixels where each
 * should fall. The third checks that 10 digits are refused.
 */
package com.bc.plugins.UPCA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.bc.framework.plugins.PluginTestSupport.dark;
import static com.bc.framework.plugins.PluginTestSupport.draw;
import static com.bc.framework.plugins.PluginTestSupport.typed;

import com.bc.framework.plugins.PluginTestSupport;
import com.bc.plugins.UPCA.expand.UPCAExpandPlugin;

import java.awt.image.BufferedImage;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The UPC-A plugin with embedded text as the main window uses it: 11 digits typed into its field
 * get their check digit and are drawn as UPC-A bars, with the embedded text beside them.
 */
public class UPCAExpandPluginTest {

	/**
	 * Used both to draw and, in anyDark, to turn positions into pixel indices, so the two stay in
	 * step.
	 */
	private static final int DPI = 600;

	@BeforeClass
	public static void mainWindow() throws Exception {
		PluginTestSupport.mainWindow();
	}

	@Test
	public void elevenDigitsGetTheirCheckDigitAndTheUpcaBars() {
		boolean[] ready = new boolean[1];
		UPCAExpandPlugin plugin = typed(new UPCAExpandPlugin(), "03600029145", ready);
		assertTrue(ready[0]);
		// Odd positions 0,6,0,2,1,5 sum to 14, times 3 is 42; even positions 3,0,0,9,4 add 16,
		// giving 58, and 10 − 8 = 2.
		assertEquals("2", plugin.getJftfCheckCodeData().getText());

		// the modules of 036000291452 from the UPC-A tables: odd-parity left, even right
		String[] left = { "0001101", "0011001", "0010011", "0111101", "0100011", "0110001", "0101111", "0111011",
				"0110111", "0001011" };
		String digits = "036000291452";
		// The 95 modules are 3 for the start guard, 6×7 on the left, 5 for the centre guard, 6×7
		// on the right and 3 for the end guard.
		StringBuilder modules = new StringBuilder("101");
		for (int i = 0; i < 12; i++) {
			String l = left[digits.charAt(i) - '0'];
			// Each right-hand R code is the bitwise complement of the L code; the temporary 'x'
			// keeps the swap from overwriting itself, so 0001101 becomes 1110010.
			modules.append(i < 6 ? l : l.replace('0', 'x').replace('1', '0').replace('x', '1'));
			if (i == 5) {
				modules.append("01010");
			}
		}
		modules.append("101");

		BufferedImage image = draw(plugin, DPI);
		double unit = plugin.getBcSymbolBean().getUnitWidthBean().getCurValue();
		// Samples one line a little below the top of the bars, at the centre of each module.
		double y = plugin.getCanvasTopHeight() + 0.3;
		StringBuilder drawn = new StringBuilder();
		for (int m = 0; m < 95; m++) {
			drawn.append(dark(image, plugin.getCanvasLeftWidth() + (m + 0.5) * unit, y, DPI) ? '1' : '0');
		}
		assertEquals(modules.toString(), drawn.toString());
	}

	/**
	 * Returns true at the first dark pixel in the rectangle; x is capped at the image width.
	 */
	private static boolean anyDark(BufferedImage image, double x0, double y0, double x1, double y1) {
		for (int y = (int) (y0 * DPI); y < (int) (y1 * DPI); y++) {
			for (int x = (int) (x0 * DPI); x < Math.min(image.getWidth(), (int) (x1 * DPI)); x++) {
				if (dark(image, x, y)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void embeddedAndAdditionalTextsAreDrawnWhereTheyArePut() {
		boolean[] ready = new boolean[1];
		UPCAExpandPlugin plugin = typed(new UPCAExpandPlugin(), "03600029145", ready);
		plugin.getOptionsBean().setEmbededText("SALE\n$1.99");
		plugin.getBcAdditionalBeans()[0].setText("TOP");
		BufferedImage image = draw(plugin, DPI);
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
		// The flag starts true, so a false value after typing shows the plugin cleared it.
		boolean[] ready = { true };
		UPCAExpandPlugin plugin = typed(new UPCAExpandPlugin(), "0360002914", ready);
		assertFalse(ready[0]);
		assertEquals("", plugin.getJftfCheckCodeData().getText());
		// generation refuses the 10 digits directly as well, not only through the field.
		assertFalse(plugin.generation("0360002914"));
	}
}
