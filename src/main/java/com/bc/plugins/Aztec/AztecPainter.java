package com.bc.plugins.Aztec;

import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Draws the module matrix of an Aztec symbol; the frame, texts and information block are drawn by
 * the base painter.
 */
public class AztecPainter extends AbstractBarcodePainter {

	private AztecBitMatrix matrix;

	private String displayText;

	protected AztecPainter(BarcodePluginSupport plugin) {
		super(plugin);
	}

	public void setMatrix(AztecBitMatrix matrix) {
		this.matrix = matrix;
	}

	public void setDisplay(String displayText) {
		this.displayText = displayText;
	}

	/**
	 * Each run of dark modules in a row is one bar, one module high, narrowed by the bar width
	 * reduction like a 1D bar. In unactivated EPS output the modules on the two diagonals are
	 * drawn as marked bars.
	 */
	@Override
	protected void drawBar(Graphics2D g2d, String barsPattrnChar, double px,
			double py, double oneBarWidth, double oneSpaceWidth,
			double oneBarHeight, double ratio) {
		if (matrix == null)
			return;
		double reduction = getSymbolBean().getReductionBean().getCurValue();
		boolean demo = isDemoOutput();
		int last = matrix.getMaxX();
		for (int y = 0; y <= matrix.getMaxY(); y++) {
			// Rows are spaced by the unit width, not the bar height, so the modules stay square.
			double pointY = py + y * oneBarWidth;
			for (int x = 0; x <= last; x++) {
				if (!matrix.get(x, y))
					continue;
				// A diagonal module is drawn on its own as a marked bar, and the run below stops
				// just before one.
				if (demo && (x == y || x == last - y)) {
					drawAccuBarcodeBar(g2d, px + x * oneBarWidth + reduction / 2,
							pointY, oneBarWidth - reduction, oneBarWidth);
					continue;
				}
				int end = x;
				// Extends the bar over the dark modules that follow in this row; for example, dark
				// modules 2 to 4 give one bar 3 unit widths wide, less the reduction.
				while (end < last && matrix.get(end + 1, y)
						&& !(demo && (end + 1 == y || end + 1 == last - y))) {
					end++;
				}
				// Half the reduction comes off each side, so the bar stays centred on its modules.
				g2d.fill(new Rectangle2D.Double(px + x * oneBarWidth + reduction / 2,
						pointY, (end - x + 1) * oneBarWidth - reduction, oneBarWidth));
				// Skips the run; the loop's x++ then moves to the first module after it.
				x = end;
			}
		}
	}

	@Override
	protected String filterEncodeString() {
		return displayText;
	}

	@Override
	protected String getBarsString() {
		return displayText;
	}

	@Override
	protected String getHumanReadableString() {
		return displayText;
	}
}
