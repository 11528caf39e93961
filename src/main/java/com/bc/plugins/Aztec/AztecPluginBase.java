package com.bc.plugins.Aztec;

import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.ui.quietzone.MultipleBean;
import com.bc.framework.ui.quietzone.QuietzoneBean;
import com.bc.framework.ui.symbol.SymbolBean;

import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.util.Map;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Base of the Aztec plugins: the input field, the module matrix bm that the symbol bean fills
 * from the input, and its drawing. Only runes are encoded so far.
 */
public abstract class AztecPluginBase extends BarcodePluginSupport implements DocumentListener {

	protected AztecOptionBean optionBean = new AztecOptionBean();

	protected JLabel jblAzteccode;

	protected JFormattedTextField jtxtAzteccode;

	/** The module matrix of the current input, null while the input is not valid. */
	protected AztecBitMatrix bm;

	private AztecPainter painter = new AztecPainter(this);

	private ExportBean aztecExportBean = new ExportBean();

	protected abstract void setHelpInfro();

	@Override
	protected SymbolBean createSymbolBean() {
		SymbolBean symbolBean = new AztecSymbolBean();
		symbolBean.getUnitWidthBean().setMin(0.005);
		symbolBean.getUnitWidthBean().setMax(0.2);
		symbolBean.getUnitWidthBean().setCurValue(0.02);
		symbolBean.getUnitWidthBean().setIncrease(0.001);
		// a rune is 11 modules wide and high, a module as high as it is wide
		symbolBean.getSymbolWidthInch().setMin(0.005 * 11);
		symbolBean.getSymbolWidthInch().setMax(0.2 * 11);
		// These match the unit width limits, because canvasSize always sets the bar height to the
		// unit width.
		symbolBean.getBarHeightInch().setMin(0.005);
		symbolBean.getBarHeightInch().setMax(0.2);

		symbolBean.getFrameWidthInch().setMin(0);
		symbolBean.getFrameWidthInch().setMax(0.5);
		symbolBean.getFrameWidthInch().setCurValue(0);
		symbolBean.getFrameWidthInch().setIncrease(0.01);

		symbolBean.setPixelSizeInch(1.0 / 2400);
		symbolBean.computeSuggestedUnitWidth();
		symbolBean.computeSuggestedBarReduction();

		symbolBean.getReductionBean().setMin(0);
		symbolBean.getReductionBean().setMax(0.01);
		// This starts at the suggested reduction, so computeSuggestedBarReduction has to run
		// first.
		symbolBean.getReductionBean().setCurValue(symbolBean.getSBRInch());
		symbolBean.getReductionBean().setIncrease(0.0001);
		return symbolBean;
	}

	/**
	 * A module is square: the height of a row is the unit width, whatever the bar height setting
	 * holds, and the symbol is as wide as it is high.
	 */
	@Override
	public Dimension2D canvasSize() {
		SymbolBean symbolBean = getBarcodeContext().getSymbolBean();
		// This is written on every call, so any bar height set elsewhere is replaced before the
		// size is computed.
		symbolBean.getBarHeightInch().setCurValue(symbolBean.getUnitWidthBean().getCurValue());
		return super.canvasSize();
	}

	@Override
	protected QuietzoneBean createQuietzoneBean() {
		QuietzoneBean bean = super.createQuietzoneBean();
		bean.setQuietzoneHor(new MultipleBean(2, 0, 10));
		bean.setQuietzoneVer(new MultipleBean(2, 0, 10));
		return bean;
	}

	/**
	 * The symbol bean of the Aztec plugins: it encodes the input into the plugin's bm.
	 */
	public class AztecSymbolBean extends SymbolBean {

		/**
		 * Fills bm with the matrix of the code, or null when the code can't be encoded.
		 */
		public void initCode(String code) {
			// bm belongs to the plugin and is read by drawBarcode. A code that can't be encoded
			// leaves it null, and the painter then draws no modules.
			bm = encode(code);
		}

		/**
		 * Only runes are encoded: a code of 0 to 255 when the option bean says rune, else null.
		 */
		private AztecBitMatrix encode(String code) {
			// A null or non-numeric code makes parseInt throw a NumberFormatException, which ends
			// here as null.
			try {
				// With the rune option off, every code gives null.
				if (optionBean.isRune())
					return AztecBitMatrix.createRune(Integer.parseInt(code));
			} catch (RuntimeException e) {
				// not a number, or out of the rune's range
			}
			return null;
		}

		private int getColumns() {
			// Before anything is encoded, a rune's 11 columns are assumed.
			return bm == null ? 11 : bm.getMaxX() + 1;
		}

		@Override
		public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
			// For example, a 0.22 inch symbol over 11 columns gives a 0.02 inch unit.
			return symbolWidthInch / getColumns();
		}

		@Override
		public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
			return unitWidthInch * getColumns();
		}
	}

	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		this.barcodeContext = barcodeContext;
		painter.setColorBean(barcodeContext.getColorBean());
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setFontBean(barcodeContext.getFontBean());
		painter.setInformationBean(barcodeContext.getInformationBean());
		painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
		// The painter gets bm as it is at this moment; a later initCode replaces the field, not
		// the painter's copy.
		painter.setMatrix(bm);
		// The painter returns this text as the encode, bars and human readable string.
		painter.setDisplay(jtxtAzteccode.getText());
		painter.draw(g2d);
		// The context is set only while drawing.
		this.barcodeContext = null;
	}

	/**
	 * A line is valid when the symbol bean can encode it.
	 */
	@Override
	public FromTextLineError fromTextLine(int lineNumber, String line) {
		FromTextLineError error = new FromTextLineError();
		error.setData(line);
		error.setLine(lineNumber);
		// This encodes the line without storing it in bm, so checking text lines leaves the
		// current symbol as it is. Whether a line is valid depends on the rune option.
		if (((AztecSymbolBean) getBcSymbolBean()).encode(line) == null) {
			error.setError(true);
			error.setType(4);
		}
		return error;
	}

	@Override
	public boolean generation(String code) {
		if (fromTextLine(0, code).isError())
			return false;
		jtxtAzteccode.setText(code);
		return true;
	}

	@Override
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		if (!header.contrains(HEADER_NAME_2D_CODE))
			return false;
		// The header holds the value that setupCustomEPSHeader wrote.
		jtxtAzteccode.setText(header.getHeaderString(HEADER_NAME_2D_CODE));
		return true;
	}

	@Override
	protected void setupCustomEPSHeader(Map<String, String> header) {
		// Writes the option bean's rune value, not the field text.
		header.put(HEADER_NAME_2D_CODE, String.valueOf(optionBean.getRuneValue()));
	}

	@Override
	public String getSerialNumber(String code) {
		return getSaveCode(code);
	}

	@Override
	public ExportBean getExportBean() {
		String code = jtxtAzteccode.getText();
		aztecExportBean.setBefore("");
		// Start and stop are both the current code, with step 1.
		aztecExportBean.setStart(code);
		aztecExportBean.setStep("1");
		aztecExportBean.setStop(code);
		aztecExportBean.setAfter("");
		return aztecExportBean;
	}

	public String getSaveCode() {
		return getSaveCode(jtxtAzteccode.getText());
	}

	@Override
	public JFormattedTextField getJftfMainData() {
		return jtxtAzteccode;
	}

	@Override
	public AbstractBarcodeEncoder getEncoder() {
		return null;
	}

	public void changedUpdate(DocumentEvent e) {
		check();
	}

	public void insertUpdate(DocumentEvent e) {
		check();
	}

	public void removeUpdate(DocumentEvent e) {
		check();
	}
}
