/*
 * Holds registration data (activation time, user name, company, serial number and activation
 * number) and keeps it in a per-user Preferences node. Each value is stored as DESEncrypt.encrypt
 * output under keys "value 1" to "value 5" of a "version 2" child node. saveBean writes the five
 * values and flushes them. loadBean requires keys 1 to 4 to exist before it decodes anything, and
 * then derives timeleft from the activation time. removeBean drops the whole child node, and
 * isHaveRegInfo runs the same existence checks as loadBean without decoding. The other fields live
 * only in memory and move between instances through copyBean.
 */
package com.bc.framework.beans;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.encrypt.DESEncrypt;

import java.util.prefs.Preferences;

public class RegisterBean extends BaseBean
{
	public final String DEFAULT_REG_FLAG = "AccuBarcode";
	
	private boolean licTypeRenewal;
	private boolean proTypePlus;
	private boolean plaTypeWindows;
	/**
	 * reset sets genTime and fstTime to the construction time; saveBean does not write them and
	 * loadBean does not read them, so they carry over only through copyBean.
	 */
	private long genTime;
	private long fstTime;
	/**
	 * actTime is an epoch time in milliseconds and is the only time persisted, as "value 1".
	 */
	private long actTime;
	private String username;
	private String company;
	private String activationNum;
	private String serialNum;
	private boolean regSucceed;
	private boolean renewalEnabled;
	/**
	 * timeleft is computed only in loadBean; reset does not touch it, so it stays 0 until a load
	 * succeeds.
	 */
	private long timeleft;
	private long subDate;
	
	public RegisterBean()
	{
		reset();
	}
	
	/**
	 * @return the activationNum
	 */
	public String getActivationNum()
	{
		return activationNum;
	}

	/**
	 * @return the actTime
	 */
	public long getActTime()
	{
		return actTime;
	}

	/**
	 * Returns false for null; otherwise it copies the fields set below and returns true, leaving
	 * regSucceed, renewalEnabled, timeleft and subDate as they were.
	 */
	public boolean copyBean(RegisterBean bean)
	{
		if (bean == null)
			return false;
		setActivationNum(bean.getActivationNum());
		setActTime(bean.getActTime());
		setFstTime(bean.getFstTime());
		setGenTime(bean.getGenTime());
		setLicTypeRenewal(bean.isLicTypeRenewal());
		setPlaTypeWindows(bean.isPlaTypeWindows());
		setProTypePlus(bean.isProTypePlus());
		setSerialNum(bean.getSerialNum());
		setUsername(bean.getUsername());
		setCompany(bean.getCompany());
		return true;
	}

	/**
	 * @return the actTime formatted as yyyy/MM/dd
	 */
	public String getActTimeFormat()
	{
		return CommonUtil.getFormatDateStr(getActTime(), "yyyy/MM/dd");
	}

	/**
	 * @return the username
	 */
	public String getUsername()
	{
		return username;
	}

	/**
	 * @return the fstTime
	 */
	public long getFstTime()
	{
		return fstTime;
	}

	/**
	 * @return the genTime
	 */
	public long getGenTime()
	{
		return genTime;
	}

	/**
	 * @return the licTypeRenewal
	 */
	public boolean isLicTypeRenewal()
	{
		return licTypeRenewal;
	}

	/**
	 * @return the serialNum
	 */
	public String getSerialNum()
	{
		return serialNum;
	}

	public long getSubDate()
	{
		return subDate;
	}

	/**
	 * Returns true only when the property node, its KEY_REGISTER_BEAN_NODE_PATH child, the
	 * "version 2" grandchild and keys "value 1" to "value 4" all exist. "value 5" is not required,
	 * and any exception from the lookups gives false without logging.
	 */
	public boolean isHaveRegInfo()
	{
		try
		{
			Preferences preferences = Preferences.userRoot().node(ApplicationContext.getPropertyNode());
			// nodeExists is checked before node() at each level because node() creates a missing
			// node, which would turn a read-only check into a write.
			if (!preferences.nodeExists(KEY_REGISTER_BEAN_NODE_PATH))
			{
				return false;
			}

			preferences = preferences.node(KEY_REGISTER_BEAN_NODE_PATH);
			if (!preferences.nodeExists("version 2"))
			{
				return false;
			}

			preferences = preferences.node("version 2");
			String[] keys = preferences.keys();
			if (!CommonUtil.inArray("value 2", keys)
					|| !CommonUtil.inArray("value 3", keys)
					|| !CommonUtil.inArray("value 4", keys)
					|| !CommonUtil.inArray("value 1", keys))
			{
				return false;
			}

		} catch (Exception e)
		{
			return false;
		}
		return true;
	}

	/**
	 * @return the plaTypeWindows
	 */
	public boolean isPlaTypeWindows()
	{
		return plaTypeWindows;
	}
	
	/**
	 * @return the proTypePlus
	 */
	public boolean isProTypePlus()
	{
		return proTypePlus;
	}

	/**
	 * @return the regSucceed
	 */
	public boolean isRegSucceed()
	{
		return regSucceed;
	}

	@Override
	public boolean loadBean()
	{
		try
		{
			Preferences preferences = Preferences.userRoot().node(ApplicationContext.getPropertyNode());
			// Returns false when any level or any of keys 1 to 4 is missing. Because those keys
			// are checked first, their get defaults are not reached in practice; only "value 5"
			// (company) can fall back, to the decryption of DESEncrypt.encrypt("").
			if (!preferences.nodeExists(KEY_REGISTER_BEAN_NODE_PATH))
			{
				return false;
			}

			preferences = preferences.node(KEY_REGISTER_BEAN_NODE_PATH);
			if (!preferences.nodeExists("version 2"))
			{
				return false;
			}

			preferences = preferences.node("version 2");
			String[] keys = preferences.keys();
			if (!CommonUtil.inArray("value 1", keys)
					|| !CommonUtil.inArray("value 2", keys)
					|| !CommonUtil.inArray("value 3", keys)
					|| !CommonUtil.inArray("value 4", keys))
			{
				return false;
			}

			// A stored "value 1" that does not decrypt to a parseable long throws
			// NumberFormatException, which the catch logs and turns into false.
			setActTime(
					Long.parseLong(
							DESEncrypt.decrypt(
									preferences.get(
											"value 1",
											DESEncrypt.encrypt(
													Long.toString(
															System.currentTimeMillis()
													)
											)
									)
							)
					)
			);
			setUsername(DESEncrypt.decrypt(preferences.get("value 2", DESEncrypt.encrypt(""))));
			setCompany(DESEncrypt.decrypt(preferences.get("value 5", DESEncrypt.encrypt(""))));
			setSerialNum(DESEncrypt.decrypt(preferences.get("value 3", DESEncrypt.encrypt(""))));
			setActivationNum(DESEncrypt.decrypt(preferences.get("value 4", DESEncrypt.encrypt(""))));
			
			// Calculate the time left
			long beginDate = getActTime();
			// 365 days in milliseconds is 31,536,000,000, which needs the 1000L literal to stay
			// out of int overflow. Example: with actTime 100 days before now, timeleft is 265
			// days, 22,896,000,000 ms. It goes negative once more than 365 days have passed.
			long dateTime = 1000L * 60 * 60 * 24 * 365;
			long currDate = System.currentTimeMillis();
	        long diffTime=currDate-beginDate;
	        setTimeleft(dateTime-diffTime);
			
		} catch (Exception e)
		{
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
			return false;
		}
		return true;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();

		builder.append(KEY_REGISTER_BEAN_NODE_PATH);
		builder.append("\n");
		// Only keys 1 to 4 are printed, with value 1 shown as a yyyy/MM/dd date rather than raw
		// milliseconds.
		builder.append("value 1").append(": ").append(getActTimeFormat());
		builder.append("\n");
		builder.append("value 2").append(": ").append(getUsername());
		builder.append("\n");
		builder.append("value 3").append(": ").append(getSerialNum());
		builder.append("\n");
		builder.append("value 4").append(": ").append(getActivationNum());

		return builder.toString();
	}

	@Override
	public void removeBean()
	{
		try
		{
			Preferences preferences = Preferences.userRoot().node(ApplicationContext.getPropertyNode());
			if (!preferences.nodeExists(KEY_REGISTER_BEAN_NODE_PATH))
			{
				return;
			}

			preferences = preferences.node(KEY_REGISTER_BEAN_NODE_PATH);
			if (!preferences.nodeExists("version 2"))
			{
				return;
			}

			preferences = preferences.node("version 2");
			// Removing the "version 2" node drops all five keys at once and leaves the
			// KEY_REGISTER_BEAN_NODE_PATH node in place; flush pushes the removal to the backing
			// store.
			preferences.removeNode();
			preferences.flush();

		} catch (Exception e)
		{
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		}
	}

	@Override
	public void reset()
	{
		// One clock read feeds both fields so they start equal. plaTypeWindows, regSucceed,
		// renewalEnabled, timeleft and subDate are not touched here, so a reset on an existing
		// instance keeps their values.
		fstTime = System.currentTimeMillis();
		genTime = fstTime;
		actTime = Long.MAX_VALUE;
		proTypePlus = false;
		licTypeRenewal = false;
		username = "";
		company = "";
		activationNum = "";
		serialNum = "";
	}
	
	@Override
	public void saveBean()
	{
		try
		{
			// node() creates any missing level, so saving also works on a first run. Errors are
			// logged rather than thrown, so callers get no sign that the write failed.
			Preferences preferences = Preferences.userRoot().node(ApplicationContext.getPropertyNode());
			preferences = preferences.node(KEY_REGISTER_BEAN_NODE_PATH);
			preferences = preferences.node("version 2");

			preferences.put("value 1", DESEncrypt.encrypt(Long.toString(getActTime())));
			preferences.put("value 2", DESEncrypt.encrypt(getUsername()));
			preferences.put("value 3", DESEncrypt.encrypt(getSerialNum()));
			preferences.put("value 4", DESEncrypt.encrypt(getActivationNum()));
			preferences.put("value 5", DESEncrypt.encrypt(getCompany()));
			
			preferences.flush();
		} catch (Exception e)
		{
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		}
	}
	
	/**
	 * @param activatenum
	 *            the activationNum to set
	 */
	public void setActivationNum(String activatenum)
	{
		this.activationNum = activatenum;
	}

	/**
	 * @param actTime
	 *            the actTime to set
	 */
	public void setActTime(long actTime)
	{
		this.actTime = actTime;
	}

	/**
	 * @param username
	 *            the username to set
	 */
	public void setUsername(String username)
	{
		this.username = username;
	}

	/**
	 * @param fstTime
	 *            the fstTime to set
	 */
	public void setFstTime(long fstTime)
	{
		this.fstTime = fstTime;
	}

	/**
	 * @param genTime
	 *            the genTime to set
	 */
	public void setGenTime(long genTime)
	{
		this.genTime = genTime;
	}

	/**
	 * @param licTypeRenewal
	 *            the licTypeRenewal to set
	 */
	public void setLicTypeRenewal(boolean licTypeRenewal)
	{
		this.licTypeRenewal = licTypeRenewal;
	}

	/**
	 * @param plaTypeWindows
	 *            the plaTypeWindows to set
	 */
	public void setPlaTypeWindows(boolean plaTypeWindows)
	{
		this.plaTypeWindows = plaTypeWindows;
	}

	/**
	 * @param proTypePlus
	 *            the proTypePlus to set
	 */
	public void setProTypePlus(boolean proTypePlus)
	{
		this.proTypePlus = proTypePlus;
	}

	/**
	 * @param regSucceed
	 *            the regSucceed to set
	 */
	public void setRegSucceed(boolean regSucceed)
	{
		this.regSucceed = regSucceed;
	}

	/**
	 * @param serialNum
	 *            the serialNum to set
	 */
	public void setSerialNum(String serialNum)
	{
		this.serialNum = serialNum;
	}

	public void setSubDate(long subDate)
	{
		this.subDate = subDate;
	}
	
	public int getTimeleftDay()
	{
		// 1000*60*60*24 is 86,400,000 and fits in an int. The long division truncates toward zero
		// before Math.round sees it, so 129,600,000 ms (1.5 days) gives 1 and -1.5 days gives -1.
		return Math.round(this.timeleft / (1000 * 60 * 60 * 24));
	}

	public long getTimeleft()
	{
		return timeleft;
	}

	public void setTimeleft(long timeleft)
	{
		this.timeleft = timeleft;
	}

	public boolean checkDate()
	{
		boolean result = false;
		
		// With the Long.MAX_VALUE that reset leaves in actTime, the difference is negative and the
		// result is false. Once a real past activation time is set, it becomes true.
		long diff = System.currentTimeMillis() - getActTime();
		if(diff >= 0)
		{
			result = true;
		}

		return result;
	}

	/**
	 * @return the company
	 */
	public String getCompany()
	{
		return company;
	}

	/**
	 * @param company
	 *            the company to set
	 */
	public void setCompany(String company)
	{
		this.company = company;
	}

	/**
	 * @return the renewalEnabled
	 */
	public boolean isRenewalEnabled() {
		return renewalEnabled;
	}

	/**
	 * @param renewalEnabled the renewalEnabled to set
	 */
	public void setRenewalEnabled(boolean renewalEnabled) {
		this.renewalEnabled = renewalEnabled;
	}
	
}
