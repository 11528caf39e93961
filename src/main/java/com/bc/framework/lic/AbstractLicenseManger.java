/*
 * Abstract contract for platform-specific license handling: checking the registration, renewal and
 * reset numbers, storing and loading license data, reporting where it is stored, and giving the
 * authorized years. LicenseUtils picks one concrete subclass by operating system and forwards
 * every call to it.
 */
package com.bc.framework.lic;

import com.bc.framework.lic.beans.LicenseBean;
import com.bc.framework.lic.beans.ReplaceBean;
import com.bc.framework.lic.beans.StateBean;

public abstract class AbstractLicenseManger {	
	
	public abstract StateBean checkLicense();
	
	public abstract StateBean checkLicense(final LicenseBean licensebean);
	
	public abstract StateBean checkRenwalNum(final ReplaceBean replaceBean);
	
	public abstract StateBean checkResetNum(final ReplaceBean replaceBean);
	
	/**
	 * 判断是否有注册信息
	 */
	public abstract boolean isHaveLicense();
	
	public abstract LicenseBean loadLicense();
	
	public abstract void storeLicense(final LicenseBean licenseBean);
	
	public abstract String getStoreLocation(final boolean displayError);

	public abstract int fetchAuthYears(LicenseBean licenseBean);
}
