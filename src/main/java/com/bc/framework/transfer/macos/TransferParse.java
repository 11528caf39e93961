package com.bc.framework.transfer.macos;

import java.util.Hashtable;

/**
 * Turns the settings read from an old file into the header keys of the current format.
 * <p>
 * The old settings are keyed by what loadHeaderFromOldFile read from the file. Which old setting
 * stands for which new key is not known here, so only a setting stored under the new key's own
 * name is taken over; nothing is guessed.
 */
public final class TransferParse {

	private TransferParse() {
	}

	/**
	 * Copies the value of newKey from the old settings, when they hold it.
	 * 
	 * @param oldValues the old settings; may be null when the old file could not be read
	 */
	public static void parse(String newKey, Hashtable<String, String> oldValues, Hashtable<String, String> newValues) {
		// With no old settings, newValues is left unchanged.
		if (oldValues == null || newKey == null) {
			return;
		}
		String value = oldValues.get(newKey);
		// A missing key adds nothing. Hashtable also refuses null values, so this check is needed.
		if (value != null) {
			newValues.put(newKey, value);
		}
	}

	/**
	 * The settings made of several old values. None is known, so nothing is added.
	 */
	public static void parseSpecial(Hashtable<String, String> oldValues, Hashtable<String, String> newValues) {
	}
}
