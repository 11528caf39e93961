/*
 * Carries the values that AbstractBarcodePainter.doDraw computes on to the later drawing steps.
 * doDraw sets every field once, and draw passes px and py on to the frame. Until set, the numbers
 * are zero and the text is null.
 */
package com.bc.framework.plugins;

/**
 * What a painter's doDraw leaves for the rest of the drawing: the bar origin, the symbol width,
 * the canvas and quiet-zone sizes, and the human-readable text and where it starts.
 */
public class BarcodePluginDrawContext {

	/**
	 * Left x and top y of the bars in inches, taken from the plugin's canvas left width and top
	 * height.
	 */
	private double px;
	private double py;
	/**
	 * The symbol width that SymbolBean.unitToSymbolWidthInch gives for the module width and ratio.
	 */
	private double barWidth;
	private double canvasWidth;
	private double canvasHeight;
	private double topQuietZone;
	private double leftQuietZone;
	private double textWidth;
	/**
	 * Where the human-readable text starts; it equals px when drawText drew nothing.
	 */
	private double textPointX;
	/**
	 * Holds the human-readable string even when the text is hidden, because doDraw sets it without
	 * checking.
	 */
	private String text;

	public BarcodePluginDrawContext() {
	}

	public double getPx() {
		return px;
	}

	public void setPx(double px) {
		this.px = px;
	}

	public double getPy() {
		return py;
	}

	public void setPy(double py) {
		this.py = py;
	}

	public double getBarWidth() {
		return barWidth;
	}

	public void setBarWidth(double barWidth) {
		this.barWidth = barWidth;
	}

	public double getCanvasWidth() {
		return canvasWidth;
	}

	public void setCanvasWidth(double canvasWidth) {
		this.canvasWidth = canvasWidth;
	}

	public double getCanvasHeight() {
		return canvasHeight;
	}

	public void setCanvasHeight(double canvasHeight) {
		this.canvasHeight = canvasHeight;
	}

	public double getTopQuietZone() {
		return topQuietZone;
	}

	public void setTopQuietZone(double topQuietZone) {
		this.topQuietZone = topQuietZone;
	}

	public double getLeftQuietZone() {
		return leftQuietZone;
	}

	public void setLeftQuietZone(double leftQuietZone) {
		this.leftQuietZone = leftQuietZone;
	}

	public double getTextWidth() {
		return textWidth;
	}

	public void setTextWidth(double textWidth) {
		this.textWidth = textWidth;
	}

	public double getTextPointX() {
		return textPointX;
	}

	public void setTextPointX(double textPointX) {
		this.textPointX = textPointX;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
