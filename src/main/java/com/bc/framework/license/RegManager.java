/*
 * Shared base for registration storage: subclasses read, write and remove a record, while this
 * class checks records and builds the file paths. checkRegInfo hands the check to Registration
 * and, on success, copies its creation date and license length into fields read back through
 * getSerialCreateDate and getLicenseLast. checkRegOlder instead regenerates MD5-based numbers from
 * company, user and product information, and sets those fields itself once its inputs are
 * non-empty. The fields therefore hold whatever the last check that set them put there.
 */
package com.bc.framework.license;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.encrypt.DESEncrypt;
import com.bc.framework.encrypt.MD5Encrypt;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.prefs.Preferences;

/**
 * the class is authorization management,contain related function
 */
public abstract class RegManager
{
	/**
	 * Keys and a fallback message for a Preferences store; ACTIVATION_DATE is read and rewritten
	 * by parseStrToLong(Preferences).
	 */
	protected static final String COMPANY_NAME = "company name";
	protected static final String SERIAL_NUMBER = "serial number";
	protected static final String ACTIVATION_NUMBER = "activation number";
	protected static final String USER_NAME = "user name";
	protected static final String ACTIVATION_DATE = "activation date";
	protected static final String ACTIVATION_USEFLAG = "activation useflag";
	protected static final String REG_FLAG = "reg flag";
	protected static final String DEFAULT = "Read the key we have a problem";

	/**
	 * Starts with a slash, so getRNFileName gives an absolute path, and getNewRNFileName appends
	 * the same path to the home directory.
	 */
	protected static final String dirMac = "/Library/Preferences/";

	protected static final String userHome = System.getProperty("user.home");

	/* these parameter are found when activation */
	private long serialCreateDate = 0;
	private int licenseLast = 0;
	/**
	 * A single instance shared by all checks, whose parsed values are overwritten on each
	 * verification.
	 */
	protected Registration registration = new Registration();

	/**
	 * read register inforamtion
	 */
	public abstract RegInfo readOlder();

	public abstract RegInfo readOldest();

	public abstract RegInfo readRegInfo();

	public abstract void removeRegInfo();

	/**
	 * reverse string, return: invert string
	 */
	public String reverseString(String s)
	{
		StringBuffer stringBuffer = new StringBuffer(s);

		return stringBuffer.reverse().toString();
	}

	public abstract void saveOlder(RegInfo regInfo);

	/**
	 * save the string encoding registration information
	 */
	public abstract void saveRegInfo(RegInfo regInfo);

	/**
	 * check activation information,return fasle if incomplete information
	 * collect the date
	 */
	public boolean checkRegInfo(RegInfo regInfo)
	{
		// A record is valid only when Registration.verification accepts both the serial and the
		// activation number. The creation date and license length are copied only then, so a
		// failed check keeps the previous values.
		if (regInfo == null)
		{
			return false;
		}

		boolean isOk = false;

		isOk = registration.verification(regInfo.getActivationNum(), regInfo.getSerialNum());

		if (isOk == false)
		{
			return isOk;
		}
		else
		{
			serialCreateDate = registration.getSerialCreateDate();
			licenseLast = registration.getLicenseYear();
			return true;
		}
	}

	/**
	 * check activation information,return fasle if incomplete information
	 * collect the date
	 */
	public boolean checkRegOlder(RegInfo regInfo)
	{
		if (regInfo == null)
			return false;

		// Any empty user name, company or activation number rejects the record before any hashing.
		if (regInfo.getUsername().equals("") || regInfo.getCompanyName().equals("") || regInfo.getActivationNum().equals(""))
		{
			return false;
		}

		String serialNum = generateRandomSerialNumber(regInfo.getCompanyName(), regInfo.getUsername(), ApplicationContext.getProductInformation());
		String activationNum = generateRegistationNumber(serialNum);

		// These fields are set before the outcome is known, and the license length is fixed at 1
		// for this format.
		serialCreateDate = regInfo.getActivationDate();
		licenseLast = 1;
		/**
		 * The method came from older version,to check the older version
		 */
		boolean isValidate = serialNum.equalsIgnoreCase(regInfo.getSerialNum());

		// Each round hashes the current candidate c into an activation number. It accepts when
		// that equals the stored activation number and the stored serial has matched the derived
		// serial or any earlier candidate. Otherwise the activation number becomes the next
		// candidate, for up to 400 rounds. Example: a stored serial equal to the derived serial s,
		// with stored activation g(g(s)), fails in round 0 and matches in round 1. The stored
		// serial is then replaced by g(s).
		for (int iIndex = 0; iIndex < 400; iIndex++)
		{
			isValidate = isValidate || serialNum.equalsIgnoreCase(regInfo.getSerialNum());
			activationNum = generateRegistationNumber(serialNum);

			if (activationNum.equalsIgnoreCase(regInfo.getActivationNum()) && isValidate)
			{
				regInfo.setSerialNum(serialNum);

				return isValidate;
			}
			serialNum = activationNum;
		}

		return false;
	}

	/**
	 * generate random serial number, return: serial number
	 */
	public String generateRandomSerialNumber(String companyName, String personnelName, String productInformation)
	{
		// Returns "" if any part is empty. Spaces are removed and the text is uppercased before
		// hashing, so "A b" and "ab" give the same serial.
		if (companyName.equals("") || personnelName.equals("") || productInformation.equals(""))
		{
			return "";
		}

		// get union string of String
		// information,such as company information,application
		// information,producl information

		String str = companyName + personnelName + productInformation;
		str = str.replaceAll(" ", "");
		String serialNum = MD5Encrypt.encrypt(str.toUpperCase());
		// Keeps the first and last eight characters of the hash, joined by a hyphen, and
		// uppercases the result.
		serialNum = new StringBuilder(serialNum.substring(0, 8)).append("-").append(serialNum.substring(serialNum.length() - 8, serialNum.length())).toString();

		return serialNum.toUpperCase();
	}

	/**
	 * generate registration number, return: registration number
	 */
	public String generateRegistationNumber(String str)
	{
		// A null or empty input returns null rather than a number.
		if (str == null || str.length() == 0)
		{
			return null;
		}

		String md5Str = MD5Encrypt.encrypt(str);
		int strLength = md5Str.length();
		// Splits the hash into quarters by integer division and reorders them as third, first,
		// second, fourth. It then reverses the text and hashes it again. The result joins the
		// first eight characters, characters 8 to 15 and the last eight, separated by hyphens.
		String s1 = md5Str.substring(0, strLength / 4);
		String s2 = md5Str.substring(strLength / 4, strLength / 2);
		String s3 = md5Str.substring(strLength / 2, strLength / 4 * 3);
		String s4 = md5Str.substring(strLength / 4 * 3, strLength);
		md5Str = new StringBuilder(s3).append(s1).append(s2).append(s4).toString();
		md5Str = reverseString(md5Str);
		md5Str = MD5Encrypt.encrypt(md5Str);
		String registrationNumber = null;
		registrationNumber = new StringBuilder(md5Str.substring(0, 8)).append("-").append(md5Str.substring(8, 16)).append("-").append(md5Str.substring(md5Str.length() - 8, md5Str.length())).toString();

		return registrationNumber.toUpperCase();
	}

	/**
	 * return: the newst registration file name
	 */
	protected String getNewRNFileName()
	{
		// Because getRNFileName returns "" when ApplicationContext.isWindows is true, this then
		// yields only the home directory path.
		String fileName = getRNFileName();

		return new StringBuilder(userHome).append(fileName).toString();
	}

	/**
	 * The file name depends on isPlus and is set only when ApplicationContext.isWindows is false.
	 */
	protected String getRNFileName()
	{
		String fileName = "";
		// get name of new registration file
		if (ApplicationContext.isWindows == false)
		{
			if (ApplicationContext.isPlus == false)
				fileName = dirMac + "ABCInfo.txt";
			else
				fileName = dirMac + "ABCPlusInfo.txt";
		}

		return fileName;
	}

	/**
	 * Appends " plus" to the node name when isPlus is set.
	 */
	protected String getWinRNNode()
	{
		String node = ("accubarcode pro");

		if (ApplicationContext.isPlus == true)
		{
			node = new StringBuilder(node).append(" plus").toString();
		}

		return node;
	}

	/**
	 * check whether is had record file. return: flag of the whether is had
	 * record file
	 */
	protected boolean isHaveActivationFile()
	{
		// Checks the absolute path without the home prefix.
		File compareFileName = new File(getRNFileName());

		if (!compareFileName.exists())
		{
			return false;
		}

		return true;
	}

	/**
	 * Missing values default to "0". A plain number is parsed and then written back encrypted, so
	 * later reads take the decrypt branch. A value that is not a number is decrypted and then
	 * parsed. Example: a stored "1500" returns 1500 and leaves the store holding its encrypted
	 * form. Any other failure is logged and returns 0.
	 */
	protected long parseStrToLong(Preferences pre)
	{
		long activationDate = 0;
		try
		{
			String strTime = pre.get(ACTIVATION_DATE, "0");
			long longTime = 0;
			try
			{
				longTime = Long.parseLong(strTime);

				pre.put(ACTIVATION_DATE, DESEncrypt.encrypt(strTime));
			}
			catch (Exception e)
			{
				longTime = Long.parseLong(DESEncrypt.decrypt(strTime));
			}
			activationDate = longTime;
		}
		catch (Exception e)
		{
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		}
		return activationDate;
	}

	/**
	 * translate the older format activation information
	 */
	protected long parseStrToLong(String str)
	{
		// Tries the yyyy/MM/dd pattern first, then a raw long; if both fail the result is 0.
		SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd");

		long longTime = 0;

		try
		{
			longTime = ft.parse(str).getTime();
		}
		catch (Exception e)
		{
			try
			{
				longTime = Long.parseLong(str);
			}
			catch (Exception e1)
			{
			}
		}

		return longTime;
	}

	public abstract boolean isHaveRegInfo();

	/**
	 * Holds the value from the last check that set it.
	 */
	public long getSerialCreateDate()
	{
		return serialCreateDate;
	}

	public String getSerialCreateDateStr()
	{
		return CommonUtil.getFormatDateStr(serialCreateDate);
	}

	public int getLicenseLast()
	{
		return licenseLast;
	}
}
