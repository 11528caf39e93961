/*
 * Lets the user pick a .txt settings file, opens it through the main window's openEpsFile, and
 * then remembers the file's folder as the last path. It starts in that folder when it still
 * exists. The action stays enabled through plugin changes, and canEnable accepts any plugin.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.FileNameExtensionFilter;
import com.bc.framework.plugins.BarcodePluginStateEvent;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

public class OpenSettingFileAction extends AbstractBarcodeAction {
	private static final long serialVersionUID = 1L;

	public OpenSettingFileAction(String title) {
		super(title, "");
		setEnabled(true);
	}

	@Override
	public void pluginSelection(IBarcodePlugin plugin) {
	}

	@Override
	public void pluginStateChange(BarcodePluginStateEvent e) {
		setEnabled(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JFileChooser openFileDialog = new JFileChooser();
		openFileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// An empty remembered path, or one that is no longer a directory, leaves the chooser at
		// its default directory.
		if (!CommonUtil.isEmpty(ApplicationContext.getRestorationBean().getLastPath())) {
			File currFile = new File(ApplicationContext.getRestorationBean().getLastPath());
			if (currFile.isDirectory()) {
				openFileDialog.setCurrentDirectory(currFile);
			}
		}

		openFileDialog.addChoosableFileFilter(new FileNameExtensionFilter(ApplicationContext.getMessage("common.file.filter.txt.description"), "txt"));
		if (openFileDialog.showOpenDialog(ApplicationContext.getMainWindow()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File settingFile = openFileDialog.getSelectedFile();
		// A name that does not exist on disk is reported with the EPS not-found message, and
		// nothing is opened.
		if (!settingFile.exists()) {
			String msg = ApplicationContext.getMessage("barcode.framework.open.eps.file.notexists", settingFile.getAbsolutePath());
			CommonUtil.error(ApplicationContext.getMainWindow(), msg);
			return;
		}

		// Any exception from openEpsFile propagates out of this method, and the last path then
		// stays unchanged.
		ApplicationContext.getMainWindow().openEpsFile(settingFile);
		// When the chosen file has no parent directory, the remembered path is left as it was.
		if (CommonUtil.isEmpty(settingFile.getParent())) {
			return;
		}
		ApplicationContext.getRestorationBean().setLastPath(settingFile.getParent());

	}

	@Override
	protected boolean canEnable(IBarcodePlugin plugin) {
		return true;
	}
}
