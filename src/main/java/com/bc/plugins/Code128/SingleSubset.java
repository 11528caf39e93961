package com.bc.plugins.Code128;

/**
 * One run of manually entered data: the subset (A, B or C) and the characters written in it.
 */
public class SingleSubset {

	/**
	 * The subset, A, B or C, in which the value's characters are written.
	 */
	private String key;
	private String value;

	public SingleSubset(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
