package com.bc.framework;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The tilde notation of the input fields: "~~" stands for "~" and "~dNNN" (NNN from 000 to 255)
 * for the character of that code.
 */
public final class StringUtil {

	/**
	 * Only three-digit codes from 000 to 255 match. "~d256" or "~d12" stays as literal text.
	 */
	private static final Pattern TILDE = Pattern.compile("~~|~d(25[0-5]|2[0-4]\\d|[01]\\d\\d)");

	private StringUtil() {
	}

	/**
	 * Replaces the tilde notation by the characters it stands for, as
	 * AbstractBarcodeEncoder.applyTilde does. Any other "~" stays as it is.
	 */
	public static String applyTilde(String text) {
		if (text == null) {
			return null;
		}
		Matcher m = TILDE.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			// group(1) is null only for the "~~" branch. For example, "~d065" parses to 65, the
			// character 'A'.
			String c = m.group(1) == null ? "~" : String.valueOf((char) Integer.parseInt(m.group(1)));
			// quoteReplacement keeps a resulting '$' or '\' from being read as a group reference.
			m.appendReplacement(sb, Matcher.quoteReplacement(c));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/**
	 * The inverse of applyTilde: "~" becomes "~~" and a control character (0-31, 127-159)
	 * becomes "~dNNN".
	 */
	public static String buildTilde(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '~') {
				sb.append("~~");
			} else if (c < 32 || (c >= 127 && c < 160)) {
				// %03d always gives three digits, as the pattern requires. For example, the tab
				// character 9 becomes "~d009".
				sb.append(String.format("~d%03d", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
