/*
 * Drives one real main window per test. The class-level setup initialises the application beans
 * and system state once. Each test then opens a fresh MainWindow on the Swing event thread and
 * disposes it afterwards, so tests share only static state such as StubPlugin.initialisations. The
 * tests compare the barcode tree with barcode.xml, check the plugin factory's caching, fire Edit
 * and Tools menu actions, and read back text, canvas scale and tree selection. Actions that open
 * dialogs run through invokeLater, and the dialogs are then found by polling the open windows.
 */
package com.bc.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.geom.Dimension2D;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import org.apache.xmlgraphics.java2d.Dimension2DDouble;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.config.BarcodeTreeNode;
import com.bc.framework.config.ConfigDocument;
import com.bc.framework.config.TreeNodeType;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.lic.SystemStateUtils;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.DefaultBarcodePluginFactory;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.ui.dialog.SearchBarcodeDialog;
import com.bc.framework.ui.symbol.SymbolBean;

public class MainWindowTest {

	/**
	 * Written on the event thread in openWindow and read by the test thread; invokeAndWait returns
	 * only after the assignment, so the test always sees it set.
	 */
	private MainWindow window;

	@BeforeClass
	public static void initContext() {
		ApplicationContext.initBeans();
		SystemStateUtils.checkSystemState();
	}

	@Before
	public void openWindow() throws Exception {
		// The window is built and shown on the event thread, and the test thread blocks until that
		// is done.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				window = new MainWindow();
				window.showWindow();
			}
		});
	}

	@After
	public void closeWindow() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				window.dispose();
			}
		});
	}

	@Test
	public void treeShowsTheSymbologiesOfBarcodeXml() throws Exception {
		// The path is relative, so the test must run from the directory holding barcode.xml.
		ConfigDocument doc = ConfigDocument.Factory.parse(new InputStreamReader(new FileInputStream("./barcode.xml"), "UTF-8"));
		TreeModel model = window.getBarcodeTree().getModel();
		Object root = model.getRoot();
		// The tree must mirror the file level by level and in the same order: top nodes under the
		// root, symbologies below them, and leaves carrying BarcodeTreeNode user objects.
		TreeNodeType[] categories = doc.getConfig().getTreeNodeList().getTreenodeArray();
		assertEquals(categories.length, model.getChildCount(root));
		int leaves = 0;
		for (int i = 0; i < categories.length; i++) {
			DefaultMutableTreeNode category = (DefaultMutableTreeNode) model.getChild(root, i);
			assertEquals(categories[i].getTitle(), category.toString());
			for (int j = 0; j < categories[i].getChilds().sizeOfTreenodeArray(); j++) {
				TreeNodeType symbology = categories[i].getChilds().getTreenodeArray(j);
				for (int k = 0; k < symbology.getChilds().sizeOfTreenodeArray(); k++) {
					TreeNodeType leaf = symbology.getChilds().getTreenodeArray(k);
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) category.getChildAt(j).getChildAt(k);
					BarcodeTreeNode barcode = (BarcodeTreeNode) node.getUserObject();
					assertEquals(leaf.getTitle(), node.toString());
					assertEquals(leaf.getBarcode(), barcode.getBarcodeName());
					leaves++;
				}
			}
		}
		// Without this, a file whose categories hold no leaves would pass while checking nothing.
		assertTrue(leaves > 0);
		assertEquals("Retail", model.getChild(root, 0).toString());
	}

	@Test
	public void factoryCreatesAPluginOnceAndInitialisesIt() {
		// The counter is static and keeps its value from earlier tests, so it is reset first.
		StubPlugin.initialisations = 0;
		DefaultBarcodePluginFactory factory = new DefaultBarcodePluginFactory();
		factory.addPlugin("Stub", StubPlugin.class.getName());
		factory.addPlugin("Missing", "com.bc.plugins.NoSuchPlugin");
		// Both lookups must return one instance, and the count of 1 shows that initialization ran
		// only on the first request.
		assertSame(factory.getPlugin("Stub"), factory.getPlugin("Stub"));
		assertEquals(1, StubPlugin.initialisations);
		// An unregistered name gives null, while a registered name whose class cannot be loaded
		// throws, with the class name in the message.
		assertNull(factory.getPlugin("Unknown"));
		try {
			factory.getPlugin("Missing");
			fail("a class that does not exist gave a plugin");
		} catch (RuntimeException expected) {
			assertTrue(expected.getMessage().contains("com.bc.plugins.NoSuchPlugin"));
		}
	}

	@Test
	public void editActionsWorkOnTheFocusedField() throws Exception {
		final JTextField field = new JTextField("abcdef");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JToolBar bar = new JToolBar();
				bar.add(field);
				window.addPluginToolbar(bar);
				window.validate();
				field.requestFocusInWindow();
			}
		});
		// Focus arrives asynchronously; this polls up to 50 times at 100 ms, about five seconds,
		// before the assertion fails.
		for (int i = 0; i < 50 && !field.isFocusOwner(); i++) {
			Thread.sleep(100);
		}
		assertTrue("the field got no focus", field.isFocusOwner());
		final JMenu edit = window.getJMenuBar().getMenu(1);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				field.select(0, 3);
				// The actions work on the focused field, which is why focus had to arrive first;
				// cutting the selected abc leaves def.
				edit.getItem(0).getAction().actionPerformed(null); // cut
				assertEquals("def", field.getText());
				field.setCaretPosition(3);
				edit.getItem(2).getAction().actionPerformed(null); // paste
				assertEquals("defabc", field.getText());
				edit.getItem(5).getAction().actionPerformed(null); // select all
				assertEquals("defabc", field.getSelectedText());
				// Copy takes the whole defabc before delete empties the field, so the final paste
				// restores defabc.
				edit.getItem(1).getAction().actionPerformed(null); // copy
				edit.getItem(4).getAction().actionPerformed(null); // delete
				assertEquals("", field.getText());
				edit.getItem(2).getAction().actionPerformed(null); // paste
				assertEquals("defabc", field.getText());
			}
		});
	}

	@Test
	public void zoomActionsChangeTheCanvasScale() throws Exception {
		final JMenu tools = window.getJMenuBar().getMenu(3);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// a 2 x 1 inch barcode
				window.fireSelectionPluginListener(new StubPlugin());
				// Fit to window is turned on before firePluginStateReady, so the first layout
				// scales the 2 x 1 inch stub to the view.
				ApplicationContext.setFitToWindow(true);
				window.firePluginStateReady();
				Dimension view = window.getCanvasExtentSize();
				// The fit scale is the smaller of the two ratios between the view and the stub at
				// scale 1, which is 2 x SCREEN_DPI by 1 x SCREEN_DPI pixels. A view more than
				// twice as wide as it is high lets the height decide.
				double fit = Math.min(view.getWidth() / (2d * CommonUtil.SCREEN_DPI), view.getHeight() / (1d * CommonUtil.SCREEN_DPI));
				assertEquals(fit, window.getCanvasScale(), 0.02);

				tools.getItem(2).getAction().actionPerformed(null); // original size
				assertEquals(1d, window.getCanvasScale(), 0d);
				assertTrue(tools.getItem(2).isSelected());
				tools.getItem(4).getAction().actionPerformed(null); // zoom in
				// Each zoom in multiplies by 1.25. Twenty more steps would reach 1.25 to the 21st,
				// yet the scale ends at exactly 16, so 16 is the ceiling.
				assertEquals(1.25d, window.getCanvasScale(), 1e-9);
				assertTrue(!tools.getItem(2).isSelected() && !tools.getItem(3).isSelected());
				for (int i = 0; i < 20; i++) {
					tools.getItem(4).getAction().actionPerformed(null);
				}
				assertEquals(16d, window.getCanvasScale(), 0d);
				tools.getItem(5).getAction().actionPerformed(null); // zoom out
				// Zoom out divides by 1.25: 16 / 1.25 = 12.8.
				assertEquals(12.8d, window.getCanvasScale(), 1e-9);
				tools.getItem(3).getAction().actionPerformed(null); // fit to window
				assertEquals(fit, window.getCanvasScale(), 0.02);
				assertTrue(tools.getItem(3).isSelected());
				// zooming out never goes below the original size
				for (int i = 0; i < 20; i++) {
					tools.getItem(5).getAction().actionPerformed(null);
				}
				assertEquals(1d, window.getCanvasScale(), 0d);
				window.fireSelectionPluginListener(null);
			}
		});
	}

	@Test
	public void searchSelectsTheNamedNodeAndReportsAMiss() throws Exception {
		final JMenu tools = window.getJMenuBar().getMenu(3);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// With the MainWindowHandle listeners removed, a node selected by the search
				// changes only the tree selection.
				unhookSelection(window);
			}
		});
		// The search action shows a dialog, so it runs through invokeLater and leaves the test
		// thread free to find the dialog with shown().
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				tools.getItem(0).getAction().actionPerformed(null); // search
			}
		});
		final JDialog search = shown(SearchBarcodeDialog.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((JTextField) search.getFocusTraversalPolicy().getFirstComponent(search)).setText("pars double");
				// pars double selects PARS Double Density, so the search ignores case and need not
				// match the whole title.
				search.getRootPane().getDefaultButton().doClick();
				assertEquals("PARS Double Density", window.getBarcodeTree().getSelectionPath().getLastPathComponent().toString());
				((JTextField) search.getFocusTraversalPolicy().getFirstComponent(search)).setText("no such symbology");
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				search.getRootPane().getDefaultButton().doClick();
			}
		});
		// The option pane is not a window itself; shown() returns the JDialog whose content pane
		// holds it.
		JOptionPane message = (JOptionPane) shown(JOptionPane.class).getContentPane().getComponent(0);
		assertEquals(ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.NotFound"), message.getMessage());
		message.setValue(JOptionPane.OK_OPTION);
		search.dispose();
	}

	/** Waits for a shown dialog that is of the type or holds one, and returns the dialog. */
	private static JDialog shown(Class<?> type) throws InterruptedException {
		// Polls up to 100 times at 100 ms, about ten seconds.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				// A dialog matches when it is of the type itself or when the first component of
				// its content pane is.
				if (w.isShowing() && w instanceof JDialog && (type.isInstance(w) || type.isInstance(((JDialog) w).getContentPane().getComponent(0)))) {
					return (JDialog) w;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " was shown");
	}

	private static void unhookSelection(MainWindow w) {
		for (TreeSelectionListener l : w.getBarcodeTree().getTreeSelectionListeners()) {
			if (l instanceof MainWindowHandle) {
				w.getBarcodeTree().removeTreeSelectionListener(l);
			}
		}
	}

	/** A plugin that draws nothing and measures 2 x 1 inch. */
	public static class StubPlugin extends BarcodePluginSupport {
		/**
		 * Static, so the factory test can count calls to initialization across instances.
		 */
		static int initialisations;

		@Override
		public void initialization() {
			initialisations++;
		}

		@Override
		public Dimension2D canvasSize() {
			// This 2 by 1 size is what the zoom test divides into the view to get the fit scale.
			return new Dimension2DDouble(2, 1);
		}

		@Override
		public void drawBarcode(Graphics2D g2d) {
		}

		protected void initToolBar() {
		}

		protected SymbolBean createSymbolBean() {
			return null;
		}

		public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		}

		public FromTextLineError fromTextLine(int lineNumber, String line) {
			return null;
		}

		public boolean generation(String code) {
			return false;
		}

		public boolean fromEPSHeader(EPSFileHeadReader header) {
			return false;
		}

		public String getSerialNumber(String str) {
			return str;
		}

		public String getSaveCode() {
			return "";
		}

		public ExportBean getExportBean() {
			return null;
		}

		protected void setupCustomEPSHeader(Map<String, String> header) {
		}

		protected void check() {
		}

		public AbstractBarcodeEncoder getEncoder() {
			return null;
		}
	}
}
