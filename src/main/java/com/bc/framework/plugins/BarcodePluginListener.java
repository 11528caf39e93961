package com.bc.framework.plugins;

import java.util.EventListener;

/**
 * Told when a plugin's barcode becomes ready to draw or invalid.
 */
public interface BarcodePluginListener extends EventListener {

	/**
	 * e.isReady() tells ready from invalid, and the source is the plugin.
	 */
	void pluginStateChange(BarcodePluginStateEvent e);
}
