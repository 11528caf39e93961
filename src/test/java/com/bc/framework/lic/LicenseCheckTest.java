/*
 * Builds a licence bean from made-up owner, serial and activation values, passes it to
 * LicenseUtils.checkLicense, and expects a refusal that carries the registration dialog's failure
 * text.
 */
package com.bc.framework.lic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bc.framework.ApplicationContext;
import com.bc.framework.lic.beans.LicenseBean;
import com.bc.framework.lic.beans.StateBean;

import org.junit.Test;

/** Activation with a serial and activation number: only the refusal can be run. */
public class LicenseCheckTest {

	@Test
	public void inventedNumbersAreRefused() {
		LicenseBean bean = new LicenseBean();
		bean.setUsername("Jane Doe");
		bean.setCompany("Example Ltd");
		bean.setSerialNum("1A2B3C4D-5E6F7A8B");
		bean.setActivationNum("12345678-9ABCDEF0-12345678");
		// The platform and edition flags are copied from ApplicationContext, so the bean carries
		// this process's values.
		bean.setWindows(ApplicationContext.isWindows);
		bean.setPlus(ApplicationContext.isPlus);
		StateBean result = LicenseUtils.checkLicense(bean);
		assertFalse(result.isSucceed());
		assertEquals(ApplicationContext.getMessage("com.bc.framework.ui.RegistrationDialog.failedmsg"), result.getMessage());
	}
}
