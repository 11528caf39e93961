/*
 * Configures the Code 128 application for this form's barcode: printable ASCII input without
 * GS1-128 mode, a wide unit-width range up to 110 thousandths with 13.75 as default, and a 5-point
 * plain Dialog font for the human-readable line. The flow matches the other plugins of this
 * package: activate prepares the input field, check() validates and encodes the text and fires
 * ready or invalid, and the font and symbol features bind their panels to the shared beans.
 */
package com.bc.plugins.Code128.PARS;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.plugins.Code128.Code128Application;

import java.awt.Font;
import java.util.Map;

import javax.swing.SwingUtilities;

public class PS_Form_2976_Code128_Plugin extends Code128Application {
    /**
     * Runs on the current text each time; encoder settings are applied before the human-readable
     * text is read, and invalid input only fires the invalid event, leaving the encoder's previous
     * input in place.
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
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getJftfMainData().requestFocusInWindow();
                getJftfMainData().setCaretPosition(getJftfMainData().getText().length());
            }
        });
        ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.PARS.PS_Form_2976_Code128_Plugin.statusMessage"));
    }

    /**
     * One or more characters from space (0x20) to 0x7F; the parentheses are literal members
     * already in that range, and an empty field is invalid.
     */
    protected boolean isVaild(String c) {
        return (c.matches("[(\\x20-\\x7F)]+"));
    }

    public BarcodePluginFeature getBarcodeFontFeature() {
        BarcodePluginFeature feature = super.getBarcodeFontFeature();
        // Configures just the first FontPanel found, which then edits this plugin's font bean.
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
        helpDialog.setTextMessage(getResourceMessage("com.bc.plugins.Code128.PARS.PS_Form_2976_Code128_Plugin.helpMessage"));
        helpDialog.setMainData(getJftfMainData());
        CommonUtil.toCenterOwner(helpDialog);
        helpDialog.setVisible(true);
    }

    public BarcodePluginFeature getBarcodeSymbolFeature() {
        BarcodePluginFeature feature = super.getBarcodeSymbolFeature();
        double swidth, swidthMin, swidthMax;
        // Symbol width runs from the width for a 0.0025 unit to that for a 0.110 unit, default
        // 0.01375, step 0.001; createSymbolBean sets no unit-width minimum, so that bound stays as
        // the parent sets it.
        swidth = getBcSymbolBean().unitToSymbolWidthInch(13.75f / 1000, 2.0);
        swidthMin = getBcSymbolBean().unitToSymbolWidthInch(2.5 / 1000, 2.0);
        swidthMax = getBcSymbolBean().unitToSymbolWidthInch(110.0 / 1000, 2.0);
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

    /**
     * Only the unit-width maximum and default and the bar-height default are changed; the other
     * bounds, including the bar-height range, are the parent's.
     */
    protected SymbolBean createSymbolBean() {
        SymbolBean code128SymbolBean = super.createSymbolBean();
        code128SymbolBean.getUnitWidthBean().setMax(110f / 1000);
        code128SymbolBean.getUnitWidthBean().setCurValue(13.75f / 1000);
        code128SymbolBean.getBarHeightInch().setCurValue(1 / 2.0);
        return code128SymbolBean;
    }

    /**
     * Returns a new FontBean with a plain 5-point Dialog font in place of the bean built by the
     * parent call, which still runs first.
     */
    protected FontBean createFontBean() {
        super.createFontBean();
        FontBean fontBean = new FontBean();
        fontBean.setFont(new Font("Dialog", Font.PLAIN, 5));
        return fontBean;
    }
}
