package com.bc.framework.plugins;

/**
 * Computes the check code of the data a checker was set up with.
 */
public interface IBarcodeChecker {

	/**
	 * Takes no argument; the data is what the checker was set up with.
	 */
	String calcCheck();
}
