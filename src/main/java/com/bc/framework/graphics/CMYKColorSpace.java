package com.bc.framework.graphics;

import org.apache.xmlgraphics.java2d.color.DeviceCMYKColorSpace;

/**
 * The device CMYK colour space of process colours (black gives 0,0,0,1).
 */
public class CMYKColorSpace extends DeviceCMYKColorSpace {

	/**
	 * CMYKColorSpace adds nothing to the device CMYK space; it gives that space a name of its own.
	 */
	private static final long serialVersionUID = 1L;

	public CMYKColorSpace() {
		super();
	}
}
