/*
 * Builds a Book of label pages from the page settings and prints it with the printer job that
 * PageSettingBean supplies, logging any PrinterException. Each page is a new ComplexPrinter over
 * the main window's barcode plugin, set up with the settings and that page's label count. doPrint
 * returns without printing if the window, plugin or settings are missing.
 */
package com.bc.framework.printer;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ui.MainWindow;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

public class PrintManager implements Runnable {

	private MainWindow mainWindow;
	private PageSettingBean pageSettingBean;

	public PrintManager(MainWindow mainWindow, PageSettingBean pageSettingBean) {
		this.mainWindow = mainWindow;
		this.pageSettingBean = pageSettingBean;
	}

	public void doPrint() {
		if (this.mainWindow == null || this.mainWindow.getBarcodePlugin() == null || this.pageSettingBean == null)
			return;
		int pageAmount = this.pageSettingBean.getPageAmount();
		int rows = this.pageSettingBean.getRows();
		int cols = this.pageSettingBean.getCols();
		int startPageIndex = this.pageSettingBean.getStartPageIndex();
		int endPageIndex = this.pageSettingBean.getEndPageIndex();
		int labelAmount = this.pageSettingBean.getLabelAmount();
		int currPageLabelAmount = rows * cols;
		int currPageindex = 0;
		PageFormat format = PageSettingBean.getPageFormat();

		try {
			String name = this.mainWindow.getBarcodePlugin().getSaveCode();
			PageSettingBean.getPrinterJob().setJobName(name);
			PageSettingBean.getPrinterJob().setPrintService(PageSettingBean.getPrintService());
			Book book = new Book();
			currPageLabelAmount = rows * cols;
			// Appends endPageIndex minus startPageIndex full pages of rows times cols labels each,
			// and one more page is always appended after the loop.
			for (currPageindex = startPageIndex; currPageindex < endPageIndex; ++currPageindex) {
				ComplexPrinter printer = new ComplexPrinter(this.mainWindow.getBarcodePlugin());
				printer.initParinter(this.pageSettingBean, currPageLabelAmount);
				book.append(printer, format);
			}
			// the last page only holds the labels that remain
			if (endPageIndex == pageAmount) {
				// With 3 rows, 4 columns, 30 labels and endPageIndex 3, this gives 30 - 12 * 2 = 6
				// labels on the last page.
				currPageLabelAmount = labelAmount - currPageLabelAmount * (endPageIndex - 1);
			}
			ComplexPrinter printer = new ComplexPrinter(this.mainWindow.getBarcodePlugin());
			printer.initParinter(this.pageSettingBean, currPageLabelAmount);
			book.append(printer, format);
			PageSettingBean.getPrinterJob().setPageable(book);
			PageSettingBean.getPrinterJob().print();
		} catch (PrinterException e1) {
			ApplicationContext.getBarcodeLogger().error(e1.getMessage(), e1);
		}
	}

	@Override
	public void run() {
		doPrint();
	}

}
