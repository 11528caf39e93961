package com.bc.framework.plugins;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FontBounds;
import com.bc.framework.ui.color.BarcodeColorBean;
import com.bc.framework.ui.font.AdditionalTextBean;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.specification.SpecificationBean;
import com.bc.framework.ui.symbol.SymbolBean;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Vector;

/**
 * Draws a barcode in inches on a Graphics2D scaled to inches, at the places the plugin's
 * canvasSize() laid out: the background, the bars from the encoder's pattern (a letter and a width
 * digit per element: A, B, C bars, R, S, T spaces, L the gap before an add-on), the human-readable
 * text, the additional texts, the frame, the crop marks and the information block.
 */
public abstract class AbstractBarcodePainter {

	/** Font sizes are in points; the drawing is in inches. */
	private static final double POINT = 1.0 / 72.0;

	protected BarcodePluginSupport plugin;
	protected AbstractBarcodeEncoder encoder;

	private BarcodeColorBean colorBean;
	private SymbolBean symbolBean;
	private FontBean fontBean;
	private SpecificationBean informationBean;
	private AdditionalTextBean[] additionBeans;

	protected AbstractBarcodePainter(BarcodePluginSupport plugin) {
		this.plugin = plugin;
	}

	public void setColorBean(BarcodeColorBean colorBean) {
		this.colorBean = colorBean;
	}

	public void setSymbolBean(SymbolBean symbolBean) {
		this.symbolBean = symbolBean;
	}

	public void setFontBean(FontBean fontBean) {
		this.fontBean = fontBean;
	}

	public void setInformationBean(SpecificationBean informationBean) {
		this.informationBean = informationBean;
	}

	public void setAdditionBeans(AdditionalTextBean[] additionBeans) {
		this.additionBeans = additionBeans;
	}

	public void setEncoder(AbstractBarcodeEncoder encoder) {
		this.encoder = encoder;
	}

	public FontBean getFontBean() {
		return fontBean;
	}

	public SymbolBean getSymbolBean() {
		return symbolBean;
	}

	/**
	 * Draws the whole barcode. Nothing is drawn when doDraw finds nothing to draw.
	 */
	public void draw(Graphics2D g2d) {
		// The stroke is saved first and restored at the end, because the frame and the crop marks
		// change it. It is restored even when nothing was drawn.
		Stroke stroke = g2d.getStroke();
		BarcodePluginDrawContext context = doDraw(g2d);
		if (context != null) {
			// The colour is reset to the bar colour, because an overriding doDraw may leave
			// another colour set.
			g2d.setColor(getBarColor());
			drawAdditionalTexts(g2d);
			drawFrame(g2d, context.getPx(), context.getPy());
			drawCropMarks(g2d);
			drawInformation(g2d);
		}
		g2d.setStroke(stroke);
	}

	/**
	 * Fills the background and draws the bars and the human-readable text, with the bars' top
	 * left corner at the place canvasSize() left for it.
	 */
	protected BarcodePluginDrawContext doDraw(Graphics2D g2d) {
		String bars = getBarsString();
		// An empty pattern draws nothing, not even the background.
		if (bars == null || bars.length() == 0) {
			return null;
		}
		double px = plugin.getCanvasLeftWidth();
		double py = plugin.getCanvasTopHeight();
		double ratio = symbolBean.getRatioBean().getCurValue();
		double oneBarWidth = symbolBean.getUnitWidthBean().getCurValue();
		// The bar height is multiplied by plugin.for2D_Rows. For example, 0.5 inch and 4 give 2
		// inches.
		double barHeight = symbolBean.getBarHeightInch().getCurValue() * plugin.for2D_Rows;
		// barWidth goes only to the text and the context. The bars use the module width itself.
		double barWidth = symbolBean.unitToSymbolWidthInch(oneBarWidth, ratio);

		// The background is filled first, so the bars and the text are painted over it.
		setG2dColor(g2d, plugin.getCanvasWidth(), plugin.getCanvasHeight());
		// The same module width is passed for both bars and spaces.
		drawBar(g2d, bars, px, py, oneBarWidth, oneBarWidth, barHeight, ratio);
		double textPointX = drawText(g2d, getHumanReadableString(), px, py, oneBarWidth, barWidth, barHeight);

		BarcodePluginDrawContext context = new BarcodePluginDrawContext();
		context.setPx(px);
		context.setPy(py);
		context.setBarWidth(barWidth);
		context.setText(getHumanReadableString());
		context.setCanvasWidth(plugin.getCanvasWidth());
		context.setCanvasHeight(plugin.getCanvasHeight());
		context.setTopQuietZone(plugin.getTopQuietZone());
		context.setLeftQuietZone(plugin.getLeftQuietZone());
		context.setTextWidth(plugin.getTextWidth());
		context.setTextPointX(textPointX);
		return context;
	}

	/**
	 * Draws the bars of the pattern from left to right, each element its width digit times the
	 * module width; the bar width reduction narrows bars and widens spaces. In unactivated EPS
	 * output the two-module bars are drawn marked.
	 */
	protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY,
			double oneBarWidth, double oneSpaceWidth, double oneBarHeight, double ratio) {
		double reduction = symbolBean.getReductionBean().getCurValue();
		boolean demo = isDemoOutput();
		// Upper-casing the pattern makes lower-case letters count the same as upper-case ones.
		String pattern = barsPattrnChar.toUpperCase();
		// Stepping while i + 1 < length skips a trailing letter that has no width digit.
		for (int i = 0; i + 1 < pattern.length(); i += 2) {
			char type = pattern.charAt(i);
			int num = Character.digit(pattern.charAt(i + 1), 10);
			if (type == 'A' || type == 'B' || type == 'C') {
				// The reduction narrows each bar. For example, a module of 0.01, digit 3 and
				// reduction 0.002 give 0.028 inch.
				double width = oneBarWidth * num - reduction;
				// In demo output only the two-module bars are cut.
				if (demo && num == 2) {
					drawAccuBarcodeBar(g2d, pointX, pointY, width, oneBarHeight);
				} else {
					g2d.fill(new Rectangle2D.Double(pointX, pointY, width, oneBarHeight));
				}
				pointX += width;
			} else if (type == 'L') {
				// The add-on gap is neither widened nor narrowed by the reduction.
				pointX += oneSpaceWidth * num;
			} else {
				// Spaces widen by the same reduction that bars lose, so a bar 3 and space 1 pair
				// stays 0.04 inch wide: 0.028 + 0.012.
				pointX += oneSpaceWidth * num + reduction;
			}
		}
	}

	/**
	 * Draws the human-readable text at the main text point of the layout, unless the text is
	 * hidden or empty; returns the x it starts at (px when nothing is drawn).
	 */
	protected double drawText(Graphics2D g2d, String humanReadableText, double px, double py,
			double oneBarWidth, double barWidth, double longHeight) {
		Point2D point = plugin.getMainTextPoint();
		if (fontBean == null || fontBean.isHide1DText() || point == null
				|| humanReadableText == null || humanReadableText.length() == 0) {
			return px;
		}
		g2d.setFont(fontBean.getFont());
		drawString(g2d, humanReadableText, point.getX(), point.getY());
		return point.getX();
	}

	/**
	 * Draws a string with the Graphics2D's font, whose size is in points, with its baseline at
	 * (x, y) in inches.
	 */
	protected void drawString(Graphics2D g2d, String text, double x, double y) {
		if (text == null || text.length() == 0) {
			return;
		}
		AffineTransform transform = g2d.getTransform();
		// The translation comes before the scale, so (x, y) stays in inches and only the glyphs
		// are scaled.
		g2d.translate(x, y);
		// Scaling by 1/72 turns a font size in points into inches; a 12-point font comes out 1/6
		// inch tall.
		g2d.scale(POINT, POINT);
		g2d.drawString(text, 0f, 0f);
		// The transform is restored so that the point scale does not leak into later drawing.
		g2d.setTransform(transform);
	}

	/**
	 * Fills the canvas with the space colour unless the background is transparent, and leaves
	 * the bar colour set for drawing.
	 */
	protected void setG2dColor(Graphics2D g2d, double canvasW, double canvasH) {
		if (colorBean != null && !colorBean.isTransparent() && colorBean.getSpaceColor() != null) {
			g2d.setColor(colorBean.getSpaceColor());
			// The fill covers the whole canvas from (0, 0), not just the bar area.
			g2d.fill(new Rectangle2D.Double(0, 0, canvasW, canvasH));
		}
		g2d.setColor(getBarColor());
	}

	/**
	 * How often sub appears in str, counted without overlaps.
	 */
	protected int strAppearTimes(String str, String sub) {
		int count = 0;
		int index = str.indexOf(sub);
		while (index >= 0) {
			count++;
			// The search resumes after each match, so "aa" in "aaaa" counts 2, not 3.
			index = str.indexOf(sub, index + sub.length());
		}
		return count;
	}

	/**
	 * A bar of unactivated EPS output: drawn with a cut across its middle, so the output is marked
	 * as made in demo mode.
	 */
	protected void drawAccuBarcodeBar(Graphics2D g2d, double x, double y, double w, double h) {
		// The cut is a tenth of the height and centred. For h = 1.0 this gives two pieces of 0.45
		// with a 0.1 gap between them.
		double cut = h / 10;
		g2d.fill(new Rectangle2D.Double(x, y, w, (h - cut) / 2));
		g2d.fill(new Rectangle2D.Double(x, y + (h + cut) / 2, w, (h - cut) / 2));
	}

	protected boolean isDemoOutput() {
		// Both conditions are needed: EPS drawing and an unactivated state.
		return ApplicationContext.drawEPS && !ApplicationContext.getSystemStateBean().isActivated();
	}

	private Color getBarColor() {
		if (colorBean == null || colorBean.getBarColor() == null) {
			// Black is used when there is no colour setting.
			return Color.BLACK;
		}
		return colorBean.getBarColor();
	}

	private void drawAdditionalTexts(Graphics2D g2d) {
		Point2D[] points = plugin.getAdditionalTextPoint();
		if (additionBeans == null || points == null) {
			return;
		}
		// Texts pair with points by index, and the loop stops at the shorter array.
		for (int i = 0; i < additionBeans.length && i < points.length; i++) {
			AdditionalTextBean bean = additionBeans[i];
			if (bean == null || points[i] == null || bean.getText() == null || bean.getText().length() == 0) {
				continue;
			}
			g2d.setFont(bean.getFont());
			drawString(g2d, bean.getText(), points[i].getX(), points[i].getY());
		}
	}

	/**
	 * The frame is a band of the frame width on the outer edge of the frame box; its corners are
	 * round when the symbol asks for it.
	 */
	private void drawFrame(Graphics2D g2d, double px, double py) {
		double frameWidth = symbolBean.getFrameWidthInch().getCurValue();
		if (frameWidth <= 0) {
			return;
		}
		// A stroke is centred on its path, so moving in by half the width puts the outer edge on
		// the frame box. For example, width 0.1 puts the path at 0.05 and the band from 0 to 0.1.
		double x = px + plugin.getFrameLeft() + frameWidth / 2;
		double y = py + plugin.getFrameTop() + frameWidth / 2;
		// A full frame width is taken off: half on each side.
		double w = plugin.getFrameWidth() - frameWidth;
		double h = plugin.getFrameHeight() - frameWidth;
		Shape frame = new Rectangle2D.Double(x, y, w, h);
		if (plugin.isShowCornerInRound()) {
			frame = new RoundRectangle2D.Double(x, y, w, h, symbolBean.getArcWidthBean().getCurValue(),
					symbolBean.getArcHeightBean().getCurValue());
		}
		g2d.setStroke(new BasicStroke((float) frameWidth));
		g2d.draw(frame);
	}

	/**
	 * Crop marks at the four corners of the symbol area, each starting a gap away from the corner.
	 */
	private void drawCropMarks(Graphics2D g2d) {
		if (informationBean == null || !informationBean.isShowCrop()) {
			return;
		}
		double gap = informationBean.getCROP_GAP();
		double len = informationBean.getCROP_LEN();
		double width = informationBean.getCROP_WIDTH();
		// cropLen is the inset of the corner. For example, gap 0.1, length 0.2 and width 0.01 give
		// 0.29.
		double cropLen = gap + len - width;
		// The left and top corners sit at cropLen; the right and bottom corners sit at the bar
		// edges.
		double[] xs = { cropLen, plugin.getBarRight() };
		double[] ys = { cropLen, plugin.getBarBottom() };
		g2d.setStroke(new BasicStroke((float) width));
		for (int i = 0; i < 2; i++) {
			// A value of -1 points the marks toward the left and top, and +1 toward the right and
			// bottom.
			double dx = (i == 0) ? -1 : 1;
			for (int j = 0; j < 2; j++) {
				double dy = (j == 0) ? -1 : 1;
				double x = xs[i];
				double y = ys[j];
				// A mark runs from gap to cropLen - width/2 from the corner. With the figures
				// above, the left marks run from 0.19 to 0.005, and the default square cap adds
				// half a width, reaching 0.
				g2d.draw(new Line2D.Double(x + dx * gap, y, x + dx * (cropLen - width / 2), y));
				g2d.draw(new Line2D.Double(x, y + dy * gap, x, y + dy * (cropLen - width / 2)));
			}
		}
	}

	/**
	 * The information lines, one under the other below the symbol area, as informationSize()
	 * measured them.
	 */
	private void drawInformation(Graphics2D g2d) {
		if (informationBean == null || informationBean.getInfos() == null || informationBean.getFont() == null) {
			return;
		}
		Vector<String> infos = informationBean.getInfos();
		double unitWidth = symbolBean.getUnitWidthBean().getCurValue();
		double x = 0;
		// With crop marks shown, the lines start at the same inset as the corner, cropLen.
		if (informationBean.isShowCrop()) {
			x = informationBean.getCROP_GAP() + informationBean.getCROP_LEN() - informationBean.getCROP_WIDTH();
		}
		double y = plugin.getCanvasBottom();
		g2d.setFont(informationBean.getFont());
		for (int i = 0; i < infos.size(); i++) {
			// A line with no bounds is skipped and takes no room.
			FontBounds bounds = informationBean.getBounds(infos.get(i));
			if (bounds == null) {
				continue;
			}
			// Subtracting the bounds' offsets puts the top left of each line's visual bounds at
			// (x, y).
			drawString(g2d, infos.get(i), x - bounds.getX(), y - bounds.getY());
			// Lines are spaced by their own height plus one module width.
			y += bounds.getHeight() + unitWidth;
		}
	}

	protected abstract String filterEncodeString();

	/**
	 * A string of letter and width-digit pairs for drawBar. A null or empty string draws nothing.
	 */
	protected abstract String getBarsString();

	/**
	 * A null or empty text draws no text line.
	 */
	protected abstract String getHumanReadableString();
}
