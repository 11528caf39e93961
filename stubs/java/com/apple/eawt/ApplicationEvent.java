/*
 * Stand-in for the macOS host's com.apple.eawt API, which cannot be had here: only the members
 * the program calls. It compiles the platform handlers; nothing here talks to a real host.
 */
package com.apple.eawt;

import java.util.EventObject;

public class ApplicationEvent extends EventObject {

	private final String filename;

	public ApplicationEvent(Object source, String filename) {
		super(source);
		this.filename = filename;
	}

	public String getFilename() {
		return filename;
	}

	/**
	 * Ignored here, unlike on macOS.
	 */
	public void setHandled(boolean handled) {
	}
}
