/*
 * Reads the settings of an old macOS file from its resource data and writes them as a new header
 * file. transferOldToNew first looks for resource data under the old path and otherwise extracts
 * it from the ._ sibling with conversion. loadHeaderFromOldFile then parses its string resources
 * into an ID-to-text map, which TransferParse maps onto the new keys before storeNewValues writes
 * them.
 */
package com.bc.framework.transfer.macos;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.transfer.AbstractTransferIO;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Vector;

public class TransferIO extends AbstractTransferIO {
	@Override
	protected Hashtable<String, String> loadHeaderFromOldFile(String fileName) {
		Hashtable<String, String> hashtable = null;
		File file = new File(fileName);
		if (!file.exists()) {
			return hashtable;
		}
		MacResourceForkUtil forkUtil = new MacResourceForkUtil(file);
		MacResourceForkUtil.ForkBag forkBag = forkUtil.getForkBag();
		MacResourceForkUtil.Resource[][] resources = forkBag.getResources();
		int num = forkBag.getNumTypes();
		int[] types = forkBag.getTypes();
		if (types == null) {
			return hashtable;
		}
		try {
			String key = null;
			String value = null;
			hashtable = new Hashtable<String, String>();
			RandomAccessFile rsrc = new RandomAccessFile(file, "rw");
			int strLen = 0;
			byte[] buff = null;
			for (int iIndex = 0; iIndex < num; iIndex++) {
				if (types[iIndex] != 0x53545220) {// 'STR '
					continue;
				}
				MacResourceForkUtil.Resource[] ress = resources[iIndex];
				for (MacResourceForkUtil.Resource res : ress) {
					if (res == null) {
						continue;
					}
					key = String.valueOf(res.getID());
					rsrc.seek(res.getDataOffset());
					// A leading int of 1 marks an empty string; any other value is followed by a
					// one-byte length and that many text bytes.
					strLen = rsrc.readInt();// 00 00 00 01
					if (strLen == 1) {
						value = "";
					} else {
						// length byte is unsigned
						strLen = rsrc.readByte();
						if (strLen < 0) {
							// Example: a length byte read as -5 becomes 251, so lengths up to 255
							// are read correctly.
							strLen += 256;
						}
						buff = new byte[strLen];
						rsrc.read(buff);
						// Decoded with the platform default charset.
						value = new String(buff);
					}
					if (key != null && value != null) {
						hashtable.put(key, value);
					}
				}
			}
			rsrc.close();
		} catch (Exception e) {
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
			hashtable = null;
		}
		return hashtable;
	}

	/**
	 * to make a new *.rsrc temp file from ._*.eps
	 * 
	 * @param file
	 *            old file
	 * @param tmpFile
	 *            temp file
	 * @return <code>true</code> if success
	 */
	public boolean conversion(File file, File tmpFile) {
		// Returns false when the ._ sibling is missing or is not a regular file, when it is empty,
		// or when copying fails. The directories for tmpFile are created first.
		boolean flag = false;
		File fileParent = file.getAbsoluteFile().getParentFile();
		String fileName = file.getName();
		if (fileParent != null && fileName != null) {
			File filePath = new File(fileParent, new StringBuilder("._").append(fileName).toString());
			flag = filePath.exists() && filePath.isFile();
			if (!flag) {
				return flag;
			}
			try {
				CommonUtil.makeDir(tmpFile);
				tmpFile.createNewFile();
				int readLen = 0;
				byte[] buff = new byte[512];
				RandomAccessFile accessFile = new RandomAccessFile(filePath, "rw");
				RandomAccessFile outAccessFile = new RandomAccessFile(tmpFile, "rw");
				long length = accessFile.length();
				if (length <= 0) {
					outAccessFile.close();
					accessFile.close();
					return false;
				}
				// The unsigned int at offset 0x2E is taken as the resource data length, counted back
				// from the end of the file; a file of 1000 bytes with value 300 starts copying at 700.
				accessFile.seek(0x2E);
				long forkLength = accessFile.readInt() & 0xFFFFFFFFL;
				accessFile.seek(length - forkLength);
				// Copies from that point to the end of the file in 512-byte chunks.
				while ((readLen = accessFile.read(buff)) > 0) {
					outAccessFile.write(buff, 0, readLen);
				}
				outAccessFile.close();
				accessFile.close();
				return true;
			} catch (Exception e) {
				return false;
			}
		}
		return flag;
	}

	@Override
	public boolean transferOldToNew(String oldFilename, String newFileName) {
		File file = new File(oldFilename);
		// Resource data is first looked for at the path rsrc under the old file's absolute path.
		// Only if that is not a regular file is a temp copy built at newFileName plus .rsrc.
		File filePath = new File(file.getAbsolutePath(), "rsrc");
		boolean flag = filePath.exists() && filePath.isFile();
		if (!flag) {// from ._
			filePath = new File(new StringBuilder(String.valueOf(newFileName)).append(".rsrc").toString());
			flag = conversion(file, filePath);
		}
		if (!flag) {
			return false;
		}
		Hashtable<String, String> oldValues = loadHeaderFromOldFile(filePath.getAbsolutePath());
		Hashtable<String, String> newValues = new Hashtable<String, String>();
		Vector<String> newKeys = getNewKeys();
		for (String newKey : newKeys) {
			// Each new key is filled from oldValues in getNewKeys order, and then parseSpecial
			// runs once over the same two maps before writing.
			TransferParse.parse(newKey, oldValues, newValues);
		}
		TransferParse.parseSpecial(oldValues, newValues);
		return storeNewValues(newFileName, newValues);
	}
}
