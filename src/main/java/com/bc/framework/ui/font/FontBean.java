/*
 * Holds the settings for the human-readable text printed with a barcode. These are the font,
 * alignment, which characters to hide or ignore, whether the text sits above the bars, distance to
 * the bars and left indent (each with a separate value and unit index), plus the text strings
 * themselves. loadFromEPSHeader and storeToEPSHeader copy the persisted subset to and from a
 * string map under fixed key names. The text strings, encodeData, textOutType and the Graphics
 * reference are not in that map, so callers must set them again after a load. The text-out mode is
 * a single int that is read through several boolean queries.
 */
package com.bc.framework.ui.font;

import com.bc.framework.CommonUtil;

import java.awt.Font;
import java.awt.Graphics;
import java.util.Map;

public class FontBean {
	private Font font;
	private int align;
	private boolean hideCheckDigit;
	private boolean ignoreSpaces;
	private boolean ignoreHyphens;
	private boolean ignoreParentheses;
	private boolean hideSpeChars;
	private boolean textAbove;
	private boolean hideParentheses;
	/**
	 * Boxed, unlike leftIndent; the second constructor stores whatever it is given, so the field
	 * can be null after that constructor.
	 */
	private Double distanceToBars;
	/**
	 * Stays 0.0 after either constructor; only loadFromEPSHeader and setLeftIndent change it.
	 */
	private double leftIndent ;
	private Double distanceToBarsValue;
	private double leftIndentValue;
	private String text;
	private String encodeData;
	private String mainText;
	private String addOnText;
	private int distanceUnit;
	private int leftIndentUnit;
	private boolean hide1DText;
	private boolean hide2DText;
	/**
	 * Meant to hold one of the TEXT_OUT constants below; the default 0 is TEXT_OUT_NONE.
	 * setTextOutType does not check the range, and any other value makes all three text-out
	 * queries return false.
	 */
	private int textOutType ;
	public static final int TEXT_OUT_NONE = 0;
	public static final int TEXT_OUT_PART = 1;
	public static final int TEXT_OUT_ALL  = 2;
	private Graphics graphics;

	/**
	 * Sets align to 1, which is also the third argument of the align lookup in loadFromEPSHeader,
	 * and both distances to zero. Booleans, unit indices and textOutType start as false or 0, and
	 * all text strings start null.
	 */
	public FontBean() {
		this.font = new Font("Dialog", Font.PLAIN, 12);
		this.align = 1;
		this.distanceToBars = 0.0;
		this.distanceToBarsValue = 0.0;
		this.leftIndentValue = 0.0;

	}

	/**
	 * This constructor sets leftIndentValue but not leftIndent; text,
	 * units and distanceToBarsValue keep Java defaults.
	 */
	public FontBean(Font pf, int align, boolean hideCheckDigit, boolean hide1DText, boolean ignoreSpaces, boolean ignoreHyphens,
			boolean textAbove, Double distanceToBars, double leftIndentValue,
			boolean ignoreParentheses, boolean hideSpeChars) {
		this.font = pf;
		this.align = align;
		this.hideCheckDigit = hideCheckDigit;
		this.hide1DText = hide1DText;
		this.ignoreSpaces = ignoreSpaces;
		this.ignoreHyphens = ignoreHyphens;
		this.textAbove = textAbove;
		this.distanceToBars = distanceToBars;
		this.leftIndentValue = leftIndentValue;
		this.ignoreParentheses = ignoreParentheses;
		this.hideSpeChars = hideSpeChars;
	}

	public int getAlign() {
		return this.align;
	}

	public void setAlign(int align) {
		this.align = align;
	}

	public Font getFont() {
		return this.font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public boolean isHideCheckDigit() {
		return this.hideCheckDigit;
	}

	public void sethideCheckDigit(boolean hideCheckDigit ) {
		this.hideCheckDigit = hideCheckDigit;
	}

	public boolean isIgnoreSpaces() {
		return this.ignoreSpaces;
	}

	public void setIgnoreSpaces(boolean ignoreSpaces) {
		this.ignoreSpaces = ignoreSpaces;
	}

	public boolean isIgnoreHyphens() {
		return this.ignoreHyphens;
	}

	public void setIgnoreHyphens(boolean ignoreHyphens) {
		this.ignoreHyphens = ignoreHyphens;
	}

	public boolean isTextAbove() {
		return this.textAbove;
	}

	public void setTextAbove(boolean textAbove) {
		this.textAbove = textAbove;
	}

	public Double getdistanceToBars() {
		return this.distanceToBars;
	}
	
	public Double getdistanceToBarsValue(){
		return this.distanceToBarsValue;
	}

	public void setdistanceToBarsValue(Double disanceToBarsValue){
		this .distanceToBarsValue = disanceToBarsValue;
	}
	
	public void setdistanceToBars(Double distanceToBars) {
		this.distanceToBars = distanceToBars;
	}

	/**
	 * @return Returns the text.
	 */
	public String getText() {
		return this.text;
	}

	/**
	 * @param text The text to set.
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Fills the bean from a header map. A "Bar Font" key that is present but cannot be parsed
	 * makes the method return false before any field changes; an absent one keeps the current
	 * font. All other fields are then overwritten unconditionally, and align is the only one read
	 * with an explicit fallback, 1.
	 */
	public boolean loadFromEPSHeader(Map<String, String> header) {
		if (header.containsKey("Bar Font")) {
		    String strFont = CommonUtil.getValue(header, "Bar Font");
		    Font tmpFont = CommonUtil.strToFont(strFont);
		    if (tmpFont == null)
		        return false;
		    this.font = tmpFont;
		}
		this.align = CommonUtil.getInteger(header, "Bar Text Align", 1);
		this.hideCheckDigit  = CommonUtil.getBoolean(header, "Hide Check Digit");
		this.hide1DText     = CommonUtil.getBoolean(header, "Hide 1D Text");
		this.ignoreSpaces   = CommonUtil.getBoolean(header, "Ignore Spaces");
		this.ignoreHyphens  = CommonUtil.getBoolean(header, "Ignore Hyphens");
		this.ignoreParentheses = CommonUtil.getBoolean(header, "Ignore Parentheses");
		this.hideSpeChars    = CommonUtil.getBoolean(header, "Hide Special Characters");
		this.textAbove      = CommonUtil.getBoolean(header, "Text Above");
		this.distanceToBars = CommonUtil.getDouble(header, "Distance Bar");
		this.distanceToBarsValue = CommonUtil.getDouble(header, "Distance Bar Value");
		this.distanceUnit = CommonUtil.getInteger(header,"Distance Bar Unit Index");
		this.leftIndent = CommonUtil.getDouble(header, "Left Indent");
		this.leftIndentValue = CommonUtil.getDouble(header, "Left Indent Value");
		this.hideParentheses    = CommonUtil.getBoolean(header, "Hide Parentheses");
		this.hide2DText = CommonUtil.getBoolean(header, "Hide 2D Text");
		this.leftIndentUnit = CommonUtil.getInteger(header,"Left Indent Unit Index");
		return true;
	}

	/**
	 * Writes exactly the seventeen keys that loadFromEPSHeader reads. The font key is skipped when
	 * font is null, and a later load into another bean then keeps that bean's existing font.
	 */
	public void storeToEPSHeader(Map<String, String> header) {
		if (this.font != null) {
		    String strFont = CommonUtil.fontToString(this.font);
		    CommonUtil.store(header, "Bar Font", strFont);
		}
		CommonUtil.store(header, "Bar Text Align", this.align);
		CommonUtil.store(header, "Hide Check Digit", this.hideCheckDigit);
		CommonUtil.store(header, "Hide 1D Text", this.hide1DText);
		CommonUtil.store(header, "Hide Parentheses", this.hideParentheses);
		CommonUtil.store(header, "Ignore Spaces", this.ignoreSpaces);
		CommonUtil.store(header, "Ignore Hyphens", this.ignoreHyphens);
		CommonUtil.store(header, "Ignore Parentheses", this.ignoreParentheses);
		CommonUtil.store(header, "Hide Special Characters", this.hideSpeChars);
		CommonUtil.store(header, "Text Above", this.textAbove);
		CommonUtil.store(header, "Distance Bar", this.distanceToBars);
		CommonUtil.store(header, "Distance Bar Value", this.distanceToBarsValue);
		CommonUtil.store(header, "Left Indent", this.leftIndent);
		CommonUtil.store(header, "Distance Bar Unit Index",this.distanceUnit);
		CommonUtil.store(header, "Left Indent Value", this.leftIndentValue);
	    CommonUtil.store(header, "Left Indent Unit Index", this .leftIndentUnit);
	    CommonUtil.store(header, "Hide 2D Text", this.hide2DText);
	}
	public boolean isHide1DText() {
		return hide1DText;
	}

	public void setHide1DText(boolean hidden) {
		this.hide1DText = hidden;
	}

	public int getDistanceUnit() {
		return distanceUnit;
	}

	public void setDistanceUnit(int index) {
		this.distanceUnit = index;
	}

	public void setGraphics(Graphics g) {
		this.graphics = g;
	}

	public Graphics getGraphics() {
		return graphics;
	}

	public boolean isHide2DText() {
		return hide2DText;
	}

	public void setHide2DText(boolean hide2DText) {
		this.hide2DText = hide2DText;
	}

	public double getLeftIndentValue() {
        return leftIndentValue;
    }

    public void setLeftIndentValue(double leftIndentValue) {
        this.leftIndentValue = leftIndentValue;
    }

    public int getLeftIndentUnit() {
        return leftIndentUnit;
    }

    public void setLeftIndentUnit(int leftIndentUnit) {
        this.leftIndentUnit = leftIndentUnit;
    }

    public double getLeftIndent() {
        return leftIndent;
    }

    public void setLeftIndent(double leftIndent) {
        this.leftIndent = leftIndent;
    }

    public boolean getHideSpeChars() {
        return hideSpeChars;
    }

    public void setHideSpeChars(boolean hidespe) {
        this.hideSpeChars = hidespe;
    }

    public boolean getIgnoreParentheses() {
        return ignoreParentheses;
    }

    public void setIgnoreParentheses(boolean ignoreParentheses) {
        this.ignoreParentheses = ignoreParentheses;
    }

    public String getAddOnText() {
        return addOnText;
    }

    public void setAddOnText(String addOnText) {
        this.addOnText = addOnText;
    }

    public String getMainText() {
        return mainText;
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    /**
     * True for both TEXT_OUT_PART and TEXT_OUT_ALL, so it cannot tell the two modes apart; use
     * isTextOutPart or isTextOutAll for that.
     */
    public boolean isShowTextout(){
		if (textOutType == TEXT_OUT_PART || textOutType == TEXT_OUT_ALL)
			return true;
		return false;
	}

    public boolean isTextOutPart(){
		if (textOutType == TEXT_OUT_PART )
			return true;
		return false;
	}

    public boolean isTextOutAll(){
		if (textOutType == TEXT_OUT_ALL )
			return true;
		return false;
	}

    /**
     * Maps true to TEXT_OUT_ALL and false to TEXT_OUT_NONE and never produces PART. Calling it
     * with true on a bean in PART mode turns it into ALL, so use setTextOutType to keep PART.
     */
    public void setShowTextout(boolean showTextOut){
		textOutType = TEXT_OUT_NONE;
		if (showTextOut){
			textOutType = TEXT_OUT_ALL;
		}

	}

    public int getTextOutType() {
		return textOutType;
	}

	public void setTextOutType(int textOutType) {
		this.textOutType = textOutType;
	}

    public boolean isHideParentheses() {
        return hideParentheses;
    }

    public void setHideParentheses(boolean hiddenPar) {
        this.hideParentheses = hiddenPar;
    }

	public String getEncodeData() {
		return encodeData;
	}

	public void setEncodeData(String encodeData) {
		this.encodeData = encodeData;
	}

}
