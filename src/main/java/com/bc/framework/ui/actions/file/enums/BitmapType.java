package com.bc.framework.ui.actions.file.enums;

import com.bc.framework.ApplicationContext;

/**
 * The bitmap formats of the File - Save as Bitmap menu, one menu item each.
 */
public enum BitmapType {
	/**
	 * JPG and JPEG, and TIF and TIFF, are separate entries, so the menu offers each extension and
	 * the export writes the one chosen.
	 */
	PNG("save.bitmap.png.action.title", "png"),
	JPG("save.bitmap.jpg.action.title", "jpg"),
	JPEG("save.bitmap.jpeg.action.title", "jpeg"),
	TIF("save.bitmap.tif.action.title", "tif"),
	TIFF("save.bitmap.tiff.action.title", "tiff"),
	BMP("save.bitmap.bmp.action.title", "bmp"),
	GIF("save.bitmap.gif.action.title", "gif");

	private final String titleKey;
	private final String ext;

	private BitmapType(String titleKey, String ext) {
		this.titleKey = titleKey;
		this.ext = ext;
	}

	/** The menu text. */
	public String getTitle() {
		// Only the key is stored, and the title is looked up on each call.
		return ApplicationContext.getMessage(titleKey);
	}

	/** The file extension the export writes. */
	public String getExt() {
		return ext;
	}
}
