package com.bc.framework.sampleprinter;

import com.bc.framework.ApplicationContext;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Prints one barcode image on a paper of a given size (File - Print). The user picks the printer
 * in the system print dialog.
 */
public class MailPrint implements Printable {

	private BufferedImage image;
	private Rectangle rect;

	/**
	 * @param copies the number of copies
	 * @param image the barcode image
	 * @param rect where the image goes on the paper, in points
	 * @param paperSize the paper size in points
	 * @return true when the job was sent to the printer
	 */
	public boolean doPrint(int copies, BufferedImage image, Rectangle rect, Dimension paperSize) {
		// Kept for print, which the job calls back while job.print runs.
		this.image = image;
		this.rect = rect;

		PrinterJob job = PrinterJob.getPrinterJob();
		PageFormat pageFormat = job.defaultPage();
		Paper paper = new Paper();
		paper.setSize(paperSize.getWidth(), paperSize.getHeight());
		// The imageable area is the whole paper, so rect counts from the paper's corner with no
		// printer margin added.
		paper.setImageableArea(0, 0, paperSize.getWidth(), paperSize.getHeight());
		// Portrait keeps the paper's width and height as given.
		pageFormat.setOrientation(PageFormat.PORTRAIT);
		pageFormat.setPaper(paper);
		job.setPrintable(this, pageFormat);
		job.setCopies(copies);
		// False when the user cancels the dialog; nothing is printed then.
		if (!job.printDialog()) {
			return false;
		}
		try {
			job.print();
			return true;
		} catch (PrinterException e) {
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
			return false;
		}
	}

	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
		// There is only one page. Returning NO_SUCH_PAGE for index 1 ends the job; otherwise the
		// job would keep asking for pages.
		if (pageIndex > 0) {
			return NO_SUCH_PAGE;
		}
		Graphics2D g2d = (Graphics2D) graphics;
		// The image is scaled to fill rect.
		g2d.drawImage(image, rect.x, rect.y, rect.width, rect.height, null);
		return PAGE_EXISTS;
	}
}
