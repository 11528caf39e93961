package com.bc.framework.ui.fontpattern;

import com.bc.framework.CommonUtil;

import java.util.Map;

/**
 * The barcode as a text in a barcode font: the fonts it can be set in, the chosen one, and the
 * text that the plugin's encoder gives for the current data.
 */
public class FontPatternBean {

	private String[] fontNames = null;
	private String fontName;
	private String fontPatternText = "";

	public FontPatternBean() {
	}

	/**
	 * Null when the plugin has no barcode font; then there is no font pattern feature.
	 */
	public String[] getFontNames() {
		return fontNames;
	}

	public void setFontNames(String[] fontNames) {
		this.fontNames = fontNames;
	}

	/**
	 * The chosen font; the first of the font names until one is chosen.
	 */
	public String getFontName() {
		// The first name is returned but not stored, so it follows a later setFontNames until a
		// font is chosen.
		if (fontName == null && fontNames != null && fontNames.length > 0) {
			return fontNames[0];
		}
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public String getFontPatternText() {
		return fontPatternText;
	}

	public void setFontPatternText(String fontPatternText) {
		this.fontPatternText = fontPatternText;
	}

	/**
	 * A missing key keeps the chosen font; always true.
	 */
	public boolean loadFromEPSHeader(Map<String, String> header) {
		// This reads into the field rather than through the getter, so a null field still falls
		// back to the first name.
		fontName = CommonUtil.getValue(header, "Font Pattern Font", fontName);
		return true;
	}

	public void storeToEPSHeader(Map<String, String> header) {
		// With no font names and no chosen font, nothing is written and the key stays absent.
		if (getFontName() != null) {
			CommonUtil.store(header, "Font Pattern Font", getFontName());
		}
	}
}
