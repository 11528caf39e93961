package com.bc.plugins.databar.encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bc.framework.plugins.AbstractBarcodeEncoder;

import org.junit.Test;

import uk.org.okapibarcode.backend.DataBarExpanded;
import uk.org.okapibarcode.backend.Symbol;

public class DataBarExpandedEncoderTest {

	private static final String DATA = "(01)98898765432106(3202)012345(15)991231";

	/** Gives okapi's own row pattern: run lengths, the first a bar. */
	private static class OkapiRows extends DataBarExpanded {
		String firstRow(String content) {
			setDataType(Symbol.DataType.GS1);
			setStacked(false);
			setContent(content);
			return pattern[0];
		}
	}

	private static DataBarExpandedEncoder encode(int format, String code2D) {
		DataBarExpandedEncoder encoder = new DataBarExpandedEncoder(null);
		encoder.setBarFormat(format);
		encoder.setStackedColums(2);
		encoder.setEncodeCode(DATA);
		encoder.setEncodeCode2D(code2D);
		encoder.setValidEAN128Code(true);
		assertTrue(encoder.doEncode());
		return encoder;
	}

	private static String modules(int[] row) {
		StringBuilder builder = new StringBuilder();
		for (int cell : row) {
			builder.append(cell >= AbstractBarcodeEncoder.BLACK_A ? '1' : '0');
		}
		return builder.toString();
	}

	@Test
	public void rowsAreOkapis() {
		int[][] rows = encode(AbstractBarcodeEncoder.FORMAT_EXPANDED_NON_STACKED, "").getEncode1D();
		String pattern = new OkapiRows().firstRow("[01]98898765432106[3202]012345[15]991231");
		StringBuilder expected = new StringBuilder();
		for (int i = 0; i < pattern.length(); i++) {
			for (int w = pattern.charAt(i) - '0'; w > 0; w--) {
				expected.append(i % 2 == 0 ? '1' : '0');
			}
		}
		assertEquals(1, rows.length);
		assertEquals(expected.toString(), modules(rows[0]));
	}

	@Test
	public void stackedAndCompositeChangeTheRows() {
		DataBarExpandedEncoder linear = encode(AbstractBarcodeEncoder.FORMAT_EXPANDED_NON_STACKED, "");
		DataBarExpandedEncoder stacked = encode(AbstractBarcodeEncoder.FORMAT_EXPANDED_STACKED, "");
		DataBarExpandedEncoder composite = encode(AbstractBarcodeEncoder.FORMAT_EXPANDED_NON_STACKED, "(10)ABC123");
		// two rows of two segment pairs with three separator rows between them
		assertEquals(5, stacked.getEncode1D().length);
		assertEquals(2, stacked.getBarHeightRows());
		assertTrue(stacked.getXNumber(2) < linear.getXNumber(2));
		assertNull(linear.getEncode2D());
		assertNotNull(composite.getEncode2D());
		assertEquals(1, composite.getEncodeSep1D2D().length);
		// the linkage flag changes the linear row
		assertFalse(modules(linear.getEncode1D()[0]).equals(modules(composite.getEncode1D()[0])));
	}
}
