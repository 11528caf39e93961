/*
 * Exercises the EPS, bitmap, settings-file and serial exports and the open-text-file action on the
 * EAN-13 plugin selected once for the class. A daemon thread checks the showing windows every 200
 * ms and answers each one on the event thread. It records option-pane messages, fills file
 * choosers with chosenFile, picks a first combo entry, selects an Excel column, then clicks OK or
 * the first button. Tests run their work through onEdt, then check the files in a per-test
 * directory and the collected messages.
 */
package com.bc.framework.plugins.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.PluginTestSupport;
import com.bc.framework.ui.MainWindow;
import com.bc.framework.ui.actions.file.data.ui.ExcelDialog;
import com.bc.framework.ui.dialog.SerializationDialog;
import com.bc.plugins.EAN13.EAN13PluginBase;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The File menu's save and open jobs on the EAN-13 plugin selected in the main window's tree. A
 * watcher answers the dialogs the way a user would and keeps the messages they showed.
 */
public class SaveAndOpenJobsTest {

	private static MainWindow window;
	private static EAN13PluginBase plugin;
	/**
	 * Holds the messages the watcher read from option panes, in order. It is cleared before each
	 * test and read after the work returns.
	 */
	private static final List<String> messages = new ArrayList<String>();
	/**
	 * The file the watcher puts into any file chooser it meets; a test sets it before running the
	 * menu action.
	 */
	private static File chosenFile;
	/**
	 * Declared volatile so the watcher thread sees the stop that stopWatching sets.
	 */
	private static volatile boolean watching = true;
	/**
	 * A new directory created for each test, so listings see only that test's files.
	 */
	private File dir;

	@BeforeClass
	public static void ean13InTheMainWindow() throws Exception {
		window = PluginTestSupport.mainWindow();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				DefaultMutableTreeNode root = (DefaultMutableTreeNode) window.getBarcodeTree().getModel().getRoot();
				Enumeration<?> nodes = root.depthFirstEnumeration();
				while (nodes.hasMoreElements()) {
					TreePath path = new TreePath(((DefaultMutableTreeNode) nodes.nextElement()).getPath());
					// The full path string picks the EAN-13 leaf under Retail. If no node matches,
					// the selection stays as it was.
					if (path.toString().equals("[Symbologies, Retail, EAN-13, EAN-13]")) {
						window.getBarcodeTree().setSelectionPath(path);
					}
				}
			}
		});
		// The plugin is the one the window activated for the selection above; the cast holds only
		// if that selection took effect.
		plugin = (EAN13PluginBase) window.getBarcodePlugin();
		Thread watcher = new Thread() {
			public void run() {
				while (watching) {
					try {
						Thread.sleep(200);
						for (Window w : Window.getWindows()) {
							if (w.isShowing()) {
								// invokeAndWait keeps the watcher from queuing a second answer
								// before the first one has run.
								SwingUtilities.invokeAndWait(answer(w));
							}
						}
					} catch (Exception e) {
						// Failures are printed and the loop carries on, so one bad answer doesn't
						// stop the watcher.
						e.printStackTrace();
					}
				}
			}
		};
		watcher.setDaemon(true);
		watcher.start();
	}

	@AfterClass
	public static void stopWatching() {
		watching = false;
	}

	private static Runnable answer(final Window w) {
		return new Runnable() {
			public void run() {
				// This is rechecked on the event thread because the window may have closed after
				// the watcher saw it. The main window itself is never answered.
				if (!w.isShowing() || w == window) {
					return;
				}
				List<Component> all = new ArrayList<Component>();
				collect(w, all);
				for (Component c : all) {
					// Messages are only recorded here; the pane's own button is clicked in the
					// second pass.
					if (c instanceof JOptionPane) {
						messages.add(String.valueOf(((JOptionPane) c).getMessage()));
					} else if (c instanceof JFileChooser) {
						((JFileChooser) c).setSelectedFile(chosenFile);
						((JFileChooser) c).approveSelection();
						// Returns after approving, so no button is clicked in the same pass.
						return;
					} else if (c instanceof JComboBox && ((JComboBox<?>) c).getSelectedIndex() < 0) {
						((JComboBox<?>) c).setSelectedIndex(0);
						// An unselected combo gets its first entry, and the window is left for a
						// later poll to confirm.
						return;
					} else if (c instanceof JTable && w instanceof ExcelDialog && ((JTable) c).getColumnCount() > 0) {
						JTable table = (JTable) c;
						// Marks all rows of column 0 in the Excel dialog's table, as a user
						// choosing the data column would.
						table.setColumnSelectionInterval(0, 0);
						table.setRowSelectionInterval(0, table.getRowCount() - 1);
					}
				}
				// Excel dialogs are confirmed by the button labelled ok, and serialization dialogs
				// by the localized OK. For any other window ok stays null, and the first button in
				// tree order is clicked.
				String ok = w instanceof ExcelDialog ? "ok" : null;
				if (w instanceof SerializationDialog) {
					ok = ApplicationContext.getMessage("dialog.button.ok");
				}
				for (Component c : all) {
					if (c instanceof AbstractButton && (ok == null || ok.equalsIgnoreCase(((AbstractButton) c).getText()))) {
						((AbstractButton) c).doClick();
						return;
					}
				}
			}
		};
	}

	/**
	 * Adds the component and then its descendants depth-first; both passes in answer scan in this
	 * order.
	 */
	private static void collect(Component c, List<Component> all) {
		all.add(c);
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				collect(child, all);
			}
		}
	}

	/**
	 * The second, empty invokeAndWait runs after anything the job posted with invokeLater, so that
	 * queued work is done when this returns.
	 */
	private static void onEdt(Runnable job) throws Exception {
		SwingUtilities.invokeAndWait(job);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	private static void type(final String data) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				plugin.getJftfMainData().setText(data);
			}
		});
	}

	/**
	 * Calls the action of each item in the bar's first menu whose text equals the localized title.
	 * The action gets a null event, and any dialogs it opens are left to the watcher.
	 */
	private static void menu(String titleKey) throws Exception {
		final JMenu file = window.getJMenuBar().getMenu(0);
		final String title = ApplicationContext.getMessage(titleKey);
		onEdt(new Runnable() {
			public void run() {
				for (int i = 0; i < file.getItemCount(); i++) {
					JMenuItem item = file.getItem(i);
					if (item != null && title.equals(item.getText())) {
						item.getAction().actionPerformed(null);
					}
				}
			}
		});
	}

	@Before
	public void clean() throws Exception {
		messages.clear();
		dir = Files.createTempDirectory(new File(System.getProperty("user.home")).toPath(), "export").toFile();
		// Every test starts from these twelve digits; the file names in the serial test show a
		// check digit of 7 for them.
		type("590123412345");
	}

	/**
	 * Tests change the bar colour of the shared plugin, so it is set back to black after each one.
	 */
	@After
	public void blackBars() {
		plugin.getBcColorBean().setBarColor(Color.BLACK);
	}

	@Test
	public void epsWithPreviewSavedTwiceOpensWithItsDataAndBeansAndEndsWithEOF() throws Exception {
		final File eps = new File(dir, "ean.eps");
		// With preview on, the file gets the binary header read below. Preview is switched off
		// again after the saves.
		ApplicationContext.getPropertyBean().setWithPreview(true);
		plugin.getBcColorBean().setBarColor(new Color(0x123456));
		final EpsExport export = new EpsExport(plugin);
		onEdt(new Runnable() {
			public void run() {
				assertTrue(export.saveEPSFile(plugin.getSaveCode(), eps));
				assertTrue("the second save failed", export.saveEPSFile(plugin.getSaveCode(), eps));
			}
		});
		ApplicationContext.getPropertyBean().setWithPreview(false);

		// DOS EPS: the PostScript part (offset at 4, length at 8) ends with the trailer
		RandomAccessFile in = new RandomAccessFile(eps, "r");
		// The header ints are little-endian while RandomAccessFile reads big-endian, so each is
		// byte-reversed. The first must equal the fixed signature.
		assertEquals(0xC6D3D0C5, Integer.reverseBytes(in.readInt()));
		int offset = Integer.reverseBytes(in.readInt());
		byte[] ps = new byte[Integer.reverseBytes(in.readInt())];
		in.seek(offset);
		in.readFully(ps);
		in.close();
		// ISO-8859-1 maps each byte to one char, so the text checks see the PostScript bytes
		// unchanged.
		String body = new String(ps, "ISO-8859-1");
		assertTrue(body.startsWith("%!PS-Adobe-3.0 EPSF-3.0"));
		assertTrue(body.contains("%%Trailer\n%%Pages: 1\n"));
		assertTrue(body.endsWith("%%EOF\n"));

		// Other digits and black bars are set first, so the asserts below pass only if opening the
		// file restored its own values.
		type("400638133393");
		blackBars();
		window.openEpsFile(eps);
		onEdt(new Runnable() {
			public void run() {
			}
		});
		assertEquals("590123412345", plugin.getJftfMainData().getText());
		assertEquals(new Color(0x123456), plugin.getBcColorBean().getBarColor());
		assertEquals(Arrays.asList(), messages);
	}

	@Test
	public void firstPlainSaveOverAnExistingFileAsksFirst() throws Exception {
		final File eps = new File(dir, "ean.eps");
		assertTrue(eps.createNewFile());
		// An empty last save path makes this a first plain save. The overridden dialog returns the
		// existing file, and the overwrite question must be the first message.
		ApplicationContext.lastSaveFilePath = "";
		final EpsExport export = new EpsExport(plugin) {
			protected File openSaveEPSFileDialog(File file) {
				return eps;
			}
		};
		onEdt(new Runnable() {
			public void run() {
				export.export(false);
			}
		});
		assertEquals(ApplicationContext.getMessage("common.file.override.message", eps.getAbsolutePath()), messages.get(0));
		// The watcher clicked that question's first button, and a non-empty file shows the save
		// went ahead.
		assertTrue(eps.length() > 0);
	}

	@Test
	public void eachBitmapFormatIsWrittenAt480DpiInDemo() throws Exception {
		final BitmapExport export = new BitmapExport(plugin);
		for (final String ext : new String[] { "png", "jpg", "bmp", "tif", "gif" }) {
			final File file = new File(dir, "ean." + ext);
			onEdt(new Runnable() {
				public void run() {
					assertTrue(ext, export.saveBitmapFile(plugin.getSaveCode(), file, ext));
				}
			});
			ImageInputStream stream = ImageIO.createImageInputStream(file);
			ImageReader reader = ImageIO.getImageReaders(stream).next();
			reader.setInput(stream);
			// The pixel width is the canvas width in inches times 480, with one pixel of slack;
			// for example, a 1.5 inch canvas gives 720.
			assertEquals(ext, Math.round(plugin.canvasSize().getWidth() * 480), reader.getWidth(0), 1);
			if (ext.equals("bmp")) {
				// the pixels per metre of the header, which the JDK's reader doesn't report
				RandomAccessFile bmp = new RandomAccessFile(file, "r");
				// Offset 38 of a BMP holds the horizontal pixels per metre, little-endian; 480 dpi
				// is 480 / 0.0254, about 18898.
				bmp.seek(38);
				assertEquals(480 / 0.0254, Integer.reverseBytes(bmp.readInt()), 1);
				bmp.close();
			} else if (!ext.equals("gif")) {
				// The standard metadata gives the pixel size in millimetres, so 25.4 divided by it
				// is dots per inch. GIF isn't checked.
				IIOMetadataNode tree = (IIOMetadataNode) reader.getImageMetadata(0).getAsTree("javax_imageio_1.0");
				IIOMetadataNode size = (IIOMetadataNode) tree.getElementsByTagName("HorizontalPixelSize").item(0);
				assertEquals(ext, 480, 25.4 / Double.parseDouble(size.getAttribute("value")), 0.05);
			}
			stream.close();
		}
	}

	@Test
	public void settingsFileOpensWithItsDataAndBeans() throws Exception {
		File settings = new File(dir, "ean.txt");
		plugin.getBcColorBean().setBarColor(new Color(0x654321));
		assertTrue(new BarcodeSettingExport(plugin).saveBarcodeSettingFile(settings));
		// The second line of the settings file holds the version header.
		assertEquals("%%Version: " + com.bc.framework.CommonUtil.getLatestVersion(),
				Files.readAllLines(settings.toPath()).get(1));

		type("400638133393");
		blackBars();
		// openEpsFile also accepts the settings file; the empty task after it lets queued work
		// finish first.
		window.openEpsFile(settings);
		onEdt(new Runnable() {
			public void run() {
			}
		});
		assertEquals("590123412345", plugin.getJftfMainData().getText());
		assertEquals(new Color(0x654321), plugin.getBcColorBean().getBarColor());
	}

	@Test
	public void serialRunOfThreeNumbersWritesThreeFiles() throws Exception {
		final SerialExport export = new SerialExport(plugin) {
			protected File openSaveEPSFileDialog(File file) {
				// Each file the export names is redirected into the test directory, keeping only
				// its name.
				return new File(dir, file.getName());
			}
		};
		ExportBean bean = plugin.getExportBean();
		// The typed 590123412345 splits into the fixed 5901234 and 12345; a stop of 12347 gives
		// three numbers, 12345 to 12347.
		assertEquals("5901234", bean.getBefore());
		bean.setStop("12347");
		export.setExportBean(bean);
		onEdt(new Runnable() {
			public void run() {
				export.export();
			}
		});
		String[] files = dir.list();
		Arrays.sort(files);
		// Each name ends with the number's check digit: 590123412345 gives 7, 590123412346 gives 4
		// and 590123412347 gives 1.
		assertEquals(Arrays.asList("EAN-13_590123412345_7.eps", "EAN-13_590123412346_4.eps", "EAN-13_590123412347_1.eps"),
				Arrays.asList(files));
		assertTrue(new String(Files.readAllBytes(new File(dir, files[2]).toPath()), "ISO-8859-1")
				.contains("%EAN13 MainString: 590123412347\n"));
		// Exactly one message is expected, a summary that starts with the count 3.
		assertEquals(1, messages.size());
		assertTrue(messages.get(0), messages.get(0).startsWith("3 "));
	}

	@Test
	public void textFileWithOneBadLineReportsThatLineOnce() throws Exception {
		chosenFile = new File(dir, "codes.txt");
		FileWriter writer = new FileWriter(chosenFile);
		writer.write("590123412345\n59012341234X\n\n400638133393\n");
		writer.close();
		menu("file.menu.open.text.file");
		int reports = 0;
		for (String message : messages) {
			if (message.contains("Line 2: 59012341234X")) {
				reports++;
			}
		}
		assertEquals(messages.toString(), 1, reports);
	}

	@Test
	public void xlsxSheetCellsLoadAsData() throws Exception {
		chosenFile = new File(dir, "codes.xlsx");
		XSSFWorkbook book = new XSSFWorkbook();
		XSSFSheet sheet = book.createSheet("codes");
		sheet.createRow(0).createCell(0).setCellValue("590123412345");
		// a number cell of 12 digits shows as 4.00638E+11, as in the spreadsheet program
		sheet.createRow(1).createCell(0).setCellValue("400638133393");
		FileOutputStream out = new FileOutputStream(chosenFile);
		book.write(out);
		out.close();
		menu("file.menu.open.text.file");
		// The field ends on the last row's value, and no message may name a line, so no cell was
		// refused.
		assertEquals(messages.toString(), "400638133393", plugin.getJftfMainData().getText());
		for (String message : messages) {
			assertTrue(message, !message.contains("Line"));
		}
	}
}
