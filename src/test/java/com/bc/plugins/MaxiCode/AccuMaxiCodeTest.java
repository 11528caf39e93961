package com.bc.plugins.MaxiCode;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

import uk.org.okapibarcode.backend.MaxiCode;

public class AccuMaxiCodeTest {

	/** okapi's own module grid, [row][column], read from its private field. */
	private static boolean[][] okapiGrid(int mode, String primary, String message) throws Exception {
		MaxiCode symbol = new MaxiCode();
		symbol.setMode(mode);
		if (primary != null) {
			symbol.setPrimary(primary);
		}
		symbol.setContent(message);
		Field grid = MaxiCode.class.getDeclaredField("grid");
		grid.setAccessible(true);
		return (boolean[][]) grid.get(symbol);
	}

	private static void assertSameModules(boolean[][] expected, boolean[][] actual) {
		assertEquals(30, actual.length);
		assertEquals(33, actual[0].length);
		for (int row = 0; row < 33; row++) {
			for (int col = 0; col < 30; col++) {
				assertEquals("row " + row + " col " + col, expected[row][col], actual[col][row]);
			}
		}
	}

	@Test
	public void mode2GridIsOkapis() throws Exception {
		AccuMaxiCode maxicode = new AccuMaxiCode();
		maxicode.encode(2, "152382802", "840", "1", "Ship to: 1 Main St");
		assertSameModules(okapiGrid(2, "152382802840001", "Ship to: 1 Main St"), maxicode.getMaxicode());
	}

	@Test
	public void mode4GridIsOkapis() throws Exception {
		AccuMaxiCode maxicode = new AccuMaxiCode();
		maxicode.encode(4, null, null, null, "MaxiCode mode 4, 0123456789");
		assertSameModules(okapiGrid(4, null, "MaxiCode mode 4, 0123456789"), maxicode.getMaxicode());
	}
}
