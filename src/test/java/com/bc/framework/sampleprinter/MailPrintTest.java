package com.bc.framework.sampleprinter;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.lang.reflect.Field;

import org.junit.Test;

/**
 * File - Print: the barcode image goes on the paper in the rectangle the paper dialog gave.
 */
public class MailPrintTest {

	@Test
	public void theImageFillsItsRectangle() throws Exception {
		// A new TYPE_INT_RGB image starts with every pixel zero, so the barcode drawn from it
		// shows as black.
		BufferedImage barcode = new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB);
		// the job is set up in doPrint, which first asks the user in the print dialog
		MailPrint mailPrint = new MailPrint();
		set(mailPrint, "image", barcode);
		set(mailPrint, "rect", new Rectangle(20, 10, 40, 20));

		// The page is filled white so the black image stands out against it.
		BufferedImage page = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = page.createGraphics();
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, 100, 50);
		assertEquals(Printable.PAGE_EXISTS, mailPrint.print(g2d, new PageFormat(), 0));
		// Only page index 0 exists; index 1 must report no page so the print job ends after one
		// page.
		assertEquals(Printable.NO_SUCH_PAGE, mailPrint.print(g2d, new PageFormat(), 1));

		// The rectangle at 20,10 of 40 x 20 covers x 20..59 and y 10..29, so (59, 29) is the last
		// pixel inside and (60, 29), (59, 30) and (19, 10) lie just outside.
		assertEquals(0x000000, page.getRGB(20, 10) & 0xffffff);
		assertEquals(0x000000, page.getRGB(59, 29) & 0xffffff);
		assertEquals(0xffffff, page.getRGB(19, 10) & 0xffffff);
		assertEquals(0xffffff, page.getRGB(60, 29) & 0xffffff);
		assertEquals(0xffffff, page.getRGB(59, 30) & 0xffffff);
	}

	private static void set(Object target, String name, Object value) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}
}
