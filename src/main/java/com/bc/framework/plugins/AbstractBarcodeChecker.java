/*
 * Base for check calculators, holding a BarcodeBean of options created on first use.
 */
package com.bc.framework.plugins;

public abstract class AbstractBarcodeChecker implements IBarcodeChecker {
	private BarcodeBean option;

	public BarcodeBean getOption() {
		// After setOption(null), a fresh default is created here.
		if (option == null) {
			option = new BarcodeBean();
		}
		return option;
	}

	public abstract String calcCheck(String barcodeString);

	public abstract String calcCheck(String barcodeString, BarcodeBean option);

	public void setOption(BarcodeBean option) {
		this.option = option;
	}

}
