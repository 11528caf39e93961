package com.bc.plugins.EAN13;

import com.bc.framework.plugins.AbstractBarcodeChecker;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeBean;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.ui.font.FontBean;

import javax.swing.JFormattedTextField;

/**
 * Computes the check digit of the EAN-13 family from the toolbar fields and prepares the encoder
 * and the font bean for drawing. The special types show the book or serial number's own check
 * digit before the EAN-13 one ("2/7"), and the number above the bars.
 */
public class EAN13Checker extends AbstractBarcodeChecker {

	public static final int TYPE_EAN13 = 0;
	public static final int TYPE_ISBN10 = 1;
	public static final int TYPE_ISBN13 = 2;
	public static final int TYPE_ISMN = 3;
	public static final int TYPE_ISSN = 4;

	private static final int FIX_LENGTH = 2;

	private AbstractBarcodeEncoder encoder;
	private String ean13Prefix = "";
	private String ean13PrefixString = "";
	private JFormattedTextField mainData;
	private JFormattedTextField addOnData;
	private JFormattedTextField fixData;
	private boolean specialVersion;
	private int specialType;

	public EAN13Checker(AbstractBarcodeEncoder encoder) {
		this.encoder = encoder;
	}

	/**
	 * The check code for the fields as they are, or "" while the main data (and the fix of an
	 * ISSN) is not complete; the encoder is ready to encode only in the first case.
	 */
	public String calcCheck() {
		// Spaces and hyphens are dropped, so only the digits are counted against mainLength.
		String main = text(mainData).replaceAll("[\\x20\\x2D]+", "");
		String fix = (fixData == null) ? "" : text(fixData);
		String addOn = text(addOnData).trim();
		// The prefix, main and fix always make 12 digits. A 3-digit prefix leaves 9 main digits,
		// or 7 when a 2-digit fix follows.
		int mainLength = 12 - ean13Prefix.length() - ((fixData == null) ? 0 : FIX_LENGTH);
		// Without a fix field the fix must be empty, since the pattern then becomes \d{0}.
		if (!main.matches("\\d{" + mainLength + "}") || !fix.matches("\\d{" + ((fixData == null) ? 0 : FIX_LENGTH) + "}")) {
			encoder.setReadyToEncode(false);
			return "";
		}

		String code = ean13Prefix + main + fix;
		String check = calcCheck(code);
		String special = null;
		String checkText = check;
		if (specialType == TYPE_ISBN10) {
			// Drops the 3 leading digits of the 12, leaving the 9 digits whose mod-11 is the
			// ISBN-10 check.
			String isbn = code.substring(3);
			String isbnCheck = calcMod11(isbn);
			checkText = isbnCheck + "/" + check;
			// With a 3-digit prefix, the main data is shown as typed, hyphens kept.
			special = "ISBN " + (ean13Prefix.length() == 3 ? text(mainData).trim() : isbn) + "-" + isbnCheck;
		} else if (specialType == TYPE_ISBN13 || specialType == TYPE_ISMN) {
			String prefix = (ean13PrefixString.length() == 0) ? "" : ean13PrefixString + "-";
			special = (specialType == TYPE_ISBN13 ? "ISBN " : "ISMN ") + prefix + text(mainData).trim() + "-" + check;
		} else if (specialType == TYPE_ISSN) {
			// These are the 7 digits between the 3 leading digits and the 2-digit fix at positions
			// 10 and 11.
			String issn = code.substring(3, 10);
			String issnCheck = calcMod11(issn);
			checkText = issnCheck + "/" + check;
			special = "ISSN " + issn.substring(0, 4) + "-" + issn.substring(4) + issnCheck;
		}

		encoder.setMainString(code);
		// Add-ons of any length other than 2 or 5 are dropped here, but the font text below still
		// appends the add-on as typed.
		encoder.setAddOnString(addOn.matches("\\d{2}|\\d{5}") ? addOn : "");
		encoder.setSpecialString(specialVersion ? special : null);
		encoder.setReadyToEncode(true);

		BarcodeContext context = encoder.getBarcodeContext();
		if (context != null && context.getFontBean() != null) {
			FontBean fontBean = context.getFontBean();
			// 12 digits plus the check digit: the 13 shown under the bars.
			fontBean.setMainText(code + check);
			fontBean.setText(code + check + addOn);
		}
		return checkText;
	}

	/**
	 * The EAN-13 check digit of 12 digits: weights 3 and 1 from the right.
	 */
	@Override
	public String calcCheck(String code) {
		int sum = 0;
		for (int i = 0; i < code.length(); i++) {
			// The rightmost digit gets weight 3. "400638133393" sums to 89 and gives 1.
			int digit = code.charAt(code.length() - 1 - i) - '0';
			sum += (i % 2 == 0) ? digit * 3 : digit;
		}
		// The outer % 10 turns a sum ending in 0 into check 0, not 10.
		return String.valueOf((10 - sum % 10) % 10);
	}

	@Override
	public String calcCheck(String code, BarcodeBean option) {
		return calcCheck(code);
	}

	/**
	 * The mod-11 check of an ISBN-10 (9 digits) or ISSN (7 digits): weights from length+1 down to
	 * 2; 10 is written X and 11 is 0.
	 */
	static String calcMod11(String code) {
		int sum = 0;
		for (int i = 0; i < code.length(); i++) {
			// The first digit weighs length+1: 10 for a 9-digit ISBN, 8 for a 7-digit ISSN.
			sum += (code.charAt(i) - '0') * (code.length() + 1 - i);
		}
		int check = 11 - sum % 11;
		// A sum divisible by 11 gives 11 % 11 = 0. "030640615" sums to 130, 130 % 11 = 9, so the
		// check is 2.
		return (check == 10) ? "X" : String.valueOf(check % 11);
	}

	private static String text(JFormattedTextField field) {
		// A missing field or a null text reads as "".
		return (field == null || field.getText() == null) ? "" : field.getText();
	}

	public void setEan13Prefix(String ean13Prefix) {
		// A null prefix is taken as "", so the main data must then hold all 12 digits.
		this.ean13Prefix = (ean13Prefix == null) ? "" : ean13Prefix;
	}

	public void setEan13PrefixString(String ean13PrefixString) {
		this.ean13PrefixString = (ean13PrefixString == null) ? "" : ean13PrefixString;
	}

	public void setMainData(JFormattedTextField mainData) {
		this.mainData = mainData;
	}

	public void setAddOnData(JFormattedTextField addOnData) {
		this.addOnData = addOnData;
	}

	public void setFixData(JFormattedTextField fixData) {
		this.fixData = fixData;
	}

	public void setSpecialVersion(boolean specialVersion) {
		this.specialVersion = specialVersion;
	}

	public void setSpecialType(int specialType) {
		this.specialType = specialType;
	}
}
