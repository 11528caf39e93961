package com.bc.plugins.Code128;

import java.util.ArrayList;
import java.util.List;

/**
 * Code 128 over all three subsets: the start, CODE switches and SHIFTs that give the fewest
 * symbols. Among sequences of the same length the subsets are preferred in the order C, B, A, or
 * C, A, B when ISCAB is set. GS1-128 puts FNC1 after the start and after each element string
 * of variable length that another follows.
 */
public class Code128OptimizedEncode extends Code128Encode {

	private static final int SUBSET_A = 0;
	private static final int SUBSET_B = 1;
	private static final int SUBSET_C = 2;
	private static final int SHIFT = 98;
	private static final int START_A = 103;
	/** The value that switches to subset A, B or C. */
	private static final int[] CODE_TO = { 101, 100, 99 };
	/** Way of encoding the next character: with a SHIFT (else the subset it is written in). */
	private static final int BY_SHIFT = -1;
	/**
	 * Large enough to lose to any real cost, and small enough that 2 + NONE can't overflow.
	 */
	private static final int NONE = 10000;

	private boolean flagSpaceHyphnsEncode;
	private boolean flagGS1_128;
	private boolean ISCAB;
	private String inputTextDealLength;

	public Code128OptimizedEncode(Code128PluginBase plugin) {
		super(plugin);
	}

	/**
	 * The number of symbols from the start to the last data symbol of the text given to
	 * setInputTextDealLength: the check and stop symbols are not counted.
	 */
	public int inputTextLength() {
		// getEncodeData turns null into empty text, so the count is then 1, the start alone.
		return encodeValues(inputTextDealLength).size();
	}

	@Override
	public String getEncodePatten() {
		List<Integer> values = encodeValues(inputCode);
		StringBuilder bars = new StringBuilder();
		// The check is the start value plus each value times its position. For example, 104, 33,
		// 34 gives 104 + 33 + 68 = 205, and 205 % 103 = 102.
		int checkValue = values.get(0);
		for (int i = 0; i < values.size(); i++) {
			bars.append(CODE128_PATTEN_TABLE[values.get(i)]);
			checkValue += values.get(i) * i;
		}
		bars.append(CODE128_PATTEN_TABLE[checkValue % 103]);
		bars.append(STOP_PATTEN);
		return bars.toString();
	}

	/**
	 * The values of the start, the switches and SHIFTs, and the data, found by working back from
	 * the end of the data: cost[i][s] is the fewest symbols for the data from i on when subset s is
	 * in use at i, and way[i][s] how the character at i is written then.
	 */
	private List<Integer> encodeValues(String code) {
		// DEL is mapped to its substitute, which is the form the B table holds.
		String data = getEncodeData(code).replace('\u007F', '\u00A5');
		if (!flagSpaceHyphnsEncode) {
			// \x20 and \x2D are the space and the hyphen.
			data = data.replaceAll("[\\x20\\x2D]", "");
		}
		if (flagGS1_128) {
			// the parentheses only mark the application identifiers; FNC1 ends an element string
			// whose AI is not of predefined length when another follows it
			data = data.replaceAll("\\((?!0[0-4]|1[1-9]|20|3[1-6]|41)([^()]*)\\)([^(]*)(?=\\()", "$1$2\u00C1");
			data = "\u00C1" + data.replaceAll("[\\x28\\x29]", "");
		}
		int[] order = ISCAB ? new int[] { SUBSET_C, SUBSET_A, SUBSET_B }
				: new int[] { SUBSET_C, SUBSET_B, SUBSET_A };
		int n = data.length();
		// cost[n] stays 0 because nothing is left to encode.
		int[][] cost = new int[n + 1][3];
		int[][] way = new int[n + 1][3];
		for (int i = n - 1; i >= 0; i--) {
			for (int s = 0; s < 3; s++) {
				cost[i][s] = direct(data, i, s, cost);
				way[i][s] = s;
				// A SHIFT exists only between A and B: it writes one character in the other subset
				// (1 - s) and stays in s, at a cost of 2.
				if (s != SUBSET_C && valueIn(data, i, 1 - s) >= 0 && 2 + cost[i + 1][s] < cost[i][s]) {
					cost[i][s] = 2 + cost[i + 1][s];
					way[i][s] = BY_SHIFT;
				}
				for (int t : order) {
					// On a tie the earlier choice is kept, so staying in s beats switching, and
					// the order decides among the switches.
					if (t != s && 1 + direct(data, i, t, cost) < cost[i][s]) {
						cost[i][s] = 1 + direct(data, i, t, cost);
						way[i][s] = t;
					}
				}
			}
		}
		int subset = order[0];
		for (int t : order) {
			// The strict < keeps the first entry of order on a tie. Empty data starts in order[0].
			if (n > 0 && direct(data, 0, t, cost) < direct(data, 0, subset, cost)) {
				subset = t;
			}
		}

		List<Integer> values = new ArrayList<Integer>();
		values.add(START_A + subset);
		for (int i = 0; i < n;) {
			if (way[i][subset] == BY_SHIFT) {
				values.add(SHIFT);
				values.add(valueIn(data, i, 1 - subset));
				i++;
				continue;
			}
			if (way[i][subset] != subset) {
				subset = way[i][subset];
				values.add(CODE_TO[subset]);
			}
			values.add(valueIn(data, i, subset));
			i += width(data, i, subset);
		}
		return values;
	}

	/**
	 * Symbols for the data from i on when the character at i is written in subset s.
	 */
	private int direct(String data, int i, int s, int[][] cost) {
		if (valueIn(data, i, s) < 0) {
			return NONE;
		}
		return 1 + cost[i + width(data, i, s)][s];
	}

	/**
	 * Characters one symbol takes: two digits in subset C, else one.
	 */
	private int width(String data, int i, int s) {
		// FNC1 takes one symbol in subset C, and every other symbol there takes two digits.
		return s == SUBSET_C && data.charAt(i) != '\u00C1' ? 2 : 1;
	}

	/**
	 * The value of the character at i (of the two digits at i in subset C) in subset s, -1 when
	 * the subset can't hold it.
	 */
	private int valueIn(String data, int i, int s) {
		if (s == SUBSET_C) {
			if (data.charAt(i) == '\u00C1') {
				return 102;
			}
			// A lone last digit can't form a pair in subset C.
			String two = i + 1 < data.length() ? data.substring(i, i + 2) : "";
			return two.matches("\\d\\d") ? findInArray(CODE128_C_TABLE, two) : -1;
		}
		String one = data.charAt(i) + "";
		int j = findInArray(CONTROL_CHAR_MAP_ASCIITABLE, one);
		if (j >= 0) {
			one = CODE128_A_TABLE[j + 64];
		}
		return findInArray(s == SUBSET_A ? CODE128_A_TABLE : CODE128_B_TABLE, one);
	}

	public void setFlagSpaceHyphnsEncode(boolean flagSpaceHyphnsEncode) {
		this.flagSpaceHyphnsEncode = flagSpaceHyphnsEncode;
	}

	public void setFlagGS1_128(boolean flagGS1_128) {
		this.flagGS1_128 = flagGS1_128;
	}

	public void setISCAB(boolean ISCAB) {
		this.ISCAB = ISCAB;
	}

	public void setInputTextDealLength(String inputTextDealLength) {
		this.inputTextDealLength = inputTextDealLength;
	}
}
