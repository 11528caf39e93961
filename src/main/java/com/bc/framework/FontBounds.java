package com.bc.framework;

import java.awt.geom.Point2D;

/**
 * The visual bounds of a text in inches (CommonUtil.getFontBounds), plus the place where the
 * layout puts the text. The location starts at (0, 0) and is changed through getLocation().
 */
public class FontBounds {

	private float width;
	private float height;
	/**
	 * drawInformation subtracts x and y from the wanted corner, so they are the offsets of the
	 * visual bounds from the baseline origin.
	 */
	private float x;
	private float y;

	private Point2D.Double location = new Point2D.Double();

	public FontBounds() {
	}

	public FontBounds(float width, float height, float x, float y) {
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/**
	 * @return always the same point, so that callers can move it
	 */
	public Point2D.Double getLocation() {
		return location;
	}
}
