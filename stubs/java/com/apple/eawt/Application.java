/*
 * Stand-in for the macOS host's com.apple.eawt API, which cannot be had here: only the members
 * the program calls. It compiles the platform handlers; nothing here talks to a real host.
 */
package com.apple.eawt;

/**
 * Keeps what the program registers, so that whoever plays the host can call it.
 */
public class Application {

	private static final Application application = new Application();

	private ApplicationAdapter applicationListener;
	private AboutHandler aboutHandler;
	private PreferencesHandler preferencesHandler;
	private QuitHandler quitHandler;

	public static Application getApplication() {
		return application;
	}

	public void addApplicationListener(ApplicationAdapter listener) {
		this.applicationListener = listener;
	}

	public ApplicationAdapter getApplicationListener() {
		return applicationListener;
	}

	public void setAboutHandler(AboutHandler handler) {
		this.aboutHandler = handler;
	}

	public AboutHandler getAboutHandler() {
		return aboutHandler;
	}

	public void setPreferencesHandler(PreferencesHandler handler) {
		this.preferencesHandler = handler;
	}

	public PreferencesHandler getPreferencesHandler() {
		return preferencesHandler;
	}

	public void setQuitHandler(QuitHandler handler) {
		this.quitHandler = handler;
	}

	public QuitHandler getQuitHandler() {
		return quitHandler;
	}
}
