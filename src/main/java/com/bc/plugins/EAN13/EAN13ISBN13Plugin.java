/*
 * Validates ISBN-13 input for an EAN-13 barcode plugin built on the ISBN-10 plugin, whose
 * behaviour it keeps except where overridden here. The constructor turns on the special-version
 * flag. check() reads the main and add-on fields, fires an invalid event up front and fires a
 * ready event only when both fields pass. getCheckerSpecialType() reports a fixed 2, and the help
 * method returns English guidance on the accepted ISBN and add-on formats.
 */
package com.bc.plugins.EAN13;

import com.bc.framework.CommonUtil;

public class EAN13ISBN13Plugin extends EAN13ISBN10Plugin {

    //------------------------
    public EAN13ISBN13Plugin() {

        setSpecialVersion(true);
    }

    //------------------------
    @Override
    protected void check() {

        // The invalid event goes out before any test, so every early return below leaves the
        // plugin invalid and only a full pass reaches the ready event at the end; the check-code
        // field is cleared for the same reason.
        fireBarcodePluginInvalidEvent();
        this.getJftfCheckCodeData().setText("");
        String mainText = this.getJftfMainData().getText();

        if (mainText == null) {
            return;
        }

        //去除空格及減號
        mainText = mainText.replaceAll("[\\x20\\x2D]+", "");

        // Input made only of spaces and hyphens is empty after stripping and is rejected here.
        if (CommonUtil.isEmpty(mainText)) {
            return;
        }

        // After stripping, exactly maxLength digits are required; for example "978-0-12 345"
        // becomes "978012345", which passes only when maxLength is 9.
        if (!mainText.matches("\\d{" + maxLength + "}")) {
            return;
        }

        // The add-on is stored in the addOnText field rather than a local, so the value read here
        // is kept after check() returns.
        addOnText = this.getJftfAddOnData().getText();

        if (!CommonUtil.isEmpty(addOnText)) {
            // An empty add-on field is allowed; otherwise only exactly 2 or 5 digits pass, so
            // "123" or "12a" returns with the plugin still invalid.
            if (!addOnText.matches("(\\d{2})||(\\d{5})")) {
                return;
            }
        }

        this.fireBarcodePluginReadyEvent();
    }

    //-----------------------
    @Override
    protected int getCheckerSpecialType() {

        return 2;
    }

    //-----------------------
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
        helpInfo.append("[12345-6789?], [12345-6789?23], [12345-6789?|12345], [12345-6789?,12]");
        helpInfo.append("\n");
        helpInfo.append("\u201c\u2018\u2026\u0153\u00bf\u02dd\u25ca\u201d\u00f7\u2013\u00b5\u0192(?)\u03a9\u00b4\u00aa\u00b7\u201c\u00da\u0152\u2122\u00b5\u00b1\u00ab\u221e\u00bb\u00b1\u00a0\u00b0\u00ab\u221e\u25ca\u222b\u2264\u00aa\u00d5\u00a8\u2202\u00af\u2264\u00aa\u00d5\u00a8\u00b0\u00a3");
        helpInfo.append("\n");
        helpInfo.append("[12345-6789], [12345-678923], [12345-6789|12345], [12345-6789,12]");

        //英文翻譯段落
        helpInfo = new StringBuilder();
        // The returned help is made only of these English lines joined with newlines.
        helpInfo.append("ISBN[+Addon data] must be numeric, X, x, * or -. X or x will be used as a digit while it's the checkcode.");
        helpInfo.append("\n");
        helpInfo.append("ISSN: 10 digits or 9 digits(without check code), - is allowed and it does not participate in the count.");
        helpInfo.append("\n");
        helpInfo.append("Addon data: 0, 2 or 5 digits.");
        helpInfo.append("\n");
        helpInfo.append("Your should use any ascii code [A-TY-Za-ty-z] or [+|:,/\\@^&#_] to separates ISBN and Addon data.");
        helpInfo.append("\n");
        helpInfo.append("But this is not necessary.");

        return helpInfo.toString();
    }
}
