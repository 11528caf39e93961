package com.bc.framework.printer;

import com.bc.framework.ApplicationContext;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;

public class PrinterInfo {

	private Hashtable<String, Integer> paperNames;
	private Hashtable<String, String> paperDisplayNames;
	private Vector<MediaSizeName> mediaSizeNames;
	private PrintService printService;
	private MediaSizeName mediaSizeName;
	private static final String strBundle = "sun.print.resources.serviceui";
	private static ResourceBundle messageBD = null;

	public static String getMsg(String key) throws MissingResourceException {
		// Newer JDKs don't let the bundle be loaded; a missing bundle counts as a missing key.
		if (getMessageBD() == null) {
			throw new MissingResourceException(strBundle, strBundle, key);
		}
		return getMessageBD().getString(key);
	}

	private static ResourceBundle getMessageBD() {
		// If loading fails, messageBD stays null and the next call tries again.
		if (messageBD == null)
			try {
				messageBD = ResourceBundle.getBundle(strBundle);
			} catch (Exception e) {
				ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
			}
		return messageBD;
	}

	public PrinterInfo() {
		this((PrintService) null);
	}

	public PrinterInfo(PrintService printService) {
		this.paperNames = null;
		this.paperDisplayNames = null;
		this.mediaSizeNames = null;
		this.printService = printService;
	}

	public Enumeration<String> getInnerNames() {
		return getPaperNames().keys();
	}

	// maps display name -> inner paper name
	private Hashtable<String, String> getPaperDisplayNames() {
		// This is built once from the paper names present at first use, so names added later do
		// not show up here. Two inner names with the same display name keep only the one
		// enumerated last. A null display name makes Hashtable.put throw.
		if (this.paperDisplayNames == null) {
			this.paperDisplayNames = new Hashtable<String, String>();
			Enumeration<String> values = getInnerNames();
			String value = null;
			while (values.hasMoreElements()) {
				value = values.nextElement();
				this.paperDisplayNames.put(PageSettingBean.getDisplayName(value), value);
			}
		}
		return this.paperDisplayNames;
	}

	public Enumeration<String> getDisplayNames() {
		return getPaperDisplayNames().keys();
	}

	public void clear() {
		getPaperNames().clear();
	}

	public int getPaperValueByName(String name) {
		// An unknown name gives a null Integer, and unboxing it throws NullPointerException.
		return getPaperNames().get(name).intValue();
	}

	public String getKeyByValue(String value) {
		return this.getPaperDisplayNames().get(value);
	}

	public String getValueByKey(String key) {
		return PageSettingBean.getDisplayName(key);
	}

	public void addPaperName(String paperName, Integer paperValue) {
		getPaperNames().put(paperName, paperValue);
	}

	private Hashtable<String, Integer> getPaperNames() {
		if (this.paperNames == null) {
			this.paperNames = new Hashtable<String, Integer>();
		}
		return this.paperNames;
	}

	public void addMediaSizeName(MediaSizeName value) {
		if (value == null)
			return;
		getMediaSizeNames().add(value);
	}

	@SuppressWarnings("unchecked")
	public Vector<MediaSizeName> getCloneMediaSizeNames() {
		// A shallow copy, so callers can change the list without touching this one, though the
		// elements are shared.
		return (Vector<MediaSizeName>) getMediaSizeNames().clone();
	}

	public MediaSizeName getMediaSizeNamebyIndex(int index) {
		// An index out of range returns null instead of throwing.
		if ((getMediaSizeNames().size() > index) && (index >= 0))
			return getMediaSizeNames().get(index);
		else
			return null;
	}

	// lazily filled with the media sizes supported by the print service
	private Vector<MediaSizeName> getMediaSizeNames() {
		// While no print service is set, an empty list is returned and nothing is cached, so a
		// later setPrintService can still fill it.
		if (this.mediaSizeNames == null) {
			if (this.printService == null)
				return new Vector<MediaSizeName>();
			this.mediaSizeNames = new Vector<MediaSizeName>();
			Media[] medias = (Media[]) this.printService.getSupportedAttributeValues(Media.class, null, null);
			// Only MediaSizeName entries are kept; other Media values such as trays are skipped. A
			// service that supports no Media at all returns null, which leaves the list empty.
			for (Media objs : medias == null ? new Media[0] : medias) {
				if (objs instanceof MediaSizeName) {
					MediaSizeName mediaSizeName = (MediaSizeName) objs;
					this.addMediaSizeName(mediaSizeName);
				}
			}
		}
		return this.mediaSizeNames;
	}

	public PrintService getPrintService() {
		return this.printService;
	}

	public void setPrintService(PrintService printService) {
		this.printService = printService;
	}

	public MediaSizeName getMediaSizeName() {
		// A4 is the default size when none has been chosen.
		if (this.mediaSizeName == null)
			this.mediaSizeName = MediaSizeName.ISO_A4;
		return this.mediaSizeName;
	}

	public void setMediaSizeName(MediaSizeName mediaSizeName) {
		this.mediaSizeName = mediaSizeName;
	}
}
