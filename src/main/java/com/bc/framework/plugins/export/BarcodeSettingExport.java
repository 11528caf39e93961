package com.bc.framework.plugins.export;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.BarcodePluginSupport;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;
import java.util.Iterator;

/**
 * <p>
 * 条码设置数据导出的助手.
 * </p>
 * 将条码设置保存为设置文件. <br/>
 */
public class BarcodeSettingExport extends GeneralExport {

	/**
	 * 创建一个新的 {@link BarcodeSettingExport} 实例.
	 * 
	 * @param barcodePluginSupport 条码插件的支持
	 */
	public BarcodeSettingExport(BarcodePluginSupport barcodePluginSupport) {
		super(barcodePluginSupport);
	}

	/**
	 * 导出条码设置为设置文件.
	 * 
	 */
	@Override
	public boolean export(boolean saveAs) {
		File file = null;
		String defaultFile = generateDefaultFilePath();
		if( CommonUtil.isEmpty(defaultFile) ) return false;
		// The dialog opens whether saveAs is true or false, so this export never reuses a
		// remembered path.
		file = openSaveSettingFileDialog(new File(defaultFile));

		if( file == null ){
			return false;
		}
		
		if( !saveBarcodeSettingFile(file) ){//Save File
			CommonUtil.error(ApplicationContext.getMainWindow(), ApplicationContext.getMessage("common.file.save.failed", file));
			return false;						
		}else{
			ApplicationContext.getRestorationBean().setLastPath(file.getParent());//Save Path.
			Object[] vals = { file.getName(), file.getParent() };
			String msg = ApplicationContext.getMessage("common.file.save.success", vals);
			CommonUtil.message(msg);
		}
		return true;
	}


	/**
	 * <p>
	 * 保存条形码为与设置文件对应的文件。<br>
	 * 这个文件侧重于记录条形码的相对环境信息，并不存储条形码的完整信息.<br>
	 * <br>
	 * 文件依次写入 Creator、版本、CreationDate、Copyright 头信息，
	 * 随后写入用户自定义的EPS文件头.
	 * </p>
	 * 
	 * @param file 目标文件
	 * @return 保存成功返回true，否则返回false
	 */
	protected boolean saveBarcodeSettingFile(File file) {
		try {
			CommonUtil.makeDir(file);

			if (!file.exists()) {
				file.createNewFile();
			}

			// FileWriter truncates an existing file, so earlier contents are replaced rather than
			// appended to.
			FileWriter fileWriter = new FileWriter(file);
			if (ApplicationContext.isPlus) {
				fileWriter.write("%%" + "Creator:AccuBarcode Pro Plus"
						+ CommonUtil.getLineSeparator());
			} else {
				fileWriter.write("%%" + "Creator:AccuBarcode Pro"
						+ CommonUtil.getLineSeparator());
			}
			fileWriter.write("%%"
					+ ApplicationContext.getMessage("accuBarcode.versionLab")
					+ " " + CommonUtil.getLatestVersion()
					+ CommonUtil.getLineSeparator());
			fileWriter.write("%%CreationDate:" + new Date()
					+ CommonUtil.getLineSeparator());
			fileWriter.write("%%"
					+ "Copyright:Copyright(c)2010 Example Corp"
					+ CommonUtil.getLineSeparator());

			// 保存用户自定义的EPS文件头
			if( barcodePluginSupport.getCustomEPSHeader() != null ){
				// Two blank lines separate the fixed header from the custom entries.
				fileWriter.write(CommonUtil.getLineSeparator());
				fileWriter.write(CommonUtil.getLineSeparator());
				Iterator<String> iter = barcodePluginSupport.getCustomEPSHeader().keySet().iterator();
				while (iter.hasNext()) {
					String headerName = iter.next();
					// Entries whose name or value is empty are skipped; a name "Lot" with value
					// "42" is written as %Lot: 42, with a single percent sign.
					if( CommonUtil.isEmpty(headerName) ){
						continue;
					}
					String headerValue = barcodePluginSupport.getCustomEPSHeader().get(headerName);
					if( CommonUtil.isEmpty(headerValue) ){
						continue;
					}
					fileWriter.write("%"+headerName+": "+headerValue+CommonUtil.getLineSeparator());
				}
			}
			
			fileWriter.close();
			return true;
		} catch (Exception e) {
			// Any exception while creating the folder or writing becomes false, which export turns
			// into the error dialog.
			return false;
		}

	}  
}
