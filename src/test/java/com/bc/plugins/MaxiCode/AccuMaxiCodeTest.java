/*
 * Encodes a mode 4 MaxiCode with AccuMaxiCode and checks every module against okapi's MaxiCode
 * grid for the same text, with the two grids' indices swapped.
 */
package com.bc.plugins.MaxiCode;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

import uk.org.okapibarcode.backend.MaxiCode;

public class AccuMaxiCodeTest {

	@Test
	public void mode4GridIsOkapis() throws Exception {
		AccuMaxiCode maxicode = new AccuMaxiCode();
		maxicode.encode(4, null, null, null, "MaxiCode mode 4, 0123456789");
		boolean[][] actual = maxicode.getMaxicode();
		// okapi's own module grid, [row][column], read from its private field
		MaxiCode symbol = new MaxiCode();
		symbol.setMode(4);
		symbol.setContent("MaxiCode mode 4, 0123456789");
		// okapi gives no getter for the grid, so reflection reads it after setMode and setContent.
		Field grid = MaxiCode.class.getDeclaredField("grid");
		grid.setAccessible(true);
		boolean[][] expected = (boolean[][]) grid.get(symbol);
		// AccuMaxiCode's grid is [column][row], 30 columns of 33 rows, the transpose of okapi's,
		// hence actual[col][row] below.
		assertEquals(30, actual.length);
		assertEquals(33, actual[0].length);
		for (int row = 0; row < 33; row++) {
			for (int col = 0; col < 30; col++) {
				assertEquals("row " + row + " col " + col, expected[row][col], actual[col][row]);
			}
		}
	}
}
