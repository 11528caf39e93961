package com.bc.framework.platform;

import java.io.File;

/**
 * Platform start-up hook, picked by the entry class by name. It may keep a file to open once the
 * main window is up.
 */
public interface ILoader {

	/**
	 * Gets the program's arguments and may record the file to open.
	 */
	void init(String[] args) throws Exception;

	/** The file to open after start-up, or null. */
	File getOpendFile();
}
