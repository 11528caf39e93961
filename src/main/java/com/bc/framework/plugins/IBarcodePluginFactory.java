package com.bc.framework.plugins;

/**
 * Gives the plugin registered under a symbology name.
 */
public interface IBarcodePluginFactory {

	/**
	 * @return the plugin, or null when no plugin is registered under the name
	 */
	IBarcodePlugin getPlugin(String name);

	/**
	 * Destroys every plugin created so far.
	 */
	void destroy();
}
