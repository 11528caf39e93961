/*
 * Produces the element-width pattern for an EAN-13 symbol and an optional 2- or 5-digit add-on. In
 * step with each pattern it builds the inherited glyph strings strMainFontPattern and
 * strAddOnFontPattern, with one character per guard or digit. clacMainEncodePattern appends the
 * characters from getCheckCodesString and then writes the left guard, the six left-half digits
 * (their tables chosen by the first digit), the center guard, the six right-half digits and the
 * right guard. clacAddOnEncodePattern picks the two- or five-digit helper by length and sets the
 * add-on flags on optionsBean.
 */
package com.bc.plugins.EAN13;

import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.IBarcodePlugin;

public class EAN13Encoder extends AbstractBarcodeEncoder {

    /**
     * Patterns are letter-width pairs. Each outer guard spans 3 widths and the center guard 5, so
     * with twelve 7-wide digits the main symbol sums to 3 + 42 + 5 + 42 + 3 = 95, the value
     * getXNumber returns.
     */
    private static final String LEFT_GUARD = "B1S1B1";
    private static final String RIGHT_GUARD = "B1S1B1";
    private static final String CENTER_GUARD = "S1B1S1B1S1";

    private static final String AddOnLEFT_GUARD = "B1S1B2";
    private static final String AddOn_GUARD = "S1B1";

    /**
     * Indexed by digit value, and each entry's four widths sum to 7, as in RIGHT_TABLE and
     * EVEN_TABLE. It serves the 'O' positions of the left half and of both add-on forms.
     */
    private static final String[] LEFT_TABLE = {//   TRANSLATE
        "S3B2S1B1",//         0
        "T2A2T2A1",//         1
        "T2A1T2A2",//         2
        "S1B4S1B1",//         3
        "S1B1S3B2",//         4
        "S1B2S3B1",//         5
        "S1B1S1B4",//         6
        "R1C3R1C2",//         7
        "R1C2R1C3",//         8
        "S3B1S1B2",//         9
    };

    // for right side digit of data
    private static final String[] RIGHT_TABLE = {//     RTRANSLATE
        "B3S2B1S1",//          0
        "C2R2C2R1",//          1
        "C2R1C2R2",//          2
        "B1S4B1S1",//          3
        "B1S1B3S2",//          4
        "B1S2B3S1",//          5
        "B1S1B1S4",//          6
        "A1T3A1T2",//          7
        "A1T2A1T3",//          8
        "B3S1B1S2",//          9
    };

    // for even side digit of data
    private static final String[] EVEN_TABLE = {//     ETRANSLATE     A
        "S1B1S2B3",//          0
        "T1A2T2A2",//          1
        "T2A2T1A2",//          2
        "S1B1S4B1",//          3
        "S2B3S1B1",//          4
        "S1B3S2B1",//          5
        "S4B1S1B1",//          6
        "R2C1R3C1",//          7
        "R3C1R2C1",//          8
        "S2B1S1B3",//          9
    };


    //EAN-5(AddOn的EAN-5字符集) 0-->9
    //UPC-A,EAN-13,ISBN-10-Set A 数字部分的字符集
    private static final String strType_A = "ABCDEFGHIJKLMNOPQRST";

    //EAN-8-Set C 数字部分的字符集
    private static final String strType_C = "abcdefghij";

    //EAN-2,EAN-5(Main Code的EAN-4的字符集),EAN-13,UPC-A,ISBN-10-Set B 数字部分的字符集
    private static final String strType_B = "0123456789klmnopqrst";

    //用于左编码的Guard
    private static final String strLeftNumGuard = "#$%&'()*+,";
    //用于左右Guard
    private static final String strLeftRightGuard = "!";
    //用于中间的Center Guard
    private static final String strCenterGuard = "-";
    //用于Addon的Left Guard和Separator
    private static final String strAddOnLeftGuard = ":";
    //用于Addon的Center Guard
    private static final String strAddOnCenterGuard = ";";

    /**
     * Indexed by the result of getAddOnFiveToOneChar. 'E' draws from EVEN_TABLE with a strType_A
     * glyph, and 'O' draws from LEFT_TABLE with a strType_B glyph.
     */
    private static final String[] COLS_TABLE = {
        "EEOOO",
        "EOEOO",
        "EOOEO",
        "EOOOE",
        "OEEOO",
        "OOEEO",
        "OOOEE",
        "OEOEO",
        "OEOOE",
        "OOEOE"};

    /**
     * Indexed by the first of the 13 digits, its six letters set the tables for digits 2 to 7. The
     * first digit draws no bars and appears only as a strLeftNumGuard glyph.
     */
    private static final String[] EAN13_COLS_Table = {
        "OOOOOO",
        "OOEOEE",
        "OOEEOE",
        "OOEEEO",
        "OEOOEE",
        "OEEOOE",
        "OEEEOO",
        "OEOEOE",
        "OEOEEO",
        "OEEOEO"};

    //computes the EAN-5 add-on check digit, which selects the parity pattern

    private String getAddOnFiveToOneChar(String s) {
        if (s.equals("")) {
            return null;
        } else {
            char[] code = new char[s.length()];
            for (int i = 0; i < code.length; i++) {
                code[i] = s.charAt(i);
            }

            int num = s.length();
            int checknum = 0;
            // Counting from 1, odd positions are weighted 3 and even ones 9, and subtracting 48
            // turns '0'-'9' into its value. For "52495", (5+4+5)*3 = 42 and (2+9)*9 = 99 give 141,
            // so "1" selects row "EOEOO".
            while (num >= 1) {
                checknum = checknum + (code[num - 1] - 48) * 3;
                num = num - 2;
            }
            num = s.length() - 1;
            while (num >= 1) {
                checknum = checknum + (code[num - 1] - 48) * 9;
                num = num - 2;
            }
            return String.valueOf(checknum % 10);
        }
    }

    private String getAddonTwobarEncode(String addOnString) {
        // Assigning rather than appending resets the glyph string, so a previous add-on is not
        // carried over.
        strAddOnFontPattern = strAddOnLeftGuard;

        String bar = AddOnLEFT_GUARD;//Left guard
        String encodeOneChar1, encodeOneChar2;
        int digit1, digit2;
        // Needs two digit characters: a shorter string makes substring throw, and a non-digit
        // makes parseInt throw.
        encodeOneChar1 = addOnString.substring(0, 1);//get the first Char
        encodeOneChar2 = addOnString.substring(1, 2);//get the second Char
        digit1 = Integer.parseInt(encodeOneChar1);//first int number
        digit2 = Integer.parseInt(encodeOneChar2);//second int number
        //the add-on value modulo 4 selects the parity pattern
        if (Integer.parseInt(addOnString) % 4 == 0) {
            // Remainders 0 to 3 map to LEFT/LEFT, LEFT/EVEN, EVEN/LEFT and EVEN/EVEN. For "34", 34
            // % 4 = 2, so 3 uses EVEN_TABLE and 4 uses LEFT_TABLE, giving 4 + 7 + 2 + 7 = 20
            // widths.
            bar += LEFT_TABLE[digit1];
            bar += AddOn_GUARD;
            bar += LEFT_TABLE[digit2];
            // Add-on glyphs come from index digit + 10 of strType_A or strType_B, while the main
            // symbol uses indices 0 to 9.
            strAddOnFontPattern += strType_B.substring(digit1 + 10, digit1 + 10 + 1);//using number char
            strAddOnFontPattern += strAddOnCenterGuard;
            strAddOnFontPattern += strType_B.substring(digit2 + 10, digit2 + 10 + 1);//using number char
        } else if (Integer.parseInt(addOnString) % 4 == 1) {
            bar += LEFT_TABLE[digit1];
            bar += AddOn_GUARD;
            bar += EVEN_TABLE[digit2];
            strAddOnFontPattern += strType_B.substring(digit1 + 10, digit1 + 10 + 1);//using number char
            strAddOnFontPattern += strAddOnCenterGuard;
            strAddOnFontPattern += strType_A.substring(digit2 + 10, digit2 + 10 + 1);//using capitalization Alphabet
        } else if (Integer.parseInt(addOnString) % 4 == 2) {
            bar += EVEN_TABLE[digit1];
            bar += AddOn_GUARD;
            bar += LEFT_TABLE[digit2];
            strAddOnFontPattern += strType_A.substring(digit1 + 10, digit1 + 10 + 1);//using capitalization Alphabet
            strAddOnFontPattern += strAddOnCenterGuard;
            strAddOnFontPattern += strType_B.substring(digit2 + 10, digit2 + 10 + 1);//using number char
        } else if (Integer.parseInt(addOnString) % 4 == 3) {
            bar += EVEN_TABLE[digit1];
            bar += AddOn_GUARD;
            bar += EVEN_TABLE[digit2];
            strAddOnFontPattern += strType_A.substring(digit1 + 10, digit1 + 10 + 1);//using capitalization Alphabet
            strAddOnFontPattern += strAddOnCenterGuard;
            strAddOnFontPattern += strType_A.substring(digit2 + 10, digit2 + 10 + 1);//using capitalization Alphabet
        }

        return bar;
    }

    private String getAddonFivebarEncode(String addOnString) {
        int colsIndex = Integer.parseInt(getAddOnFiveToOneChar(addOnString));
        String colsCode = COLS_TABLE[colsIndex];

        strAddOnFontPattern = strAddOnLeftGuard;//Left guard

        String addOnBar = AddOnLEFT_GUARD;//Left guard

        String oneChar;
        int oneAddOnDigit;
        for (int i = 0; i <= colsCode.length() - 1; i++) {
            oneChar = colsCode.substring(i, i + 1);
            oneAddOnDigit = Integer.parseInt(addOnString.substring(i, i + 1));
            if (oneChar.equals("O")) {
                addOnBar = addOnBar + LEFT_TABLE[oneAddOnDigit];
                strAddOnFontPattern += strType_B.substring(oneAddOnDigit +
                        10, oneAddOnDigit + 10 + 1);//using number char

            } else {
                addOnBar = addOnBar + EVEN_TABLE[oneAddOnDigit];
                strAddOnFontPattern += strType_A.substring(oneAddOnDigit +
                        10, oneAddOnDigit + 10 + 1);//using capitalization Alphabet

            }
            // A separator follows every digit except the last, so five digits span 4 + 35 + 8 = 47
            // widths.
            if (i < (colsCode.length() - 1)) {
                addOnBar = addOnBar + AddOn_GUARD;
                strAddOnFontPattern += strAddOnCenterGuard;
            }
        }
        return addOnBar;
    }

    public EAN13Encoder(IBarcodePlugin plugin) {
        super(plugin);
    }

    /**
     * add on 的二进制字符串编码
     * @param addOnString String
     * @return String
     */
    @Override
    protected String clacAddOnEncodePattern(String addOnString) {
        String bar = "";

        // Both flags are cleared first, so an empty add-on or one of another length returns ""
        // with the options disabled. Moving the add-on down is offered only while it is not
        // hidden.
        optionsBean.setHideAddonEnabled(false);
        optionsBean.setAddonDownEnabled(false);

        if (CommonUtil.isEmpty(addOnString)) {
            return bar;
        }
        if (addOnString.length() == 5) {
            bar += getAddonFivebarEncode(addOnString);
            optionsBean.setHideAddonEnabled(true);
            optionsBean.setAddonDownEnabled(!optionsBean.isHideAddon());
        }

        if (addOnString.length() == 2) {
            bar += getAddonTwobarEncode(addOnString);
            optionsBean.setHideAddonEnabled(true);
            optionsBean.setAddonDownEnabled(!optionsBean.isHideAddon());
        }

        return bar;
    }

    /**
     * 编码字符串 生成条码的二进制字符串编码
     * @param encodeString String
     * @return String
     */
    @Override
    protected String clacMainEncodePattern(String encodeString) {
        //here,append EAN-13 need check digit and left and right guard
        encodeString = encodeString + getCheckCodesString();

        // The loops read indices 0 to 12, so the data plus the check characters must give at least
        // 13 digits, or substring or parseInt throws.
        String bar = LEFT_GUARD;//there have left guard
        String encodeOneChar;//signified one char of encode string
        String cols;
        int digit;

        digit = Integer.parseInt(encodeString.substring(0, 1));
        // Assignment starts a fresh glyph string, and the first digit picks one strLeftNumGuard
        // character.
        strMainFontPattern = strLeftNumGuard.substring(digit, digit + 1); //lefe number guard

        strMainFontPattern += strLeftRightGuard; //lefe right guard

        //the first digit selects the parity pattern of the left half
        cols = EAN13_COLS_Table[Integer.parseInt(encodeString.substring(0, 1))];
        // If the first digit is 5, row "OEEOOE" puts digits 2, 5 and 6 on LEFT_TABLE with
        // strType_B glyphs, and digits 3, 4 and 7 on EVEN_TABLE with strType_A glyphs.
        for (int i = 1; i <= 6; i++) {
            encodeOneChar = encodeString.substring(i, i + 1); //get one char of the left half
            digit = Integer.parseInt(encodeOneChar); //left digit
            if (cols.substring(i - 1, i).equals("E")) {
                bar += EVEN_TABLE[digit];
                strMainFontPattern += strType_A.substring(digit, digit + 1);
            } else {
                strMainFontPattern += strType_B.substring(digit, digit + 1);
                bar += LEFT_TABLE[digit];
            }
        }

        bar += CENTER_GUARD;
        strMainFontPattern += strCenterGuard;

        // The right half has no parity choice: each digit uses RIGHT_TABLE and a strType_C glyph.
        for (int i = 7; i <= 12; i++) {
            encodeOneChar = encodeString.substring(i, i + 1);
            digit = Integer.parseInt(encodeOneChar);
            bar += RIGHT_TABLE[digit];
            strMainFontPattern += strType_C.substring(digit, digit + 1);
        }

        bar += RIGHT_GUARD;
        strMainFontPattern += strLeftRightGuard;
        //ruturn the EAN13 encode string
        return bar;
    }

    /**
     * 主编码的X计数
     * a b c d AddOn_a AddOn_b
     * @param encodeString String
     */
    @Override
    protected void clacXCounts(String encodeString) {

    }

    @Override
    public double getXNumber(double ratio) {
        // The count is 95 for the main symbol, plus 31 for a two-digit or 58 for a five-digit
        // add-on; any other length adds nothing.
        double addOnCount = 0;
        if (addOnString ==null) addOnCount = 0;
        else if (CommonUtil.isEmpty(addOnString)) addOnCount = 0;
        else if (addOnString.length() == 2) addOnCount = 31;
        else if (addOnString.length() == 5) addOnCount = 58;

        return 95 + addOnCount;
    }

    @Override
    protected String[] clacCheckCode() {
        return clacCheckCodeforUpcEan();
    }

    @Override
    protected String getConnectionPattern() {
        return "L1";
    }

}
