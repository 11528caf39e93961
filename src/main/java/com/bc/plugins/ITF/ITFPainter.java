package com.bc.plugins.ITF;

import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.option.OptionsBean;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Paints an ITF symbol from the pattern of its ITFEncode. The bearer frame is the symbol's frame.
 */
public class ITFPainter extends AbstractBarcodePainter {

	private ITFEncode encode;
	private String displayMainText;

	protected ITFPainter(BarcodePluginSupport plugin) {
		super(plugin);
	}

	/**
	 * The bearer option is read by the plugin, which lays the frame out; the base painter draws it.
	 */
	public void setOptionsBean(OptionsBean optionsBean) {
	}

	public void setEncode(ITFEncode encode) {
		this.encode = encode;
	}

	public void setDisplayMainText(String displayMainText) {
		this.displayMainText = displayMainText;
	}

	/**
	 * ITF-14 has no add-on, so there is no add-on text to draw.
	 */
	public void setDisplayAddText(String displayAddText) {
	}

	/**
	 * Width 1 is a narrow element and width 2 a wide one, ratio times as wide. In unactivated EPS
	 * output the wide bars are drawn marked.
	 */
	@Override
	protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY,
			double oneBarWidth, double oneSpaceWidth, double oneBarHeight, double ratio) {
		double reduction = getSymbolBean().getReductionBean().getCurValue();
		// A trailing odd character, with no width after it, is ignored.
		for (int i = 0; i + 1 < barsPattrnChar.length(); i += 2) {
			boolean wide = barsPattrnChar.charAt(i + 1) == '2';
			double modules = wide ? ratio : 1;
			if (barsPattrnChar.charAt(i) == 'B') {
				// Bars lose the reduction and spaces gain it, so each bar with its following space
				// keeps its width.
				double width = oneBarWidth * modules - reduction;
				if (wide && isDemoOutput()) {
					drawAccuBarcodeBar(g2d, pointX, pointY, width, oneBarHeight);
				} else {
					g2d.fill(new Rectangle2D.Double(pointX, pointY, width, oneBarHeight));
				}
				// Advances by the reduced width, so the next space starts at the bar's drawn edge.
				pointX += width;
			} else {
				pointX += oneSpaceWidth * modules + reduction;
			}
		}
	}

	@Override
	protected String filterEncodeString() {
		return encode.getEncodeString();
	}

	@Override
	protected String getBarsString() {
		return encode.getEncodePattern();
	}

	@Override
	protected String getHumanReadableString() {
		return displayMainText;
	}
}
