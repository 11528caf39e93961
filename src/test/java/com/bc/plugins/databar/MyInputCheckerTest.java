/*
 * Checks that MyInputChecker accepts a valid GS1 string and refuses an unknown AI, a bad check
 * digit or missing parentheses, and that turning off rigorous mode lets the bad check digit
 * through.
 */
package com.bc.plugins.databar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MyInputCheckerTest {

	/**
	 * The input must be set before doVerifier runs.
	 */
	private static boolean verify(MyInputChecker checker, String input) {
		checker.setInputStr(input);
		return checker.doVerifier();
	}

	@Test
	public void badAiOrCheckDigitIsRefused() {
		MyInputChecker checker = new MyInputChecker();
		// GTIN 9889876543210 weighted 3,1 from the left sums to 144, so its check digit is 6.
		assertTrue(verify(checker, "(01)98898765432106(3202)012345(15)991231"));
		assertFalse(verify(checker, "(23)1234"));
		// Same GTIN with 7 in place of the correct check digit 6.
		assertFalse(verify(checker, "(01)98898765432107"));
		assertFalse(verify(checker, "01988987654321"));
		checker.setRigorous(false);
		assertTrue(verify(checker, "(01)98898765432107"));
	}
}
