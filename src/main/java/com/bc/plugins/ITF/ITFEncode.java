package com.bc.plugins.ITF;

/**
 * Interleaved 2 of 5 encoding of a digit string. The pattern is written as letter+width pairs (B
 * bar, S space); width 1 is a narrow element and width 2 a wide one, which the painter scales by
 * the wide/narrow ratio of the symbol bean.
 */
public class ITFEncode {

	/** narrow (1) and wide (2) elements of the digits 0-9 */
	private static final String[] DIGIT_TABLE = { "11221", "21112", "12112", "22111", "11212",
			"21211", "12211", "11122", "21121", "12121" };

	/**
	 * The start is four narrow elements; the stop is a wide bar, a narrow space and a narrow bar.
	 */
	private static final String START_PATTERN = "B1S1B1S1";
	private static final String STOP_PATTERN = "B2S1B1";

	private String mainString = "";

	public void setMainString(String mainString) {
		this.mainString = mainString;
	}

	/**
	 * Mod-10 check digit, weighted 3 and 1 from the rightmost digit. "1234567890123" gives 1.
	 */
	public String getCheckCode() {
		int sum = 0;
		// w alternates 3, 1, 3, … because 4 - 3 = 1 and 4 - 1 = 3.
		for (int i = mainString.length() - 1, w = 3; i >= 0; i--, w = 4 - w) {
			sum += (mainString.charAt(i) - '0') * w;
		}
		// The outer % 10 turns a sum ending in 0 into check 0, not 10.
		return String.valueOf((10 - sum % 10) % 10);
	}

	/**
	 * The main digits and the check digit, with a leading 0 when their count is odd, since the
	 * digits are encoded in pairs.
	 */
	public String getEncodeString() {
		String code = mainString + getCheckCode();
		// ITF-14 gives 13 + 1 = 14 digits and needs no padding.
		return (code.length() % 2 == 0) ? code : "0" + code;
	}

	/**
	 * Start, then each pair of digits with the first one's elements as bars and the second one's
	 * as the spaces between them, then stop.
	 */
	public String getEncodePattern() {
		String code = getEncodeString();
		StringBuilder pattern = new StringBuilder(START_PATTERN);
		for (int i = 0; i < code.length(); i += 2) {
			// The encode string always has even length, so i + 1 stays in range. Only digits index
			// the table.
			String bars = DIGIT_TABLE[code.charAt(i) - '0'];
			String spaces = DIGIT_TABLE[code.charAt(i + 1) - '0'];
			for (int j = 0; j < 5; j++) {
				pattern.append('B').append(bars.charAt(j)).append('S').append(spaces.charAt(j));
			}
		}
		return pattern.append(STOP_PATTERN).toString();
	}

	/**
	 * The symbol width in narrow elements, a wide element counting as ratio.
	 */
	public double getXNumber(double ratio) {
		String pattern = getEncodePattern();
		double count = 0;
		// The widths sit at odd indexes; even indexes are the B/S letters.
		for (int i = 1; i < pattern.length(); i += 2) {
			count += (pattern.charAt(i) == '2') ? ratio : 1;
		}
		return count;
	}
}
