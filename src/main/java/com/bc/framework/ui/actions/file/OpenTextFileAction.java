/*
 * Loads barcode data from a text or Excel file into the current barcode plugin. Whether the action
 * is enabled follows the plugin's isSupportLoadFromText flag in all three enablement overrides, so
 * it is off whenever there is no plugin. When run, it shows the plugin's help text as a yes/no
 * question and opens a file chooser at the remembered directory. It then picks a parser by file
 * extension, passes the parsed lines to the plugin and repaints the canvas. Finally the chosen
 * file's parent directory is stored as the last path for the next dialog.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.FileNameExtensionFilter;
import com.bc.framework.plugins.BarcodePluginStateEvent;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.MainWindow;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.ui.actions.file.data.ExcelDataParser;
import com.bc.framework.ui.actions.file.data.IFileDataParser;
import com.bc.framework.ui.actions.file.data.TextDataParser;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class OpenTextFileAction extends AbstractBarcodeAction {
	private static final long serialVersionUID = 1L;
	/**
	 * Both parsers are created once per action and reused; getFileDataParser chooses between them
	 * on each run.
	 */
	private IFileDataParser textDataParser = new TextDataParser();
	private IFileDataParser excelDataParser = new ExcelDataParser();
	private FileNameExtensionFilter textFilter = new FileNameExtensionFilter(
			ApplicationContext.getMessage(
					"file.menu.open.text.file.OpenTextDialog.filter.description"),
			"txt");
	private FileNameExtensionFilter excelFilter = new FileNameExtensionFilter(
			ApplicationContext.getMessage(
					"file.menu.open.text.file.OpenExcelDialog.filter.description"),
			"xls", "xlsx");

	public OpenTextFileAction(String title) {
		super(title, "");
	}

	@Override
	public void pluginSelection(IBarcodePlugin plugin) {
		super.pluginSelection(plugin);
		// Disabling first means a null plugin leaves the action off, while a non-null plugin's
		// flag decides.
		setEnabled(false);
		if (plugin != null) {
			setEnabled(plugin.isSupportLoadFromText());
		}
	}

	@Override
	public void pluginStateChange(BarcodePluginStateEvent e) {
		if (e.getBarcodePlugin() == null) {
			setEnabled(false);
		} else {
			setEnabled(e.getBarcodePlugin().isSupportLoadFromText());
		}
	}

	@Override
	public boolean canEnable(IBarcodePlugin plugin) {
		if (plugin == null) {
			return false;
		}
		return plugin.isSupportLoadFromText();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String helpInfo = this.getBarcodePlugin().loadBarcodeFromTextHelpInfo();
		MainWindow window = ApplicationContext.getMainWindow();
		// A null help text means the plugin offers no loading. An empty one skips the confirmation
		// and goes straight to the chooser. Any other text must be answered Yes to continue.
		if (helpInfo == null) {
			CommonUtil.error(window, "Not support now!");
			return;
		}
		if (!CommonUtil.isEmpty(helpInfo)) {
			int rslt = CommonUtil.question(window, helpInfo);
			if (rslt != JOptionPane.YES_OPTION) {
				return;
			}
		}
		JFileChooser openFileDialog = new JFileChooser();
		openFileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
		if (!CommonUtil.isEmpty(
				ApplicationContext.getRestorationBean().getLastPath())) {
			File currFile = new File(
					ApplicationContext.getRestorationBean().getLastPath());
			// The stored path is used only if it still names a directory; a file path or a missing
			// directory leaves the chooser at its default location.
			if (currFile.isDirectory()) {
				openFileDialog.setCurrentDirectory(currFile);
			}
		}
		// add filter
		openFileDialog.addChoosableFileFilter(this.textFilter);
		openFileDialog.addChoosableFileFilter(this.excelFilter);
		if (openFileDialog
				.showOpenDialog(ApplicationContext.getMainWindow()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File textFile = openFileDialog.getSelectedFile();
		if (textFile == null) {
			return;
		}
		// Only an extension exactly equal to "txt" uses the text parser, so "TXT", "csv" or any
		// other extension is read by the Excel parser.
		String ext = CommonUtil.getFileExtNameWithoutDot(textFile);
		List<String> textLines = this.getFileDataParser(ext)
				.loadFile(textFile);
		// An empty parse result ends the action without calling the plugin and without updating
		// the last path.
		if (textLines.size() == 0) {
			return;
		}
		try {
			ApplicationContext.getMainWindow().getBarcodePlugin()
					.loadBarcodeFromText(textLines);
			// redraw the canvas
			ApplicationContext.getMainWindow().repaintCanvas();
		} catch (Exception exp) {
			// A plugin failure is shown as a localized error that carries the exception's message,
			// and the last path is still saved afterwards.
			String msg = ApplicationContext.getMessage(
					"file.menu.open.text.file.plugin.load.error",
					exp.getLocalizedMessage());
			CommonUtil.error(ApplicationContext.getMainWindow(), msg);
		}
		// A selected file with no parent directory leaves the stored path unchanged.
		if (CommonUtil.isEmpty(textFile.getParent())) {
			return;
		}
		ApplicationContext.getRestorationBean()
				.setLastPath(textFile.getParent());
	}

	private IFileDataParser getFileDataParser(String ext) {
		if (ext == null) {
			return null;
		}
		if (ext.equals("txt")) {
			return this.textDataParser;
		} else {
			return this.excelDataParser;
		}
	}
}
