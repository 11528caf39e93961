/*
 * Validates ISMN-13 input for an EAN-13 barcode plugin, both from its entry fields and from a
 * single free-text string. check() tests the main and add-on fields and fires an invalid event
 * first, then a ready event only on success. checkFromText() normalises the text, finds an
 * optional one-character separator, and splits the main part from a 2- or 5-character add-on,
 * using the total length to split when no separator is given. On success it stores both parts in
 * the caller's map. The help method returns English guidance, and getCheckerSpecialType() reports
 * a fixed 3.
 */
package com.bc.plugins.EAN13;

import com.bc.framework.CommonUtil;

import java.util.Hashtable;
import java.util.regex.Pattern;

public class EAN13ISMN13Plugin extends EAN13PluginBase {

    //------------------------
    public EAN13ISMN13Plugin() {
        setSpecialVersion(true);
    }

    //------------------------
    @Override
    protected void check() {

        // The field check matches the ISBN-13 plugin: the invalid event goes out first, so any
        // early return leaves the plugin invalid.
        fireBarcodePluginInvalidEvent();
        this.getJftfCheckCodeData().setText("");
        String mainText = this.getJftfMainData().getText();

        if (mainText == null) {
            return;
        }

        //去除空格及減號
        mainText = mainText.replaceAll("[\\x20\\x2D]+", "");

        if (CommonUtil.isEmpty(mainText)) {
            return;
        }

        // Once spaces and hyphens are removed, the main field must be exactly maxLength digits, so
        // an M typed into this field fails here even though checkFromText accepts it.
        if (!mainText.matches("\\d{" + maxLength + "}")) {
            return;
        }

        addOnText = this.getJftfAddOnData().getText();

        if (!CommonUtil.isEmpty(addOnText)) {

            // A non-empty add-on must be exactly 2 or 5 digits.
            if (!addOnText.matches("(\\d{2})||(\\d{5})")) {
                return;
            }
        }

        this.fireBarcodePluginReadyEvent();
    }

    //-----------------------
    /* 檢查條碼是否有效, 有效時將主碼及附碼存入barcodes */
    @Override
    protected boolean checkFromText(String barcode, Hashtable<String, String> barcodes) {

        // The map is emptied before any test, so a false result leaves it empty and success can be
        // told by its two keys.
        if (barcodes != null) {
            barcodes.clear();
        }

        String tmpBarcode = barcode;

        if (tmpBarcode == null) {
            return false;
        }

        // Upper-casing makes a leading m count as M and x count as X; trim drops only outer
        // spaces, so inner spaces remain and act as a separator below.
        tmpBarcode = tmpBarcode.trim().toUpperCase();
        int prefixLength = prefixValue.length();

        // Any character outside printable ASCII 0x20 to 0x7E rejects the whole input.
        if (CommonUtil.isEmpty(tmpBarcode) || (!tmpBarcode.matches("[\\x20-\\x7E]+"))) {
            return false;
        }

        // Only a leading M becomes 0, so "M-2345-6789" turns into "0-2345-6789"; an M anywhere
        // else survives the strip below and counts as a separator.
        if (tmpBarcode.startsWith("M")) {
            tmpBarcode = "0" + tmpBarcode.substring(1);
        }

        // Whatever is left after removing digits, hyphens and X is the separator, so '|' can act
        // as a separator.
        String splitChar = tmpBarcode.replaceAll("[\\d\\x2D" + "\\x58" + "]+", "");
        String mainText = "", encodeMainText = "", addOnText = "";

        if (CommonUtil.isEmpty(splitChar)) {
            //沒有外碼
            mainText = tmpBarcode;
        } else {

            //僅允許有一種分隔外碼
            if (splitChar.length() != 1) {
                // splitChar keeps every leftover occurrence, so "123|45|67" leaves "||" and is
                // rejected, just like mixing two different separators.
                return false;
            }

            if (tmpBarcode.startsWith(splitChar)) {
                //不允許主碼為空白記錄
                return false;
            }

            //分隔碼在尾端, 無附碼
            if (tmpBarcode.endsWith(splitChar)) {
                // With the separator as the last character it is removed and the add-on stays
                // empty, so "12345-6789|" gives the main part "12345-6789".
                mainText = tmpBarcode.replace(splitChar, "");
            } else {

                //有分隔碼
                String[] sliptStrings = tmpBarcode.split(Pattern.quote(splitChar));
                // The separator occurs once and not at either end, so the split yields exactly two
                // non-empty pieces: the main part before it and the add-on after it.
                mainText = sliptStrings[0];
                addOnText = sliptStrings[1];
            }
        }

        // encodeMainText is the prefix plus the main part without hyphens, while mainText keeps
        // its hyphens; the length tests below count the prefix.
        encodeMainText = prefixValue + mainText.replaceAll("[\\x2D]", "");

        if (encodeMainText.length() < 12) {
            return false;
        }

        // An add-on taken from a separator must be 2 or 5 characters; the single-separator rule
        // already limits its characters to digits, hyphens and X.
        if (!(CommonUtil.isEmpty(addOnText) || (addOnText.length() == 2) || (addOnText.length() == 5))) {
            return false;
        }

        final int encodeMainTextLength = encodeMainText.length();
        final int mainTextLength = mainText.length();
        final int addOnTextLength = addOnText.length();
        final int totalLength = encodeMainTextLength + addOnTextLength;

        // The accepted totals are 12 or 13 (main part without or with its check character), 14 or
        // 17 (no check character plus a 2- or 5-character add-on) and 15 or 18 (check character
        // plus add-on); 16 and anything above 18 fail.
        if (!((totalLength == 12)
                || (totalLength == (12 + 1))
                || (totalLength == (12 + 2))
                || (totalLength == (12 + 3))
                || (totalLength == (12 + 5) || (totalLength == 12 + 6)))) {
            return false;
        }

        //無分隔碼時, 從主碼尾端拆出附碼
        if (addOnTextLength == 0) {

            //主碼不含檢查碼
            if ((encodeMainTextLength == (12 + 2)) || encodeMainTextLength == (12 + 5)) {
                // For 14 or 17 characters the first 12 of encodeMainText form the main part, so 17
                // gives a 5-character add-on from index 12, and mainText drops its last 5
                // characters.
                addOnText = encodeMainText.substring(12);
                mainText = mainText.substring(0, mainTextLength - addOnText.length());
            }

            //主碼含檢查碼
            if ((encodeMainTextLength == (12 + 3) || encodeMainTextLength == (12 + 6))) {

                // For 15 or 18 characters index 12 holds the check character, so the add-on starts
                // at index 13; for 15 that is the last 2 characters.
                addOnText = encodeMainText.substring(13);
                mainText = mainText.substring(0, mainTextLength - addOnText.length());
                char mainTextLastChar = mainText.charAt(mainText.length() - 1);

                // If the last kept character is not a digit or X, such as a trailing hyphen, the
                // loop trims from the end until one is found, and it returns false rather than
                // shrink mainText below one character.
                if (!String.valueOf(mainTextLastChar).matches("[\\d||\\x58]")) {
                    while (true) {

                        if (String.valueOf(mainTextLastChar).matches("[\\d||\\x58]")) {
                            break;
                        }

                        if (mainText.length() <= 0) {
                            return false;
                        }

                        if (mainText.length() <= 1) {
                            return false;
                        } else {
                            mainText = mainText.substring(0, mainText.length() - 1);
                        }

                        mainTextLastChar = mainText.charAt(mainText.length() - 1);
                    }
                }
                // Drops the check character, so in this branch the stored main code excludes it.
                mainText = mainText.substring(0, mainText.length() - 1);
            }

        } else if ((encodeMainTextLength != 12) && (encodeMainTextLength != (12 + 1))) {
            return false;
        }

        if (prefixLength > 0) {
            if (!encodeMainText.startsWith(prefixValue)) {
                return false;
            }
        }

        if (barcodes != null) {
            // The add-on is stored as an empty string when none was given, so both keys are always
            // present after success.
            barcodes.put("Main Code", mainText);
            barcodes.put("Addon Code", addOnText);
        }

        return true;
    }

    //-----------------------
    @Override
    protected int getCheckerSpecialType() {

        return 3;
    }

    //-----------------------
    @Override
    public String loadBarcodeFromTextHelpInfo() {

        StringBuilder helpInfo = new StringBuilder();

        helpInfo.append("\u00a0\u2030\u00bb\u00ce\u00a0\u02dd\u00e6\u203a\u0152\u2122ISMN[+Addon data], \u2206\u2030\u00f7\u2013ISBN\u0152\u212210\u0152\u00aa(\u221e\u00b8\u222b\u00a8\u2013\u00a3\u2014\u00c8\u0152\u00aa)\u00aa\u00da9\u0152\u00aa, \u00a0\u02dd\u00e6\u203a\u00f7\u2013\u00f8\u2026\u221e\u00b8\u222b\u00a8(-), \u00ab\u201c\u2264\u00aa\u2264\u0152\u201d\u00ce\u00a0\u02dd\u00e6\u203a\u2265\u00a7\u2202\u00bb\u00ba\u2206\u00c0\u201e\u00b0\u00a3");
        helpInfo.append("\n");
        helpInfo.append("1. (-)\u2264\u00aa\u0192\u2039\u25ca\u02dc\u0152\u2122Main data \u201d\u00ce Addon data\u00b5\u0192\u2211\u00f7\u220f\u00d9\u2211\u02da\u00b0\u00a3");
        helpInfo.append("\n");
        helpInfo.append("2. (M)\u00aa\u00da(m)\u2264\u00aa\u0192\u2039\u25ca\u02dc\u0152\u2122Main data \u201d\u00ce Addon data\u00b5\u0192\u2211\u00f7\u220f\u00d9\u2211\u02da\u00b0\u00a3\u2018\u2044\u00a5\u00b6\u00bf\u00cc\u00a0\u00b1, (M)\u00aa\u00da(m)\u03a9\u00b4\u00aa\u00b7\u00b1\u00aa\u00c3\u00ca\u00aa\u00aa\u0152\u2122(0)\u00b0\u00a3\u00bb\u00c1\u03c0\u02da\u221e\u00b8\u222b\u00a8(M)\u00aa\u00da(m)\u00a3\u00a8");
        helpInfo.append("\n");
        helpInfo.append("\u2018\u00da(M)\u00aa\u00da(m)\u00b1\u00ff\u2013\u00ce\u0152\u2122\u00a0\u25ca\u25ca\u00f7\u2211\u02da\u00a3\u00a8\u201d\u2013\u00ab\u201c\u00f7\u00aa\u201d\u2013\u201c\u00aa\u220f\u02c6\u00b0\u00a3");
        helpInfo.append("\n");
        helpInfo.append("3. \u2265\u02dd(-), (M), (m)\u201c\u2018\u00ba\u221e\u00a0\u02dd\u25ca\u00f7\u00f7\u00c6\u00d5\u201a\u00b5\u0192\u00c0\u02d8\u201d\u2013\u25ca\u00f7\u2211\u02da(Ascii\u00ac\u00ce\u2018\u2044x20-x7E\u00f7\u00c6\u00ba\u2030)\u00e6\u02d8\u00f8\u2026\u25ca\u02dc\u0152\u2122Main data \u201d\u00ce Addon data\u00b5\u0192\u2211\u00f7\u220f\u00d9\u2211\u02da\u00a3\u00a8");
        helpInfo.append("\n");
        helpInfo.append("\u00f8\u2026\u2264\u00aa\u00a0\u03c0\u201d\u221a\u2211\u00f7\u220f\u00d9\u2211\u02da\u00a3\u00a8\u00b5\u00b4\u00a0\u03c0\u201d\u221a\u2211\u00f7\u220f\u00d9\u2211\u02da\u00a0\u00b1\u00a3\u00a8\u00b1\u00ff\u2013\u00ce\u201d\u2013\u00ab\u201c\u00f7\u00aa\u201d\u2013\u201c\u00aa\u220f\u02c6\u00b0\u00a3");
        helpInfo.append("\n");
        helpInfo.append("4. \u2013\u00a3\u2014\u00c8\u0152\u00aa\u00f8\u2026\u00a0\u00b0\u00ac\u2018\u00b0\u00a3\u2202\u00af\u00ab\u201c\u222b\u00a8\u201d\u2013\u2013\u00a3\u2014\u00c8\u0152\u00aa\u00a0\u00b1\u00a3\u00a8\u0152\u201c\u221a\u00ab\u2018\u2044\u00a5\u00b6\u00bf\u00cc\u03c0\u02dd\u2265\u00c3\u00f7\u2013\u201c\u2264\u00aa\u00b7\u222b\u02c6\u00ac\u2018\u00b0\u00a3");
        helpInfo.append("\n");
        helpInfo.append("\u00e6\u0178\u00bf\u02dd\u00bb\u00c1\u0153\u00ac(\u2264\u00aa\u221e\u00b8\u222b\u00a8([)\u201c\u2018\u00ba\u221e(]))\u00a3\u222b");
        helpInfo.append("\n");
        helpInfo.append("[12345-67896], [12345-6789623], [12345-67896|12345], [12345-67896,12]");
        helpInfo.append("\n");
        helpInfo.append("[12345-6789], [12345-678923], [12345-6789|12345], [12345-6789,12]");
        helpInfo.append("\n");
        helpInfo.append("[M-2345-6789], [M-2345-678923], [M-2345-6789|12345], [M-2345-6789,12]");

        //英文翻譯段落
        helpInfo = new StringBuilder();
        // The returned help is made only of these English lines joined with newlines.
        helpInfo.append("ISMN[+Addon data] must be numeric, M, m, * or -.");
        helpInfo.append("\n");
        helpInfo.append("As in ISMN, the character M or m will be replaced by 0, so .");
        helpInfo.append("\n");
        helpInfo.append("ISMN: 8 digits, 7 digits(without check code), M + 7 digits or M + 6 digits(without check code),");
        helpInfo.append("\n");
        helpInfo.append("- is allowed and it does not participate in the count.");
        helpInfo.append("\n");
        helpInfo.append("Addon data: 0, 2 or 5 digits.");
        helpInfo.append("\n");
        helpInfo.append("Your should use any ascii code [A-MN-Za-mn-z] or [+|:,/\\@^&#_] to separates ISMN and Addon data.");
        helpInfo.append("\n");
        helpInfo.append("But this is not necessary.");

        return helpInfo.toString();
    }
}
