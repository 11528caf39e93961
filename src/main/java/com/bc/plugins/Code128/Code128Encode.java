package com.bc.plugins.Code128;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ui.font.FontBean;

/**
 * Code 128 in one subset (A or B): the tables of the three subsets, the bar pattern of every
 * symbol value, and the pattern and human readable text of the input.
 * <p>
 * Characters that can't be typed are entered as substitutes: &#xC1; FNC1, &#xAA; FNC2, &#xA3;
 * FNC3, &#xB0; value 101 of subset A (FNC4 there, CODE A elsewhere), &#xA2; value 100 of subset B
 * (FNC4 there, CODE B elsewhere), &#xA5; DEL, and CONTROL_CHAR_MAP_ASCIITABLE for ASCII 0 to 31.
 */
public class Code128Encode {

	/** Stop pattern, 13 modules with the termination bar. */
	protected static final String STOP_PATTEN = "B2S3B3S1B1S1B2";

	/** Subset A by value: ASCII 32 to 95, the control characters 0 to 31, then values 96 to 102. */
	public static final String[] CODE128_A_TABLE = new String[103];

	/** Subset B by value: ASCII 32 to 126, DEL (as &#xA5;), then values 96 to 102. */
	public static final String[] CODE128_B_TABLE = new String[103];

	/** Subset C by value: "00" to "99", then values 100 to 102. */
	public static final String[] CODE128_C_TABLE = new String[103];

	/** The pattern of each value 0 to 106, such as "B2S1B2S2B2S2" for 0; 106 is the stop. */
	public static final String[] CODE128_PATTEN_TABLE = new String[107];

	/** The value of each table position, as text. */
	public static final String[] CHECK_ID_TABLE = new String[107];

	/** The characters typed for the control characters, indexed by their ASCII code. */
	public static final String[] CONTROL_CHAR_MAP_ASCIITABLE = { "\u00BC", "\u008C", "\u00BA",
			"\u00E1", "\u00B6", "\u00AB", "\u00C4", "\u00A9", "\u00FA", "\u00F6", "\u00C6", "\u00FB",
			"\u00C2", "\u00B5", "\u00F7", "\u00BF", "\u00B9", "\u00CF", "\u00A8", "\u00A7", "\u00E2",
			"\u00AC", "\u00C3", "\u00B7", "\u00C5", "\u00B4", "\u00BD", "\u00D2", "\u00C7", "\u00D4",
			"\u00A4", "\u00A6" };

	/** The names the human readable text shows for the control characters, in the same order. */
	public static final String[] NON_VISIBLE_CHAR_TABLE = { "<NUL>", "<SOH>", "<STX>", "<ETX>",
			"<EOT>", "<ENQ>", "<ACK>", "<BEL>", "<BS>", "<HT>", "<LF>", "<VT>", "<FF>", "<CR>",
			"<SO>", "<SI>", "<DLE>", "<DC1>", "<DC2>", "<DC3>", "<DC4>", "<NAK>", "<SYN>", "<ETB>",
			"<CAN>", "<EM>", "<SUB>", "<ESC>", "<FS>", "<GS>", "<RS>", "<US>" };

	/** The substitutes of DEL, FNC1, FNC2, FNC3, A101 and B100, and the names shown for them. */
	protected static final String[] SPECIAL_CHAR_TABLE = { "\u00A5", "\u00C1", "\u00AA", "\u00A3",
			"\u00B0", "\u00A2" };
	protected static final String[] SPECIAL_NAME_TABLE = { "<DL>", "<F1>", "<F2>", "<F3>", "<Ca>",
			"<Cb>" };

	/** Bar and space widths of the values 0 to 106. */
	private static final String[] WIDTHS = { "212222", "222122", "222221", "121223", "121322",
			"131222", "122213", "122312", "132212", "221213", "221312", "231212", "112232", "122132",
			"122231", "113222", "123122", "123221", "223211", "221132", "221231", "213212", "223112",
			"312131", "311222", "321122", "321221", "312212", "322112", "322211", "212123", "212321",
			"232121", "111323", "131123", "131321", "112313", "132113", "132311", "211313", "231113",
			"231311", "112133", "112331", "132131", "113123", "113321", "133121", "313121", "211331",
			"231131", "213113", "213311", "213131", "311123", "311321", "331121", "312113", "312311",
			"332111", "314111", "221411", "431111", "111224", "111422", "121124", "121421", "141122",
			"141221", "112214", "112412", "122114", "122411", "142112", "142211", "241211", "221114",
			"413111", "241112", "134111", "111242", "121142", "121241", "114212", "124112", "124211",
			"411212", "421112", "421211", "212141", "214121", "412121", "111143", "111341", "131141",
			"114113", "114311", "411113", "411311", "113141", "114131", "311141", "411131", "211412",
			"211214", "211232", "2331112" };

	static {
		for (int i = 0; i < 64; i++) {
			CODE128_A_TABLE[i] = String.valueOf((char) (32 + i));
		}
		for (int i = 0; i < 32; i++) {
			CODE128_A_TABLE[64 + i] = String.valueOf((char) i);
		}
		for (int i = 0; i < 95; i++) {
			CODE128_B_TABLE[i] = String.valueOf((char) (32 + i));
		}
		// DEL is typed as its substitute, so value 95 of subset B is stored as that character.
		CODE128_B_TABLE[95] = "\u00A5";
		for (int i = 0; i < 100; i++) {
			// Every entry is two digits, so 7 is "07".
			CODE128_C_TABLE[i] = (i < 10 ? "0" : "") + i;
		}
		// 96 FNC3, 97 FNC2, 98 SHIFT, 99 to 101 FNC4 or the switches to C, B and A (by the markers
		// of ManualEntryEncode), 102 FNC1
		String[][] tails = { { "\u00A3", "\u00AA", "SHIFT", "\u00E6", "\u00DC", "\u00B0" },
				{ "\u00A3", "\u00AA", "SHIFT", "\u00E6", "\u00A2", "\u00C8" } };
		for (int i = 0; i < 6; i++) {
			CODE128_A_TABLE[96 + i] = tails[0][i];
			CODE128_B_TABLE[96 + i] = tails[1][i];
		}
		CODE128_C_TABLE[100] = "\u00DC";
		CODE128_C_TABLE[101] = "\u00C8";
		// FNC1 is value 102 in all three subsets.
		CODE128_A_TABLE[102] = CODE128_B_TABLE[102] = CODE128_C_TABLE[102] = "\u00C1";

		// Widths alternate between bar and space, so "212222" becomes "B2S1B2S2B2S2". The stop's
		// seven widths end on the termination bar.
		for (int i = 0; i < WIDTHS.length; i++) {
			CHECK_ID_TABLE[i] = String.valueOf(i);
			StringBuilder patten = new StringBuilder();
			for (int j = 0; j < WIDTHS[i].length(); j++) {
				patten.append(j % 2 == 0 ? 'B' : 'S').append(WIDTHS[i].charAt(j));
			}
			CODE128_PATTEN_TABLE[i] = patten.toString();
		}
	}

	protected Code128PluginBase plugin;
	protected String inputCode = "";
	private String startpatten;
	private String[] table;

	public Code128Encode() {
	}

	public Code128Encode(Code128PluginBase plugin) {
		this.plugin = plugin;
	}

	/**
	 * The position of str in array, -1 when it is not there.
	 */
	public int findInArray(String[] array, String str) {
		for (int i = 0; i < array.length; i++) {
			// Every slot of the searched tables is filled, and comparing from the array side means
			// a null str simply isn't found.
			if (array[i].equals(str)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Start pattern, one value per character of the input in the subset's table, the check
	 * symbol the plugin computes (mod 103), and the stop pattern.
	 */
	public String getEncodePatten() {
		String encode = getEncodeData(inputCode);
		StringBuilder bars = new StringBuilder(startpatten);
		for (int i = 0; i < encode.length(); i++) {
			String one = encode.charAt(i) + "";
			// The substitute of a control character is looked up as that control character, which
			// only subset A holds, at values 64 to 95.
			int j = findInArray(CONTROL_CHAR_MAP_ASCIITABLE, one);
			if (j >= 0) {
				one = CODE128_A_TABLE[j + 64];
			}
			// The data must hold only characters of the table in use, because findInArray's -1
			// can't index the pattern table.
			bars.append(CODE128_PATTEN_TABLE[findInArray(table, one)]);
		}
		// This relies on the plugin's getCheckId returning the check value as decimal text from 0
		// to 102.
		bars.append(CODE128_PATTEN_TABLE[Integer.parseInt(plugin.getCheckId(encode))]);
		bars.append(STOP_PATTEN);
		return bars.toString();
	}

	/**
	 * The data as it is encoded: for the minimum EPS of altered data digits and letters replaced,
	 * and without the hyphens, spaces and parentheses the font settings ignore.
	 */
	protected String getEncodeData(String code) {
		// A null code is taken as empty.
		String encode = code == null ? "" : code;
		// Every digit becomes 1 and every letter becomes A or a, so the pattern depends only on
		// the kinds of characters.
		if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {
			// for Alpha-Only Minimum
			encode = encode.replaceAll("[\\d]", "1");
			encode = encode.replaceAll("[A-Z]", "A");
			encode = encode.replaceAll("[a-z]", "a");
		}
		// Without a plugin, for example after the no-argument constructor, the font settings are
		// not applied.
		if (plugin != null) {
			FontBean fontBean = plugin.getBcFontBean();
			if (fontBean.isIgnoreHyphens()) {
				encode = encode.replaceAll("-", "");
			}
			if (fontBean.isIgnoreSpaces()) {
				encode = encode.replaceAll(" ", "");
			}
			if (fontBean.getIgnoreParentheses()) {
				// \x28 and \x29 are the parentheses.
				encode = encode.replaceAll("[\\x28\\x29]", "");
			}
		}
		return encode;
	}

	/**
	 * The input as typed, with the substitutes shown by their names, or left out when the font
	 * settings hide special characters.
	 */
	public String getHumanReadableText() {
		String encode = inputCode == null ? "" : inputCode;
		if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {
			encode = encode.replaceAll("[\\d]", "1");
			encode = encode.replaceAll("[A-Z]", "A");
			encode = encode.replaceAll("[a-z]", "a");
		}
		// When hide is set, the names of the substitutes and control characters are dropped
		// instead of shown.
		boolean hide = plugin != null && plugin.getBcFontBean().getHideSpeChars();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < encode.length(); i++) {
			String one = encode.charAt(i) + "";
			int j = findInArray(SPECIAL_CHAR_TABLE, one);
			if (j >= 0) {
				one = hide ? "" : SPECIAL_NAME_TABLE[j];
			}
			// This runs on the result of the first lookup. A name like <F1> is longer than one
			// character, so it never matches a control substitute.
			j = findInArray(CONTROL_CHAR_MAP_ASCIITABLE, one);
			if (j >= 0) {
				one = hide ? "" : NON_VISIBLE_CHAR_TABLE[j];
			}
			text.append(one);
		}
		return text.toString();
	}

	public String getInputCode() {
		return inputCode;
	}

	public void setInputCode(String inputCode) {
		this.inputCode = inputCode;
	}

	/**
	 * This must be set, together with setTable, before getEncodePatten, because a null start
	 * pattern throws there.
	 */
	public void setStartpatten(String startpatten) {
		this.startpatten = startpatten;
	}

	public void setTable(String[] table) {
		this.table = table;
	}
}
