/*
 * Holds the horizontal and vertical quiet-zone multiples, each a MultipleBean with a value, min
 * and max, and copies them to and from an EPS header map. Loading keeps each value in range and,
 * when linkFlag is set, averages the two so they match.
 */
package com.bc.framework.ui.quietzone;

import com.bc.framework.CommonUtil;

import java.util.Map;

public class QuietzoneBean {
	
	/**
	 * When true, loadFromEPSHeader gives the horizontal and vertical values the same averaged
	 * number.
	 */
	private boolean linkFlag;
	private MultipleBean quietzoneHor = null;
	private MultipleBean quietzoneVer = null;

	
	public QuietzoneBean() {		
	}
	
	/**
	 * Created lazily, so this getter never returns null, even after setQuietzoneHor(null).
	 */
	public MultipleBean getQuietzoneHor() {
		if (quietzoneHor == null) {
			quietzoneHor = new MultipleBean();
		}
		return quietzoneHor;
	}
	public MultipleBean getQuietzoneVer() {
		if (quietzoneVer == null) {
			quietzoneVer = new MultipleBean();
		}
		return quietzoneVer;
	}
	
	public boolean isLinkFlag() {
		return linkFlag;
	}
	public void setLinkFlag(boolean linkFlag) {
		this.linkFlag = linkFlag;
	}
	public void setQuietzoneHor(MultipleBean quietzoneHar) {
		this.quietzoneHor = quietzoneHar;
	}
	public void setQuietzoneVer(MultipleBean quietzoneVer) {
		this.quietzoneVer = quietzoneVer;
	}
	
	public boolean loadFromEPSHeader(Map<String, String> header) {
		// The current value is passed as the third argument, the default for this key.
		int hor = CommonUtil.getInteger(header, "Quiet Zone Multiple", getQuietzoneHor().getValue());
		int ver = CommonUtil.getInteger(header, "Quiet Zone Multiple Y", getQuietzoneVer().getValue());
		// An out-of-range value is replaced by the current value, not clamped: with min 1, max 10
		// and current 5, a header value of 12 gives 5.
		hor = getPerfectValue(hor, getQuietzoneHor());
		ver = getPerfectValue(ver, getQuietzoneVer());
		if (linkFlag) {
			// Integer division rounds down: 4 and 7 give 5 for both directions.
			hor = (hor + ver) / 2;
			ver = hor;
		}
		getQuietzoneHor().setValue(hor);
		getQuietzoneVer().setValue(ver);		
		return true;
	}
	private int getPerfectValue(int value, MultipleBean bean) {
		value = (value < bean.getMin()) ? bean.getValue() : value;
		value = (value > bean.getMax()) ? bean.getValue() : value;
		return value;
	}
	public void storeToEPSHeader(Map<String, String> header) {
		CommonUtil.store(header, "Quiet Zone Multiple", getQuietzoneHor().getValue());
		CommonUtil.store(header, "Quiet Zone Multiple Y", getQuietzoneVer().getValue());
	}
		
}
