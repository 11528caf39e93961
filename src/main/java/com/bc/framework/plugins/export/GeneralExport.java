/*
 * Supplies the save dialogs and default file names used when barcodes are exported, and writes EPS
 * files. Each format has its own Swing JFileChooser and AWT FileDialog, each built on first use
 * and then reused, with a matching extension filter. The open methods show the AWT dialog when
 * ApplicationContext.isWindows is false and the Swing chooser otherwise. They then add the
 * format's extension when the chosen name has none. openSaveBitmapFileDialog records the chooser
 * and dialog pair it used, and that record decides the fallback format of later calls. saveEPSFile
 * draws the barcode through a cached BarcodeEPSGraphics2D, either straight into the file or first
 * into memory, so that a binary header and a TIFF preview can be written around the PostScript.
 */
package com.bc.framework.plugins.export;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.FileNameExtensionFilter;
import com.bc.framework.graphics.BarcodeEPSGraphics2D;
import com.bc.framework.plugins.BarcodePluginSupport;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.apache.xmlgraphics.image.writer.internal.TIFFImageWriter;
import org.apache.xmlgraphics.java2d.GraphicContext;

/**
 * Keeps one chooser and one dialog per format in fields, so each keeps its own directory,
 * selection and filter state between exports; the extension filters are shared by the chooser and
 * the dialog of the same format.
 */
public class GeneralExport extends AbstractExport {
	
	/**
	 * Set through setBarcodeList and only handed back by getBarcodeList here.
	 */
	private List<String>					barcodeList;
	
	/**
	 * Accepts all seven bitmap extensions and is used only by the generic bitmap FileDialog; the
	 * generic chooser gets one filter per format instead.
	 */
	private FileNameExtensionFilter 		bitmapExtFilter			= null;
	private FileNameExtensionFilter			bmpExtFilter			= null;
	
	/**
	 * Created on first use by getEpsGraphics2d; the preview save disposes it and resets this field
	 * to null, while the save without preview leaves it in place for the next save to reuse.
	 */
	private BarcodeEPSGraphics2D			epsGraphics2d;
	private FileNameExtensionFilter 		epsExtFilter			= null;
	
	private ExportBean						exportBean;
	/**
	 * Format set through setFileExt; openSaveBitmapFileDialog falls back to it when called with a
	 * null extension after a bitmap dialog has already been recorded.
	 */
	private String							fileExt;
	
	private FileNameExtensionFilter			gifExtFilter			= null;

	private FileNameExtensionFilter			jpegExtFilter			= null;
	private FileNameExtensionFilter			jpgExtFilter			= null;
	/**
	 * Together with lastSaveBitmapFileDialog, written by every openSaveBitmapFileDialog call that
	 * gets past the null-extension check; while both are null, a null extension defaults to GIF.
	 */
	private JFileChooser					lastSaveBitmapFileChooser;
	
	private FileDialog						lastSaveBitmapFileDialog;
	private FileNameExtensionFilter 		pngExtFilter			= null;
	private JFileChooser					saveBitmapFileBmpChooser;

	private FileDialog						saveBitmapFileBmpDialog;
	private JFileChooser					saveBitmapFileChooser;

	private FileDialog					 	saveBitmapFileDialog;
	private JFileChooser					saveBitmapFileGifChooser;

	private FileDialog						saveBitmapFileGifDialog;
	private JFileChooser					saveBitmapFileJpegChooser;

	private FileDialog					 	saveBitmapFileJpegDialog;
	private JFileChooser					saveBitmapFileJpgChooser;

	private FileDialog						saveBitmapFileJpgDialog;
	private JFileChooser					saveBitmapFilePngChooser;
	
	private FileDialog						saveBitmapFilePngDialog;
	private JFileChooser					saveBitmapFileTifChooser;
	private FileDialog                      saveBitmapFileTifDialog;
	private JFileChooser          			saveBitmapFileTiffChooser;
	private FileDialog				     	saveBitmapFileTiffDialog;
	private JFileChooser					saveEPSFileChooser;
	private FileDialog				     	saveEPSFileDialog;
	private JFileChooser					saveSettingFileChooser;
	private FileDialog				     	saveSettingFileDialog;
	
	private FileNameExtensionFilter 		tifExtFilter			= null;
	
	
	
	private FileNameExtensionFilter 		tiffExtFilter			= null;
	
	private FileNameExtensionFilter			txtExtFilter			= null;
	
	
	
	
	public GeneralExport(BarcodePluginSupport barcodePluginSupport){
		super(barcodePluginSupport);
	}
	
	@Override
	public boolean export(){
		// Delegates with saveAs set to false.
		return export(false);
	}
	
	@Override
	public boolean export(boolean saveAs){
		// Writes nothing and ignores saveAs: it only repaints the main window canvas and reports
		// success.
		ApplicationContext.getMainWindow().repaintCanvas();
		return true;
	}
	
	protected List<String> getBarcodeList(){
		return barcodeList;
	}
	
	protected FileNameExtensionFilter getBitmapExtFilter(){
		// Built once and reused, like every other extension filter here, so each chooser or dialog
		// that asks for it gets the same instance.
		if(bitmapExtFilter == null){
			String[] bitmapFileExts = { "jpg", "jpeg", "tif", "tiff", "bmp", "png", "gif" };
			bitmapExtFilter = new FileNameExtensionFilter(
					"BITMAP FILE (*.jpg, *.jpeg, *.gif, *.tif, *.tiff, *.png, *.bmp)",
					bitmapFileExts);
		}
		
		return bitmapExtFilter;
	}
	
	protected FileNameExtensionFilter getBmpExtFilter(){
		if(bmpExtFilter == null){
			bmpExtFilter = new FileNameExtensionFilter(
					"BMP FILE (*.bmp)",
					"bmp");
		}
		
		return bmpExtFilter;
	}
	
	protected FileNameExtensionFilter getEpsExtFilter(){
		if(epsExtFilter == null){
			epsExtFilter = new FileNameExtensionFilter(
					"EPS FILE (*.eps)",
					"eps");
		}
		
		return epsExtFilter;
	}
	
	/**
	 * Returns null, after logging the error, when the constructor throws; the field stays null, so
	 * the next call tries to build it again.
	 */
	private BarcodeEPSGraphics2D getEpsGraphics2d(){
		if(this.epsGraphics2d == null){
			try{
				// The plugin's custom EPS header is given here and set again before each render,
				// so later header changes still reach a reused instance.
				epsGraphics2d = new BarcodeEPSGraphics2D(false, barcodePluginSupport.getCustomEPSHeader());
			}catch(Exception e){
				ApplicationContext.getBarcodeLogger().error(e);
			}
		}
		
		return epsGraphics2d;
	}
	
	protected ExportBean getExportBean(){
		return exportBean;
	}
	
	protected String getFileExt(){
		return this.fileExt;
	}
	
	protected FileNameExtensionFilter getGifExtFilter(){
		if(gifExtFilter == null){
			gifExtFilter = new FileNameExtensionFilter(
					"GIF FILE (*.gif)",
					"gif");
		}
		
		return gifExtFilter;
	}
	
	protected FileNameExtensionFilter getJpegExtFilter(){
		if(jpegExtFilter == null){
			jpegExtFilter = new FileNameExtensionFilter(
					"JPEG FILE (*.jpeg)",
					"jpeg");
		}
		
		return jpegExtFilter;
	}
	
	protected FileNameExtensionFilter getJpgExtFilter(){
		if(jpgExtFilter == null){
			jpgExtFilter = new FileNameExtensionFilter(
					"JPG FILE (*.jpg)", 
					"jpg");
		}
		
		return jpgExtFilter;
	}
	
	public JFileChooser getLastSaveBitmapFileChooser(){
		return lastSaveBitmapFileChooser;
	}
	
	public FileDialog getLastSaveBitmapFileDialog(){
		return lastSaveBitmapFileDialog;
	}
	
	protected FileNameExtensionFilter getPngExtFilter(){
		if(pngExtFilter == null){
			pngExtFilter = new FileNameExtensionFilter(
					"PNG FILE (*.png)", 
					"png");
		}
		
		return pngExtFilter;
	}
	
	@Override
	protected JFileChooser getSaveBitmapFileBmpChooser(File file){
		if(saveBitmapFileBmpChooser == null){
			saveBitmapFileBmpChooser = new JFileChooser();
			saveBitmapFileBmpChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			FileFilter filter = saveBitmapFileBmpChooser.getFileFilter();
			// The current filter of a new JFileChooser is its accept-all filter, so removing it
			// leaves only the filter added on the next line.
			saveBitmapFileBmpChooser.removeChoosableFileFilter(filter);
			saveBitmapFileBmpChooser.addChoosableFileFilter(getBmpExtFilter());
			saveBitmapFileBmpChooser.setFileHidingEnabled(false);
			
			// Read only when the chooser is first built; a later change to the stored last path
			// does not move a chooser that already exists.
			String lastPath = ApplicationContext.getRestorationBean().getLastPath();
			if(!CommonUtil.isEmpty(lastPath)){
				File currDirPath = new File(lastPath);
				// A last path that no longer exists, or that names a file, is ignored and the
				// chooser keeps its own default directory.
				if(currDirPath.isDirectory()){
					saveBitmapFileBmpChooser.setCurrentDirectory(currDirPath);
				}
			}
		}
		
		// Runs on every call, so a null argument clears whatever file was selected the last time.
		saveBitmapFileBmpChooser.setSelectedFile(file);
		
		return saveBitmapFileBmpChooser;
	}
	
	@Override
	protected FileDialog getSaveBitmapFileBmpDialog(File file){
		String dir			= null;
		String name			= null; 
		if(file != null){
			dir				= file.getParent();
			name			= file.getName();
		}
		
		if(saveBitmapFileBmpDialog == null){
			saveBitmapFileBmpDialog = new FileDialog(ApplicationContext.getMainWindow());
			saveBitmapFileBmpDialog.setMode(FileDialog.SAVE);
			saveBitmapFileBmpDialog.setTitle(ApplicationContext.getMessage("save.bitmap.bmp.action.title"));
			// The same project filter object serves as the AWT filename filter here and as the
			// Swing file filter in the matching chooser.
			saveBitmapFileBmpDialog.setFilenameFilter(getBmpExtFilter());
		}
		
		if(!CommonUtil.isEmpty(dir)){
			saveBitmapFileBmpDialog.setDirectory(dir);
		}
		
		if(!CommonUtil.isEmpty(name)){
			saveBitmapFileBmpDialog.setFile(name);
		}
		
		return saveBitmapFileBmpDialog;
	}
	
	@Override
	protected JFileChooser getSaveBitmapFileChooser(File file){
		if(saveBitmapFileChooser == null){
			saveBitmapFileChooser = new JFileChooser();
			saveBitmapFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			FileFilter filter = saveBitmapFileChooser.getFileFilter();
			saveBitmapFileChooser.removeChoosableFileFilter(filter);
			saveBitmapFileChooser.addChoosableFileFilter(getJpgExtFilter());
			saveBitmapFileChooser.addChoosableFileFilter(getJpegExtFilter());
			saveBitmapFileChooser.addChoosableFileFilter(getTiffExtFilter());
			saveBitmapFileChooser.addChoosableFileFilter(getBmpExtFilter());
			saveBitmapFileChooser.addChoosableFileFilter(getPngExtFilter());
			saveBitmapFileChooser.addChoosableFileFilter(getGifExtFilter());
			saveBitmapFileChooser.setFileHidingEnabled(false);
			
			String lastPath = ApplicationContext.getRestorationBean().getLastPath();
			if(!CommonUtil.isEmpty(lastPath)){
				File currDirPath = new File(lastPath);
				if(currDirPath.isDirectory()){
					saveBitmapFileChooser.setCurrentDirectory(currDirPath);
				}
			}
		}
		
		saveBitmapFileChooser.setSelectedFile(file);
		
		return saveBitmapFileChooser;
	}
	
	@Override
	protected FileDialog getSaveBitmapFileDialog(File file){
		String dir			= null;
		String name			= null; 
		if(file != null){
			dir				= file.getParent();
			name			= file.getName();
		}
		
		if(saveBitmapFileDialog == null){
			saveBitmapFileDialog = new FileDialog(ApplicationContext.getMainWindow());
			saveBitmapFileDialog.setMode(FileDialog.SAVE);
			saveBitmapFileDialog.setTitle(ApplicationContext.getMessage("save.bitmap.action.title"));
			saveBitmapFileDialog.setFilenameFilter(getBitmapExtFilter());
		}
		
		if(!CommonUtil.isEmpty(dir)){
			saveBitmapFileDialog.setDirectory(dir);
		}
		
		if(!CommonUtil.isEmpty(name)){
			saveBitmapFileDialog.setFile(name);
		}
		
		return saveBitmapFileDialog;
	}
	
	@Override
	protected JFileChooser getSaveBitmapFileGifChooser(File file){
		if(saveBitmapFileGifChooser == null){
			saveBitmapFileGifChooser = new JFileChooser();
			saveBitmapFileGifChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			FileFilter filter = saveBitmapFileGifChooser.getFileFilter();
			saveBitmapFileGifChooser.removeChoosableFileFilter(filter);
			saveBitmapFileGifChooser.addChoosableFileFilter(getGifExtFilter());
			saveBitmapFileGifChooser.setFileHidingEnabled(false);
			
			String lastPath = ApplicationContext.getRestorationBean().getLastPath();
			if(!CommonUtil.isEmpty(lastPath)){
				File currDirPath = new File(lastPath);
				if(currDirPath.isDirectory()){
					saveBitmapFileGifChooser.setCurrentDirectory(currDirPath);
				}
			}
		}
		
		saveBitmapFileGifChooser.setSelectedFile(file);
		
		return saveBitmapFileGifChooser;
	}
	
	@Override
	protected FileDialog getSaveBitmapFileGifDialog(File file){
		String dir			= null;
		String name			= null; 
		if(file != null){
			dir				= file.getParent();
			name			= file.getName();
		}
		
		if(saveBitmapFileGifDialog == null){
			saveBitmapFileGifDialog = new FileDialog(ApplicationContext.getMainWindow());
			saveBitmapFileGifDialog.setMode(FileDialog.SAVE);
			saveBitmapFileGifDialog.setTitle(ApplicationContext.getMessage("save.bitmap.gif.action.title"));
			saveBitmapFileGifDialog.setFilenameFilter(getGifExtFilter());
		}
		
		if(!CommonUtil.isEmpty(dir)){
			saveBitmapFileGifDialog.setDirectory(dir);
		}
		
		if(!CommonUtil.isEmpty(name)){
			saveBitmapFileGifDialog.setFile(name);
		}
		
		return saveBitmapFileGifDialog;
	}
	
	@Override
	protected JFileChooser getSaveBitmapFileJpegChooser(File file){
		if(saveBitmapFileJpegChooser == null){
			saveBitmapFileJpegChooser = new JFileChooser();
			saveBitmapFileJpegChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			FileFilter filter = saveBitmapFileJpegChooser.getFileFilter();
			saveBitmapFileJpegChooser.removeChoosableFileFilter(filter);
			saveBitmapFileJpegChooser.addChoosableFileFilter(getJpegExtFilter());
			saveBitmapFileJpegChooser.setFileHidingEnabled(false);
			
			String lastPath = ApplicationContext.getRestorationBean().getLastPath();
			if(!CommonUtil.isEmpty(lastPath)){
				File currDirPath = new File(lastPath);
				if(currDirPath.isDirectory()){
					saveBitmapFileJpegChooser.setCurrentDirectory(currDirPath);
				}
			}
		}
		
		saveBitmapFileJpegChooser.setSelectedFile(file);
		
		return saveBitmapFileJpegChooser;
	}
	
	@Override
	protected FileDialog getSaveBitmapFileJpegDialog(File file){
		String dir			= null;
		String name			= null; 
		if(file != null){
			dir				= file.getParent();
			name			= file.getName();
		}
		
		if(saveBitmapFileJpegDialog == null){
			saveBitmapFileJpegDialog = new FileDialog(ApplicationContext.getMainWindow());
			saveBitmapFileJpegDialog.setMode(FileDialog.SAVE);
			saveBitmapFileJpegDialog.setTitle(ApplicationContext.getMessage("save.bitmap.jpeg.action.title"));
			saveBitmapFileJpegDialog.setFilenameFilter(getJpegExtFilter());
		}
		
		if(!CommonUtil.isEmpty(dir)){
			saveBitmapFileJpegDialog.setDirectory(dir);
		}
		
		if(!CommonUtil.isEmpty(name)){
			saveBitmapFileJpegDialog.setFile(name);
		}
		
		return saveBitmapFileJpegDialog;
	}
	
	@Override
	protected JFileChooser getSaveBitmapFileJpgChooser(File file){
		if(saveBitmapFileJpgChooser == null){
			saveBitmapFileJpgChooser = new JFileChooser();
			saveBitmapFileJpgChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			FileFilter filter = saveBitmapFileJpgChooser.getFileFilter();
			saveBitmapFileJpgChooser.removeChoosableFileFilter(filter);
			saveBitmapFileJpgChooser.addChoosableFileFilter(getJpgExtFilter());
			saveBitmapFileJpgChooser.setFileHidingEnabled(false);
			
			String lastPath = ApplicationContext.getRestorationBean().getLastPath();
			if(!CommonUtil.isEmpty(lastPath)){
				File currDirPath = new File(lastPath);
				if(currDirPath.isDirectory()){
					saveBitmapFileJpgChooser.setCurrentDirectory(currDirPath);
				}
			}
		}
		
		saveBitmapFileJpgChooser.setSelectedFile(file);
		
		return saveBitmapFileJpgChooser;
	}
	
	@Override
	protected FileDialog getSaveBitmapFileJpgDialog(File file){
		String dir			= null;
		String name			= null; 
		if(file != null){
			dir				= file.getParent();
			name			= file.getName();
		}
		
		if(saveBitmapFileJpgDialog == null){
			saveBitmapFileJpgDialog = new FileDialog(ApplicationContext.getMainWindow());
			saveBitmapFileJpgDialog.setMode(FileDialog.SAVE);
			saveBitmapFileJpgDialog.setTitle(ApplicationContext.getMessage("save.bitmap.jpg.action.title"));
			saveBitmapFileJpgDialog.setFilenameFilter(getJpgExtFilter());
		}
		
		if(!CommonUtil.isEmpty(dir)){
			saveBitmapFileJpgDialog.setDirectory(dir);
		}
		
		if(!CommonUtil.isEmpty(name)){
			saveBitmapFileJpgDialog.setFile(name);
		}
		
		return saveBitmapFileJpgDialog;
	}
	
	@Override
	protected JFileChooser getSaveBitmapFilePngChooser(File file){
		if(saveBitmapFilePngChooser == null){
			saveBitmapFilePngChooser = new JFileChooser();
			saveBitmapFilePngChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			FileFilter filter = saveBitmapFilePngChooser.getFileFilter();
			saveBitmapFilePngChooser.removeChoosableFileFilter(filter);
			saveBitmapFilePngChooser.addChoosableFileFilter(getPngExtFilter());
			saveBitmapFilePngChooser.setFileHidingEnabled(false);
			
			String lastPath = ApplicationContext.getRestorationBean().getLastPath();
			if(!CommonUtil.isEmpty(lastPath)){
				File currDirPath = new File(lastPath);
				if(currDirPath.isDirectory()){
					saveBitmapFilePngChooser.setCurrentDirectory(currDirPath);
				}
			}
		}
		
		saveBitmapFilePngChooser.setSelectedFile(file);
		
		return saveBitmapFilePngChooser;
	}
	
	@Override
	protected FileDialog getSaveBitmapFilePngDialog(File file){
		String dir			= null;
		String name			= null; 
		if(file != null){
			dir				= file.getParent();
			name			= file.getName();
		}
		
		if(saveBitmapFilePngDialog == null){
			saveBitmapFilePngDialog = new FileDialog(ApplicationContext.getMainWindow());
			saveBitmapFilePngDialog.setMode(FileDialog.SAVE);
			saveBitmapFilePngDialog.setTitle(ApplicationContext.getMessage("save.bitmap.png.action.title"));
			saveBitmapFilePngDialog.setFilenameFilter(getPngExtFilter());
		}
		
		if(!CommonUtil.isEmpty(dir)){
			saveBitmapFilePngDialog.setDirectory(dir);
		}
		
		if(!CommonUtil.isEmpty(name)){
			saveBitmapFilePngDialog.setFile(name);
		}
		
		return saveBitmapFilePngDialog;
	}
	
	@Override
	protected JFileChooser getSaveBitmapFileTifChooser(File file){
		if(saveBitmapFileTifChooser == null){
			saveBitmapFileTifChooser = new JFileChooser();
			saveBitmapFileTifChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			FileFilter filter = saveBitmapFileTifChooser.getFileFilter();
			saveBitmapFileTifChooser.removeChoosableFileFilter(filter);
			saveBitmapFileTifChooser.addChoosableFileFilter(getTifExtFilter());
			saveBitmapFileTifChooser.setFileHidingEnabled(false);
			
			String lastPath = ApplicationContext.getRestorationBean().getLastPath();
			if(!CommonUtil.isEmpty(lastPath)){
				File currDirPath = new File(lastPath);
				if(currDirPath.isDirectory()){
					saveBitmapFileTifChooser.setCurrentDirectory(currDirPath);
				}
			}
		}

		
		saveBitmapFileTifChooser.setSelectedFile(file);
        
		return saveBitmapFileTifChooser;
	}
	
	@Override
	protected FileDialog getSaveBitmapFileTifDialog(File file){
		String dir			= null;
		String name			= null; 
		if(file != null){
			dir				= file.getParent();
			name			= file.getName();
		}
		
		if(saveBitmapFileTifDialog == null){
			saveBitmapFileTifDialog = new FileDialog(ApplicationContext.getMainWindow());
			saveBitmapFileTifDialog.setMode(FileDialog.SAVE);
			saveBitmapFileTifDialog.setTitle(ApplicationContext.getMessage("save.bitmap.tif.action.title"));
			saveBitmapFileTifDialog.setFilenameFilter(getTifExtFilter());
		}
		
		if(!CommonUtil.isEmpty(dir)){
			saveBitmapFileTifDialog.setDirectory(dir);
		}
		
		if(!CommonUtil.isEmpty(name)){
			saveBitmapFileTifDialog.setFile(name);
		}
		
		return saveBitmapFileTifDialog;
	}
	
	@Override
	protected JFileChooser getSaveBitmapFileTiffChooser(File file){
		if(saveBitmapFileTiffChooser == null){
			saveBitmapFileTiffChooser = new JFileChooser();
			saveBitmapFileTiffChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			FileFilter filter = saveBitmapFileTiffChooser.getFileFilter();
			saveBitmapFileTiffChooser.removeChoosableFileFilter(filter);
			saveBitmapFileTiffChooser.addChoosableFileFilter(getTiffExtFilter());
			saveBitmapFileTiffChooser.setFileHidingEnabled(false);
			
			String lastPath = ApplicationContext.getRestorationBean().getLastPath();
			if(!CommonUtil.isEmpty(lastPath)){
				File currDirPath = new File(lastPath);
				if(currDirPath.isDirectory()){
					saveBitmapFileTiffChooser.setCurrentDirectory(currDirPath);
				}
			}
		}
		
		saveBitmapFileTiffChooser.setSelectedFile(file);
		
		return saveBitmapFileTiffChooser;
	}
	
	@Override
	protected FileDialog getSaveBitmapFileTiffDialog(File file){
		String dir			= null;
		String name			= null; 
		if(file != null){
			dir				= file.getParent();
			name			= file.getName();
		}
		
		if(saveBitmapFileTiffDialog == null){
			saveBitmapFileTiffDialog = new FileDialog(ApplicationContext.getMainWindow());
			saveBitmapFileTiffDialog.setMode(FileDialog.SAVE);
			saveBitmapFileTiffDialog.setTitle(ApplicationContext.getMessage("save.bitmap.tiff.action.title"));
			saveBitmapFileTiffDialog.setFilenameFilter(getTiffExtFilter());
		}
		
		if(!CommonUtil.isEmpty(dir)){
			saveBitmapFileTiffDialog.setDirectory(dir);
		}
		
		if(!CommonUtil.isEmpty(name)){
			saveBitmapFileTiffDialog.setFile(name);
		}
		
		return saveBitmapFileTiffDialog;
	}
	
	@Override
	protected JFileChooser getSaveEPSFileChooser(File file){
		if(saveEPSFileChooser == null){
			saveEPSFileChooser = new JFileChooser();
			saveEPSFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			FileFilter filter = saveEPSFileChooser.getFileFilter();
			saveEPSFileChooser.removeChoosableFileFilter(filter);
			saveEPSFileChooser.addChoosableFileFilter(getEpsExtFilter());
			
			String lastPath = ApplicationContext.getRestorationBean().getLastPath();
			if(!CommonUtil.isEmpty(lastPath)){
				File currDirPath = new File(lastPath);
				if(currDirPath.isDirectory()){
					saveEPSFileChooser.setCurrentDirectory(currDirPath);
				}
			}
		}
		
		saveEPSFileChooser.setSelectedFile(file);
		
		return saveEPSFileChooser;
	}
	
	@Override
	protected FileDialog getSaveEPSFileDialog(File file){
		String dir			= null;
		String name			= null; 
		if(file != null){
			dir				= file.getParent();
			name			= file.getName();
		}
		
		if(saveEPSFileDialog == null){
			saveEPSFileDialog = new FileDialog(ApplicationContext.getMainWindow());
			saveEPSFileDialog.setMode(FileDialog.SAVE);
			saveEPSFileDialog.setTitle(ApplicationContext.getMessage("save.eps.action.title"));
			saveEPSFileDialog.setFilenameFilter(getEpsExtFilter());
		}
		
		if(!CommonUtil.isEmpty(dir)){
			saveEPSFileDialog.setDirectory(dir);
		}
		
		if(!CommonUtil.isEmpty(name)){
			saveEPSFileDialog.setFile(name);
		}
		
		return saveEPSFileDialog;
	}
	
	@Override
	protected JFileChooser getSaveSettingFileChooser(File file){
		if(saveSettingFileChooser == null){
			saveSettingFileChooser = new JFileChooser();
			saveSettingFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			FileFilter filter = saveSettingFileChooser.getFileFilter();
			saveSettingFileChooser.removeChoosableFileFilter(filter);
			saveSettingFileChooser.addChoosableFileFilter(getTxtExtFilter());
			
			String lastPath = ApplicationContext.getRestorationBean().getLastPath();
			if(!CommonUtil.isEmpty(lastPath)){
				File currDirPath = new File(lastPath);
				if(currDirPath.isDirectory()){
					saveSettingFileChooser.setCurrentDirectory(currDirPath);
				}
			}
		}
		
		saveSettingFileChooser.setSelectedFile(file);
		
		return saveSettingFileChooser;
	}
	
	@Override
	protected FileDialog getSaveSettingFileDialog(File file){
		String dir			= null;
		String name			= null; 
		if(file != null){
			dir				= file.getParent();
			name			= file.getName();
		}
		
		if(saveSettingFileDialog == null){
			saveSettingFileDialog = new FileDialog(ApplicationContext.getMainWindow());
			saveSettingFileDialog.setMode(FileDialog.SAVE);
			saveSettingFileDialog.setTitle(ApplicationContext.getMessage("Save.Settings.action.title"));
			saveSettingFileDialog.setFilenameFilter(getTxtExtFilter());
		}
		
		if(!CommonUtil.isEmpty(dir)){
			saveSettingFileDialog.setDirectory(dir);
		}
		
		if(!CommonUtil.isEmpty(name)){
			saveSettingFileDialog.setFile(name);
		}
		
		return saveSettingFileDialog;
	}
	
	protected FileNameExtensionFilter getTifExtFilter(){
		if(tifExtFilter == null){
			tifExtFilter = new FileNameExtensionFilter(
					"TIF FILE (*.tif)", 
					"tif");
		}
		
		return tifExtFilter;
	}
	
	protected FileNameExtensionFilter getTiffExtFilter(){
		if(tiffExtFilter == null){
			tiffExtFilter = new FileNameExtensionFilter(
					"TIFF FILE (*.tiff)", 
					"tiff");
		}
		
		return tiffExtFilter;
	}
	
	@Override
	protected String getTreeSymbology(){
		String variationPath = ApplicationContext.getMainWindow().getBarcodePlugin().getVariationPath();
		try{
			// Example: "a, b, c" splits into "a", " b" and " c", and index 2 with its first
			// character removed gives "c".
			return variationPath.split("\\x2C")[2].substring(1);
		}catch(Exception e){
			// Any exception, including a null path, fewer than three parts or an empty third part,
			// yields this fixed text, which then starts the default file name.
			return "unkown";
		}
	}
	
	protected FileNameExtensionFilter getTxtExtFilter(){
		if(txtExtFilter == null){
			txtExtFilter = new FileNameExtensionFilter(
					"TEXT FILE (*.txt)", 
					"txt");
		}

		return txtExtFilter;
	}
	
	@Override
	protected File openSaveBitmapFileDialog(File file, String fileExt){
		if(fileExt == null){
			// With a null extension: if no bitmap dialog has been recorded yet, GIF is used;
			// otherwise the value from setFileExt is used.
			if((getLastSaveBitmapFileDialog() == null)
					&&(getLastSaveBitmapFileChooser() == null)){
				fileExt = "gif";
			}else{
				fileExt = getFileExt();
			}
		}
		
		// Reached only when a dialog was recorded earlier and getFileExt is null, for example when
		// setFileExt was never called.
		if(fileExt == null){
			return null;
		}
		
		String trueFile_ext = "";
		
		// The generic pair is fetched first and then replaced in every branch, but fetching still
		// builds both of them and sets their selection.
		JFileChooser chooser = getSaveBitmapFileChooser(file);
		FileDialog fileDialog = getSaveBitmapFileDialog(file);
		
		// Matching is case-sensitive: "PNG" matches no branch and is saved as GIF.
		if(fileExt.equals("png")){
			trueFile_ext = ".png";
			chooser = getSaveBitmapFilePngChooser(file);
			fileDialog = getSaveBitmapFilePngDialog(file);

		}else if(fileExt.equals("jpg")){
			trueFile_ext = ".jpg";
			chooser = getSaveBitmapFileJpgChooser(file);
			fileDialog = getSaveBitmapFileJpgDialog(file);

		}else if(fileExt.equals("jpeg")){
			trueFile_ext = ".jpeg";
			chooser = getSaveBitmapFileJpegChooser(file);
			fileDialog = getSaveBitmapFileJpegDialog(file);
		
		}else if(fileExt.equals("tif")){
			trueFile_ext = ".tif";
			chooser = getSaveBitmapFileTifChooser(file);
			fileDialog = getSaveBitmapFileTifDialog(file);
			
		}else if(fileExt.equals("tiff")){
			trueFile_ext = ".tiff";
			chooser = getSaveBitmapFileTiffChooser(file);
			fileDialog = getSaveBitmapFileTiffDialog(file);

		}else if(fileExt.equals("bmp")){
			trueFile_ext = ".bmp";
			chooser = getSaveBitmapFileBmpChooser(file);
			fileDialog = getSaveBitmapFileBmpDialog(file);
			
		}else{
			trueFile_ext = ".gif";
			chooser = getSaveBitmapFileGifChooser(file);
			fileDialog = getSaveBitmapFileGifDialog(file);

		}
		
		// Recorded before anything is shown, so even a cancelled dialog counts as used, and the
		// next null-extension call reads getFileExt instead of defaulting to GIF.
		setLastSaveBitmapFileChooser(chooser);
		setLastSaveBitmapFileDialog(fileDialog);
		
		if(CommonUtil.isEmpty(trueFile_ext)){
			return null;
		}
		
		File selected	= null;
		// Outside Windows the native AWT dialog is used. FileDialog is modal, so setVisible
		// returns only after the user closes it.
		if(ApplicationContext.isWindows == false){
			String dir		= null;
			String name		= null; 

			fileDialog.setVisible(true);
				
			dir			= fileDialog.getDirectory();
			name		= fileDialog.getFile();
				
			// A cancelled AWT dialog gives a null file name, which ends here with null.
			if(CommonUtil.isEmpty(dir) || CommonUtil.isEmpty(name)){
				return null;
			}
				
			selected = new File(new File(dir), name);
		}else{
			// Any result other than approval, such as a cancel or an error, returns null.
			if(chooser.showSaveDialog(ApplicationContext.getMainWindow()) != JFileChooser.APPROVE_OPTION){
				return null;
			}
	        
			selected = chooser.getSelectedFile();
		}
		
		if(selected == null){
			return null;
		}
		
		// When the helper reports no extension, the format's suffix is appended: "/out/label"
		// chosen for PNG becomes "/out/label.png". A name that already has an extension is kept as
		// typed.
		String file_ext = CommonUtil.getFileExtName(selected, trueFile_ext);
		if(file_ext.length() == 0){
			return new File(selected.getAbsoluteFile()+trueFile_ext);
		}
		return selected;
	}
	
	@Override
	protected File openSaveEPSFileDialog(File file){
		if(ApplicationContext.isWindows == false){
			FileDialog fileDialog = getSaveEPSFileDialog(file);
			
			String dir		= null;
			String name		= null; 
	
			// Blocks until the modal dialog is closed; a cancel leaves the file name null, which
			// is returned as null below.
			fileDialog.setVisible(true);
				
			dir			= fileDialog.getDirectory();
			name		= fileDialog.getFile();
				
			if(CommonUtil.isEmpty(dir) || CommonUtil.isEmpty(name)){
				return null;
			}
				
			File selected = new File(new File(dir), name);
				
			String file_ext = CommonUtil.getFileExtName(selected, ".eps");
			if(file_ext.length() == 0){
				return new File(selected.getAbsoluteFile()+".eps");
			}
			return selected;
		}else{
			JFileChooser chooser = getSaveEPSFileChooser(file);
	        if(chooser.showSaveDialog(ApplicationContext.getMainWindow()) != JFileChooser.APPROVE_OPTION){
	        	return null;
	        }
	        
	        // getSelectedFile is read three times; each read returns the same chooser selection,
	        // because nothing changes it between the reads.
	        if(CommonUtil.getFileExtName(chooser.getSelectedFile()).length() == 0){
	        	return new File(chooser.getSelectedFile().getAbsoluteFile()+".eps");
	        }
	        
	        return chooser.getSelectedFile();
		}
	}
	
	@Override
	protected File openSaveSettingFileDialog(File file){
		if(ApplicationContext.isWindows == false){
			FileDialog fileDialog = getSaveSettingFileDialog(file);
			
			String dir		= null;
			String name		= null; 
	
			fileDialog.setVisible(true);
				
			dir			= fileDialog.getDirectory();
			name		= fileDialog.getFile();
				
			if(CommonUtil.isEmpty(dir) || CommonUtil.isEmpty(name)){
				return null;
			}
				
			File selected = new File(new File(dir), name);
				
			String file_ext = CommonUtil.getFileExtName(selected, ".txt");
			if(file_ext.length() == 0){
				return new File(selected.getAbsoluteFile()+".txt");
			}
			return selected;
		}else{
			JFileChooser chooser = getSaveSettingFileChooser(file);
			if(chooser.showSaveDialog(ApplicationContext.getMainWindow()) != JFileChooser.APPROVE_OPTION){
				return null;
			}	        

			if(CommonUtil.getFileExtName(chooser.getSelectedFile(), ".txt").length() == 0){
				return new File(chooser.getSelectedFile().getAbsoluteFile()+".txt");
			}

			return chooser.getSelectedFile();
		}
	}
	
	/**
	 * Renders the barcode twice, first as PostScript into memory and then as a bitmap encoded as
	 * TIFF. It then writes the header, the PostScript and the TIFF to the file in that order.
	 * Returns false after logging on any failure.
	 */
	private boolean saveEPSWithPrview(BarcodeEPSGraphics2D epsGraphics2d, String barcode, File file){
		FileOutputStream fileOutStream						= null;
		ByteArrayOutputStream byteArrayOutputStream			= null;

		// DOS EPS binary header: magic, PostScript offset/length, WMF offset/length, TIFF offset/length, checksum
		int headLen											= 32;
		// Every header field is a four-byte little-endian integer, the byte order the DOS EPS
		// header uses.
		byte[] headBuffs									= CommonUtil.intTobytesAsLittleEndian(-959196987);
		byte[] headLenBuffs									= CommonUtil.intTobytesAsLittleEndian(headLen);
		// Written twice, for the WMF offset and the WMF length, so the file carries no WMF
		// section.
		byte[] zeroBuffs									= CommonUtil.intTobytesAsLittleEndian(0);
		byte[] unknowBuffs									= CommonUtil.intTobytesAsLittleEndian(65535);
		byte[] epsBuffs										= null;
		byte[] offsetBuffs									= null;
		byte[] epsLenBuffs									= null;
		byte[] tiffBuffs									= null;
		byte[] tiffLenBuffs									= null;

		try{
        	// Page size in points, derived by CommonUtil.inchToPoint from the canvas size; it is
        	// rounded to whole numbers because setupDocument takes ints, and the same numbers
        	// become the preview bitmap's pixel size.
        	Dimension2D epsSize 							= CommonUtil.inchToPoint(CommonUtil.EPS_DPI, this.barcodePluginSupport.canvasSize());
            epsGraphics2d.setCustomHeader(this.barcodePluginSupport.getCustomEPSHeader());
            epsGraphics2d.setBarcodeColorBean(this.barcodePluginSupport.getBcColorBean());

            int width					= (int)Math.round(epsSize.getWidth());
        	int height					= (int)Math.round(epsSize.getHeight());

        	byteArrayOutputStream 		= new ByteArrayOutputStream();

			// The PostScript goes into memory rather than into the file, because its length must
			// be known before the header in front of it can be written.
			epsGraphics2d.setupDocument(byteArrayOutputStream, width, height);
			epsGraphics2d.scale(CommonUtil.EPS_DPI, CommonUtil.EPS_DPI);
			epsGraphics2d.setSetupInfo(this.barcodePluginSupport.getBcColorBean().isOverprint());

			this.barcodePluginSupport.drawBarcode(epsGraphics2d);
			epsGraphics2d.finish();
			
			byteArrayOutputStream.flush();
			// Disposed and cleared, so the next getEpsGraphics2d call builds a fresh instance
			// instead of reusing this one.
			epsGraphics2d.dispose();
			this.epsGraphics2d = null;

			epsBuffs					= byteArrayOutputStream.toByteArray();
			epsLenBuffs					= CommonUtil.intTobytesAsLittleEndian(epsBuffs.length);
			// Example: a 32-byte header followed by 5,000 bytes of PostScript puts the TIFF at
			// offset 5,032, directly after the PostScript, as the write order below requires.
			offsetBuffs					= CommonUtil.intTobytesAsLittleEndian(epsBuffs.length+headLen);
			
			// Closing a ByteArrayOutputStream has no effect; the new buffer gives the TIFF pass an
			// empty stream.
			byteArrayOutputStream.close();
			byteArrayOutputStream		= new ByteArrayOutputStream();
			
	        TIFFImageWriter imageWriter = new TIFFImageWriter();

	        // A new TYPE_3BYTE_BGR image starts black, so it is cleared to white before drawing.
	        BufferedImage timage 		= new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
	        Graphics2D g2d 				= timage.createGraphics();
	        
	        g2d.setBackground(Color.WHITE);
	        g2d.clearRect(0, 0, width, height);
	        // Uses the same scale as the EPS pass, so the preview shows the barcode at the size
	        // and position of the PostScript.
	        g2d.scale(CommonUtil.EPS_DPI, CommonUtil.EPS_DPI);

	        this.barcodePluginSupport.drawBarcode(g2d);
        	g2d.dispose();

			imageWriter.writeImage(timage, byteArrayOutputStream);
			timage						= null;
			
			byteArrayOutputStream.flush();
	        tiffBuffs 					= byteArrayOutputStream.toByteArray();
	        tiffLenBuffs				= CommonUtil.intTobytesAsLittleEndian(tiffBuffs.length);

	        byteArrayOutputStream.close();
	        byteArrayOutputStream		= new ByteArrayOutputStream();
	        
	        // Reached only after both renders succeed, so a failed render never opens or truncates
	        // the target file.
	        CommonUtil.makeDir(file);
	        
	        fileOutStream 				= new FileOutputStream(file);

			// Eight four-byte fields make 32 bytes, equal to headLen, which is also written next
			// as the PostScript offset.
			fileOutStream.write(headBuffs, 0, headBuffs.length);
			fileOutStream.write(headLenBuffs, 0, headLenBuffs.length);
			fileOutStream.write(epsLenBuffs, 0, epsLenBuffs.length);
			fileOutStream.write(zeroBuffs, 0, zeroBuffs.length);
			fileOutStream.write(zeroBuffs, 0, zeroBuffs.length);
			fileOutStream.write(offsetBuffs, 0, offsetBuffs.length);
			fileOutStream.write(tiffLenBuffs, 0, tiffLenBuffs.length);
			fileOutStream.write(unknowBuffs, 0, unknowBuffs.length);
			
			fileOutStream.write(epsBuffs, 0, epsBuffs.length);
			fileOutStream.write(tiffBuffs, 0, tiffBuffs.length);

			fileOutStream.flush();
			fileOutStream.close();
			fileOutStream = null;

		}catch(Exception e){
			// On any exception the localized failure message and the barcode are logged and false
			// is returned; a file already opened for writing is not deleted.
			String msg		= ApplicationContext.getMessage("common.file.save.failed", file);
			ApplicationContext.getBarcodeLogger().error(msg+"\t"+barcode, e);
			
			return false;
		}finally{
			// Closes the stream only when an exception left it open; on success it was closed and
			// set to null above.
			if(fileOutStream != null){
				try{
					fileOutStream.close();
				}catch(IOException ioe){}
			}
		}
		
		return true;
	}
	
	private boolean saveEPSWithoutPrview(BarcodeEPSGraphics2D epsGraphics2d, String barcode, File file){
		// Streams the PostScript straight into the file with no header or preview. The file is
		// opened before drawing, so a failed render leaves it created or truncated.
		FileOutputStream fileOutStream					= null;

		try{
			CommonUtil.makeDir(file);
	        
			fileOutStream 								= new FileOutputStream(file);
        	Dimension2D epsSize 						= CommonUtil.inchToPoint(CommonUtil.EPS_DPI, this.barcodePluginSupport.canvasSize());
        	
            epsGraphics2d.setCustomHeader(this.barcodePluginSupport.getCustomEPSHeader());
            epsGraphics2d.setBarcodeColorBean(this.barcodePluginSupport.getBcColorBean());

			// Same rounding of the point size as the preview path.
			epsGraphics2d.setupDocument(fileOutStream, (int)Math.round(epsSize.getWidth()), (int)Math.round(epsSize.getHeight()));
			epsGraphics2d.scale(CommonUtil.EPS_DPI, CommonUtil.EPS_DPI);
			epsGraphics2d.setSetupInfo(this.barcodePluginSupport.getBcColorBean().isOverprint());

			this.barcodePluginSupport.drawBarcode(epsGraphics2d);
			epsGraphics2d.finish();

			// The graphics object is neither disposed nor cleared here, so the next save reuses
			// it; saveEPSFile gives it a fresh GraphicContext first.
			fileOutStream.close();
			fileOutStream = null;

		}catch(Exception e){
			String msg		= ApplicationContext.getMessage("common.file.save.failed", file);
			ApplicationContext.getBarcodeLogger().error(msg+"\t"+barcode, e);
			
			return false;
		}finally{
			if(fileOutStream != null){
				try{
					fileOutStream.close();
				}catch(IOException ioe){}
			}
		}
		
		return true;
	}
	
	/**
	 * Returns false without writing when there is no plugin support or the EPS graphics object
	 * could not be built; otherwise the preview setting picks the writer.
	 */
	protected boolean saveEPSFile(String barcode, File file){
		if(this.barcodePluginSupport == null){
			return false;
		}
		
		BarcodeEPSGraphics2D epsGraphics2d = getEpsGraphics2d();
		if(epsGraphics2d == null){
			return false;
		}
		// A fresh GraphicContext for each save stops the EPS_DPI scale and other transforms of an
		// earlier save from piling up on a reused graphics object.
		epsGraphics2d.setGraphicContext(new GraphicContext());

        // with preview
		if(ApplicationContext.getPropertyBean().isWithPreview()){
			return saveEPSWithPrview(epsGraphics2d, barcode, file);
        }

        // without preview
		return saveEPSWithoutPrview(epsGraphics2d, barcode, file);
	}
	
	@Override
	public void setBarcodeList(List<String> barcodeList){
		this.barcodeList = barcodeList;
	}
	
	@Override
	public void setExportBean(ExportBean exportBean){
		this.exportBean = exportBean;
	}
	
	@Override
	public void setFileExt(String fileExt){
		this.fileExt = fileExt;
	}
	
	public void setLastSaveBitmapFileChooser(JFileChooser lastSaveBitmapFileChooser){
		// Setting both recorded values back to null makes the next null-extension bitmap save
		// default to GIF again.
		this.lastSaveBitmapFileChooser = lastSaveBitmapFileChooser;
	}
	
	public void setLastSaveBitmapFileDialog(FileDialog lastSaveBitmapFileDialog){
		this.lastSaveBitmapFileDialog = lastSaveBitmapFileDialog;
	}
	
	@Override
	protected String generateDefaultFilePath(){
		String defaultFilePath			= getTreeSymbology();

		if((barcodePluginSupport.getSaveCode() != null)&&(barcodePluginSupport.getSaveCode().length() != 0)){
			defaultFilePath += "_"+barcodePluginSupport.getSaveCode();
		}
		return defaultFilePath;
	}
}
