/*
 * Holds one registration record. The text fields default to empty strings, the activation date to
 * 0 epoch milliseconds and the use flag to true. A constant flag string is the entry the managers
 * write first in the file. clear restores these defaults, and toString joins five of the fields,
 * one per line.
 */
package com.bc.framework.license;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RegInfo
{
	/**
	 * Never assigned elsewhere, so every instance returns the same value. readOlder compares this
	 * value with the first entry of the file.
	 */
	private final String regFileFlag = "AccuBarcode";
	private String username = "";
	private String companyName = "";
	private String serialNum = "";
	private String activationNum = "";

	/**
	 * Epoch milliseconds; getActivationDateStr formats it in the default time zone.
	 */
	private long activationDate = 0;
	private boolean useFlag = true;

	/**
	 * clear date,then date become unregistration
	 */
	public void clear()
	{
		username = "";
		companyName = "";
		serialNum = "";
		activationNum = "";
		activationDate = 0;
		useFlag = true;
	}

	/**
	 * get regFileFlag
	 */
	public String getRegFileFlag()
	{
		return regFileFlag;
	}

	/**
	 * set activation date
	 */
	public void setActivationDate(long activationDate)
	{
		this.activationDate = activationDate;
	}

	/**
	 * get activation date
	 */
	public long getActivationDate()
	{
		return activationDate;
	}

	public String getActivationDateStr()
	{
		// The pattern includes milliseconds. A new formatter is built on each call, so no
		// SimpleDateFormat instance is shared between calls.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss SSS");

		String timeStr = format.format(new Date(activationDate));

		return timeStr;
	}

	/**
	 * set username
	 */
	public void setUsername(String username)
	{
		this.username = username;
	}

	/**
	 * set company name
	 */
	public void setCompanyName(String companyName)
	{
		this.companyName = companyName;
	}

	/**
	 * set serial numebr
	 */
	public void setSerialNum(String serialNum)
	{
		this.serialNum = serialNum;
	}

	/**
	 * set activation number
	 */
	public void setActivationNum(String activationNum)
	{
		this.activationNum = activationNum;
	}

	public void setUseFlag(boolean useFLag)
	{
		this.useFlag = useFLag;
	}

	public boolean getUseFlag()
	{
		return useFlag;
	}

	/**
	 * get username
	 */
	public String getUsername()
	{
		return username;
	}

	/**
	 * get company name
	 */
	public String getCompanyName()
	{
		return companyName;
	}

	/**
	 * get serial number
	 */
	public String getSerialNum()
	{
		return serialNum;
	}

	/**
	 * get activation number
	 */
	public String getActivationNum()
	{
		return activationNum;
	}

	/**
	 * The use flag and the flag string are left out. Each of the five lines ends with a newline,
	 * including the last.
	 */
	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(getUsername()).append("\n");
		stringBuilder.append(getCompanyName()).append("\n");
		stringBuilder.append(getSerialNum()).append("\n");
		stringBuilder.append(getActivationNum()).append("\n");
		stringBuilder.append(getActivationDateStr()).append("\n");

		return stringBuilder.toString();
	}
}
