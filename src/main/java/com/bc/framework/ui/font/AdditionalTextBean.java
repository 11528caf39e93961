/*
 * Holds one extra text label drawn with a barcode: its string, font, alignment, two positions with
 * their unit indices, and a flag saying whether to use the position. loadFromEPSHeader and
 * storeToEPSHeader move these values into and out of a string map. Every key passes through
 * combineHeaderName, so several labels can share one map as long as each has its own tag. The tag
 * must therefore be set before either call, and to the same value on both sides, or the keys will
 * not match. The Graphics reference is held for callers and is never written to the map.
 */
package com.bc.framework.ui.font;

import com.bc.framework.CommonUtil;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.geom.Point2D;
import java.util.Map;

public class AdditionalTextBean {
	private String text;
	private Font font;
	private Point2D point;
	private Point2D pointValue;
	private int align;
	private String tag;
	private int verticalUnit;
	private int horizonUnit;
	private boolean usePosition = false;
	private Graphics graphics;

	public AdditionalTextBean() {
		this.font = new Font("Dialog", Font.PLAIN, 12);
		this.text = "";
		this.point = new Point2D.Double();
		this.pointValue = new Point2D.Double();
		this.align = 0;
	    this.tag = null;
	}

	/**
	 * @return Returns the align.
	 */
	public int getAlign() {
		return this.align;
	}

	/**
	 * @param align The align to set.
	 */
	public void setAlign(int align) {
		this.align = align;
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
	 * @return Returns the font.
	 */
	public Font getFont() {
		return this.font;
	}

	/**
	 * @param font The font to set.
	 */
	public void setFont(Font font) {
		this.font = font;
	}

	/**
	 * @return Returns the point.
	 */
	public Point2D getPoint() {
		// Replaces a null point with (0, 0) on demand, so callers can still read coordinates after
		// setPoint(null).
		if (this.point == null)
			this.point = new Point2D.Double();
		return this.point;
	}

	/**
	 * @param point The point to set.
	 */
	public void setPoint(Point2D point) {
		this.point = point;
	}

	public Point2D getPointValue() {
		if (pointValue == null)
			this.pointValue = new Point2D.Double();
		return this.pointValue;
	}

	public void setPointValue(Point2D pPointValue) {
		this.pointValue = pPointValue;
	}

	/**
	 * @return Returns the usePosition.
	 */
	public boolean getUsePosition() {
		return this.usePosition;
	}

	public void setUsePosition(boolean usePosition) {
		this.usePosition = usePosition;
	}

	/**
	 * Reads this label back from a header map. If the font key is present but CommonUtil cannot
	 * parse it, the method returns false before any field changes; if the key is absent, the
	 * current font is kept. Every other field is then overwritten with whatever CommonUtil returns
	 * for its key, whether or not that key is in the map.
	 */
	public boolean loadFromEPSHeader(Map<String, String> header) {
		String key = combineHeaderName("Additional Font");
		String value = null;
		if (header.containsKey(key)) {
		    value = CommonUtil.getValue(header, key);
		    Font tmpFont = CommonUtil.strToFont(value);
		    if (tmpFont == null)
		        return false;
		    this.font = tmpFont;
		}
		this.text = CommonUtil.getValue(header, combineHeaderName("Additional Text"));
		this.usePosition = CommonUtil.getBoolean(header, combineHeaderName("Use Additional Position"));
		this.align = CommonUtil.getInteger(header, combineHeaderName("Additional Align"));

		key = combineHeaderName("Additional Position X Unit");
		horizonUnit = CommonUtil.getInteger(header, key);
		key = combineHeaderName("Additional Position Y Unit");
		verticalUnit = CommonUtil.getInteger(header, key);

		key = combineHeaderName("Additional Position X");
		double x = CommonUtil.getDouble(header, key);
		key = combineHeaderName("Additional Position Y");
		double y = CommonUtil.getDouble(header, key);
		// Both point and pointValue are replaced by new objects, so a Point2D a caller obtained
		// earlier through a getter is not updated by a load.
		this.point = new Point2D.Double(x, y);

		key = combineHeaderName("Additional Position X Value");
		x = CommonUtil.getDouble(header, key);
		key = combineHeaderName("Additional Position Y Value");
		y = CommonUtil.getDouble(header, key);
		this.pointValue = new Point2D.Double(x, y);
		return true;
	}

	/**
	 * Writes the label into the map under tag-suffixed keys. Text is skipped when it is null or
	 * empty, align is written only together with a non-null font, and each point only when it is
	 * non-null, so a later load may find those keys missing.
	 */
	public void storeToEPSHeader(Map<String, String> header) {
		String key = combineHeaderName("Additional Text");
		if ((this.getText() == null) || (this.getText().length() == 0)) {
		} else {
			CommonUtil.store(header, key, this.text);
		}

		key = combineHeaderName("Additional Position X Unit");
		CommonUtil.store(header, key, this.horizonUnit);
		key = combineHeaderName("Additional Position Y Unit");
		CommonUtil.store(header, key, this.verticalUnit);

		key = combineHeaderName("Use Additional Position");
		CommonUtil.store(header, key, this.usePosition);

		if (this.font != null) {
			key = combineHeaderName("Additional Font");
			CommonUtil.store(header, key, CommonUtil.fontToString(font));
			key = combineHeaderName("Additional Align");
			CommonUtil.store(header, key, this.align);
		}
		if (this.point != null) {
			key = combineHeaderName("Additional Position X");
			CommonUtil.store(header, key, this.point.getX());
			key = combineHeaderName("Additional Position Y");
			CommonUtil.store(header, key, this.point.getY());
		}
		if (this.pointValue != null) {
			key = combineHeaderName("Additional Position X Value");
            CommonUtil.store(header, key, this.pointValue.getX());
            key = combineHeaderName("Additional Position Y Value");
            CommonUtil.store(header, key, this.pointValue.getY());
		}
	}

	public String getTag() {
	    return this.tag;
	}

	public void setTag(String pTag) {
	    this.tag = pTag;
	}

	/**
     * @param key
     * @return	combine prefix of key with postfix of tag
     */
    private String combineHeaderName(String key) {
        if ((this.tag == null) || (this.tag.length() == 0))
            return key;
        return key + this.tag;
    }

    public int getVerticalUnit() {
        return verticalUnit;
    }

    public void setVerticalUnit(int verticalUnit) {
        this.verticalUnit = verticalUnit;
    }

    public int getHorizonUnit() {
        return horizonUnit;
    }

    public void setHorizonUnit(int horizonUnit) {
        this.horizonUnit = horizonUnit;
    }

    public void setGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    public Graphics getGraphics() {
        return graphics;
    }
}
