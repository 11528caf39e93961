package com.bc.plugins.Paperback.EAN13;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.plugins.EAN13.EAN13Encoder;
import com.bc.plugins.EAN13.EAN13PluginBase;

import java.awt.Graphics2D;
import java.util.Map;

import javax.swing.JFormattedTextField;

/**
 * EAN-13 on a paperback: the EAN-13 plugin's fields, check digit and layout, drawn by the
 * paperback painter with its mark beside the bars. The node argument "nodeKey" names the
 * variant; "Strippable" adds the S under the mark.
 */
public class PaperbackEAN13PluginBase extends EAN13PluginBase {

	private static final String		NODE_KEY	= "nodeKey";

	protected PaperbackEAN13Painter	painter;
	// the add-on field, read by the painter
	protected JFormattedTextField	jtxtAddData;
	private String					nodeValue	= "";

	public PaperbackEAN13PluginBase() {
		painter = new PaperbackEAN13Painter(this);
	}

	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		// One plugin serves every node of this name, so a node without the argument is the plain one.
		nodeValue = args.containsKey(NODE_KEY) ? args.get(NODE_KEY) : "";
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		jtxtAddData = getJftfAddOnData();
	}

	/**
	 * The painter puts the mark's right corner 0.05 inch right of the symbol width, with sides of
	 * 0.4 bar heights, so the symbol is widened by the modules that keep the mark an add-on gap
	 * (0.117 inch) clear of the bars.
	 */
	@Override
	public AbstractBarcodeEncoder getEncoder() {
		// Created once and kept, so the overridden width applies to every later layout.
		if (encoder == null) {
			encoder = new EAN13Encoder(this) {
				@Override
				public double getXNumber(double ratio) {
					SymbolBean symbolBean = getBcSymbolBean();
					// With 1-inch bars, the mark needs 0.4 - 0.05 + 0.117 = 0.467 inch; at a
					// 0.013-inch unit that adds about 35.9 modules.
					double markWidth = 0.4 * symbolBean.getBarHeightInch().getCurValue() - 0.05 + 0.117;
					return super.getXNumber(ratio) + markWidth / symbolBean.getUnitWidthBean().getCurValue();
				}
			};
		}
		return encoder;
	}

	public String getNodeValue() {
		return nodeValue;
	}

	/**
	 * The painter gets the 13 digits with the check digit that the checker left in the font bean,
	 * and the add-on as typed; it makes the bars itself.
	 */
	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		// The font pattern is set before the painter draws its text.
		getBcFontPatternBean().setFontPatternText(getEncoder().getStrFontPattern());

		// The context is held only while painting and set back to null afterwards.
		this.barcodeContext = barcodeContext;
		painter.setOptionsBean(optionsBean);
		// This is the text the checker last left in the font bean; it is current only after a
		// successful calcCheck().
		String mainCode = getBcFontBean().getMainText();
		// The add-on is passed as typed, including lengths the checker drops from the encoder.
		String addCode = getJftfAddOnData().getText().trim();
		if (ApplicationContext.drawEPS == true && ApplicationContext.dataAlteredType) {
			// A fixed 13-digit code with a valid check digit (8) replaces the data; the add-on
			// keeps its length with every digit set to 1.
			mainCode = "1234567890128";
			addCode = addCode.replaceAll("[\\d]", "1");
		}
		painter.setMainString(mainCode);
		painter.setAddOnString(addCode);
		painter.setColorBean(barcodeContext.getColorBean());
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setFontBean(barcodeContext.getFontBean());
		painter.setInformationBean(barcodeContext.getInformationBean());
		painter.setAdditionBeans(barcodeContext.getAdditionalBeans());

		painter.draw(g2d);
		this.barcodeContext = null;
	}
}
