/*
 * Tests the paperback EAN-13 plugin in two ways. The first builds the plugin directly, swaps in a
 * painter that records what it is handed, types a main number and an add-on, and draws. The second
 * selects the node in a real MainWindow while isPlus is false, waits for the refusal dialog,
 * checks its message and closes it, then checks that the plugin's toolbar was never placed.
 */
package com.bc.plugins.Paperback.EAN13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.bc.framework.ApplicationContext;
import com.bc.framework.config.BarcodeTreeNode;
import com.bc.framework.plugins.PluginTestSupport;
import com.bc.framework.ui.MainWindow;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.Enumeration;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The paperback EAN-13 plugin as the main window uses it: what it hands its painter, and the
 * edition gate in front of it.
 */
public class PaperbackEAN13PluginTest {

	@BeforeClass
	public static void mainWindow() throws Exception {
		PluginTestSupport.mainWindow();
	}

	@Test
	public void thePainterGetsThirteenDigitsAndTheAddOn() {
		final String[] handed = new String[2];
		PaperbackEAN13PluginBase plugin = new PaperbackEAN13PluginBase();
		plugin.initialization();
		// The recording painter keeps each string and then passes it on to the real painter, so
		// drawing goes ahead as usual.
		plugin.painter = new PaperbackEAN13Painter(plugin) {
			public void setMainString(String s) {
				handed[0] = s;
				super.setMainString(s);
			}

			public void setAddOnString(String s) {
				handed[1] = s;
				super.setAddOnString(s);
			}
		};
		plugin.activate(Collections.singletonMap("nodeKey", "Strippable"));
		plugin.getJftfMainData().setText("978030640615");
		plugin.getJftfAddOnData().setText("51299");
		// Weights 1 and 3 alternate from the left over 978030640615: 9+8+3+6+0+1 = 27, plus
		// 3×(7+0+0+4+6+5) = 66, for 93, and 10 − 3 = 7.
		assertEquals("7", plugin.getJftfCheckCodeData().getText());

		BufferedImage image = new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB);
		plugin.setG2d(image.createGraphics());
		plugin.canvasSize();
		plugin.drawBarcode(image.createGraphics());
		// The main string carries the computed check digit, while the add-on arrives as typed.
		assertEquals("9780306406157", handed[0]);
		assertEquals("51299", handed[1]);
	}

	@Test
	public void theProEditionRefusesTheNodeWithItsMessage() throws Exception {
		assertFalse(ApplicationContext.isPlus);
		final MainWindow window = new MainWindow();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) window.getBarcodeTree().getModel().getRoot();
		DefaultMutableTreeNode paperback = null;
		// Walks the whole tree and keeps the last node whose BarcodeTreeNode has that name; if
		// none matches, paperback stays null and building the TreePath throws.
		for (Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (node.getUserObject() instanceof BarcodeTreeNode
					&& "Paperback EAN13".equals(((BarcodeTreeNode) node.getUserObject()).getBarcodeName())) {
				paperback = node;
			}
		}
		final TreePath path = new TreePath(paperback.getPath());
		// invokeLater leaves the test thread free, because the message shown on selection waits
		// for an answer that only this thread will give.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				window.getBarcodeTree().setSelectionPath(path);
			}
		});

		JOptionPane message = null;
		// Polls every 100 ms, for up to about ten seconds, for a visible dialog holding a
		// JOptionPane; if none appears, message stays null and the next assertion throws.
		for (int i = 0; i < 100 && message == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isVisible()
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					message = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
				}
			}
		}
		assertEquals(ApplicationContext.getMessage("SISAC.NEEDED.MWSSAGE"), message.getMessage());
		// Setting the pane's value closes its dialog, the same as pressing OK.
		message.setValue(JOptionPane.OK_OPTION);
		// The empty task returns only after the event thread has run everything queued before it,
		// including the rest of the selection handling.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		// not activated: its toolbar never reached the window
		assertNull(window.creatBarcodePlugin("Paperback EAN13").getPluginToolbar().getParent());
		window.dispose();
	}
}
