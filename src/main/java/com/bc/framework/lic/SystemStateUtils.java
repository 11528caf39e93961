/*
 * Works out the application's licensing state on each call and stores it in ApplicationContext's
 * shared SystemStateBean. It first checks a saved TimeBean for a rolled-back clock, then records
 * the current time. It then classifies a stored license as normal, within its last 30 days, or
 * expired. Without a license, it classifies the trial as running or over. The remaining time is
 * stored as whole days, rounded up.
 */
package com.bc.framework.lic;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.beans.TimeBean;
import com.bc.framework.lic.beans.LicenseBean;
import com.bc.framework.lic.beans.SystemStateBean;
import com.bc.framework.lic.enums.SystemStateType;

import java.util.Calendar;

public class SystemStateUtils {
	/**
	 * Milliseconds per day, 86,400,000, which still fits in int arithmetic before it is widened to
	 * long.
	 */
	private static final long ONE_DAY_TIME = 24 * 60 * 60 * 1000;
	private static final TimeBean timeBean = new TimeBean();
	
	static {
		// If no saved time record loads, a fresh one is reset, saved and reloaded so that later
		// checks start from saved values.
		if(!timeBean.loadBean()){
			timeBean.reset();
			timeBean.saveBean();
			timeBean.loadBean();
		}
	}
	
	public static void checkSystemState(){
		SystemStateBean stateBean = ApplicationContext.getSystemStateBean();
		if(stateBean == null){
			stateBean = new SystemStateBean();
			ApplicationContext.setSystemStateBean(stateBean);
		}
		// A failed date check returns here, before the last-run time is overwritten, so the saved
		// time stays the one shown in the message.
		if(!timeBean.checkDate()){
			stateBean.setSystemState(SystemStateType.ALTER);
			//系统时间被篡改，请调整系统时间至应用程序上次运行的时间以后，并重启系统上次运行时间：{0}
			final String timeStr = CommonUtil.getFormatDateStr(
					timeBean.getLasttime(), "MM/dd/yyyy");
			stateBean.setMessage(ApplicationContext.getMessage("barcode.plugins.sysstate.msg.alter", timeStr));
			return;
		}
		// Saving now moves the reference time forward for the next check.
		timeBean.setLasttime(System.currentTimeMillis());
		timeBean.saveBean();
		
		long leftTime = 0;
		if(LicenseUtils.isHaveLicense()){
			final LicenseBean licenseBean = LicenseUtils.loadLicense();
			stateBean.setLicenseBean(licenseBean);
			final long regtime = licenseBean.getRegTime();
			final long nowTime = System.currentTimeMillis();
			final Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(regtime);
			calendar.add(Calendar.YEAR, LicenseUtils.fetchAuthYears(licenseBean));
			final long expiredTime = calendar.getTimeInMillis();
			// The warning window opens 30 days before expiry; for example, a license registered
			// with 1 authorized year enters REGISIT_LAST 30 days before its first anniversary.
			calendar.add(Calendar.DAY_OF_MONTH, -30);
			final long lastTime = calendar.getTimeInMillis();
			
			if(nowTime < lastTime){
				stateBean.setSystemState(SystemStateType.REGISIT_NORMAL);
			}else{
				if(nowTime < expiredTime){
					leftTime = expiredTime - nowTime;
					stateBean.setSystemState(SystemStateType.REGISIT_LAST);
				}else{
					stateBean.setSystemState(SystemStateType.REGISIT_EXPIRED);
				}
			}
			// Reached as true only for REGISIT_EXPIRED, where leftTime is 0; it then becomes the
			// trial time left if that is larger.
			if(!stateBean.isActivated()){
				leftTime = leftTime < timeBean.getLeftTime() ? 
						timeBean.getLeftTime() : leftTime;	
			}
		}else{
			leftTime = timeBean.getLeftTime();
			if(leftTime >= 0){
				stateBean.setSystemState(SystemStateType.DEMO);
			}else {
				stateBean.setSystemState(SystemStateType.DEMO_EXPIRED);
			}
		}
		
		// Rounded up, so 1 ms left shows as 1 day, and a trial 1.5 days overdue shows as -1.
		double leftDay = leftTime;
		leftDay = Math.ceil(leftDay / ONE_DAY_TIME);
		stateBean.setLeftDays((int)leftDay);
	}
	
}
