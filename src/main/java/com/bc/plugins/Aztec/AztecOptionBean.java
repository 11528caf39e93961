package com.bc.plugins.Aztec;

/**
 * Options of an Aztec symbol: whether it is a rune and, if so, the rune's value (0 to 255).
 */
public class AztecOptionBean {

	private boolean rune;

	/**
	 * Not range-checked here; createRune rejects a value outside 0 to 255.
	 */
	private int runeValue;

	public boolean isRune() {
		return rune;
	}

	public void setRune(boolean rune) {
		this.rune = rune;
	}

	public int getRuneValue() {
		return runeValue;
	}

	public void setRuneValue(int runeValue) {
		this.runeValue = runeValue;
	}
}
