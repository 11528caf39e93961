package com.bc.plugins.Aztec;

import uk.org.okapibarcode.backend.AztecRune;
import uk.org.okapibarcode.graphics.Rectangle;

/**
 * The module matrix of an Aztec symbol. Column x runs from 0 to getMaxX() and row y from
 * getMinY() = 0 to getMaxY(); a set module is dark.
 */
public class AztecBitMatrix {

	private boolean[][] bits;

	private AztecBitMatrix(int width, int height) {
		// Rows come first, so bits[y][x] holds the module at column x of row y, and every row is
		// width long.
		bits = new boolean[height][width];
	}

	/**
	 * Encodes a rune (0 to 255) with okapi and plots its rectangles, which are given in whole
	 * modules, into an 11 x 11 matrix. A value out of range throws an OkapiInputException.
	 */
	public static AztecBitMatrix createRune(int value) {
		AztecRune rune = new AztecRune();
		rune.setContent(String.valueOf(value));
		AztecBitMatrix matrix = new AztecBitMatrix(rune.getWidth(), rune.getHeight());
		for (Rectangle r : rune.getRectangles()) {
			// The rectangles lie on whole modules, so the casts drop nothing and each covered
			// module is set once.
			for (int y = (int) r.y; y < r.y + r.height; y++) {
				for (int x = (int) r.x; x < r.x + r.width; x++) {
					matrix.bits[y][x] = true;
				}
			}
		}
		return matrix;
	}

	public boolean get(int x, int y) {
		return bits[y][x];
	}

	public int getMaxX() {
		// All rows are the same length, so row 0 gives the width.
		return bits[0].length - 1;
	}

	public int getMinY() {
		return 0;
	}

	public int getMaxY() {
		return bits.length - 1;
	}
}
