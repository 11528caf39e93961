/*
 * Holds the editable size settings of one barcode-style symbol as ranged item beans plus a dpi,
 * width factor, link flag and round-corner flag, and snaps sizes to whole device pixels. The
 * compute methods read the current unit width, ratio and dpi and store the snapped results in the
 * suggested fields, so the current values and dpi must be set before they are called. Header
 * loading validates every value against its item bean's range before writing any of them, and
 * header storing writes the same keys back. Subclasses supply the conversion between unit width
 * and symbol unit width.
 */
package com.bc.framework.ui.symbol;

import com.bc.framework.CommonUtil;

import java.util.Map;

public abstract class SymbolBean implements Cloneable {
    // the pixel size of current symbol
    private double pixelSizeInch = 0.0D;

    /**
     * Suggested unit width in inches, written only by computeSuggestedUnitWidth or the setter.
     */
    private double sUWInch = 0.0D;

    /**
     * Suggested bar reduction in inches, written only by computeSuggestedBarReduction or the
     * setter.
     */
    private double sBRInch = 0.0D;

    /**
     * Wide-to-narrow ratio snapped to whole pixels, written by computeSuggestedWNRatio or the
     * setter.
     */
    private double suggestedRatio = 0;

    /**
     * These five beans use the no-argument constructor, so their range is 0 to 0 until min and max
     * are set on them.
     */
    private SymbolItemBean unitWidthBean = new SymbolItemBean();

    private SymbolItemBean reductionBean = new SymbolItemBean();

    private SymbolItemBean symbolWidthInch = new SymbolItemBean();

    private SymbolItemBean barHeightInch = new SymbolItemBean();

    private SymbolItemBean frameWidthInch = new SymbolItemBean();

    private SymbolItemBean ratioBean;

    private SymbolItemBean horMagBean;

    private SymbolItemBean verMagBean;

    private SymbolItemBean arcWidthBean;

    private SymbolItemBean arcHeightBean;

    private int dpi;

    private boolean link;

    private int widthFactor;

    private boolean showCornerInRound;

    /**
     * Defaults: ratio 1.8 to 4.2 starting at 2.5, both magnifications 25 to 400 starting at 100,
     * arc sizes 0 to 10 starting at 0.05, 2400 dpi and width factor 3.
     */
    public SymbolBean() {
        ratioBean = new SymbolItemBean(1.8F, 4.2F, 0.01F);
        ratioBean.setCurValue(2.5D);
        horMagBean = new SymbolItemBean(25D, 400D, 1D);
        horMagBean.setCurValue(100D);
        verMagBean = new SymbolItemBean();
        verMagBean = new SymbolItemBean(25D, 400D, 1D);
        verMagBean.setCurValue(100D);
        arcWidthBean = new SymbolItemBean(0D, 10D, 0.005F);
        arcWidthBean.setCurValue(0.05D);
        arcHeightBean = new SymbolItemBean(0D, 10D, 0.005F);
        arcHeightBean.setCurValue(0.05D);
        dpi = 2400;
        link = false;
        widthFactor = 3;
    }

    public void setPixelSizeInch(double pixelSizeInch) {
        this.pixelSizeInch = pixelSizeInch;
    }

    public double getPixelSizeInch() {
        return pixelSizeInch;
    }

    public void setSUWInch(double sUWInch) {
        this.sUWInch = sUWInch;
    }

    public double getSUWInch() {
        return sUWInch;
    }

    public void setSBRInch(double sBRInch) {
        this.sBRInch = sBRInch;
    }

    public double getSBRInch() {
        return sBRInch;
    }

    public double getSuggestedRatio() {
        return suggestedRatio;
    }

    public void setSuggestedRatio(double suggectedRatio) {
        this.suggestedRatio = suggectedRatio;
    }

    public SymbolItemBean getRatioBean() {
        return ratioBean;
    }

    public SymbolItemBean getBarHeightInch() {
        return barHeightInch;
    }

    public SymbolItemBean getFrameWidthInch() {
        return frameWidthInch;
    }

    public SymbolItemBean getHorMagBean() {
        return horMagBean;
    }

    public SymbolItemBean getVerMagBean() {
        return verMagBean;
    }

    public SymbolItemBean getReductionBean() {
        return reductionBean;
    }

    public SymbolItemBean getSymbolWidthInch() {
        return symbolWidthInch;
    }

    public SymbolItemBean getUnitWidthBean() {
        return unitWidthBean;
    }

    public boolean getLink() {
        return link;
    }

    public void setLink(boolean link) {
        this.link = link;
    }

    public int getDpi() {
        return dpi;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    /**
     * Each item bean is cloned so that editing the copy's ranges or values leaves the original
     * untouched; primitive fields are already copied by super.clone.
     */
    public Object clone() throws CloneNotSupportedException {
        SymbolBean bean = (SymbolBean) super.clone();
        bean.unitWidthBean = this.unitWidthBean.clone();
        bean.reductionBean = this.reductionBean.clone();
        bean.symbolWidthInch = this.symbolWidthInch.clone();
        bean.barHeightInch = this.barHeightInch.clone();
        bean.frameWidthInch = this.frameWidthInch.clone();
        bean.ratioBean = this.ratioBean.clone();
        bean.horMagBean = this.horMagBean.clone();
        bean.verMagBean = this.verMagBean.clone();
        bean.arcHeightBean = this.arcHeightBean.clone();
        bean.arcWidthBean = this.arcWidthBean.clone();
        bean.widthFactor = this.widthFactor;
        bean.dpi = this.dpi;
        return bean;
    }

    /**
     * Rounds the unit width half up to a whole number of pixels at the given dpi and converts back
     * to inches. The fraction is read from the text of the pixel value, so 3.7 pixels gives "0.7",
     * which is at least 0.5 and yields 4 pixels, while 3.2 gives 3 pixels.
     */
    public double getSuggestedUnitWidthInch(double unitWidthInch, int dpi) {
        double suggectedInchUW = 0;
        // the pixel value from unitWidgtInch
        double unitWidthPixel = CommonUtil.inchToPixel(unitWidthInch, dpi);
        // the decimal part of the pixel value from unitWidgtInch
        double decimals = 0.0D;
        String s = String.valueOf(unitWidthPixel);
        // get the decimal part
        int i = s.lastIndexOf('.');
        String s1 = null;
        if (i > 0 && i < s.length() - 1) {
            s1 = "0" + s.substring(i);
        }
        decimals = Double.parseDouble(s1);
        if (decimals < 0.50D) {
            suggectedInchUW = CommonUtil.pixelToInch((int) unitWidthPixel, dpi);
        }
        if (decimals >= 0.50D) {
            suggectedInchUW = CommonUtil.pixelToInch((int) unitWidthPixel + 1, dpi);
        }
        return suggectedInchUW;
    }

    /**
     * Requires the unit width bean's current value and the dpi to be set first.
     */
    public void computeSuggestedUnitWidth() {
        this.sUWInch = getSuggestedUnitWidthInch(getUnitWidthBean()
                .getCurValue(), getDpi());
    }

    public void computeSuggestedBarReduction() {
        this.sBRInch = getSuggestedBarReductionInch(getDpi());
    }

    public void computeSuggestedWNRatio() {
        this.suggestedRatio = getSuggestedWNRatio(getUnitWidthBean()
                .getCurValue(), getRatioBean().getCurValue(), getDpi());
    }

    /**
     * Below 300 dpi the reduction is one pixel; otherwise it is 1 plus the base-2 log of dpi/300,
     * where dpi/300 is integer division. For example 600 dpi gives 2 pixels, and 450 dpi gives
     * 450/300 = 1, log 0, so 1 pixel.
     */
    public double getSuggestedBarReductionInch(int dpi) {
        int pixel = 0;
        if (dpi < 300) {
            pixel = 1;
        }
        else {
            pixel = (int) (1 + (Math.log(dpi / 300) / Math.log(2)));
        }
        return CommonUtil.pixelToInch(pixel, dpi);
    }

    /**
     * Rounds the wide element width (unit width times ratio) half up to whole pixels, converts it
     * back to inches and divides by the unit width, so the returned ratio makes the wide element
     * fill an exact pixel count; 10.4 pixels becomes 10 and 10.5 becomes 11.
     */
    public double getSuggestedWNRatio(double unitWidthInch, double ratio, int dpi) {
        double suggectedRatio = 0.0;
        double decimals = 0.0D;
        double inchValue = 0;
        double newPixel = CommonUtil.inchToPixel(unitWidthInch * ratio, dpi);
        String s = String.valueOf(newPixel);
        int i = s.lastIndexOf('.');
        String s1 = null;
        if (i > 0 && i < s.length() - 1) {
            s1 = "0" + s.substring(i);
        }
        decimals = Double.parseDouble(s1);
        if (decimals < 0.5D) {
            inchValue = CommonUtil.pixelToInch((int) newPixel, dpi);
            suggectedRatio = inchValue / unitWidthInch;
        }
        if (decimals >= 0.5D) {
            inchValue = CommonUtil.pixelToInch((int) newPixel + 1, dpi);
            suggectedRatio = inchValue / unitWidthInch;
        }
        return suggectedRatio;
    }

    /**
     * Accepts the value when it lies within the bean's inclusive min to max range; otherwise it
     * returns the bean's current value, so an out-of-range input keeps the previous setting.
     */
    protected final double getPerfectValue(double value, SymbolItemBean symbolItemBean) {
        double min = symbolItemBean.getMin();
        double max = symbolItemBean.getMax();
        double def = symbolItemBean.getCurValue();
        if (Double.compare(value, min) >= 0
                && Double.compare(value, max) <= 0) {
            return value;
        }
        return def;
    }

    /**
     * Every value is validated before any current value is changed, so getPerfectValue falls back
     * to the settings held before this call. Missing arc entries default to 0.1 before validation;
     * dpi outside 144 to 3600 becomes 1200, and width factor outside 1 to 10 becomes 3. Always
     * returns true.
     */
    public boolean loadFromEPSHeader(Map<String, String> header) {
        double unitWidth = CommonUtil.getDouble(header, "Unit width");
        double reduction = CommonUtil.getDouble(header, "Reduction");
        double symbolWidth = CommonUtil.getDouble(header, "Symbol width");
        double barHeight = CommonUtil.getDouble(header, "Bar height");
        double frameWidth = CommonUtil.getDouble(header, "Frame width");
        double ratio = CommonUtil.getDouble(header, "Ratio");
        double hMag = CommonUtil.getDouble(header, "Horizontal MAG");
        double vMag = CommonUtil.getDouble(header, "Vertical MAG");
        double arcw = CommonUtil.getDouble(header, "ArcW", 0.1F);
        double arch = CommonUtil.getDouble(header, "ArcH", 0.1F);
        int dpi = CommonUtil.getInteger(header, "Bar DPI");
        int widthFactor = CommonUtil.getInteger(header, "Width Factor");
        boolean showCornerInRound = CommonUtil.getBoolean(header, "Round Corners");

        unitWidth = getPerfectValue(unitWidth, unitWidthBean);
        reduction = getPerfectValue(reduction, reductionBean);
        symbolWidth = getPerfectValue(symbolWidth, symbolWidthInch);
        barHeight = getPerfectValue(barHeight, barHeightInch);
        frameWidth = getPerfectValue(frameWidth, frameWidthInch);
        ratio = getPerfectValue(ratio, ratioBean);
        hMag = getPerfectValue(hMag, horMagBean);
        vMag = getPerfectValue(vMag, verMagBean);
        arcw = getPerfectValue(arcw, arcWidthBean);
        arch = getPerfectValue(arch, arcHeightBean);

        if (dpi < 144 || dpi > 3600)
            dpi = 1200;

        if (widthFactor < 1 || widthFactor > 10)
            widthFactor = 3;

        // update all data here
        unitWidthBean.setCurValue(unitWidth);
        reductionBean.setCurValue(reduction);
        symbolWidthInch.setCurValue(symbolWidth);
        barHeightInch.setCurValue(barHeight);
        frameWidthInch.setCurValue(frameWidth);
        ratioBean.setCurValue(ratio);
        horMagBean.setCurValue(hMag);
        verMagBean.setCurValue(vMag);
        arcWidthBean.setCurValue(arcw);
        arcHeightBean.setCurValue(arch);
        this.dpi = dpi;

        if (widthFactor < 1 || widthFactor > 10)
            widthFactor = 3;

        this.widthFactor = widthFactor;
        this.showCornerInRound = showCornerInRound;

        return true;
    }

    /**
     * Uses the same keys that loadFromEPSHeader reads, so a stored header can be loaded back,
     * subject to the same range checks.
     */
    public void storeToEPSHeader(Map<String, String> header) {
        CommonUtil.store(header, "Unit width", unitWidthBean.getCurValue());
        CommonUtil.store(header, "Reduction", reductionBean.getCurValue());
        CommonUtil.store(header, "Symbol width", symbolWidthInch.getCurValue());
        CommonUtil.store(header, "Bar height", barHeightInch.getCurValue());
        CommonUtil.store(header, "Frame width", frameWidthInch.getCurValue());
        CommonUtil.store(header, "Ratio", ratioBean.getCurValue());
        CommonUtil.store(header, "Horizontal MAG", horMagBean.getCurValue());
        CommonUtil.store(header, "Vertical MAG", verMagBean.getCurValue());
        CommonUtil.store(header, "ArcW", arcWidthBean.getCurValue());
        CommonUtil.store(header, "ArcH", arcHeightBean.getCurValue());
        CommonUtil.store(header, "Bar DPI", dpi);
        CommonUtil.store(header, "Width Factor", widthFactor);
        CommonUtil.store(header, "Round Corners", showCornerInRound);
    }

    /**
     * Converts a symbol unit width into a unit width.
     * 
     * @param SUWInch
     *            The symbol unit width in inch.
     * @param SBRInch
     *            The bar reduction in inch.
     * @return The unit width in inch.
     */
    public abstract double symbolToUnitWidthInch(double SUWInch, double SBRInch);

    /**
     * Converts a unit width into a symbol unit width.
     * 
     * @return The symbol unit width in inch.
     */
    public abstract double unitToSymbolWidthInch(double unitWidthInch,
            double SBRInch);

    public int getWidthFactor() {
        return widthFactor;
    }

    public void setWidthFactor(int widthFactor) {
        this.widthFactor = widthFactor;
    }

    public boolean isShowCornerInRound() {
        return showCornerInRound;
    }

    public void setShowCornerInRound(boolean showCornerInRound) {
        this.showCornerInRound = showCornerInRound;
    }

	public SymbolItemBean getArcHeightBean() {
		return arcHeightBean;
	}

	public SymbolItemBean getArcWidthBean() {
		return arcWidthBean;
	}
}
