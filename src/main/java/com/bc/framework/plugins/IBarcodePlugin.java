package com.bc.framework.plugins;

import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.export.ExportBean;

import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.util.List;
import java.util.Map;

import javax.swing.JFormattedTextField;
import javax.swing.JToolBar;

/**
 * <p>
 * Barcode 插件
 * </p>
 * <i>
 * 需要被特定的Barcode系统实现者具体化。
 * </i>
 */
public interface IBarcodePlugin {
	/**
	 * 设置从EPS文件中读取的画布尺寸
	 */
	void setCanvasWidthFromEPS1(Dimension2D size);
	
	/**
	 * 获取从EPS文件中读取的画布尺寸
	 */
	Dimension2D getCanvasSizeFromEPS1();
	
	/**
	 * 获取导出设置
	 */
	ExportBean getExportBean();
	
	/**
	 * <p>
	 * 使用specialOptions中的内容对这个插件进行个性化定制
	 * </p>
	 * 
	 * @param specialOptions 指定的定制内容，注意，这个内容可以为空。
	 */
	void activate(Map<String, String> specialOptions);
	
	/**
	 * <p>
	 * 返回这个插件的工具条
	 * </p>
	 * 
	 * @return 插件工具条
	 */
	JToolBar getPluginToolbar();
	
	
	/**
	 * <p>
	 *	当这个插件预备被弃用时，执行这个方法
	 * </p>
	 */
	void deactivate();
	
	/**
	 * <p>
	 *	插件摧毁操作
	 * </p>
	 */
	void destroy();
	
	/**
	 * <p>
	 *	获取这个插件的颜色属性关联
	 * </p>
	 * 
	 * @return	返回颜色属性关联
	 */
	BarcodePluginFeature getBarcodeColorFeature();
	
	/**
	 * <p>
	 *	获取这个插件的字体属性关联
	 * </p>
	 * 
	 * @return	返回字体属性关联
	 */
	BarcodePluginFeature getBarcodeFontFeature();
	
	/**
	 * <p>
	 *	获取这个插件的字体样式属性关联
	 * </p>
	 * 
	 * @return	返回字体样式属性关联
	 */
	BarcodePluginFeature getBarcodeFontPatternFeature();
	
	/**
	 * <p>
	 *	获取这个插件的静区属性关联
	 * </p>
	 *
	 * @return	返回静区属性关联
	 */
	BarcodePluginFeature getBarcodeQuietzoneFeature();
	
	/**
	 * <p>
	 *	获取这个插件的提示说明属性关联
	 * </p>
	 * 
	 * @return	返回提示说明属性关联
	 */
	BarcodePluginFeature getBarcodeInformationFeature();
	
	/**
	 * <p>
	 *	获取这个插件的符号属性关联
	 * </p>
	 * 
	 * @return	返回符号属性关联
	 */
	BarcodePluginFeature getBarcodeSymbolFeature();
	
	/**
	 * <p>
	 * 	获取这个插件的画布尺寸
	 * </p>
	 * 
	 * @return	返回画布的尺寸
	 */
	Dimension2D canvasSize();

	/**
	 * <p>
	 * 画这个条形码
	 * </p>
	 * 
	 * @param g2 绘图对象
	 */
	void drawBarcode(Graphics2D g2);
	
	
	/**
	 * 使用指定的条码上下文画这个条形码
	 */
	public void drawBarcode(Graphics2D g2,BarcodeContext barcodeContext);
	
	
	/**
	 * Stores the context used by drawBarcode(Graphics2D); drawBarcode(g2, context) receives its
	 * context directly. BitmapExport scales the graphics by the DPI before calling drawBarcode, so
	 * one drawing unit is one inch there. activate() may receive an empty map.
	 */
	public void setBarcodeContext(BarcodeContext barcodeContext);
	
	/**
	 * Returns the context set through setBarcodeContext.
	 */
	public BarcodeContext getBarcodeContext();
	
	/**
	 * <p>
	 * 	保存条形码到EPS文件中
	 * </p>
	 * 
	 */
	void saveBarcodeToEPSFile();
	
	/**
	 * <p>
	 * 	保存条形码到EPS文件中
	 * </p>
	 * 
	 * @param existsFlag 当EPS文件存在时，是否强制另存的标识
	 */
	void saveBarcodeToEPSFile(boolean existsFlag);
	
	/**
	 * <p>
	 * 	生成供存储的条形码字符串
	 * </p>
	 * 
	 * @return	用于存储的条形码的字符串形式
	 */
	String getSaveCode();
	
	/**
	 * <p>
	 * 	保存条形码到二进制的文件中
	 * </p>
	 */
	void saveBarcodeToBitmapFile();
	
	/**
	 * <p>
	 * 	保存条形码到二进制的文件中
	 * </p>
	 * 
	 * @param existsFlag 当文件存在时，是否强制另存的标识
	 */
	void saveBarcodeToBitmapFile(boolean existsFlag);
	
	/**
	 * <p>
	 * 	保存条形码到二进制的文件中
	 * </p>
	 * 
	 * @param existsFlag 当文件存在时，是否强制另存的标识
	 * @param extName 这个条形码应该保存的二进制的扩展名
	 */
	void saveBarcodeToBitmapFile(boolean existsFlag, String extName);
	
	/**
	 * <p>
	 * 该插件是否支持从文本中载入条码的功能 
	 * </p>
	 */
	boolean isSupportLoadFromText();
	
	/**
	 * 从文本中载入条码的帮助信息
	 */
	String loadBarcodeFromTextHelpInfo();
	
	
	/**
	 * <p>
	 * 从文本中载入条码。
	 * </p>
	 * 
	 * @param codes 条码文本列表
	 */
	void loadBarcodeFromText(List<String> codes);
	
	/**
	 * <p>
	 * 这个条形码是否具有扩展码
	 * </p>
	 */
	boolean isExtendChar();
	
	/**
	 * <p>
	 * 当用户使用EPS文件作为条码来源的时候，
	 * 将额外的信息传递到插件。
	 * </p>
	 * 
	 * @param headReader
	 */
	void loadFromEPSHeader(EPSFileHeadReader headReader);
	/**
	 * <p>
	 * 初始化这个插件，并形成插件的内容容器。<br>
	 * 提供默认的布局或者默认的操作。
	 * </p>
	 * 
	 */
	void initialization();

	/**
	 * <p>
	 * 增加插件监听者
	 * </p>
	 * 
	 * @param listener 监听者
	 */
	void addBarcodePluginListener(BarcodePluginListener listener);
	
	/**
	 * <p>
	 * 移除插件监听者
	 * </p>
	 * 
	 * @param listener 监听者
	 */
	void removeBarcodePluginListener(BarcodePluginListener listener);
	
	/**
	 * <p>
	 * 获取插件的子类的变异特性的默认扩展名.
	 * </p>
	 */
	String getVariationPath();
	
	/**
	 * <p>
	 * 设置插件的子类的变异特性的默认扩展名.
	 * </p>
	 * 
	 * @param path
	 */
	void setVariationPath(String path);
	
	/**
	 * Checks if is serial saving.
	 *
	 * @return true, if is serial saving
	 */
	boolean isSerialSaving();
	
	/**
	 * <p>
	 * 返回插件检测器保存的结果.
	 * </p>
	 */
	boolean[] getInputTextFieldFocus();
	
	/**
	 * <p>
	 * 保存条形码为与设置文件对应的文件。
	 * </p>
	 * 这个文件侧重于记录条形码的相对环境信息，并不存储条形码的完整信息
	 */
	void saveBarcodeToSettingsFile();
	
	/**
	 * <p>
	 * 保存一个临时的EPS文件。
	 * </p>
	 */
	void saveBarcodeToTempEPSFile();
	
	/**
	 * <p>
	 * 将条码保存到EPS文件中.
	 * </p>
	 */
	public void saveSerializeBarcodeToEPSFile();
	
	/**
	 * <p>
	 * 用户自定义的EPS文件头
	 * </p>
	 */
	public Map<String,String> getCustomEPSHeader();
	
	/**
	 * <p>
	 * 检测該插件是否支持字体样式面板.
	 * </p>
	 */
	boolean isSupportFontPattern();
	
	/**
	 * <p>
	 * 返回主要数据的文本框实例.
	 * </p>
	 */
	JFormattedTextField getJftfMainData();
	
	/**
	 * <p>
	 * 返回第二数据的文本框实例.
	 * </p>
	 */
	JFormattedTextField getJftfSecondData();
	
	/**
	 * <p>
	 * 返回第三数据的文本框实例.
	 * </p>
	 */
	JFormattedTextField getJftfThirdData();
	
	/**
	 * <p>
	 * 返回附加数据的文本框实例.
	 * </p>
	 */
	JFormattedTextField getJftfAddOnData();
	
	/**
	 * <p>
	 * 返回校验码数据的文本框实例.
	 * </p>
	 */
	JFormattedTextField getJftfCheckCodeData();
	
	/**
	 * <p>
	 * 返回固定数据的文本框实例.
	 * </p>
	 */
	JFormattedTextField getJftfFixData();
}
