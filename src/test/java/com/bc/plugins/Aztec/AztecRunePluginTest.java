/*
 * Drives the Aztec rune plugin through the shared main window support, where typed sets the field
 * value and reports through ready whether the plugin became ready. One test draws the rune at 600
 * dpi and compares the centre pixel of each module with the matrix from createRune. The other test
 * enters 256 and counts the dialogs that a timer closes.
 */
package com.bc.plugins.Aztec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.bc.framework.plugins.PluginTestSupport.dark;
import static com.bc.framework.plugins.PluginTestSupport.draw;
import static com.bc.framework.plugins.PluginTestSupport.typed;

import com.bc.framework.plugins.PluginTestSupport;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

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
		PluginTestSupport.mainWindow();
	}

	@Test
	public void drawsTheModulesOfTheTypedRune() {
		boolean[] ready = new boolean[1];
		AztecRunePlugin plugin = typed(new AztecRunePlugin(), "25", ready);
		assertTrue(ready[0]);
		BufferedImage image = draw(plugin, 600);

		AztecBitMatrix rune = AztecBitMatrix.createRune(25);
		double unit = plugin.getBcSymbolBean().getUnitWidthBean().getCurValue();
		for (int y = 0; y <= 10; y++) {
			for (int x = 0; x <= 10; x++) {
				// Each module's centre in canvas units, offset by the left margin and multiplied
				// by 600 to give pixels; with a unit of 0.01, module 0 lies at (left + 0.005) x
				// 600.
				int px = (int) ((plugin.getCanvasLeftWidth() + (x + 0.5) * unit) * 600);
				int py = (int) ((plugin.getCanvasTopHeight() + (y + 0.5) * unit) * 600);
				assertEquals(x + "," + y, rune.get(x, y), dark(image, px, py));
			}
		}
	}

	@Test
	public void valueAbove255IsRefusedWithAMessage() {
		final int[] dialogs = new int[1];
		// Every 200 ms on the event thread, the timer disposes each showing dialog so a message
		// does not halt the test. Exactly one dialog must be counted.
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
		typed(new AztecRunePlugin(), "256", ready);
		closer.stop();
		assertFalse(ready[0]);
		assertEquals(1, dialogs[0]);
	}
}
