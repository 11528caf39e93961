/*
 * Stand-in for the macOS host's com.apple.eawt API, which cannot be had here: only the members
 * the program calls. It compiles the platform handlers; nothing here talks to a real host.
 */
package com.apple.eawt;

public interface PreferencesHandler {
	void handlePreferences(AppEvent.PreferencesEvent e);
}
