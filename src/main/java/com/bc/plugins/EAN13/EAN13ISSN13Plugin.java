/*
 * Lets the user enter an EAN-13 style code made of an optional prefix, a main code, a two-digit
 * fix segment and an optional 2- or 5-digit add-on, and checks and parses that input. activate()
 * reads the "prefix" argument into prefixValue and maxLength, then registers the main, add-on and
 * fix text boxes with the coordinator, each with a regex verifier and one shared EAN13Checker.
 * check() validates the live fields against the same lengths, while checkFromText() splits free
 * text into "Main Code", "EAN13 FixString" and "Addon Code". The fix value is also written to and
 * restored from EPS headers under the "EAN13 FixString" key.
 */
package com.bc.plugins.EAN13;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.MultipleRegexVerifier;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.resources.ImageIcons;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.option.UpcEanOptionsDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class EAN13ISSN13Plugin extends EAN13PluginBase
{
    /**
     * Number of digits in the fix segment; it is subtracted when computing maxLength and is the
     * exact length that check() and checkFromText() require for the fix.
     */
    private final int FIX_LENGTH = 2;

    /**
     * Marks the plugin as the special version; activate() passes isSpecialVersion() on to the
     * checker.
     */
    public EAN13ISSN13Plugin()
    {
        setSpecialVersion(true);
    }

    /**
     * Rebuilds all input state for a new activation; prefixValue and maxLength must be set before
     * the documents and verifiers below are built, because their lengths come from maxLength.
     */
    public void activate(Map<String, String> args)
    {
        super.activate(args);

        // Clears earlier registrations so that each activation adds the three text boxes afresh
        // rather than on top of old ones.
        coordinator.removeAll();

        // Reset so that an activation without a "prefix" argument does not keep the previous
        // prefix.
        prefixValue = "";
        prefixString = "";

        // Deferred to the event thread so focus is requested after the current work finishes; the
        // caret goes to the end of any existing text, or to 0 when the text is null.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run() 
            {
                getJftfMainData().requestFocusInWindow();
                if(getJftfMainData().getText() != null)
                    getJftfMainData().setCaretPosition(getJftfMainData().getText().length());
                else
                    getJftfMainData().setCaretPosition(0);
            }
        });

        StringBuilder builder = new StringBuilder();

        if(args.containsKey("prefix"))
        {
            prefixString = args.get("prefix");

            if( ! CommonUtil.isEmpty(prefixString) )
            {
                builder.append(getResourceMessage("EAN13.plugin.toolbar.main.label"));
                builder.append(" ");
                builder.append(prefixString);

                getJlbMain().setText(builder.toString());

                // Hyphens are only display formatting, e.g. a prefix string of three digits with
                // hyphens keeps just its three digits, giving maxLength = 12 - 3 - 2 = 7 digits
                // for the main field.
                prefixValue = prefixString.replace("-", "");
                //最大长度，为12减去前缀和Fix
                maxLength = 12 - prefixValue.length() - FIX_LENGTH; 
            }
        }

        //设置Document
        BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(maxLength, "[\\x20||\\x2D]+", true, jftfFixData);
        // The main field's document limits input to maxLength characters and rejects non-digits
        // with the resource error message.
        documents.setVerifier("\\d+", getResourceMessage("EAN13.plugin.jtxtMainData.generation.error"));
        getJftfMainData().setDocument(documents);

        //生成Verifier
        MultipleRegexVerifier verifier = new MultipleRegexVerifier(new String[] { "[\\d]{" + maxLength + "}" }, new String[] { "[\\x20||\\x2D]+" }, null);
        //生成Checker
        EAN13Checker checker = new EAN13Checker(getEncoder());
        // One checker instance is shared by all three boxes, so it needs the prefix, the special
        // type and all the fields it reads from.
        checker.setEan13Prefix(prefixValue);
        checker.setEan13PrefixString(prefixString);
        checker.setMainData(getJftfMainData());
        checker.setAddOnData(getJftfAddOnData());
        checker.setSpecialVersion(isSpecialVersion());
        checker.setSpecialType(getCheckerSpecialType());
        checker.setFixData(getJftfFixData());

        //将Coordinator中的组成部分拼合齐
        coordinator.addTextBox(getJftfMainData(), verifier, true, null, checker, getJftfCheckCodeData());


        // Add-on is optional and 2 or 5 digits long when present.
        MultipleRegexVerifier verifierAddOn = new MultipleRegexVerifier(new String[] { "[\\d]{2}||[\\d]{5}" }, null);
        // The add-on box is registered with false where the main and fix boxes use true, matching
        // check(), which also lets the add-on be empty.
        coordinator.addTextBox(getJftfAddOnData(), verifierAddOn, false, null, checker, getJftfCheckCodeData());

        // Fix must be exactly FIX_LENGTH digits.
        MultipleRegexVerifier verifierFix = new MultipleRegexVerifier(new String[] { "[\\d]{2}" }, null);
        coordinator.addTextBox(getJftfFixData(), verifierFix, true, null, checker, getJftfCheckCodeData());
    }

    /**
     * Fires the invalid event first, so every early return leaves the plugin invalid and only
     * fully valid input reaches the ready event at the end.
     */
    @Override
    protected void check()
    {
        fireBarcodePluginInvalidEvent();

        getJftfCheckCodeData().setText("");

        String inputCode = getJftfMainData().getText();

        if(inputCode == null) //不存在
            return;

        // Spaces and hyphens are formatting only and do not count toward maxLength.
        inputCode = inputCode.replaceAll("[\\x20\\x2D]+", ""); //将空格和横线都去掉

        if(CommonUtil.isEmpty(inputCode))     //为空
            return;

        // With maxLength 7, "123-4567" becomes "1234567" and passes, while 6 or 8 digits return
        // early.
        if( ! inputCode.matches("\\d{" + maxLength + "}") ) //不合适
            return;

        String fixString = getJftfFixData().getText();

        // An empty fix is rejected, unlike the add-on; it must be exactly two digits.
        if( CommonUtil.isEmpty(fixString) || ( ! fixString.matches("\\d{" + FIX_LENGTH + "}") ) ) //不合适
            return;

        // Assigns the inherited addOnText field, which later code may read; checkFromText()
        // declares its own local of the same name.
        addOnText = getJftfAddOnData().getText();

        //其他不匹配
        if(!CommonUtil.isEmpty(addOnText) && !(addOnText.matches("(\\d{2})||(\\d{5})")))
            return;        

        fireBarcodePluginReadyEvent();
    }

    /**
     * Parses free text into main, fix and add-on parts and returns true only if the whole input
     * fits one accepted layout; on success the parts are placed in potentialData when it is not
     * null.
     */
    protected boolean checkFromText(String tmpBarcode, Hashtable<String, String> potentialData)
    {
        // Cleared first so that a false result never leaves entries from an earlier call.
        if(potentialData != null)   //此处有数据传入，自然要清空
            potentialData.clear();

        String barcode = tmpBarcode;

        if(barcode == null)
            return false;

        // Upper-casing lets a lowercase x be treated as the X check character below.
        barcode = barcode.trim().toUpperCase();

        //一些容错处理，支持*代替Fix=00的处理
        if(barcode.contains("*"))
        {
            // Only one '*' is allowed; it stands for the default fix "00", so "1234-567*" becomes
            // "1234-56700".
            int fPos = barcode.indexOf("*");
            int lPos = barcode.lastIndexOf("*");

            if(fPos != lPos)
                return false;

            barcode = barcode.replace("*", "00");
        }

        int prefixLength = prefixValue.length();

        // Empty input and anything outside printable ASCII 0x20 to 0x7E is rejected.
        if(CommonUtil.isEmpty(barcode) || ! barcode.matches("[\\x20-\\x7E]+")) //非ASCII直接拒绝, 但注意不同的语言环境下，对InputStream得到的文本来说，中文有可能变成ASCII码
            return false;

        //得到合适的分隔符, 其他揉在一起
        String splitChar = barcode.replaceAll("[\\d\\x2D\\x58]+", ""); // ASCII码数字， -， X

        // splitChar is every character other than digits, hyphen and X, joined together; length 1
        // therefore means a single separator occurrence, while "1,2,3" yields ",," and is rejected
        // below.
        String mainText = "";
        String fixText = "";
        String encodeMainText = "";
        String addOnText = "";

        //得到空字符串，表现为没有扩展数据
        if(CommonUtil.isEmpty(splitChar))
        {
            mainText = barcode;
        }
        else if(splitChar.length() == 1) //存在分割
        {
            // A leading separator leaves no main part, so the input is refused.
            if(barcode.startsWith(splitChar)) //竟然以分割符开始，自然返回不识别
                return false;

            if(barcode.endsWith(splitChar)) //尾符瞎写分割符，自然不必管它
            {
                // A trailing separator has nothing after it, so it is simply dropped and there is
                // no add-on.
                mainText = barcode.replace(splitChar, "");
            }
            else
            {
                // The separator is quoted so characters such as '|' or '+' are split on literally;
                // with one occurrence in the middle, exactly two parts result.
                String[] sliptStrings = barcode.split(java.util.regex.Pattern.quote(splitChar));
                //以分隔符为标识
                mainText = sliptStrings[0];
                addOnText = sliptStrings[1];
            }
        }
        else  //分隔符不止一个字符，直接拒绝
            return false;

        // encodeMainText is the prefix plus the main digits, used for length tests; mainText keeps
        // hyphens and no prefix.
        encodeMainText = prefixValue + mainText.replaceAll("[\\x2D]", "");

        // Lengths 10 and 11 mean the fix was left out, so "00" is appended; with a three-digit
        // prefix, "1234-5679" gives 3 + 8 = 11 and becomes 13 with mainText "1234-567900".
        if((encodeMainText.length() == (12 - FIX_LENGTH)) || (encodeMainText.length() == (12 -(FIX_LENGTH-1))) )  //12 - 2, 12 - 1的长度均可以为2 * 0
        {
            encodeMainText += "00";     //补上默认的Fix 00

            mainText += "00";
        }

        // At least 12 characters means a complete code; a separated add-on must be empty, 2 or 5
        // long.
        if((encodeMainText.length() >=12) && (CommonUtil.isEmpty(addOnText) || (addOnText.length() == 2) || (addOnText.length() == 5))) //>=12代表完整的码，而扩展数据则为空，或者2位，或者5位
        {

            int encodeMainTextLength = encodeMainText.length();    //长度中不影响分割开的数据长度，加上扩展数据分割长度为全部长度
            int mainTextLength = mainText.length();

            int addOnTextLength = addOnText.length();

            int totalLength = encodeMainTextLength + addOnTextLength;

            // Accepted totals are 12 or 13 for the code alone, plus 2 or 5 for an add-on: 12, 13,
            // 14, 15, 17, 18.
            if(totalLength != 12 && totalLength != (12+1) && totalLength != (12 +2) && totalLength != (12 + 3) && totalLength != (12 + 5) && totalLength != (12 + 6)) //无一例外，不等都不允许
                return false;

            //没有分隔的扩展数据时，从主数据尾部截取Addon码
            if(addOnTextLength == 0) //2和5
            {
                // Without a check character the add-on starts at index 12; e.g. length 14 yields a
                // two-character add-on, and mainText loses that many trailing characters.
                if(encodeMainTextLength == (12 + 2) || encodeMainTextLength == (12 + 5))
                {
                    addOnText = encodeMainText.substring(12);
                    mainText = mainText.substring(0, mainTextLength - addOnText.length());
                }

                // With a check character the code part is 13 long, so the add-on starts at index
                // 13; "1234-56791023" with a three-digit prefix is 15 long, giving add-on "23".
                if(encodeMainTextLength == (12 + 3) || encodeMainTextLength == (12 + 6))
                {
                    addOnText = encodeMainText.substring(13);
                    mainText = mainText.substring(0, mainTextLength - addOnText.length());
                }
            }

            //重新计算带前缀的encodeMainText
            encodeMainText = prefixValue + mainText.replaceAll("[\\x2D]", "");
            // Recomputed because the add-on may have been cut from mainText above.
            encodeMainTextLength = encodeMainText.length();
            mainTextLength = mainText.length();

            // After removing the add-on, only 12 (no check character) or 13 (with one) is valid.
            if(encodeMainTextLength != 12 && encodeMainTextLength != (12 + 1))  //长度最后只能是12,13, 因为扩展数据已被截取出去了
                return false;

            //Fix=2是必须的
            if(encodeMainTextLength == 12)
            {
                // Length 12 path: the last two characters of mainText are the fix and must be
                // digits, e.g. "1234-56700" gives fix "00" and main "1234-567".
                if(mainText.length() < FIX_LENGTH)
                    return false;

                if( ! mainText.substring(mainText.length() - FIX_LENGTH).matches("\\d{" + FIX_LENGTH + "}"))  //不合适
                    return false;

                fixText = mainText.substring(mainText.length() - FIX_LENGTH);
                mainText = mainText.substring(0, mainText.length() - FIX_LENGTH);     
            }

            //+X模式
            if(encodeMainTextLength == (12 + 1))
            {
                // Length 13 path: the fix is removed first, then the check character that sits
                // just before it.
                if(mainText.length() < FIX_LENGTH)              //-2
                    return false;

                if( ! mainText.substring(mainText.length() - FIX_LENGTH).matches("\\d{" + FIX_LENGTH + "}"))  //-2
                    return false;

                 fixText = mainText.substring(mainText.length() - FIX_LENGTH);       //-2
                 mainText = mainText.substring(0, mainText.length() - FIX_LENGTH);   //-2

                 char mainTextLastChar = mainText.charAt(mainText.length() - 1);

                // If the last character is neither a digit nor X, trailing characters are dropped
                // until one is, returning false once only one character would be left.
                if(! String.valueOf(mainTextLastChar).matches("[\\d||\\x58]") )
                {
                    while (!String.valueOf(mainTextLastChar).matches("[\\d||\\x58]"))  //往下再找一位， 容错性
                    {
                        if(mainText.length() <= 0)
                             return false;

                         if(mainText.length() <= 1)
                            return false;

                         mainText = mainText.substring(0, mainText.length() - 1);

                         mainTextLastChar = mainText.charAt(mainText.length() - 1);
                     }
                }
                // Drops the check character, e.g. "1234-567910" ends as main "1234-567" with fix
                // "10".
                mainText = mainText.substring(0, mainText.length() - 1);
            }

            if(prefixLength > 0 && (! encodeMainText.startsWith(prefixValue))) //不合适
                return false;

            // These keys are the result for the caller; "EAN13 FixString" is the same key used in
            // the EPS header.
            if(potentialData != null)
            {
                potentialData.put("Main Code", mainText); 
                potentialData.put("EAN13 FixString", fixText);
                potentialData.put("Addon Code", addOnText);
            }

            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Builds the toolbar in order: label, main field, fix field, check code, add-on label and
     * field, options button, help button.
     */
    protected void initToolBar()
    {
        getPluginToolbar().add(getJlbMain());
        getPluginToolbar().add(getJftfMainData());

        // The fix field's document holds at most FIX_LENGTH characters and is given the add-on
        // field.
        BarcodePluginSupport.MyDocuments fixDocuments = new BarcodePluginSupport.MyDocuments(FIX_LENGTH, null, getJftfAddOnData());
        getJftfFixData().setDocument(fixDocuments);
        getPluginToolbar().add(getJftfFixData());

        getPluginToolbar().addSeparator();
        getPluginToolbar().add(getJftfCheckCodeData());
        getPluginToolbar().addSeparator();
        getPluginToolbar().add(getJlbAdd());
        getPluginToolbar().add(getJftfAddOnData());

        // The add-on document holds at most 5 characters and accepts only digits.
        MyDocuments documentsAddOn = new MyDocuments(5);
        String errMsg = getResourceMessage("EAN13.plugin.jtxtAddData.generation.error");
        documentsAddOn.setVerifier("[\\d]+", errMsg);
        getJftfAddOnData().setDocument(documentsAddOn);
        getJftfAddOnData().addFocusListener(this);

        getPluginToolbar().addSeparator();

        // The options button opens the UPC/EAN options dialog on the shared optionsBean.
        jbtUPCEANFont = CommonUtil.createToolBarButton(
                new AbstractAction()
        {
            private static final long serialVersionUID = 8475272059883310474L;

            public void actionPerformed(ActionEvent e)
            {
                UpcEanOptionsDialog dialog = new UpcEanOptionsDialog(ApplicationContext.getMainWindow());

                CommonUtil.toCenterOwner(dialog);

                dialog.setOptionBean(optionsBean);

                dialog.showDialogText();

                // Refires the ready event after the dialog closes so changed options can be
                // applied when a barcode is already showing.
                if(readyToShow)
                {
                    fireBarcodePluginReadyEvent();
                }
            }
        }, 
        ImageIcons.TOOLBAR_OPTIONS);

        jbtUPCEANFont.setToolTipText(getResourceMessage("com.bc.plugins.EAN13.toolbar.special"));

        getPluginToolbar().add(jbtUPCEANFont);
        getPluginToolbar().addSeparator();

        getPluginToolbar().add(jbtHelp);
        // Help text is built each time the button is pressed.
        jbtHelp.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                setHelpInfro();
            }

            private void setHelpInfro()
            {
                String helpMessage = null;

                helpMessage = getResourceMessage("com.bc.plugins.ean13.normal.help");
                // The normal EAN-13 help is inserted as an argument into the ISSN help message, so
                // both appear in one dialog.
                helpMessage = getResourceMessage("com.bc.plugins.ean13.issn13.help", new Object[]{helpMessage});

                BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
                helpDialog.setTextMessage(helpMessage);
                helpDialog.setMainData(getJftfMainData());
                helpDialog.setCopyToDisabled(true);

                CommonUtil.toCenterOwner(helpDialog);

                helpDialog.setVisible(true);
            }
        });
    }

    /**
     * Restores the base data via super, then the fix field; the result of super is returned
     * unchanged.
     */
    @Override
    public boolean fromEPSHeader(EPSFileHeadReader header)
    {
        boolean flag = super.fromEPSHeader(header);

        // Headers without the fix key fall back to "00", the same default that checkFromText()
        // applies.
        if(header.contrains("EAN13 FixString"))
            getJftfFixData().setText(header.getHeaderString("EAN13 FixString"));
        else
            getJftfFixData().setText("00");

        return flag;
    }

    /**
     * Writes the fix under the key that fromEPSHeader() reads, so the value survives a save and
     * reload.
     */
    @Override
    protected void setupCustomEPSHeader(Map<String, String> header)
    {
        super.setupCustomEPSHeader(header);
        header.put("EAN13 FixString", getJftfFixData().getText());
    }

    /**
     * Fixed type value that activate() passes to checker.setSpecialType.
     */
    @Override
    protected int getCheckerSpecialType()
    {
        //固定的ISSN
         return 4;
    }

    /**
     * Returns help describing the accepted text layout: the code, an optional fix or '*', and an
     * optional add-on after a separator.
     */
    public String loadBarcodeFromTextHelpInfo()
    {
        //处理帮助消息
        StringBuilder helpInfo = new StringBuilder();

        helpInfo.append("\u00a0\u2030\u00bb\u00ce\u00a0\u02dd\u00e6\u203a\u0152\u2122ISSN[+Fix[+Addon data]], \u2206\u2030\u00f7\u2013ISSN\u0152\u21228\u0152\u00aa(\u221e\u00b8\u222b\u00a8\u2013\u00a3\u2014\u00c8\u0152\u00aa)\u00aa\u00da7\u0152\u00aa, \u00a0\u02dd\u00e6\u203a\u00f7\u2013\u00f8\u2026\u221e\u00b8\u222b\u00a8(-), \u00ab\u201c\u2264\u00aa\u2264\u0152\u201d\u00ce\u00a0\u02dd\u00e6\u203a\u2265\u00a7\u2202\u00bb\u00ba\u2206\u00c0\u201e\u00b0\u00a3");
        helpInfo.append("\n");
        helpInfo.append("Fix\u0152\u2122\u2264\u03c0\u2206\u00ce\u2013\u00da\u00a1\u2013\u222b\u2248\u00a3\u00a8\u00a1\u03a9\u0152\u00aa\u00a0\u02dd\u25ca\u00f7(00 - 99)\u00b0\u00a3");
        helpInfo.append("\n");
        helpInfo.append("1. (-)\u2264\u00aa\u0192\u2039\u25ca\u02dc\u0152\u2122Main data \u201d\u00ce Addon data\u00b5\u0192\u2211\u00f7\u220f\u00d9\u2211\u02da\u00b0\u00a3");
        helpInfo.append("\n");
        helpInfo.append("2. (*)\u2264\u00aa\u0192\u2039\u25ca\u02dc\u0152\u2122Main data \u201d\u00ce Addon data\u00b5\u0192\u2211\u00f7\u220f\u00d9\u2211\u02da\u00b0\u00a3(*)\u0152\u2122\u2264\u03c0\u2206\u00ce\u2013\u00da\u222b\u2248\u00b1\u00cd\u00f7\u00e6\u00a3\u00a8\u00a1\u03a9\u0152\u00aa\u00a0\u02dd\u25ca\u00f7(00 - 99)\u00a3\u00a8\u2018\u2044\u00a5\u00b6\u00bf\u00cc\u03c0\u02dd\u2265\u00c3\u00f7\u2013\u00a3\u00a8");
        helpInfo.append("\n");
        helpInfo.append("(*)\u03a9\u00b4\u00aa\u00b7\u00c3\u00ca\u00aa\u00aa\u0152\u2122(00), \u00b5\u00b1\u201c\u2014\u222b\u00a8\u201d\u2013\u2264\u03c0\u2206\u00ce\u00b5\u0192\u00a1\u03a9\u0152\u00aa\u00a0\u02dd\u00e6\u203a\u00aa\u00da\u2019\ufb02\u201d\u2013\u2013\u00df\u00a0\u02dd\u00e6\u203a\u00f7\u00aa\u201d\u2013ISSN\u00a0\u02dd\u00e6\u203a\u00a0\u00b1\u00a3\u00a8\u2018\u00da\u2264\u00aa\u2013\u00cb\u201c\u2122\u00a0\u2030\u00bb\u00ce\u00a3\u00a8\u2211\u00d2\u2018\u00da\u00b1\u00ff\u2013\u00ce\u00a0\u2030\u00bb\u00ce(*)\u00b0\u00a3");
        helpInfo.append("\n");
        helpInfo.append("3. \u2265\u02dd(-), (*), (X), (x)\u201c\u2018\u00ba\u221e\u00a0\u02dd\u25ca\u00f7\u00f7\u00c6\u00d5\u201a\u00b5\u0192\u00c0\u02d8\u201d\u2013\u25ca\u00f7\u2211\u02da(Ascii\u00ac\u00ce\u2018\u2044x20-x7E\u00f7\u00c6\u00ba\u2030)\u00e6\u02d8\u00f8\u2026\u25ca\u02dc\u0152\u2122Main data \u201d\u00ce Addon data\u00b5\u0192\u2211\u00f7\u220f\u00d9\u2211\u02da\u00a3\u00a8");
        helpInfo.append("\n");
        helpInfo.append("\u00f8\u2026\u2264\u00aa\u00a0\u03c0\u201d\u221a\u2211\u00f7\u220f\u00d9\u2211\u02da\u00a3\u00a8\u00b5\u00b4\u00a0\u03c0\u201d\u221a\u2211\u00f7\u220f\u00d9\u2211\u02da\u00a0\u00b1\u00a3\u00a8\u00b1\u00ff\u2013\u00ce\u201d\u2013\u00ab\u201c\u00f7\u00aa\u201d\u2013\u201c\u00aa\u220f\u02c6\u00b0\u00a3");
        helpInfo.append("\n");
        helpInfo.append("4. \u2013\u00a3\u2014\u00c8\u0152\u00aa\u00f8\u2026\u00a0\u00b0\u00ac\u2018\u00b0\u00a3\u2202\u00af\u00ab\u201c\u222b\u00a8\u201d\u2013\u2013\u00a3\u2014\u00c8\u0152\u00aa\u00a0\u00b1\u00a3\u00a8\u0152\u201c\u221a\u00ab\u2018\u2044\u00a5\u00b6\u00bf\u00cc\u03c0\u02dd\u2265\u00c3\u00f7\u2013\u201c\u2264\u00aa\u00b7\u222b\u02c6\u00ac\u2018\u00b0\u00a3");
        helpInfo.append("\n");
        helpInfo.append("\u00e6\u0178\u00bf\u02dd\u00bb\u00c1\u0153\u00ac(\u2264\u00aa\u221e\u00b8\u222b\u00a8([)\u201c\u2018\u00ba\u221e(]))\u00a3\u222b");
        helpInfo.append("\n");
        helpInfo.append("[1234-567910], [1234-56791023], [1234-567910|12345], [1234-567910,12]");
        helpInfo.append("\n");
        helpInfo.append("[1234-56710], [1234-5672310], [1234-56710|12345], [1234-56710,12]");
        helpInfo.append("\n");
        helpInfo.append("[1234-567*], [1234-56723*], [1234-567*|12345], [1234-567*,12]");
        helpInfo = new StringBuilder();
        helpInfo.append("ISSN[+Fix[+Addon data]] must be numeric, X, x, * or -.");
        helpInfo.append("\n");
        helpInfo.append("ISSN: 8 digits or 7 digits(without check code), - is allowed and it does not participate in the count.");
        helpInfo.append("\n");
        helpInfo.append("Fix: 0 or 2 digits, * is allowed and it is the instand of 00.");
        helpInfo.append("\n");
        helpInfo.append("Addon data: 0, 2 or 5 digits.");
        helpInfo.append("\n");
        helpInfo.append("Your should use any ascii code [A-TY-Za-ty-z] or [+|:,/\\@^&#_] to separates (ISSN + Fix) and Addon data.");
        helpInfo.append("\n");
        helpInfo.append("But this is not necessary.");

        return helpInfo.toString();
    }
}
