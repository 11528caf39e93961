/*
 * Declares what an exporter must supply, holding the plugin support it exports from. A subclass
 * provides a Swing JFileChooser and an AWT FileDialog for each file type: bitmap in general, BMP,
 * GIF, JPEG, JPG, PNG, TIF, TIFF, EPS and the settings file. It also provides the open-save
 * helpers that return the chosen file and the setters for the barcode list, export bean and file
 * extension. Nothing is implemented here, so the order in which these are used is up to each
 * subclass.
 */
package com.bc.framework.plugins.export;

import com.bc.framework.plugins.BarcodePluginSupport;

import java.awt.FileDialog;
import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;

/**
 * An exporter of the plugin's barcode: the save dialogs of each file type and the save itself.
 */
public abstract class AbstractExport {

	/**
	 * Set once by the constructor and never replaced here.
	 */
	protected BarcodePluginSupport barcodePluginSupport;

	public AbstractExport(BarcodePluginSupport barcodePluginSupport) {
		this.barcodePluginSupport = barcodePluginSupport;
	}

	public abstract boolean export();

	/**
	 * Both export methods report success as a boolean; how they relate to each other is left to
	 * the subclass.
	 */
	public abstract boolean export(boolean saveAs);

	protected abstract JFileChooser getSaveBitmapFileBmpChooser(File file);

	/**
	 * Each type comes as a pair, a chooser and a dialog, both given the file to start from.
	 */
	protected abstract FileDialog getSaveBitmapFileBmpDialog(File file);

	protected abstract JFileChooser getSaveBitmapFileChooser(File file);

	protected abstract FileDialog getSaveBitmapFileDialog(File file);

	protected abstract JFileChooser getSaveBitmapFileGifChooser(File file);

	protected abstract FileDialog getSaveBitmapFileGifDialog(File file);

	protected abstract JFileChooser getSaveBitmapFileJpegChooser(File file);

	protected abstract FileDialog getSaveBitmapFileJpegDialog(File file);

	protected abstract JFileChooser getSaveBitmapFileJpgChooser(File file);

	protected abstract FileDialog getSaveBitmapFileJpgDialog(File file);

	protected abstract JFileChooser getSaveBitmapFilePngChooser(File file);

	protected abstract FileDialog getSaveBitmapFilePngDialog(File file);

	protected abstract JFileChooser getSaveBitmapFileTifChooser(File file);

	protected abstract FileDialog getSaveBitmapFileTifDialog(File file);

	protected abstract JFileChooser getSaveBitmapFileTiffChooser(File file);

	protected abstract FileDialog getSaveBitmapFileTiffDialog(File file);

	protected abstract JFileChooser getSaveEPSFileChooser(File file);

	protected abstract FileDialog getSaveEPSFileDialog(File file);

	protected abstract JFileChooser getSaveSettingFileChooser(File file);

	protected abstract FileDialog getSaveSettingFileDialog(File file);

	protected abstract String getTreeSymbology();

	/**
	 * Takes the extension as a parameter, so one method covers every bitmap type that has its own
	 * chooser pair above.
	 */
	protected abstract File openSaveBitmapFileDialog(File file, String fileExt);

	protected abstract File openSaveEPSFileDialog(File file);

	protected abstract File openSaveSettingFileDialog(File file);

	public abstract void setBarcodeList(List<String> barcodeList);

	public abstract void setExportBean(ExportBean exportBean);

	public abstract void setFileExt(String fileExt);

	protected abstract String generateDefaultFilePath();

}
