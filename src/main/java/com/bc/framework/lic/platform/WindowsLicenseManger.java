/*
 * Reads a legacy license from an edition-named node under the system preferences root, decrypting
 * each field. The date goes through parseStrToLong, which may rewrite it encrypted. The bean is
 * returned without validation, and isHaveLicense checks it.
 */
package com.bc.framework.lic.platform;

import com.bc.framework.ApplicationContext;
import com.bc.framework.encrypt.DESEncrypt;
import com.bc.framework.lic.beans.LicenseBean;

import java.util.prefs.Preferences;

public class WindowsLicenseManger extends LicenseManagerSupport {

	public WindowsLicenseManger() {
		super();
	}

	/*
	 * Reads a legacy license from the top level of the system preferences.
	 */
	@Override
	protected LicenseBean loadOlder() {
		// The shared field is replaced even when null is returned because the node is missing.
		licenseBean = new LicenseBean();
		Preferences pre = Preferences.systemRoot();
		String location = getStoreLocation(ApplicationContext.isPlus);
		try {
			if (!pre.nodeExists(location)) {
				return null;
			}
			pre=pre.node("/"+location);
			licenseBean.setVersionFlag(DESEncrypt.decrypt(pre.get(REG_FLAG,DEFAULT)));
			licenseBean.setUsername(DESEncrypt.decrypt(pre.get(USERNAME,DEFAULT)));
			licenseBean.setCompany(DESEncrypt.decrypt(pre.get(COMPANY,DEFAULT)));
			licenseBean.setSerialNum(DESEncrypt.decrypt(pre.get(SERIALNUMBER,DEFAULT)));
			licenseBean.setActivationNum(DESEncrypt.decrypt(pre.get(ACTIVATIONNUMBER,DEFAULT)));
			long activationDate=parseStrToLong(pre);
			licenseBean.setRegTime(activationDate);
			// A missing use flag defaults to true.
			licenseBean.setUseFlag(pre.getBoolean(USEFLAG, true));
			licenseBean.setPlus(ApplicationContext.isPlus);
			licenseBean.setWindows(ApplicationContext.isWindows);
		} catch (Exception ex) {
			// After an exception the partly filled bean is still returned, not null, and the
			// caller's checkLicense decides on it.
			ApplicationContext.getBarcodeLogger().error(ex.getMessage(),ex);
		}
		return licenseBean;
	}

}
