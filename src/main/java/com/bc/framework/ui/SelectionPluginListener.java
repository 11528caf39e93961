package com.bc.framework.ui;

import java.util.EventListener;

import com.bc.framework.plugins.IBarcodePlugin;

/**
 * Told which plugin the main window selected; null when none is selected.
 */
public interface SelectionPluginListener extends EventListener {

	/**
	 * Called on every selection change; implementations must accept null.
	 */
	void pluginSelection(IBarcodePlugin plugin);
}
