package com.bc.framework.gif;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes images into a GIF file: start, addFrame for each image, finish. The JDK's GIF writer
 * does the encoding; the frames form one sequence.
 */
public class AnimatedGifEncoder {

	private ImageOutputStream out;
	private ImageWriter writer;
	private boolean started;

	/**
	 * Opens the file; false when it can't be written.
	 */
	public boolean start(String file) {
		try {
			File f = new File(file);
			// An old file is deleted first, because the image output stream does not shorten an
			// existing file.
			f.delete();
			out = ImageIO.createImageOutputStream(f);
			writer = ImageIO.getImageWritersByFormatName("gif").next();
			writer.setOutput(out);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean addFrame(BufferedImage image) {
		if (writer == null || image == null) {
			return false;
		}
		try {
			if (!started) {
				// The sequence opens with the first frame, so a start with no addFrame never opens
				// one.
				writer.prepareWriteSequence(null);
				started = true;
			}
			writer.writeToSequence(new javax.imageio.IIOImage(image, null, null), null);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Ends the sequence and closes the file; false when nothing was written or writing failed.
	 */
	public boolean finish() {
		if (writer == null) {
			return false;
		}
		try {
			if (started) {
				writer.endWriteSequence();
			}
			out.close();
			writer.dispose();
			// Returns started, so a file that got no frames is closed but reported as a failure.
			return started;
		} catch (IOException e) {
			return false;
		}
	}
}
