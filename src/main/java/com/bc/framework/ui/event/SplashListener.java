package com.bc.framework.ui.event;

import java.util.EventListener;

/** Told when the main window is about to show, so that a splash can close. */
public interface SplashListener extends EventListener {
	/**
	 * The event's source is the main window.
	 */
	void stateChange(SplashEvent e);
}
