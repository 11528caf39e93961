package com.bc.framework;

import static org.junit.Assert.assertFalse;

import com.bc.framework.lic.beans.LicenseBean;

import org.junit.Test;

/**
 * The duplicate-licence check with two instances on this machine: the second finds the port
 * taken and waits; each stops quietly when its own window closes.
 */
public class UDPCheckerTest {

	@Test
	public void shutdownSelfStopsBothQuietly() throws Exception {
		// Set before either checker is built, so both instances use the loopback address and only
		// this machine takes part.
		System.setProperty("udp.broadcast.address", "127.0.0.1");
		LicenseBean licence = new LicenseBean();
		licence.setActivationNum("12345678-9ABCDEF0-12345678");
		UDPChecker first = new UDPChecker(licence);
		Thread firstThread = new Thread(first);
		firstThread.start();
		// Gives the first checker time to take the port, so the second finds it taken and waits.
		Thread.sleep(500);
		UDPChecker second = new UDPChecker(licence);
		Thread secondThread = new Thread(second);
		secondThread.start();

		second.shutdownSelf();
		first.shutdownSelf();
		// The joins have a limit, so a checker that ignores shutdownSelf fails the asserts instead
		// of hanging the run.
		firstThread.join(5000);
		secondThread.join(5000);
		assertFalse(firstThread.isAlive());
		assertFalse(secondThread.isAlive());
	}
}
