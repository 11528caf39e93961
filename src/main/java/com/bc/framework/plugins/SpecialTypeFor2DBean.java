package com.bc.framework.plugins;

/**
 * Options of a 2D symbol; BarcodeOptionBean already holds them (version, encoding, error
 * correction, structured append).
 */
public class SpecialTypeFor2DBean extends BarcodeOptionBean {
}
