/*
 * Saves the barcode as an EPS file. The target comes from a save dialog when saveAs is set or no
 * path is remembered; otherwise ApplicationContext.lastSaveFilePath is reused without asking. Only
 * an existing file picked in the dialog triggers an overwrite question. A successful save
 * remembers the path, so the next plain save writes to the same file silently.
 */
package com.bc.framework.plugins.export;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.BarcodePluginSupport;

import java.io.File;

import javax.swing.JOptionPane;

/**
 * <p>
 * EPS 数据导出的助手.
 * </p>
 * 将内容保存为 EPS 格式的文件.<br/>
 */
public class EpsExport extends GeneralExport {

	/**
	 * 创建一个新的 {@link EpsExport} 实例.
	 * 
	 * @param barcodePluginSupport
	 *        条码插件的支持
	 */
	public EpsExport(BarcodePluginSupport barcodePluginSupport) {
		super(barcodePluginSupport);
	}

	/**
	 * 导出条码内容为EPS文件.
	 * 
	 */
	@Override
	public boolean export(boolean saveAs) {
		File file = null;

		String defaultFile = generateDefaultFilePath();
		if( CommonUtil.isEmpty(defaultFile) ) return false;
		if( saveAs ){
			file = openSaveEPSFileDialog(new File(defaultFile));
		}else if( CommonUtil.isEmpty(ApplicationContext.lastSaveFilePath) ){
			file = openSaveEPSFileDialog(new File(defaultFile));
		}else{
			file = new File(ApplicationContext.lastSaveFilePath);
		}
		
		if( file == null ){
			return false;
		}
		CommonUtil.makeDir(file);

		// Overwriting is confirmed whenever the file was chosen in the dialog.
		if( ( saveAs || CommonUtil.isEmpty(ApplicationContext.lastSaveFilePath) ) && file.exists() ){
			String msg = ApplicationContext.getMessage("common.file.override.message", file.getAbsolutePath());
			// Answering No cancels the export before anything is written; any other answer
			// proceeds.
			if( CommonUtil.question(msg) == JOptionPane.NO_OPTION )
				return false;
		}
	

		if (saveEPSFile(barcodePluginSupport.getSaveCode(), file)) {
			// The success message appears only for files picked in the dialog; repeat saves to the
			// remembered path stay quiet.
			if( saveAs || CommonUtil.isEmpty(ApplicationContext.lastSaveFilePath) ){
				Object[] mm={file.getName(), file.getParent()};
				String msg = ApplicationContext.getMessage("common.file.save.success", mm);
				CommonUtil.message(msg);
			}
			ApplicationContext.getRestorationBean().setLastPath(file.getParent());//Save Path.
			ApplicationContext.lastSaveFilePath = file.getAbsolutePath();
		}else{
			String msg = ApplicationContext.getMessage("common.file.save.failed", file.getAbsolutePath());
			CommonUtil.message(msg);

		}
		
		// The result comes from the superclass export, not from whether saveEPSFile succeeded.
		return super.export(saveAs);
	}

}
