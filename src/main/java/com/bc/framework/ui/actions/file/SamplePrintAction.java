/*
 * Prints a sample of the current barcode. It renders the barcode onto a white RGB image, fills a
 * PaperBean with the sample size and that image, and shows a paper dialog. If the dialog is
 * confirmed, MailPrint prints one copy using the offsets and page size from the bean. canEnable
 * must run before actionPerformed, because it stores the plugin that draws the image. The dialog,
 * bean and printer are created once and reused on every run.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.sampleprinter.MailPrint;
import com.bc.framework.sampleprinter.PaperBean;
import com.bc.framework.sampleprinter.ui.PaperDialog;
import com.bc.framework.ui.actions.AbstractBarcodeAction;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;

public class SamplePrintAction extends AbstractBarcodeAction {
	private static final long serialVersionUID = 1L;
	private IBarcodePlugin plugin = null;
	private PaperDialog dialog = null;
	private MailPrint mailPrint = null;
	private BufferedImage bufferedImage = null;
	private PaperBean paperBean = null;

	public SamplePrintAction(String title) {
		super(title, "");
		this.paperBean = new PaperBean();
		this.dialog = new PaperDialog(ApplicationContext.getMainWindow());
		this.mailPrint = new MailPrint();
	}

	@Override
	public boolean canEnable(IBarcodePlugin plugin) {
		// Stores the plugin for later drawing; enablement itself depends only on the activation
		// state.
		this.plugin = plugin;
		return ApplicationContext.getSystemStateBean().isActivated();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			Dimension2D size = ApplicationContext.getMainWindow()
					.getBarcodePlugin().canvasSize();
			// The same canvas size is converted with a factor of 600 for the raster image and 72
			// for the paper layout, so the image is finer than the size the dialog works with.
			Dimension2D bigSize = CommonUtil.inchToPoint(600, size);
			Dimension2D smallSize = CommonUtil.inchToPoint(72, size);
			this.bufferedImage = new BufferedImage((int) bigSize.getWidth(),
					(int) bigSize.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g2d = (Graphics2D) this.bufferedImage.getGraphics();
			// let the canvas is white color
			g2d.setColor(Color.white);
			g2d.fillRect(0, 0, (int) bigSize.getWidth(),
					(int) bigSize.getHeight());
			// Scaling by 600 lets the plugin draw in canvas units while still covering the larger
			// image.
			g2d.scale(600, 600);
			this.plugin.drawBarcode(g2d);
			// set parameters to dialog
			this.paperBean.setBarcodeSize(smallSize);
			this.paperBean.setPaperWidth((int) smallSize.getWidth());
			this.paperBean.setPaperHeight((int) smallSize.getHeight());
			this.paperBean.setBufferedImage(this.bufferedImage);
			CommonUtil.toCenterOwner(this.dialog);
			this.dialog.setPaperBean(this.paperBean);
			// send to the mailPrint
			if (this.dialog.showWindow()) {
				// The print rectangle takes its position from the dialog's offsets but keeps the
				// 72-based sample size. The page dimension uses the paper width and height as they
				// stand after the dialog.
				mailPrint.doPrint(1, this.bufferedImage,
						new Rectangle(this.paperBean.getPaperOffsetX(),
								this.paperBean.getPaperOffsetY(),
								(int) smallSize.getWidth(),
								(int) smallSize.getHeight()),
						new Dimension(this.paperBean.getPaperWidth(),
								this.paperBean.getPaperHeight()));
			}
			// The graphics context is released only when no exception occurred; any exception is
			// printed to standard error.
			g2d.dispose();
			System.gc();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
	}
}
