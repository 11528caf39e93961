/*
 * Input for a renewal or reset-number check: the license it applies to, the reset or renewal
 * number, activation and last-run dates, and a force flag. LicenseUtils.checkRenewal and
 * checkReplace pass it on to the platform manager.
 */
package com.bc.framework.lic.beans;

public class ReplaceBean implements Cloneable {
	private LicenseBean licenseBean;
	private String resetNum;
	private String renewalNum;
	private long activeDate;
	private long lastRunDate;
	
	private boolean force;
	
	/**
	 * activeDate and lastRunDate keep their default of 0.
	 */
	public ReplaceBean(){
		this.licenseBean = null;
		this.resetNum = null;
		this.renewalNum = null;
		this.force = false;
	}
	
	public long getActiveDate() {
		return activeDate;
	}

	public void setActiveDate(long activeDate) {
		this.activeDate = activeDate;
	}

	public long getLastRunDate() {
		return lastRunDate;
	}

	public void setLastRunDate(long lastRunDate) {
		this.lastRunDate = lastRunDate;
	}

	public boolean isForce() {
		return force;
	}

	public void setForce(boolean force) {
		this.force = force;
	}

	public void setLicenseBean(final LicenseBean licenseBean) {
		this.licenseBean = licenseBean;
	}

	public LicenseBean getLicenseBean() {
		return licenseBean;
	}

	/**
	 * @return the resetNum
	 */
	public String getResetNum() {
		return resetNum;
	}

	/**
	 * @param resetKey the resetNum to set
	 */
	public void setResetNum(String resetKey) {
		this.resetNum = resetKey;
	}
	
	/**
	 * super.clone copies all fields first. When a license is present, it is cloned as well, so the
	 * copy holds its own LicenseBean. Without a license, the field stays null and the other fields
	 * keep their shallow copies.
	 */
	@Override
	public ReplaceBean clone(){
		ReplaceBean bean = null;
		try {
			bean = (ReplaceBean)super.clone();
			if(this.licenseBean != null){
				bean.licenseBean = this.licenseBean.clone();
				bean.resetNum = this.resetNum;
				bean.renewalNum = this.renewalNum;
				bean.force = this.force;
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public String getRenewalNum() {
		return renewalNum;
	}

	public void setRenewalNum(String renewalNum) {
		this.renewalNum = renewalNum;
	}
}
