package com.bc.plugins.Code128;

import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;

/**
 * <p>
 * Code128Painter is a implementation of AbstractBarcodePainter.
 * <p>
 *
 */
public class Code128Painter extends AbstractBarcodePainter {
	/**
	 * Set through setCode128Encode before painting; every override below dereferences it without a
	 * null check.
	 */
	private Code128Encode code128Encode;
	
	/**
	 * @param plugin com.bc.framework.plugins.BarcodePluginSupport
	 */
	protected Code128Painter(BarcodePluginSupport plugin){	
		super(plugin);
	}
	
	/**
	 * to obtain the value of code128Encode
	 * @return the code128Encode
	 */
	public Code128Encode getCode128Encode() {
		return code128Encode;
	}

	
	/**
	 * set the value of code128Encode
	 * @param code128Encode the code128Encode to set
	 */
	public void setCode128Encode(Code128Encode code128Encode) {
		this.code128Encode = code128Encode;
	}

	@Override
	protected String filterEncodeString() {
		// Returns null when the encoder holds no input or an empty string, so callers must handle
		// null as well as a filtered result.
		String encode = code128Encode.getInputCode();
		if (encode != null && encode.length() != 0) {
			if (getFontBean().isIgnoreHyphens()) {
				encode = encode.replaceAll("-", "");
			}
			if (getFontBean().isIgnoreSpaces()) {
				// After all spaces are removed, trim only strips remaining tabs or other control
				// whitespace at the ends.
				encode = encode.replaceAll(" ", "").trim();
			}
			if (getFontBean().getIgnoreParentheses()) {
				// Removes both round brackets in one pass; the character class matches each of
				// them on its own.
				encode = encode.replaceAll("[\\x28\\x29]", "");
			}
			return encode;
		}
		return null;
	
	}

	@Override
	protected String getBarsString() {
		String bars = code128Encode.getEncodePatten();
		return bars;
	}
			
			
	

	@Override
	protected String getHumanReadableString() {
		String humanReadableText = code128Encode.getHumanReadableText();
		return humanReadableText;
	}

}
