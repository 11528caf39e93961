package com.bc.plugins.Code128;

import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.DocumentListener;

/**
 * Base of the Code 128 plugins: the toolbar with the data field, the special character button
 * and help, the symbol bean limits, drawing through Code128Painter, and data from text lines and
 * EPS headers. The subclasses choose the encoder, the valid characters and the symbol width.
 */
public abstract class Code128PluginBase extends BarcodePluginSupport implements DocumentListener {

	/** The longest data the field and a text line take. */
	private static final int MAX_LENGTH = 80;

	private Code128Painter painter;

	private ExportBean code128ExportBean = new ExportBean();

	/** Lists the special characters the subset takes and types the one picked. */
	protected JButton jbtASCTable;

	public Code128PluginBase() {
		painter = new Code128Painter(this);
	}

	protected abstract Code128Encode getEncode();

	protected abstract boolean isVaild(String str);

	protected abstract SymbolBean getCode128SymbolBean();

	protected abstract void setHelpInfro();

	/**
	 * The value of the check symbol for the data, for Code128Encode. The subset plugins compute it;
	 * the optimized encoder computes its own, so here there is none.
	 */
	protected String getCheckId(String encode) {
		return null;
	}

	@Override
	protected void initToolBar() {
		getPluginToolbar().add(getJftfMainData());
		getPluginToolbar().add(getJftfCheckCodeData());

		final JPopupMenu popupMenu = new JPopupMenu();
		jbtASCTable = new JButton(new AbstractAction("ASC") {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// The menu is rebuilt on each press, so it lists only the substitutes that isVaild
				// takes at that moment.
				popupMenu.removeAll();
				addSpecialItems(popupMenu, Code128Encode.SPECIAL_CHAR_TABLE, Code128Encode.SPECIAL_NAME_TABLE);
				addSpecialItems(popupMenu, Code128Encode.CONTROL_CHAR_MAP_ASCIITABLE, Code128Encode.NON_VISIBLE_CHAR_TABLE);
				popupMenu.show(jbtASCTable, 0, jbtASCTable.getHeight());
			}
		});
		jbtASCTable.setToolTipText(getResourceMessage("com.bc.plugins.Code128.Code128PluginBase.jbtASCTable"));
		getPluginToolbar().add(jbtASCTable);

		getPluginToolbar().add(jbtHelp);
		jbtHelp.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				setHelpInfro();
			}
		});
	}

	/**
	 * One menu item for each substitute the plugin takes, which types it into the data field.
	 */
	private void addSpecialItems(JPopupMenu popupMenu, final String[] chars, String[] names) {
		for (int i = 0; i < chars.length; i++) {
			// A substitute the plugin doesn't take gets no item.
			if (!isVaild(chars[i])) {
				continue;
			}
			final String one = chars[i];
			popupMenu.add(new JMenuItem(new AbstractAction(names[i]) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// replaceSelection types over the selection, or inserts at the caret, and
					// fires the document listeners just as typing does.
					getJftfMainData().replaceSelection(one);
					getJftfMainData().requestFocusInWindow();
				}
			}));
		}
	}

	/**
	 * The symbol beans of the subset plugins read the font bean through the barcode context, also
	 * while the symbol panel is built, so the context is set up first.
	 */
	@Override
	protected SymbolBean createSymbolBean() {
		getBarcodeContext();
		SymbolBean symbolBean = getCode128SymbolBean();
		// The limits are in thousandths of an inch: 2.5 to 52, starting at 13.
		symbolBean.getUnitWidthBean().setMin(2.5 / 1000);
		symbolBean.getUnitWidthBean().setMax(52.0 / 1000);
		symbolBean.getUnitWidthBean().setCurValue(13.0 / 1000);
		symbolBean.getUnitWidthBean().setIncrease(0.001);

		symbolBean.getBarHeightInch().setMin(0.03125);
		symbolBean.getBarHeightInch().setMax(11.99);
		symbolBean.getBarHeightInch().setCurValue(0.5);
		symbolBean.getBarHeightInch().setIncrease(0.001);

		symbolBean.getFrameWidthInch().setMin(0);
		symbolBean.getFrameWidthInch().setMax(0.5);
		symbolBean.getFrameWidthInch().setCurValue(0);
		symbolBean.getFrameWidthInch().setIncrease(0.01);

		// Code 128 has no wide/narrow ratio: it is held at 2 and can't be edited.
		symbolBean.getRatioBean().setMin(2);
		symbolBean.getRatioBean().setMax(2);
		symbolBean.getRatioBean().setCurValue(2);
		symbolBean.getRatioBean().setIncrease(0);

		// This sets 2400 pixels per inch before the suggested unit width and reduction are
		// computed.
		symbolBean.setPixelSizeInch(1.0 / 2400);
		symbolBean.computeSuggestedUnitWidth();
		symbolBean.computeSuggestedBarReduction();

		symbolBean.getReductionBean().setMin(-0.0016);
		symbolBean.getReductionBean().setMax(0.026);
		// This starts at the suggested reduction, so computeSuggestedBarReduction has to run
		// first.
		symbolBean.getReductionBean().setCurValue(symbolBean.getSBRInch());
		symbolBean.getReductionBean().setIncrease(0.0001);
		return symbolBean;
	}

	/**
	 * The symbol width follows the data, so its limits are set from the unit width limits each
	 * time the panel is shown.
	 */
	@Override
	public BarcodePluginFeature getBarcodeSymbolFeature() {
		SymbolBean symbolBean = getBcSymbolBean();
		double ratio = symbolBean.getRatioBean().getCurValue();
		// For example, with Code128Application's 79 modules, a unit of 0.013 inch gives 1.027
		// inches.
		symbolBean.getSymbolWidthInch().setMin(symbolBean.unitToSymbolWidthInch(symbolBean.getUnitWidthBean().getMin(), ratio));
		symbolBean.getSymbolWidthInch().setMax(symbolBean.unitToSymbolWidthInch(symbolBean.getUnitWidthBean().getMax(), ratio));
		symbolBean.getSymbolWidthInch().setCurValue(symbolBean.unitToSymbolWidthInch(symbolBean.getUnitWidthBean().getCurValue(), ratio));
		symbolBean.getSymbolWidthInch().setIncrease(0.001);
		BarcodePluginFeature feature = super.getBarcodeSymbolFeature();
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if (feature.getPanelFeatures()[i] instanceof SymbolPanel) {
				SymbolPanel panel = (SymbolPanel) feature.getPanelFeatures()[i];
				panel.setSymbolBean(symbolBean);
				// The ratio is held at 2, so the panel's ratio field is disabled.
				panel.setRatioEnable(false);
				// Only the first symbol panel is set up.
				break;
			}
		}
		return feature;
	}

	@Override
	protected BarcodePluginFeature createFontFeature() {
		BarcodePluginFeature feature = super.createFontFeature();
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if (feature.getPanelFeatures()[i] instanceof FontPanel) {
				FontPanel panel = (FontPanel) feature.getPanelFeatures()[i];
				// These are the settings Code128Encode reads from the font bean.
				panel.setIgnoreSpaceEnabled(true);
				panel.setIgnoreHyphensEnabled(true);
				panel.setIgnoreParenthesesEnabled(true);
				panel.setIgnoreSpecialCharacterEnabled(true);
			}
		}
		return feature;
	}

	/**
	 * The context stays set after drawing: the symbol beans of the subclasses read its font bean
	 * whenever the symbol width is computed.
	 */
	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		this.barcodeContext = barcodeContext;
		painter.setColorBean(barcodeContext.getColorBean());
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setFontBean(barcodeContext.getFontBean());
		painter.setInformationBean(barcodeContext.getInformationBean());
		painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
		// The painter draws from whatever encoder the subclass returns.
		painter.setCode128Encode(getEncode());
		painter.draw(g2d);
	}

	/**
	 * A line is an error of type 4 when the plugin doesn't take its characters, of type 3 when it
	 * is longer than the data field.
	 */
	@Override
	public FromTextLineError fromTextLine(int lineNumber, String line) {
		FromTextLineError error = new FromTextLineError();
		error.setData(line);
		error.setLine(lineNumber);
		// Characters are checked before length, so a line that is both too long and invalid is
		// type 4.
		if (line == null || !isVaild(line)) {
			error.setError(true);
			error.setType(4);
		} else if (line.length() > MAX_LENGTH) {
			error.setError(true);
			error.setType(3);
		}
		return error;
	}

	@Override
	public boolean generation(String code) {
		if (fromTextLine(0, code).isError()) {
			return false;
		}
		// Only a line that passes fromTextLine reaches the field.
		getJftfMainData().setText(code);
		return true;
	}

	@Override
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		if (!header.contrains(HEADER_NAME_MAIN_CODE)) {
			return false;
		}
		// The header holds the field text that setupCustomEPSHeader wrote.
		getJftfMainData().setText(header.getHeaderString(HEADER_NAME_MAIN_CODE));
		return true;
	}

	@Override
	protected void setupCustomEPSHeader(Map<String, String> header) {
		header.put(HEADER_NAME_MAIN_CODE, getJftfMainData().getText());
	}

	@Override
	public String getSerialNumber(String code) {
		return getSaveCode(code);
	}

	/**
	 * The trailing digits of the data are the serial number; the text before them stays fixed.
	 */
	@Override
	public ExportBean getExportBean() {
		String code = getJftfMainData().getText();
		// The reluctant .*? leaves every trailing digit to the group, so "AB12C034" gives "034".
		// Data with no trailing digit gives "".
		String digits = code.replaceAll("^.*?(\\d*)$", "$1");
		// Everything ahead of the trailing digits, for example "AB12C".
		code128ExportBean.setBefore(code.substring(0, code.length() - digits.length()));
		code128ExportBean.setStart(digits);
		code128ExportBean.setStep("1");
		code128ExportBean.setStop(digits);
		code128ExportBean.setAfter("");
		return code128ExportBean;
	}

	public String getSaveCode() {
		return getSaveCode(getJftfMainData().getText());
	}

	/**
	 * The encoders are not AbstractBarcodeEncoders: the painter reads getEncode().
	 */
	@Override
	public AbstractBarcodeEncoder getEncoder() {
		return null;
	}
}
