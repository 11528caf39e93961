package com.bc.framework.ui.quietzone;

/**
 * A quiet-zone multiple of the unit width, with its allowed range.
 */
public class MultipleBean {

	private int value;
	private int min;
	private int max;

	public MultipleBean() {
	}

	/**
	 * Nothing here keeps value between min and max, and setValue accepts any int.
	 */
	public MultipleBean(int value, int min, int max) {
		this.value = value;
		this.min = min;
		this.max = max;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}
}
