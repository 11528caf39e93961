/*
 * Runs the start-up state check against a wiped preference node, loading each start through a new
 * URLClassLoader so that its static state begins empty. Helpers call
 * SystemStateUtils.checkSystemState and read the resulting state bean by reflection. Tests that
 * need a clock history save a TimeBean first. The expired case launches the whole program on its
 * own thread and polls the window list for the activation dialog.
 */
package com.bc.framework.lic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.bc.framework.Accubarcode;
import com.bc.framework.ApplicationContext;
import com.bc.framework.beans.TimeBean;
import com.bc.framework.ui.dialog.ActivationDialog;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The state a start decides, and what it opens. Each start loads the program's classes
 * afresh, as a new process would, because the trial clock is read once per process.
 */
public class SystemStateTest {

	/**
	 * This runs both before and after every test, so each test starts with no saved settings and
	 * leaves none behind. The flush writes the removal to the backing store.
	 */
	@Before
	@After
	public void freshMachine() throws Exception {
		Preferences.userRoot().node(ApplicationContext.getPropertyNode()).removeNode();
		Preferences.userRoot().flush();
	}

	/** The program's classes loaded afresh, as a new process has them. */
	private static ClassLoader freshProgram() throws Exception {
		List<URL> urls = new ArrayList<URL>();
		for (String path : System.getProperty("java.class.path").split(File.pathSeparator)) {
			urls.add(new File(path).toURI().toURL());
		}
		// The parent is the system loader's parent, so the program's classes load from these URLs
		// rather than reusing the copies already loaded; the same class name from the two loaders
		// gives distinct types.
		return new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getSystemClassLoader().getParent());
	}

	/** Runs the start's state check in a new set of classes; gives state and days left. */
	private static String[] start() throws Exception {
		ClassLoader loader = freshProgram();
		Class.forName(SystemStateUtils.class.getName(), true, loader).getMethod("checkSystemState").invoke(null);
		// The bean is read by reflection because types from the fresh loader can't be cast to the
		// ones this test class sees.
		Object state = Class.forName(ApplicationContext.class.getName(), true, loader).getMethod("getSystemStateBean").invoke(null);
		Method days = state.getClass().getMethod("getLeftDays");
		return new String[] { state.getClass().getMethod("getSystemState").invoke(state).toString(), days.invoke(state).toString() };
	}

	@Test
	public void freshMachineIsDemoWithThirtyDays() throws Exception {
		String[] state = start();
		assertEquals("DEMO", state[0]);
		assertEquals("30", state[1]);
	}

	@Test
	public void clockTurnedBackIsAlter() throws Exception {
		TimeBean clock = new TimeBean();
		// The last run is recorded two days ahead of now, so the start sees a clock that is
		// earlier than the last recorded run.
		clock.setLasttime(System.currentTimeMillis() + 2 * 24 * 3600 * 1000L);
		clock.saveBean();
		assertEquals("ALTER", start()[0]);
	}

	@Test
	public void expiredTrialOpensActivationDialogAtStart() throws Exception {
		TimeBean clock = new TimeBean();
		// The first run is forty days ago, against the thirty days a fresh machine gets, and the
		// last run is yesterday, so the trial is over without the clock looking turned back.
		clock.setFirsttime(System.currentTimeMillis() - 40 * 24 * 3600 * 1000L);
		clock.setLasttime(System.currentTimeMillis() - 24 * 3600 * 1000L);
		clock.saveBean();
		final ClassLoader loader = freshProgram();
		final Method main = Class.forName(Accubarcode.class.getName(), true, loader).getMethod("main", String[].class);
		Thread program = new Thread() {
			public void run() {
				try {
					main.invoke(null, (Object) new String[0]);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		program.start();
		Window activation = null;
		// Polls up to 200 times at 100 ms, about 20 seconds. Class names are compared because the
		// dialog class came from the fresh loader.
		for (int i = 0; i < 200 && activation == null; i++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window.getClass().getName().equals(ActivationDialog.class.getName())) {
					activation = window;
				}
			}
		}
		assertNotNull(activation);
		// Cancel: the start goes on in demo mode
		activation.setVisible(false);
		program.join(10000);
		assertFalse(program.isAlive());
		// Disposes only the windows whose classes came from this start's loader.
		for (Window window : Window.getWindows()) {
			if (window.getClass().getClassLoader() == loader) {
				window.dispose();
			}
		}
	}
}
