package com.bc.framework.graphics;

import java.io.OutputStream;

import org.apache.xmlgraphics.ps.PSGenerator;

/**
 * The PostScript generator of the EPS writer, on the file's output stream.
 */
public class BarcodePSGenerator extends PSGenerator {

	public BarcodePSGenerator(OutputStream out) {
		// The stream is only passed on to PSGenerator; nothing else is set up here.
		super(out);
	}
}
