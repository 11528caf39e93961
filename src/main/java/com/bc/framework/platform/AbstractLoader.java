/*
 * Stores the start-up file that getOpendFile returns; it stays null until setOpendFile is called.
 */
package com.bc.framework.platform;

import java.io.File;

public abstract class AbstractLoader implements ILoader {

	private File opendFile = null;

	public File getOpendFile() {
		return opendFile;
	}

	public void setOpendFile(File opendFile) {
		this.opendFile = opendFile;
	}
}
