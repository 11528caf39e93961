/*
 * Holds process-wide static state. This covers edition and platform flags, view flags, the license
 * state bean, the main window, the message bundle, the logger and lazily created settings beans.
 * isPlus is read once at class load and chooses names such as the per-user file paths and the
 * preference node. initBeans loads the property and page-setting beans, or resets, saves and
 * reloads either one when loading fails. It then sets the default locale from the stored language
 * id.
 */
package com.bc.framework;

import com.bc.framework.beans.PropertyBean;
import com.bc.framework.beans.RestorationBean;
import com.bc.framework.lic.beans.SystemStateBean;
import com.bc.framework.printer.PageSettingBean;
import com.bc.framework.ui.MainWindow;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class ApplicationContext {
	public static final String version = "2.52";
	public static final String APPNAME_PRO = "Accubarcode Pro";
	public static final String APPNAME_PRO_PLUS = "Accubarcode Pro Plus";
	public static final boolean isPlus = testPlus();
	/**
	 * Matches any os.name starting with "windows" in any case. Every other system counts as the
	 * non-Windows platform in getProductInformation.
	 */
	public static final boolean isWindows = System.getProperty("os.name").toLowerCase().startsWith("windows");
	
	private static boolean fitToWindow = true;
	private static boolean originality = false;
	public static boolean isRenewal = true;
	
	public static final String latestVersion = "2.52";
	
	public static boolean drawEPS = false;
	public static boolean dataAlteredType = false;
	public static boolean forceNormal = false;
	public static String lastSaveFilePath = "";
	

	public static boolean isFitToWindow() {
		return fitToWindow;
	}

	/**
	 * fitToWindow and originality are kept mutually exclusive: turning one on clears the other.
	 * Turning one off leaves the other alone, so both can be false. Example: setOriginality(true)
	 * then setFitToWindow(true) ends with fitToWindow true and originality false.
	 */
	public static void setFitToWindow(boolean fitToWindow) {
		ApplicationContext.fitToWindow = fitToWindow;
		if (fitToWindow) {
			originality = false;
		}
	}

	public static boolean isOriginality() {
		return originality;
	}

	public static void setOriginality(boolean originality) {
		ApplicationContext.originality = originality;
		if (originality) {
			fitToWindow = false;
		}
	}

	private static SystemStateBean systemStateBean;
	
	public static SystemStateBean getSystemStateBean() {
		return systemStateBean;
	}
	
	public static void setSystemStateBean(SystemStateBean systemStateBean) {
		ApplicationContext.systemStateBean = systemStateBean;
	}

	private ApplicationContext() {

	}

	private static MainWindow mainWindow;

	public static MainWindow getMainWindow() {
		return mainWindow;
	}

	private static Locale defaultLocale;

	public static Locale getDefaultLocale() {
		// The first call copies the JVM default locale and keeps it, so later Locale.setDefault
		// calls don't change it. resetLocale(null) goes back to this saved copy.
		if (defaultLocale == null) {
			defaultLocale = (Locale) Locale.getDefault().clone();
		}
		return defaultLocale;
	}

	/**
	 * Reads barcode.pro.plus.flag from common.properties in the working directory. A missing file
	 * or an unreadable file ends in the catch, which logs and returns false. A missing key also
	 * ends there, because get returns null and toString throws. Any value other than "true",
	 * ignoring case, gives false.
	 */
	private static boolean testPlus() {
		try {
			FileInputStream fileInputStream = new FileInputStream(new File(
					"./common.properties"));
			Properties properties = new Properties();
			properties.load(fileInputStream);
			return Boolean.parseBoolean(properties.get("barcode.pro.plus.flag")
					.toString());
		} catch (Exception e) {
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
			return false;
		}
	}

	private static ResourceBundle messageResource;

	public static ResourceBundle getMessageResource() {
		// The bundle is cached until resetLocale clears it. If loading for the current default
		// locale throws, the load is retried with the saved startup locale. A failure there
		// propagates to the caller.
		if (messageResource == null) {
			try {
				messageResource = ResourceBundle.getBundle("barcodebuilder",
						Locale.getDefault());
			} catch (Exception e) {
				messageResource = ResourceBundle.getBundle("barcodebuilder",
						getDefaultLocale());
			}
		}
		return messageResource;
	}

	public static void resetLocale(Locale locale) {
		if (locale == null) {
			Locale.setDefault((Locale) getDefaultLocale().clone());
		} else {
			Locale.setDefault((Locale) locale.clone());
		}
		// Only the cache is dropped. The bundle is reloaded for the new default on the next
		// getMessage.
		messageResource = null;
	}

	public static void setMainWindow(MainWindow mainWindow) {
		ApplicationContext.mainWindow = mainWindow;
	}

	public static String getMessage(String key) {
		return getMessageResource().getString(key);
	}

	public static String getMessage(String key, Object... args) {
		// The stored text is a MessageFormat pattern. For example, "File {0} not found" with
		// "a.eps" gives "File a.eps not found". Single quotes in the pattern are treated as
		// quoting characters.
		return MessageFormat.format(getMessage(key), args);
	}

	private static Logger barcodeLogger;

	public static Logger getBarcodeLogger() {
		if (barcodeLogger == null) {
			barcodeLogger = Logger.getLogger("Barcode");
		}
		return barcodeLogger;
	}

	/**
	 * Gives one of four strings from the platform and edition flags. Example: non-Windows with
	 * isPlus gives "mac pro plus".
	 */
	public static String getProductInformation() {
		String product = "";
		if (isWindows && isPlus) {
			product = "windows pro plus";
		} else if (isWindows && !isPlus) {
			product = "windows pro";
		} else if (!isWindows && isPlus) {
			product = "mac pro plus";
		} else {
			product = "mac pro";
		}
		return product;
	}

	public static String[] loadSystemFont() {
		GraphicsEnvironment genv = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] fontName = genv.getAvailableFontFamilyNames();
		// The family names returned are those localized for the current default locale.
		fontName = genv.getAvailableFontFamilyNames(Locale.getDefault());

		return fontName;
	}
	
	/**
	 * On the Plus edition with home "/home/u" this gives "/home/u/abp2/QuitTempFilepp.eps". The
	 * other edition uses "p". The abp2 directory is not created here. The next two methods build
	 * their paths the same way.
	 */
	public static String getQuitTempFile() {
		String fileName = System.getProperty("user.home");
		fileName += System.getProperty("file.separator");
		fileName += "abp2" + System.getProperty("file.separator");
		String subfix = ApplicationContext.isPlus ? "pp" : "p";
		fileName += "QuitTempFile" + subfix + ".eps";
		return fileName;
	}

	public static String getTopPicture() {
		String fileName = System.getProperty("user.home");
		fileName += System.getProperty("file.separator");
		fileName += "abp2" + System.getProperty("file.separator");
		String subfix = ApplicationContext.isPlus ? "pp" : "p";
		fileName += "TopPicture" + subfix + ".ai";
		return fileName;
	}

	public static String getQuitSaveFile() {
		String fileName = System.getProperty("user.home");
		fileName += System.getProperty("file.separator");
		fileName += "abp2" + System.getProperty("file.separator");
		String subfix = ApplicationContext.isPlus ? "pp" : "p";
		fileName += "QuitSaveFile" + subfix + ".txt";
		return fileName;
	}

	/**
	 * The Plus edition appends " plus" to the base node name, so each edition keeps separate
	 * preferences.
	 */
	public static String getPropertyNode() {
		String node = "accubarcode pro";
		if (isPlus) {
			node += " plus";
		}
		return node;
	}

	/** Property Bean */
	private static PropertyBean propertyBean;

	public static PropertyBean getPropertyBean() {
		if (propertyBean == null) {
			propertyBean = new PropertyBean();
		}
		return propertyBean;
	}

	/** Restoration Bean */
	private static RestorationBean restorationBean;

	public static RestorationBean getRestorationBean() {
		if (restorationBean == null) {
			restorationBean = new RestorationBean();
		}
		return restorationBean;
	}

	/** pageSetting Bean */
	private static PageSettingBean pageSettingBean;

	public static PageSettingBean getPageSettingBean() {
		if (pageSettingBean == null) {
			pageSettingBean = new PageSettingBean();
		}
		return pageSettingBean;
	}
	
	public static void initBeans() {
		/** property bean */
		if (!getPropertyBean().loadBean()) {
			getPropertyBean().reset();
			getPropertyBean().saveBean();
			getPropertyBean().loadBean();
		}
		
		/** pageSetting bean */
		if (!getPageSettingBean().loadBean()) {
			getPageSettingBean().reset();
			getPageSettingBean().saveBean();
			getPageSettingBean().loadBean();
		}

		/** update language */
		Locale.setDefault(CommonUtil.getSysTemLocale(getPropertyBean()
				.getLanguageId()));
		ApplicationContext.resetLocale(Locale.getDefault());
	}
}
