/*
 * Prints pages of barcode labels as an AWT Printable. The labels are laid out on a grid of rows
 * and columns taken from a PageSettingBean. initParinter must supply the bean and the label count
 * before printing; until then print reports that no page exists. For each page, print sizes the
 * label and moves to the imageable origin, then picks one of eight layout routines by move style
 * and start corner. Each routine walks the grid by translating the shared Graphics2D and calls
 * drawLable once per cell. drawLable has the plugin paint the barcode at the current origin,
 * handing that work to the Swing event thread when needed, and may add a light gray outline.
 */
package com.bc.framework.printer;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.SwingUtilities;

public class ComplexPrinter implements Printable
{

	/**
	 * Paints every barcode at the current origin; while it is null, print returns NO_SUCH_PAGE and
	 * nothing is drawn.
	 */
	private IBarcodePlugin plugin = null;
	private final static float OUT_LINE_WIDTH = 1f;

	private PageSettingBean pageSettingBean = null;
	/**
	 * Caps how many grid cells a page fills: cells whose fill-order index is at or past this value
	 * are skipped, so 0 leaves grid and single-row or single-column pages blank.
	 */
	private int currPageLabelAmount = 0;

	public ComplexPrinter(IBarcodePlugin plugin)
	{
		this.plugin = plugin;
	}

	public void initParinter(PageSettingBean pageSettingBean, int currPageLabelAmount)
	{
		// Both values are kept for every later print call, so each page index uses the same bean
		// and the same label count.
		this.pageSettingBean = pageSettingBean;
		this.currPageLabelAmount = currPageLabelAmount;
	}

	private void drawLable(Graphics2D g2d, Rectangle2D label2D, boolean drawOutLine)
	{
		// A null graphics context ends the call before any drawing or scaling.
		if (g2d == null)
		{
			return;
		}

		if (plugin != null)
		{
			// the plugin draws in inches, the page is in points
			g2d.scale(72, 72);
			// The layout routines have already moved the origin to this label's top left corner,
			// so the barcode lands in the current cell.
			drawBarcode(g2d);
			// Undoing the scale with its inverse puts the context back in page units; without it,
			// the caller's next translate would move 72 times too far.
			g2d.scale(1.0 / 72, 1.0 / 72);
			// With a plugin the outline is optional, while without one the code falls through and
			// always outlines a non-null label2D.
			if (!drawOutLine)
				return;
		}

		if (label2D == null)
			return;

		// The color and stroke stay set on g2d after the call returns.
		g2d.setColor(Color.LIGHT_GRAY);
		g2d.setStroke(new BasicStroke(OUT_LINE_WIDTH));
		g2d.draw(label2D);
	}

	/**
	 * The plugin keeps its drawing state in fields and the canvas paints with it on the event
	 * thread, so a print thread hands the drawing over to that thread.
	 */
	private void drawBarcode(final Graphics2D g2d)
	{
		// invokeAndWait throws an Error when called on the event thread itself, so that thread
		// paints directly.
		if (SwingUtilities.isEventDispatchThread())
		{
			plugin.drawBarcode(g2d);
			return;
		}
		try
		{
			// Blocks the print thread until the plugin has painted, so the barcode is on this
			// label before the caller translates to the next cell.
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					plugin.drawBarcode(g2d);
				}
			});
		} catch (Exception e)
		{
			// An interrupt or a failure inside the plugin is only logged; printing goes on and
			// this label may lack its barcode.
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		}
	}

	public PageSettingBean getPageSettingBean()
	{
		return this.pageSettingBean;
	}

	/**
	 * Lays out the labels starting at the left top corner, filling row by row.
	 */
	protected void printLeftTopHorizontal(Graphics2D g2d, PageFormat pageFormat, double labelwidth, double labelheight, Rectangle2D label2D)
	{
		// Read once per page, so every label on it shares the same outline choice.
		boolean drawOutLine = pageSettingBean.isDrawOutLine();

		// Free space left after one label; the grid spreads it across the gaps so the first column
		// sits flush left and the last flush right.
		double ltoffsetx = pageFormat.getImageableWidth() - labelwidth;
		double ltoffsety = pageFormat.getImageableHeight() - labelheight;
		double loffsetx = 0;
		double loffsety = 0;


		if (pageSettingBean.getRows() != 1 && pageSettingBean.getCols() != 1)
		{
			// rows>1
			// cols>1
			loffsetx = ltoffsetx / (pageSettingBean.getCols() - 1);
			loffsety = ltoffsety / (pageSettingBean.getRows() - 1);
			for (int i = 0; i < pageSettingBean.getRows(); i++)
			{
				for (int j = 0; j < pageSettingBean.getCols(); j++)
				{
					// Row-major order: row i, column j is label i*cols+j, and once that reaches
					// the page amount, both the drawing and its step are skipped.
					if (i * pageSettingBean.getCols() + j < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						g2d.translate(loffsetx, 0);
					}
				}
				// After a full row, x has moved cols*loffsetx, which equals ltoffsetx+loffsetx
				// (600 in the example), so this returns to x 0 and drops one row.
				g2d.translate(-loffsetx - ltoffsetx, loffsety);
			}
			// After every row, y has moved rows*loffsety, which equals ltoffsety+loffsety, so this
			// restores the top edge.
			g2d.translate(0, -loffsety - ltoffsety);
		} else if (pageSettingBean.getRows() == 1 && pageSettingBean.getCols() == 1)
		{
			// cols==1
			// rows==1
			ltoffsetx = ltoffsetx / 2;
			ltoffsety = ltoffsety / 2;

			g2d.translate(ltoffsetx, ltoffsety);
			drawLable(g2d, label2D, drawOutLine);
		} else
		{
			if (pageSettingBean.getRows() == 1)
			{
				// rows==1
				// cols >1
				loffsetx = ltoffsetx / (pageSettingBean.getCols() - 1);
				ltoffsety = ltoffsety / 2;		
				g2d.translate(0, ltoffsety);
				for (int i = 0; i < pageSettingBean.getCols(); i++)
				{
					if (i < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						g2d.translate(loffsetx, 0);
					}
				}
			} else
			{
				// rows>1
				// cols==1
				ltoffsetx = ltoffsetx / 2;
				loffsety = ltoffsety / (pageSettingBean.getRows() - 1);
				g2d.translate(ltoffsetx, 0);
				for (int i = 0; i < pageSettingBean.getRows(); i++)
				{
					if (i < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						g2d.translate(0, loffsety);
					}
				}
			}
		}
	}

	/**
	 * Lays out the labels starting at the left top corner, filling column by column.
	 */
	protected void printLeftTopVertical(Graphics2D g2d, PageFormat pageFormat, double labelwidth, double labelheight, Rectangle2D label2D)
	{
		boolean drawOutLine = pageSettingBean.isDrawOutLine();

		double ltoffsetx = pageFormat.getImageableWidth() - labelwidth;
		double ltoffsety = pageFormat.getImageableHeight() - labelheight;

		double loffsetx = 0;
		double loffsety = 0;


		if (pageSettingBean.getRows() != 1 && pageSettingBean.getCols() != 1)
		{
			// rows>1
			// cols>1
			loffsetx = ltoffsetx / (pageSettingBean.getCols() - 1);
			loffsety = ltoffsety / (pageSettingBean.getRows() - 1);
			for (int i = 0; i < pageSettingBean.getCols(); i++)
			{
				for (int j = 0; j < pageSettingBean.getRows(); j++)
				{
					// Column i, row j is label i*rows+j; with 3 rows, column 1 row 2 is label 5.
					if (i * pageSettingBean.getRows() + j < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						g2d.translate(0, loffsety);
					}
				}
				// After a full column, y has moved rows*loffsety, which equals ltoffsety+loffsety,
				// so this returns to the top row and steps one column right.
				g2d.translate(loffsetx, -loffsety - ltoffsety);
			}
			// After every column, x has moved cols*loffsetx, so this restores the left edge.
			g2d.translate(-loffsetx - ltoffsetx, 0);
		} else if (pageSettingBean.getRows() == 1 && pageSettingBean.getCols() == 1)
		{
			// cols==1
			// rows==1
			ltoffsetx = ltoffsetx / 2;
			ltoffsety = ltoffsety / 2;

			g2d.translate(ltoffsetx, ltoffsety);
			drawLable(g2d, label2D, drawOutLine);
		} else
		{
			if (pageSettingBean.getRows() == 1)
			{
				// rows==1
				// cols >1
				loffsetx = ltoffsetx / (pageSettingBean.getCols() - 1);
				ltoffsety = ltoffsety / 2;
				g2d.translate(0, ltoffsety);
				for (int i = 0; i < pageSettingBean.getCols(); i++)
				{
					if (i < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						g2d.translate(loffsetx, 0);
					}
				}
			} else
			{
				// rows>1
				// cols==1
				ltoffsetx = ltoffsetx / 2;
				loffsety = ltoffsety / (pageSettingBean.getRows() - 1);
				g2d.translate(ltoffsetx, 0);
				for (int i = 0; i < pageSettingBean.getRows(); i++)
				{
					if (i < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						g2d.translate(0, loffsety);
					}
				}
			}
		}
	}

	/**
	 * Lays out the labels starting at the left bottom corner, filling row by row.
	 */
	protected void printLeftBottomHorizontal(Graphics2D g2d, PageFormat pageFormat, double labelwidth, double labelheight, Rectangle2D label2D)
	{
		boolean drawOutLine = pageSettingBean.isDrawOutLine();

		double ltoffsetx = pageFormat.getImageableWidth() - labelwidth;
		double ltoffsety = pageFormat.getImageableHeight() - labelheight;

		double loffsetx = 0;
		double loffsety = 0;


		// Starts at the top left corner of the bottom row, free height below the imageable top,
		// and then moves upward.
		g2d.translate(0, ltoffsety);

		if (pageSettingBean.getRows() != 1 && pageSettingBean.getCols() != 1)
		{
			loffsetx = ltoffsetx / (pageSettingBean.getCols() - 1);
			loffsety = ltoffsety / (pageSettingBean.getRows() - 1);
			for (int i = 0; i < pageSettingBean.getRows(); i++)
			{
				for (int j = 0; j < pageSettingBean.getCols(); j++)
				{
					if (i * pageSettingBean.getCols() + j < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						g2d.translate(loffsetx, 0);
					}
				}
				// Returns to x 0 and rises one row, the mirror of the top-start case.
				g2d.translate(-loffsetx - ltoffsetx, -loffsety);
			}
			// After every row, y has risen ltoffsety+loffsety, which brings the origin back to the
			// bottom-row start.
			g2d.translate(0, loffsety + ltoffsety);
		} else if (pageSettingBean.getRows() == 1 && pageSettingBean.getCols() == 1)
		{
			ltoffsetx = ltoffsetx / 2;
			ltoffsety = ltoffsety / 2;

			// From the bottom row, rising half the free height lands at the vertical center, so
			// the lone label ends up centered exactly as in the top-left case.
			g2d.translate(ltoffsetx, -ltoffsety);
			drawLable(g2d, label2D, drawOutLine);
		} else
		{
			if (pageSettingBean.getRows() == 1)
			{
				// rows==1
				// cols >1
				loffsetx = ltoffsetx / (pageSettingBean.getCols() - 1);
				ltoffsety = ltoffsety / 2;
				// Rising half the free height from the bottom row centers the single row
				// vertically.
				g2d.translate(0, -ltoffsety);
				for (int i = 0; i < pageSettingBean.getCols(); i++)
				{
					if (i < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						g2d.translate(loffsetx, 0);
					}
				}
			} else
			{
				// rows>1
				// cols==1
				ltoffsetx = ltoffsetx / 2;
				loffsety = ltoffsety / (pageSettingBean.getRows() - 1);

				g2d.translate(ltoffsetx, 0);
				for (int i = 0; i < pageSettingBean.getRows(); i++)
				{
					if (i < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						// Negative steps fill the single column from the bottom edge upward.
						g2d.translate(0, -loffsety);
					}
				}
			}
		}
	}

	/**
	 * Lays out the labels starting at the left bottom corner, filling column by column.
	 */
	protected void printLeftBottomVertical(Graphics2D g2d, PageFormat pageFormat, double labelwidth, double labelheight, Rectangle2D label2D)
	{
		boolean drawOutLine = pageSettingBean.isDrawOutLine();

		double ltoffsetx = pageFormat.getImageableWidth() - labelwidth;
		double ltoffsety = pageFormat.getImageableHeight() - labelheight;

		double loffsetx = 0;
		double loffsety = 0;


		// Same bottom-row start as the horizontal variant; each column is then filled upward.
		g2d.translate(0, ltoffsety);

		if (pageSettingBean.getRows() != 1 && pageSettingBean.getCols() != 1)
		{
			loffsetx = ltoffsetx / (pageSettingBean.getCols() - 1);
			loffsety = ltoffsety / (pageSettingBean.getRows() - 1);
			for (int i = 0; i < pageSettingBean.getCols(); i++)
			{
				for (int j = 0; j < pageSettingBean.getRows(); j++)
				{
					if (i * pageSettingBean.getRows() + j < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						// Each label in a column sits one row step above the previous one.
						g2d.translate(0, -loffsety);
					}
				}
				// Drops back to the bottom row after a full column and steps one column right.
				g2d.translate(loffsetx, loffsety + ltoffsety);
			}
			g2d.translate(-loffsetx - ltoffsetx, 0);
		} else if (pageSettingBean.getRows() == 1 && pageSettingBean.getCols() == 1)
		{
			ltoffsetx = ltoffsetx / 2;
			ltoffsety = ltoffsety / 2;

			g2d.translate(ltoffsetx, -ltoffsety);
			drawLable(g2d, label2D, drawOutLine);
		} else
		{
			if (pageSettingBean.getRows() == 1)
			{
				// rows==1
				// cols >1
				loffsetx = ltoffsetx / (pageSettingBean.getCols() - 1);
				ltoffsety = ltoffsety / 2;
				g2d.translate(0, -ltoffsety);
				for (int i = 0; i < pageSettingBean.getCols(); i++)
				{
					if (i < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						g2d.translate(loffsetx, 0);
					}
				}
			} else
			{
				// rows>1
				// cols==1
				ltoffsetx = ltoffsetx / 2;
				loffsety = ltoffsety / (pageSettingBean.getRows() - 1);

				g2d.translate(ltoffsetx, 0);
				for (int i = 0; i < pageSettingBean.getRows(); i++)
				{
					if (i < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						g2d.translate(0, -loffsety);
					}
				}
			}
		}
	}

	/**
	 * Lays out the labels starting at the right top corner, filling row by row.
	 */
	protected void printRightTopHorizontal(Graphics2D g2d, PageFormat pageFormat, double labelwidth, double labelheight, Rectangle2D label2D)
	{
		boolean drawOutLine = pageSettingBean.isDrawOutLine();

		double ltoffsetx = pageFormat.getImageableWidth() - labelwidth;
		double ltoffsety = pageFormat.getImageableHeight() - labelheight;

		double loffsetx = 0;
		double loffsety = 0;

		// Starts at the right column, free width from the left edge, and then steps leftward.
		g2d.translate(ltoffsetx, 0);

		if (pageSettingBean.getRows() != 1 && pageSettingBean.getCols() != 1)
		{
			loffsetx = ltoffsetx / (pageSettingBean.getCols() - 1);
			loffsety = ltoffsety / (pageSettingBean.getRows() - 1);
			for (int i = 0; i < pageSettingBean.getRows(); i++)
			{

				for (int j = 0; j < pageSettingBean.getCols(); j++)
				{
					if (i * pageSettingBean.getCols() + j < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						// Columns fill right to left, so column j sits at x ltoffsetx minus
						// j*loffsetx.
						g2d.translate(-loffsetx, 0);
					}
				}
				// After a full row, x has moved left ltoffsetx+loffsetx, so this returns to the
				// right column and drops one row.
				g2d.translate(loffsetx + ltoffsetx, loffsety);
			}
			g2d.translate(0, -loffsety - ltoffsety);
		} else if (pageSettingBean.getRows() == 1 && pageSettingBean.getCols() == 1)
		{
			ltoffsetx = ltoffsetx / 2;
			ltoffsety = ltoffsety / 2;

			// Moving back half the free width from the right column centers the lone label
			// horizontally.
			g2d.translate(-ltoffsetx, ltoffsety);
			drawLable(g2d, label2D, drawOutLine);
		} else
		{
			if (pageSettingBean.getRows() == 1)
			{
				// rows==1
				// cols >1
				loffsetx = ltoffsetx / (pageSettingBean.getCols() - 1);
				ltoffsety = ltoffsety / 2;
				g2d.translate(0, ltoffsety);
				for (int i = 0; i < pageSettingBean.getCols(); i++)
				{
					if (i < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						// The single row fills right to left from the right edge.
						g2d.translate(-loffsetx, 0);
					}
				}
			} else
			{
				// rows>1
				// cols==1
				ltoffsetx = ltoffsetx / 2;
				loffsety = ltoffsety / (pageSettingBean.getRows() - 1);

				// Half the free width left of the right column is the horizontal center.
				g2d.translate(-ltoffsetx, 0);
				for (int i = 0; i < pageSettingBean.getRows(); i++)
				{
					if (i < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						g2d.translate(0, loffsety);
					}
				}
			}
		}
	}

	/**
	 * Lays out the labels starting at the right top corner, filling column by column.
	 */
	protected void printRightTopVertical(Graphics2D g2d, PageFormat pageFormat, double labelwidth, double labelheight, Rectangle2D label2D)
	{
		boolean drawOutLine = pageSettingBean.isDrawOutLine();

		double ltoffsetx = pageFormat.getImageableWidth() - labelwidth;
		double ltoffsety = pageFormat.getImageableHeight() - labelheight;

		double loffsetx = 0;
		double loffsety = 0;

		// Right column start; each column is filled top to bottom before stepping left.
		g2d.translate(ltoffsetx, 0);

		if (pageSettingBean.getRows() != 1 && pageSettingBean.getCols() != 1)
		{
			loffsetx = ltoffsetx / (pageSettingBean.getCols() - 1);
			loffsety = ltoffsety / (pageSettingBean.getRows() - 1);
			for (int i = 0; i < pageSettingBean.getCols(); i++)
			{
				for (int j = 0; j < pageSettingBean.getRows(); j++)
				{
					if (i * pageSettingBean.getRows() + j < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						g2d.translate(0, loffsety);
					}
				}
				// Returns to the top row after a full column and steps one column left.
				g2d.translate(-loffsetx, -loffsety - ltoffsety);
			}
			// Undoes the leftward steps across all columns, bringing x back to the right-column
			// start.
			g2d.translate(loffsetx + ltoffsetx, 0);
		} else if (pageSettingBean.getRows() == 1 && pageSettingBean.getCols() == 1)
		{
			ltoffsetx = ltoffsetx / 2;
			ltoffsety = ltoffsety / 2;

			g2d.translate(-ltoffsetx, ltoffsety);
			drawLable(g2d, label2D, drawOutLine);
		} else
		{
			if (pageSettingBean.getRows() == 1)
			{
				// rows==1
				// cols >1
				loffsetx = ltoffsetx / (pageSettingBean.getCols() - 1);
				ltoffsety = ltoffsety / 2;
				g2d.translate(0, ltoffsety);
				for (int i = 0; i < pageSettingBean.getCols(); i++)
				{
					if (i < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						// The single row fills right to left from the right edge.
						g2d.translate(-loffsetx, 0);
					}
				}
			} else
			{
				// rows>1
				// cols==1
				ltoffsetx = ltoffsetx / 2;
				loffsety = ltoffsety / (pageSettingBean.getRows() - 1);

				// Half the free width left of the right column is the horizontal center.
				g2d.translate(-ltoffsetx, 0);
				for (int i = 0; i < pageSettingBean.getRows(); i++)
				{
					if (i < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						g2d.translate(0, loffsety);
					}
				}
			}
		}
	}

	/**
	 * Lays out the labels starting at the right bottom corner, filling row by row.
	 */
	protected void printRightBottomHorizontal(Graphics2D g2d, PageFormat pageFormat, double labelwidth, double labelheight, Rectangle2D label2D)
	{
		boolean drawOutLine = pageSettingBean.isDrawOutLine();

		double ltoffsetx = pageFormat.getImageableWidth() - labelwidth;
		double ltoffsety = pageFormat.getImageableHeight() - labelheight;

		double loffsetx = 0;
		double loffsety = 0;

		// Starts at the bottom right cell; rows fill right to left and the rows rise.
		g2d.translate(ltoffsetx, ltoffsety);

		if (pageSettingBean.getRows() != 1 && pageSettingBean.getCols() != 1)
		{
			loffsetx = ltoffsetx / (pageSettingBean.getCols() - 1);
			loffsety = ltoffsety / (pageSettingBean.getRows() - 1);
			for (int i = 0; i < pageSettingBean.getRows(); i++)
			{
				for (int j = 0; j < pageSettingBean.getCols(); j++)
				{
					if (i * pageSettingBean.getCols() + j < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						g2d.translate(-loffsetx, 0);
					}
				}
				// Returns to the right column after a full row and rises one row.
				g2d.translate(loffsetx + ltoffsetx, -loffsety);
			}
			// Undoes the rise across all rows, bringing y back to the bottom-row start.
			g2d.translate(0, loffsety + ltoffsety);
		} else if (pageSettingBean.getRows() == 1 && pageSettingBean.getCols() == 1)
		{
			ltoffsetx = ltoffsetx / 2;
			ltoffsety = ltoffsety / 2;

			// Half the free space back from the bottom right cell in each direction is the page
			// center.
			g2d.translate(-ltoffsetx, -ltoffsety);
			drawLable(g2d, label2D, drawOutLine);
		} else
		{
			if (pageSettingBean.getRows() == 1)
			{
				// rows==1
				// cols >1
				loffsetx = ltoffsetx / (pageSettingBean.getCols() - 1);
				ltoffsety = ltoffsety / 2;
				// Rising half the free height from the bottom row centers the single row
				// vertically.
				g2d.translate(0, -ltoffsety);
				for (int i = 0; i < pageSettingBean.getCols(); i++)
				{
					if (i < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						g2d.translate(-loffsetx, 0);
					}
				}
			} else
			{
				// rows>1
				// cols==1
				ltoffsetx = ltoffsetx / 2;
				loffsety = ltoffsety / (pageSettingBean.getRows() - 1);

				// Half the free width left of the right column is the horizontal center; the
				// column then fills upward.
				g2d.translate(-ltoffsetx, 0);
				for (int i = 0; i < pageSettingBean.getRows(); i++)
				{
					if (i < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						g2d.translate(0, -loffsety);
					}
				}
			}
		}
	}

	/**
	 * Lays out the labels starting at the right bottom corner, filling column by column.
	 */
	protected void printRightBottomVertical(Graphics2D g2d, PageFormat pageFormat, double labelwidth, double labelheight, Rectangle2D label2D)
	{
		boolean drawOutLine = pageSettingBean.isDrawOutLine();

		double ltoffsetx = pageFormat.getImageableWidth() - labelwidth;
		double ltoffsety = pageFormat.getImageableHeight() - labelheight;

		double loffsetx = 0;
		double loffsety = 0;

		// Bottom right start; each column fills upward before stepping left.
		g2d.translate(ltoffsetx, ltoffsety);

		if (pageSettingBean.getRows() != 1 && pageSettingBean.getCols() != 1)
		{
			loffsetx = ltoffsetx / (pageSettingBean.getCols() - 1);
			loffsety = ltoffsety / (pageSettingBean.getRows() - 1);
			for (int i = 0; i < pageSettingBean.getCols(); i++)
			{
				for (int j = 0; j < pageSettingBean.getRows(); j++)
				{
					if (i * pageSettingBean.getRows() + j < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						g2d.translate(0, -loffsety);
					}
				}
				// Drops back to the bottom row after a full column and steps one column left.
				g2d.translate(-loffsetx, loffsety + ltoffsety);
			}
			// Undoes the leftward steps across all columns, bringing x back to the right-column
			// start.
			g2d.translate(loffsetx + ltoffsetx, 0);
		} else if (pageSettingBean.getRows() == 1 && pageSettingBean.getCols() == 1)
		{
			ltoffsetx = ltoffsetx / 2;
			ltoffsety = ltoffsety / 2;

			// Half the free space back from the bottom right cell in each direction is the page
			// center.
			g2d.translate(-ltoffsetx, -ltoffsety);
			drawLable(g2d, label2D, drawOutLine);
		} else
		{
			if (pageSettingBean.getRows() == 1)
			{
				// rows==1
				// cols >1
				loffsetx = ltoffsetx / (pageSettingBean.getCols() - 1);
				ltoffsety = ltoffsety / 2;
				g2d.translate(0, -ltoffsety);
				for (int i = 0; i < pageSettingBean.getCols(); i++)
				{
					if (i < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						// The single row fills right to left.
						g2d.translate(-loffsetx, 0);
					}
				}
			} else
			{
				// rows>1
				// cols==1
				ltoffsetx = ltoffsetx / 2;
				loffsety = ltoffsety / (pageSettingBean.getRows() - 1);

				// Half the free width left of the right column is the horizontal center.
				g2d.translate(-ltoffsetx, 0);
				for (int i = 0; i < pageSettingBean.getRows(); i++)
				{
					if (i < currPageLabelAmount)
					{
						drawLable(g2d, label2D, drawOutLine);
						g2d.translate(0, -loffsety);
					}
				}
			}
		}
	}

	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException
	{
		// pageIndex is zero based, so getPageAmount() is the first index past the last page.
		if (plugin == null || pageSettingBean == null || pageIndex >= pageSettingBean.getPageAmount())
		{
			return NO_SUCH_PAGE;
		}

		// pageIndex is used only in the bound check above, so every page below the page amount
		// gets the same layout and label count.
		Graphics2D g2d = (Graphics2D) graphics;

		// Sizes are converted with orgToPoint so they share units with the imageable width and
		// height used for spacing.
		double labelwidth = PageSettingBean.orgToPoint(pageSettingBean.getLabelWidth());
		double labelheight = PageSettingBean.orgToPoint(pageSettingBean.getLabelHeight());

		float half = OUT_LINE_WIDTH / 2;
		// Enlarging by the stroke width and shifting by half of it puts the outline's inner edge
		// on the label bounds: a 100-wide label gives a rectangle from -0.5 to 100.5, so the
		// stroke covers -1 to 0 and 100 to 101.
		Rectangle2D label2D = new Rectangle2D.Double(-half, -half, labelwidth + OUT_LINE_WIDTH, labelheight + OUT_LINE_WIDTH);

		// Every layout routine measures from this origin using the imageable width and height,
		// never the full paper size.
		g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

		// move style 0: horizontal; start location 0: left top, 1: right top, 2: left bottom, else right bottom
		if (pageSettingBean.getMoveStyle() == 0)
		{
			if (pageSettingBean.getStartLocation() == 0)
			{
				printLeftTopHorizontal(g2d, pageFormat, labelwidth, labelheight, label2D);
			} else if (pageSettingBean.getStartLocation() == 2)
			{
				printLeftBottomHorizontal(g2d, pageFormat, labelwidth, labelheight, label2D);
			} else if (pageSettingBean.getStartLocation() == 1)
			{
				printRightTopHorizontal(g2d, pageFormat, labelwidth, labelheight, label2D);
			} else
			{
				printRightBottomHorizontal(g2d, pageFormat, labelwidth, labelheight, label2D);
			}
		} else
		{
			if (pageSettingBean.getStartLocation() == 0)
			{
				printLeftTopVertical(g2d, pageFormat, labelwidth, labelheight, label2D);
			} else if (pageSettingBean.getStartLocation() == 2)
			{
				printLeftBottomVertical(g2d, pageFormat, labelwidth, labelheight, label2D);
			} else if (pageSettingBean.getStartLocation() == 1)
			{
				printRightTopVertical(g2d, pageFormat, labelwidth, labelheight, label2D);
			} else
			{
				printRightBottomVertical(g2d, pageFormat, labelwidth, labelheight, label2D);

			}
		}

		// Each layout routine leaves its translations and drawing state on g2d; nothing uses the
		// context after this.
		g2d.dispose();

		// Reports that the page was rendered, so the printing system keeps asking for further page
		// indexes until NO_SUCH_PAGE.
		return PAGE_EXISTS;
	}

}
