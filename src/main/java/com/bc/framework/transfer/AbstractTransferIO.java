/*
 * Converts settings stored in an older file format into a new plain-text header file.
 * isOldVersionEPS detects an old file by its creator line, and getIns picks the Windows or macOS
 * subclass from ApplicationContext.isWindows. Each subclass implements transferOldToNew by reading
 * old values through loadHeaderFromOldFile, mapping them onto the key list from getNewKeys, and
 * writing the result with storeNewValues. The key list is built once into a static Vector that
 * every instance shares.
 */
package com.bc.framework.transfer;

import com.bc.framework.ApplicationContext;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class AbstractTransferIO {
	/**
	 * Only the first line starting with %%Creator decides the result: true if it contains the old
	 * creator name, false otherwise. A file with no such line, a missing file or any read error
	 * also gives false.
	 */
	public static boolean isOldVersionEPS(String fileName) {
		try {
			BufferedReader input = null;
			File file = new File(fileName);
			input = new BufferedReader(new FileReader(file));
			String lineInput = null;
			while ((lineInput = input.readLine()) != null) {
				if (!lineInput.startsWith("%%Creator")) {
					continue;
				}
				if (lineInput.indexOf("Bar Code Pro") >= 0) {
					input.close();
					return true;
				}
				// Stops at the first creator line even when it does not match, so later lines are
				// never checked.
				break;
			}
			input.close();
			return false;
		} catch (Exception e) {
		}
		return false;
	}

	public static AbstractTransferIO getIns() {
		if (ApplicationContext.isWindows) {
			return new com.bc.framework.transfer.windows.TransferIO();
		} else {
			return new com.bc.framework.transfer.macos.TransferIO();
		}
	}

	protected abstract Hashtable<String, String> loadHeaderFromOldFile(String fileName);

	public abstract boolean transferOldToNew(String oldFileName, String newFileName);

	/**
	 * Returns false for a null map or on any I/O error, which is logged. An existing file at
	 * fileName is overwritten.
	 */
	protected boolean storeNewValues(String fileName, Hashtable<String, String> newValues) {
		if(newValues == null) {
			return false;
		}
		try {
			File tempFile = new File(fileName);
			tempFile.createNewFile();
			Date date = new Date();
			Enumeration<String> newKeys = newValues.keys();
			String key = null;
			BufferedWriter writer = new BufferedWriter(new FileWriter(tempFile));
			// The header block is four fixed lines and a blank line, with the current time in the
			// creation-date line.
			writer.write("%%Creator:AccuBarcode Pro");
			writer.newLine();
			writer.write("%%version: 2.52");
			writer.newLine();
			writer.write(new StringBuilder("%%CreationDate: ").append(date).toString());
			writer.newLine();
			writer.write("%%Copyright:Copyright(c)2010 Sample Labs");
			writer.newLine();
			writer.newLine();
			// Entries follow Hashtable enumeration order, not insertion order, and each is written
			// as %key: value. A Hashtable holds no null values, so none print as null.
			while (newKeys.hasMoreElements()) {
				key = newKeys.nextElement();
				writer.write(new StringBuilder("%").append(key).append(": ").append(newValues.get(key)).toString());
				writer.newLine();
				writer.flush();
			}
			writer.close();
			return true;
		} catch (Exception e) {
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		}
		return false;
	}

	private static Vector<String> newKeys = null;

	/**
	 * Built lazily on the first call and kept in the static field, so every caller gets the same
	 * Vector and any change to it affects later conversions on both platforms. The order here is
	 * the order in which transferOldToNew passes keys to TransferParse.parse.
	 */
	public Vector<String> getNewKeys() {
		if (newKeys == null) {
			newKeys = new Vector<String>();
			newKeys.add("show hormag");
			newKeys.add("Backgroud");
			newKeys.add("Foreground");
			newKeys.add("show ratio");
			newKeys.add("show barheight");
			newKeys.add("Unit width");
			newKeys.add("Reduction");
			newKeys.add("Text Above");
			newKeys.add("show vermag");
			newKeys.add("show comments");
			newKeys.add("Horizontal MAG");
			newKeys.add("Ignore Spaces");
			newKeys.add("Frame width");
			newKeys.add("Width Factor");
			newKeys.add("Use Additional Position1");

			newKeys.add("OverPrint");
			newKeys.add("Left Indent Unit Index");
			newKeys.add("show encoded data");
			newKeys.add("Use Additional Position0");
			newKeys.add("Distance Bar Value");
			newKeys.add("Additional Position Y1");
			newKeys.add("Additional Position Y0");
			newKeys.add("Bar Text Align");
			newKeys.add("Bar Font");
			newKeys.add("Bar DPI");
			newKeys.add("Additional Position Y Value0");
			newKeys.add("Transparent");
			newKeys.add("Additional Position Y Value1");
			newKeys.add("Additional Position Y Unit0");
			newKeys.add("show client");
			newKeys.add("show bar width");
			newKeys.add("Additional Position Y Unit1");
			newKeys.add("show film");
			newKeys.add("Left Indent");
			newKeys.add("show bwr");
			newKeys.add("show company");
			newKeys.add("Additional Font1");
			newKeys.add("Additional Font0");
			newKeys.add("show addtional1");
			newKeys.add("Hide Special Characters");
			newKeys.add("show addtional2");
			newKeys.add("show dpi");
			newKeys.add("show date");
			newKeys.add("show job");
			newKeys.add("Vertical MAG");

			newKeys.add("Distance Bar Unit Index");
			newKeys.add("Additional Position X1");
			newKeys.add("Additional Position X0");
			newKeys.add("Ratio");
			newKeys.add("show x dimension");
			newKeys.add("show symbology");
			newKeys.add("Additional Position X Unit0");
			newKeys.add("Additional Position X Unit1");
			newKeys.add("Bar height");
			newKeys.add("Hide Parent Theses");
			newKeys.add("Foreground Name");
			newKeys.add("show crop");
			newKeys.add("Hide Check Digit");
			newKeys.add("Left Indent Value");
			newKeys.add("Ignore Parentheses");
			newKeys.add("Symbol width");
			newKeys.add("Additional Align0");
			newKeys.add("Ignore Hyphens");
			newKeys.add("Additional Align1");
			newKeys.add("Additional Position X Value0");

			newKeys.add("Additional Position X Value1");
			newKeys.add("Backgroud Name");
			newKeys.add("Hide 2D Text");
			newKeys.add("Distance Bar");
			newKeys.add("Spot");
			newKeys.add("Additional Text1");
			newKeys.add("Additional Text0");
			newKeys.add("Center Sys Che");
			newKeys.add("client value");
			newKeys.add("company value");
			newKeys.add("comments value");
			newKeys.add("job value");
			newKeys.add("film value");
			newKeys.add("date value");
			newKeys.add("Hide AddOn Check");
			newKeys.add("AddOn Text Down");

			newKeys.add("Quiet Zone");
		}
		return newKeys;
	}

}
