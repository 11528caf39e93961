package com.bc.framework.lic.beans;

/**
 * The result of a licence check. succeed stays false unless a check sets it, so a bean with only
 * a message is a failure.
 */
public class StateBean {
	private boolean succeed = false;
	private String message = null;
	
	public boolean isSucceed() {
		return succeed;
	}
	/**
	 * Set this to true only when a check passes. Every other path keeps the failure default.
	 */
	public void setSucceed(boolean succeed) {
		this.succeed = succeed;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
