/*
 * Each calcCheck overload ends in the two-argument form, which returns a question mark for any
 * input.
 */
package com.bc.framework.plugins;

/**
 * <p>
 * 一般的Barcode检验助手
 * </p>
 * 
 * 在一些场合下，某些Barcode没有校验位的系统，这个系统就通过
 * {@link GeneralBarcodeChecker}来实现Barcode校验位的计算。<br>
 */
public class GeneralBarcodeChecker extends AbstractBarcodeChecker {

	
	@Override
	public String calcCheck(String code) {
		return calcCheck(code, null);
	}

	@Override
	public String calcCheck(String code, BarcodeBean option) {
		// Neither argument is read, so null is accepted.
		return "?";
	}
	
	public String calcCheck() {
		return calcCheck(null);
	}

}
