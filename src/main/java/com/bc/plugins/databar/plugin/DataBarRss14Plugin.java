/*
 * Runs a DataBar plugin from a GS1 element string in the main field and an optional composite
 * string in the 2D field. In activate, the tree node's arguments choose the encoder's format and
 * columns before the base activation runs. In initialization, the checker is configured after the
 * base has created it; it verifies text lines and drives the ready state, because every edit of a
 * watched document calls check(). In drawBarcode, the painter receives the context's beans and the
 * shared encoder. EPS headers store both fields, while the save code holds the main text only.
 */
package com.bc.plugins.databar.plugin;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.InputChecker;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.plugins.databar.DataBarPluginBase;
import com.bc.plugins.databar.encoder.DataBarExpandedEncoder;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The common part of the DataBar plugins: a main field of GS1 element strings and a 2D field for the
 * composite, checked by the input checker, drawn by the painter. The tree node's arguments "format"
 * ("stacked") and "columns" choose the stacked form and its segment pairs per row.
 */
public abstract class DataBarRss14Plugin extends DataBarPluginBase implements DocumentListener {

	/**
	 * Header keys; fromEPSHeader requires the main key, while the 2D key may be absent.
	 */
	protected static final String HEADER_NAME_DATABAR_MAINSTRING = "DataBar MainString";
	protected static final String HEADER_NAME_DATABAR_2DSTRING = "DataBar 2DString";

	protected AbstractBarcodePainter painter;
	protected InputChecker inputChecker;
	// key of the message shown when the checker refuses the input
	private String statusMsgKey;
	/**
	 * Never changed here; subclasses can override the getter to pass a different rigorous setting
	 * to the checker.
	 */
	private boolean rigorousVerificationFlag = true;

	protected void setStatusMsgKey(String statusMsgKey) {
		this.statusMsgKey = statusMsgKey;
	}

	protected boolean isRigorousVerificationFlag() {
		return rigorousVerificationFlag;
	}

	protected abstract String getHelpInfo();

	/**
	 * initToolBar creates the checker; it gets the refusal message here.
	 */
	@Override
	public void initialization() {
		super.initialization();
		// The subclass must have set statusMsgKey before this point, since getString throws
		// NullPointerException for a null key.
		inputChecker.setRigorous(isRigorousVerificationFlag());
		inputChecker.setNormalStatusMessage("");
		inputChecker.setErrMsgStr(getResourceMessage(statusMsgKey));
	}

	@Override
	public void activate(Map<String, String> args) {
		// With no args, or no "columns" entry, two columns are used; a non-numeric value throws
		// NumberFormatException from parseInt.
		String columns = (args == null) ? null : args.get("columns");
		// Only the exact value "stacked" selects the stacked format; any other value, or none,
		// gives the non-stacked form.
		getEncoder().setBarFormat((args != null && "stacked".equals(args.get("format")))
				? AbstractBarcodeEncoder.FORMAT_EXPANDED_STACKED : AbstractBarcodeEncoder.FORMAT_EXPANDED_NON_STACKED);
		getEncoder().setStackedColums(CommonUtil.isEmpty(columns) ? 2 : Integer.parseInt(columns));
		super.activate(args);
	}

	protected void initJbtHelp() {
		getJbtHelp().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
				helpDialog.setTextMessage(getHelpInfo());
				helpDialog.setMainData(getJftfMainData());
				CommonUtil.toCenterOwner(helpDialog);
				helpDialog.setVisible(true);
			}
		});
	}

	/**
	 * The symbol takes as many bar heights as its rows need (composite rows and separators count by
	 * their height).
	 */
	@Override
	protected void initEncoder(FontBean fontBean, SymbolBean symbolBean) {
		super.initEncoder(fontBean, symbolBean);
		// This cast requires the encoder to be a DataBarExpandedEncoder. Before any encode, the
		// encoder reports 1; for rows of 34 and 1 modules, (35 / 34) rounds to 1.
		for2D_Rows = ((DataBarExpandedEncoder) getEncoder()).getBarHeightRows();
	}

	@Override
	protected SymbolBean createSymbolBean() {
		return new DataBarSymbolBean();
	}

	/**
	 * The symbol width is the encoder's module count times the unit width.
	 */
	private class DataBarSymbolBean extends SymbolBean {

		@Override
		public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
			// Both conversions use the encoder's current module count, so they follow the last
			// successful encode.
			return symbolWidthInch / getEncoder().getXNumber(ratio);
		}

		@Override
		public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
			return unitWidthInch * getEncoder().getXNumber(ratio);
		}
	}

	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		painter.setColorBean(barcodeContext.getColorBean());
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setFontBean(barcodeContext.getFontBean());
		painter.setInformationBean(barcodeContext.getInformationBean());
		painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
		painter.setEncoder(getEncoder());
		painter.draw(g2d);
	}

	@Override
	public FromTextLineError fromTextLine(int lineNumber, String line) {
		FromTextLineError fromTextLineError = new FromTextLineError();
		fromTextLineError.setData(line);
		fromTextLineError.setLine(lineNumber);
		// Spaces and hyphens are removed before checking, so "(01) 0961-..." is checked as
		// "(01)0961..."; a null line stays null, and empty input fails.
		inputChecker.setInputStr(line == null ? null : line.replaceAll("[\\x20\\x2D]", ""));
		if (!inputChecker.doVerifier()) {
			fromTextLineError.setError(true);
			fromTextLineError.setType(4);
		}
		return fromTextLineError;
	}

	@Override
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		if (!header.contrains(HEADER_NAME_DATABAR_MAINSTRING)) {
			return false;
		}
		// A header without the 2D key empties the 2D field rather than keeping its old text.
		getJftf2DData().setText(header.getHeaderString(HEADER_NAME_DATABAR_2DSTRING, ""));
		getJftfMainData().setText(header.getHeaderString(HEADER_NAME_DATABAR_MAINSTRING));
		return true;
	}

	@Override
	protected void setupCustomEPSHeader(Map<String, String> header) {
		header.put(HEADER_NAME_DATABAR_MAINSTRING, getJftfMainData().getText());
		header.put(HEADER_NAME_DATABAR_2DSTRING, getJftf2DData().getText());
	}

	@Override
	public String getSerialNumber(String str) {
		// Returned unchanged, with no validation, unlike the main-field checks elsewhere.
		return str;
	}

	/**
	 * The trailing digits of the main data (up to five) are the serial part.
	 */
	@Override
	public ExportBean getExportBean() {
		String mainText = getJftfMainData().getText();
		int beforePos = mainText.length();
		// Takes at most five trailing digits. For example, "(10)1234567" gives before "(10)12" and
		// start "34567", while "(21)AB" gives an empty start.
		while (beforePos > 0 && mainText.length() - beforePos < 5 && Character.isDigit(mainText.charAt(beforePos - 1))) {
			beforePos--;
		}
		// A new bean on every call, so earlier results are not changed by later calls.
		ExportBean exportBean = new ExportBean();
		exportBean.setBefore(mainText.substring(0, beforePos));
		exportBean.setStart(mainText.substring(beforePos));
		exportBean.setStep("1");
		exportBean.setStop(mainText.substring(beforePos));
		exportBean.setAfter("");
		return exportBean;
	}

	@Override
	public String getSaveCode() {
		// Only the main field is saved; the 2D composite text is not part of the save code.
		return getSaveCode(getJftfMainData().getText());
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		// Every kind of change to a watched document, whether insert, remove or attribute change,
		// re-runs check() so the ready state follows the text.
		check();
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		check();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		check();
	}
}
