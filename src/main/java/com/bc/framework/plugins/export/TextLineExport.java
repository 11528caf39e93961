package com.bc.framework.plugins.export;

import com.bc.framework.plugins.BarcodePluginSupport;

/**
 * Saves every line of a loaded data file as its own EPS file; MultiExport does the work.
 */
public class TextLineExport extends MultiExport {

	/**
	 * Adds nothing of its own; the plugin support goes on to MultiExport.
	 */
	public TextLineExport(BarcodePluginSupport barcodePluginSupport) {
		super(barcodePluginSupport);
	}
}
