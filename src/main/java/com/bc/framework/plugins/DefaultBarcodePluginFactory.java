package com.bc.framework.plugins;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Creates the plugins named in the configuration file. A plugin is created when it is first
 * asked for (its constructor reads the tree node selected at that moment), initialised once and
 * then kept, one instance a name.
 */
public class DefaultBarcodePluginFactory implements IBarcodePluginFactory {

	// name -> plugin class name
	private Map<String, String> classNames = new HashMap<String, String>();

	// name -> created plugin
	private Map<String, IBarcodePlugin> plugins = new HashMap<String, IBarcodePlugin>();

	public void addPlugin(String name, String className) {
		// Registering a name again replaces its class name, but a plugin already created under it
		// is kept.
		classNames.put(name, className);
	}

	/**
	 * @throws RuntimeException when the plugin class can't be loaded or created
	 */
	public IBarcodePlugin getPlugin(String name) {
		IBarcodePlugin plugin = plugins.get(name);
		if (plugin != null) {
			return plugin;
		}

		String className = classNames.get(name);
		if (className == null) {
			return null;
		}

		try {
			// The plugin class needs a public no-argument constructor.
			plugin = (IBarcodePlugin) Class.forName(className).newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e.toString(), e);
		} catch (LinkageError e) {
			// a class the plugin needs is missing
			throw new RuntimeException(e.toString(), e);
		}
		// Initialisation runs before caching, so a throw stores nothing and the next call creates
		// the plugin again.
		plugin.initialization();
		plugins.put(name, plugin);
		return plugin;
	}

	public void destroy() {
		Iterator<IBarcodePlugin> iter = plugins.values().iterator();
		while (iter.hasNext()) {
			iter.next().destroy();
		}
		// The map is cleared so that a later getPlugin creates fresh plugins.
		plugins.clear();
	}
}
