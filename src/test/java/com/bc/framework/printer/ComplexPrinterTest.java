package com.bc.framework.printer;

import static org.junit.Assert.assertEquals;

import com.bc.framework.plugins.IBarcodePlugin;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * File - Print labels: one page of rows x cols labels, every one the current barcode, placed in
 * the order of the move style from the start corner.
 */
public class ComplexPrinterTest {

	/** Where the plugin was asked to draw, in points on the page. */
	private final List<String> labels = new ArrayList<String>();

	/**
	 * drawBarcode records the point where it would draw. Every other method returns null, so only
	 * void or object-returning methods may be called on this plugin.
	 */
	private final IBarcodePlugin plugin = (IBarcodePlugin) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { IBarcodePlugin.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					if (method.getName().equals("drawBarcode")) {
						Graphics2D g2d = (Graphics2D) args[0];
						labels.add((int) g2d.getTransform().getTranslateX() + "," + (int) g2d.getTransform().getTranslateY());
					}
					return null;
				}
			});

	/** 2 rows x 3 columns of 60 x 40 pt labels, 5 of them, on a 280 x 160 pt area at (10, 20). */
	private int printPage(int moveStyle, int startLocation, int pageIndex) throws Exception {
		PageSettingBean bean = new PageSettingBean();
		bean.setRows(2);
		bean.setCols(3);
		// pointToOrg converts points into the bean's own unit.
		bean.setLabelWidth(PageSettingBean.pointToOrg(60));
		bean.setLabelHeight(PageSettingBean.pointToOrg(40));
		bean.setPageAmount(1);
		bean.setMoveStyle(moveStyle);
		bean.setStartLocation(startLocation);
		Paper paper = new Paper();
		paper.setSize(300, 200);
		paper.setImageableArea(10, 20, 280, 160);
		PageFormat format = new PageFormat();
		format.setPaper(paper);

		ComplexPrinter printer = new ComplexPrinter(plugin);
		// Five labels fill five of the six cells.
		printer.initParinter(bean, 5);
		return printer.print(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB).createGraphics(), format, pageIndex);
	}

	@Test
	public void rowsFromTheLeftTop() throws Exception {
		assertEquals(Printable.PAGE_EXISTS, printPage(PageSettingBean.MOVE_STYLE_HORIZONTAL, PageSettingBean.START_LOCATION_LEFT_TOP, 0));
		// The area is 280 wide with 3 x 60 of labels, leaving 50 between columns (10, 120, 230).
		// It is 160 high with 2 x 40, leaving 80 between rows (20, 140).
		assertEquals(Arrays.asList("10,20", "120,20", "230,20", "10,140", "120,140"), labels);
	}

	@Test
	public void columnsFromTheRightBottom() throws Exception {
		assertEquals(Printable.PAGE_EXISTS, printPage(PageSettingBean.MOVE_STYLE_VERTICAL, PageSettingBean.START_LOCATION_RIGHT_BOTTOM, 0));
		// Each column fills from the bottom up, starting at the right and moving left.
		assertEquals(Arrays.asList("230,140", "230,20", "120,140", "120,20", "10,140"), labels);
	}

	@Test
	public void noPagePastTheLast() throws Exception {
		// Five labels fit on page 0, so page 1 does not exist and nothing is drawn.
		assertEquals(Printable.NO_SUCH_PAGE, printPage(PageSettingBean.MOVE_STYLE_HORIZONTAL, PageSettingBean.START_LOCATION_LEFT_TOP, 1));
		assertEquals(0, labels.size());
	}
}
