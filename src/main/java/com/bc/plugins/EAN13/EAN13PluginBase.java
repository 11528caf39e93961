/*
 * Implements an EAN-13 barcode plugin. It builds a toolbar where main data, a check code and an
 * optional 2- or 5-digit add-on are entered. It validates text loaded from files, EPS headers or
 * the toolbar, and measures and paints the symbol. activate reads an optional prefix argument,
 * limits the main field to the digits the prefix leaves over, and registers both fields with the
 * coordinator through one shared EAN13Checker. checkFromText is the common line parser behind
 * generation, getSerialNumber and fromTextLine. canvasSize stores origin offsets and text anchor
 * points in inherited fields, and drawBarcode hands the current beans and strings to EAN13Painter.
 */
package com.bc.plugins.EAN13;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.FontBounds;
import com.bc.framework.MultipleRegexVerifier;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.resources.ImageIcons;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.AdditionalTextBean;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.fontpattern.FontPatternBean;
import com.bc.framework.ui.option.OptionsBean;
import com.bc.framework.ui.option.UpcEanOptionsDialog;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * The plugin also listens to focus on its own main and add-on fields, so focusGained can record
 * which one the user entered last. Subclasses adjust it through getCheckerSpecialType,
 * setSpecialVersion and the prefix argument.
 */
public class EAN13PluginBase extends BarcodePluginSupport implements FocusListener {

	/**
	 * Toolbar label for the main field, created lazily by getJlbMain; activate replaces its text
	 * with the label plus the prefix.
	 */
	private JLabel jlbMain;
	private JLabel jlbAdd;

	/**
	 * Renders the symbol; it shares optionsBean with the encoder and gets fresh beans and strings
	 * on every drawBarcode call.
	 */
	private EAN13Painter					painter;
	/**
	 * Keys under which the main and add-on texts are written to EPS headers by
	 * setupCustomEPSHeader and read back by fromEPSHeader.
	 */
	private static final String				HEADER_NAME_EAN13_MAINSTRING	= "EAN13 MainString";
	private static final String				HEADER_NAME_EAN13_ADDSTRING		= "EAN13 AddString";
	/**
	 * Besides naming a header field, this is the map key that generation and getSerialNumber read
	 * for fixed text; checkFromText in this class never stores it, so that value is null unless an
	 * override adds it.
	 */
	protected static final String			HEADER_NAME_ISSN_FIXSTRING		= "EAN13 FixString";

	/**
	 * Reused by getExportBean, which overwrites its fields on each call and returns the same
	 * instance.
	 */
	protected ExportBean					EAN13ExportBean;
	protected JButton						jbtUPCEANFont;

	/**
	 * Bundle cache shared by all instances, filled on the first lookup.
	 */
	private static ResourceBundle			resourceBundle					= null;
	/**
	 * Prefix as given in the activation argument, with hyphens kept for display and for replacing
	 * a leading *; prefixValue is the same text without hyphens and counts toward the 12 data
	 * digits.
	 */
	protected String						prefixString;
	protected String						prefixValue;
	/**
	 * Data digits of an EAN-13 code without its check digit.
	 */
	protected final int						EAN_13_LENGTH					= 12;

	/**
	 * Digits typed into the main field: 12 minus the prefix digits, set by activate.
	 */
	protected int							maxLength						= EAN_13_LENGTH;
	protected String						mainText;
	/**
	 * Add-on text last read by check().
	 */
	protected String						addOnText;

	/**
	 * Passed to the checker, the painter and the help text; when true, canvasSize also reserves
	 * room for the encoder's special string above the bars.
	 */
	private boolean							specialVersion;

	private String							specialString;

	/**
	 * Looks a key up in the EAN13 bundle for the default locale. The bundle is loaded once, so a
	 * later change of default locale has no effect, and a missing key throws
	 * MissingResourceException.
	 */
	public static String getResourceMessage(String key) {
		if (resourceBundle == null) {
			resourceBundle = ResourceBundle.getBundle("EAN13", Locale.getDefault());
		}
		return resourceBundle.getString(key);
	}

	/**
	 * Fills the placeholders of the looked-up pattern with the given arguments through
	 * MessageFormat.
	 */
	public static String getResourceMessage(String key, Object[] arg) {
		return MessageFormat.format(getResourceMessage(key), arg);
	}

	/**
	 * The options bean is created first because the painter here, and the encoder in activate, are
	 * both pointed at this one instance, so changes made in the options dialog reach both.
	 */
	public EAN13PluginBase() {
		optionsBean = new OptionsBean();
		optionsBean.setFirstLetterSameSizeEnabled(true);

		painter = new EAN13Painter(this);
		painter.setOptionsBean(optionsBean);
		EAN13ExportBean = new ExportBean();

		// Default quiet zones; canvasSize adds them on both sides of the content when it sizes the
		// frame.
		this.setLeftQuietZone(0.25);
		this.setTopQuietZone(0.01f);
	}

	/**
	 * Starts a session for the current arguments: it clears the prefix and the fields, rebuilds
	 * the main-field document and verifiers for the prefix length, and reinstalls the
	 * coordinator's boxes.
	 */
	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		this.getEncoder().setOptionsBean(optionsBean);

		// Reset before reading args, so a prefix from an earlier activation does not survive when
		// the new args have none.
		prefixValue = "";
		prefixString = "";

		getJftfMainData().setText("");
		getJftfCheckCodeData().setText("");
		getJftfAddOnData().setText("");

		// Runs later on the event queue, so focus and caret are set after the current activation
		// finishes; the field was just emptied, so the caret normally lands at 0.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {

				EAN13PluginBase.this.getJftfMainData().requestFocusInWindow();

				if (EAN13PluginBase.this.getJftfMainData().getText() != null) {
					EAN13PluginBase.this.getJftfMainData().setCaretPosition(EAN13PluginBase.this.getJftfMainData().getText().length());
				}
				else {
					EAN13PluginBase.this.getJftfMainData().setCaretPosition(0);
				}

			}

		});

		StringBuilder builder = new StringBuilder();

		builder.append(getResourceMessage("EAN13.plugin.toolbar.main.label"));

		if (args.containsKey("prefix")) {
			prefixString = args.get("prefix");
		}

		if (CommonUtil.isEmpty(prefixString) == false) {
			builder.append(" ");
			builder.append(prefixString);
			// Hyphens only group the prefix for display; for example, prefix "978-3" gives
			// prefixValue "9783", which is four digits counted against the 12.
			prefixValue = prefixString.replace("-", "");
		}

		getJlbMain().setText(builder.toString());

		// For example, with prefixValue "978" the user types 9 digits; without a prefix, 12.
		maxLength = EAN_13_LENGTH - prefixValue.length();
		// The document caps input at maxLength and rejects non-digits with the resource error
		// message. It also receives the add-on field and a character class that matches space, '|'
		// and hyphen.
		MyDocuments mainDataDoc = new MyDocuments(maxLength, "[\\x20||\\x2D]+", true, getJftfAddOnData());
		mainDataDoc.setVerifier("\\d+", getResourceMessage("EAN13.plugin.jtxtMainData.generation.error"));

		getJftfMainData().setDocument(mainDataDoc);

		// Requires exactly maxLength digits, for example "[\d]{9}" for a three-digit prefix.
		MultipleRegexVerifier mainVeriger = new MultipleRegexVerifier(new String[] { "[\\d]{" + maxLength + "}" }, new String[] { "[\\x20||\\x2D]+" }, null);

		// One checker, holding the prefix and both fields, serves the main and the add-on box, so
		// a change in either field is judged against both values.
		EAN13Checker checker = new EAN13Checker(this.getEncoder());
		checker.setEan13Prefix(prefixValue);
		checker.setEan13PrefixString(prefixString);
		checker.setMainData(this.getJftfMainData());
		checker.setAddOnData(this.getJftfAddOnData());

		checker.setSpecialVersion(this.isSpecialVersion());
		checker.setSpecialType(getCheckerSpecialType());

		// Removes boxes from any earlier activation; without this, repeated activations would
		// register the same fields twice.
		this.coordinator.removeAll();

		coordinator.addTextBox(getJftfMainData(), mainVeriger, true, null, checker, getJftfCheckCodeData());

		// The empty middle alternative lets an empty add-on match, as well as exactly 2 or 5
		// digits.
		MultipleRegexVerifier vericar = new MultipleRegexVerifier(new String[] { "[\\d]{2}||[\\d]{5}" }, null);

		this.coordinator.addTextBox(getJftfAddOnData(), vericar, false, null, checker, getJftfCheckCodeData());

		// Status bar shows the expected input format while this plugin is active.
		ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.ean13.input.format"));
	}

	/**
	 * Lays the toolbar out from left to right: main label, main field, check code field, add-on
	 * label and field, options button and help button. Both data fields report focus changes to
	 * this object.
	 */
	@Override
	protected void initToolBar() {
		getPluginToolbar().add(getJlbMain());

		getJftfMainData().addFocusListener(this);

		getPluginToolbar().add(getJftfMainData());

		getPluginToolbar().add(getJftfCheckCodeData());

		jlbAdd = new JLabel(getResourceMessage("EAN13.plugin.toolbar.Add-ON.label"));
		getPluginToolbar().add(jlbAdd);

		// Add-on field holds at most five characters, limited to digits by the verifier.
		MyDocuments addDoc = new MyDocuments(5);

		addDoc.setVerifier("[\\d]+", getResourceMessage("EAN13.plugin.jtxtAddData.generation.error"));

		getJftfAddOnData().setDocument(addDoc);

		getJftfAddOnData().addFocusListener(this);

		// Fixed 60x22 size, so the toolbar layout does not stretch the short add-on field.
		getJftfAddOnData().setMaximumSize(new Dimension(60, 22));
		getJftfAddOnData().setMinimumSize(new Dimension(60, 22));
		getPluginToolbar().add(getJftfAddOnData());

		jbtUPCEANFont = CommonUtil.createToolBarButton(new AbstractAction() {

			private static final long	serialVersionUID	= -3375598116815034051L;

			@Override
			public void actionPerformed(ActionEvent e) {

				// Opens the UPC/EAN options dialog on the shared optionsBean; afterwards the
				// barcode is redrawn only when readyToShow is set.
				UpcEanOptionsDialog aboutDialog = new UpcEanOptionsDialog(ApplicationContext.getMainWindow());

				CommonUtil.toCenterOwner(aboutDialog);

				aboutDialog.setOptionBean(optionsBean);
				aboutDialog.showDialogText();

				if (!readyToShow) {
					return;
				}

				fireBarcodePluginReadyEvent();

			}

		}, ImageIcons.TOOLBAR_OPTIONS);
		jbtUPCEANFont.setToolTipText(getResourceMessage("com.bc.plugins.EAN13.toolbar.special"));
		getPluginToolbar().add(jbtUPCEANFont);

		getPluginToolbar().add(jbtHelp);
		jbtHelp.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				setHelpInfro();

			}

			// Builds the help text each time the dialog opens, so it reflects the current prefix
			// and special-version state.
			private void setHelpInfro() {
				String helpMessage = getHelpInfo();
				BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
				helpDialog.setTextMessage(helpMessage);
				helpDialog.setMainData(EAN13PluginBase.this.getJftfMainData());
				CommonUtil.toCenterOwner(helpDialog);
				helpDialog.setVisible(true);
			}
		});
	}

	/**
	 * Builds the help example by trimming "123456789012" so that prefix plus example make 12
	 * digits, then computes the check digit. With no prefix this gives 8 (1234567890128); with
	 * prefix "978" the example becomes "123456789" and 978123456789 gives 7. The normal help is
	 * wrapped in the special help when isSpecialVersion is true. It is then wrapped in the example
	 * message with the help, the digit count, the digits and the check digit.
	 */
	protected String getHelpInfo() {
		String helpMessage = null;
		String defaultString = "123456789012";
		if (!CommonUtil.isEmpty(prefixValue)) {
			defaultString = defaultString.substring(0, defaultString.length() - prefixValue.length());
		}
		String ean13Checkcode = calcEAN13Checkcode(prefixValue + defaultString);

		helpMessage = getResourceMessage("com.bc.plugins.ean13.normal.help");
		if (isSpecialVersion() == true) {
			helpMessage = getResourceMessage("com.bc.plugins.ean13.special.help", new Object[] { helpMessage });
		}
		helpMessage = getResourceMessage("com.bc.plugins.ean13.help.example", new Object[] { helpMessage, defaultString.length(), defaultString, ean13Checkcode });

		return helpMessage;
	}

	/**
	 * Recomputes the symbol-width range from the unit-width and ratio ranges before the base class
	 * builds the feature, so the panel shows widths that fit the encoder's module count. The first
	 * SymbolPanel then gets this bean with its ratio control disabled, since createSymbolBean pins
	 * the ratio at 2.
	 */
	@Override
	public BarcodePluginFeature getBarcodeSymbolFeature() {
		/**
		 * 重载条码基类的条码符号特征，重新设定条码符号特征的输入范围
		 */
		double swidth = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getCurValue(), getBcSymbolBean().getRatioBean().getCurValue());
		double swidthMin = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMin(), getBcSymbolBean().getRatioBean().getMin());
		double swidthMax = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMax(), getBcSymbolBean().getRatioBean().getMax());

		getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
		getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);

		getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
		getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001);
		BarcodePluginFeature feature = super.getBarcodeSymbolFeature();

		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if (feature.getPanelFeatures()[i] instanceof SymbolPanel) {

				SymbolPanel panel = (SymbolPanel) (feature.getPanelFeatures()[i]);
				panel.setSymbolBean(getBcSymbolBean());
				panel.setRatioEnable(false);
				break;
			}
		}
		return feature;
	}

	/**
	 * Sets the EAN-13 input ranges, which are in inches by the accessor names. X runs from 0.0032
	 * to 0.052 and starts at 0.013; bar height can reach 11.99, the frame 0.5, and the ratio is
	 * fixed at 2.
	 */
	@Override
	protected SymbolBean createSymbolBean() {
		SymbolBean symbolBean = new EAN13SymbolBean();
		symbolBean.getUnitWidthBean().setMin(0.0032f);
		symbolBean.getUnitWidthBean().setMax(0.0520f);
		symbolBean.getUnitWidthBean().setCurValue(0.013f);

		symbolBean.getUnitWidthBean().setIncrease(0.001f);

		symbolBean.getBarHeightInch().setMin(0.03125f);
		symbolBean.getBarHeightInch().setMax(11.99);
		symbolBean.getBarHeightInch().setCurValue(0.939f);
		symbolBean.getBarHeightInch().setIncrease(0.001f);

		symbolBean.getFrameWidthInch().setMin(0);
		symbolBean.getFrameWidthInch().setMax(0.5f);
		symbolBean.getFrameWidthInch().setCurValue(0);
		symbolBean.getFrameWidthInch().setIncrease(0.01f);

		symbolBean.getRatioBean().setMin(2);
		symbolBean.getRatioBean().setMax(2);
		symbolBean.getRatioBean().setCurValue(2);
		symbolBean.getRatioBean().setIncrease(0);

		symbolBean.setPixelSizeInch(1.0f / 2400f);

		symbolBean.computeSuggestedUnitWidth();

		// The suggestions run after the pixel size is set and before the reduction bean is
		// configured, because that bean's current value is read from getSBRInch.
		symbolBean.computeSuggestedBarReduction();
		symbolBean.computeSuggestedWNRatio();

		symbolBean.getReductionBean().setMin(-0.0016);
		symbolBean.getReductionBean().setMax(0.026);
		symbolBean.getReductionBean().setCurValue(symbolBean.getSBRInch());
		symbolBean.getReductionBean().setIncrease(0.0001);

		symbolBean.getVerMagBean().setMin(3);
		symbolBean.getVerMagBean().setMax(1277);
		symbolBean.getVerMagBean().setCurValue(100);

		symbolBean.getHorMagBean().setMin(24);

		return symbolBean;
	}

	/**
	 * Converts between X and the total symbol width through the encoder's module count for the
	 * ratio. With a count N, an X of 0.013 gives a width of 0.013·N, and dividing that width by N
	 * gives back 0.013.
	 */
	private class EAN13SymbolBean extends SymbolBean {
		/**
		 * 覆盖基类的转换方法，对于没有固定的X数值的条码符号，用这种方法可以实现X与条码符号宽度的转换
		 */
		@Override
		public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
			double unitWidthInch = 0.0f;
			unitWidthInch = (symbolWidthInch / getEncoder().getXNumber(ratio));
			return unitWidthInch;
		}

		/**
		 * 覆盖基类的转换方法，对于没有固定的X数值的条码符号，用这种方法可以实现X与条码符号宽度的转换
		 */
		@Override
		public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
			double symbolWidthInch = 0.0f;
			symbolWidthInch = (unitWidthInch * getEncoder().getXNumber(ratio));
			return symbolWidthInch;
		}
	}

	/**
	 * Gives the painter the context's beans, the special string and the two texts, then paints;
	 * barcodeContext is set only for the length of the call and reset to null afterwards.
	 */
	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		// Font pattern text is refreshed from the encoder's current pattern before each paint.
		getBcFontPatternBean().setFontPatternText(getEncoder().getStrFontPattern());

		this.barcodeContext = barcodeContext;
		painter.setColorBean(barcodeContext.getColorBean());
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setFontBean(barcodeContext.getFontBean());
		painter.setInformationBean(barcodeContext.getInformationBean());
		painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
		painter.setSpecialVersion(this.isSpecialVersion());
		// The painter receives the encoder's special string, not this class's specialString field.
		painter.setSpecialString(this.getEncoder().getSpecialString());

		String mianCode = "";
		String addCode = "";

		// When EPS is drawn with altered data, a fixed sample main code is used and each add-on
		// digit becomes '1', keeping its length; for example, "12345" becomes "11111".
		if (ApplicationContext.drawEPS == true && ApplicationContext.dataAlteredType) {
			mianCode = "1234567890128";
			addCode = getJftfAddOnData().getText().trim();
			addCode = addCode.replaceAll("[\\d]", "1");
		}
		else {
			// Otherwise the main text comes from the font bean rather than straight from the main
			// field.
			mianCode = getBcFontBean().getMainText();
			addCode = getJftfAddOnData().getText().trim();
		}
		painter.setEncoder(getEncoder());
		painter.setMainString(mianCode);
		painter.setAddOnString(addCode);

		painter.draw(g2d);
		this.barcodeContext = null;

	}

	protected String getMainData() {
		return mainText;
	}

	/**
	 * Turns off the ignore-space, ignore-hyphen, ignore-special-character and ignore-parentheses
	 * options on every FontPanel in the base feature, since the loop does not stop at the first
	 * one.
	 */
	@Override
	protected BarcodePluginFeature createFontFeature() {
		BarcodePluginFeature feature = super.createFontFeature();
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if (feature.getPanelFeatures()[i] instanceof FontPanel) {

				FontPanel panel = (FontPanel) (feature.getPanelFeatures()[i]);
				panel.setFontBean(getBcFontBean());
				panel.setIgnoreSpaceEnabled(false);
				panel.setIgnoreHyphensEnabled(false);
				panel.setIgnoreSpecialCharacterEnabled(false);
				panel.setIgnoreParenthesesEnabled(false);
			}
		}

		return feature;
	}

	/**
	 * Restores the fields from an EPS header written by setupCustomEPSHeader; a header without the
	 * main key is rejected and no field is changed.
	 */
	@Override
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		if (header.contrains(HEADER_NAME_EAN13_MAINSTRING) == false) {
			return false;
		}
		// Cleared first, so a header without the add-on key does not leave the previous add-on in
		// place.
		getJftfAddOnData().setText("");
		if (header.contrains(HEADER_NAME_EAN13_ADDSTRING) == true) {
			getJftfAddOnData().setText(header.getHeaderString(HEADER_NAME_EAN13_ADDSTRING));
		}

		getJftfMainData().setText(header.getHeaderString(HEADER_NAME_EAN13_MAINSTRING));

		return true;
	}

	/**
	 * Parses a line without collecting its parts; fromTextLine uses this form.
	 */
	protected boolean checkFromText(String barcode) {
		return this.checkFromText(barcode, null);
	}

	/**
	 * Parses one line into main and add-on parts and, on success, stores them as "Main Code" and
	 * "Addon Code". barcodes is cleared first, so it is empty whenever false is returned. With no
	 * prefix, "1234567890128", "12345678901234", "123456789012|12345" and "1234567890128,12" all
	 * give main "123456789012", with the add-ons "", "34", "12345" and "12".
	 */
	protected boolean checkFromText(String barcode, Hashtable<String, String> barcodes) {
		if (barcodes != null) {
			barcodes.clear();
		}

		String tmpBarcode = barcode;
		if (tmpBarcode == null) {
			return false;
		}

		tmpBarcode = tmpBarcode.trim();

		int prefixLength = this.prefixValue.length();
		int fPos = tmpBarcode.indexOf("*");
		int lPos = tmpBarcode.lastIndexOf("*");
		// 忽略第一部分支持*缺省处理
		if (tmpBarcode.startsWith("*") && fPos == lPos) {
			// Only a single * at the start is expanded. A lone * elsewhere stays and then acts as
			// the separator, and two or more of them fail the one-separator rule below.
			tmpBarcode = tmpBarcode.replace("*", this.prefixString);
		}

		if (CommonUtil.isEmpty(tmpBarcode)) {
			return false;
		}
		// Only printable ASCII from space to tilde is allowed, so tabs or non-ASCII characters
		// reject the line.
		if (tmpBarcode.matches("[\\x20-\\x7E]+") == false) {
			return false;
		}

		// Deleting digits and hyphens leaves only the separator characters. An empty result means
		// no separator; anything longer than one character means mixed or repeated separators,
		// which are rejected. Note that a literal "|" is kept and so acts as a separator.
		String splitChar = tmpBarcode.replaceAll("[\\d\\x2D]+", "");
		String mainText = "";
		String encodeMainText = "";
		String addOnText = "";

		if (CommonUtil.isEmpty(splitChar)) {
			// 不存在MainData+AddOn分割符

			mainText = tmpBarcode;
		}
		else {

			if (splitChar.length() != 1) {
				// 存在MainData+AddOn分割符号，但多种字符
				return false;
			}
			// A line may not start with the separator; a separator at the end is simply removed,
			// which leaves no add-on.
			if (tmpBarcode.startsWith(splitChar)) {
				return false;
			}
			if (tmpBarcode.endsWith(splitChar)) {
				mainText = tmpBarcode.replace(splitChar, "");
			}
			else {
				// With exactly one separator inside the line, the split gives two non-empty parts:
				// the main text and the add-on.
				String[] sliptStrings = tmpBarcode.split(Pattern.quote(splitChar));
				mainText = sliptStrings[0];
				addOnText = sliptStrings[1];
			}
		}

		// Digits that count toward the code are the prefix digits plus the main text without
		// hyphens.
		encodeMainText = this.prefixValue + mainText.replaceAll("[\\x2D]", "");

		// Fewer than 12 digits cannot form a code, so an 11-digit line fails here.
		if (encodeMainText.length() < 12) {
			return false;
		}

		// An add-on set off by a separator must have 2 or 5 characters.
		if (CommonUtil.isEmpty(addOnText) == false) {
			if (addOnText.length() != 2 && addOnText.length() != 5) {
				return false;
			}
		}

		int encodeMainTextLength = encodeMainText.length();
		int mainTextLength = mainText.length();
		int addOnTextLength = addOnText.length();
		int totalLength = encodeMainTextLength + addOnTextLength;

		// Allowed totals are 12 or 13 main digits (without or with a check digit), alone or
		// followed by a 2- or 5-digit add-on: 12, 13, 14, 15, 17 or 18.
		if (totalLength != 12 && totalLength != 12 + 1 && totalLength != 12 + 2 && totalLength != 12 + 3 && totalLength != 12 + 5 && totalLength != 12 + 6) {
			return false;
		}

		// Without a separator, digits beyond the main code are split off as the add-on. Totals of
		// 14 or 17 mean there is no check digit, so the add-on starts at index 12; totals of 15 or
		// 18 mean there is one, so it starts at 13. For example, "123456789012812" gives add-on
		// "12" and main "1234567890128".
		if (addOnTextLength == 0) {
			if (encodeMainTextLength == 12 + 2 || encodeMainTextLength == 12 + 5) {
				addOnText = encodeMainText.substring(12);
				mainText = mainText.substring(0, mainTextLength - addOnText.length());
			}
			if (encodeMainTextLength == 12 + 3 || encodeMainTextLength == 12 + 6) {
				addOnText = encodeMainText.substring(13);
				mainText = mainText.substring(0, mainTextLength - addOnText.length());
			}
		}
		// 重新计算mainText的原因是单独输入附加码时，主码落到2+5或3+6时可以分割出来
		encodeMainText = this.prefixValue + mainText.replaceAll("[\\x2D]", "");
		encodeMainTextLength = encodeMainText.length();
		mainTextLength = mainText.length();

		// After the split, the main part must have 12 or 13 digits. For example,
		// "123456789012345|12" passes the total test with 17 digits but fails here with a 15-digit
		// main part.
		if (encodeMainTextLength != 12 && encodeMainTextLength != 12 + 1) {
			return false;
		}

		// A 13-digit main part is taken to end in a check digit, which is removed. Trailing
		// non-digits such as a hyphen go first, so "1234567890128-" becomes "123456789012".
		if (encodeMainTextLength == 12 + 1) {
			// 如果存在校验码，则需要删除掉校验码
			char mainTextLastChar = mainText.charAt(mainText.length() - 1);
			if (!String.valueOf(mainTextLastChar).matches("[\\d]")) {
				while (!String.valueOf(mainTextLastChar).matches("[\\d]")) {
					if (mainText.length() <= 0) {
						return false;
					}
					if (mainText.length() <= 1) {
						return false;
					}
					mainText = mainText.substring(0, mainText.length() - 1);
					mainTextLastChar = mainText.charAt(mainText.length() - 1);
				}
			}
			mainText = mainText.substring(0, mainText.length() - 1);
		}

		if (prefixLength > 0) {
			// 存在激活参数
			if (!encodeMainText.startsWith(this.prefixValue)) {
				return false;
			}
		}

		mainText = mainText.substring(prefixString.length());
		// Hashtable rejects null values, but both parts are at least empty strings at this point.
		if (barcodes != null) {
			barcodes.put("Main Code", mainText);
			barcodes.put("Addon Code", addOnText);
		}
		return true;
	}

	/**
	 * Loads a parsed line into the toolbar fields and fires the ready event; a line that fails to
	 * parse changes nothing and returns false.
	 */
	@Override
	public boolean generation(String barcode) {
		Hashtable<String, String> barcodes = new Hashtable<String, String>();
		if (this.checkFromText(barcode, barcodes)) {

			String mainText = barcodes.get("Main Code");

			String addOnText = barcodes.get("Addon Code");

			String fixText = barcodes.get(HEADER_NAME_ISSN_FIXSTRING);

			// The add-on is filled before the main field, and the fix field is filled only for
			// checker type 4.
			getJftfAddOnData().setText(addOnText);

			getJftfMainData().setText(mainText);

			if (getCheckerSpecialType() == 4) {

				getJftfFixData().setText(fixText);
			}
			fireBarcodePluginReadyEvent();
			return true;
		}
		return false;

	}

	/**
	 * Splits main plus fix text so that the last five characters become both start and stop of a
	 * one-step range. Everything before them is the leading text, and the add-on follows. For
	 * example, main "123456789012" gives before "1234567", start and stop "89012"; five characters
	 * or fewer leave before empty.
	 */
	@Override
	public ExportBean getExportBean() {

		String mainText = getJftfMainData().getText();
		String fixText = getJftfFixData().getText();
		String addOnText = getJftfAddOnData().getText();
		mainText = mainText + fixText;
		int beforePos = 0;
		if (mainText.length() > 5) {
			beforePos = mainText.length() - 5;
		}
		String beforeText = mainText.substring(0, beforePos);
		String middleText = mainText.substring(beforePos);
		String afterText = addOnText;
		EAN13ExportBean.setBefore(beforeText);
		EAN13ExportBean.setStart(middleText);
		EAN13ExportBean.setStep("1");
		EAN13ExportBean.setStop(middleText);
		EAN13ExportBean.setAfter(afterText);

		return EAN13ExportBean;

	}

	/**
	 * Returns null for an empty line and "No data" for one that fails checkFromText. Otherwise it
	 * joins, with no separators, the main text, any fix text, the add-on, and the check code in
	 * between. The check code is taken from the toolbar field with '/' turned into '-', not from
	 * the parsed line.
	 */
	@Override
	public String getSerialNumber(String barcode) {
		if (barcode.length() == 0) {
			return null;
		}
		Hashtable<String, String> barcodes = new Hashtable<String, String>();
		if (this.checkFromText(barcode, barcodes)) {

			String mainText = barcodes.get("Main Code");
			String checkCodeText = getJftfCheckCodeData().getText().replace("/", "-");
			String fixText = barcodes.get(HEADER_NAME_ISSN_FIXSTRING);
			String addOnText = barcodes.get("Addon Code");
			if (fixText != null) {
				return mainText + fixText + checkCodeText + addOnText;
			}
			return mainText + checkCodeText + addOnText;

		}

		return "No data";
	}

	/**
	 * The main field is written as typed, and the add-on key is written in every case, trimmed and
	 * possibly empty; fromEPSHeader reads an empty value back as an empty add-on.
	 */
	@Override
	protected void setupCustomEPSHeader(Map<String, String> header) {
		header.put(HEADER_NAME_EAN13_MAINSTRING, getJftfMainData().getText());
		if (getJftfAddOnData().getText().trim().length() != 0 || getJftfAddOnData().getText().trim().equals("")) {
			header.put(HEADER_NAME_EAN13_ADDSTRING, getJftfAddOnData().getText().trim());

		}
	}

	/**
	 * Computes a mod-11 check character for 7 or 9 digits, the ISSN and ISBN-10 lengths. Weights
	 * run from length+1 down to 2, and the result is 11 minus the sum mod 11, with 10 shown as X
	 * and 11 as 0; other lengths or non-digits give null. For example, "0317847" gives
	 * 0·8+3·7+1·6+7·5+8·4+4·3+7·2 = 120, 120 mod 11 = 10 and 11-10 = 1.
	 */
	public String clacSpecialCheckcode(String code) {
		char[] base = new char[code.length()];
		for (int j = 0; j < code.length(); j++) {
			base[j] = code.charAt(j);
		} // 实际数字
		int x, y, w, checknum = 0; // w 为权重
		y = base.length;
		if (y != 7 && y != 9) {
			return null;
		}
		if (code.matches("\\d+") == false) {
			return null;
		}

		x = 1;
		w = y + 1;
		while (x <= y) {
			// Subtracting 48, the code of '0', turns the digit character into its value.
			checknum = checknum + (base[x - 1] - 48) * w;
			x++;
			w--;
		}
		checknum = 11 - checknum % 11;
		if (checknum == 10) {
			return "X";
		}
		if (checknum == 11) {
			return "0";
		}
		return String.valueOf(checknum);

	}

	/**
	 * Computes the EAN/UPC check digit. Scanning from the right, digits at odd positions are
	 * weighted 3 and the others 1, and the result is what brings the sum up to a multiple of 10.
	 * For "123456789012", 3·(2+0+8+6+4+2) = 66 plus 1+9+7+5+3+1 = 26 makes 92, so the check digit
	 * is 8. A non-digit makes new Integer throw NumberFormatException, and an empty string gives
	 * "0".
	 */
	protected String calcEAN13Checkcode(String s) {
		boolean odd = true;
		int sumodd = 0;
		int sum = 0;
		int c;
		for (int i = (s.length() - 1); i >= 0; i--) {
			if (odd) {
				sumodd += new Integer(s.charAt(i) + "").intValue();
			}
			else {
				sum += new Integer(s.charAt(i) + "").intValue();
			}
			odd = !odd;
		}
		sum = (sumodd * 3) + sum;

		c = (int) mod(sum, 10);

		// A remainder of 0 stays 0 instead of becoming 10, so the result is always one digit.
		if (c != 0) {

			c = (10 - (c));
		}

		return c + "";

	}

	/**
	 * Floored modulo on doubles: the quotient is rounded, then lowered by one if rounding went up,
	 * which gives floor(a/b). mod(92,10): 9.2 rounds to 9, so the result is 2. mod(96,10): 9.6
	 * rounds to 10, which is above 9.6, so 9 is used and the result is 6. mod(-3,10): -0.3 rounds
	 * to 0, so -1 is used and the result is 7.
	 */
	protected static double mod(double a, double b) {

		double f = a / b;
		double i = Math.round(f);

		if (i > f) {
			i--;
		}

		return a - (b * i);
	}

	/**
	 * Marks the barcode invalid and clears the check code first, so every early return leaves the
	 * plugin not ready. Ready fires only when the main field holds exactly maxLength digits once
	 * spaces and hyphens are removed, and the add-on is empty or has exactly 2 or 5 digits. With
	 * no prefix, "1234 5678-9012" passes.
	 */
	@Override
	protected void check() {
		fireBarcodePluginInvalidEvent();
		getJftfCheckCodeData().setText("");
		String inputCode = getJftfMainData().getText();

		if (inputCode == null) {
			return;
		}
		inputCode = inputCode.replaceAll("[\\x20\\x2D]+", "");

		if (CommonUtil.isEmpty(inputCode)) {
			return;
		}

		if (!inputCode.matches("\\d{" + maxLength + "}")) {
			return;
		}
		// Stores the add-on in the shared field as a side effect.
		addOnText = getJftfAddOnData().getText();
		if (CommonUtil.isEmpty(addOnText) == false) {
			if (!addOnText.matches("(\\d{2})||(\\d{5})")) {
				return;
			}
		}

		fireBarcodePluginReadyEvent();
	}

	/**
	 * Joins main plus fix text, the check code and any non-blank add-on with underscores, such as
	 * "123456789012_8_12", then passes the result to the inherited getSaveCode(String).
	 */
	public String getSaveCode() {
		String str = getJftfMainData().getText();

		String fixText = getJftfFixData().getText();
		if (str != null) {
			str = str + fixText;
			str = str + "_" + getJftfCheckCodeData().getText();
			if (!getJftfAddOnData().getText().trim().equals("")) {

				str = str + "_" + getJftfAddOnData().getText();
			}

		}
		str = getSaveCode(str);
		return str;
	}

	/**
	 * Offers a single font name to the font pattern panel.
	 */
	@Override
	protected FontPatternBean createFontPatternBean() {
		/**
		 * 字符样式，条码基类中并没有实现，因此在这里创建了面板支持
		 */
		FontPatternBean fontPatternBean = new FontPatternBean();
		String[] fontList = { "AccuEan13PT24" };
		fontPatternBean.setFontNames(fontList);
		return fontPatternBean;
	}

	/**
	 * Picks the OCR-B barcode font under its family name for the platform, at 9 points, and falls
	 * back to Dialog. The loop stops at the first match; if the system font list is empty, the
	 * font stays null.
	 */
	@Override
	protected FontBean createFontBean() {
		super.createFontBean();
		FontBean fontBean = new FontBean();
		String[] fontName = ApplicationContext.loadSystemFont();
		Font font = null;
		if (ApplicationContext.isWindows) {
			for (int i = 0; i < fontName.length; i++) {
				if (fontName[i].equals("OCRB Bar Code Pro")) {
					font = new Font("OCRB Bar Code Pro", Font.PLAIN, 9);
					break;
				}
				else {
					font = new Font("Dialog", Font.PLAIN, 9);
				}
			}
		}
		else {
			for (int i = 0; i < fontName.length; i++) {
				if (fontName[i].equals("BarCodeProOCRB")) {
					font = new Font("BarCodeProOCRB", Font.PLAIN, 9);
					break;
				}
				else {
					font = new Font("Dialog", Font.PLAIN, 9);
				}

			}
		}
		fontBean.setFont(font);

		return fontBean;
	}

	/**
	 * Wraps checkFromText in a line report. Null, empty or unparsable input is marked as an error
	 * of type 4; otherwise the report carries only the data and the line number.
	 */
	@Override
	public FromTextLineError fromTextLine(int count, String barcode) {
		FromTextLineError fromTextLineError = new FromTextLineError();
		fromTextLineError.setData(barcode);
		fromTextLineError.setLine(count);

		if (barcode != null && barcode.length() != 0 && checkFromText(barcode)) {
			return fromTextLineError;
		}

		fromTextLineError.setError(true);
		fromTextLineError.setType(4);
		return fromTextLineError;
	}


	/**
	 * flagFocus[0] and flagFocus[1] record whether the main or the add-on field gained focus last;
	 * focus on any other component leaves them unchanged.
	 */
	@Override
	public void focusGained(FocusEvent arg0) {
		if (arg0.getSource().equals(this.getJftfMainData())) {

			flagFocus[0] = true;
			flagFocus[1] = false;
		}
		else if (arg0.getSource().equals(this.getJftfAddOnData())) {

			flagFocus[0] = false;
			flagFocus[1] = true;
		}

	}

	@Override
	public void focusLost(FocusEvent arg0) {
	}

	/**
	 * Sizes the canvas. It starts from the bar box (symbol width by bar height times rows) and
	 * widens the x and y extents for the special string, the main text, quiet zones, the frame and
	 * the additional texts. It then adds the information block and crop marks, and stores the
	 * origin offset and each text's anchor relative to the top-left corner.
	 */
	@Override
	public Dimension2D canvasSize() {
		BarcodeContext tmpBarcodeContext = this.getBarcodeContext();
		FontBean fontBean = tmpBarcodeContext.getFontBean();
		SymbolBean symbolBean = tmpBarcodeContext.getSymbolBean();

		this.showCornerInRound = symbolBean.isShowCornerInRound();

		// The encoder is set up with the current beans before unitToSymbolWidthInch, which asks
		// the encoder for its module count.
		this.initEncoder(fontBean, symbolBean);

		double unitWidth = symbolBean.getUnitWidthBean().getCurValue();
		double frameUnitWidth = symbolBean.getFrameWidthInch().getCurValue();
		double ratio = symbolBean.getRatioBean().getCurValue();

		double barWidth = symbolBean.unitToSymbolWidthInch(unitWidth, ratio);
		symbolBean.getSymbolWidthInch().setCurValue(barWidth);
		symbolBean.getBarHeightInch().setRows(for2D_Rows);
		// Quiet zones are recomputed from the current X before the frame calculation below uses
		// them.
		resetQuietZone(unitWidth);
		double barHeight = symbolBean.getBarHeightInch().getCurValue() * for2D_Rows;
		
		double addTextX1 = 0.0f;
		double addTextX2 = 0.0f;
		double addTextY1 = 0.0f;
		double addTextY2 = 0.0f;

		double canvasWidth = barWidth;
		double canvasHeight = barHeight;

		double xMaxNumber = barWidth;
		double yMaxNumber = barHeight;
		double yMinNumber = 0.0f;
		double xMinNumber = 0.0f;
		double difference = 0.0f;

		double mainTextX = 0;
		double mainTextY = 0;
		double specialTextX = 0;
		double specialTextY = 0;

		FontBounds specialMetrics2D = new FontBounds();
		Graphics graphics = fontBean.getGraphics();
		AdditionalTextBean additionalTextBean1 = null;
		AdditionalTextBean additionalTextBean2 = null;
		AdditionalTextBean[] additionalTextBeans = tmpBarcodeContext.getAdditionalBeans();

		// g2d is kept between calls and taken from the main window's canvas only when unset; it is
		// used to measure every text.
		if (g2d == null) {
			g2d = (Graphics2D) ApplicationContext.getMainWindow().getCanvasGraphics();
		}

		if (this.isSpecialVersion()) {
			specialMetrics2D = CommonUtil.getFontBounds(g2d, fontBean.getFont(), this.getEncoder().getSpecialString());
			// The special string is centred over 95 modules. With X 0.013 that span is 1.235, so a
			// string 1.0 wide starts at 0.1175; a wider string gets a negative x and widens the
			// box to the left.
			specialTextX = (95 * unitWidth - specialMetrics2D.getWidth()) / 2.0f;

			xMinNumber = xMinNumber < specialTextX ? xMinNumber : specialTextX;

			if (xMaxNumber < (specialTextX + specialMetrics2D.getWidth())) {
				xMaxNumber = (specialTextX + specialMetrics2D.getWidth());
			}
		}

		// When additional beans exist, the array must hold at least one; the points array gets one
		// slot per bean used, up to two.
		if (additionalTextBeans != null) {
			additionalTextBean1 = additionalTextBeans[0];
			additionalTextPoint = new Point2D[1];
			if (additionalTextBeans.length > 1) {
				additionalTextBean2 = additionalTextBeans[1];
				additionalTextPoint = new Point2D[2];
			}
		}

		boolean hideText1D = fontBean.isHide1DText();
		// An empty display text is treated as hidden.
		if (CommonUtil.isEmpty(fontBean.getText())) {
			hideText1D = true;
		}

		boolean textAbove = fontBean.isTextAbove();

		// Text above the bars, hidden text and a non-numeric main text are always laid out outside
		// the bars.
		if (textAbove || hideText1D) {
			fontBean.setShowTextout(true);
		}

		if (fontBean.getMainText() != null && !fontBean.getMainText().matches("[\\d]+")) {
			fontBean.setShowTextout(true);
		}

		// 自动检测
		if (!fontBean.isShowTextout()) {
			// Otherwise text goes outside when six digits measure wider than 43 modules; with X
			// 0.013 the limit is 0.559.
			String sixChars = "123456";
			FontBounds metrics2D = CommonUtil.getFontBounds(g2d, fontBean.getFont(), sixChars);
			double shortBarwidth = unitWidth * 43;

			fontBean.setShowTextout(metrics2D.getWidth() > shortBarwidth);
		}
		// An additional text counts only when its bean, its text and a non-zero length are all
		// present.
		boolean haveAdditionalText1 = additionalTextBean1 != null;
		if (haveAdditionalText1) {
			haveAdditionalText1 = additionalTextBean1.getText() != null;
		}
		if (haveAdditionalText1) {
			haveAdditionalText1 = additionalTextBean1.getText().length() > 0;
		}
		boolean haveAdditionalText2 = additionalTextBean2 != null;
		if (haveAdditionalText2) {
			haveAdditionalText2 = additionalTextBean2.getText() != null;
		}
		if (haveAdditionalText2) {
			haveAdditionalText2 = additionalTextBean2.getText().length() > 0;
		}

		if (graphics == null) {
			graphics = ApplicationContext.getMainWindow().getCanvasGraphics();
		}
		fontBean.setGraphics(graphics);

		FontBounds mainFontBounds = new FontBounds();
		FontBounds addFontBounds1 = new FontBounds();
		FontBounds addFontBounds2 = new FontBounds();

		/**
		 * 计算文本之外的尺寸或位置，
		 */
		Dimension2D infoSize = informationSize();
		if (!hideText1D) {
			// Alignment offsets apply only to text shown outside the bars; any other align value
			// keeps the text at the left indent.
			if (fontBean.isShowTextout()) {
				mainFontBounds = CommonUtil.getFontBounds(g2d, fontBean.getFont(), fontBean.getText());

				// 1: 居中对齐, 2: 右对齐
				if (fontBean.getAlign() == 1) {
					difference = barWidth / 2.0f - mainFontBounds.getWidth() / 2.0f;
				}
				if (fontBean.getAlign() == 2) {
					difference = barWidth - mainFontBounds.getWidth();
				}
			}

			mainTextX = fontBean.getLeftIndent() + difference;
			if (mainTextX < xMinNumber) {
				xMinNumber = mainTextX;
			}
			if (mainTextX + mainFontBounds.getWidth() > xMaxNumber) {
				xMaxNumber = mainTextX + mainFontBounds.getWidth();
			}
		}

		// The frame sits one quiet zone plus the frame width left of the leftmost content and
		// spans the content plus that margin on both sides. With quiet zone 0.25, no frame and
		// content from 0 to 1.235, frameLeft is -0.25 and the width is 1.735.
		frameLeft = -(getLeftQuietZone() + frameUnitWidth);

		frameLeft += Math.min(0, xMinNumber);

		frameWidth = xMaxNumber - xMinNumber + 2 * (getLeftQuietZone() + frameUnitWidth);

		// From here the horizontal extent is the frame, and additional texts may still stretch it.
		xMinNumber = frameLeft;
		xMaxNumber = frameLeft + frameWidth;
		/**
		 * 对于补充文本1（框内）位置的计算，取决于是否具有统一的扩展起始线
		 */
		if (haveAdditionalText1) {
			addFontBounds1 = CommonUtil.getFontBounds(g2d, additionalTextBean1.getFont(), additionalTextBean1.getText());
			// An explicit position overrides alignment; with neither, x stays 0.
			if (additionalTextBean1.getUsePosition()) {
				addTextX1 = additionalTextBean1.getPoint().getX();
			}
			else {
				if (additionalTextBean1.getAlign() == 1) {
					addTextX1 = barWidth / 2.0f - addFontBounds1.getWidth() / 2.0f;
				}
				if (additionalTextBean1.getAlign() == 2) {
					addTextX1 = barWidth - addFontBounds1.getWidth();
				}
			}

			if (addTextX1 < xMinNumber) {
				xMinNumber = addTextX1;
			}

			if (addTextX1 + addFontBounds1.getWidth() > xMaxNumber) {
				xMaxNumber = addTextX1 + addFontBounds1.getWidth();
			}
		}

		/**
		 * 对于补充文本2（框外）位置的计算，原因同上
		 */
		if (haveAdditionalText2) {
			addFontBounds2 = CommonUtil.getFontBounds(g2d, additionalTextBean2.getFont(), additionalTextBean2.getText());
			if (additionalTextBean2.getUsePosition()) {
				addTextX2 = additionalTextBean2.getPoint().getX();
			}
			else {
				if (additionalTextBean2.getAlign() == 1) {
					addTextX2 = barWidth / 2.0f - addFontBounds2.getWidth() / 2.0f;
				}
				if (additionalTextBean2.getAlign() == 2) {
					addTextX2 = barWidth - addFontBounds2.getWidth();
				}
			}

			if (addTextX2 < xMinNumber) {
				xMinNumber = addTextX2;
			}

			if (addTextX2 + addFontBounds2.getWidth() > xMaxNumber) {
				xMaxNumber = addTextX2 + addFontBounds2.getWidth();
			}
		}

		/**
		 * 计算画布的宽高，以及与画布原点相关的宽和高
		 */
		canvasWidth = xMaxNumber - xMinNumber + getcanvasOtherWidth();
		// Width before the information block is applied, kept for the crop-mark case below.
		double tempCanvasWidth = canvasWidth;
		barRight = canvasWidth;

		// The canvas is at least as wide as the information block.
		canvasWidth = (canvasWidth < infoSize.getWidth()) ? infoSize.getWidth() : canvasWidth;

		specialTextY = -unitWidth - fontBean.getdistanceToBars() - specialMetrics2D.getHeight();

		if (!hideText1D) {
			mainFontBounds = CommonUtil.getFontBounds(g2d, fontBean.getFont(), fontBean.getText());
			// 计算主文本的位置
			if (textAbove) {
				mainTextY = -unitWidth - fontBean.getdistanceToBars() - mainFontBounds.getHeight();
			}
			else {
				// Below the bars, the text starts one X plus the text distance under the bar
				// bottom.
				mainTextY = (barHeight + unitWidth + fontBean.getdistanceToBars());
			}
			if (fontBean.isShowTextout() == false) {
				// Text not shown outside is raised by 8.5% of the bar height into the bar area; a
				// bar height of 0.939 lifts it by about 0.080.
				mainTextY = mainTextY - (barHeight * 0.085);
			}
		}
		if (haveAdditionalText1) {
			// Additional text y is measured from its stored point, moved up by its height, the
			// frame width and one X.
			addTextY1 = additionalTextBean1.getPoint().getY() - addFontBounds1.getHeight() - frameUnitWidth - unitWidth;
		}
		if (haveAdditionalText2) {
			// The outer text also moves up by the main text's y when that is negative, so it
			// clears text placed above the bars.
			addTextY2 = (additionalTextBean2.getPoint().getY() - addFontBounds2.getHeight() - frameUnitWidth - unitWidth) + Math.min(0, mainTextY);
		}

		if (specialTextY < yMinNumber) {
			yMinNumber = specialTextY;
		}

		if (specialTextY + specialMetrics2D.getHeight() > yMaxNumber) {
			yMaxNumber = specialTextY + specialMetrics2D.getHeight();
		}

		if (mainTextY < yMinNumber) {
			yMinNumber = mainTextY;
		}

		if (mainTextY + mainFontBounds.getHeight() > yMaxNumber) {
			yMaxNumber = mainTextY + mainFontBounds.getHeight();
		}

		// The same frame rule applies vertically: top quiet zone plus frame above the highest of
		// bar top, main text and special text.
		frameTop = -(getTopQuietZone() + frameUnitWidth);

		frameTop += Math.min(Math.min(0.0f, mainTextY), specialTextY);

		frameHeight = yMaxNumber - yMinNumber + 2 * (getTopQuietZone() + frameUnitWidth);

		yMinNumber = frameTop;
		yMaxNumber = frameTop + frameHeight;

		if (addTextY1 < yMinNumber) {
			yMinNumber = addTextY1;
		}

		if (addTextY1 + addFontBounds1.getHeight() > yMaxNumber) {
			yMaxNumber = addTextY1 + addFontBounds1.getHeight();
		}

		if (addTextY2 < yMinNumber) {
			yMinNumber = addTextY2;
		}

		if (addTextY2 + addFontBounds2.getHeight() > yMaxNumber) {
			yMaxNumber = addTextY2 + addFontBounds2.getHeight();
		}

		// Height of the barcode block so far; barBottom keeps it before the information block is
		// added.
		canvasBottom = yMaxNumber - yMinNumber;

		barBottom = canvasBottom;

		// A gap of one top quiet zone separates the barcode from a non-empty information block.
		if (infoSize.getHeight() > 0) {
			canvasBottom = canvasBottom + getTopQuietZone();

		}

		canvasHeight = canvasBottom + infoSize.getHeight();

		if (tmpBarcodeContext.getInformationBean().isShowCrop()) {
			// Crop marks extend each side by gap plus length minus line width; a gap of 2, length
			// of 5 and width of 1 add 6.
			double cropLen = tmpBarcodeContext.getInformationBean().getCROP_GAP() + tmpBarcodeContext.getInformationBean().getCROP_LEN() - tmpBarcodeContext.getInformationBean().getCROP_WIDTH();

			yMinNumber = yMinNumber - cropLen;
			xMinNumber = xMinNumber - cropLen;
			canvasBottom = canvasBottom + cropLen;
			barRight = barRight + cropLen;
			barBottom = barBottom + cropLen;
			// Width is recomputed from the width before the information block, so crop marks widen
			// the canvas only when the result exceeds that block.
			if ((tempCanvasWidth + cropLen * 2) > infoSize.getWidth()) {
				canvasWidth = tempCanvasWidth + cropLen * 2;
			}
			canvasHeight = canvasHeight + cropLen * 2;
		}

		// Anchors are moved into canvas coordinates by subtracting the top-left minimum and the
		// measured bounds' x/y offsets, so a glyph drawn at the point lands where it was measured.
		double mpx = mainTextX - xMinNumber - mainFontBounds.getX();
		double mpy = mainTextY - yMinNumber - mainFontBounds.getY();
		mainTextPoint = new Point2D.Double(mpx, mpy);

		double spx = specialTextX - xMinNumber;
		double spy = specialTextY - yMinNumber - specialMetrics2D.getY();
		specialTextPoint = new Point2D.Double(spx, spy);

		/**
		 * 对于每一个附加文本元素都注意到需要偏移原点
		 */
		if (haveAdditionalText1) {
			double apx1 = addTextX1 - xMinNumber;
			double apy1 = addTextY1 - yMinNumber - addFontBounds1.getY();
			additionalTextPoint[0] = new Point2D.Double(apx1, apy1);
		}
		if (haveAdditionalText2) {

			double apx2 = addTextX2 - xMinNumber - addFontBounds2.getX();
			double apy2 = addTextY2 - yMinNumber - addFontBounds2.getY();
			additionalTextPoint[1] = new Point2D.Double(apx2, apy2);
		}

		// The negated minima record how far the bar origin lies from the canvas's top-left corner.
		setCanvasTopHeight(-yMinNumber);
		setCanvasLeftWidth(-xMinNumber);
		// 画布长宽
		setCanvasWidth(canvasWidth);
		setCanvasHeight(canvasHeight);
		setTextWidth(mainFontBounds.getWidth());
		return getCanvasSize(canvasWidth, canvasHeight);
	}

	/**
	 * Created lazily; activate replaces its text with the label plus the prefix.
	 */
	protected JLabel getJlbMain() {
		if (jlbMain == null) {
			jlbMain = new JLabel(getResourceMessage("EAN13.plugin.toolbar.main.label"));
		}
		return jlbMain;
	}

	protected String getSpecialString() {
		return specialString;
	}

	protected void setSpecialString(String specialString) {
		this.specialString = specialString;
	}

	protected boolean isSpecialVersion() {
		return specialVersion;
	}

	protected void setSpecialVersion(boolean specialVersion) {
		this.specialVersion = specialVersion;
	}

	protected JLabel getJlbAdd() {
		if (jlbAdd == null) {
			jlbAdd = new JLabel(getResourceMessage("EAN13.plugin.toolbar.Add-ON.label"));
		}
		return jlbAdd;
	}

	/**
	 * Creates the EAN13Encoder on first use; activate, the checker and drawBarcode all go through
	 * this accessor.
	 */
	@Override
	public AbstractBarcodeEncoder getEncoder() {
		if (encoder == null) {
			encoder = new EAN13Encoder(this);

		}
		return encoder;
	}

	/**
	 * Checker mode passed in activate; this class returns 0, and generation fills the fix field
	 * only for 4.
	 */
	protected int getCheckerSpecialType() {
		return 0;
	}

	/**
	 * The second and third data slots map to the fix field and the add-on field.
	 */
	@Override
	public JFormattedTextField getJftfSecondData() {

		return this.jftfFixData;
	}

	@Override
	public JFormattedTextField getJftfThirdData() {

		return this.jftfAddOnData;
	}

	@Override
	public String loadBarcodeFromTextHelpInfo() {
		StringBuilder helpInfo = new StringBuilder();
		helpInfo.append("1. (*)\u2264\u00aa\u0192\u2039\u25ca\u02dc\u0152\u2122Main data \u201d\u00ce Addon data\u00b5\u0192\u2211\u00f7\u220f\u00d9\u2211\u02da\u00b0\u00a3");
		helpInfo.append("\n");
		helpInfo.append("2. (*)\u2018\u2044\u201d\u2013\u00bb\u00b1\u00a0\u00b0\u00ab\u221e\u25ca\u222b\u00b5\u0192\u00c3\u0131\u00ac\u00ce\u00f7\u00f7\u00bf\u2021\u00f7\u2013\u25ca\u02dc\u0152\u2122\u00bb\u00b1\u00a0\u00b0\u00ab\u221e\u25ca\u222b\u00b5\u0192\u00c3\u00ca\u00a5\u02d9\u00b1\u00cd\u00a0\u2202(\u0152\ufb01\u00bb\u00b1\u00a0\u00b0\u00ab\u221e\u25ca\u222b\u00a0\u00b1\u00f8\u2026\u2264\u00aa\u00c3\u00cc\u00ba\u201d)\u00b0\u00a3\u00a5\u00c0\u00a0\u00b1");
		helpInfo.append("\n");
		helpInfo.append("\u00a0\u2030\u00bb\u00ce(*)\u25ca\u02dc\u0152\u2122\u00bb\u00b1\u00a0\u00b0\u00ab\u221e\u25ca\u222b\u00a3\u00a8\u2202\u00af\u0152\ufb01\u2013\u00cb\u00a0\u2030\u00bb\u00ce\u00bb\u00b1\u00a0\u00b0\u00ab\u221e\u25ca\u222b\u00b0\u00a3(*)\u201d\u2013\u00ab\u201c\u00f7\u00aa\u201d\u2013\u201c\u00aa\u220f\u02c6\u00a3\u00a8\u2202\u00af\u00ab\u201c\u00b1\u00ff\u2013\u00ce\u0152\u2122\u00a0\u25ca\u25ca\u00f7\u2211\u02da\u00b0\u00a3");
		helpInfo.append("\n");
		helpInfo.append("\u00b5\u00b1\u222b\u00a8\u201d\u2013\u00bb\u00b1\u00a0\u00b0\u00ab\u221e\u25ca\u222b\u00a0\u00b1\u00a3\u00a8\u2018\u00da\u00a0\u2030\u00bb\u00ce\u00b5\u0192\u00ab\u221e\u25ca\u222b\u00b1\u00ff\u2013\u00ce\u201d\u00ce\u00b5\u00b1\u00ab\u221e\u00c3\u0131\u00ac\u00ce\u00bf\u2021\u00b1\uf8ff\u00b5\u0192\u00bb\u00b1\u00a0\u00b0\u00ab\u221e\u25ca\u222b\u201c\u00aa\u00f7\u00ac\u00b0\u00a3");
		helpInfo.append("\n");
		helpInfo.append("3. \u2265\u02dd(*)\u201c\u2018\u00ba\u221e\u00a0\u02dd\u25ca\u00f7\u00f7\u00c6\u00d5\u201a\u00b5\u0192\u00c0\u02d8\u201d\u2013\u25ca\u00f7\u2211\u02da(Ascii\u00ac\u00ce\u2018\u2044x20-x7E\u00f7\u00c6\u00ba\u2030)\u00e6\u02d8\u00f8\u2026\u25ca\u02dc\u0152\u2122Main data \u201d\u00ce Addon data\u00b5\u0192\u2211\u00f7\u220f\u00d9\u2211\u02da\u00a3\u00a8");
		helpInfo.append("\n");
		helpInfo.append("\u00f8\u2026\u2264\u00aa\u00a0\u03c0\u201d\u221a\u2211\u00f7\u220f\u00d9\u2211\u02da\u00a3\u00a8\u00b5\u00b4\u00a0\u03c0\u201d\u221a\u2211\u00f7\u220f\u00d9\u2211\u02da\u00a0\u00b1\u00a3\u00a8\u00b1\u00ff\u2013\u00ce\u201d\u2013\u00ab\u201c\u00f7\u00aa\u201d\u2013\u201c\u00aa\u220f\u02c6\u00b0\u00a3");
		helpInfo.append("\n");
		helpInfo.append("4. \u2013\u00a3\u2014\u00c8\u0152\u00aa\u00f8\u2026\u00a0\u00b0\u00ac\u2018\u00b0\u00a3\u2202\u00af\u00ab\u201c\u222b\u00a8\u201d\u2013\u2013\u00a3\u2014\u00c8\u0152\u00aa\u00a0\u00b1\u00a3\u00a8\u0152\u201c\u221a\u00ab\u2018\u2044\u00a5\u00b6\u00bf\u00cc\u03c0\u02dd\u2265\u00c3\u00f7\u2013\u201c\u2264\u00aa\u00b7\u222b\u02c6\u00ac\u2018\u00b0\u00a3");
		helpInfo.append("\n");
		helpInfo.append("\u00e6\u0178\u00bf\u02dd\u00bb\u00c1\u0153\u00ac(\u2264\u00aa\u221e\u00b8\u222b\u00a8([)\u201c\u2018\u00ba\u221e(]))\u00a3\u222b");
		helpInfo.append("\n");
		helpInfo.append("[1234567890128], [12345678901234], [123456789012|12345], [1234567890128,12]");
		helpInfo.append("\n");
		helpInfo.append("[*34567890129], [44345678901234](\u00bb\u00b1\u00a0\u00b0\u00ab\u221e\u25ca\u222b\u0152\u212244)");
		helpInfo.append("\n");
		helpInfo.append("[*123456789012], [012345678901234](\u00bb\u00b1\u00a0\u00b0\u00ab\u221e\u25ca\u222b\u0152\u21220)");

		helpInfo = new StringBuilder();
		// The returned help depends on whether a prefix is active; with prefix "978-" the digit
		// counts read * + 10 and * + 9.
		if (CommonUtil.isEmpty(prefixString)) {
			helpInfo.append("EAN-13 data[+Addon data] must be numeric.");
		}
		else {
			helpInfo.append("EAN-13 data[+Addon data] must be numeric or *.");
		}
		helpInfo.append("\n");
		if (!CommonUtil.isEmpty(prefixString)) {
			helpInfo.append("* is used as the default prefix '" + prefixString + "', and it will be replaced by '" + prefixString + "' at the first step.");
			helpInfo.append("\n");
			helpInfo.append("It must be placed as the firs character if it is necessary.");
			helpInfo.append("\n");
		}

		if (CommonUtil.isEmpty(prefixString)) {
			helpInfo.append("EAN-13 data: 13 digits or 12 digits(without check code)");
		}
		else {
			int length = EAN_13_LENGTH - prefixValue.length();
			int lengthWithCheck = length + 1;
			helpInfo.append("EAN-13 data: 13 digits, 12 digits(without check code), * + " + lengthWithCheck + " digits or * + " + length + " digits(without check code).");
			helpInfo.append("\n");
			helpInfo.append("It must be start with '" + prefixString + "' or *.");
		}

		helpInfo.append("\n");
		helpInfo.append("Addon data: 0, 2 or 5 digits.");
		helpInfo.append("\n");
		helpInfo.append("Your should use any ascii code [A-Za-z] or [+|:,/\\@^&#_] to separates EAN-13 and Addon data.");
		helpInfo.append("\n");
		helpInfo.append("But this is not necessary.");
		return helpInfo.toString();
	}

	@Override
	public boolean isSupportFontPattern() {

		return true;
	}

	/**
	 * Reports text as shown outside the bars for every graphics object and context.
	 */
	@Override
	protected boolean isShowTextOut(Graphics2D g2d, BarcodeContext barcodeContext) {
		return true;
	}
}
