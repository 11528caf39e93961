/*
 * Stand-in for the macOS host's com.apple.eawt API, which cannot be had here: only the members
 * the program calls. It compiles the platform handlers; nothing here talks to a real host.
 */
package com.apple.eawt;

import java.util.EventObject;

public abstract class AppEvent extends EventObject {

	AppEvent() {
		super(Application.getApplication());
	}

	public static class AboutEvent extends AppEvent {
	}

	public static class PreferencesEvent extends AppEvent {
	}

	public static class QuitEvent extends AppEvent {
	}
}
