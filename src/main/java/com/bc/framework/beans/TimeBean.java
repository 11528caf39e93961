/*
 * Tracks a first time and a last time in a Preferences node "2.52" under KEY_TIME_BEAN_NODE_PATH.
 * Both times are stored as DESEncrypt.encrypt output, and "value 3" holds a chained MD5Encrypt
 * digest of them. loadBean needs all three keys; it decodes the two times and sets leftTime to 30
 * days minus the time elapsed since firsttime. checkDate tests whether the two stored times and
 * the clock are in order. reset sets both times to the current time.
 */
package com.bc.framework.beans;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.encrypt.DESEncrypt;
import com.bc.framework.encrypt.MD5Encrypt;

import java.util.prefs.Preferences;

public class TimeBean extends BaseBean
{

	private long firsttime;
	private long lasttime;
	private long leftTime;
	/**
	 * loadBean reads "value 3" into md5Value exactly as stored, without DESEncrypt, and does not
	 * compare it with the two times.
	 */
	private String md5Value;
	
	public TimeBean()
	{
		reset();
	}
	
	@Override
	public boolean loadBean()
	{
		try
		{
			Preferences preferences = Preferences.userRoot().node(ApplicationContext.getPropertyNode());
			if (!preferences.nodeExists(KEY_TIME_BEAN_NODE_PATH))
			{
				return false;
			}

			preferences = preferences.node(KEY_TIME_BEAN_NODE_PATH);
			// nodeExists guards each level because node() would create the node; a missing level
			// or key makes loadBean return false without logging.
			if (!preferences.nodeExists("2.52"))
			{
				return false;
			}

			preferences = preferences.node("2.52");
			String[] keys = preferences.keys();
			if (!CommonUtil.inArray("value 1", keys) || !CommonUtil.inArray("value 2", keys)
					|| !CommonUtil.inArray("value 3", keys))
			{
				return false;
			}

			// Encrypted
			setFirsttime(Long.parseLong(DESEncrypt.decrypt(preferences.get("value 1", DESEncrypt.encrypt(Long.toString(System.currentTimeMillis()))))));
			setLasttime(Long.parseLong(DESEncrypt.decrypt(preferences.get("value 2", DESEncrypt.encrypt(Long.toString(System.currentTimeMillis()))))));
			setMd5Value((preferences.get("value 3", "")));
			
			// Calculate the time left
			long beginDate = getFirsttime();
			// 30 days is 2,592,000,000 ms, above the int range, hence 1000L. Example: a firsttime
			// 10 days ago gives a leftTime of 20 days, 1,728,000,000 ms.
			long dateTime = 1000L * 60 * 60 * 24 * 30;
			long currDate = System.currentTimeMillis();
	        long diffTime=currDate-beginDate;
	        setLeftTime(dateTime-diffTime);
			
		} catch (Exception e)
		{
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
			return false;
		}
		return true;
	}
	
	/**
	 * Check the date or time
	 * 
	 * @return boolean
	 */
	public boolean checkDate()
	{
		boolean result = false;
		
		// The result is true only when firsttime <= lasttime <= now. For example, a lasttime later
		// than the current clock makes currFlag false.
		boolean lastFlag = getLasttime() - getFirsttime() >= 0;
		boolean currFlag = System.currentTimeMillis() - getLasttime() >= 0;
		if(lastFlag && currFlag)
		{
			result = true;
		}

		return result;
	}

	@Override
	public void saveBean()
	{
		try
		{
			Preferences preferences = Preferences.userRoot().node(ApplicationContext.getPropertyNode());
			preferences = preferences.node(KEY_TIME_BEAN_NODE_PATH);
			preferences = preferences.node("2.52");
			// Encrypt the value
			preferences.put("value 1", DESEncrypt.encrypt(Long.toString(getFirsttime())));
			preferences.put("value 2", DESEncrypt.encrypt(Long.toString(getLasttime())));
			// The digest is built as a chain: s starts as firsttime, then gets MD5(s) appended,
			// then lasttime, then MD5 of the whole string, and finally MD5(s) is stored. With
			// firsttime 100 and lasttime 200, s grows from "100" to "100"+MD5("100"), then "200"
			// is appended, then the MD5 of that string.
			StringBuilder md5Build = new StringBuilder(Long.toString(getFirsttime()));
			md5Build.append(MD5Encrypt.encrypt(md5Build.toString()));
			md5Build.append(getLasttime());
			md5Build.append(MD5Encrypt.encrypt(md5Build.toString()));
			preferences.put("value 3", MD5Encrypt.encrypt(md5Build.toString()));
			preferences.flush();
		} catch (Exception e)
		{
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		}
	}

	/**
	 * @return the firsttime
	 */
	public long getFirsttime()
	{
		return firsttime;
	}

	/**
	 * @param firsttime
	 *            the firsttime to set
	 */
	public void setFirsttime(long firsttime)
	{
		this.firsttime = firsttime;
	}

	/**
	 * @return the lasttime
	 */
	public long getLasttime()
	{
		return lasttime;
	}

	/**
	 * @param lasttime
	 *            the lasttime to set
	 */
	public void setLasttime(long lasttime)
	{
		this.lasttime = lasttime;
	}

	public String getFirsttimeFormat()
	{
		return CommonUtil.getFormatDateStr(getFirsttime(), "yyyy/MM/dd");
	}

	public String getLasttimeFormat()
	{
		return CommonUtil.getFormatDateStr(getLasttime(), "yyyy/MM/dd");
	}

	@Override
	public void reset()
	{
		firsttime = System.currentTimeMillis();
		lasttime = System.currentTimeMillis();
	}

	@Override
	public void removeBean()
	{
		try
		{
			Preferences preferences = Preferences.userRoot().node(ApplicationContext.getPropertyNode());
			preferences = preferences.node(KEY_TIME_BEAN_NODE_PATH);
			// Only the three keys are removed and the "2.52" node stays, so a later loadBean
			// passes the node checks but fails the key check and returns false.
			preferences = preferences.node("2.52");
			preferences.remove("value 1");
			preferences.remove("value 2");
			preferences.remove("value 3");
			preferences.flush();

		} catch (Exception e)
		{
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		}
	}
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		
		builder.append(KEY_TIME_BEAN_NODE_PATH).append("->").append("2.52");
		builder.append("\n");
		builder.append("value 1").append(": ").append(getFirsttimeFormat());
		builder.append("\n");
		builder.append("value 2").append(": ").append(getLasttimeFormat()) ;
		builder.append("\n");
		builder.append("Time Left").append(": ").append(getLeftTime());
		builder.append("\n");
		builder.append("Time Left Day").append(": ").append(getTimeleftDay());

		return builder.toString();
	}

	/**
	 * @return the leftTime
	 */
	public long getLeftTime()
	{
		return leftTime;
	}

	/**
	 * @param timeleft
	 *            the leftTime to set
	 */
	public void setLeftTime(long timeleft)
	{
		this.leftTime = timeleft;
	}
	
	public int getTimeleftDay()
	{
		// 86,400,000 ms make a day, and the long division truncates before rounding, so 2.9 days
		// of leftTime gives 2.
		return Math.round(this.leftTime / (1000 * 60 * 60 * 24));
	}

	/**
	 * @return the md5Value
	 */
	public String getMd5Value()
	{
		return md5Value;
	}

	/**
	 * @param md5Value the md5Value to set
	 */
	public void setMd5Value(String md5Value)
	{
		this.md5Value = md5Value;
	}
	
}
