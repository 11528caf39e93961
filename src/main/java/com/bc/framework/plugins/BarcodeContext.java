/*
 * Holds six beans through plain getters and setters, with no logic and no checks. Each field is
 * null until its setter runs. A getter returns the same object its setter was given, so a change
 * made to a bean shows wherever that bean is held.
 */
package com.bc.framework.plugins;

import com.bc.framework.ui.color.BarcodeColorBean;
import com.bc.framework.ui.font.AdditionalTextBean;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.quietzone.QuietzoneBean;
import com.bc.framework.ui.specification.SpecificationBean;
import com.bc.framework.ui.symbol.SymbolBean;

/**
 * The beans a plugin draws with, handed around as one object.
 */
public class BarcodeContext {

	/**
	 * The setter stores this array itself, so later changes to its elements are seen here too.
	 */
	private AdditionalTextBean[] additionalBeans;
	private BarcodeColorBean colorBean;
	private FontBean fontBean;
	private SymbolBean symbolBean;
	/**
	 * Named an information bean but typed SpecificationBean; the painter reads the crop-mark sizes
	 * and the information lines from a bean of this type.
	 */
	private SpecificationBean informationBean;
	/**
	 * This is the only bean here that AbstractBarcodePainter has no setter for.
	 */
	private QuietzoneBean quietzoneBean;

	public AdditionalTextBean[] getAdditionalBeans() {
		return additionalBeans;
	}

	public void setAdditionalBeans(AdditionalTextBean[] additionalBeans) {
		this.additionalBeans = additionalBeans;
	}

	public BarcodeColorBean getColorBean() {
		return colorBean;
	}

	public void setColorBean(BarcodeColorBean colorBean) {
		this.colorBean = colorBean;
	}

	public FontBean getFontBean() {
		return fontBean;
	}

	public void setFontBean(FontBean fontBean) {
		this.fontBean = fontBean;
	}

	public SymbolBean getSymbolBean() {
		return symbolBean;
	}

	public void setSymbolBean(SymbolBean symbolBean) {
		this.symbolBean = symbolBean;
	}

	public SpecificationBean getInformationBean() {
		return informationBean;
	}

	public void setInformationBean(SpecificationBean informationBean) {
		this.informationBean = informationBean;
	}

	public QuietzoneBean getQuietzoneBean() {
		return quietzoneBean;
	}

	public void setQuietzoneBean(QuietzoneBean quietzoneBean) {
		this.quietzoneBean = quietzoneBean;
	}
}
