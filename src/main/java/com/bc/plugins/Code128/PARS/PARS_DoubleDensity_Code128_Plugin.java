/*
 * Configures the shared Code 128 application for printable ASCII input encoded without GS1-128
 * mode, with unit widths from 9 to 24 thousandths (default 16.25) and bar heights from 0.375 to
 * 0.625 (default 0.5). check() validates the main text field, passes it to the inherited
 * code128OptimizedEncode and copies the encoder's human-readable text into the font bean before
 * firing a ready or invalid event. The unit-width bounds in createSymbolBean and
 * getBarcodeSymbolFeature are the same and must change together.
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

public class PARS_DoubleDensity_Code128_Plugin extends Code128Application {
    /**
     * Encoder flags and text are set before getHumanReadableText is read, so the label follows
     * this input; on invalid input nothing is changed and only the invalid event fires.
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

    /**
     * The parentheses in the class are literal and already inside the range, so any string of one
     * or more characters from space (0x20) to 0x7F passes; an empty string, a tab or a non-ASCII
     * character fails.
     */
    protected boolean isVaild(String c) {
        return (c.matches("[(\\x20-\\x7F)]+"));
    }

    /**
     * Only the first FontPanel is bound to this plugin's font bean with space and hyphen ignoring
     * enabled; without one the feature is returned unchanged.
     */
    public BarcodePluginFeature getBarcodeFontFeature() {
        BarcodePluginFeature feature = super.getBarcodeFontFeature();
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

    public void activate(Map<String, String> args) {
        super.activate(args);
        getJftfCheckCodeData().setVisible(false);
        jbtASCTable.setVisible(false);
        // Queued on the Swing event thread so focus is requested after events already pending; the
        // caret lands after the last character, e.g. at index 5 for "AB-12".
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getJftfMainData().requestFocusInWindow();
                getJftfMainData().setCaretPosition(getJftfMainData().getText().length());
            }
        });
        ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.PARS.PARS_DoubleDensity_Code128_Plugin.statusMessage"));
    }

    public BarcodePluginFeature getBarcodeSymbolFeature() {
        BarcodePluginFeature feature = super.getBarcodeSymbolFeature();
        double swidth, swidthMin, swidthMax;
        // Converts unit widths to symbol widths through the symbol bean: 0.01625 as current value,
        // 0.009 as minimum, 0.024 as maximum, stepping by 0.001.
        swidth = getBcSymbolBean().unitToSymbolWidthInch(16.25f / 1000, 2.0);
        swidthMin = getBcSymbolBean().unitToSymbolWidthInch(9.0 / 1000, 2.0);
        swidthMax = getBcSymbolBean().unitToSymbolWidthInch(24.0 / 1000, 2.0);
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
        code128SymbolBean.getUnitWidthBean().setMax(24.0f / 1000);
        code128SymbolBean.getUnitWidthBean().setCurValue(16.25f / 1000);
        code128SymbolBean.getBarHeightInch().setMin(0.375);
        code128SymbolBean.getBarHeightInch().setMax(0.625);
        code128SymbolBean.getBarHeightInch().setCurValue(1 / 2.0);
        return code128SymbolBean;
    }

    /**
     * A new dialog is built on every call, centred on the main window that owns it, then shown.
     */
    protected void setHelpInfro() {
        BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
        helpDialog.setTextMessage(getResourceMessage("com.bc.plugins.Code128.PARS.PARS_DoubleDensity_Code128_Plugin.helpMessage"));
        helpDialog.setMainData(getJftfMainData());
        CommonUtil.toCenterOwner(helpDialog);
        helpDialog.setVisible(true);
    }

}
