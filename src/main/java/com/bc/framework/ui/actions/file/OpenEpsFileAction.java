/*
 * Lets the user pick an EPS file and opens it in the main window, starting the chooser in the last
 * remembered directory. Older-format EPS files are first converted into a temporary file, and that
 * file is opened. The constructor enables the action, plugin state changes re-enable it, plugin
 * selection leaves it alone, and canEnable accepts any plugin.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.FileNameExtensionFilter;
import com.bc.framework.plugins.BarcodePluginStateEvent;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.transfer.AbstractTransferIO;
import com.bc.framework.ui.actions.AbstractBarcodeAction;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

public class OpenEpsFileAction extends AbstractBarcodeAction {
	private static final long serialVersionUID = 1L;

	public OpenEpsFileAction(String title) {
		super(title, "");
		setEnabled(true);
	}

	@Override
	public void pluginSelection(IBarcodePlugin plugin) {
		// don't need disable the action 
	}

	@Override
	public void pluginStateChange(BarcodePluginStateEvent e) {
		setEnabled(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JFileChooser openFileDialog = new JFileChooser();
		openFileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// The remembered path is used only when it is non-empty and still an existing directory;
		// otherwise the chooser keeps its default location.
		if (!CommonUtil.isEmpty(ApplicationContext.getRestorationBean().getLastPath())) {
			File currFile = new File(ApplicationContext.getRestorationBean().getLastPath());
			if (currFile.isDirectory()) {
				openFileDialog.setCurrentDirectory(currFile);
			}
		}

		// The EPS filter is added alongside the chooser's default filters, so other file types can
		// still be picked.
		openFileDialog.addChoosableFileFilter(new FileNameExtensionFilter(ApplicationContext.getMessage("common.file.filter.eps.description"), "eps"));
		if (openFileDialog.showOpenDialog(ApplicationContext.getMainWindow()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File selectedFile = openFileDialog.getSelectedFile();
		// A typed name can pass the chooser without existing on disk; this check catches that case
		// before any reading starts.
		if (!selectedFile.exists()) {
			String msg = ApplicationContext.getMessage("barcode.framework.open.eps.file.notexists", openFileDialog.getSelectedFile().getAbsolutePath());
			CommonUtil.error(ApplicationContext.getMainWindow(), msg);
			return;
		}
		try {
			File file = openFileDialog.getSelectedFile();
			// The temporary file has a fixed name in the temp directory, so each conversion
			// overwrites the previous one.
			File tmpFile = new File(CommonUtil.getTempDir(), "temp.tmp");
			// Old-format EPS files are converted into a temporary file before opening
			if (AbstractTransferIO.isOldVersionEPS(file.getAbsolutePath())) {
				AbstractTransferIO.getIns().transferOldToNew(file.getAbsolutePath(), tmpFile.getAbsolutePath());
				ApplicationContext.getMainWindow().openEpsFile(tmpFile);
			} else {
				ApplicationContext.getMainWindow().openEpsFile(file);
			}
		} catch (Exception exp) {
			// Conversion and open failures both show the selected path and the exception text;
			// they are not logged. Unlike the settings action, this one never updates the
			// remembered last path.
			String msg = ApplicationContext.getMessage("barcode.framework.open.eps.file.read.error", openFileDialog.getSelectedFile().getAbsolutePath(), exp.getMessage());
			CommonUtil.error(ApplicationContext.getMainWindow(), msg);
		}
	}

	@Override
	protected boolean canEnable(IBarcodePlugin plugin) {
		return true;
	}
}
