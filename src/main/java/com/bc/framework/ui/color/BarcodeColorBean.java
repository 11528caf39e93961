/*
 * Holds the colors, display names and spot, transparency and overprint flags of a barcode, and
 * converts them to and from string entries of an EPS header map. Colors are written as six-digit
 * hex RGB by toString and parsed back by toColor. The header keys must be spelled identically in
 * loadFromEPSHeader and storeToEPSHeader for a stored bean to load back unchanged.
 */
package com.bc.framework.ui.color;

import com.bc.framework.CommonUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Map;

public class BarcodeColorBean {

	/**
	 * Null until set or loaded; while it is null, storeToEPSHeader writes no Foreground entry.
	 */
	private Color barColor = null;

	private Color spaceColor = null;

	private String barColorName;

	private String spaceColorName;
	
	private boolean spot = false;

	private boolean transparent = false;
	//overPrint如果是false,代表的是knockout.
	private boolean overprint = false;

	/**
	 * Only held and returned here; neither the EPS methods nor the color conversions use it.
	 */
	private Graphics graphics;

	public BarcodeColorBean() {
		spaceColorName = "Space Color";
		barColorName = "Bars Color";
	}

	public Color getBarColor() {
		return barColor;
	}

	public void setBarColor(Color barColor) {
		this.barColor = barColor;
	}

	public Color getSpaceColor() {
		return spaceColor;
	}

	public void setSpaceColor(Color spaceColor) {
		this.spaceColor = spaceColor;
	}

	public String getBarColorName() {
		return barColorName;
	}

	public void setBarColorName(String barColorName) {
		this.barColorName = barColorName;
	}

	public String getSpaceColorName() {
		return spaceColorName;
	}

	public void setSpaceColorName(String spaceColorName) {
		this.spaceColorName = spaceColorName;
	}

	public boolean isSpot() {
		return spot;
	}

	public void setSpot(boolean spot) {
		this.spot = spot;
	}
	
	public boolean isProcess() {
		return !spot;
	}

	public boolean isTransparent() {
		return transparent;
	}

	public void setTransparent(boolean transparent) {
		this.transparent = transparent;
	}

	public boolean isSolid() {
		return !transparent;
	}

	public boolean isOverprint() {
		return overprint;
	}

	public void setOverprint(boolean overprint) {
		this.overprint = overprint;
	}
	
	public boolean isKnockout() {
		return !overprint;
	}

	public void setGraphics(Graphics graphics) {
		this.graphics = graphics;
	}

	public Graphics getGraphics() {
		return graphics;
	}

	public boolean loadFromEPSHeader(Map<String, String> header) {

		// A missing value, or one whose length is not six, falls back to black bars on white
		// space.
		barColor = toColor(CommonUtil.getValue(header, "Foreground"), Color.BLACK);
		spaceColor = toColor(CommonUtil.getValue(header, "Backgroud"), Color.WHITE);
		barColorName = CommonUtil.getValue(header, "Foreground Name", "Bars Color");
		spaceColorName = CommonUtil.getValue(header, "Backgroud Name", "Space Color");

		// Equal names, including two identical header entries, are both replaced by the defaults
		// rather than either one being kept.
		if (barColorName.equals(spaceColorName)) {
			barColorName = "Bars Color";
			spaceColorName = "Space Color";
		}

		spot = CommonUtil.getBoolean(header, "Spot");
		transparent = CommonUtil.getBoolean(header, "Transparent");
		overprint = CommonUtil.getBoolean(header, "OverPrint");
		
		// Always reports success; a six-character color value that is not hex makes parsing throw
		// instead of falling back.
		return true;
	}

	public void storeToEPSHeader(Map<String, String> header) {

		if (barColor != null) {
			CommonUtil.store(header, "Foreground", toString(barColor));
		}

		if (spaceColor != null) {
			CommonUtil.store(header, "Backgroud", toString(spaceColor));
		}

		CommonUtil.store(header, "Backgroud Name", spaceColorName);
		CommonUtil.store(header, "Foreground Name", barColorName);

		CommonUtil.store(header, "Spot", spot);
		CommonUtil.store(header, "OverPrint", overprint);
		CommonUtil.store(header, "Transparent", transparent);
	}

	private String toString(Color color) {

		StringBuffer buf = new StringBuffer();

		// Each channel is 0 to 255, so its hex form has one or two digits, and padding yields
		// exactly six in all; for example, Color(10,255,0) becomes "0aff00". Alpha is not kept.
		String t = Integer.toHexString(color.getRed());
		buf.append(t.length() == 1 ? "0" + t : t);

		t = Integer.toHexString(color.getGreen());
		buf.append(t.length() == 1 ? ("0" + t) : t);

		t = Integer.toHexString(color.getBlue());
		buf.append(t.length() == 1 ? ("0" + t) : t);

		return buf.toString();
	}

	private Color toColor(String colorStr, Color color) {

		if (colorStr == null || colorStr.length() != 6) {
			return color;
		}

		// Each two-character slice is read as base 16; for example, "ff8000" gives red 255, green
		// 128 and blue 0.
		int red = Integer.parseInt(colorStr.substring(0, 2), 16);
		int green = Integer.parseInt(colorStr.substring(2, 4), 16);
		int blue = Integer.parseInt(colorStr.substring(4), 16);

		return new Color(red, green, blue);
	}
}
