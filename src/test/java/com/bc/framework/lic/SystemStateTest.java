package com.bc.framework.lic;

import static org.junit.Assert.assertEquals;

import com.bc.framework.ApplicationContext;
import com.bc.framework.beans.TimeBean;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import org.junit.Before;
import org.junit.Test;

/**
 * The state a start decides (J1, J2). Each start loads the program's classes afresh, as a new
 * process would, because the trial clock is read once per process.
 */
public class SystemStateTest {

	@Before
	public void freshMachine() throws Exception {
		Preferences.userRoot().node(ApplicationContext.getPropertyNode()).removeNode();
		Preferences.userRoot().flush();
	}

	/** Runs the start's state check in a new set of classes; gives state and days left. */
	private static String[] start() throws Exception {
		List<URL> urls = new ArrayList<URL>();
		for (String path : System.getProperty("java.class.path").split(File.pathSeparator)) {
			urls.add(new File(path).toURI().toURL());
		}
		ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getSystemClassLoader().getParent());
		Class.forName(SystemStateUtils.class.getName(), true, loader).getMethod("checkSystemState").invoke(null);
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
		clock.setLasttime(System.currentTimeMillis() + 2 * 24 * 3600 * 1000L);
		clock.saveBean();
		assertEquals("ALTER", start()[0]);
	}
}
