package com.bc.plugins.Aztec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import uk.org.okapibarcode.backend.AztecRune;
import uk.org.okapibarcode.backend.OkapiInputException;

public class AztecBitMatrixTest {

	/** Reads okapi's row patterns: run lengths as characters from '0', starting with a dark run. */
	private static class Rows extends AztecRune {
		String row(int y) {
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < pattern[y].length(); i++) {
				for (int n = pattern[y].charAt(i) - '0'; n > 0; n--) {
					row.append(i % 2 == 0 ? '1' : '0');
				}
			}
			return row.toString();
		}
	}

	@Test
	public void runesMatchOkapiRows() {
		for (int value : new int[] { 0, 25, 255 }) {
			AztecBitMatrix bm = AztecBitMatrix.createRune(value);
			Rows okapi = new Rows();
			okapi.setContent(String.valueOf(value));
			assertEquals(10, bm.getMaxY() - bm.getMinY());
			for (int y = 0; y <= bm.getMaxY(); y++) {
				StringBuilder row = new StringBuilder();
				for (int x = 0; x <= bm.getMaxX(); x++) {
					row.append(bm.get(x, y) ? '1' : '0');
				}
				assertEquals(value + " row " + y, okapi.row(y), row.toString());
			}
		}
	}

	@Test(expected = OkapiInputException.class)
	public void refuses256() {
		AztecBitMatrix.createRune(256);
	}
}
