package com.bc.plugins.MaxiCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.bc.framework.plugins.PluginTestSupport.dark;
import static com.bc.framework.plugins.PluginTestSupport.draw;
import static com.bc.framework.plugins.PluginTestSupport.listenReady;

import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.PluginTestSupport;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * MaxiCode picked in the main window's tree, its data put in the toolbar field as the data dialog
 * does, and the symbol drawn.
 */
public class MaxiCodePluginTest {

	private static MaxiCodePlugin plugin;

	/**
	 * Shared by both tests and set by the listener hooked up once in pickMaxiCode.
	 */
	private static final boolean[] ready = new boolean[1];

	@BeforeClass
	public static void pickMaxiCode() throws Exception {
		plugin = (MaxiCodePlugin) PluginTestSupport.picked("MaxiCode");
		listenReady(plugin, ready);
	}

	@Test
	public void drawsTheModulesAndReopensFromTheEpsHeader() throws Exception {
		// The text is set on the event thread and waited for, so ready is settled before the
		// assertions.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				plugin.getJftfMainData().setText("2|152382802|840|001|Ship to: 1 Main St");
			}
		});
		assertTrue(ready[0]);
		boolean[][] grid = plugin.getMaxicode();
		int dpi = 600;
		BufferedImage image = draw(plugin, dpi);
		// module centres as the painter places them: odd rows half a module right, rows 10/11 apart
		double w = plugin.getBcSymbolBean().getUnitWidthBean().getCurValue();
		for (int row = 0; row < 33; row++) {
			for (int col = 0; col < 30; col++) {
				// Row 1, col 0: x = w, y = 10w/11 + w/2.
				double x = col * w + (row % 2 == 1 ? w : w / 2);
				double y = row * w * 10 / 11 + w / 2;
				// Modules within 6 widths of the centre (15w, 15w) are left out, as the rings
				// cover them.
				if (Math.hypot(x - 15 * w, y - 15 * w) < 6 * w) {
					continue; // the bullseye
				}
				assertEquals("row " + row + " col " + col, grid[col][row],
						dark(image, plugin.getCanvasLeftWidth() + x, plugin.getCanvasTopHeight() + y, dpi));
			}
		}

		Map<String, String> header = new HashMap<String, String>();
		plugin.setupCustomEPSHeader(header);
		EPSFileHeadReader reader = new EPSFileHeadReader();
		reader.setHeader(header);
		// Cleared first, so the data read back below can only come from the header.
		plugin.getJftfMainData().setText("");
		assertTrue(plugin.fromEPSHeader(reader));
		assertEquals("2|152382802|840|001|Ship to: 1 Main St", plugin.getJftfMainData().getText());
		assertTrue(ready[0]);
	}

	@Test
	public void refusesAPostalCodeOfTheWrongForm() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// A valid mode 4 text first makes ready true, so the false below shows the
				// refusal.
				plugin.getJftfMainData().setText("4|data");
				// letters are no mode 2 postal code (okapi alone would switch to mode 3)
				plugin.getJftfMainData().setText("2|1523A|840|001|data");
			}
		});
		assertFalse(ready[0]);
		assertNull(plugin.getMaxicode());
	}
}
