package com.bc.framework.platform;

import com.apple.eawt.Application;
import com.bc.framework.macos.MacDoublClick;
import com.bc.framework.platform.handler.BarcodeAboutHandler;
import com.bc.framework.platform.handler.BarcodeHandler;
import com.bc.framework.platform.handler.BarcodePreferencesHandler;
import com.bc.framework.platform.handler.BarcodeQuitHandler;

/**
 * macOS start-up: About, Preferences and Quit of the application menu go to their own handlers;
 * the listener is left with the open-file event, which it records here.
 */
public class MacOSLoader extends AbstractLoader {

	public void init(String[] args) throws Exception {
		// The args are not used here; on macOS the file comes through the listener.
		Application application = Application.getApplication();
		// The listener gets this loader so that it can record the file of an open-file event.
		application.addApplicationListener(new BarcodeHandler(this));
		application.setAboutHandler(new BarcodeAboutHandler());
		application.setPreferencesHandler(new BarcodePreferencesHandler());
		application.setQuitHandler(new BarcodeQuitHandler());
		MacDoublClick.init();
	}
}
