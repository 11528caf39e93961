/*
 * Acts as the macOS host for MacOSLoader. After init, the test fetches the handlers the loader set
 * on com.apple.eawt.Application and fires about, preferences, open-file and quit events at them.
 * The quit test builds a session in a main window and blocks System.exit so the quit handler can
 * run to its end. It then opens a second main window and checks that the selection and data came
 * back.
 */
package com.bc.framework.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.apple.eawt.AppEvent;
import com.apple.eawt.Application;
import com.apple.eawt.ApplicationEvent;
import com.apple.eawt.QuitResponse;
import com.bc.framework.ApplicationContext;
import com.bc.framework.lic.SystemStateUtils;
import com.bc.framework.ui.MainWindow;
import com.bc.framework.ui.dialog.AboutDialog;
import com.bc.framework.ui.dialog.PreferencesDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.security.Permission;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/** The macOS application menu, open-file event and quit, with the test as the host. */
public class MacOSLoaderTest {

	@Test
	public void hostReachesAboutPreferencesAndOpenFile() throws Exception {
		// The state check runs before init, so the loader and the dialogs it opens see a decided
		// system state.
		SystemStateUtils.checkSystemState();
		MacOSLoader loader = new MacOSLoader();
		loader.init(new String[0]);
		final Application host = Application.getApplication();

		// invokeLater is used rather than invokeAndWait because a modal dialog would block until
		// closed; the test thread polls for the dialog instead.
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

		// The event carries a bare name, and the assert expects the loader to keep it as a
		// relative File built from that name.
		host.getApplicationListener().handleOpenFile(new ApplicationEvent(host, "label.eps"));
		assertEquals(new File("label.eps"), loader.getOpendFile());
	}

	@Test
	public void hostQuitKeepsTheSessionForTheNextStart() throws Exception {
		// no session of an earlier run
		Preferences.userRoot().node(ApplicationContext.getPropertyNode()).removeNode();
		// initBeans reloads the beans from the now empty node before the state check reads them.
		ApplicationContext.initBeans();
		SystemStateUtils.checkSystemState();
		new MacOSLoader().init(new String[0]);
		final TreePath[] path = new TreePath[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				MainWindow window = new MainWindow();
				window.showWindow();
				// Retail > EAN-13 > EAN-13
				DefaultMutableTreeNode root = (DefaultMutableTreeNode) window.getBarcodeTree().getModel().getRoot();
				path[0] = new TreePath(((DefaultMutableTreeNode) root.getFirstLeaf()).getPath());
				window.getBarcodeTree().setSelectionPath(path[0]);
				window.getBarcodePlugin().getJftfMainData().setText("590123412345");
			}
		});
		SecurityManager old = System.getSecurityManager();
		// NoExit allows every other permission, so only the exit at the end of the quit throws.
		// The SecurityException shows the quit got that far.
		System.setSecurityManager(new NoExit());
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					try {
						Application.getApplication().getQuitHandler().handleQuitRequestWith(new AppEvent.QuitEvent(),
								new QuitResponse());
						// This is reached only if the handler returns without calling System.exit.
						fail("the quit did not end the program");
					} catch (SecurityException expected) {
					}
				}
			});
		} finally {
			// The old manager is restored in finally, so a failed quit doesn't leave exits blocked
			// for other tests.
			System.setSecurityManager(old);
		}

		final MainWindow[] next = new MainWindow[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				next[0] = new MainWindow();
				next[0].showWindow();
				next[0].openEpsFile();
			}
		});
		// This empty task runs after anything that openEpsFile posted, so the restored state is in
		// place before the asserts.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		// String.valueOf turns a null selection into the text "null", which fails the compare
		// instead of throwing.
		assertEquals(path[0].toString(), String.valueOf(next[0].getSelectionPath()));
		assertEquals("590123412345", next[0].getBarcodePlugin().getJftfMainData().getText());
		next[0].dispose();
	}

	/** Lets everything but System.exit. */
	static class NoExit extends SecurityManager {
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}
	}

	/** Waits for a shown window of the type, then closes it. */
	private static Window close(Class<?> type) throws InterruptedException {
		// Makes up to 100 tries at 100 ms each. Returns the first showing window of the type after
		// disposing it, or null if none shows.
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

	/**
	 * Depth-first search of all descendants for a JCheckBox whose text equals the given text.
	 * Returns null when nothing matches.
	 */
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
