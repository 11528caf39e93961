package com.bc.plugins.databar;

import com.bc.framework.plugins.BarcodePluginSupport;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Base of the DataBar plugins; owns the DataBar message bundle, which the coupon panels read too.
 */
public abstract class DataBarPluginBase extends BarcodePluginSupport {

	/**
	 * Loaded on first use with the default locale, then shared by all DataBar plugins and panels.
	 */
	private static ResourceBundle resourceBundle = null;

	public static String getResourceMessage(String key) {
		if (resourceBundle == null) {
			resourceBundle = ResourceBundle.getBundle("DataBar", Locale.getDefault());
		}
		return resourceBundle.getString(key);
	}
}
