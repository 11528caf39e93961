/*
 * Abstract base for two-dimensional barcode encoders. doEncode gathers check codes, builds the
 * encode string from the 2D main string plus those codes, and passes it to clacMainEncodePattern2D
 * to get a boolean grid. The one-dimensional pattern methods return null or false and the main and
 * add-on setters throw, so subclasses supply the real encoding.
 */
package com.bc.framework.plugins;

public abstract class AbstractBarcode2DEncoder extends AbstractBarcodeEncoder {
	/**
	 * Module grid set by doEncode, printed with true as X and false as O; null before doEncode or
	 * when the subclass computes nothing.
	 */
	protected boolean[][] mainEncodePattern2D;
	protected SpecialTypeFor2DBean specialTypeFor2DBean;

	public AbstractBarcode2DEncoder(IBarcodePlugin plugin) {
		super(plugin);
	}

	@Override
	protected String clacAddOnEncodePattern(String addOnString) {
		return null;
	}

	@Override
	protected String[] clacCheckCode() {
		return null;
	}

	/**
	 * 计算二维码编码
	 */
	protected boolean[][] clacMainEncodePattern2D(String encodeString) {
		// TODO 二维条码的编码模式计算
		return null;
	}

	@Override
	protected String clacMainEncodePattern(String encodeString) {
		return null;
	}

	@Override
	public String composeEncodeString() {
		StringBuilder encodeStringBuilder = new StringBuilder();
		encodeStringBuilder.append(mainString2D);
		String checkCodeString = getCheckCodesString();

		// A null check-code string is skipped rather than appended as the text "null".
		if (checkCodeString != null) {
			encodeStringBuilder.append(checkCodeString);
		}

		return encodeStringBuilder.toString();
	}

	@Override
	public boolean doEncode() {
		// Check codes must be joined first because composeEncodeString reads checkCodesString; its
		// result then replaces encodeString before the grid is built.
		checkCodes = clacCheckCode();
		checkCodesString = getCheckCodesString(checkCodes);
		if (checkCodesString != null) {
			encodeString = encodeString + checkCodesString;
		}
		this.encodeString = composeEncodeString();
		mainEncodePattern2D = clacMainEncodePattern2D(encodeString);

		return true;
	}

	@Override
	public String getAddOnString() {
		return addOnString;
	}

	@Override
	public String[] getCheckCodes() {
		return checkCodes;
	}

	@Override
	public String getCheckCodesString() {
		return checkCodesString;
	}

	@Override
	protected String getCheckCodesString(String[] checkCodes) {
		// TODO 二维码检验编码计算
		if (checkCodes == null || checkCodes.length == 0) {
			// Reached for a null or empty argument: fall back to the stored check codes, or return
			// null when none are stored.
			if (this.checkCodes == null) {
				return null;
			}
			checkCodes = this.checkCodes;
		}

		// Elements are joined with no separator, e.g. {"1","23"} gives "123".
		StringBuilder checkCodeBuilder = new StringBuilder();
		for (int iIndex = 0; iIndex < checkCodes.length; iIndex++) {
			checkCodeBuilder.append(checkCodes[iIndex]);
		}
		return checkCodeBuilder.toString();
	}

	@Override
	protected String getConnectionPattern() {
		return null;
	}

	@Override
	public String getEncodePatternString() {
		return null;
	}

	@Override
	public String getEncodeString() {
		return encodeString;
	}

	@Override
	public int getEncodeType() {
		return encodeType;
	}

	@Override
	public String getHumanReadableString() {
		return humanReadableString;
	}

	@Override
	public String getMainString() {
		return null;
	}

	@Override
	public String getSaveString() {
		return saveString;
	}

	@Override
	public boolean isAddOnStringValid(String verifyString) {
		return false;
	}

	@Override
	public boolean isMainStringValid(String verifyString) {
		return false;
	}

	protected boolean isMainString2DValid(String verifyString) {
		// mainString2D is the input and verifyString the regular expression, so the whole string
		// must match: "[0-9]+" accepts "0123" but not "01A".
		return mainString2D.matches(verifyString);
	}

	@Override
	public void setAddOnString(String addOnString) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setEncodeType(int encodeType) {
		this.encodeType = encodeType;
	}

	@Override
	public void setHumanReadableString(String humanReadableString) {
		this.humanReadableString = humanReadableString;
	}

	@Override
	public void setMainString(String mainString) {
		// Main text for 2D codes lives in mainString2D, so this setter always throws.
		throw new UnsupportedOperationException();
	}

	@Override
	public void setSaveString(String saveString) {
		this.saveString = saveString;
	}

	public SpecialTypeFor2DBean getSpecialTypeFor2DBean() {
		return specialTypeFor2DBean;
	}

	public void setSpecialTypeFor2DBean(SpecialTypeFor2DBean specialTypeFor2DBean) {
		this.specialTypeFor2DBean = specialTypeFor2DBean;
	}

	public boolean[][] getMainEncodePattern2D() {
		return mainEncodePattern2D;
	}

	public String getMainEncodePattern() {
		return null;
	}

	public void print2DPattern() {
		if (mainEncodePattern2D == null) {
			return;
		}
		for (int iIndex = 0; iIndex < mainEncodePattern2D.length; iIndex++) {
			// Row width comes from row 0, so every row must be at least that long.
			for (int jIndex = 0; jIndex < mainEncodePattern2D[0].length; jIndex++) {
				System.out.print(mainEncodePattern2D[iIndex][jIndex] ? "X" : "O");
			}
			System.out.println();
		}
	}
}
