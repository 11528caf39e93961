/*
 * Keeps six restoration values (a good-value flag, a symbol path, three text values and a last
 * path) in a per-user Preferences node under KEY_RESTORATION_BEAN_NODE_PATH, each stored as
 * DESEncrypt.encrypt output. The constructor calls reset, which fills in defaults and, if the
 * quit-save file exists, migrates its values, saves them and deletes the file. loadBean overlays
 * stored values on those defaults key by key. saveBean writes all six keys and flushes, and
 * removeBean deletes the six keys but keeps the node.
 */
package com.bc.framework.beans;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.encrypt.DESEncrypt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;
import java.util.prefs.Preferences;

public class RestorationBean extends BaseBean
{
	private boolean goodValue;
	private String symbolPath;
	private String lastPath;
	private String firstValue;
	private String secondValue;
	private String thirdValue;
	/**
	 * None of the load, save or remove methods read or write lastFile, so it lives only in memory.
	 */
	private String lastFile;
	/**
	 * firstTime is not persisted either; loadBean sets it to true when loading fails.
	 */
	private boolean firstTime;

	/**
	 * @return the firstTime
	 */
	public boolean isFirstTime()
	{
		return firstTime;
	}

	/**
	 * @param firstTime
	 *            the firstTime to set
	 */
	public void setFirstTime(boolean firstTime)
	{
		this.firstTime = firstTime;
	}
	
	public RestorationBean()
	{
		reset();
	}

	@Override
	public boolean loadBean()
	{
		try
		{
			Preferences preferences = Preferences.userRoot().node(ApplicationContext.getPropertyNode());
			// Here there are no existence checks: node() creates the node if it is missing. Every
			// get falls back to the encrypted current field value, so each missing key keeps the
			// value that reset or the migration produced.
			preferences = preferences.node(KEY_RESTORATION_BEAN_NODE_PATH);

			// Load the Bean
			setGoodValue(Boolean.parseBoolean(
						DESEncrypt.decrypt(preferences.get("good value", DESEncrypt.encrypt(Boolean.FALSE.toString()))))
					);
			setSymbolPath(DESEncrypt.decrypt(preferences.get("symbol path", DESEncrypt.encrypt(getSymbolPath()))));
			setFirstValue(DESEncrypt.decrypt(preferences.get("first value", DESEncrypt.encrypt(getFirstValue()))));
			setSecondValue(DESEncrypt.decrypt(preferences.get("second value", DESEncrypt.encrypt(getSecondValue()))));
			setThirdValue(DESEncrypt.decrypt(preferences.get("third value", DESEncrypt.encrypt(getThirdValue()))));
			setLastPath(DESEncrypt.decrypt(preferences.get("last path", DESEncrypt.encrypt(getLastPath()))));
		} catch (Exception e)
		{
			// A failure, such as a stored value that does not decrypt, is printed and logged and
			// marks the bean as firstTime before returning false. Fields set earlier in the try
			// keep their loaded values.
			e.printStackTrace();
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
			
			setFirstTime(true);
			
			return false;
		}

		return true;
	}

	@Override
	public void saveBean()
	{
		try
		{
			Preferences preferences = Preferences.userRoot().node(ApplicationContext.getPropertyNode());
			preferences = preferences.node(KEY_RESTORATION_BEAN_NODE_PATH);

			// Save the Bean
			preferences.put("good value", DESEncrypt.encrypt(Boolean.toString(isGoodValue())));
			preferences.put("symbol path", DESEncrypt.encrypt(getSymbolPath()));
			preferences.put("first value", DESEncrypt.encrypt(getFirstValue()));
			preferences.put("second value", DESEncrypt.encrypt(getSecondValue()));
			preferences.put("third value", DESEncrypt.encrypt(getThirdValue()));
			preferences.put("last path", DESEncrypt.encrypt(getLastPath()));
			preferences.flush();
		} catch (Exception e)
		{
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		}
	}

	/**
	 * @return the goodValue
	 */
	public boolean isGoodValue()
	{
		return goodValue;
	}

	/**
	 * @param goodValue
	 *            the goodValue to set
	 */
	public void setGoodValue(boolean goodValue)
	{
		this.goodValue = goodValue;
	}

	/**
	 * @return the firstValue
	 */
	public String getFirstValue()
	{
		return firstValue;
	}

	/**
	 * @param firstValue
	 *            the firstValue to set
	 */
	public void setFirstValue(String firstValue)
	{
		this.firstValue = firstValue;
	}

	/**
	 * @return the lastPath
	 */
	public String getLastPath()
	{
		return lastPath;
	}

	/**
	 * @param lastValue
	 *            the lastPath to set
	 */
	public void setLastPath(String lastValue)
	{
		this.lastPath = lastValue;
	}

	/**
	 * @return the secondValue
	 */
	public String getSecondValue()
	{
		return secondValue;
	}

	/**
	 * @param secondValue
	 *            the secondValue to set
	 */
	public void setSecondValue(String secondValue)
	{
		this.secondValue = secondValue;
	}

	/**
	 * @return the symbolPath
	 */
	public String getSymbolPath()
	{
		return symbolPath;
	}

	/**
	 * @param symbolPath
	 *            the symbolPath to set
	 */
	public void setSymbolPath(String symbolPath)
	{
		this.symbolPath = symbolPath;
	}

	/**
	 * @return the thirdValue
	 */
	public String getThirdValue()
	{
		return thirdValue;
	}

	/**
	 * @param thirdValue
	 *            the thirdValue to set
	 */
	public void setThirdValue(String thirdValue)
	{
		this.thirdValue = thirdValue;
	}

	@Override
	public void reset()
	{
		goodValue = false;
		symbolPath = "[Bar Code, Symbologies, Code 128, Auto Optimized, Priority Order CBA]";
		firstValue = "AccuBarcode Pro";
		// The default for firstValue depends on ApplicationContext.isPlus, which is read each time
		// reset runs.
		if (ApplicationContext.isPlus)
		{
			firstValue = "AccuBarcode Pro Plus";
		}
		secondValue = "";
		thirdValue = "";
		lastPath = "";
		
		// Check the old values exists or not
		parseOldValues();
	}

	private void parseOldValues()
	{
		File quitSaveFileName = new File(ApplicationContext.getQuitSaveFile());
		if (!quitSaveFileName.exists())
		{
			return;
		}
		
		Vector<String> values = new Vector<String>();
		String line = "";
		// An IOException while reading is ignored, keeping the lines read so far; the size check
		// below then decides whether they are used.
		try
		{
			BufferedReader bufferedReader = new BufferedReader(new FileReader(quitSaveFileName));
			while ((line = bufferedReader.readLine()) != null)
			{
				values.add(line);
			}
			bufferedReader.close();
		} catch (IOException e)
		{
		}
		
		// Example: a five-line file stops here and is deleted without changing any field.
		if (values.size() < 6)
		{
			quitSaveFileName.delete();
			return;
		}
		
		if (CommonUtil.isEmpty(values.get(0)) || CommonUtil.isEmpty(values.get(1)))
		{
			quitSaveFileName.delete();
			return;
		}
		
		setFirstValue(values.get(2));
		setSecondValue(values.get(3));
		setThirdValue(values.get(4));
		setGoodValue(values.get(0).equalsIgnoreCase("T"));
		setSymbolPath(values.get(1));
		if (values.get(5).startsWith("ABPCCDP:"))
		{
			setLastPath(values.get(5).substring("ABPCCDP:".length()));
		}
		// Deleting the file keeps later constructions from migrating it again. saveBean then
		// writes the migrated values, so a following loadBean returns them.
		quitSaveFileName.delete();
		saveBean();
	}

	@Override
	public void removeBean()
	{
		try
		{
			Preferences preferences = Preferences.userRoot().node(ApplicationContext.getPropertyNode());
			preferences = preferences.node(KEY_RESTORATION_BEAN_NODE_PATH);
			// Remove
			preferences.remove("good value");
			// Only the six keys are removed; the node itself remains, so a later loadBean falls
			// back to the in-memory values.
			preferences.remove("symbol path");
			preferences.remove("first value");
			preferences.remove("second value");
			preferences.remove("third value");
			preferences.remove("last path");
			preferences.flush();

		} catch (Exception e)
		{
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		}
	}

	/**
	 * @return the lastFile
	 */
	public String getLastFile()
	{
		return lastFile;
	}

	/**
	 * @param lastFile
	 *            the lastFile to set
	 */
	public void setLastFile(String lastFile)
	{
		this.lastFile = lastFile;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		
		builder.append(KEY_RESTORATION_BEAN_NODE_PATH);
		builder.append("\n");
		// Prints the six persisted values, with the flag as true or false; lastFile and firstTime
		// are left out.
		builder.append("last path").append(": ").append(getLastPath());
		builder.append("\n");
		builder.append("good value").append(": ").append(isGoodValue());
		builder.append("\n");
		builder.append("symbol path").append(": ").append(getSymbolPath());
		builder.append("\n");
		builder.append("first value").append(": ").append(getFirstValue());
		builder.append("\n");
		builder.append("second value").append(": ").append(getSecondValue()) ;
		builder.append("\n");
		builder.append("third value").append(": ").append(getThirdValue()) ;
		
		return builder.toString();
	}
	
}
