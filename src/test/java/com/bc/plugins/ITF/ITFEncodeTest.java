package com.bc.plugins.ITF;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import uk.org.okapibarcode.backend.Code2Of5;

public class ITFEncodeTest {

	/** okapi's ITF-14 run lengths (narrow 1, wide 3) serve as the standard's pattern */
	private static class OkapiITF14 extends Code2Of5 {
		OkapiITF14(String content) {
			super(ToFMode.ITF14);
			setContent(content);
		}

		String runs() {
			return pattern[0];
		}
	}

	@Test
	public void itf14CheckDigitAndInterleavedPattern() {
		ITFEncode encode = new ITFEncode();
		encode.setMainString("1234567890123");
		assertEquals("1", encode.getCheckCode());
		assertEquals("12345678901231", encode.getEncodeString());
		String runs = encode.getEncodePattern().replaceAll("[BS]", "").replace('2', '3');
		assertEquals(new OkapiITF14("1234567890123").runs(), runs);
		// 14 digits of 3 narrow and 2 wide elements, start 4 narrow, stop 1 wide and 2 narrow
		assertEquals(14 * 9 + 4 + 5, encode.getXNumber(3), 1e-9);
	}
}
