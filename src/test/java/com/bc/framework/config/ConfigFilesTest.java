package com.bc.framework.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashSet;
import java.util.Set;

import org.apache.xmlbeans.XmlException;
import org.junit.Test;

import com.accubarcode.update.UpdateInfoDocument;
import com.accubarcode.update.VersionInfo;

public class ConfigFilesTest {

	private static ConfigDocument readBarcodeXml() throws Exception {
		Reader reader = new InputStreamReader(new FileInputStream("./barcode.xml"), "UTF-8");
		try {
			return ConfigDocument.Factory.parse(reader);
		} finally {
			reader.close();
		}
	}

	@Test
	public void barcodeXmlTreeNamesOnlyListedPluginsThreeLevelsDeep() throws Exception {
		ConfigDocument document = readBarcodeXml();
		BarCodeListType list = document.getConfig().getBarcodeList();
		Set<String> names = new HashSet<String>();
		for (int i = 0; i < list.sizeOfBarcodeArray(); i++) {
			assertTrue(list.getBarcodeArray(i).getClass1().startsWith("com.bc.plugins."));
			names.add(list.getBarcodeArray(i).getName());
		}
		assertTrue(names.contains("EAN13"));
		TreeNodeType[] categories = document.getConfig().getTreeNodeList().getTreenodeArray();
		assertTrue(categories.length > 0);
		for (TreeNodeType category : categories) {
			assertFalse(category.getTitle().contains(","));
			for (TreeNodeType symbology : category.getChilds().getTreenodeArray()) {
				assertFalse(symbology.getTitle().contains(","));
				for (TreeNodeType leaf : symbology.getChilds().getTreenodeArray()) {
					assertFalse(leaf.getTitle().contains(","));
					assertTrue(leaf.getBarcode(), names.contains(leaf.getBarcode()));
				}
			}
		}
	}

	@Test
	public void updateFileGivesVersionsAndBadFileIsRefused() throws Exception {
		File file = File.createTempFile("update", ".xml");
		FileWriter writer = new FileWriter(file);
		writer.write("<updateInfo xmlns=\"http://bc.com/framework/update\"><versionInfo>"
				+ "<version>2.6</version><latestVersion>2.61</latestVersion></versionInfo></updateInfo>");
		writer.close();
		VersionInfo versionInfo = UpdateInfoDocument.Factory.parse(file).getUpdateInfo().getVersionInfo();
		assertNotNull(versionInfo);
		assertEquals("2.6", versionInfo.getVersion());
		assertEquals("2.61", versionInfo.getLatestVersion());

		writer = new FileWriter(file);
		writer.write("<html>not found</html>");
		writer.close();
		try {
			UpdateInfoDocument.Factory.parse(file);
			throw new AssertionError("a page that is no update file was read");
		} catch (XmlException expected) {
		} finally {
			file.delete();
		}
	}
}
