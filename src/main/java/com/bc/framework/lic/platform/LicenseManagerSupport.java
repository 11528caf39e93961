/*
 * Validates, loads and stores product licenses under two activation schemes, and leaves a legacy
 * source to subclasses. checkLicense tries V2 first, where the serial comes from an MD5 of
 * company, user, platform and edition and the activation number comes from the serial. If that
 * fails it tries V3, where the serial is a UUID and the activation number comes from company,
 * UUID, platform and edition. The licenseBean field is shared state: loadLicense, isHaveLicense
 * and loadOlder replace it, and the renewal and reset checks compare it with the license inside a
 * ReplaceBean. Licenses persist as DES-encrypted strings in a user preferences node chosen by
 * edition, and isHaveLicense copies a valid legacy license into that node.
 */
package com.bc.framework.lic.platform;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.encrypt.DESEncrypt;
import com.bc.framework.encrypt.MD5Encrypt;
import com.bc.framework.lic.AbstractLicenseManger;
import com.bc.framework.lic.beans.LicenseBean;
import com.bc.framework.lic.beans.ReplaceBean;
import com.bc.framework.lic.beans.StateBean;

import java.util.Date;
import java.util.UUID;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public abstract class LicenseManagerSupport extends AbstractLicenseManger {
	/**
	 * Current license, read by checkLicense(), checkRenwalNum and checkResetNum; it stays null
	 * until loadLicense, isHaveLicense or loadOlder assigns it, and loadLicense sets it back to
	 * null when reading fails.
	 */
	protected LicenseBean licenseBean = null;
	
	protected static final String USEFLAG = "activation useflag";
	/**
	 * Fallback for Preferences.get when a key is absent; the result still goes through
	 * DESEncrypt.decrypt like any stored value.
	 */
	protected static final String DEFAULT = "Read the key we have a problem";

	/**
	 * Directory below userHome where the macOS legacy license files are kept.
	 */
	protected static final String dirMac = "Library/Preferences";
	/**
	 * <code>userHome=:user.home</code> system variable: System.getProperty()
	 */
	protected static final String REG_FLAG = "reg flag";
	protected static final String userHome = System.getProperty("user.home");

	/**
	 * Preference keys for each license field, shared by the current node and the Windows legacy
	 * node.
	 */
	protected static final String USERNAME = "user name";
	protected static final String COMPANY = "company name";
	protected static final String SERIALNUMBER = "serial number";
	protected static final String ACTIVATIONNUMBER = "activation number";
	protected static final String ACTIVEDATE = "activation date";
	
	/**
	 * Words appended to base keys, so the same user and company produce different serials for each
	 * platform and edition.
	 */
	protected static final String WINDOWS = "windows";
	protected static final String MACOS = "mac";
	protected static final String PRO = "pro";
	protected static final String PROPLUS = "proplus";
	
	/**
	 * Preference node names per edition come from getStoreLocation, and file names come from the
	 * macOS legacy loader.
	 */
	protected static final String ACCUBARCODE_PRO = "accubarcode pro";
	protected static final String ACCUBARCODE_PRO_PLUS = "accubarcode pro plus";
	protected static final String ACCUBARCODE_PRO_FILENAME = "ABCInfo.txt";
	protected static final String ACCUBARCODE_PRO_PLUS_FILNAME = "ABCPlusInfo.txt";

	public LicenseManagerSupport() {

	}

	/**
	 * Fails with a message on a null bean or on a blank user, company or activation number; a
	 * blank serial is derived from user and company instead, and on success the serial used is
	 * written back into the bean.
	 */
	private StateBean checkLicenseV2(LicenseBean licenseBean) {
		StateBean stateBean = new StateBean();
		if(licenseBean == null) {
			stateBean.setMessage("Null");
			return stateBean;
		}
		String username = licenseBean.getUsername();
		String company = licenseBean.getCompany();
		String serialNum = licenseBean.getSerialNum();
		String activationNum = licenseBean.getActivationNum();
		boolean windows = licenseBean.isWindows();
		boolean plus = licenseBean.isPlus();
		if (isNullOrEmpty(username) || isNullOrEmpty(company)
				|| isNullOrEmpty(activationNum)) {
			stateBean.setMessage(ApplicationContext
					.getMessage("com.bc.framework.ui.RegistrationDialog.required"));
			return stateBean;
		}
		boolean haveSerialNum = true;
		if (isNullOrEmpty(serialNum)) {
			haveSerialNum = false;
		}
		if (!haveSerialNum) {
			serialNum = genSerialNumberV2(username, company,windows,plus);
		}
		stateBean.setSucceed(validateLicenseV2(username, company, serialNum,
				activationNum,windows,plus));

		if (!stateBean.isSucceed()) {
			stateBean.setMessage(ApplicationContext
					.getMessage("com.bc.framework.ui.RegistrationDialog.failedmsg"));

		} else {
			licenseBean.setSerialNum(serialNum);
		}
		return stateBean;
	}

	private boolean isNullOrEmpty(String input) {
		return isNullOrEmpty(input, true);
	}

	/**
	 * trim strips leading and trailing characters up to U+0020, so only null or whitespace-only
	 * input counts as empty.
	 */
	private boolean isNullOrEmpty(String input, boolean ignoreSpace) {
		if (input == null) {
			return true;
		}
		String tempInput = input.trim();
		if (ignoreSpace) {
			if (tempInput.replace((" "), "").length() == 0) {
				return true;
			}
			return false;
		} else {
			if (tempInput.length() == 0) {
				return true;
			}
			return false;
		}
	}

	/**
	 * A serial passes if it equals the derived serial or that serial chained one to 1000 times
	 * through genActivationNumberV2; the activation number must then equal the serial chained one
	 * to 1000 times, so a renewed license whose serial is the previous activation number still
	 * validates.
	 */
	private boolean validateLicenseV2(String username, String company,
			String serialNum, String activationNum,boolean windows,boolean plus) {
		boolean validSerialNum = false;
		String tempSerialNum = genSerialNumberV2(username, company,windows,plus);
		if (serialNum == null) {
			serialNum = tempSerialNum;
		}
		// All V2 comparisons ignore case.
		validSerialNum = tempSerialNum.equalsIgnoreCase(serialNum);

		String tempActivationNum = genActivationNumberV2(serialNum);
		// Fast path for an original license, whose activation is the first link of the serial's
		// chain.
		if (validSerialNum && tempActivationNum.equalsIgnoreCase(activationNum)) {
			return true;
		}

		if (!validSerialNum) {
			for (int index = 0; index < 1000; index++) {
				tempSerialNum = genActivationNumberV2(tempSerialNum);
				if (tempSerialNum.equalsIgnoreCase(serialNum)) {
					validSerialNum = true;
					break;
				}
			}
		}

		if (validSerialNum) {
			// serialNum is replaced on each pass, so the first pass repeats the fast-path
			// comparison.
			for (int index = 0; index < 1000; index++) {
				serialNum = genActivationNumberV2(serialNum);
				if (serialNum.equalsIgnoreCase(activationNum)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Order is company, user, platform word, edition word; for example "Acme Co" and "Jo" on
	 * Windows pro give "Acme CoJowindowspro", then "AcmeCoJowindowspro", then
	 * "ACMECOJOWINDOWSPRO".
	 */
	private String genBaseKeyV2(String username, String company,boolean windows,boolean plus) {
		String baseKey = company;
		baseKey += username;
		baseKey += windows?WINDOWS:MACOS;
		baseKey += plus?PROPLUS:PRO;
		baseKey = baseKey.replace(" ", "");
		return baseKey.toUpperCase();
	}

	/**
	 * The serial is the first 8 and last 8 characters of the digest string, joined by a hyphen and
	 * upper-cased.
	 */
	private String genSerialNumberV2(String username, String company,boolean windows,boolean plus) {
		String baseKey = genBaseKeyV2(username, company,windows,plus);
		String md5Value = MD5Encrypt.encrypt(baseKey);
		StringBuilder builder = new StringBuilder();
		builder.append(md5Value.substring(0, 8));
		builder.append("-");
		builder.append(md5Value.substring(md5Value.length() - 8));
		return builder.toString().toUpperCase();
	}

	/**
	 * The digest is split into quarters, reordered third, first, second, fourth (for a
	 * 32-character digest the ranges are 16-24, 0-8, 8-16, 24-32), reversed and hashed again; the
	 * result is three hyphen-joined 8-character groups.
	 */
	private String genActivationNumberV2(String serialNumber) {
		// Upper-casing first makes the result independent of input case, which matches the
		// case-insensitive comparisons.
		serialNumber = serialNumber.toUpperCase();
		String md5Str = MD5Encrypt.encrypt(serialNumber);
		int strLength = md5Str.length();
		StringBuilder builder = new StringBuilder();
		builder.append(md5Str.substring(strLength / 2, strLength / 4 * 3));
		builder.append(md5Str.substring(0, strLength / 4));
		builder.append(md5Str.substring(strLength / 4, strLength / 2));
		builder.append(md5Str.substring(strLength / 4 * 3, strLength));
		md5Str = builder.reverse().toString();
		md5Str = MD5Encrypt.encrypt(md5Str);
		String registrationNumber = md5Str.substring(0, 8) + "-"
				+ md5Str.substring(8, 16) + "-"
				+ md5Str.substring(md5Str.length() - 8, md5Str.length());
		return registrationNumber.toUpperCase();
	}

	/**
	 * Unlike V2, no user name is needed; the serial must parse as a UUID, and the activation
	 * number is compared exactly, so it must match the upper-case form that genActivationNumberV3
	 * returns.
	 */
	private StateBean checkLicenseV3(LicenseBean licenseBean) {
		StateBean stateBean = new StateBean();
		if(licenseBean == null) {
			stateBean.setMessage("Null");
			return stateBean;
		}
		String company = licenseBean.getCompany();
		String serialNum = licenseBean.getSerialNum();
		String activationNum = licenseBean.getActivationNum();
		boolean windows = licenseBean.isWindows();
		boolean plus = licenseBean.isPlus();
		
		if (isNullOrEmpty(company) || isNullOrEmpty(activationNum)) {
			stateBean.setMessage(ApplicationContext
					.getMessage("com.bc.framework.ui.RegistrationDialog.required"));
			return stateBean;
		}

		UUID uuid = null;
		try {
			uuid = UUID.fromString(serialNum);
		} catch (IllegalArgumentException ex) {
			// An unparseable serial is replaced by a fresh random UUID, and the activation number
			// is then checked against a key built from that UUID.
			uuid = UUID.randomUUID();
		}
		// The canonical upper-case UUID is what gets written back into the bean on success.
		serialNum = uuid.toString().toUpperCase();

		String tempActivationNum = genActivationNumberV3(company, windows, plus, serialNum);
		stateBean.setSucceed(tempActivationNum.equals(activationNum));

		if (!stateBean.isSucceed()) {
			stateBean.setMessage(ApplicationContext
					.getMessage("com.bc.framework.ui.RegistrationDialog.failedmsg"));

		} else {
			licenseBean.setSerialNum(serialNum);
		}
		return stateBean;
	}

	/**
	 * The activation number joins the first 8, last 8 and then characters 8 to 16 of the digest
	 * with hyphens, in that order.
	 */
	private String genActivationNumberV3(String company, boolean windows,
			boolean plus, String serialNum) {
		String baseKey = genBaseKeyV3(company,windows,plus,serialNum);
		String md5Value = MD5Encrypt.encrypt(baseKey);
		
		StringBuilder builder = new StringBuilder();
		builder.append(md5Value.substring(0, 8));
		builder.append("-");
		builder.append(md5Value.substring(md5Value.length() - 8));
		builder.append("-");
		builder.append(md5Value.substring(8, 16));
		
		return builder.toString().toUpperCase();
	}

	/**
	 * Order is company, serial, platform word, edition word, with spaces removed and the result
	 * upper-cased.
	 */
	private String genBaseKeyV3(String company, boolean windows,
			boolean plus, String serialNum) {
		String baseKey = company;
		baseKey += serialNum;
		baseKey += windows?WINDOWS:MACOS;
		baseKey += plus?PROPLUS:PRO;
		baseKey = baseKey.replace(" ", "");
		return baseKey.toUpperCase();
	}

	/**
	 * V3 is tried only when V2 fails; on final failure the generic message replaces whatever
	 * message the helpers set.
	 */
	@Override
	public StateBean checkRenwalNum(ReplaceBean replaceBean) {
		StateBean stateBean = new StateBean();
		stateBean = checkRenwalNumV2(replaceBean);
		
		if(!stateBean.isSucceed()) {
			stateBean = checkRenwalNumV3(replaceBean);
		}
		
		if (!stateBean.isSucceed()) {
			stateBean.setMessage(ApplicationContext
					.getMessage("com.bc.framework.ui.RegistrationDialog.failedmsg"));
		}
		return stateBean;
	}
	
	/**
	 * Both the current and the new license must pass V3. The renewal number must equal the last 8
	 * characters of the MD5 of the lower-cased new activation number, then today's day word, then
	 * the last 8 of the MD5 of those two parts. A renewal number therefore matches only on the
	 * local date it was built for.
	 */
	private StateBean checkRenwalNumV3(ReplaceBean replaceBean) {
		StateBean stateBean = checkLicenseV3(licenseBean);
		if (!stateBean.isSucceed()) {
			return stateBean;
		}
		stateBean = checkLicenseV3(replaceBean.getLicenseBean());
		if (!stateBean.isSucceed()) {
			return stateBean;
		}
		String renewalNum = replaceBean.getRenewalNum();
		if (isNullOrEmpty(renewalNum)) {
			// An empty message here is overwritten by checkRenwalNum.
			stateBean.setMessage("");
			return stateBean;
		}
		String activationNum = replaceBean.getLicenseBean().getActivationNum();
		String baseKey = activationNum.toLowerCase();
		String dayWord = genDayWord();
		String md5Value = MD5Encrypt.encrypt(baseKey);
		StringBuilder builder = new StringBuilder();
		builder.append(md5Value.substring(md5Value.length() - 8));
		builder.append("-");
		builder.append(dayWord);
		md5Value = MD5Encrypt.encrypt(builder.toString());
		builder.append("-");
		builder.append(md5Value.substring(md5Value.length() - 8));
		String tmpRenewalWord = builder.toString().toUpperCase();
		stateBean.setSucceed(tmpRenewalWord.equalsIgnoreCase(renewalNum));
		if (!stateBean.isSucceed()) {
			stateBean.setMessage("");
		}
		return stateBean;
	}
	
	/**
	 * Both licenses must pass V2, and checkLicenseV2 has already filled a blank serial in the new
	 * bean; the new serial must then equal the current activation number, ignoring case.
	 */
	private StateBean checkRenwalNumV2(ReplaceBean replaceBean) {
		StateBean stateBean = checkLicenseV2(licenseBean);
		if (!stateBean.isSucceed()) {
			return stateBean;
		}
		stateBean = checkLicenseV2(replaceBean.getLicenseBean());
		if (!stateBean.isSucceed()) {
			return stateBean;
		}
		stateBean
				.setSucceed(licenseBean
						.getActivationNum()
						.equalsIgnoreCase(
								replaceBean.getLicenseBean().getSerialNum()));
		if (!stateBean.isSucceed()) {
			stateBean.setMessage("");
			return stateBean;
		}
		return stateBean;
	}

	/**
	 * Both licenses may use either scheme. A normal reset compares a word built from both
	 * activation numbers and today's day word, and a forced reset uses testResetForce. On success
	 * the new license gets the current time if forced, and otherwise the current license's
	 * registration time.
	 */
	@Override
	public StateBean checkResetNum(ReplaceBean replaceBean) {
		StateBean stateBean = new StateBean();
		stateBean = checkLicense(licenseBean);
		if (!stateBean.isSucceed()) {
			stateBean.setMessage(ApplicationContext.getMessage("load.error.invalid"));
			return stateBean;
		}

		stateBean = checkLicense(replaceBean.getLicenseBean());
		if (!stateBean.isSucceed()) {
			stateBean.setMessage(ApplicationContext.getMessage("validate.activation.new"));
			return stateBean;
		}

		String resetNum = replaceBean.getResetNum();
		if (isNullOrEmpty(resetNum)) {
			stateBean.setMessage(ApplicationContext.getMessage("handler.reset.word.empty"));
			return stateBean;
		}
		if (!replaceBean.isForce()) {
			String tempResetNum = genResetWord(licenseBean.getActivationNum(),
					replaceBean.getLicenseBean().getActivationNum());
			stateBean.setSucceed(resetNum.equalsIgnoreCase(tempResetNum));
		} else {
			stateBean.setSucceed(testResetForce(resetNum));
		}

		if (!stateBean.isSucceed()) {
			stateBean.setMessage(ApplicationContext.getMessage("validate.reset.word"));

		} else {
			if (replaceBean.isForce()) {
				replaceBean.getLicenseBean().setRegTime(
						System.currentTimeMillis());
			} else {
				replaceBean.getLicenseBean().setRegTime(
						licenseBean.getRegTime());
			}
		}
		return stateBean;
	}

	/**
	 * Same layout as the V3 renewal number, but hashing the trimmed, lower-cased concatenation of
	 * the current and new activation numbers; callers compare it ignoring case.
	 */
	private String genResetWord(String currActivationNumber,
			String activationNumber) {
		currActivationNumber = currActivationNumber.trim();
		activationNumber = activationNumber.trim();
		String baseKey = currActivationNumber + activationNumber;
		baseKey = baseKey.toLowerCase();
		String dayWord = genDayWord();
		String md5Value = MD5Encrypt.encrypt(baseKey);
		StringBuilder builder = new StringBuilder();
		builder.append(md5Value.substring(md5Value.length() - 8));
		builder.append("-");
		builder.append(dayWord);
		md5Value = MD5Encrypt.encrypt(builder.toString());
		builder.append("-");
		builder.append(md5Value.substring(md5Value.length() - 8));
		return builder.toString().toUpperCase();
	}

	/**
	 * Digits of the year alternate with the digits of the reversed day of year; for a year written
	 * abcd and day 045 this gives a5b4c0d. That number is read as decimal and returned in
	 * lower-case hex. The date is taken from the default time zone.
	 */
	protected String genDayWord() {
		Date date = new Date();
		StringBuilder builder = new StringBuilder(String.format("%tY", date));
		StringBuilder julianDay = new StringBuilder(String.format("%tj", date));
		julianDay = julianDay.reverse();
		for (int i = 0; i < julianDay.length(); i++) {
			builder.insert(2 * i + 1, julianDay.charAt(i));
		}
		String baseKey = builder.toString();
		int baseKeyValue = Integer.parseInt(baseKey);
		builder.setLength(0);
		builder.append(Integer.toHexString(baseKeyValue));
		return builder.toString();
	}

	/**
	 * The key is 8 check characters followed by an expiry time in hex milliseconds. The check
	 * characters must equal characters 7 to 15 of the MD5 of the lower-cased remainder, and the
	 * expiry must lie in the future. An empty remainder or one that is not hex fails at the parse.
	 */
	protected boolean testResetForce(String key) {
		if (CommonUtil.isEmpty(key)) {
			return false;
		}
		if (key.length() < 8) {
			return false;
		}
		String left = key.substring(0, 8);
		String right = key.substring(8);
		right = right.toLowerCase();

		if (!MD5Encrypt.encrypt(right).substring(7, 15)
				.equalsIgnoreCase(left)) {
			return false;
		}

		try {
			long value = Long.parseLong(right, 16);
			long now = System.currentTimeMillis();
			if (now >= value) {
				return false;
			}
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	@Override
	public StateBean checkLicense() {
		return checkLicense(licenseBean);
	}
	
	/** Looks for a valid license, trying the V2 scheme first and then V3.
	 */
	@Override
	public StateBean checkLicense(LicenseBean licenseBean) {
		// Either successful check writes its normalized serial into the given bean; V2's failure
		// message is dropped when falling back to V3.
		StateBean stateBean = checkLicenseV2(licenseBean);
		if (!stateBean.isSucceed()) {
			stateBean = checkLicenseV3(licenseBean);
		}
		return stateBean;

	}

	/** Reads the activation date from the preferences; a plain-text value is
	 * stored back encrypted, otherwise the value is decrypted.
	 * @param pre the preferences node holding the license
	 * @return the activation date, or 0 when it can't be read
	 */
	protected long parseStrToLong(Preferences pre){
		long activationDate=0;
		try{
			// A missing key reads as "0"; that parses as plain text, so it is stored encrypted and
			// 0 is returned.
			String strTime=pre.get(ACTIVEDATE,"0");
			long longTime=0;
			try{
				longTime=Long.parseLong(strTime);
				// A plain-number date is rewritten encrypted on first read; any value that is not
				// a number is treated as already encrypted.
				pre.put(ACTIVEDATE, DESEncrypt.encrypt(strTime));
			}catch(Exception e){
				longTime=Long.parseLong(DESEncrypt.decrypt(strTime));
			}
			activationDate=longTime;
		}catch (Exception e) {
			// Any failure, including a failed decrypt, is logged and leaves the result at 0.
			ApplicationContext.getBarcodeLogger().error(e.getMessage(),e);
		}
		return activationDate;
	}
	
	/**
	 * Loads the license from the user preferences node of the current product.
	 */
	@Override
	public LicenseBean loadLicense() {
		// The field is replaced before reading. When the node does not exist, an empty bean is
		// returned rather than null; null comes back only after an exception.
		licenseBean = new LicenseBean();
		Preferences pre = Preferences.userRoot();
		try {
			String location=getStoreLocation(ApplicationContext.isPlus);
			if (pre.nodeExists(location)) {
				pre=Preferences.userRoot().node(location);
				licenseBean.setUsername(DESEncrypt.decrypt(pre.get(USERNAME, DEFAULT)));
				licenseBean.setCompany(DESEncrypt.decrypt(pre.get(COMPANY, DEFAULT)));
				licenseBean.setSerialNum(DESEncrypt.decrypt(pre.get(SERIALNUMBER, DEFAULT)));
				licenseBean.setActivationNum(DESEncrypt.decrypt(pre.get(ACTIVATIONNUMBER, DEFAULT)));
				licenseBean.setRegTime(parseStrToLong(pre));
				// Edition and platform come from ApplicationContext rather than from storage, so
				// they feed the base keys as the running program sees them.
				licenseBean.setPlus(ApplicationContext.isPlus);
				licenseBean.setWindows(ApplicationContext.isWindows);
			}
		} catch (Exception ex) {
			ApplicationContext.getBarcodeLogger().error(ex.getMessage(),ex);
			licenseBean = null;
		}
		return licenseBean;
	}

	@Override
	public void storeLicense(LicenseBean bean) {
		try {
			Preferences pre=Preferences.userRoot().node(getStoreLocation(ApplicationContext.isPlus));
			System.out.println(bean.getUsername());
			pre.put(SERIALNUMBER, DESEncrypt.encrypt(bean.getSerialNum()));
			pre.put(ACTIVATIONNUMBER, DESEncrypt.encrypt(bean.getActivationNum()));
			pre.put(COMPANY, DESEncrypt.encrypt(bean.getCompany()));
			pre.put(USERNAME, DESEncrypt.encrypt(bean.getUsername()));
			pre.put(ACTIVEDATE, DESEncrypt.encrypt(String.valueOf(bean.getRegTime())));
		} catch (Exception e) {
			e.printStackTrace();
			String msg="You doesn't have privilege to activate the program, please activate it under admin.";
			CommonUtil.error(null,msg);
		}
	}
	
	/**
	 * The node name depends only on the edition, so the platform does not change where the license
	 * is kept.
	 */
	@Override
	public String getStoreLocation(boolean plus){
		return plus?ACCUBARCODE_PRO_PLUS:ACCUBARCODE_PRO;
	}

	/* Verify there is a license.
	 * The stored license is checked first; if it is not valid, a valid
	 * legacy license is loaded and stored into the new location.
	 */
	@Override
	public boolean isHaveLicense() {
		// When the current node exists but its license fails, or loadLicense returns null, the
		// legacy license is tried; after a double failure the field holds whatever loadOlder
		// returned, possibly null.
		StateBean stateBean=new StateBean();
		String location=getStoreLocation(ApplicationContext.isPlus);
		Preferences preNew = Preferences.userRoot();
		try {
			if (preNew.nodeExists(location)) {
				this.licenseBean=(loadLicense());
				stateBean=checkLicense(this.licenseBean);
				if(!stateBean.isSucceed()) {
					// fall through to the legacy license
				}else{
					return true;
				}
			}
			this.licenseBean=loadOlder();
			stateBean=checkLicense(this.licenseBean);
			if (!stateBean.isSucceed()) {
				return false;
			} else {
				// Copying the valid legacy license into the current node lets the next run succeed
				// on the first check.
				this.storeLicense(this.licenseBean);
				return true;
			}
		} catch (BackingStoreException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns one regardless of the license passed in.
	 */
	@Override
	public int fetchAuthYears(LicenseBean licenseBean){
		return 1;
	}

	/**
	 * Subclasses return a legacy license or null; isHaveLicense runs checkLicense on whatever
	 * comes back.
	 */
	protected abstract LicenseBean loadOlder();
	
	
}
