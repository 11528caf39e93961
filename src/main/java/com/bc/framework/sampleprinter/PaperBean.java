package com.bc.framework.sampleprinter;

import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;

/**
 * The layout of File - Print: the paper size and the place of the barcode on it, in points
 * (1/72 inch), and the barcode image to print.
 */
public class PaperBean {

	/**
	 * The size, in points, the image is drawn at on the paper; the image is scaled to it.
	 */
	private Dimension2D barcodeSize;
	/**
	 * Zero until set. PaperDialog shows at least 1 for width and height.
	 */
	private int paperWidth;
	private int paperHeight;
	private int paperOffsetX;
	private int paperOffsetY;
	/**
	 * Only drawn in the preview when barcodeSize is set too.
	 */
	private BufferedImage bufferedImage;

	public Dimension2D getBarcodeSize() {
		return barcodeSize;
	}

	public void setBarcodeSize(Dimension2D barcodeSize) {
		this.barcodeSize = barcodeSize;
	}

	public int getPaperWidth() {
		return paperWidth;
	}

	public void setPaperWidth(int paperWidth) {
		this.paperWidth = paperWidth;
	}

	public int getPaperHeight() {
		return paperHeight;
	}

	public void setPaperHeight(int paperHeight) {
		this.paperHeight = paperHeight;
	}

	/** The left edge of the barcode on the paper. */
	public int getPaperOffsetX() {
		return paperOffsetX;
	}

	public void setPaperOffsetX(int paperOffsetX) {
		this.paperOffsetX = paperOffsetX;
	}

	/** The top edge of the barcode on the paper. */
	public int getPaperOffsetY() {
		return paperOffsetY;
	}

	public void setPaperOffsetY(int paperOffsetY) {
		this.paperOffsetY = paperOffsetY;
	}

	public BufferedImage getBufferedImage() {
		return bufferedImage;
	}

	public void setBufferedImage(BufferedImage bufferedImage) {
		this.bufferedImage = bufferedImage;
	}
}
