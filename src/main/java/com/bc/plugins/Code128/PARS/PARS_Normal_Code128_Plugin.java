/*
 * Sets up the standard Code 128 profile of this package: input of one or more characters from
 * space to 0x7F, encoded with GS1-128 mode off and space/hyphen encoding on, unit widths 9 to 16
 * thousandths (default 12.5) and bar heights 0.375 to 0.625 (default 0.5). On activation the
 * check-code field and jbtASCTable are hidden and the main field gets focus; each check() then
 * feeds the field's text to the inherited encoder and signals ready or invalid. createSymbolBean
 * and getBarcodeSymbolFeature apply the same unit-width limits to the shared symbol bean.
 */
package com.bc.plugins.Code128.PARS;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.plugins.Code128.Code128Application;

import java.util.Map;

import javax.swing.SwingUtilities;

public class PARS_Normal_Code128_Plugin extends Code128Application {

    /**
     * The human-readable text is taken from the encoder only after setInputTextDealLength and
     * setInputCode have received the current text, so the font bean shows the label for this
     * input; an invalid text changes no state here.
     */
    protected void check() {
        if (isVaild(getJftfMainData().getText())) {
            this.code128OptimizedEncode.setFlagSpaceHyphnsEncode(true);
            this.code128OptimizedEncode.setInputTextDealLength(getJftfMainData().getText());
            this.code128OptimizedEncode.setInputCode(getJftfMainData().getText());
            this.code128OptimizedEncode.setFlagGS1_128(false);
            getBcFontBean().setText(this.code128OptimizedEncode.getHumanReadableText());
            fireBarcodePluginReadyEvent();
        } else {
            fireBarcodePluginInvalidEvent();
        }
    }

    public void activate(Map<String, String> args) {
        super.activate(args);
        getJftfCheckCodeData().setVisible(false);
        jbtASCTable.setVisible(false);
        // Deferred with invokeLater so the focus request and caret move run on the event thread
        // after pending events; the caret index equals the text length, just past the last
        // character.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getJftfMainData().requestFocusInWindow();
                getJftfMainData().setCaretPosition(getJftfMainData().getText().length());
            }
        });
        ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.PARS.PARS_Normal_Code128_Plugin.statusMessage"));
    }

    /**
     * Accepts only strings of one or more characters in 0x20 to 0x7F; the parentheses in the class
     * are literal and fall inside that range anyway. For example "A-1 2" passes while an empty
     * string or "é" fails.
     */
    protected boolean isVaild(String c) {
        return (c.matches("[(\\x20-\\x7F)]+"));
    }

    public BarcodePluginFeature getBarcodeFontFeature() {
        BarcodePluginFeature feature = super.getBarcodeFontFeature();
        // Stops at the first FontPanel; any later FontPanel keeps the parent's settings.
        for (int i = 0; i < feature.getPanelFeatures().length; i++) {
            if (feature.getPanelFeatures()[i] instanceof FontPanel) {
                FontPanel panel = (FontPanel) feature.getPanelFeatures()[i];
                panel.setFontBean(getBcFontBean());
                panel.setIgnoreSpaceEnabled(true);
                panel.setIgnoreHyphensEnabled(true);
                break;
            }
        }
        return feature;
    }

    protected void setHelpInfro() {
        BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
        helpDialog.setTextMessage(getResourceMessage("com.bc.plugins.Code128.PARS.PARS_Normal_Code128_Plugin.helpMessage"));
        helpDialog.setMainData(getJftfMainData());
        CommonUtil.toCenterOwner(helpDialog);
        helpDialog.setVisible(true);
    }

    public BarcodePluginFeature getBarcodeSymbolFeature() {

        BarcodePluginFeature feature = super.getBarcodeSymbolFeature();
        double swidth, swidthMin, swidthMax;
        // Symbol-width default 0.0125, range 0.009 to 0.016, step 0.001, all derived through
        // unitToSymbolWidthInch from the same unit widths set in createSymbolBean.
        swidth = getBcSymbolBean().unitToSymbolWidthInch(12.5f / 1000, 2.0);
        swidthMin = getBcSymbolBean().unitToSymbolWidthInch(9.0 / 1000, 2.0);
        swidthMax = getBcSymbolBean().unitToSymbolWidthInch(16.0 / 1000, 2.0);
        getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
        getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
        getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
        getBcSymbolBean().getSymbolWidthInch().setIncrease(1 / 1000.0);
        for (int i = 0; i < feature.getPanelFeatures().length; i++) {
            if (feature.getPanelFeatures()[i] instanceof SymbolPanel) {
                SymbolPanel panel = (SymbolPanel) feature.getPanelFeatures()[i];
                panel.setSymbolBean(getBcSymbolBean());
                panel.setRatioEnable(false);
                break;
            }
        }
        return feature;
    }

    protected SymbolBean createSymbolBean() {
        SymbolBean code128SymbolBean = super.createSymbolBean();
        code128SymbolBean.getUnitWidthBean().setMin(9.0f / 1000);
        code128SymbolBean.getUnitWidthBean().setMax(16.0f / 1000);
        code128SymbolBean.getUnitWidthBean().setCurValue(12.5f / 1000);
        code128SymbolBean.getBarHeightInch().setMin(0.375);
        code128SymbolBean.getBarHeightInch().setMax(0.625);
        code128SymbolBean.getBarHeightInch().setCurValue(1 / 2.0);
        return code128SymbolBean;
    }
}
