package com.bc.plugins.MaxiCode;

import uk.org.okapibarcode.backend.MaxiCode;
import uk.org.okapibarcode.backend.OkapiException;
import uk.org.okapibarcode.graphics.Hexagon;

/**
 * MaxiCode编码器<br>
 * The code sets, the Reed-Solomon error correction and the module placement are done by okapi;
 * this class checks the primary message and turns okapi's hexagons back into the module grid
 * that AccuMaxiCodePainter draws. The bullseye is not part of the grid.
 */
public class AccuMaxiCode {

	/** 列数 */
	public static final int COLUMNS = 30;

	/** 行数 */
	public static final int ROWS = 33;

	/** 编码矩阵 [列][行]，无数据时为 null */
	private boolean[][] maxicode;

	/** 最后一次失败的原因 (MaxiCode资源文件的键) */
	private String errorKey;

	/**
	 * 编码。模式2、3使用邮政编码、国家代码和服务类别，模式4-6只使用信息。
	 * 
	 * @return false when the data is refused; getErrorKey() tells why
	 */
	public boolean encode(int mode, String postalCode, String country,
			String service, String message) {
		// Cleared first, so after a refused encode getMaxicode() returns null, not the previous
		// grid.
		maxicode = null;
		MaxiCode symbol = new MaxiCode();
		if (mode == 2 || mode == 3) {
			// Mode 2 takes up to 9 digits, mode 3 up to 6 letters, digits or spaces. okapi would
			// silently switch a non-numeric mode 2 code to mode 3, so the form is checked here.
			if (!postalCode.matches(mode == 2 ? "\\d{1,9}" : "[A-Za-z0-9 ]{1,6}")) {
				errorKey = "com.bc.plugins.MaxiCode.AccuMaxiCode.postalCode";
				return false;
			}
			if (!country.matches("\\d{1,3}")) {
				errorKey = "com.bc.plugins.MaxiCode.AccuMaxiCode.country";
				return false;
			}
			if (!service.matches("\\d{1,3}")) {
				errorKey = "com.bc.plugins.MaxiCode.AccuMaxiCode.service";
				return false;
			}
			// okapi's primary message: the postal code padded to 9, then 3 digits each for
			// country and service class.
			symbol.setPrimary(String.format("%-9s%03d%03d", postalCode,
					Integer.parseInt(country), Integer.parseInt(service)));
		}
		symbol.setMode(mode);
		try {
			// A message okapi refuses leaves maxicode null and the message error key set.
			symbol.setContent(message);
		} catch (OkapiException e) {
			errorKey = "com.bc.plugins.MaxiCode.AccuMaxiCode.message";
			return false;
		}
		// okapi places module (col, row) at x = 2.46 col + 1.23, plus 1.23 on odd rows, and
		// y = 2.135 row + 1.43, in units of its module width.
		boolean[][] grid = new boolean[COLUMNS][ROWS];
		double unit = symbol.getModuleWidth();
		for (Hexagon h : symbol.getHexagons()) {
			// The row is found first because the x offset depends on its parity. centreY / unit =
			// 7.835 gives row 3.
			int row = (int) Math.round((h.centreY / unit - 1.43) / 2.135);
			double x = h.centreX / unit - 1.23 - (row % 2 == 1 ? 1.23 : 0);
			// On odd row 3, centreX / unit = 12.3 gives x = 9.84, so column 4.
			grid[(int) Math.round(x / 2.46)][row] = true;
		}
		maxicode = grid;
		// Cleared on success, so the error key refers only to a failed last encode.
		errorKey = null;
		return true;
	}

	/**
	 * 取得编码矩阵，[列][行]
	 */
	public boolean[][] getMaxicode() {
		return maxicode;
	}

	public String getErrorKey() {
		return errorKey;
	}
}
