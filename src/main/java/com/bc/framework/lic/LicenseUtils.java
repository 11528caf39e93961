/*
 * Static facade that forwards each license call to one lazily created platform manager. The
 * manager is chosen from ApplicationContext.isWindows on the first call and then cached, so every
 * later call reuses the same instance, including calls made by SystemStateUtils.
 */
package com.bc.framework.lic;

import com.bc.framework.ApplicationContext;
import com.bc.framework.lic.beans.LicenseBean;
import com.bc.framework.lic.beans.ReplaceBean;
import com.bc.framework.lic.beans.StateBean;
import com.bc.framework.lic.platform.MacOSLicenseManager;
import com.bc.framework.lic.platform.WindowsLicenseManger;

public class LicenseUtils {
	/**
	 * Cached manager, null until the first call to any facade method.
	 */
	private static AbstractLicenseManger licenseManager = null;		
		
	/**
	 * 加载当前注册信息
	 * @return 注册信息Bean
	 */
	public static LicenseBean loadLicense(){
		return getLicenseManager().loadLicense();
	}
	
	/**
	 * 验证当前产品注册信息是否正确
	 * @return 验证结果状态Bean
	 */
	public static StateBean checkLicense(){
		return getLicenseManager().checkLicense();
	}
	
	public static StateBean checkLicense(LicenseBean licenseBean){
		return getLicenseManager().checkLicense(licenseBean);
	}
	/**
	 * 验证当前续费信息是否正确
	 * @param replaceBean 后续序列号Bean
	 * @return 验证结果状态Bean
	 */
	public static StateBean checkRenewal(final ReplaceBean replaceBean){
		// Renewal checks map to the manager's checkRenwalNum.
		return getLicenseManager().checkRenwalNum(replaceBean);
	}
	
	/**
	 * 将注册信息Bean中的注册信息序列号存储在系统中
	 * @param licenseBean 注册信息Bean
	 * 
	 */
	public static void storeLicense(final LicenseBean licenseBean){
		getLicenseManager().storeLicense(licenseBean);
	}
	
	/**
	 * 验证系统替换系列号信息是否正确
	 * @param replaceBean 替换序列号信息Bean
	 * @return 验证结果状态Bean
	 */
	public static StateBean checkReplace(final ReplaceBean replaceBean){
		// Replacement checks map to the manager's reset-number check, checkResetNum.
		return getLicenseManager().checkResetNum(replaceBean);
	}
	
	/**
	 * 判断是否有注册信息在系统中
	 * @return 有则返回true，否则返回false
	 */
	public static boolean isHaveLicense(){
		return getLicenseManager().isHaveLicense();
	}
	
	private static AbstractLicenseManger getLicenseManager(){
		if(licenseManager == null){
			// Any platform that is not Windows gets the macOS manager, and this choice is not
			// revisited after the first call.
			if(ApplicationContext.isWindows){
				licenseManager = new WindowsLicenseManger();
			}else {
				licenseManager = new MacOSLicenseManager();
			}
		}
		return licenseManager;
	}

	/**
	 * 获取授权年限
	 */
	public static int fetchAuthYears(LicenseBean licenseBean){
		// SystemStateUtils adds this many years to the registration time to find the expiry date.
		return getLicenseManager().fetchAuthYears(licenseBean);
	}
}
