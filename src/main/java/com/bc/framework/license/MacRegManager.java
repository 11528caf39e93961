/*
 * Stores and reads the registration record as a file under the user's home directory, on top of
 * the shared checks in RegManager. saveRegInfo and saveOlder write the same seven entries in a
 * fixed order with RandomAccessFile: six DES-encrypted strings via writeUTF, then a boolean.
 * readOlder reads them back in that order, after a leading entry. readOldest instead parses a text
 * layout with one field per line. isHaveRegInfo copies the file from the path without the home
 * prefix to the home-prefixed path when only the former exists, so that the readers and writers
 * here find it.
 */
package com.bc.framework.license;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.encrypt.DESEncrypt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class MacRegManager extends RegManager
{
	public MacRegManager()
	{
		super();
	}

	/**
	 * Reads the leading entry and compares it with the record's flag string. Only when they differ
	 * are the remaining fields decrypted, in the order saveRegInfo writes them after that entry.
	 * Any failure, such as a missing file, a truncated record or a date that is not a number, is
	 * swallowed and yields a fresh RegInfo with default values.
	 */
	public RegInfo readOlder()
	{
		RegInfo regInfo = new RegInfo();
		File file = new File(getNewRNFileName());

		RandomAccessFile raFile = null;
		try
		{
			raFile = new RandomAccessFile(file, "r");
			boolean isNewVersion = false;

			try
			{
				// A failure here is caught on its own, so a first entry that cannot be read or
				// compared leaves isNewVersion false and decoding of the other fields still goes
				// ahead.
				isNewVersion = regInfo.getRegFileFlag().equals(raFile.readUTF());
			}
			catch (Exception e)
			{

			}

			if (!isNewVersion)
			{
				regInfo.setUsername(DESEncrypt.decrypt(raFile.readUTF()));
				regInfo.setCompanyName(DESEncrypt.decrypt(raFile.readUTF()));
				regInfo.setSerialNum(DESEncrypt.decrypt(raFile.readUTF()));
				regInfo.setActivationNum(DESEncrypt.decrypt(raFile.readUTF()));
				// The date is stored as encrypted decimal text of epoch milliseconds, so it must
				// be decrypted before Long.parseLong.
				regInfo.setActivationDate(Long.parseLong(DESEncrypt.decrypt(raFile.readUTF())));
				regInfo.setUseFlag(raFile.readBoolean());
			}

			if (raFile != null)
			{
				raFile.close();
			}
		}
		catch (Exception e)
		{
			regInfo = new RegInfo();
		}

		return regInfo;
	}

	public RegInfo readOldest()
	{
		RegInfo regInfo = new RegInfo();
		int iIndex = 0;

		/*
		 * iIndex =1 : activation number, iIndex =2 : company name, iIndex =3 :
		 * user name, iIndex =4 : activation date, other lines : serial number
		 */
		try
		{
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(getNewRNFileName())));
			String inputLine = null;

			while ((inputLine = bufferedReader.readLine()) != null)
			{
				switch (iIndex)
				{
				case 1:
				{
					regInfo.setActivationNum(inputLine);
				}
					break;
				case 2:
				{
					regInfo.setCompanyName(inputLine);
				}
					break;
				case 3:
				{
					regInfo.setUsername(inputLine);
				}
					break;
				case 4:
				{
					// The overload taking a String accepts either yyyy/MM/dd or raw milliseconds,
					// and gives 0 when neither parses.
					long longTime = parseStrToLong(inputLine);

					regInfo.setActivationDate(longTime);
				}
					break;
				default:
				{
					regInfo.setSerialNum(inputLine);
				}
				}

				iIndex++;
			}

			bufferedReader.close();
			return regInfo;
		}
		catch (IOException e)
		{
			regInfo = new RegInfo();
		}

		return regInfo;
	}

	public RegInfo readRegInfo()
	{
		RegInfo regInfo = new RegInfo();
		// Only the binary layout is read here; readOldest is not called from this method.
		regInfo = readOlder();

		return regInfo;
	}

	public void removeRegInfo()
	{
		try
		{
			File file = new File(getNewRNFileName());
			// deleteOnExit only schedules deletion for JVM shutdown, so the file stays on disk and
			// readable until the process ends.
			file.deleteOnExit();
		}
		catch (Exception e)
		{
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		}
	}

	public void saveRegInfo(RegInfo regInfo)
	{
		try
		{
			File file = new File(getNewRNFileName());
			if (!file.exists())
			{
				CommonUtil.makeDir(file);
				file.createNewFile();
			}
			// Writing starts at offset 0 without truncating the file, so bytes from a longer
			// earlier record can remain after the new ones. The readers stop after the seven
			// entries and never reach them.
			RandomAccessFile raFile = new RandomAccessFile(getNewRNFileName(), "rw");
			raFile.writeUTF(DESEncrypt.encrypt(regInfo.getRegFileFlag()));
			raFile.writeUTF(DESEncrypt.encrypt(regInfo.getUsername()));
			raFile.writeUTF(DESEncrypt.encrypt(regInfo.getCompanyName()));
			raFile.writeUTF(DESEncrypt.encrypt(regInfo.getSerialNum()));
			raFile.writeUTF(DESEncrypt.encrypt(regInfo.getActivationNum()));
			raFile.writeUTF(DESEncrypt.encrypt(String.valueOf(regInfo.getActivationDate())));
			raFile.writeBoolean(regInfo.getUseFlag());
			raFile.close();
		}
		catch (Exception e)
		{
			// On any failure the file is scheduled for deletion at exit, so a partly written
			// record does not outlive the process.
			removeRegInfo();
		}
	}

	/**
	 * Uses the same layout as saveRegInfo but does not create the file or its directories first. A
	 * failure shows an error message instead of removing the file.
	 */
	public void saveOlder(RegInfo regInfo)
	{
		try
		{
			RandomAccessFile file = new RandomAccessFile(getNewRNFileName(), "rw");
			file.writeUTF(DESEncrypt.encrypt(regInfo.getRegFileFlag()));
			file.writeUTF(DESEncrypt.encrypt(regInfo.getUsername()));
			file.writeUTF(DESEncrypt.encrypt(regInfo.getCompanyName()));
			file.writeUTF(DESEncrypt.encrypt(regInfo.getSerialNum()));
			file.writeUTF(DESEncrypt.encrypt(regInfo.getActivationNum()));
			file.writeUTF(DESEncrypt.encrypt(String.valueOf(regInfo.getActivationDate())));
			file.writeBoolean(regInfo.getUseFlag());
			file.close();

		}
		catch (Exception e)
		{
			String msg = "You doesn't have privilege to activate the program, please activate it under admin.";
			CommonUtil.error(null, msg);
		}
	}

	/**
	 * Returns true exactly when the home-prefixed file exists at the end. If the copy from the
	 * other path throws at any point, the method returns false, even if the target was already
	 * created.
	 */
	public boolean isHaveRegInfo()
	{
		File fileOld = new File(getRNFileName());
		File fileNew = new File(getNewRNFileName());

		try
		{
			if (fileOld.exists() && !fileNew.exists())
			{
				fileNew.createNewFile();
				FileReader reader = new FileReader(fileOld);
				FileWriter writer = new FileWriter(fileNew);
				// Copies 64 characters at a time; read returns -1 at end of file, which ends the
				// loop.
				char[] buff = new char[64];
				int readByte = 0;
				while ((readByte = reader.read(buff)) > 0)
				{
					writer.write(buff, 0, readByte);
				}

				writer.flush();
				writer.close();
				reader.close();

			}
		}
		catch (Exception e)
		{
			return false;
		}

		if (!fileNew.exists())
		{
			return false;
		}

		return true;
	}
}
