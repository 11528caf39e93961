/*
 * Checks serial and activation numbers without any storage. verification first decodes the serial
 * into a creation time, a platform letter, a renewal letter and a license length, then rebuilds
 * the serial from those parts to confirm it. Only after that does it extract a short code from the
 * activation number, match its version and edition letters to the running application, and compare
 * the code with one derived from the serial by MD5. A successful serial decode stores the creation
 * time and license length here and writes ApplicationContext.isRenewal, which findeActiveNumber
 * reads, so the serial must be checked first.
 */
package com.bc.framework.license;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.encrypt.MD5Encrypt;

/**
 * 
 * 激活码或者序列号算法 独立类
 * 
 */
public class Registration
{
	private static final int TIME_STRING_LENGTH_MIN = 11;
	private static final int FULL_ACTIVE_NUMBER_LENGTH = 28;
	private static final int VERSION_LENGTH = 6;
	private static final int VERSION_MASK = 1000;

	private static final int LICENSE_LENGTH = 3;
	private static final int PRO_PLUS_LENGTH = 1;
	private static final int RENEWL_LENGTH = 1;
	private static final int WINDOW_MAC_LENGTH = 1;

	private static final String WINDOW_MAC_MAC = "B";
	private static final String WINDOW_MAC_WINDOW = "A";
	private static final String PRO_PLUS_PRO = "E";
	private static final String PRO_PLUS_PLUS = "F";
	private static final String RENEWL_1Y = "C";
	private static final String RENEWL_3Y = "D";

	private long serialCreateDate = 0;
	private int licenseYear = 0;

	/**
	 * Returns exactly length characters. Shorter input is left-padded with '0', for example ("1f",
	 * 3) gives "01f", and longer input keeps its first length characters, for example ("abcd", 3)
	 * gives "abc". A null input yields length NUL characters.
	 */
	private String getNewString(String str, int length)
	{
		StringBuilder builder = new StringBuilder();

		builder.setLength(length);

		for (int iIndex = 0; iIndex < length; iIndex++)
		{
		}

		if (str != null)
		{
			if (length < str.length())
			{
				return str.substring(0, length);
			}
			for (int iIndex = 0; iIndex < length; iIndex++)
			{
				builder.setCharAt(iIndex, '0');
			}

			builder.append(str);
		}

		str = builder.toString();

		return str.substring(str.length() - length);
	}

	/**
	 * 序列号: 反转的HEX(TIME) + 1 WindowMac + 1 Renewal + 3 License,
	 * 与其MD5逐字交错后整体反转
	 */
	private String createSrialNumber(String timeStr, boolean isWindow, boolean isRenewl, int license)
	{
		// Reverses and uppercases the time text, then appends a platform letter, a renewal letter
		// and the license as 3 hex digits. Each character of that plain text is paired with the
		// MD5 character at the same index, and the whole result is reversed. Example: plain text
		// "AB" with hash "XY" interleaves to "AXBY", which becomes "YBXA".
		StringBuilder builder = new StringBuilder(timeStr);

		timeStr = builder.reverse().toString().toUpperCase();

		String renewStr = isRenewl ? RENEWL_1Y : RENEWL_3Y;

		String macWindowStr = isWindow ? WINDOW_MAC_WINDOW : WINDOW_MAC_MAC;

		String licenseStr = getNewString(Integer.toHexString(license), LICENSE_LENGTH);

		int tLength = timeStr.length() + RENEWL_LENGTH + WINDOW_MAC_LENGTH + LICENSE_LENGTH;

		String srialNumber = new StringBuilder(timeStr).append(macWindowStr).append(renewStr).append(licenseStr).toString();

		String md5Str = MD5Encrypt.encrypt(srialNumber).toUpperCase();

		builder = new StringBuilder();

		for (int iIndex = 0; iIndex < tLength; iIndex++)
		{
			builder.append(srialNumber.charAt(iIndex));
			builder.append(md5Str.charAt(iIndex));
		}

		srialNumber = builder.reverse().toString().toUpperCase();

		return srialNumber;
	}

	/**
	 * 由序列号的MD5生成7位短激活码
	 */
	private String createActiveNumber(String srialNumber)
	{
		if (srialNumber == null)
		{
			return null;
		}

		srialNumber = srialNumber.toUpperCase();

		String md5Str = MD5Encrypt.encrypt(srialNumber).toUpperCase();

		StringBuilder builder = new StringBuilder(md5Str);

		String md5StrNew = MD5Encrypt.encrypt(builder.reverse().toString()).toUpperCase();

		// builder already holds the reversed first hash, because reverse() changed it in place.
		// The even positions are replaced from the second hash.
		for (int iIndex = 0; iIndex < md5Str.length(); iIndex += 2)
		{
			builder.setCharAt(iIndex, md5StrNew.charAt(iIndex));
		}

		// Characters 6 to 12 give a seven-character code.
		String activeNumber = builder.toString().substring(6, 13);

		return activeNumber;
	}

	/**
	 * 验证序列号
	 */
	private boolean verificationSrialNumber(String srialNumber)
	{
		// Undoes createSrialNumber: reversing the serial and keeping even positions recovers the
		// plain text, so "YBXA" gives "AB". Its last five characters are the platform letter, the
		// renewal letter and three license digits, and the rest is the time. The time must be at
		// least 11 characters, so the serial needs at least 32. The parity test uses the trimmed
		// length, but the decoding does not trim.
		if (srialNumber == null || srialNumber.trim().length() % 2 != 0)
		{
			return false;
		}

		String specialStr = srialNumber.toUpperCase();

		StringBuilder builder = new StringBuilder(specialStr);

		specialStr = builder.reverse().toString();

		builder = new StringBuilder();

		for (int iIndex = 0; iIndex < specialStr.length(); iIndex = iIndex + 2)
		{
			builder.append(specialStr.charAt(iIndex));
		}

		String infoStr = builder.toString();

		int timeLength = TIME_STRING_LENGTH_MIN;

		timeLength = infoStr.length() - WINDOW_MAC_LENGTH - RENEWL_LENGTH - LICENSE_LENGTH;

		if (timeLength < TIME_STRING_LENGTH_MIN)
		{
			return false;
		}

		String timeStr = getNewString(infoStr, timeLength);

		String renewalStr = infoStr.substring(timeLength + WINDOW_MAC_LENGTH, timeLength + WINDOW_MAC_LENGTH + RENEWL_LENGTH);

		String windowsStr = infoStr.substring(timeLength, timeLength + WINDOW_MAC_LENGTH);

		String licenseStr = infoStr.substring(timeLength + WINDOW_MAC_LENGTH + RENEWL_LENGTH, timeLength + WINDOW_MAC_LENGTH + RENEWL_LENGTH + LICENSE_LENGTH);

		boolean isRenewal = RENEWL_1Y.equals(renewalStr);

		// Set before the platform and license checks, so a serial rejected later still changes
		// this flag.
		ApplicationContext.isRenewal = isRenewal;

		String macWindowStrCurr = ApplicationContext.isWindows ? WINDOW_MAC_WINDOW : WINDOW_MAC_MAC;

		// A serial made for the other platform is rejected.
		boolean isWindows = macWindowStrCurr.equals(windowsStr);

		if (!isWindows)
		{
			return false;
		}

		if (!CommonUtil.isInteger(licenseStr, 16))
		{
			return false;
		}

		// 序列号生成时间,时间毫秒转换16进制
		builder = new StringBuilder(timeStr);

		// Reversing undoes the reversal from createSrialNumber, giving the creation time in hex
		// milliseconds.
		timeStr = builder.reverse().toString();

		serialCreateDate = Long.parseLong(timeStr, 16);

		// 使用年度单位
		licenseYear = Integer.parseInt(licenseStr, 16);

		// 验证是否是真实序列码
		String srialNumberNew = createSrialNumber(timeStr, ApplicationContext.isWindows, isRenewal, licenseYear);

		// The serial is accepted only when a rebuild from the decoded parts reproduces it,
		// ignoring case.
		return srialNumberNew.equalsIgnoreCase(srialNumber);
	}

	/**
	 * 查找激活码
	 */
	public String findeActiveNumber(String activeNumber)
	{
		if (activeNumber == null)
		{
			return null;
		}

		if (activeNumber.indexOf("-") < 0)
		{
			return null;
		}

		activeNumber = activeNumber.substring(activeNumber.indexOf("-") + 1).toUpperCase();

		if (activeNumber.length() != FULL_ACTIVE_NUMBER_LENGTH)
		{
			return null;
		}

		StringBuilder builder = new StringBuilder();

		for (int iIndex = 0; iIndex < activeNumber.length(); iIndex = iIndex + 2)
		{
			builder.append(activeNumber.charAt(iIndex));
		}

		String specialStr = builder.toString();

		if (specialStr == null || specialStr.length() < (VERSION_LENGTH + PRO_PLUS_LENGTH))
		{
			return null;
		}

		builder = new StringBuilder();

		for (int iIndex = 0; iIndex < specialStr.length(); iIndex = iIndex + 2)
		{
			builder.append(specialStr.charAt(iIndex));
		}

		String shortActiveNumber = builder.reverse().toString();

		builder = new StringBuilder();

		for (int iIndex = specialStr.length() - 1; iIndex > 0; iIndex -= 2)
		{
			builder.append(specialStr.charAt(iIndex));
		}

		String versionStr = builder.substring(0, VERSION_LENGTH);

		String proplusStr = builder.substring(VERSION_LENGTH);

		String versionStrCurr = "";

		if (ApplicationContext.isRenewal == false)
		{
			versionStrCurr = CommonUtil.getVersion();

			if (versionStrCurr.indexOf(".") < -1)
			{
				return null;
			}

			// Version "major.minor" is encoded as major*1000+minor in hex. For example "3.5" gives
			// 3005, which is BBD, padded to 000BBD. When isRenewal is true the expected version
			// stays "", which pads to 000000.
			int vInt1 = Integer.parseInt(versionStrCurr.substring(0, versionStrCurr.indexOf("."))) * VERSION_MASK;

			int vInt2 = Integer.parseInt(versionStrCurr.substring(versionStrCurr.indexOf(".") + 1));

			versionStrCurr = Integer.toHexString(vInt1 + vInt2).toUpperCase();
		}

		versionStrCurr = getNewString(versionStrCurr, VERSION_LENGTH);

		boolean isVersion = versionStrCurr.equals(versionStr);

		String plusStrCurr = ApplicationContext.isPlus ? PRO_PLUS_PLUS : PRO_PLUS_PRO;

		boolean isProplus = plusStrCurr.equals(proplusStr);

		if (isVersion && isProplus)
		{
			return shortActiveNumber;
		}
		else
		{
			return null;
		}
	}

	/**
	 * 验证激活码
	 */
	public boolean verification(String activeNumber, String srialNumber)
	{
		// 验证序列号
		boolean isOk = verificationSrialNumber(srialNumber);

		// Order matters: the serial check sets isRenewal, which findeActiveNumber reads.
		if (!isOk)
		{
			return isOk;
		}

		// 验证激活码
		isOk = verificationShort(findeActiveNumber(activeNumber), srialNumber);

		return isOk;
	}

	/**
	 * 生产激活码在于验证S/N相关的,随后针对ActiveNumber缩略验证
	 */
	private boolean verificationShort(String shortActiveNumber, String srialNumber)
	{
		// A null here means findeActiveNumber rejected the activation number.
		if (shortActiveNumber == null || shortActiveNumber.length() == 0)
		{
			return false;
		}

		String shortActiveNumberNew = createActiveNumber(srialNumber);

		return shortActiveNumberNew.equalsIgnoreCase(shortActiveNumber);
	}

	/**
	 * Holds the value from the last serial that was fully decoded; it is kept even if a later step
	 * of that check failed.
	 */
	public long getSerialCreateDate()
	{
		return serialCreateDate;
	}

	public String getSerialCreateDateStr()
	{
		return CommonUtil.getFormatDateStr(serialCreateDate);
	}

	public int getLicenseYear()
	{
		return licenseYear;
	}
}
