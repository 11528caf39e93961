/*
 * Plain data holder for one registration: the user and company, the registration time, the serial
 * and activation numbers, a version flag and three boolean flags. It can be cloned so that a
 * caller can hold its own copy.
 */
package com.bc.framework.lic.beans;

public class LicenseBean implements Cloneable {
	private String username;
	private String company;
	/**
	 * Registration time in epoch milliseconds; SystemStateUtils adds the authorized years to it.
	 */
	private long regTime;
	private String serialNum;
	private String activationNum;
	private String versionFlag;
	private boolean windows;
	private boolean plus;
	private boolean useFlag;
	
	public boolean isUseFlag() {
		return useFlag;
	}

	public void setUseFlag(boolean useFlag) {
		this.useFlag = useFlag;
	}

	public boolean isPlus() {
		return plus;
	}

	public void setPlus(boolean plus) {
		this.plus = plus;
	}

	public boolean isWindows() {
		return windows;
	}

	public void setWindows(boolean windows) {
		this.windows = windows;
	}

	public String getActivationNum() {
		return activationNum;
	}

	public void setActivationNum(String activationNum) {
		this.activationNum = activationNum;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public long getRegTime() {
		return regTime;
	}

	public void setRegTime(long regTime) {
		this.regTime = regTime;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	
	/**
	 * super.clone already copies every field, versionFlag and the flags included, and the
	 * assignments repeat that for five of them; strings are shared. If CloneNotSupportedException
	 * were thrown, the stack trace would be printed and null returned.
	 */
	@Override
	public LicenseBean clone(){
		LicenseBean bean = null;
		try {
			bean = (LicenseBean)super.clone();
			bean.username = this.username;
			bean.company = this.company;
			bean.serialNum = this.serialNum;
			bean.activationNum = this.activationNum;
			bean.regTime = this.regTime;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public String getVersionFlag() {
		return versionFlag;
	}

	public void setVersionFlag(String versionFlag) {
		this.versionFlag = versionFlag;
	}
}
