/*
 * Reads a legacy license from an edition-specific file in the user's Library/Preferences
 * directory. The file holds DES-encrypted UTF strings in a fixed order, followed by a boolean use
 * flag. The bean is returned only if LicenseUtils.checkLicense accepts it, and null is returned
 * otherwise.
 */
package com.bc.framework.lic.platform;

import com.bc.framework.ApplicationContext;
import com.bc.framework.encrypt.DESEncrypt;
import com.bc.framework.lic.LicenseUtils;
import com.bc.framework.lic.beans.LicenseBean;

import java.io.File;
import java.io.RandomAccessFile;

public class MacOSLicenseManager extends LicenseManagerSupport {

	@Override
	protected LicenseBean loadOlder() {
		// The shared field is assigned here even when null is returned later.
		licenseBean = new LicenseBean();
		String location=ApplicationContext.isPlus?ACCUBARCODE_PRO_PLUS_FILNAME:ACCUBARCODE_PRO_FILENAME;
		File file = new File(new File(userHome, dirMac),location);
		System.out.println(file.canRead());
		if (file.exists() && file.canRead()) {
			RandomAccessFile randomAccessFile = null;
			try {
      			randomAccessFile = new RandomAccessFile(file, "r");
       			// The first record is read and printed but not stored; reading it keeps the later
       			// reads aligned with user, company, serial, activation, date and use flag.
       			System.out.println(DESEncrypt.decrypt(randomAccessFile.readUTF()));
				licenseBean.setUsername(DESEncrypt.decrypt(randomAccessFile
						.readUTF()));
				licenseBean.setCompany(DESEncrypt.decrypt(randomAccessFile
						.readUTF()));
				licenseBean.setSerialNum(DESEncrypt.decrypt(randomAccessFile
						.readUTF()));
				licenseBean.setActivationNum(DESEncrypt.decrypt(randomAccessFile
						.readUTF()));
				licenseBean.setRegTime(Long.parseLong(DESEncrypt.decrypt(randomAccessFile.readUTF())));
				licenseBean.setUseFlag(randomAccessFile.readBoolean());
				licenseBean.setPlus(ApplicationContext.isPlus);
				licenseBean.setWindows(ApplicationContext.isWindows);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (randomAccessFile != null) {
					try {
						randomAccessFile.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if(!LicenseUtils.checkLicense(licenseBean).isSucceed()) {
				return null;
			}
			return licenseBean;
		} else {
			return null;
		}
	}
}
