/*
 * Stand-in for the macOS host's com.apple.eawt API, which cannot be had here: only the members
 * the program calls. It compiles the platform handlers; nothing here talks to a real host.
 */
package com.apple.eawt;

public class ApplicationAdapter {

	public void handleAbout(ApplicationEvent e) {
	}

	public void handleOpenFile(ApplicationEvent e) {
	}

	public void handlePreferences(ApplicationEvent e) {
	}

	public void handleQuit(ApplicationEvent e) {
	}
}
