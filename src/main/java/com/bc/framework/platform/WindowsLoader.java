package com.bc.framework.platform;

import java.io.File;

/**
 * Windows start-up: a file opened by double-click, or named on the command line, comes as the
 * first argument.
 */
public class WindowsLoader extends AbstractLoader {

	public void init(String[] args) throws Exception {
		// Only the first argument counts; any further ones are ignored.
		if (args != null && args.length > 0) {
			setOpendFile(new File(args[0]));
		}
	}
}
