package com.bc.framework;

/**
 * Verifies a text field against one regular expression. An empty text is accepted.
 */
public class RegexVerifier extends MultipleRegexVerifier {

	public RegexVerifier(String regex) {
		// The single regex is wrapped as a one-element array for the multiple check.
		super(new String[] { regex }, null);
	}
}
