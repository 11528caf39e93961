/*
 * Sets up a Swing plugin for DataBar Expanded barcodes: a toolbar with a linear field and a 2D
 * field, input checks that run on every edit, and hand-off of valid data to an encoder. Edits to
 * either field call check, which cleans the main text and verifies it with inputChecker. It then
 * calls generation, which verifies the 2D text and runs the encoder, and finally fires a ready or
 * invalid event. initToolBar must run before check, because it creates inputChecker. generation
 * uses the encoder field directly, so getEncoder must already have created it.
 */
package com.bc.plugins.databar.plugin;

import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.plugins.databar.MyInputChecker;
import com.bc.plugins.databar.encoder.DataBarExpandedEncoder;
import com.bc.plugins.databar.painter.DatabarExpandedPainter;

import java.awt.Font;

import javax.swing.JLabel;

public class DataBarExpandedPlugin extends DataBarRss14Plugin {
    public DataBarExpandedPlugin() {
        painter = new DatabarExpandedPainter(this);
        setStatusMsgKey("com.bc.plugins.databar.exp.status.msg");
    }

    @Override
    public AbstractBarcodeEncoder getEncoder() {
        // The encoder is created lazily on first request and reused after that.
        if(encoder == null){
            encoder = new DataBarExpandedEncoder(this);
        }
        return encoder;
    }
    @Override
    protected void check() {
        // The plugin is marked invalid and the check code cleared before the early return, so
        // empty input leaves no stale ready state.
        fireBarcodePluginInvalidEvent();
        getJftfCheckCodeData().setText("");
        String inputCode = getJftfMainData().getText();
        if(CommonUtil.isEmpty(inputCode)){
            return;
        }
        // 提出其中的空格和分割符
        inputCode = inputCode.replaceAll("[\\x20||\\x2D]", "");
        boolean checkFlag = false;
        inputChecker.setInputStr(inputCode);
        checkFlag = inputChecker.doVerifier();
        //校验通过表示条码的码制和输入的数据格式正确
        checkFlag = checkFlag && generation(inputCode);
        if(checkFlag) {
            // The font bean shows the raw field text, with its spaces and hyphens, not the cleaned
            // string that was encoded.
            getBcFontBean().setText(getJftfMainData().getText());
            fireBarcodePluginReadyEvent();
        }else{
            fireBarcodePluginInvalidEvent();
        }
    }
    @Override
    protected void initToolBar() {
        JLabel jlMain = new JLabel();
        String lbKey = "databar.plugin.toolbar.linear.label.text";
        String lbValue = getResourceMessage(lbKey);
        jlMain.setText(lbValue);
        getPluginToolbar().add(jlMain);
        getPluginToolbar().add(getJftfMainData());
        getPluginToolbar().addSeparator();

        // 二维数据输入框
        JLabel jlbl2D = new JLabel();
        lbKey = "databar.plugin.toolbar.2D.label.text";
        lbValue = getResourceMessage(lbKey);
        jlbl2D.setText(lbValue);
        getPluginToolbar().add(jlbl2D);
        getPluginToolbar().add(getJftf2DData());
        // Registering here makes edits to the 2D data rerun check, so a change to either field
        // triggers validation again.
        getJftf2DData().getDocument().addDocumentListener(this);
        getPluginToolbar().addSeparator();

        //帮助按钮
        getPluginToolbar().add(getJbtHelp());
        initJbtHelp();

        //设置输入数据文本框的字符和长度限制
        BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(70,"[\\x20||\\x2D]+",true,getJftf2DData());
        String errorMessage = "databar.plugin.maindata.format.error";
        // 纯数字70位,数字、字母、括号37位,数字、括号70位
        documents.setVerifier("([\\d]{1,70})||([[A-Za-z0-9]||\\x28||\\x29]{1,37})||([\\d||\\x28||\\x29]{1,70})", getResourceMessage(errorMessage));

        // check and generation use this checker, so neither may run before the toolbar is built.
        inputChecker = new MyInputChecker();
        getJftfMainData().setDocument(documents);
        getJftfMainData().getDocument().addDocumentListener(documents);
        // Both the documents object and this plugin listen to the main field, so each edit is
        // verified and then triggers check.
        getJftfMainData().getDocument().addDocumentListener(this);

    }
    @Override
    public boolean generation(String barcode) {
        encoder.setEncodeCode(barcode);
        String input2DCode = getJftf2DData().getText();
        inputChecker.setInputStr(input2DCode);
        boolean flag = inputChecker.doVerifier() ;
        // Empty 2D data counts as valid, so a linear-only symbol can still be encoded.
        if(CommonUtil.isEmpty(input2DCode)){
            flag = true;
        }
        encoder.setEncodeCode2D(input2DCode);
        encoder.setValidEAN128Code(flag);
        flag = flag && encoder.doEncode();
        return flag;
    }
    @Override
    protected FontBean createFontBean() {
        FontBean fontBean = new FontBean();
        fontBean.setFont(new Font("Dialog", Font.PLAIN, 6));
        return fontBean;
    }

    @Override
    protected SymbolBean createSymbolBean() {
        // Starts from the parent's defaults and overrides only the ranges and steps below.
        SymbolBean symbolBean = super.createSymbolBean();
        symbolBean.getUnitWidthBean().setMin(0.0025f);
        symbolBean.getUnitWidthBean().setMax(0.040f);
        symbolBean.getUnitWidthBean().setCurValue(0.010f);
        symbolBean.getUnitWidthBean().setIncrease(0.001f);

        symbolBean.getBarHeightInch().setMin(0.085f);
        symbolBean.getBarHeightInch().setMax(1.36f);
        symbolBean.getBarHeightInch().setCurValue(0.34f);
        symbolBean.getBarHeightInch().setIncrease(0.001);

        symbolBean.getFrameWidthInch().setMin(0);
        symbolBean.getFrameWidthInch().setMax(0.5);
        symbolBean.getFrameWidthInch().setCurValue(0);
        symbolBean.getFrameWidthInch().setIncrease(0.01f);

        // Min, max and current value are all 2 and the step is 0, so this ratio cannot be changed.
        symbolBean.getRatioBean().setMin(2);
        symbolBean.getRatioBean().setMax(2);
        symbolBean.getRatioBean().setCurValue(2);
        symbolBean.getRatioBean().setIncrease(0);
        symbolBean.setPixelSizeInch(0.00041666667675599456);
        // These suggestions are computed after the unit width and pixel size are set.
        symbolBean.computeSuggestedUnitWidth();
        symbolBean.computeSuggestedBarReduction(); // 确定压缩单位尺寸
        symbolBean.computeSuggestedWNRatio();
        symbolBean.getReductionBean().setMin(-0.00125);
        symbolBean.getReductionBean().setMax(0.02);
        // This reads the value set by computeSuggestedBarReduction, so it must come after that
        // call.
        symbolBean.getReductionBean().setCurValue(symbolBean.getSBRInch());
        symbolBean.getReductionBean().setIncrease(0.0001);
        return symbolBean;
    }
    /** {@inheritDoc } */
    @Override
    protected String getHelpInfo() {
        String helpMessage = null;
        // -- 0.帮助说明
        String helpKey = "com.bc.plugins.databar.exp.help.msg";
        helpMessage = getResourceMessage(helpKey);
        // -- 1.组合条码说明
        if(isRigorousVerificationFlag()) {
            helpKey = "com.bc.plugins.databar.exp.base.help.msg";
        }else {
            helpKey = "com.bc.plugins.databar.exp.base.flood.help.msg";
        }
        helpMessage += getResourceMessage(helpKey);
        return  helpMessage;
    }
}
