package com.bc.framework.plugins;

import com.bc.framework.ApplicationContext;

/**
 * The result of checking one line of a data file. Type 3 means the line is too long for the
 * symbology, type 4 that it is not a valid code.
 */
public class FromTextLineError {

	private boolean error;
	private int type;
	private int line;
	private String data;

	public FromTextLineError() {
	}

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLine() {
		return line;
	}

	public void setLine(int line) {
		this.line = line;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	/**
	 * The text for the type, read from the bundle key "file.menu.fromText.check.error.type" plus
	 * the type number; types without a key give an empty text.
	 */
	public String getTypeMsg() {
		// Only types 3 and 4 have keys. For example, type 4 reads
		// "file.menu.fromText.check.error.type4".
		if (type != 3 && type != 4) {
			return "";
		}
		return ApplicationContext.getMessage("file.menu.fromText.check.error.type" + type);
	}
}
