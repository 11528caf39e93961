package com.bc.framework.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.apple.eawt.AppEvent;
import com.apple.eawt.Application;
import com.apple.eawt.ApplicationEvent;
import com.bc.framework.ApplicationContext;
import com.bc.framework.lic.SystemStateUtils;
import com.bc.framework.ui.dialog.AboutDialog;
import com.bc.framework.ui.dialog.PreferencesDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The macOS application menu and open-file event, with the test as the host. */
public class MacOSLoaderTest {

	@Test
	public void hostReachesAboutPreferencesAndOpenFile() throws Exception {
		SystemStateUtils.checkSystemState();
		MacOSLoader loader = new MacOSLoader();
		loader.init(new String[0]);
		final Application host = Application.getApplication();

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				host.getAboutHandler().handleAbout(new AppEvent.AboutEvent());
			}
		});
		assertNotNull(close(AboutDialog.class));

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				host.getPreferencesHandler().handlePreferences(new AppEvent.PreferencesEvent());
			}
		});
		Window preferences = close(PreferencesDialog.class);
		// in demo the update controls stay disabled on this path too
		JCheckBox autoUpdate = find(preferences, ApplicationContext.getMessage("preference.update.auto.title"));
		assertFalse(autoUpdate.isEnabled());

		host.getApplicationListener().handleOpenFile(new ApplicationEvent(host, "label.eps"));
		assertEquals(new File("label.eps"), loader.getOpendFile());
	}

	/** Waits for a shown window of the type, then closes it. */
	private static Window close(Class<?> type) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) {
					window.dispose();
					return window;
				}
			}
			Thread.sleep(100);
		}
		return null;
	}

	private static JCheckBox find(Container container, String text) {
		for (Component component : container.getComponents()) {
			if (component instanceof JCheckBox && text.equals(((JCheckBox) component).getText())) {
				return (JCheckBox) component;
			}
			if (component instanceof Container) {
				JCheckBox found = find((Container) component, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
