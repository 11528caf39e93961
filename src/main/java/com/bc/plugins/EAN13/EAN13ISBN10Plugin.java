/*
 * Validates and parses user input for an EAN-13 symbol entered as an ISBN-style main number with
 * an optional 2- or 5-digit add-on. check always fires the invalid event first and fires the ready
 * event only after every test passes. checkFromText splits free text into main code and add-on,
 * either at one separator character or by length, and returns both through a Hashtable. The
 * constructor sets the special-version flag, which getHelpInfo reads to wrap the normal help text.
 */
package com.bc.plugins.EAN13;

import com.bc.framework.CommonUtil;

import java.util.Hashtable;
import java.util.regex.Pattern;

public class EAN13ISBN10Plugin extends EAN13PluginBase {

    public EAN13ISBN10Plugin() {
        this.setSpecialVersion(true);
    }

    @Override
    protected void check() {
        // Because invalid is fired and the check-code field cleared first, every early return
        // leaves the plugin invalid.
        fireBarcodePluginInvalidEvent();
        getJftfCheckCodeData().setText("");
        String inputCode = getJftfMainData().getText();
        if (inputCode == null)
            return;
        // Spaces and hyphens are stripped before the count test, so "12345-6789" counts as 9
        // digits against maxLength.
        inputCode = inputCode.replaceAll("[\\x20\\x2D]+", "");
        if (CommonUtil.isEmpty(inputCode))
            return; //null or empty
        if (!inputCode.matches("\\d{" + maxLength + "}"))
            return;
        // addOnText is updated before it is tested, so it changes even when the test then fails.
        addOnText = getJftfAddOnData().getText();
        if (!CommonUtil.isEmpty(addOnText))
            if (!addOnText.matches("(\\d{2})||(\\d{5})"))
                return;
        fireBarcodePluginReadyEvent();
    }

    /**
     * 把输入的一段数据分解为主码和addon,通过Hashtable传回
     * @param barcode String 要分离的字符串
     * @param barcodes Hashtable key:主码和addon
     * @return boolean true-表示分离出合乎条件两码
     */
    @Override
    protected boolean checkFromText(String barcode, Hashtable<String, String> barcodes) {
        // Every false return comes before the puts, so a failed parse leaves the table empty.
        if (barcodes != null)
            barcodes.clear();

        String tmpBarcode = barcode;
        if (tmpBarcode == null)
            return false;
        // Upper-casing turns x into X, which is kept as a check character rather than taken as a
        // separator.
        tmpBarcode = tmpBarcode.trim().toUpperCase();

        int prefixLength = prefixValue.length();
        if (CommonUtil.isEmpty(tmpBarcode) || !tmpBarcode.matches("[\\x20-\\x7E]+"))
            return false;

        // Digits, hyphens and X are stripped, and whatever remains is taken as the separator, so
        // '|' can act as a separator.
        String splitChar = tmpBarcode.replaceAll("[\\d\\x2D\\x58]+", "");
        String mainText = "";
        String encodeMainText = "";
        String addOnText = "";
        if (CommonUtil.isEmpty(splitChar)) {
            mainText = tmpBarcode;
        } else {
            // One separator character in total is allowed. "12345-67897|12345" splits at '|',
            // while "12345 67897,12" has two and fails.
            if (splitChar.length() != 1)
                return false;
            if (tmpBarcode.startsWith(splitChar))
                return false;
            if (tmpBarcode.endsWith(splitChar))
                mainText = tmpBarcode.replace(splitChar, "");//如果是末位，直接获取main code
            else {
                // Pattern.quote makes the separator literal. Since it occurs once and at neither
                // end, exactly two parts result.
                String[] sliptStrings = tmpBarcode.split(Pattern.quote(splitChar));
                mainText = sliptStrings[0];
                addOnText = sliptStrings[1];
            }
        }
        encodeMainText = prefixValue + mainText.replaceAll("[\\x2D]", "");

        if (encodeMainText.length() >= 12 &&
            (CommonUtil.isEmpty(addOnText) || addOnText.length() == 2 || addOnText.length() == 5))
        {

        } else {
            return false;
        }

        int encodeMainTextLength = encodeMainText.length(),
            mainTextLength = mainText.length(),
            addOnTextLength = addOnText.length();
        // The totals 12 and 13 are a main number without or with its check character, and 14, 15,
        // 17 and 18 add a 2- or 5-digit add-on.
        int totalLength = encodeMainTextLength + addOnTextLength;

        //验证长度,含混合两码(不是一码两用格式)的长度不能使用和
        if (totalLength == 12 ||
            totalLength == 12 + 1 ||
            totalLength == 12 + 2 ||
            totalLength == 12 + 3 ||
            totalLength == 12 + 5 ||
            totalLength == 12 + 6)
        {

        } else {
            return false;
        }

        do {
            if (addOnTextLength == 0) {
                // With no separator, the add-on comes from the length. With a three-character
                // prefix, "12345-678923" gives 14 characters, add-on "23" and main "12345-6789".
                if (encodeMainTextLength == 12 + 2 || encodeMainTextLength == 12 + 5) {
                    addOnText = encodeMainText.substring(12);
                    mainText = mainText.substring(0, mainTextLength - addOnText.length());
                }
                // Lengths 15 and 18 put a check character before the add-on, and it is dropped.
                // "12345-6789723" gives add-on "23" and main "12345-67897", then the 7 is removed.
                if (encodeMainTextLength == 12 + 3 || encodeMainTextLength == 12 + 6) {
                    addOnText = encodeMainText.substring(12 + 1);
                    mainText = mainText.substring(0, mainTextLength - addOnText.length());
                    char mainTextLastChar = mainText.charAt(mainText.length() - 1);
                    if (String.valueOf(mainTextLastChar).matches("[\\d||\\x58]")) {
                        mainText = mainText.substring(0, mainText.length() - 1);
                        break;
                    }
                    // Trailing non-digit characters are trimmed one at a time until the last
                    // character is a digit or X, the check digit, which is dropped too. The loop
                    // fails once fewer than two characters remain.
                    while (!String.valueOf(mainTextLastChar).matches("[\\d||\\x58]")) {
                        // For "12345-67897-23", the cut leaves "12345-67897-", so the hyphen is
                        // trimmed first, then the 7.
                        if (mainText.length() > 0) {
                            if (mainText.length() > 1)
                                mainText = mainText.substring(0, mainText.length() - 1);
                            else
                                return false;
                            mainTextLastChar = mainText.charAt(mainText.length() - 1);
                        } else
                            return false;
                    }
                    mainText = mainText.substring(0, mainText.length() - 1);
                }
            } else {
                // A separately given add-on needs a main of 12 or 13 characters, returned as is,
                // so 13 keeps its check character.
                if (encodeMainTextLength == 12 || encodeMainTextLength == 12 + 1) {

                } else {
                    return false;
                }
                break;
            }
            break;
        } while (false);

        if (prefixLength > 0)
            if (!encodeMainText.startsWith(prefixValue))
                return false;

        if (barcodes != null) {
            barcodes.put("Main Code", mainText);
            barcodes.put("Addon Code", addOnText);
        }
        return true;
    }

    @Override
    protected int getCheckerSpecialType() {
        return 1;
    }

    @Override
    protected String getHelpInfo() {
        String helpMessage = null;

        // Shortening by the prefix length makes prefix plus sample 12 characters, e.g. "123456789"
        // with a three-character prefix. Both check codes are shown as "special/EAN-13".
        String defaultString = "123456789012";
        if (!CommonUtil.isEmpty(prefixValue))
            defaultString = defaultString.substring(0, defaultString.length() - prefixValue.length());
        String isbnCheckcode = clacSpecialCheckcode(defaultString);
        String ean13Checkcode = calcEAN13Checkcode(prefixValue + defaultString);

        helpMessage = getResourceMessage("com.bc.plugins.ean13.normal.help");
        if (isSpecialVersion())
            helpMessage = getResourceMessage("com.bc.plugins.ean13.special.help",
                new Object[] { helpMessage });
        helpMessage = getResourceMessage("com.bc.plugins.ean13.help.example",
            new Object[] { helpMessage, defaultString.length(), defaultString, isbnCheckcode + "/" + ean13Checkcode, });

        return helpMessage;
    }
    /**
     * 用户自助输入条码如:[123456-7890, 1234567890,341139X]:获取主吗,两码合一的信息
     * @return String
     */
    @Override
    public String loadBarcodeFromTextHelpInfo() {

        StringBuilder helpInfo = new StringBuilder();

        helpInfo.append("\u00a0\u2030\u00bb\u00ce\u00a0\u02dd\u00e6\u203a\u0152\u2122ISBN[+Addon data], \u2206\u2030\u00f7\u2013ISBN\u0152\u212210\u0152\u00aa(\u221e\u00b8\u222b\u00a8\u2013\u00a3\u2014\u00c8\u0152\u00aa)\u00aa\u00da9\u0152\u00aa, \u00a0\u02dd\u00e6\u203a\u00f7\u2013\u00f8\u2026\u221e\u00b8\u222b\u00a8(-), \u00ab\u201c\u2264\u00aa\u2264\u0152\u201d\u00ce\u00a0\u02dd\u00e6\u203a\u2265\u00a7\u2202\u00bb\u00ba\u2206\u00c0\u201e\u00b0\u00a3");
        helpInfo.append("\n");
        helpInfo.append("1. (-)\u2264\u00aa\u0192\u2039\u25ca\u02dc\u0152\u2122Main data \u201d\u00ce Addon data\u00b5\u0192\u2211\u00f7\u220f\u00d9\u2211\u02da\u00b0\u00a3");
        helpInfo.append("\n");
        helpInfo.append("2. \u2265\u02dd(-), (X), (x)\u201c\u2018\u00ba\u221e\u00a0\u02dd\u25ca\u00f7\u00f7\u00c6\u00d5\u201a\u00b5\u0192\u00c0\u02d8\u201d\u2013\u25ca\u00f7\u2211\u02da(Ascii\u00ac\u00ce\u2018\u2044x20-x7E\u00f7\u00c6\u00ba\u2030)\u00e6\u02d8\u00f8\u2026\u25ca\u02dc\u0152\u2122Main data \u201d\u00ce Addon data\u00b5\u0192\u2211\u00f7\u220f\u00d9\u2211\u02da\u00a3\u00a8");
        helpInfo.append("\n");
        helpInfo.append("\u00f8\u2026\u2264\u00aa\u00a0\u03c0\u201d\u221a\u2211\u00f7\u220f\u00d9\u2211\u02da\u00a3\u00a8\u00b5\u00b4\u00a0\u03c0\u201d\u221a\u2211\u00f7\u220f\u00d9\u2211\u02da\u00a0\u00b1\u00a3\u00a8\u00b1\u00ff\u2013\u00ce\u201d\u2013\u00ab\u201c\u00f7\u00aa\u201d\u2013\u201c\u00aa\u220f\u02c6\u00b0\u00a3");
        helpInfo.append("\n");
        helpInfo.append("3. \u2013\u00a3\u2014\u00c8\u0152\u00aa\u00f8\u2026\u00a0\u00b0\u00ac\u2018\u00b0\u00a3\u2202\u00af\u00ab\u201c\u222b\u00a8\u201d\u2013\u2013\u00a3\u2014\u00c8\u0152\u00aa\u00a0\u00b1\u00a3\u00a8\u0152\u201c\u221a\u00ab\u2018\u2044\u00a5\u00b6\u00bf\u00cc\u03c0\u02dd\u2265\u00c3\u00f7\u2013\u201c\u2264\u00aa\u00b7\u222b\u02c6\u00ac\u2018\u00b0\u00a3");
        helpInfo.append("\n");
        helpInfo.append("\u00e6\u0178\u00bf\u02dd\u00bb\u00c1\u0153\u00ac(\u2264\u00aa\u221e\u00b8\u222b\u00a8([)\u201c\u2018\u00ba\u221e(]))\u00a3\u222b");
        helpInfo.append("\n");
        helpInfo.append("[12345-67897], [12345-6789723], [12345-67897|12345], [12345-67897,12]");
        helpInfo.append("\n");
        helpInfo.append("[12345-6789], [12345-678923], [12345-6789|12345], [12345-6789,12]");

        helpInfo = new StringBuilder();
        helpInfo.append("ISBN[+Addon data] must be numeric, X, x, * or -. X or x will be used as a digit while it's the checkcode.");
        helpInfo.append("\n");
        helpInfo.append("ISSN: 10 digits or 9 digits(without check code), - is allowed and it does not participate in the count.");
        helpInfo.append("\n");
        helpInfo.append("Addon data: 0, 2 or 5 digits.");
        helpInfo.append("\n");
        // As checkFromText enforces, any single non-digit other than '-' or X, after upper-casing,
        // acts as the separator.
        helpInfo.append("Your should use any ascii code [A-TY-Za-ty-z] or [+|:,/\\@^&#_] to separates ISBN and Addon data.");
        helpInfo.append("\n");
        helpInfo.append("But this is not necessary.");

        return helpInfo.toString();
    }
}
