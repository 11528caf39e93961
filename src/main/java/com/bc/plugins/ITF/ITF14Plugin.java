/*
 * Takes 13 digits for an ITF-14 symbol, checks them and hands them to an ITFEncode, which supplies
 * the check digit, the digit string and the bar pattern used for drawing and layout. Every edit of
 * the main field reaches check() through the document listener, which fires the ready or invalid
 * event; the same 13-digit rule gates text-line import and generation. The EPS header stores the
 * typed digits so fromEPSHeader can refill the field, which runs check() again. canvasSize sets
 * the frame width for the bearer option before the base layout runs.
 */
package com.bc.plugins.ITF;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.symbol.SymbolBean;

import java.awt.event.FocusEvent;
import java.awt.geom.Dimension2D;
import java.util.Map;

import javax.swing.event.DocumentEvent;

/**
 * ITF-14: 13 digits and their mod-10 check digit in Interleaved 2 of 5, inside a bearer frame set
 * with the options dialog.
 */
public class ITF14Plugin extends ITFPluginBase {

	private static final String HEADER_NAME_ITF14_MAINSTRING = "ITF14 MainString";
	private static final String ITF14_REGEX = "\\d{13}";

	private final ITFEncode encode = new ITFEncode();
	private final ExportBean exportBean = new ExportBean();

	/**
	 * The main field takes up to 13 digits; the add-on field is not used.
	 */
	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The verifier accepts only digit runs, so anything other than 0-9 never reaches check().
		MyDocuments mainDataDoc = new MyDocuments(13);
		mainDataDoc.setVerifier("\\d+", getResourceMessage("com.bc.plugins.ITF.input.error"));
		mainDataDoc.addDocumentListener(this);
		jtxtMainData.setDocument(mainDataDoc);
		jlbAdd.setVisible(false);
		jtxtAddData.setVisible(false);
		jbtOption.setToolTipText(getResourceMessage("com.bc.plugins.ITF.toolbar.options"));
	}

	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		ApplicationContext.getMainWindow().setStatusMessage(
				getResourceMessage("com.bc.plugins.ITF.input.format"));
	}

	/**
	 * Ready only with exactly 13 digits; the check code is shown and the text set for them.
	 */
	@Override
	protected void check() {
		// Cleared first so a check digit from earlier, complete data does not stay visible once
		// the field is shortened or becomes invalid.
		jtxtCheckCode.setText("");
		if (!jtxtMainData.getText().matches(ITF14_REGEX)) {
			fireBarcodePluginInvalidEvent();
			return;
		}
		// The encoder has to hold the new digits before getCheckCode and getDisplayMainText read
		// them.
		encode.setMainString(jtxtMainData.getText());
		jtxtCheckCode.setText(encode.getCheckCode());
		getBcFontBean().setText(getDisplayMainText());
		fireBarcodePluginReadyEvent();
	}

	@Override
	protected ITFEncode getEncode() {
		return encode;
	}

	@Override
	protected String getDisplayMainText() {
		// The encode string is the 13 digits plus the check digit, with a leading 0 added only
		// when the count is odd, so 13 digits give 14 characters unchanged.
		return encode.getEncodeString();
	}

	@Override
	public AbstractBarcodeEncoder getEncoder() {
		return null;
	}

	/**
	 * The bearer frame is laid out and drawn as the symbol's frame: without it the frame width is
	 * 0, with it at least 5 unit widths wide.
	 */
	@Override
	public Dimension2D canvasSize() {
		SymbolBean symbolBean = getBarcodeContext().getSymbolBean();
		// With the bearer on, a unit width of 0.02 inch gives a minimum frame of 0.1 inch; with it
		// off the minimum is 0.
		double minWidth = optionsBean.isItf14Bearer() ? 5 * symbolBean.getUnitWidthBean().getCurValue() : 0;
		double frameWidth = symbolBean.getFrameWidthInch().getCurValue();
		// Bearer off forces the frame to 0, while bearer on only raises a frame narrower than the
		// minimum and keeps a wider one as it is.
		if (!optionsBean.isItf14Bearer() || frameWidth < minWidth) {
			symbolBean.getFrameWidthInch().setCurValue(minWidth);
		}
		return super.canvasSize();
	}

	@Override
	protected SymbolBean createSymbolBean() {
		SymbolBean symbolBean = new ITF14SymbolBean();
		symbolBean.getUnitWidthBean().setMin(0.0075);
		symbolBean.getUnitWidthBean().setMax(0.052);
		symbolBean.getUnitWidthBean().setCurValue(0.02);
		symbolBean.getUnitWidthBean().setIncrease(0.001);

		symbolBean.getBarHeightInch().setMin(0.25);
		symbolBean.getBarHeightInch().setMax(11.99);
		symbolBean.getBarHeightInch().setCurValue(1.25);
		symbolBean.getBarHeightInch().setIncrease(0.001);

		symbolBean.getFrameWidthInch().setMin(0);
		symbolBean.getFrameWidthInch().setMax(0.5);
		symbolBean.getFrameWidthInch().setCurValue(0.1);
		symbolBean.getFrameWidthInch().setIncrease(0.01);

		// ITF-14 allows a wide/narrow ratio of 2.25 to 3.
		symbolBean.getRatioBean().setMin(2.25);
		symbolBean.getRatioBean().setMax(3);
		symbolBean.getRatioBean().setCurValue(2.5);
		return symbolBean;
	}

	/**
	 * The symbol width in unit widths depends on the ratio and, through the pattern, on the data.
	 */
	private class ITF14SymbolBean extends SymbolBean {
		@Override
		public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
			// getXNumber counts each narrow element as 1 and each wide one as ratio over the
			// current data's pattern, so the conversion changes with both the data and the ratio.
			return symbolWidthInch / encode.getXNumber(ratio);
		}

		@Override
		public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
			return unitWidthInch * encode.getXNumber(ratio);
		}
	}

	@Override
	protected void setHelpInfro() {
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(getResourceMessage("com.bc.plugins.ITF.help"));
		helpDialog.setMainData(jtxtMainData);
		CommonUtil.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}

	@Override
	public FromTextLineError fromTextLine(int lineNumber, String line) {
		FromTextLineError fromTextLineError = new FromTextLineError();
		fromTextLineError.setData(line);
		fromTextLineError.setLine(lineNumber);
		// The line is trimmed before matching, so surrounding spaces are accepted, while null or
		// any count other than 13 digits is marked as an error.
		if (line == null || !line.trim().matches(ITF14_REGEX)) {
			fromTextLineError.setError(true);
			fromTextLineError.setType(4);
		}
		return fromTextLineError;
	}

	@Override
	public boolean generation(String code) {
		if (code == null || !code.trim().matches(ITF14_REGEX)) {
			return false;
		}
		// The trimmed code goes into the field, and the document listener then runs check().
		jtxtMainData.setText(code.trim());
		return true;
	}

	@Override
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		if (!header.contrains(HEADER_NAME_ITF14_MAINSTRING)) {
			return false;
		}
		jtxtMainData.setText(header.getHeaderString(HEADER_NAME_ITF14_MAINSTRING));
		return true;
	}

	@Override
	protected void setupCustomEPSHeader(Map<String, String> header) {
		header.put(HEADER_NAME_ITF14_MAINSTRING, jtxtMainData.getText());
	}

	@Override
	public String getSerialNumber(String str) {
		return str;
	}

	/**
	 * The last five digits are the serial range; the digits before them stay fixed.
	 */
	@Override
	public ExportBean getExportBean() {
		String mainText = jtxtMainData.getText();
		// For "1234567890123" the fixed part is "12345678" and start and stop are both "90123";
		// text shorter than five characters leaves the fixed part empty.
		int beforePos = Math.max(0, mainText.length() - 5);
		exportBean.setBefore(mainText.substring(0, beforePos));
		exportBean.setStart(mainText.substring(beforePos));
		exportBean.setStep("1");
		exportBean.setStop(mainText.substring(beforePos));
		exportBean.setAfter("");
		return exportBean;
	}

	public void insertUpdate(DocumentEvent e) {
		check();
	}

	public void removeUpdate(DocumentEvent e) {
		check();
	}

	public void changedUpdate(DocumentEvent e) {
		check();
	}

	public void focusGained(FocusEvent e) {
		flagFocus[0] = true;
	}

	public void focusLost(FocusEvent e) {
	}
}
