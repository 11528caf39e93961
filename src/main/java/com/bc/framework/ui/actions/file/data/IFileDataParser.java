package com.bc.framework.ui.actions.file.data;

import java.io.File;
import java.util.List;

/**
 * Reads the barcode data lines of a data file (File - Open Data File).
 */
public interface IFileDataParser {

	/**
	 * @return the data lines, or null when the file can't be read or the user cancelled
	 */
	List<String> loadFile(File file);
}
