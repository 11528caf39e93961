/*
 * Supplies the shared base for MaxiCode barcode plugins. It builds a toolbar with a read-only
 * input field, an options button and a help button, and calls the subclass check whenever the
 * field's document changes. It fixes the symbol geometry through MaxicodeSymbolBean, which reports
 * a constant width, and disables the matching SymbolPanel controls. drawBarcode copies the
 * context's beans into one reused painter, takes the matrix and display text from the subclass
 * hooks, then draws. Messages come from a lazily loaded "MaxiCode" resource bundle.
 */
package com.bc.plugins.MaxiCode;

import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.resources.ImageIcons;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.quietzone.MultipleBean;
import com.bc.framework.ui.quietzone.QuietzoneBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * MaxiCode矩阵式二维条码插件父类
 * 
 */
public abstract class AccuMaxiCodePluginBase extends BarcodePluginSupport
		implements DocumentListener, FocusListener  {

	/**
	 * Shared by all instances; loaded on the first getResourceMessage call with the locale current
	 * at that moment.
	 */
	private static ResourceBundle resourceBundle = null;


	/** 绘图画家程序 */
	private AccuMaxiCodePainter painter = new AccuMaxiCodePainter(this);

	/** 控件面板组件 */

	protected JLabel jlbinput;

	protected JFormattedTextField jtxtInput; // 文本输入框
	
	protected JButton jbtShow; // 设置对话框
	
	protected AccuMaxiCode maxicode = new AccuMaxiCode();

	/** 条型码符号参数，包含各种控制值 */
	private MaxicodeSymbolBean Maxicode_SymbolBean;

	/**
	 * ResourceBundle.getString throws MissingResourceException when the key is absent.
	 */
	public static String getResourceMessage(String key) {
		if (resourceBundle == null) {
			resourceBundle = ResourceBundle.getBundle("MaxiCode", Locale
					.getDefault());
		}
		return resourceBundle.getString(key);
	}

	/**
	 * Fills {0}-style placeholders of the looked-up pattern with arg via MessageFormat.
	 */
	public static String getResourceMessage(String key, Object[] arg) {
		return MessageFormat.format(getResourceMessage(key), arg);
	}
	
	public AccuMaxiCodePluginBase() {
		setLeftQuietZone(0.05000000074505806);
		setTopQuietZone(0.05000000074505806);
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bc.framework.plugins.BarcodePluginSupport#initToolBar()
	 */
	@Override
	protected void initToolBar() {
		// Field is fixed at 250×22 and not editable by the user, but programmatic text changes
		// still fire the document listener and so check().
		jlbinput = new JLabel(getResourceMessage("com.bc.plugins.MaxiCode.MaxiCodePluginBase.jlbinput"));
		jtxtInput = new JFormattedTextField();
		jtxtInput.setMaximumSize(new Dimension(250, 22));
		jtxtInput.setMinimumSize(new Dimension(250, 22));
		jtxtInput.getDocument().addDocumentListener(this);
		jtxtInput.addFocusListener(this);
		jtxtInput.setEditable(false);
		getPluginToolbar().add(jlbinput);
		getPluginToolbar().add(jtxtInput);
		getPluginToolbar().addSeparator();
		// Options button delegates to the subclass's setSpecialDialog.
		jbtShow = CommonUtil.createToolBarButton(new AbstractAction() {

			/**
			 * serialVersionUID
			 */
			private static final long serialVersionUID = 7004289396094343921L;

			public void actionPerformed(ActionEvent e) {
				setSpecialDialog();
			}
		}, ImageIcons.TOOLBAR_OPTIONS);
		jbtShow.setToolTipText(getResourceMessage("com.bc.plugins.MaxiCode.MaxiCodePluginBase.jbtShow"));
		getPluginToolbar().add(jbtShow);
		// jbtHelp is inherited; it is added after the options button, and clicking it calls
		// setHelpInfro.
		getPluginToolbar().add(jbtHelp);
		jbtHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AccuMaxiCodePluginBase.this.setHelpInfro();
			}});
	}
	
	/**
	 * 显示帮助信息
	 */
	protected abstract void setHelpInfro();
	

	/**
	 * 设置对话框
	 */
	
	protected abstract void setSpecialDialog();
	
	/**
	 * 检测输入合法性
	 */
	@Override
	protected abstract void check();
	
	/**
	 * 取得输入数据
	 */
	
	protected abstract String getDisplay();
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bc.framework.plugins.BarcodePluginSupport#createFontBean()
	 */
	@Override
	protected FontBean createFontBean() {
		// The superclass bean is discarded; the returned bean uses plain 9-point Dialog with both
		// 1D and 2D readable text hidden.
		super.createFontBean();
		FontBean fontBean = new FontBean();
		fontBean.setFont(new Font("Dialog", Font.PLAIN, 9));
		// 设置不显示可读数据
		fontBean.setHide1DText(true);
		fontBean.setHide2DText(true);
		return fontBean;
	}

	/**
	 * Gets the group of all beans and panels. This group is used in the process
	 * of barcode's creation or updating.
	 * 
	 * @return gets the symbol feature.
	 */
	@Override
	public BarcodePluginFeature getBarcodeSymbolFeature() {
		// calculate symbol-width
		double swidth = this
				.getBcSymbolBean()
				.unitToSymbolWidthInch(
						this.getBcSymbolBean().getUnitWidthBean().getCurValue(),
						this.getBcSymbolBean().getRatioBean().getCurValue());
		double swidthMin = this.getBcSymbolBean()
				.unitToSymbolWidthInch(
						this.getBcSymbolBean().getUnitWidthBean().getMin(),
						this.getBcSymbolBean().getRatioBean().getMin());
		double swidthMax = this.getBcSymbolBean()
				.unitToSymbolWidthInch(
						this.getBcSymbolBean().getUnitWidthBean().getMax(),
						this.getBcSymbolBean().getRatioBean().getMax());
		this.getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
		this.getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
		this.getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
		this.getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001);

		// calculate bar-height
		this
				.getBcSymbolBean()
				.getBarHeightInch()
				.setCurValue(
						this.getBcSymbolBean()
								.unitToSymbolWidthInch(
										this.getBcSymbolBean()
												.getUnitWidthBean()
												.getCurValue(), 2.0));

		// The superclass feature is built after the width and height values are set. The first
		// SymbolPanel found then gets this bean and has its geometry controls disabled, since
		// those values are fixed.
		BarcodePluginFeature feature = super.getBarcodeSymbolFeature();
		// accommodation several SymbolPanel properties
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if (feature.getPanelFeatures()[i] instanceof SymbolPanel) {
				SymbolPanel panel = (SymbolPanel) feature.getPanelFeatures()[i];
				panel.setSymbolBean(this.getBcSymbolBean());
				panel.setRatioEnable(false);
				panel.setUnitWithEnable(false);
				panel.setSymbolWidthEnable(false);
				panel.setBarHeightEnable(false);
				panel.setHorMagEnable(false);
				panel.setVerMagEnable(false);
				break;
			}
		}
		return feature;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bc.framework.plugins.BarcodePluginSupport#createSymbolBean()
	 */
	@Override
	protected SymbolBean createSymbolBean() {
		Maxicode_SymbolBean = new MaxicodeSymbolBean();
		if (Maxicode_SymbolBean == null) {
			return null;
		}
		
		// 符号元素宽度 (unit-width)
		Maxicode_SymbolBean.getUnitWidthBean().setMin(0.0012499999720603228);
		Maxicode_SymbolBean.getUnitWidthBean().setMax(0.20000000298023224);
		Maxicode_SymbolBean.getUnitWidthBean().setCurValue(0.033330000936985016);
		Maxicode_SymbolBean.getUnitWidthBean().setIncrease(0.0010000000474974513);

		// 条码条高度
		Maxicode_SymbolBean.getBarHeightInch().setMin(0.0);
		Maxicode_SymbolBean.getBarHeightInch().setMax(12.0);
		Maxicode_SymbolBean.getBarHeightInch().setCurValue(1.0);
		Maxicode_SymbolBean.getBarHeightInch().setIncrease(0.001);

		// 边框
		Maxicode_SymbolBean.getFrameWidthInch().setMin(0.0);
		Maxicode_SymbolBean.getFrameWidthInch().setMax(0.5);
		Maxicode_SymbolBean.getFrameWidthInch().setCurValue(0.0);
		Maxicode_SymbolBean.getFrameWidthInch().setIncrease(0.009999999776482582);

		// maxicode符号的像素尺寸
		Maxicode_SymbolBean.setPixelSizeInch(0.00041666667675599456);

		// 计算推荐的符号宽度
		Maxicode_SymbolBean.computeSuggestedUnitWidth();
		// 计算推荐的条空比减少量
		Maxicode_SymbolBean.computeSuggestedBarReduction();
		// 计算推荐的宽窄条比率
		Maxicode_SymbolBean.computeSuggestedWNRatio();

		// Reduction may range from -0.00125 to 0.016665 inch and starts at getSBRInch(), read
		// after the computeSuggested calls; the painter uses half of it.
		Maxicode_SymbolBean.getReductionBean().setMin(-0.005 / 4);
		Maxicode_SymbolBean.getReductionBean().setMax(0.016665);
		Maxicode_SymbolBean.getReductionBean().setCurValue(
				Maxicode_SymbolBean.getSBRInch());
		Maxicode_SymbolBean.getReductionBean().setIncrease(0.0001);

		return Maxicode_SymbolBean;
	}

	/**
	 * 取得MaxiCode 编码
	 * 
	 * @return
	 */
	protected abstract boolean[][] getMaxicode();
	
	/**
	 * 取得和MaxiCode编码相匹配的数据
	 * @return
	 */
	
	protected abstract int[][] getCircle();
	
	/**
	 * Define symbol bean for MaxiCode.
	 */
	public class MaxicodeSymbolBean extends SymbolBean {

		/**
		 * 返回固定的元素宽度 (unit-width)
		 */
		@Override
		public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
			// Always returns 0.03333 whatever width and ratio are passed.
			double unitWidthInch = 0.03333;

			return unitWidthInch;
		}

		/**
		 * 返回固定的符号宽度
		 */
		@Override
		public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
			// Always returns 1.0 whatever unit width and ratio are passed.
			double symbolWidthInch = 1.0;

			return symbolWidthInch;
		}
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bc.framework.plugins.BarcodePluginSupport#drawBarcode(java.awt.Graphics2D,
	 *      com.bc.framework.plugins.BarcodeContext)
	 */
	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		// barcodeContext is set only for this draw and reset to null once painter.draw returns.
		this.barcodeContext = barcodeContext;
		painter.setColorBean(barcodeContext.getColorBean());
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setFontBean(barcodeContext.getFontBean());
		painter.setInformationBean(barcodeContext.getInformationBean());
		painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
		// 输入要绘制的二维编码编码矩阵数据
		painter.setEncode(getMaxicode());
		// 输入要绘制的条形码对应要显示的文本
		painter.setDisplay(getDisplay());
		painter.draw(g2d);
		this.barcodeContext = null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bc.framework.plugins.BarcodePluginSupport#fromTextLine(int, java.lang.String
	 * )
	 */
	@Override
	public FromTextLineError fromTextLine(int count, String barcode) {
		// Records only the line number and data; the returned error object holds no validation
		// result.
		FromTextLineError fromTextLineError = new FromTextLineError();
		fromTextLineError.setData(barcode);
		fromTextLineError.setLine(count);
		return fromTextLineError;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bc.framework.plugins.BarcodePluginSupport#generation(java.lang.String)
	 */
	@Override
	public boolean generation(String barcode) {
		// Always reports false.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bc.framework.plugins.BarcodePluginSupport#getExportBean()
	 */
	@Override
	public ExportBean getExportBean() {
		// No export bean is provided.
		return null;
	}

	/**
	 * 取得用于保存的编码文本，非法文件名字符替换为 x
	 */
	public String getSaveCode() {
		// Each run of question mark, backslash, asterisk, angle bracket, colon, slash, double
		// quote or vertical bar becomes one x; e.g. "a//b" becomes "axb".
		String str = jtxtInput.getText()
				.replaceAll("(\\x3F|\\x5C|\\x2A|\\x3E|\\x3C|\\x3A|\\x2F|\\x22|\\x7C)+",
						"x");
		// The cleaned text is passed through the inherited getSaveCode(String) overload.
		str = getSaveCode(str);
		return str;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bc.framework.plugins.BarcodePluginSupport#getSerialNumber(java.lang.String)
	 */
	@Override
	public String getSerialNumber(String barcode) {
		// Null or empty input gives null.
		if (barcode == null || barcode.length() == 0)
			return null;

		String str = barcode;
		// Input longer than 9 characters keeps only its last 8; e.g. "0123456789" becomes
		// "23456789", while a 9-character value is kept whole.
		if (barcode.length() > 9)
			str = barcode.substring(barcode.length() - 8);
		str = str
				.replaceAll("(\\x3F|\\x5C|\\x2A|\\x3E|\\x3C|\\x3A|\\x2F|\\x22|\\x7C)+",
						"x");
		return str;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent
	 * )
	 */
	public void changedUpdate(DocumentEvent e) {
		// Attribute changes, inserts and removals all run the same check().
		check();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent
	 * )
	 */
	public void insertUpdate(DocumentEvent e) {
		check();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent
	 * )
	 */
	public void removeUpdate(DocumentEvent e) {
		check();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bc.framework.plugins.BarcodePluginSupport#getJftfMainData()
	 */
	@Override
	public JFormattedTextField getJftfMainData() {

		// Exposes the read-only input field as the plugin's main data field.
		return this.jtxtInput;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(FocusEvent e) {
		// Gaining focus on the input field sets flag 0 and clears flag 1 of the inherited
		// flagFocus array.
		if (e.getSource().equals(jtxtInput)) {
			flagFocus[0] = true;
			flagFocus[1] = false;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	public void focusLost(FocusEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bc.framework.plugins.BarcodePluginSupport#getEncoder()
	 */
	@Override
	public AbstractBarcodeEncoder getEncoder() {
		// No encoder is provided.
		return null;
	}

	@Override
	protected QuietzoneBean createQuietzoneBean() {
		// Starts from the inherited bean and replaces the horizontal and vertical settings with
		// identical MultipleBean values.
		QuietzoneBean qb=super.createQuietzoneBean();
		qb.setQuietzoneHor(new MultipleBean(4, 0, 10));
		qb.setQuietzoneVer(new MultipleBean(4, 0, 10));
		return qb;
	}
}
