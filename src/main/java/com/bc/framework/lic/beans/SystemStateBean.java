package com.bc.framework.lic.beans;

import com.bc.framework.lic.enums.SystemStateType;

/**
 * Shared result of SystemStateUtils.checkSystemState: the state, days left, the loaded license
 * and, when the clock has been rolled back, a message. The is* queries only test the state value,
 * so before any check a null state makes each of them false.
 */
public class SystemStateBean {
	private LicenseBean licenseBean;
	private SystemStateType systemState;
	/**
	 * Whole days, rounded up; negative once a trial has run out.
	 */
	private int leftDays;
	private String message = null;
	
	public int getLeftDays() {
		return leftDays;
	}
	public LicenseBean getLicenseBean() {
		return licenseBean;
	}
	public String getMessage() {
		return message;
	}
	public SystemStateType getSystemState() {
		return systemState;
	}
	/**
	 * REGISIT_NORMAL and REGISIT_LAST count as activated, but REGISIT_EXPIRED does not.
	 */
	public boolean isActivated(){
		if(systemState == SystemStateType.REGISIT_NORMAL ||
				systemState == SystemStateType.REGISIT_LAST){
			return true;
		}
		return false;
	}
	
	public boolean isActivationExpired(){
		if(systemState == SystemStateType.REGISIT_EXPIRED){
			return true;
		}
		return false;
	}
	
	public boolean isAlter(){
		if(systemState == SystemStateType.ALTER){
			return true;
		}
		return false;
	}
	
	public boolean isDemo(){
		if(systemState == SystemStateType.DEMO){
			return true;
		}
		return false;
	}
	
	public boolean isDemoExpired(){
		if(systemState == SystemStateType.DEMO_EXPIRED){
			return true;
		}
		return false;
	}
	
	/**
	 * True for all three registered states, expired included.
	 */
	public boolean isHaveActivation(){
		if(this.isActivated() || this.isActivationExpired()){
			return true;
		}
		return false;
	}
	
	/**
	 * Only the final 30-day window before expiry asks for renewal.
	 */
	public boolean isNeedShowingRenewal(){
		if(systemState == SystemStateType.REGISIT_LAST){
			return true;
		}
		return false;
	}
	public void setLeftDays(int leftDays) {
		this.leftDays = leftDays;
	}
	
	public void setLicenseBean(LicenseBean licenseBean) {
		this.licenseBean = licenseBean;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	public void setSystemState(SystemStateType systemState) {
		this.systemState = systemState;
	}
	
	
}
