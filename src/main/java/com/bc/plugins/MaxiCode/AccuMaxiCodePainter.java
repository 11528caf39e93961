/*
 * Draws a MaxiCode symbol from a boolean module matrix. drawBar walks the matrix row by row and
 * places each set module as a hexagon, with odd rows shifted half a module. It then draws three
 * concentric rings around a centre derived from the last module position. Every shape is drawn
 * twice: once to the supplied Graphics2D and once to an offscreen ARGB image that is sized from
 * the canvas. Coordinates are handled in inches, converted to integer pixels at 2400 per inch, and
 * mapped back by a temporary 1/2400 scale. setEncode and setDisplay store the data that the next
 * draw uses.
 */
package com.bc.plugins.MaxiCode;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * 矩阵式二维条码MaxiCode绘制画家<br>
 * 
 */
public class AccuMaxiCodePainter extends AbstractBarcodePainter {

	/**
	 * Module matrix indexed [column][row]; encode.length is the column count and encode[0].length
	 * the row count, and true marks a dark module.
	 */
	private boolean encode[][];

	/**
	 * Returned unchanged by filterEncodeString, getBarsString and getHumanReadableString.
	 */
	private String displayText;

	/**
	 * @param textPluginSupport
	 */
	protected AccuMaxiCodePainter(BarcodePluginSupport textPluginSupport) {
		super(textPluginSupport);
	}

	/**
	 * 画一个六角型的块
	 * 
	 * @param g2d
	 * @param pointX
	 * @param pointY
	 * @param oneBarWidth
	 * @param oneSpaceWidth
	 * @param oneBarHeight
	 * @param halfReduction
	 * @param demoFlag
	 */
	private void drawBlock(Graphics2D g2d, double pointX, double pointY,
			double oneBarWidth, double oneSpaceWidth, double oneBarHeight,
			double halfReduction, boolean demoFlag) {
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		// Centre converted to 2400-per-inch pixels, which drawBar's 1/2400 scale maps back to
		// inches.
		pointX = CommonUtil.inchToPixel(pointX, 2400.0);
		pointY = CommonUtil.inchToPixel(pointY, 2400.0);
		// Radius is half of the module width minus halfReduction, truncated to int, so a larger
		// reduction shrinks every hexagon.
		int radius = (int) (CommonUtil.inchToPixel(oneBarWidth
				- halfReduction, 2400.0) / 2); // 半径，为一个元素短轴宽度的一半
		// Outline branch, used only for modules on a diagonal (demoFlag) while EPS drawing is on
		// and the system is not activated; e.g. radius 40 becomes 25 with a stroke of 25*9/8 = 28
		// in integer arithmetic.
		if (ApplicationContext.drawEPS
				&& !ApplicationContext.getSystemStateBean().isActivated()
				&& demoFlag) {
			radius = radius * 5 / 8;
			// The previous stroke is saved so it can be restored after the outline; otherwise
			// later modules and rings would inherit the thick stroke.
			BasicStroke oldStroke = (BasicStroke) g2d.getStroke();
			g2d.setStroke(new BasicStroke(radius * 9 / 8));
			// Vertex k is (x - r·sin(kπ/3), y + r·cos(kπ/3)); k=0 is straight below the centre and
			// k=3 straight above it, giving a pointy-topped hexagon that interlocks with the
			// offset rows.
			int[] yPoints = { (int) (pointY + radius),
					(int) (pointY + radius * Math.cos(Math.PI / 3)),
					(int) (pointY + radius * Math.cos(2 * Math.PI / 3)),
					(int) (pointY + radius * Math.cos(3 * Math.PI / 3)),
					(int) (pointY + radius * Math.cos(4 * Math.PI / 3)),
					(int) (pointY + radius * Math.cos(5 * Math.PI / 3)), };
			int[] xPoints = { (int) pointX,
					(int) (pointX - radius * Math.sin(Math.PI / 3)),
					(int) (pointX - radius * Math.sin(2 * Math.PI / 3)),
					(int) (pointX - radius * Math.sin(3 * Math.PI / 3)),
					(int) (pointX - radius * Math.sin(4 * Math.PI / 3)),
					(int) (pointX - radius * Math.sin(5 * Math.PI / 3)), };
			g2d.drawPolygon(new Polygon(xPoints, yPoints, xPoints.length));
			g2d.setStroke(oldStroke);
		} else {
			int[] yPoints = { (int) (pointY + radius),
					(int) (pointY + radius * Math.cos(Math.PI / 3)),
					(int) (pointY + radius * Math.cos(2 * Math.PI / 3)),
					(int) (pointY + radius * Math.cos(3 * Math.PI / 3)),
					(int) (pointY + radius * Math.cos(4 * Math.PI / 3)),
					(int) (pointY + radius * Math.cos(5 * Math.PI / 3)), };
			int[] xPoints = { (int) pointX,
					(int) (pointX - radius * Math.sin(Math.PI / 3)),
					(int) (pointX - radius * Math.sin(2 * Math.PI / 3)),
					(int) (pointX - radius * Math.sin(3 * Math.PI / 3)),
					(int) (pointX - radius * Math.sin(4 * Math.PI / 3)),
					(int) (pointX - radius * Math.sin(5 * Math.PI / 3)), };
			g2d.fillPolygon(new Polygon(xPoints, yPoints, xPoints.length));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bc.framework.plugins.AbstractBarcodePainter#drawBar(java.awt.Graphics2D
	 * , java.lang.String, double, double, double, double, double, double)
	 */
	@Override
	protected void drawBar(Graphics2D g2d, String barsPattrnChar, double px,
			double py, double oneBarWidth, double oneSpaceWidth,
			double oneBarHeight, double ratio) {
		// Pattern string and ratio are ignored; the shape comes only from the stored encode
		// matrix.
		drawBar(g2d, px, py, oneBarWidth, oneSpaceWidth, oneBarHeight);
	}

	/**
	 * 画条型码图形
	 * 
	 * @param g2d
	 * @param px
	 * @param py
	 * @param oneBarWidth
	 * @param oneSpaceWidth
	 * @param oneBarHeight
	 */
	private void drawBar(Graphics2D g2d, double px, double py,
			double oneBarWidth, double oneSpaceWidth, double oneBarHeight) {
		// Image is the canvas size at 300 pixels per inch; it is cleared white and later painted
		// blue. Its 1/8 scale turns 2400-per-inch coordinates into 300 per inch.
		BufferedImage buffImage = new BufferedImage(
				(int) CommonUtil.inchToPixel(
						ApplicationContext.getMainWindow().getBarcodePlugin()
								.canvasSize().getWidth(), 300), (int) CommonUtil
						.inchToPixel(ApplicationContext.getMainWindow()
								.getBarcodePlugin().canvasSize().getHeight(),
								300), BufferedImage.TYPE_INT_ARGB);

		Graphics2D buffGraphics = buffImage.createGraphics();
		buffGraphics.setPaint(Color.blue);
		buffGraphics.setBackground(Color.white);
		buffGraphics.clearRect(0, 0, (int) CommonUtil.inchToPixel(
				ApplicationContext.getMainWindow().getBarcodePlugin()
						.canvasSize().getWidth(), 300), (int) CommonUtil
				.inchToPixel(ApplicationContext.getMainWindow()
						.getBarcodePlugin().canvasSize().getHeight(), 300));

		// Returns before any scaling, so g2d's transform is untouched when there is no matrix.
		if (this.encode == null)
			return;
		double barWidth = oneBarWidth;

		// Half of the current reduction is subtracted from the module width, for both hexagon size
		// and ring stroke.
		double halfReduction = getSymbolBean().getReductionBean().getCurValue() / 2;

		// Scales g2d by 1/2400 so that integer 2400-per-inch pixel coordinates land at their inch
		// positions; scale(2400) at the end must stay paired with this.
		g2d.scale(0.00041666667675599456, 0.00041666667675599456);
		buffGraphics.scale(0.125, 0.125);

		double currRx = 0;
		double currDy = 0;
		for (int i = 0; i < encode[0].length; i++) {// 行
			for (int j = 0; j < encode.length; j++) {// 列
				// Odd rows start a full width right of px, even rows half a width; e.g. with width
				// 0.03333, column 0 lies at px+0.016665 on even rows and px+0.03333 on odd rows.
				currRx = j * barWidth + px + (i % 2 != 0 ? barWidth : barWidth / 2);
				// Rows are 10/11 of a width apart so the hexagons nest vertically; e.g. row 11
				// sits 10 widths below row 0.
				currDy = i * barWidth * 10.0 / 11.0 + py + barWidth / 2;
				// The last argument is true on the main diagonal (i == j) and the anti-diagonal.
				if (encode[j][i])
				{
					drawBlock(g2d, currRx, currDy, oneBarWidth, oneSpaceWidth,
						oneBarHeight, halfReduction,
						i == j || i == (encode.length - 1 - j));
					drawBlock(buffGraphics, currRx, currDy, oneBarWidth, oneSpaceWidth,
							oneBarHeight, halfReduction,
							i == j || i == (encode.length - 1 - j));
				}
			}
		}
		// 绘图结束
		// 画内部圆形
		int[] circle = new int[3];
		g2d
				.setStroke(new BasicStroke((int) CommonUtil.inchToPixel(barWidth
						- halfReduction, 2400.0)));
		buffGraphics
				.setStroke(new BasicStroke(
						(int) CommonUtil.inchToPixel(
								barWidth - halfReduction, 2400.0)));
		// Ring diameters of 9, 5.8 and 2.3 widths are converted at 2181 per inch, cast to int,
		// then halved into radii.
		circle[0] = (int) CommonUtil.inchToPixel(9 * barWidth, 2181.0) / 2;
		circle[1] = (int) CommonUtil.inchToPixel(5.8 * barWidth, 2181.0) / 2;
		circle[2] = (int) CommonUtil.inchToPixel(2.3 * barWidth, 2181.0) / 2;

		// currRx and currDy still hold the last module drawn in the loop, so the centre is half
		// the extent from px/py; reordering the loop would move the rings.
		int currX = (int) (CommonUtil.inchToPixel(
				(currRx - px - barWidth / 2), 2400.0) / 2 + CommonUtil
				.inchToPixel(px, 2400.0));
		// currDy - py plus 10/11 of a width equals rows × 10/11 × width + width/2, and half of
		// that is taken as the vertical centre.
		int currY = (int) (CommonUtil.inchToPixel(
				(currDy - py + barWidth * 10.0 / 11.0), 2400.0) / 2 + CommonUtil.inchToPixel(
				py, 2400.0));

		// Each ring is stroked on both surfaces with a width of module width minus halfReduction.
		for (int i = 0; i < circle.length; i++) {
			g2d.drawOval(currX - circle[i], currY - circle[i], circle[i] * 2,
					circle[i] * 2);
			buffGraphics.drawOval(currX - circle[i], currY - circle[i],
					circle[i] * 2, circle[i] * 2);
		}
		// Reverses the two earlier scales (2400 × 1/2400, 8 × 1/8) so callers get their original
		// transforms back.
		g2d.scale(2400.0, 2400.0);
		buffGraphics.scale(8.0, 8.0);
	}

	/**
	 * 设置编码矩阵数据
	 * 
	 * @param encode
	 */
	public void setEncode(boolean[][] encode) {
		// Stores the reference; the next drawBar reads it.
		this.encode = encode;
	}

	/**
	 * 设置条型码对应要显示的文本
	 * 
	 * @param displayText
	 */
	public void setDisplay(String displayText) {
		this.displayText = displayText;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bc.framework.plugins.AbstractBarcodePainter#filterEncodeString()
	 */
	@Override
	protected String filterEncodeString() {

		// The same display text serves as the filtered encode string, the bars string and the
		// human-readable string.
		return displayText;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bc.framework.plugins.AbstractBarcodePainter#getBarsString()
	 */
	@Override
	protected String getBarsString() {

		return displayText;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bc.framework.plugins.AbstractBarcodePainter#getHumanReadableString()
	 */
	@Override
	protected String getHumanReadableString() {

		return displayText;
	}

}
