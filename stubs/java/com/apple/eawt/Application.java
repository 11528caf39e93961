/*
 * Stand-in for the macOS host's com.apple.eawt API, which cannot be had here: only the members
 * the program calls. It compiles the platform handlers, and it stands in for the host's
 * application menu; nothing here talks to a real host.
 */
package com.apple.eawt;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Keeps what the program registers, so that whoever plays the host can call it. The first frame
 * opened with a menu bar gets the host's application menu first in that bar: About,
 * Preferences… and Quit, each calling its registered handler; an item without one is left out.
 */
public class Application {

	private static final Application application = new Application();

	private ApplicationAdapter applicationListener;
	private AboutHandler aboutHandler;
	private PreferencesHandler preferencesHandler;
	private QuitHandler quitHandler;

	private Application() {
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
			public void eventDispatched(AWTEvent event) {
				if (event.getID() != WindowEvent.WINDOW_OPENED || !(event.getSource() instanceof JFrame)) {
					return;
				}
				JMenuBar menuBar = ((JFrame) event.getSource()).getJMenuBar();
				if (menuBar == null) {
					return;
				}
				// Only the first frame with a menu bar gets it; on macOS the application menu
				// shows for every window.
				Toolkit.getDefaultToolkit().removeAWTEventListener(this);
				menuBar.add(getApplicationMenu(), 0);
				menuBar.revalidate();
			}
		}, AWTEvent.WINDOW_EVENT_MASK);
	}

	/** The host's application menu, with the items whose handlers are registered. */
	private JMenu getApplicationMenu() {
		JMenu menu = new JMenu("Application");
		if (aboutHandler != null) {
			JMenuItem about = new JMenuItem("About");
			about.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					aboutHandler.handleAbout(new AppEvent.AboutEvent());
				}
			});
			menu.add(about);
		}
		if (preferencesHandler != null) {
			JMenuItem preferences = new JMenuItem("Preferences…");
			preferences.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					preferencesHandler.handlePreferences(new AppEvent.PreferencesEvent());
				}
			});
			menu.add(preferences);
		}
		if (quitHandler != null) {
			JMenuItem quit = new JMenuItem("Quit");
			quit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					quitHandler.handleQuitRequestWith(new AppEvent.QuitEvent(), new QuitResponse());
				}
			});
			menu.add(quit);
		}
		return menu;
	}

	public static Application getApplication() {
		return application;
	}

	public void addApplicationListener(ApplicationAdapter listener) {
		// Replaces any earlier listener, whereas the macOS class keeps every listener added.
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
