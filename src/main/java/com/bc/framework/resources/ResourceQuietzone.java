package com.bc.framework.resources;

import com.bc.framework.CommonUtil;

/**
 * The texts of the quiet zone dialog (keys MSG0001 to MSG0004), kept in the bundle quietzone
 * beside this class.
 */
public final class ResourceQuietzone {

	private static final String BUNDLE = "com.bc.framework.resources.quietzone";

	private ResourceQuietzone() {
	}

	public static String getMessage(String key) {
		// Keys are looked up in the quietzone bundle only, not in the application's main messages.
		return CommonUtil.getMessage(BUNDLE, key);
	}
}
