/*
 * The event that BarcodePluginListener receives, with the plugin as its source.
 */
package com.bc.framework.plugins;

import java.util.EventObject;

/**
 * A plugin's barcode became ready (state 1) or invalid (state 0).
 */
public class BarcodePluginStateEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final int state;

	public BarcodePluginStateEvent(IBarcodePlugin source, int state) {
		super(source);
		this.state = state;
	}

	public IBarcodePlugin getBarcodePlugin() {
		// The cast holds because the constructor accepts only an IBarcodePlugin as the source.
		return (IBarcodePlugin) getSource();
	}

	public boolean isReady() {
		// Only 1 counts as ready; any other value reads as invalid.
		return state == 1;
	}
}
