package com.bc.framework.ui.event;

import java.util.EventObject;

/** Sent by the main window to its splash listeners; the source is the main window. */
public class SplashEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	/**
	 * The source must not be null, since EventObject throws IllegalArgumentException for null.
	 */
	public SplashEvent(Object source) {
		super(source);
	}
}
