/*
 * Activates each Code 128 plugin through the shared main window support, types data into its main
 * field, and checks the encoder's width pattern, the human-readable text and the number of bars
 * drawn at 600 dpi. Every test builds fresh plugins. Expected patterns are built as start,
 * symbols, check and stop.
 */
package com.bc.plugins.Code128;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.bc.framework.plugins.PluginTestSupport.activated;
import static com.bc.framework.plugins.PluginTestSupport.dark;
import static com.bc.framework.plugins.PluginTestSupport.draw;
import static com.bc.framework.plugins.PluginTestSupport.listenReady;

import com.bc.framework.plugins.PluginTestSupport;
import com.bc.plugins.Code128.PARS.PARS_DoubleDensity_Code128_Plugin;
import com.bc.plugins.Code128.PARS.PARS_Normal_Code128_Plugin;
import com.bc.plugins.Code128.PARS.PS_Form_2976_Code128_Plugin;

import java.awt.image.BufferedImage;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Code 128 plugins as the main window uses them: activated, data typed into the field, the
 * symbol encoded and drawn. Expected patterns are the bar/space widths of the Code 128 standard.
 */
public class Code128PluginsTest {

	/**
	 * A start or symbol has six widths, beginning with a bar, which makes three bars; the stop has
	 * seven widths and four bars.
	 */
	private static final String START_A = "211412", START_B = "211214", START_C = "211232", STOP = "2331112";

	@BeforeClass
	public static void mainWindow() throws Exception {
		PluginTestSupport.mainWindow();
	}

	private static <T extends Code128PluginBase> T typed(T plugin, String nodeKey, String data) {
		// When given, the nodeKey entry picks the tree node the plugin is activated for, and the
		// tests below show that it chooses the encoding: Optimized, General or Priority Order CAB.
		activated(plugin, nodeKey == null ? Collections.<String, String> emptyMap()
				: Collections.singletonMap("nodeKey", nodeKey));
		plugin.getJftfMainData().setText(data);
		return plugin;
	}

	private static String widths(Code128PluginBase plugin) {
		// Removes the B and S markers so that only the digit widths remain.
		return plugin.getEncode().getEncodePatten().replaceAll("[BS]", "");
	}

	/**
	 * Draws the plugin at 600 dpi and counts the bars across the middle of the symbol.
	 */
	private static int drawnBars(Code128PluginBase plugin) {
		BufferedImage image = draw(plugin, 600);
		// Reads one row 0.1 inch below the canvas top, in canvas units times 600 for pixels; each
		// change from light to dark counts as one bar.
		int y = (int) ((plugin.getCanvasTopHeight() + 0.1) * 600);
		int bars = 0;
		boolean dark = false;
		for (int x = 0; x < image.getWidth(); x++) {
			boolean now = dark(image, x, y);
			if (now && !dark) {
				bars++;
			}
			dark = now;
		}
		return bars;
	}

	@Test
	public void subsetAWithControlCharacter() {
		// A (33), SOH (65, typed as its substitute), check (103 + 33 + 2*65) % 103 = 60
		Code128PluginA plugin = typed(new Code128PluginA(), null, "A\u008C");
		assertEquals(START_A + "111323" + "121124" + "314111" + STOP, widths(plugin));
		assertEquals("A<SOH>", plugin.getBcFontBean().getText());
		// Start, A, SOH and check are four symbols of three bars each, plus four for the stop: 16.
		assertEquals(3 + 3 + 3 + 3 + 4, drawnBars(plugin));
	}

	@Test
	public void subsetB() {
		// H (40), i (73), check (104 + 40 + 2*73) % 103 = 84
		Code128PluginB plugin = typed(new Code128PluginB(), null, "Hi");
		assertEquals(START_B + "231113" + "142112" + "124112" + STOP, widths(plugin));
		assertEquals(16, drawnBars(plugin));
	}

	@Test
	public void optimizedSwitchesToCForDigitsAndBackForLetters() {
		// A B CODE-C 12 34 56 78 CODE-B c d, check 3685 % 103 = 80
		Code128PluginOptimized plugin = typed(new Code128PluginOptimized(), "Optimized", "AB12345678cd");
		assertEquals(START_B + "111323131123" + "113141" + "112232131123331121241112" + "114131"
				+ "141122141221" + "111242" + STOP, widths(plugin));
		// Twelve symbols from START-B to the check, at three bars each, plus four for the stop:
		// 40.
		assertEquals(12 * 3 + 4, drawnBars(plugin));
	}

	@Test
	public void gs1StartsWithFnc1() {
		// START-C FNC1 01 12 34 56 78 90 12 31, check 2134 % 103 = 74; no parentheses encoded
		Code128PluginOptimized plugin = typed(new Code128PluginOptimized(), "General", "(01)12345678901231");
		assertEquals(START_C + "411131" + "222122112232131123331121241112214121112232212321" + "142211"
				+ STOP, widths(plugin));
		assertEquals("(01)12345678901231", plugin.getBcFontBean().getText());
	}

	@Test
	public void gs1EndsVariableLengthElementStringsWithFnc1() {
		// START-C FNC1 10 CODE-B A B CODE-C 12 FNC1 17 26 12 31, check 3240 % 103 = 47: lot (10) is of
		// variable length, so FNC1 ends it before the date (17)
		assertEquals(START_C + "411131" + "221312" + "114131111323131123" + "113141" + "112232" + "411131"
				+ "123221321221112232212321" + "133121" + STOP,
				widths(typed(new Code128PluginOptimized(), "General", "(10)AB12(17)261231")));
		// (01) and (17) are of predefined length: FNC1 only after the start
		String fixed = widths(typed(new Code128PluginOptimized(), "General", "(01)09501101530003(17)261231(10)AB12"));
		// The search starts past the start code and the first FNC1, so a hit would mean a
		// separator follows an element string of fixed length.
		assertEquals(-1, fixed.indexOf("411131", START_C.length() + 6));
	}

	@Test
	public void priorityCabPrefersSubsetA() {
		assertTrue(widths(typed(new Code128PluginOptimized(), "Priority Order CAB", "AB")).startsWith(START_A));
		assertTrue(widths(typed(new Code128PluginOptimized(), "Optimized", "AB")).startsWith(START_B));
	}

	@Test
	public void parsPluginsEncodeOptimizedAtTheirUnitWidth() {
		Code128Application[] plugins = { new PARS_Normal_Code128_Plugin(), new PARS_DoubleDensity_Code128_Plugin(),
				new PS_Form_2976_Code128_Plugin() };
		// The widths are in thousandths; the test compares them with the bean's value after
		// dividing by 1000.
		double[] unitWidths = { 12.5, 16.25, 13.75 };
		for (int i = 0; i < plugins.length; i++) {
			// START-C 12 34 CODE-B A, check (105 + 12 + 2*34 + 3*100 + 4*33) % 103 = 102
			typed(plugins[i], null, "1234A");
			assertEquals(START_C + "112232131123" + "114131" + "111323" + "411131" + STOP, widths(plugins[i]));
			assertEquals(unitWidths[i] / 1000, plugins[i].getBcSymbolBean().getUnitWidthBean().getCurValue(), 1e-6);
			// START-C, 12, 34, CODE-B, A and the check are six symbols: 6 x 3 + 4 = 22 bars.
			assertEquals(6 * 3 + 4, drawnBars(plugins[i]));
		}
	}

	@Test
	public void charactersOutsideTheSubsetAreRefused() {
		// listenReady records into ready[0] on later text changes, and both plugins share this
		// array.
		boolean[] ready = new boolean[1];
		Code128PluginA a = typed(new Code128PluginA(), null, "");
		listenReady(a, ready);
		a.getJftfMainData().setText("ab");
		assertFalse(ready[0]);
		assertEquals(4, a.fromTextLine(1, "ab").getType());
		// %81s pads A to 81 characters; that line is refused with a different error type from the
		// lowercase line.
		assertEquals(3, a.fromTextLine(2, String.format("%81s", "A")).getType());
		Code128PluginB b = typed(new Code128PluginB(), null, "");
		listenReady(b, ready);
		// Subset B refuses the control character substitute that subset A took, but accepts
		// lowercase.
		b.getJftfMainData().setText("\u008C");
		assertFalse(ready[0]);
		b.getJftfMainData().setText("ab");
		assertTrue(ready[0]);
	}
}
