package com.bc.plugins.UPCA;

import com.bc.framework.CommonUtil;
import com.bc.framework.FontBounds;
import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginDrawContext;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.option.OptionsBean;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Paints UPC-A bars and human-readable text. The bars come from the EAN-13 pattern of "0" plus the
 * 11 digits and the check digit: 95 modules, of which the guards and the bars of the first and
 * last digit are long. Digits 2 to 6 and 7 to 11 sit under the short bars; the number system digit
 * and the check digit stand outside, left and right of the bars.
 */
public class UPCAPainter extends AbstractBarcodePainter {

	/**
	 * The 12 digits, check digit included.
	 */
	private String mainString;

	private OptionsBean optionsBean = null;

	/**
	 * The plugin passes itself on so the base painter can reach it.
	 */
	protected UPCAPainter(BarcodePluginSupport plugin) {
		super(plugin);
	}

	public void setOptionsBean(OptionsBean optionsBean) {
		this.optionsBean = optionsBean;
	}

	public OptionsBean getOptionsBean() {
		return optionsBean;
	}

	public void setMainString(String mainString) {
		this.mainString = mainString;
	}

	/**
	 * The embedded text is drawn last, over the finished symbol, when the options support it.
	 */
	@Override
	protected BarcodePluginDrawContext doDraw(Graphics2D g2d) {
		BarcodePluginDrawContext context = super.doDraw(g2d);
		// Embedded text is drawn only when the base produced a context and an options bean is set.
		if (context != null && optionsBean != null && optionsBean.isSupportEmbedding()) {
			drawExpandText(g2d, optionsBean.getEmbededText());
		}
		return context;
	}

	/**
	 * Hook for the embedded text; plain UPC-A draws none.
	 */
	protected void drawExpandText(Graphics2D g2d, String expandText) {
	}

	@Override
	protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY,
			double oneBarWidth, double oneSpaceWidth, double oneBarHeight, double ratio) {
		// Guard bars and the first and last digit use the full bar height from the symbol options.
		double longHeight = getSymbolBean().getBarHeightInch().getCurValue();
		// Data bars are cut to 91.5% so the digits can sit under them, unless all text is out.
		double shortHeight = getFontBean().isTextOutAll() ? longHeight : longHeight * 0.915;
		double reduction = getSymbolBean().getReductionBean().getCurValue();
		// "A" bars are a thirteenth of a module narrower and "C" bars wider; "T" and "R" spaces
		// the opposite way.
		double accurateWidth = oneBarWidth / 13.0;
		boolean demo = isDemoOutput();
		String pattern = barsPattrnChar.toUpperCase();
		int k = 0;
		// The pattern is pairs of a type letter and a width digit; a single trailing character is
		// skipped.
		for (int i = 0; i + 1 < pattern.length(); i += 2) {
			char type = pattern.charAt(i);
			int num = pattern.charAt(i + 1) - '0';
			if (type == 'A' || type == 'B' || type == 'C') {
				// k counts bars: 0-3 are the start guard and the first digit, 14-15 the centre
				// guard, 26-29 the last digit and the end guard.
				double height = (k < 4 || k == 14 || k == 15 || k >= 26) ? longHeight : shortHeight;
				// Every bar is narrowed by the bar width reduction.
				double width = oneBarWidth * num - reduction;
				if (type == 'A') {
					width -= accurateWidth;
				}
				if (type == 'C') {
					width += accurateWidth;
				}
				if (demo && num == 2) {
					drawAccuBarcodeBar(g2d, pointX, pointY, width, height);
				} else {
					g2d.fill(new Rectangle2D.Double(pointX, pointY, width, height));
				}
				// A bar advances by its drawn width, so that with the widened or narrowed space
				// next to it the digit keeps its 7 modules.
				pointX += width;
				k++;
			} else if (type == 'L') {
				// "L" spaces advance by their width alone, without taking back the reduction.
				pointX += oneSpaceWidth * num;
			} else {
				// Other spaces give the reduction back: a 2-module bar drawn 2X − r followed by a
				// space of 1X + r keeps the next bar at 3X.
				pointX += oneSpaceWidth * num + reduction;
				if (type == 'T') {
					pointX += accurateWidth;
				}
				if (type == 'R') {
					pointX -= accurateWidth;
				}
			}
		}
	}

	@Override
	protected double drawText(Graphics2D g2d, String humanReadableText, double px, double py, double oneBarWidth,
			double barWidth, double longHeight) {
		// Without all 12 digits no text is drawn and the position comes back unchanged.
		if (getFontBean().isHide1DText() || mainString == null || mainString.length() < 12) {
			return px;
		}
		if (getFontBean().isShowTextout()) {
			return super.drawText(g2d, humanReadableText, px, py, oneBarWidth, barWidth, longHeight);
		}
		Font font = getFontBean().getFont();
		g2d.setFont(font);
		// All digits are placed with the bounds of "0", so every digit gets the same cell width.
		FontBounds bounds = CommonUtil.getFontBounds(g2d, font, "0");
		double shortHeight = longHeight * 0.915;
		// Baseline: below the short bars, one module further, plus the configured distance to the
		// bars.
		double textY = py + shortHeight + oneBarWidth + getFontBean().getdistanceToBars() - bounds.getY();
		// Five digits each in the 35 modules between the first digit and the centre guard and
		// between the centre guard and the last digit, with six equal gaps.
		drawDigits(g2d, mainString.substring(1, 6), px + 10 * oneBarWidth, 35 * oneBarWidth, textY, bounds);
		// 10 = 3 start guard + 7 first-digit modules; 50 = 10 + 35 + 5 centre guard modules.
		drawDigits(g2d, mainString.substring(6, 11), px + 50 * oneBarWidth, 35 * oneBarWidth, textY, bounds);

		// The outside digits are a point smaller unless the options ask for the same size.
		float size = font.getSize2D();
		if (optionsBean == null || !optionsBean.isFirstLetterSameSize()) {
			// One point smaller, but never pushed below 3 points: 9 gives 8, 3.5 gives 3, and 2
			// stays 2.
			size = Math.max(Math.min(3, size), size - 1);
		}
		g2d.setFont(font.deriveFont(size));
		String first = mainString.substring(0, 1);
		String last = mainString.substring(11, 12);
		FontBounds firstBounds = CommonUtil.getFontBounds(g2d, g2d.getFont(), first);
		FontBounds lastBounds = CommonUtil.getFontBounds(g2d, g2d.getFont(), last);
		double outY = textY;
		if (optionsBean != null && optionsBean.isCenterSysChe()) {
			// Centred vertically: baseline at half the long bar height plus half the glyph height.
			outY = py + longHeight / 2.0 + firstBounds.getHeight() / 2.0;
		}
		// The number system digit ends one module left of the first bar.
		drawString(g2d, first, px - oneBarWidth - firstBounds.getWidth() - firstBounds.getX(), outY);
		// The check digit starts at module 96, one module past the 95 of the symbol.
		drawString(g2d, last, px + 96 * oneBarWidth - lastBounds.getX(), outY);
		return px;
	}

	private void drawDigits(Graphics2D g2d, String digits, double x, double width, double y, FontBounds bounds) {
		// Equal gaps around and between the digits: 35 units with 5 digits 5 units wide leave (35
		// − 25) / 6 ≈ 1.67 per gap.
		double gap = (width - bounds.getWidth() * digits.length()) / (digits.length() + 1);
		x -= bounds.getX();
		for (int i = 0; i < digits.length(); i++) {
			x += gap;
			drawString(g2d, digits.substring(i, i + 1), x, y);
			x += bounds.getWidth();
		}
	}

	@Override
	protected String filterEncodeString() {
		return mainString;
	}

	@Override
	protected String getBarsString() {
		return encoder.getEncodePatternString();
	}

	@Override
	protected String getHumanReadableString() {
		return mainString;
	}
}
