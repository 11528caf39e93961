package com.bc.plugins.databar.painter;

import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.plugins.databar.encoder.DataBarExpandedEncoder;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Draws a DataBar Expanded symbol from the encoder's maps: the composite rows, the 1D/2D separator and
 * the linear rows, one under the other.
 */
public class DatabarExpandedPainter extends AbstractBarcodePainter {

	public DatabarExpandedPainter(BarcodePluginSupport plugin) {
		super(plugin);
	}

	@Override
	protected String filterEncodeString() {
		return encoder.getEncodeCode();
	}

	@Override
	protected String getBarsString() {
		return encoder.getEncodePatternString();
	}

	@Override
	protected String getHumanReadableString() {
		return getFontBean().getText();
	}

	/**
	 * The rows fill oneBarHeight, each in proportion to its height in modules; the bar width reduction
	 * narrows every bar.
	 */
	@Override
	protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY,
			double oneBarWidth, double oneSpaceWidth, double oneBarHeight, double ratio) {
		// Heights are indexed in the same top-to-bottom order as the maps below: composite,
		// separator, linear.
		int[] heights = ((DataBarExpandedEncoder) encoder).getRowHeights();
		int total = 0;
		for (int h : heights) {
			total += h;
		}
		double reduction = getSymbolBean().getReductionBean().getCurValue();
		boolean demo = isDemoOutput();
		int row = 0;
		double y = pointY;
		int[][][] maps = { encoder.getEncode2D(), encoder.getEncodeSep1D2D(), encoder.getEncode1D() };
		for (int[][] map : maps) {
			if (map == null) {
				continue;
			}
			for (int[] cells : map) {
				// With a bar height of 1 inch, a 34-module row out of 71 gets about 0.479 inch.
				double h = oneBarHeight * heights[row++] / total;
				for (int x = 0, w; x < cells.length; x += w) {
					// w is the run of equal cells starting at x.
					for (w = 1; x + w < cells.length && cells[x + w] == cells[x]; w++) {
					}
					// Cells below BLACK_A are spaces and are only skipped over.
					if (cells[x] < AbstractBarcodeEncoder.BLACK_A) {
						continue;
					}
					// Bars are placed from their module index, so the reduction never shifts later
					// bars.
					double bx = pointX + x * oneBarWidth;
					if (demo && w == 2) {
						drawAccuBarcodeBar(g2d, bx, y, w * oneBarWidth - reduction, h);
					} else {
						g2d.fill(new Rectangle2D.Double(bx, y, w * oneBarWidth - reduction, h));
					}
				}
				y += h;
			}
		}
	}
}
