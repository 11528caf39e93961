package com.bc.framework;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories and the files with one of the given extensions (any case). It serves both
 * a JFileChooser and, as a FilenameFilter, an AWT FileDialog.
 */
public class FileNameExtensionFilter extends FileFilter implements FilenameFilter {

	/**
	 * The description is returned as given; the extensions are compared without regard to case.
	 */
	private String description;
	private String[] extensions;

	public FileNameExtensionFilter(String description, String... extensions) {
		this.description = description;
		this.extensions = extensions;
	}

	@Override
	public boolean accept(File f) {
		if (f == null) {
			return false;
		}
		// Directories always pass, so the user can still move through folders in the chooser.
		if (f.isDirectory()) {
			return true;
		}
		String name = f.getName();
		// Only the text after the last dot counts: "a.tar.gz" gives "gz". A name ending in a dot
		// gives an empty extension.
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return false;
		}
		String ext = name.substring(dot + 1);
		for (int i = 0; i < extensions.length; i++) {
			if (ext.equalsIgnoreCase(extensions[i])) {
				return true;
			}
		}
		return false;
	}

	public boolean accept(File dir, String name) {
		// The FileDialog form builds a File from the directory and the name, so the directory test
		// above applies to it too.
		return accept(new File(dir, name));
	}

	@Override
	public String getDescription() {
		return description;
	}
}
