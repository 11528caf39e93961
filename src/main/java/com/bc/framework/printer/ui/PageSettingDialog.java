/*
 * Modal Swing dialog for editing print page and label-sheet settings: printer and paper, paper
 * size, orientation, margins, label rows and columns, label size and spacing, and print start
 * point and movement order. setPageSettingBean loads the fields from a PageSettingBean. Edits to
 * sizes, margins, orientation, paper, printer and the label grid lead to updatePaperSize, which
 * writes size and margins into a lazily cloned PageFormat and repaints the scaled PreviewArea.
 * Fields show values in the frame of the chosen orientation, while the Paper and the saved bean
 * keep portrait-frame values. OK writes the fields back, saves the bean and publishes the cloned
 * format, and showDialog reports whether that happened.
 */
package com.bc.framework.printer.ui;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.printer.PageSettingBean;
import com.bc.framework.printer.PrinterInfo;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.apache.xmlgraphics.java2d.Dimension2DDouble;

/**
 * The constructor parents the dialog to the application main window and builds every component
 * through lazy getters. Margin and paper fields read "0" until setPageSettingBean fills them; the
 * other fields start empty.
 */
public class PageSettingDialog extends JDialog {
	private static final long serialVersionUID = -3559184340824333674L;

	/**
	 * Document for the numeric margin and paper-size fields. It checks each edit by building the
	 * text the edit would produce, and keeps the edit only if that text matches the pattern. A
	 * rejected edit is dropped silently, with no beep or message. Each field gets its own instance
	 * from getNumberFormatFieldDocument. The DocumentListener methods are empty, and the class is
	 * not registered as a listener anywhere in this dialog.
	 */
	private class NumberFormatFieldDocument extends PlainDocument implements DocumentListener {
		private static final long serialVersionUID = -4770466588381348094L;

		public NumberFormatFieldDocument() {
			super();
		}

		public void changedUpdate(DocumentEvent e) {
		}

		@Override
		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
			// Splices the inserted text into the current text so the check sees the whole result.
			// For example, typing "5" at offset 2 of "12.3" tests "125.3".
			StringBuilder sb = new StringBuilder();

			sb.append(getText(0, offs));
			sb.append(str);
			sb.append(getText(offs, getLength() - offs));

			// 只允许最多三位小数的非负数
			boolean b = Pattern.matches("(0|[1-9]\\d*)?(\\.)?(\\d{0,3})", sb.toString());

			// The pattern accepts empty text, "12", ".5", "3." and "12.345". Text such as "-1",
			// "1.2.3" or "12.3456" fails, so the insert is discarded and the document keeps its
			// old text.
			if (!b) {
				return;
			}

			super.insertString(offs, str, a);
		}

		public void insertUpdate(DocumentEvent e) {

		}

		/**
		 * Deletions are not checked against the pattern. Removing the "." from "1.5" leaves "15",
		 * which is kept as is.
		 */
		@Override
		public void remove(int offs, int len) throws BadLocationException {
			super.remove(offs, len);
		}

		public void removeUpdate(DocumentEvent e) {

		}

		/**
		 * JTextComponent.setText on an AbstractDocument goes through replace, so text set by code
		 * is checked too. A String.valueOf result such as "1.0E-4" or "0.1234" is refused, and the
		 * field keeps its previous text.
		 */
		@Override
		public void replace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
			StringBuilder sb = new StringBuilder();

			sb.append(getText(0, offset));
			sb.append(text);
			// The tail starts after the replaced span, at offset + length, so the characters being
			// replaced drop out of the checked text.
			sb.append(getText(offset + length, getLength() - offset - length));

			boolean b = Pattern.matches("(0|[1-9]\\d*)?(\\.)?(\\d{0,3})", sb.toString());

			if (!b) {
				return;
			}
			super.replace(offset, length, text, attrs);
		}
	}

	/**
	 * One shared instance serves every numeric field. Gaining focus selects all the text so that
	 * typing overwrites it. Losing focus normalizes the text and recomputes the page.
	 */
	private class NumberFormatFieldFocusListener implements FocusListener {

		public void focusGained(FocusEvent e) {
			JTextField field = (JTextField) e.getSource();
			field.selectAll();
		}

		public void focusLost(FocusEvent e) {
			// This call resolves to the dialog's private dispatchEvent(ComponentEvent), not
			// Component.dispatchEvent(AWTEvent). FocusEvent is a ComponentEvent, which makes that
			// overload the more specific one.
			dispatchEvent(e);
		}

	}

	private class NumberFormatFieldKeyListener implements KeyListener {

		public void keyPressed(KeyEvent e) {

		}

		public void keyReleased(KeyEvent e) {
			// Only the release of Enter normalizes the field and recomputes the page. Other keys
			// are left to the document's check, and keyPressed and keyTyped do nothing.
			if (e.getKeyCode() != KeyEvent.VK_ENTER) {
				return;
			}
			dispatchEvent(e);
		}

		public void keyTyped(KeyEvent e) {

		}

	}

	/**
	 * Attached to both orientation radio buttons. Because the buttons share one ButtonGroup, a
	 * switch fires DESELECTED on the old button and SELECTED on the new one. Only the SELECTED
	 * event gets past the first check, so the rotation runs once per switch.
	 */
	private class OrientationItemListener implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				return;
			}

			// Sets the orientation on the cloned PageFormat. The margins and size rotated below
			// stay in the text fields and reach its Paper only through the updatePaperSize call at
			// the end.
			getTempPageFormat().setOrientation(getOrientation());

			double left = getMarginLeft();
			double top = getMarginTop();
			double right = getMarginRight();
			double bottom = getMarginBottom();

			// Rotates the four margins a quarter turn so each edge keeps its physical size. For
			// example, left 1, top 2, right 3, bottom 4 become left 4, top 1, right 2, bottom 3 on
			// the way to landscape. The else branch is the exact inverse.
			if (isOrientationLandSpace()) {
				setMarginTop(left);
				setMarginRight(top);
				setMarginBottom(right);
				setMarginLeft(bottom);
			} else {
				setMarginLeft(top);
				setMarginTop(right);
				setMarginRight(bottom);
				setMarginBottom(left);
			}

			// Width and height trade places with the orientation. Portrait 8.5 by 11 becomes
			// landscape 11 by 8.5 in the fields; updatePaperSize then swaps them back, so the
			// Paper keeps 8.5 by 11 in the portrait frame.
			double paparwidth = getPaperWidth();
			double paparheight = getPaperHeight();

			setPaperWidth(paparheight);
			setPaperHeight(paparwidth);

			updatePaperSize();
		}

	}

	/**
	 * Handles picking a paper name. It enables the paper-size fields only for the localized custom
	 * entry, records the choice on the printer's PrinterInfo, and loads that paper's standard
	 * size. Events raised while PrintServiceItemListener refills the list are skipped through
	 * innerPrinterChange.
	 */
	private class PaperTypeItemListener implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				return;
			}

			if (innerPrinterChange) {
				return;
			}

			String select = ((JComboBox) e.getSource()).getSelectedItem().toString();
			String key = "com.bc.framework.printer.page.custom";

			String custom = ApplicationContext.getMessage(key);

			// Editing is switched off first and turned back on only when the selected text equals
			// the custom name, ignoring case.
			setPaperSizeManualEditable(false);
			if (custom.equalsIgnoreCase(select)) {
				setPaperSizeManualEditable(true);
			}

			String serviceName = getJcbbPrinterList().getSelectedItem().toString();
			PrinterInfo info = PageSettingBean.getPrinterInfo(serviceName);

			// The combo was filled in the order of getCloneMediaSizeNames, so its selected index
			// is handed to getMediaSizeNamebyIndex to find the matching MediaSizeName.
			int index = getJcbbPagesList().getSelectedIndex();
			MediaSizeName mediaSizeName = info.getMediaSizeNamebyIndex(index);

			// When no MediaSizeName is found, the width and height already in the fields stay as
			// they are.
			if (mediaSizeName == null) {
				return;
			}

			MediaSize mediaSize = MediaSize.getMediaSizeForName(mediaSizeName);
			// The choice is stored on info before the size check. A name that MediaSize cannot
			// resolve is therefore still recorded, even though the size fields are left unchanged.
			info.setMediaSizeName(mediaSizeName);

			if (mediaSize == null) {
				return;
			}

			double width = PageSettingBean.getPaperWidth(mediaSize);
			double height = PageSettingBean.getPaperHeight(mediaSize);

			// updatePaperSize(double, double) treats this pair as the portrait-frame size and
			// swaps it for display when landscape is selected.
			updatePaperSize(width, height);
		}

	}

	/**
	 * Paints a scaled sketch of the cloned PageFormat: the sheet with a gray drop shadow, the
	 * imageable area as a dashed red rectangle, and the labels as blue rectangles spread over that
	 * area by the row and column counts. Every size is read fresh on each paint, so a repaint
	 * after updatePaperSize is enough to refresh it.
	 */
	private class PreviewArea extends JPanel {
		private static final long serialVersionUID = -894022311332355260L;

		@Override
		public void paintComponent(Graphics g) {
			super.paintComponent(g);

			Graphics2D g2d = (Graphics2D) g;

			Dimension2D canvasSize2D = getSize();
			Dimension2D paperSize2D = getPaperSize();
			Rectangle2D pageRectangle2D = getPageRectangle2D();

			// Label sizes come from the text fields and go through orgToPoint, the same conversion
			// updatePaperSize applies to paper and margins. This puts them in the same points as
			// the PageFormat.
			double labelwidth = PageSettingBean.orgToPoint(getLabelWidth());
			double labelheight = PageSettingBean.orgToPoint(getLabelHeight());

			// offset is the shadow shift, and quitzone, three times that, is the empty border on
			// every side. At the 140 by 140 preferred size, this leaves a drawing area of 110 by
			// 110.
			double offset = 5;
			double quitzone = offset * 3;

			double innerwidth = canvasSize2D.getWidth() - 2 * quitzone;
			double innerheight = canvasSize2D.getHeight() - 2 * quitzone;

			// A canvas 30 pixels or smaller in either direction leaves no drawing room, so nothing
			// is painted.
			if (innerwidth <= 0 || innerheight <= 0) {
				return;
			}

			// Both ratios are points per pixel, and the larger one sets the scale so the whole
			// sheet fits. With 612 by 792 points in 110 by 110 pixels, xratio is about 5.56 and
			// yratio is 7.2, so the Y branch is taken.
			double xratio = paperSize2D.getWidth() / innerwidth;
			double yratio = paperSize2D.getHeight() / innerheight;

			// A zero paper width or height gives a zero ratio, which would turn every later
			// division into infinity, so painting stops here.
			if (xratio == 0 || yratio == 0) {
				return;
			}

			double xoffset = 0;
			double yoffset = 0;
			double tpaperwidth = 0;
			double tpaperheight = 0;
			double tpagewidth = 0;
			double tpageheight = 0;
			double xinneroffset = 0;
			double yinneroffset = 0;
			double tlabelwidth = 0;
			double tlabelheight = 0;

			if (xratio > yratio) {// 以X为准
				// The width fills the area, and the leftover height is split evenly above and
				// below as yoffset.
				yoffset = (innerheight - paperSize2D.getHeight() / xratio) / 2;

				tpaperwidth = paperSize2D.getWidth() / xratio;
				tpaperheight = paperSize2D.getHeight() / xratio;

				tpagewidth = pageRectangle2D.getWidth() / xratio;
				tpageheight = pageRectangle2D.getHeight() / xratio;

				xinneroffset = pageRectangle2D.getX() / xratio;
				yinneroffset = pageRectangle2D.getY() / xratio;

				tlabelwidth = labelwidth / xratio;
				tlabelheight = labelheight / xratio;

			} else {// 以Y为准
				// The height fills the area and the sheet is centered horizontally. In the 612 by
				// 792 example, tpaperwidth is 612 / 7.2 = 85, tpaperheight is 110, and xoffset is
				// (110 - 85) / 2 = 12.5.
				xoffset = (innerwidth - paperSize2D.getWidth() / yratio) / 2;

				tpaperwidth = paperSize2D.getWidth() / yratio;
				tpaperheight = paperSize2D.getHeight() / yratio;

				tpagewidth = pageRectangle2D.getWidth() / yratio;
				tpageheight = pageRectangle2D.getHeight() / yratio;

				xinneroffset = pageRectangle2D.getX() / yratio;
				yinneroffset = pageRectangle2D.getY() / yratio;

				tlabelwidth = labelwidth / yratio;
				tlabelheight = labelheight / yratio;
			}

			Rectangle2D paperRect2D = new Rectangle2D.Double(xoffset, yoffset, tpaperwidth, tpaperheight);
			// The page rectangle starts at the origin because the translate further down moves to
			// the imageable corner before it is drawn.
			Rectangle2D pageRect2D = new Rectangle2D.Double(0, 0, tpagewidth, tpageheight);

			// Each translate below is undone by an opposite one, returning the Graphics to where
			// it started. The shadow is the sheet filled in gray 5 pixels down and to the right,
			// then covered by the white sheet drawn at the unshifted position.
			g2d.translate(quitzone, quitzone);

			g2d.translate(offset, offset);
			g2d.setColor(Color.GRAY);
			g2d.fill(paperRect2D);

			g2d.translate(-offset, -offset);
			g2d.setColor(Color.WHITE);
			g2d.fill(paperRect2D);
			g2d.setColor(Color.BLACK);
			g2d.draw(paperRect2D);

			// Moves to the imageable area's corner: the sheet offset plus the scaled imageable X
			// and Y. The labels below are placed relative to this point, and the dashed stroke
			// draws 5 pixels and skips 2.
			g2d.translate(xoffset + xinneroffset, yoffset + yinneroffset);
			g2d.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.5f, new float[] { 5.0f, 2.0f }, 0.0f));
			g2d.setColor(Color.RED);
			g2d.draw(pageRect2D);

			// These are the slack left after one label in each direction. For a single label the
			// slack is halved to center it. Otherwise it is split into equal steps, so the first
			// label touches the near edge and the last touches the far edge.
			double ltoffsetx = tpagewidth - tlabelwidth;
			double ltoffsety = tpageheight - tlabelheight;

			double loffsetx = 0;// 横向偏移
			double loffsety = 0;// 纵向偏移

			Rectangle2D label2D = new Rectangle2D.Double(0, 0, tlabelwidth, tlabelheight);
			g2d.setColor(Color.BLUE);

			// The spinners keep rows and columns at 1 or more. A single row or column is handled
			// here, so the grid branch below only divides by counts minus one that are at least 1.
			if (getRows() == 1 || getCols() == 1) {// 单行或单列
				if (getRows() == 1 && getCols() == 1) {
					ltoffsetx = ltoffsetx / 2;
					ltoffsety = ltoffsety / 2;

					g2d.translate(ltoffsetx, ltoffsety);
					g2d.draw(label2D);
					g2d.translate(-ltoffsetx, -ltoffsety);

				} else {
					if (getRows() == 1) {
						// A single row is centered vertically and its labels spread across the
						// page. With a page 80 wide, labels 20 wide and 4 columns, the step is 60
						// / 3 = 20, and the labels start at 0, 20, 40 and 60.
						loffsetx = ltoffsetx / (getCols() - 1);
						ltoffsety = ltoffsety / 2;

						g2d.translate(0, ltoffsety);

						for (int i = 0; i < getCols(); i++) {
							g2d.draw(label2D);
							g2d.translate(loffsetx, 0);
						}
						// The loop moved one step per column, which adds up to the slack plus one
						// step, so the undo subtracts both. The single-column case and the grid
						// use the same arithmetic.
						g2d.translate(-loffsetx - ltoffsetx, -ltoffsety);
					} else {

						ltoffsetx = ltoffsetx / 2;
						loffsety = ltoffsety / (getRows() - 1);

						g2d.translate(ltoffsetx, 0);

						for (int i = 0; i < getRows(); i++) {
							g2d.draw(label2D);
							g2d.translate(0, loffsety);
						}
						g2d.translate(-ltoffsetx, -loffsety - ltoffsety);

					}
				}
			} else {
				loffsetx = ltoffsetx / (getCols() - 1);
				loffsety = ltoffsety / (getRows() - 1);

				for (int i = 0; i < getRows(); i++) {
					for (int j = 0; j < getCols(); j++) {
						g2d.draw(label2D);
						g2d.translate(loffsetx, 0);
					}
					// Returns to the row's first column and moves down one step. After all rows
					// the total descent is the slack plus one step, which the translate after the
					// loop removes.
					g2d.translate(-loffsetx - ltoffsetx, loffsety);
				}
				g2d.translate(0, -loffsety - ltoffsety);
			}

			g2d.translate(-xoffset - xinneroffset, -yoffset - yinneroffset);

			g2d.translate(-quitzone, -quitzone);

			g2d.dispose();
		}
	}

	/**
	 * Runs when a printer is chosen. It makes the printer the bean's print service, rebuilds the
	 * paper list from its media names, reselects its stored paper and loads that paper's size. The
	 * paper list is emptied before the null check, so an unknown printer name leaves the list
	 * empty.
	 */
	private class PrintServiceItemListener implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				return;
			}
			JComboBox box = (JComboBox) e.getSource();
			String select = box.getSelectedItem().toString();

			PrinterInfo info = PageSettingBean.getPrinterInfo(select);

			getJcbbPagesList().removeAllItems();

			if (info == null) {
				return;
			}

			PageSettingBean.setPrintService(info.getPrintService());

			Vector<MediaSizeName> values = info.getCloneMediaSizeNames();
			if (values == null) {
				return;
			}
			String value = null;

			// The flag mutes PaperTypeItemListener while entries are added and the stored paper is
			// reselected. Without it, adding the first entry to the empty combo would select that
			// entry and write it into info before info's stored paper is read below.
			innerPrinterChange = true;

			for (int i = 0; i < values.size(); i++) {
				value = values.get(i).toString();
				value = PageSettingBean.getDisplayName(value);
				getJcbbPagesList().addItem(value);
			}

			// The entries are display names from getDisplayName, so the stored name is converted
			// the same way before setSelectedItem can match it.
			String str = info.getMediaSizeName().toString();
			str = PageSettingBean.getDisplayName(str);

			getJcbbPagesList().setSelectedItem(str);
			innerPrinterChange = false;

			// With the flag cleared, the stored paper's size is applied here directly rather than
			// through the paper listener.
			MediaSize mediaSize = MediaSize.getMediaSizeForName(info.getMediaSizeName());

			if (mediaSize == null) {
				return;
			}

			double width = PageSettingBean.getPaperWidth(mediaSize);
			double height = PageSettingBean.getPaperHeight(mediaSize);

			updatePaperSize(width, height);
		}

	}

	/**
	 * One instance is shared by both spinners. Any value change recomputes the page and repaints
	 * the preview with the new label grid.
	 */
	private class RowsOrColsChangeListener implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			updatePaperSize();
		}

	}

	/**
	 * Result returned by showDialog. It is cleared when the dialog opens and set only by the OK
	 * handler.
	 */
	private boolean showFlag = false;
	/**
	 * True while the dialog changes selections itself. PaperTypeItemListener is the only reader,
	 * and it ignores events while the flag is set.
	 */
	private boolean innerPrinterChange = false;

	/**
	 * Working copy of the shared PageFormat, cloned on first use by getTempPageFormat. Every edit
	 * goes here and reaches the shared format only through OK.
	 */
	private PageFormat tempPageFormat = null;
	/**
	 * One focus listener and one key listener serve all the numeric fields; their getters create
	 * them on first use.
	 */
	private NumberFormatFieldFocusListener numberFormatFieldFocusListener;
	private NumberFormatFieldKeyListener numberFormatFieldKeyListener;

	private RowsOrColsChangeListener rowsOrColsChangeListener;
	private JPanel jpnlBack = null;
	private JPanel jpnlCommon = null;
	private JPanel jpnlPreview = null;
	private JTabbedPane jtbbpMain = null;
	private JPanel jpnlControl = null;
	private JPanel jpnlRowsAndCols = null;
	private JPanel jpnlMargins = null;
	private JPanel jpnlRows = null;
	private JPanel jpnlCols = null;
	private JPanel jpnlLeft = null;
	private JPanel jpnlRight = null;
	private JPanel jpnlTop = null;
	private JPanel jpnlBottom = null;
	private JPanel jpnlPreviewPane = null;
	private JPanel jpnlInformation = null;
	private JPanel jpnlPageInfo = null;
	private JPanel jpnlLabelInfo = null;
	private JPanel jpnlLabelSize = null;
	private JPanel jpnlLabelSpacing = null;
	private JCheckBox jcbSizeManual = null;
	private JCheckBox jcbSpaceManual = null;
	private JPanel jpnlLabelWidth = null;
	private JPanel jpnlLabelHeight = null;
	private JPanel jpnlRowspace = null;
	private JPanel jpnlColspace = null;
	private JSpinner jspRows = null;
	private JSpinner jspCols = null;
	private JTextField jftfMarginTop = null;
	private JTextField jftfMarginRight = null;
	private JTextField jftfMarginBottom = null;
	private JTextField jftfMarginLeft = null;
	private JTextField jtfPageSize = null;
	private JTextField jtfLabelSize = null;
	private JTextField jftfLabelWidth = null;
	private JTextField jftfLabelHeight = null;
	private JTextField jftfSpaceVertical = null;
	private JTextField jftfSpaceHorizontal = null;

	/**
	 * The settings being edited, set by setPageSettingBean. OK writes into it, and Cancel reloads
	 * the fields from it.
	 */
	private PageSettingBean pageSettingBean;

	private JPanel jpnlOperate = null;
	private JButton jbtOk = null;
	private JButton jbtCancel = null;
	private JPanel jpnlOther = null;
	private JPanel jpnlSequence = null;
	private JPanel jpnlStartPoint = null;
	private JComboBox jcbbStartLocation = null;
	private JPanel jpnlMovestyle = null;
	private JComboBox jcbbMoveStyle = null;
	private JPanel jpnlPageSeting = null;
	private JPanel jpnlPriner = null;
	private JPanel jpnlPrinterList = null;
	private JComboBox jcbbPrinterList = null;
	private JPanel jpnlPagesList = null;
	private JComboBox jcbbPagesList = null;
	private JPanel jpnlPageSize = null;
	private JPanel jpnlWidth = null;
	private JPanel jpnlHeight = null;
	private JPanel jpnlPageOrientation = null;
	private JTextField jftfPaperWidth = null;
	private JTextField jftfPaperHeight = null;
	private JPanel jpnlPreviewArea = null;
	private JPanel jpnlPaperIn = null;
	private JRadioButton jrbtOrientationLandSpace = null;
	private JRadioButton jrbtOrientationPortrait = null;

	/**
	 * The dialog's owner is the application's main window. The fields hold their defaults until
	 * setPageSettingBean is called.
	 */
	public PageSettingDialog() {
		super(ApplicationContext.getMainWindow());
		initialize();
	}

	/**
	 * Normalizes a numeric field after focus loss or Enter, then recomputes the page. Empty text
	 * and a lone "." become "0", and a trailing dot is dropped, so "12." becomes "12". The cast to
	 * JTextField holds because initListeners attaches these listeners only to text fields.
	 */
	private void dispatchEvent(ComponentEvent e) {
		if (e == null || e.getSource() == null) {
			return;
		}

		JTextField field = (JTextField) e.getSource();
		String value = field.getText();

		if (CommonUtil.isEmpty(value)) {
			field.setText("0");
			updatePaperSize();
			return;
		}

		if (value.endsWith(".")) {
			if (value.length() == 1) {
				field.setText("0");
				updatePaperSize();
				return;
			}

			field.setText(value.substring(0, value.length() - 1));
		}

		updatePaperSize();
	}

	/**
	 * A parse failure falls back to 2, the column spinner's starting value. getRows falls back to
	 * 6 in the same way.
	 */
	private int getCols() {
		int value = 2;

		try {
			value = Integer.parseInt(getJspCols().getValue().toString());
		} catch (Exception e) {

		}

		return value;
	}

	/**
	 * Empty or non-numeric text gives 0, as with the other double getters in this dialog.
	 */
	private double getColSpace() {
		double value = 0;

		try {
			value = Double.parseDouble(getJftfSpaceHorizontal().getText());
		} catch (Exception e) {

		}

		return value;
	}

	/**
	 * Cancel reloads every field from the stored bean, discarding unsaved edits. It does not close
	 * the dialog or change showFlag.
	 */
	private JButton getJbtCancel() {
		if (jbtCancel == null) {
			jbtCancel = new JButton();
			jbtCancel.setPreferredSize(new java.awt.Dimension(80, 26));
			jbtCancel.setText(ApplicationContext.getMessage("com.bc.framework.printer.common.button.cancel"));
			jbtCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setPageSettingBean(pageSettingBean);
				}
			});
		}
		return jbtCancel;
	}

	private JButton getJbtOk() {
		if (jbtOk == null) {
			jbtOk = new JButton();
			jbtOk.setPreferredSize(new java.awt.Dimension(80, 26));
			jbtOk.setText(ApplicationContext.getMessage("com.bc.framework.printer.common.button.ok"));
			jbtOk.addActionListener(new java.awt.event.ActionListener() {
				// The order matters. updatePageSettingBean first syncs the cloned format with the
				// fields through updatePaperSize and saves the bean. The clone then replaces the
				// shared format, and showFlag is set before dispose lets showDialog return.
				public void actionPerformed(java.awt.event.ActionEvent e) {
					updatePageSettingBean();
					PageSettingBean.setPageFormat(getTempPageFormat());
					showFlag = true;
					dispose();
				}
			});
		}
		return jbtOk;
	}

	/**
	 * Shows the localized texts of move-style keys 0 and 1, in that order. getMoveStyle maps the
	 * selected text back to its key.
	 */
	private JComboBox getJcbbMoveStyle() {
		if (jcbbMoveStyle == null) {
			Hashtable<Integer, String> startPoints = PageSettingBean.getMovestyles();

			String value = startPoints.get(0);
			value = ApplicationContext.getMessage(value);
			String value1 = startPoints.get(1);
			value1 = ApplicationContext.getMessage(value1);

			String[] list = { value, value1 };

			ComboBoxModel model = new DefaultComboBoxModel<String>(list);
			jcbbMoveStyle = new JComboBox<String>();
			jcbbMoveStyle.setModel(model);
		}
		return jcbbMoveStyle;
	}

	private JComboBox getJcbbPagesList() {
		if (jcbbPagesList == null) {
			jcbbPagesList = new JComboBox<String>();
			jcbbPagesList.addItemListener(new PaperTypeItemListener());
		}
		return jcbbPagesList;
	}

	/**
	 * The item listener is added before the printer names. Adding the first name to the empty
	 * combo therefore selects it, and PrintServiceItemListener fills the paper list right away. A
	 * null enumeration leaves the combo empty.
	 */
	private JComboBox getJcbbPrinterList() {
		if (jcbbPrinterList == null) {
			jcbbPrinterList = new JComboBox<String>();
			jcbbPrinterList.addItemListener(new PrintServiceItemListener());

			Enumeration<String> keys = PageSettingBean.getServiceNames();

			if (keys != null) {
				String key = null;

				while (keys.hasMoreElements()) {
					key = keys.nextElement();
					jcbbPrinterList.addItem(key);
				}
			}
		}
		return jcbbPrinterList;
	}

	private JComboBox getJcbbStartLocation() {
		if (jcbbStartLocation == null) {
			Hashtable<Integer, String> startPoints = PageSettingBean.getStartLocations();

			String value = startPoints.get(0);
			value = ApplicationContext.getMessage(value);
			String value1 = startPoints.get(2);
			value1 = ApplicationContext.getMessage(value1);
			String value2 = startPoints.get(1);
			value2 = ApplicationContext.getMessage(value2);
			String value3 = startPoints.get(3);
			value3 = ApplicationContext.getMessage(value3);

			// The texts appear in key order 0, 1, 2, 3. value1 holds key 2 and value2 holds key 1,
			// which is why they sit swapped in the array.
			String[] list = { value, value2, value1, value3 };

			ComboBoxModel model = new DefaultComboBoxModel<String>(list);
			jcbbStartLocation = new JComboBox<String>();
			jcbbStartLocation.setModel(model);
		}
		return jcbbStartLocation;
	}

	/**
	 * Starts disabled and hidden. While checked, its listener makes the label width and height
	 * fields editable.
	 */
	private JCheckBox getJcbSizeManual() {
		if (jcbSizeManual == null) {
			jcbSizeManual = new JCheckBox();
			jcbSizeManual.setText(ApplicationContext.getMessage("com.bc.framework.printer.page.common.manuallyset"));
			jcbSizeManual.setEnabled(false);
			jcbSizeManual.setVisible(false);
			jcbSizeManual.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					setLabelSizeM(e.getStateChange() == ItemEvent.SELECTED);
				}
			});
		}
		return jcbSizeManual;
	}

	/**
	 * Starts disabled inside the hidden spacing panel. Checking it makes both spacing fields
	 * editable.
	 */
	private JCheckBox getJcbSpaceManual() {
		if (jcbSpaceManual == null) {
			jcbSpaceManual = new JCheckBox();
			jcbSpaceManual.setText(ApplicationContext.getMessage("com.bc.framework.printer.page.common.manuallyset"));
			jcbSpaceManual.setEnabled(false);
			jcbSpaceManual.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					setSpaceManualEditable(e.getStateChange() == ItemEvent.SELECTED);
				}
			});
		}
		return jcbSpaceManual;
	}

	/**
	 * The label size and spacing fields are read-only and transparent until their manual checkbox
	 * is ticked. They get no numeric document or listeners, so any text is accepted and is read as
	 * 0 when it is not a number.
	 */
	private JTextField getJftfLabelHeight() {
		if (jftfLabelHeight == null) {
			jftfLabelHeight = new JTextField();
			jftfLabelHeight.setEditable(false);
			jftfLabelHeight.setOpaque(false);
		}
		return jftfLabelHeight;
	}

	private JTextField getJftfLabelWidth() {
		if (jftfLabelWidth == null) {
			jftfLabelWidth = new JTextField();
			jftfLabelWidth.setEditable(false);
			jftfLabelWidth.setOpaque(false);
		}
		return jftfLabelWidth;
	}

	/**
	 * Each margin and paper-size field gets its own numeric document, starts at "0", and shares
	 * the focus and key listeners through initListeners.
	 */
	private JTextField getJftfMarginBottom() {
		if (jftfMarginBottom == null) {
			jftfMarginBottom = new JTextField();
			initListeners(jftfMarginBottom);
		}
		return jftfMarginBottom;
	}

	private JTextField getJftfMarginLeft() {
		if (jftfMarginLeft == null) {
			jftfMarginLeft = new JTextField();
			initListeners(jftfMarginLeft);
		}
		return jftfMarginLeft;
	}

	private JTextField getJftfMarginRight() {
		if (jftfMarginRight == null) {
			jftfMarginRight = new JTextField();
			initListeners(jftfMarginRight);
		}
		return jftfMarginRight;
	}

	private JTextField getJftfMarginTop() {
		if (jftfMarginTop == null) {
			jftfMarginTop = new JTextField();
			initListeners(jftfMarginTop);
		}
		return jftfMarginTop;
	}

	private JTextField getJftfPaperHeight() {
		if (jftfPaperHeight == null) {
			jftfPaperHeight = new JTextField();
			initListeners(jftfPaperHeight);
		}
		return jftfPaperHeight;
	}

	private JTextField getJftfPaperWidth() {
		if (jftfPaperWidth == null) {
			jftfPaperWidth = new JTextField();
			initListeners(jftfPaperWidth);
		}
		return jftfPaperWidth;
	}

	private JTextField getJftfSpaceHorizontal() {
		if (jftfSpaceHorizontal == null) {
			jftfSpaceHorizontal = new JTextField();
			jftfSpaceHorizontal.setEditable(false);
			jftfSpaceHorizontal.setOpaque(false);
		}
		return jftfSpaceHorizontal;
	}

	private JTextField getJftfSpaceVertical() {
		if (jftfSpaceVertical == null) {
			jftfSpaceVertical = new JTextField();
			jftfSpaceVertical.setEditable(false);
			jftfSpaceVertical.setOpaque(false);
		}
		return jftfSpaceVertical;
	}

	/**
	 * Root content: the preview column on the right, the tabs in the center and the buttons along
	 * the bottom. Calling this builds the whole component tree through the nested getters.
	 */
	private JPanel getJpnlBack() {
		if (jpnlBack == null) {
			BorderLayout borderLayout = new BorderLayout();
			jpnlBack = new JPanel();
			jpnlBack.setLayout(borderLayout);
			jpnlBack.add(getJpnlPreview(), BorderLayout.EAST);
			jpnlBack.add(getJtbbpMain(), BorderLayout.CENTER);
			jpnlBack.add(getJpnlOperate(), BorderLayout.SOUTH);
		}
		return jpnlBack;
	}

	private JPanel getJpnlBottom() {
		if (jpnlBottom == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints2.gridx = 0;
			jpnlBottom = new JPanel();
			jpnlBottom.setLayout(new GridBagLayout());
			jpnlBottom.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlBottom.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.margin.bottom"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
							java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlBottom.add(getJftfMarginBottom(), gridBagConstraints2);
		}
		return jpnlBottom;
	}

	private JPanel getJpnlCols() {
		if (jpnlCols == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints1.gridy = 0;
			jpnlCols = new JPanel();
			jpnlCols.setLayout(new GridBagLayout());
			jpnlCols.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlCols.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.label.cols"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
							java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlCols.add(getJspCols(), gridBagConstraints1);
		}
		return jpnlCols;
	}

	private JPanel getJpnlColspace() {
		if (jpnlColspace == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints5.gridx = 0;
			jpnlColspace = new JPanel();
			jpnlColspace.setLayout(new GridBagLayout());
			jpnlColspace.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlColspace.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.label.colspace"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
							java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlColspace.add(getJftfSpaceHorizontal(), gridBagConstraints5);
		}
		return jpnlColspace;
	}

	/**
	 * The second tab stacks the rows and columns panel above the margins panel. The margins
	 * panel's weighty of 1 takes up the extra height while staying anchored at the top.
	 */
	private JPanel getJpnlCommon() {
		if (jpnlCommon == null) {
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.weightx = 1.0;
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 1;
			gridBagConstraints22.anchor = GridBagConstraints.NORTH;
			gridBagConstraints22.weighty = 1.0;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.weighty = 0;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.anchor = GridBagConstraints.NORTH;
			gridBagConstraints21.gridy = 0;
			jpnlCommon = new JPanel();
			jpnlCommon.setLayout(new GridBagLayout());
			jpnlCommon.setPreferredSize(new java.awt.Dimension(0, 80));
			jpnlCommon.add(getJpnlRowsAndCols(), gridBagConstraints21);
			jpnlCommon.add(getJpnlMargins(), gridBagConstraints22);
		}
		return jpnlCommon;
	}

	/**
	 * The third tab holds the label size panel and the label spacing panel. The spacing panel is
	 * hidden.
	 */
	private JPanel getJpnlControl() {
		if (jpnlControl == null) {
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridy = 3;
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.weightx = 1.0;
			gridBagConstraints31.anchor = GridBagConstraints.NORTH;
			gridBagConstraints31.weighty = 1.0;
			gridBagConstraints31.gridx = 0;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.anchor = GridBagConstraints.NORTH;
			gridBagConstraints13.weighty = 1.0;
			gridBagConstraints13.gridy = 1;
			jpnlControl = new JPanel();
			jpnlControl.setLayout(new GridBagLayout());
			jpnlControl.add(getJpnlLabelSize(), gridBagConstraints13);
			jpnlControl.add(getJpnlLabelSpacing(), gridBagConstraints31);
		}
		return jpnlControl;
	}

	private JPanel getJpnlHeight() {
		if (jpnlHeight == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints3.gridx = 0;
			jpnlHeight = new JPanel();
			jpnlHeight.setLayout(new GridBagLayout());
			jpnlHeight.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlHeight.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.label.height"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
							java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlHeight.add(getJftfPaperHeight(), gridBagConstraints3);
		}
		return jpnlHeight;
	}

	private JPanel getJpnlInformation() {
		if (jpnlInformation == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.weighty = 1.0;
			gridBagConstraints7.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.weightx = 1.0;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.weighty = 1.0;
			gridBagConstraints6.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.weightx = 1.0;
			jpnlInformation = new JPanel();
			jpnlInformation.setLayout(new GridBagLayout());
			jpnlInformation.setBorder(BorderFactory.createTitledBorder(null, "Information", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlInformation.setVisible(false);
			jpnlInformation.add(getJpnlPageInfo(), gridBagConstraints6);
			jpnlInformation.add(getJpnlLabelInfo(), gridBagConstraints7);
		}
		return jpnlInformation;
	}

	private JPanel getJpnlLabelHeight() {
		if (jpnlLabelHeight == null) {
			GridBagConstraints gridBagConstraints165 = new GridBagConstraints();
			gridBagConstraints165.fill = GridBagConstraints.BOTH;
			gridBagConstraints165.gridy = 0;
			gridBagConstraints165.weightx = 1.0;
			gridBagConstraints165.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints165.gridx = 0;
			jpnlLabelHeight = new JPanel();
			jpnlLabelHeight.setLayout(new GridBagLayout());
			jpnlLabelHeight.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlLabelHeight.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.label.height"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
							java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlLabelHeight.add(getJftfLabelHeight(), gridBagConstraints165);
		}
		return jpnlLabelHeight;
	}

	private JPanel getJpnlLabelInfo() {
		if (jpnlLabelInfo == null) {
			GridBagConstraints gridBagConstraints164 = new GridBagConstraints();
			gridBagConstraints164.fill = GridBagConstraints.BOTH;
			gridBagConstraints164.gridy = 0;
			gridBagConstraints164.weightx = 1.0;
			gridBagConstraints164.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints164.gridx = 0;
			jpnlLabelInfo = new JPanel();
			jpnlLabelInfo.setLayout(new GridBagLayout());
			jpnlLabelInfo.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlLabelInfo.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.labelsize"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
							java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlLabelInfo.setVisible(true);
			jpnlLabelInfo.add(getJtfLabelSize(), gridBagConstraints164);
		}
		return jpnlLabelInfo;
	}

	private JPanel getJpnlLabelSize() {
		if (jpnlLabelSize == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints13.gridwidth = 2;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints12.gridy = 1;
			gridBagConstraints12.weightx = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.weightx = 1;
			jpnlLabelSize = new JPanel();
			jpnlLabelSize.setLayout(new GridBagLayout());
			jpnlLabelSize.setBorder(BorderFactory.createTitledBorder(null, "Label Size", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlLabelSize.add(getJpnlLabelWidth(), gridBagConstraints11);
			jpnlLabelSize.add(getJpnlLabelHeight(), gridBagConstraints12);
			jpnlLabelSize.add(getJcbSizeManual(), gridBagConstraints13);
		}
		return jpnlLabelSize;
	}

	private JPanel getJpnlLabelSpacing() {
		if (jpnlLabelSpacing == null) {
			GridBagConstraints gridBagConstraints115 = new GridBagConstraints();
			gridBagConstraints115.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints115.gridx = 0;
			gridBagConstraints115.gridy = 0;
			gridBagConstraints115.weighty = 0;
			gridBagConstraints115.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints115.gridwidth = 2;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.weightx = 1;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.weightx = 1;
			jpnlLabelSpacing = new JPanel();
			jpnlLabelSpacing.setLayout(new GridBagLayout());
			jpnlLabelSpacing.setBorder(BorderFactory.createTitledBorder(null, "Spaces", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			// Because the spacing panel is hidden, its fields keep what setPageSettingBean puts
			// there and are saved back unchanged.
			jpnlLabelSpacing.setVisible(false);
			jpnlLabelSpacing.add(getJpnlRowspace(), gridBagConstraints8);
			jpnlLabelSpacing.add(getJpnlColspace(), gridBagConstraints10);
			jpnlLabelSpacing.add(getJcbSpaceManual(), gridBagConstraints115);
		}
		return jpnlLabelSpacing;
	}

	private JPanel getJpnlLabelWidth() {
		if (jpnlLabelWidth == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints.gridx = 0;
			jpnlLabelWidth = new JPanel();
			jpnlLabelWidth.setLayout(new GridBagLayout());
			jpnlLabelWidth.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlLabelWidth.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.label.width"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
							java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlLabelWidth.add(getJftfLabelWidth(), gridBagConstraints);
		}
		return jpnlLabelWidth;
	}

	private JPanel getJpnlLeft() {
		if (jpnlLeft == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			// gridx and gridy of -1 are GridBagConstraints.RELATIVE, which places the field after
			// the last added component, here the first cell.
			gridBagConstraints1.gridy = -1;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints1.gridx = -1;
			jpnlLeft = new JPanel();
			jpnlLeft.setLayout(new GridBagLayout());
			jpnlLeft.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlLeft.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.margin.left"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
							java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlLeft.add(getJftfMarginLeft(), gridBagConstraints1);
		}
		return jpnlLeft;
	}

	private JPanel getJpnlMargins() {
		if (jpnlMargins == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.weighty = 0;
			gridBagConstraints4.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.anchor = GridBagConstraints.NORTH;
			gridBagConstraints4.weightx = 1.0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.weighty = 0;
			gridBagConstraints3.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = GridBagConstraints.NORTH;
			gridBagConstraints3.weightx = 1.0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weighty = 0;
			gridBagConstraints2.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = GridBagConstraints.NORTH;
			gridBagConstraints2.weightx = 1.0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 0;
			gridBagConstraints.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints.anchor = GridBagConstraints.NORTH;
			gridBagConstraints.gridy = 1;
			jpnlMargins = new JPanel();
			jpnlMargins.setLayout(new GridBagLayout());
			// The English titles on this panel and on the label size, spacing, information and
			// paper size panels are replaced by resetTitles with localized titles that name the
			// unit.
			jpnlMargins.setBorder(BorderFactory.createTitledBorder(null, "Margins", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			// Top sits at column 0 row 0, bottom at column 1 row 0, left at column 0 row 1, and
			// right at column 1 row 1.
			jpnlMargins.add(getJpnlLeft(), gridBagConstraints);
			jpnlMargins.add(getJpnlRight(), gridBagConstraints2);
			jpnlMargins.add(getJpnlTop(), gridBagConstraints3);
			jpnlMargins.add(getJpnlBottom(), gridBagConstraints4);
		}
		return jpnlMargins;
	}

	private JPanel getJpnlMovestyle() {
		if (jpnlMovestyle == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.insets = new Insets(2, 5, 2, 5);
			jpnlMovestyle = new JPanel();
			jpnlMovestyle.setLayout(new GridBagLayout());
			jpnlMovestyle.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlMovestyle.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.print.move.style"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
							java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlMovestyle.add(getJcbbMoveStyle(), gridBagConstraints8);
		}
		return jpnlMovestyle;
	}

	/**
	 * The OK and Cancel buttons sit in grid columns 1 and 3 with wide side insets. Columns 0 and 2
	 * are empty, so the buttons stand apart with the gap between them.
	 */
	private JPanel getJpnlOperate() {
		if (jpnlOperate == null) {
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 3;
			gridBagConstraints24.weighty = 1.0;
			gridBagConstraints24.anchor = GridBagConstraints.NORTH;
			gridBagConstraints24.insets = new Insets(10, 20, 0, 20);
			gridBagConstraints24.gridy = 0;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 1;
			gridBagConstraints23.weighty = 1.0;
			gridBagConstraints23.anchor = GridBagConstraints.NORTH;
			gridBagConstraints23.insets = new Insets(10, 20, 0, 20);
			gridBagConstraints23.gridy = 0;
			jpnlOperate = new JPanel();
			jpnlOperate.setLayout(new GridBagLayout());
			jpnlOperate.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlOperate.add(getJbtOk(), gridBagConstraints23);
			jpnlOperate.add(getJbtCancel(), gridBagConstraints24);
		}
		return jpnlOperate;
	}

	private JPanel getJpnlOther() {
		if (jpnlOther == null) {
			GridBagConstraints gridBagConstraints200 = new GridBagConstraints();
			gridBagConstraints200.gridx = 0;
			gridBagConstraints200.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints200.weightx = 1.0;
			gridBagConstraints200.anchor = GridBagConstraints.NORTH;
			gridBagConstraints200.weighty = 1.0;
			gridBagConstraints200.gridy = 1;
			jpnlOther = new JPanel();
			jpnlOther.setLayout(new GridBagLayout());
			jpnlOther.add(getJpnlSequence(), gridBagConstraints200);
		}
		return jpnlOther;
	}

	private JPanel getJpnlPageInfo() {
		if (jpnlPageInfo == null) {
			GridBagConstraints gridBagConstraints110 = new GridBagConstraints();
			gridBagConstraints110.fill = GridBagConstraints.BOTH;
			gridBagConstraints110.gridy = 0;
			gridBagConstraints110.weightx = 1.0;
			gridBagConstraints110.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints110.gridx = 0;
			jpnlPageInfo = new JPanel();
			jpnlPageInfo.setLayout(new GridBagLayout());
			jpnlPageInfo.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlPageInfo.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.pagesize"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
							java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlPageInfo.setVisible(true);
			jpnlPageInfo.add(getJtfPageSize(), gridBagConstraints110);
		}
		return jpnlPageInfo;
	}

	private JPanel getJpnlPageOrientation() {
		if (jpnlPageOrientation == null) {
			jpnlPageOrientation = new JPanel();
			jpnlPageOrientation.setLayout(new GridBagLayout());
		}
		return jpnlPageOrientation;
	}

	private JPanel getJpnlPageSeting() {
		if (jpnlPageSeting == null) {
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 0;
			gridBagConstraints29.weightx = 1.0;
			gridBagConstraints29.weighty = 1.0;
			gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints29.anchor = GridBagConstraints.NORTH;
			gridBagConstraints29.gridy = 2;
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 0;
			gridBagConstraints27.weightx = 1.0;
			gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints27.gridy = 1;
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.weightx = 1.0;
			gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints25.gridy = 0;
			jpnlPageSeting = new JPanel();
			jpnlPageSeting.setLayout(new GridBagLayout());
			jpnlPageSeting.add(getJpnlPriner(), gridBagConstraints25);
			jpnlPageSeting.add(getJpnlPagesList(), gridBagConstraints27);
			jpnlPageSeting.add(getJpnlPageSize(), gridBagConstraints29);
			// getJpnlPageOrientation returns an empty panel. The orientation buttons live in the
			// Paper In panel of the preview column instead.
			jpnlPageSeting.add(getJpnlPageOrientation(), new GridBagConstraints());
		}
		return jpnlPageSeting;
	}

	private JPanel getJpnlPageSize() {
		if (jpnlPageSize == null) {
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints.weightx = 1.0;
			jpnlPageSize = new JPanel();
			jpnlPageSize.setLayout(new GridBagLayout());
			jpnlPageSize.setBorder(BorderFactory.createTitledBorder(null, "Paper Size", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlPageSize.add(getJpnlWidth(), gridBagConstraints);
			jpnlPageSize.add(getJpnlHeight(), gridBagConstraints14);
		}
		return jpnlPageSize;
	}

	private JPanel getJpnlPagesList() {
		if (jpnlPagesList == null) {
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints26.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints26.weightx = 1.0;
			jpnlPagesList = new JPanel();
			jpnlPagesList.setLayout(new GridBagLayout());
			jpnlPagesList.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.paper.names"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
							java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlPagesList.add(getJcbbPagesList(), gridBagConstraints26);
		}
		return jpnlPagesList;
	}

	private JPanel getJpnlPaperIn() {
		if (jpnlPaperIn == null) {
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.weightx = 1.0;
			gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints51.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints51.gridy = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints5.gridy = 1;
			jpnlPaperIn = new JPanel();
			jpnlPaperIn.setLayout(new GridBagLayout());
			jpnlPaperIn.setPreferredSize(new java.awt.Dimension(0, 90));
			jpnlPaperIn.setBorder(BorderFactory.createTitledBorder(null, "Paper In", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlPaperIn.add(getJrbtOrientationLandSpace(), gridBagConstraints5);
			jpnlPaperIn.add(getJrbtOrientationPortrait(), gridBagConstraints51);
			// The ButtonGroup makes the two orientation buttons exclusive. This produces the
			// deselect and select event pair that OrientationItemListener filters.
			ButtonGroup group = new ButtonGroup();
			group.add(getJrbtOrientationLandSpace());
			group.add(getJrbtOrientationPortrait());
		}
		return jpnlPaperIn;
	}

	private JPanel getJpnlPreview() {
		if (jpnlPreview == null) {
			GridBagConstraints gridBagConstraints94 = new GridBagConstraints();
			gridBagConstraints94.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints94.weighty = 0;
			gridBagConstraints94.gridx = 0;
			gridBagConstraints94.gridy = 1;
			gridBagConstraints94.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints94.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints94.weightx = 1.0;
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints61.weightx = 1.0;
			gridBagConstraints61.weighty = 0;
			gridBagConstraints61.gridy = 1;
			gridBagConstraints61.gridx = 0;
			gridBagConstraints61.insets = new Insets(2, 5, 2, 5);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.weighty = 0.5;
			gridBagConstraints4.gridy = 0;
			jpnlPreview = new JPanel();
			jpnlPreview.setLayout(new GridBagLayout());
			jpnlPreview.setPreferredSize(new java.awt.Dimension(180, 0));
			jpnlPreview.add(getJpnlPreviewPane(), gridBagConstraints4);
			// The information panel and the Paper In panel both use cell (0,1). The information
			// panel is hidden, so only Paper In shows there.
			jpnlPreview.add(getJpnlInformation(), gridBagConstraints61);
			jpnlPreview.add(getJpnlPaperIn(), gridBagConstraints94);
		}
		return jpnlPreview;
	}

	private JPanel getJpnlPreviewArea() {
		if (jpnlPreviewArea == null) {
			jpnlPreviewArea = new PreviewArea();
			jpnlPreviewArea.setLayout(new GridBagLayout());
			// Default constraints in the preview pane give no fill, so the area keeps its 140 by
			// 140 preferred size when space allows. It is not opaque, so the pane's background
			// shows around the sheet.
			jpnlPreviewArea.setOpaque(false);
			jpnlPreviewArea.setPreferredSize(new java.awt.Dimension(140, 140));
		}
		return jpnlPreviewArea;
	}

	private JPanel getJpnlPreviewPane() {
		if (jpnlPreviewPane == null) {
			jpnlPreviewPane = new JPanel();
			jpnlPreviewPane.setLayout(new GridBagLayout());
			jpnlPreviewPane.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.preview"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
							java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlPreviewPane.add(getJpnlPreviewArea(), new GridBagConstraints());
		}
		return jpnlPreviewPane;
	}

	private JPanel getJpnlPriner() {
		if (jpnlPriner == null) {
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.weightx = 1;
			gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
			jpnlPriner = new JPanel();
			jpnlPriner.setLayout(new GridBagLayout());
			jpnlPriner.add(getJpnlPrinterList(), gridBagConstraints28);
		}
		return jpnlPriner;
	}

	private JPanel getJpnlPrinterList() {
		if (jpnlPrinterList == null) {
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints32.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints32.weightx = 1.0;
			jpnlPrinterList = new JPanel();
			jpnlPrinterList.setLayout(new GridBagLayout());
			jpnlPrinterList.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.paper.service.names"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
							java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlPrinterList.add(getJcbbPrinterList(), gridBagConstraints32);
		}
		return jpnlPrinterList;
	}

	private JPanel getJpnlRight() {
		if (jpnlRight == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridy = -1;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints1.gridx = -1;
			jpnlRight = new JPanel();
			jpnlRight.setLayout(new GridBagLayout());
			jpnlRight.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlRight.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.margin.right"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
							java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlRight.add(getJftfMarginRight(), gridBagConstraints1);
		}
		return jpnlRight;
	}

	private JPanel getJpnlRows() {
		if (jpnlRows == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints.gridy = 0;
			jpnlRows = new JPanel();
			jpnlRows.setLayout(new GridBagLayout());
			jpnlRows.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlRows.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.label.rows"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
							java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlRows.add(getJspRows(), gridBagConstraints);
		}
		return jpnlRows;
	}

	private JPanel getJpnlRowsAndCols() {
		if (jpnlRowsAndCols == null) {
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.fill = GridBagConstraints.BOTH;
			gridBagConstraints16.weighty = 1.0;
			gridBagConstraints16.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints16.weightx = 1.0;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.fill = GridBagConstraints.BOTH;
			gridBagConstraints15.weightx = 1.0;
			gridBagConstraints15.weighty = 1.0;
			gridBagConstraints15.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints15.gridy = 0;
			jpnlRowsAndCols = new JPanel();
			jpnlRowsAndCols.setLayout(new GridBagLayout());
			jpnlRowsAndCols.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.label.rowcol"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
							java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlRowsAndCols.add(getJpnlRows(), gridBagConstraints15);
			jpnlRowsAndCols.add(getJpnlCols(), gridBagConstraints16);
		}
		return jpnlRowsAndCols;
	}

	private JPanel getJpnlRowspace() {
		if (jpnlRowspace == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints2.gridx = 0;
			jpnlRowspace = new JPanel();
			jpnlRowspace.setLayout(new GridBagLayout());
			jpnlRowspace.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlRowspace.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.label.rowspace"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
							java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlRowspace.add(getJftfSpaceVertical(), gridBagConstraints2);
		}
		return jpnlRowspace;
	}

	private JPanel getJpnlSequence() {
		if (jpnlSequence == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.insets = new Insets(2, 5, 2, 5);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.insets = new Insets(2, 5, 2, 5);
			jpnlSequence = new JPanel();
			jpnlSequence.setLayout(new GridBagLayout());
			jpnlSequence.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.print.sequence"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
							java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlSequence.add(getJpnlStartPoint(), gridBagConstraints6);
			jpnlSequence.add(getJpnlMovestyle(), gridBagConstraints7);
		}
		return jpnlSequence;
	}

	private JPanel getJpnlStartPoint() {
		if (jpnlStartPoint == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.insets = new Insets(2, 5, 2, 5);
			jpnlStartPoint = new JPanel();
			jpnlStartPoint.setLayout(new GridBagLayout());
			jpnlStartPoint.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlStartPoint.setBorder(BorderFactory.createTitledBorder(null,
					ApplicationContext.getMessage("com.bc.framework.printer.page.print.start"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlStartPoint.add(getJcbbStartLocation(), gridBagConstraints5);
		}
		return jpnlStartPoint;
	}

	private JPanel getJpnlTop() {
		if (jpnlTop == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints.gridx = 0;
			jpnlTop = new JPanel();
			jpnlTop.setLayout(new GridBagLayout());
			jpnlTop.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlTop.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.margin.top"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
							java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlTop.add(getJftfMarginTop(), gridBagConstraints);
		}
		return jpnlTop;
	}

	private JPanel getJpnlWidth() {
		if (jpnlWidth == null) {
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints9.gridx = 0;
			jpnlWidth = new JPanel();
			jpnlWidth.setLayout(new GridBagLayout());
			jpnlWidth.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlWidth.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.label.width"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
							java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlWidth.add(getJftfPaperWidth(), gridBagConstraints9);
		}
		return jpnlWidth;
	}

	private JRadioButton getJrbtOrientationLandSpace() {
		if (jrbtOrientationLandSpace == null) {
			jrbtOrientationLandSpace = new JRadioButton();
			jrbtOrientationLandSpace.setText("LandSpace");
			jrbtOrientationLandSpace.addItemListener(new OrientationItemListener());
		}
		return jrbtOrientationLandSpace;
	}

	private JRadioButton getJrbtOrientationPortrait() {
		if (jrbtOrientationPortrait == null) {
			jrbtOrientationPortrait = new JRadioButton();
			// Portrait is selected before its listener is attached, so no rotation runs for the
			// initial state.
			jrbtOrientationPortrait.setSelected(true);
			jrbtOrientationPortrait.setText("Portrait");
			jrbtOrientationPortrait.addItemListener(new OrientationItemListener());
		}
		return jrbtOrientationPortrait;
	}

	private JSpinner getJspCols() {
		if (jspCols == null) {
			SpinnerNumberModel model = new SpinnerNumberModel();
			// Columns run from 1 to 100 in steps of 1, starting at 2. The minimum of 1 keeps the
			// preview's step division defined; the rows spinner has the same range and starts at
			// 6.
			model.setMinimum(1);
			model.setStepSize(1);
			model.setValue(2);
			model.setMaximum(100);
			jspCols = new JSpinner(model);

			CommonUtil.setAllowsInvalid(jspCols, false, true);
			jspCols.setToolTipText("[1, 100]");
			jspCols.addChangeListener(getRowsOrColsChangeListener());
		}
		return jspCols;
	}

	private JSpinner getJspRows() {
		if (jspRows == null) {
			SpinnerNumberModel model = new SpinnerNumberModel();
			model.setMinimum(1);
			model.setMaximum(100);
			model.setStepSize(1);
			model.setValue(6);
			jspRows = new JSpinner(model);

			CommonUtil.setAllowsInvalid(jspRows, false, true);
			jspRows.setToolTipText("[1, 100]");
			jspRows.addChangeListener(getRowsOrColsChangeListener());
		}
		return jspRows;
	}

	private JTabbedPane getJtbbpMain() {
		if (jtbbpMain == null) {
			// Four tabs: printer and paper; rows, columns and margins; label size and spacing; and
			// print sequence. The scroll layout keeps the tabs on one row.
			jtbbpMain = new JTabbedPane();
			jtbbpMain.setTabPlacement(JTabbedPane.TOP);
			jtbbpMain.addTab(ApplicationContext.getMessage("com.bc.framework.printer.page.dialog.paper"), null, getJpnlPageSeting(), null);
			jtbbpMain.addTab(ApplicationContext.getMessage("com.bc.framework.printer.page.dialog.common"), null, getJpnlCommon(), null);
			jtbbpMain.addTab(ApplicationContext.getMessage("com.bc.framework.printer.page.dialog.special"), null, getJpnlControl(), null);
			jtbbpMain.addTab(ApplicationContext.getMessage("com.bc.framework.printer.page.dialog.other"), null, getJpnlOther(), null);
			jtbbpMain.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		}
		return jtbbpMain;
	}

	private JTextField getJtfLabelSize() {
		if (jtfLabelSize == null) {
			// Read-only, borderless text inside the hidden information panel. setLabelSize and
			// updatePaperSize write localized size text into these fields.
			jtfLabelSize = new JTextField();
			jtfLabelSize.setEditable(false);
			jtfLabelSize.setOpaque(false);
			jtfLabelSize.setHorizontalAlignment(JTextField.CENTER);
			jtfLabelSize.setBorder(null);
		}
		return jtfLabelSize;
	}

	private JTextField getJtfPageSize() {
		if (jtfPageSize == null) {
			jtfPageSize = new JTextField();
			jtfPageSize.setEditable(false);
			jtfPageSize.setOpaque(false);
			jtfPageSize.setHorizontalAlignment(JTextField.CENTER);
			jtfPageSize.setBorder(null);
		}
		return jtfPageSize;
	}

	private double getLabelHeight() {
		double value = 0;

		try {
			value = Double.parseDouble(getJftfLabelHeight().getText());
		} catch (Exception e) {

		}

		return value;
	}

	private double getLabelWidth() {
		double value = 0;

		try {
			value = Double.parseDouble(getJftfLabelWidth().getText());
		} catch (Exception e) {

		}

		return value;
	}

	private double getMarginBottom() {
		double value = 0;

		try {
			value = Double.parseDouble(getJftfMarginBottom().getText());
		} catch (Exception e) {

		}

		return value;
	}

	private double getMarginLeft() {
		double value = 0;

		try {
			value = Double.parseDouble(getJftfMarginLeft().getText());
		} catch (Exception e) {
			// Unlike the other getters, this one logs a parse failure before falling back to 0.
			// Empty text, which the numeric document allows while typing, also ends up here.
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		}

		return value;
	}

	private double getMarginRight() {
		double value = 0;

		try {
			value = Double.parseDouble(getJftfMarginRight().getText());
		} catch (Exception e) {

		}

		return value;
	}

	private double getMarginTop() {
		double value = 0;

		try {
			value = Double.parseDouble(getJftfMarginTop().getText());
		} catch (Exception e) {

		}

		return value;
	}

	/**
	 * Maps the selected display text back to its key. It localizes the message of every key in the
	 * table and compares case-insensitively; with no match the result is 0.
	 */
	private int getMoveStyle() {
		int value = 0;

		Enumeration<Integer> keys = PageSettingBean.getMovestyles().keys();

		int key = value;
		String item = null;
		String currItem = getJcbbMoveStyle().getSelectedItem().toString();

		while (keys.hasMoreElements()) {
			key = keys.nextElement();
			item = PageSettingBean.getMovestyles().get(key);
			item = ApplicationContext.getMessage(item);
			if (item != null) {
				if (item.equalsIgnoreCase(currItem)) {
					value = key;
					break;
				}
			}
		}

		return value;
	}

	private NumberFormatFieldDocument getNumberFormatFieldDocument() {
		// Returns a new document on every call because each text field needs its own text storage.
		// Sharing one document would make the fields show the same text.
		return new NumberFormatFieldDocument();
	}

	private NumberFormatFieldFocusListener getNumberFormatFieldFocusListener() {
		if (numberFormatFieldFocusListener == null) {
			numberFormatFieldFocusListener = new NumberFormatFieldFocusListener();
		}
		return numberFormatFieldFocusListener;
	}

	private NumberFormatFieldKeyListener getNumberFormatFieldKeyListener() {
		if (numberFormatFieldKeyListener == null) {
			numberFormatFieldKeyListener = new NumberFormatFieldKeyListener();
		}
		return numberFormatFieldKeyListener;
	}

	private int getOrientation() {
		int value = PageFormat.PORTRAIT;

		if (isOrientationLandSpace()) {
			value = PageFormat.LANDSCAPE;
		}

		return value;
	}

	/**
	 * Reads the imageable area of the cloned format in points. PageFormat rotates these values for
	 * its orientation, so in landscape the preview shows a landscape sheet and area.
	 */
	private Rectangle2D getPageRectangle2D() {
		double width = getTempPageFormat().getImageableWidth();
		double height = getTempPageFormat().getImageableHeight();
		double x = getTempPageFormat().getImageableX();
		double y = getTempPageFormat().getImageableY();
		return new Rectangle2D.Double(x, y, width, height);
	}

	/**
	 * @return the pageSettingBean
	 */
	public PageSettingBean getPageSettingBean() {
		return pageSettingBean;
	}

	/**
	 * The paper size getters return 0 for empty or unparsable text. A zero size passed on to the
	 * format makes PreviewArea skip drawing.
	 */
	private double getPaperHeight() {
		try {
			return Double.parseDouble(getJftfPaperHeight().getText());
		} catch (Exception e) {
			return 0;
		}
	}

	private Dimension2D getPaperSize() {
		double width = getTempPageFormat().getWidth();
		double height = getTempPageFormat().getHeight();
		return new Dimension2DDouble(width, height);
	}

	private double getPaperWidth() {
		try {
			return Double.parseDouble(getJftfPaperWidth().getText());
		} catch (Exception e) {
			return 0;
		}
	}

	private int getRows() {
		int value = 6;

		try {
			value = Integer.parseInt(getJspRows().getValue().toString());
		} catch (Exception e) {

		}

		return value;
	}

	private RowsOrColsChangeListener getRowsOrColsChangeListener() {
		if (rowsOrColsChangeListener == null) {
			rowsOrColsChangeListener = new RowsOrColsChangeListener();
		}
		return rowsOrColsChangeListener;
	}

	private double getRowSpace() {
		double value = 0;

		try {
			value = Double.parseDouble(getJftfSpaceVertical().getText());
		} catch (Exception e) {

		}

		return value;
	}

	/**
	 * The same reverse lookup as getMoveStyle, applied to the start-location table.
	 */
	private int getStartLocation() {
		int value = 0;

		Enumeration<Integer> keys = PageSettingBean.getStartLocations().keys();

		int key = value;
		String item = null;
		String currItem = getJcbbStartLocation().getSelectedItem().toString();

		while (keys.hasMoreElements()) {
			key = keys.nextElement();
			item = PageSettingBean.getStartLocations().get(key);
			item = ApplicationContext.getMessage(item);
			if (item != null) {
				if (item.equalsIgnoreCase(currItem)) {
					value = key;
					break;
				}
			}
		}

		return value;
	}

	/**
	 * Clones lazily, so the shared PageFormat is untouched until OK. The clone lasts as long as
	 * the dialog, so a later setPageSettingBean keeps editing the same copy.
	 */
	private PageFormat getTempPageFormat() {
		if (tempPageFormat == null) {
			tempPageFormat = (PageFormat) PageSettingBean.getPageFormat().clone();
		}

		return tempPageFormat;
	}

	/**
	 * The dialog has a fixed 548 by 423 size, cannot be resized and is modal, so showDialog's
	 * setVisible blocks until the dialog is disposed. resetTitles then rewrites titles on panels
	 * that getJpnlBack has just built.
	 */
	private void initialize() {
		this.setSize(new java.awt.Dimension(548, 423));
		this.setResizable(false);
		this.setModal(true);
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setTitle(ApplicationContext.getMessage("com.bc.framework.printer.page.dialog.title"));
		this.setContentPane(getJpnlBack());
		resetTitles();
	}

	private void initListeners(JTextField field) {
		if (field == null) {
			return;
		}

		// The document is installed before setText so that the starting "0" lands in the field's
		// own checked document. Setting the text first would lose it when the document is
		// replaced.
		field.setDocument(getNumberFormatFieldDocument());
		field.setText("0");
		field.addKeyListener(getNumberFormatFieldKeyListener());
		field.addFocusListener(getNumberFormatFieldFocusListener());
	}

	private boolean isOrientationLandSpace() {
		return getJrbtOrientationLandSpace().isSelected();
	}

	private void resetTitles() {
		resetTitles(0);
	}

	/**
	 * Picks the inch or millimetre unit text from PageSettingBean.isUnitsMM and puts it into five
	 * panel titles. The titles are changed in place on the existing TitledBorder objects; the
	 * instanceof checks skip any panel whose border is of another kind.
	 */
	private void resetTitles(int type) {
		String unitStr = ApplicationContext.getMessage("com.bc.framework.printer.page.unit.inch");

		if (PageSettingBean.isUnitsMM()) {
			unitStr = ApplicationContext.getMessage("com.bc.framework.printer.page.unit.mm");
		}

		String title = ApplicationContext.getMessage("com.bc.framework.printer.page.margins", unitStr);

		Border border = getJpnlMargins().getBorder();
		if (border instanceof TitledBorder) {
			((TitledBorder) border).setTitle(title);
		}

		title = ApplicationContext.getMessage("com.bc.framework.printer.page.label.size", unitStr);
		border = getJpnlLabelSize().getBorder();
		if (border instanceof TitledBorder) {
			((TitledBorder) border).setTitle(title);
		}

		title = ApplicationContext.getMessage("com.bc.framework.printer.page.label.spacings", unitStr);
		border = getJpnlLabelSpacing().getBorder();
		if (border instanceof TitledBorder) {
			((TitledBorder) border).setTitle(title);
		}

		title = ApplicationContext.getMessage("com.bc.framework.printer.page.information", unitStr);
		border = getJpnlInformation().getBorder();
		if (border instanceof TitledBorder) {
			((TitledBorder) border).setTitle(title);
		}

		title = ApplicationContext.getMessage("com.bc.framework.printer.page.paper.size", unitStr);
		border = getJpnlPageSize().getBorder();
		if (border instanceof TitledBorder) {
			((TitledBorder) border).setTitle(title);
		}
	}

	private void setColSpace(double value) {
		getJftfSpaceHorizontal().setText(String.valueOf(value));
	}

	private void setLabelHeight(double value) {
		// The "0.0##" pattern gives one to three decimals; 2 shows as "2.0" and 1.23456 as
		// "1.235".
		DecimalFormat format = new DecimalFormat("0.0##");
		getJftfLabelHeight().setText(format.format(value));
	}

	/**
	 * Formats the bean's stored label size, not the field text, into the localized size message.
	 * It needs pageSettingBean to be set, which is why setPageSettingBean assigns that field
	 * first.
	 */
	private void setLabelSize() {
		String key = "com.bc.framework.printer.page.label.size.value";
		DecimalFormat df = new DecimalFormat("0.0##");
		String width = df.format(pageSettingBean.getLabelWidth());
		String height = df.format(pageSettingBean.getLabelHeight());
		String value = ApplicationContext.getMessage(key, width, height);
		getJtfLabelSize().setText(value);
	}

	private void setLabelSizeM(boolean b) {
		getJftfLabelWidth().setEditable(b);
		getJftfLabelWidth().setOpaque(b);
		getJftfLabelHeight().setEditable(b);
		getJftfLabelHeight().setOpaque(b);
	}

	private void setLabelWidth(double value) {
		DecimalFormat format = new DecimalFormat("0.0##");
		getJftfLabelWidth().setText(format.format(value));
	}

	private void setMarginBottom(double value) {
		// Margins are written with String.valueOf, so 0.5 becomes "0.5" and 2 becomes "2.0". Text
		// that the numeric document refuses leaves the old value in place.
		getJftfMarginBottom().setText(String.valueOf(value));
	}

	private void setMarginLeft(double value) {
		getJftfMarginLeft().setText(String.valueOf(value));
	}

	private void setMarginRight(double value) {
		getJftfMarginRight().setText(String.valueOf(value));
	}

	private void setMarginTop(double value) {
		getJftfMarginTop().setText(String.valueOf(value));
	}

	/**
	 * @param pageSettingBean
	 *            the pageSettingBean to set
	 */
	public void setPageSettingBean(PageSettingBean pageSettingBean) {
		// A null bean is ignored, and the fields stay as they are.
		if (pageSettingBean == null) {
			return;
		}

		// The bean holds margins in the portrait frame, so portrait is shown first. If the
		// landscape button flips below, OrientationItemListener rotates these values into the
		// landscape frame.
		getJrbtOrientationPortrait().setSelected(true);
		setMarginBottom(pageSettingBean.getMarginBottom());
		setMarginTop(pageSettingBean.getMarginTop());
		setMarginLeft(pageSettingBean.getMarginLeft());
		setMarginRight(pageSettingBean.getMarginRight());
		setLabelWidth(pageSettingBean.getLabelWidth());
		setLabelHeight(pageSettingBean.getLabelHeight());
		setRowSpace(pageSettingBean.getRowSpace());
		setColSpace(pageSettingBean.getColSpace());

		// Start location and move style are selected by their display strings. Each string must
		// equal a combo entry for the selection to change.
		getJcbbStartLocation().setSelectedItem(pageSettingBean.getStartLocationString());
		getJcbbMoveStyle().setSelectedItem(pageSettingBean.getMoveStyleString());

		// Setting the spinners fires the shared change listener, which recomputes the page with
		// the values loaded so far.
		getJspCols().setValue(pageSettingBean.getCols());
		getJspRows().setValue(pageSettingBean.getRows());

		getJcbSizeManual().setSelected(pageSettingBean.isSizeManual());
		getJcbSpaceManual().setSelected(pageSettingBean.isSpaceManual());

		// The flag raised here is read only by PaperTypeItemListener, so the orientation listener
		// still runs for this switch.
		innerPrinterChange = true;
		getJrbtOrientationLandSpace().setSelected(pageSettingBean.isOrientationLandSpace());
		getJrbtOrientationPortrait().setSelected(!pageSettingBean.isOrientationLandSpace());
		innerPrinterChange = false;

		// Assigned after the fields are loaded; setLabelSize, just below, reads it.
		this.pageSettingBean = pageSettingBean;
		setLabelSize();
		updatePaperSize();
	}

	private void setPaperHeight(double value) {
		// The "0.0##" format keeps the text within the three decimals the numeric document
		// accepts; 8.5 shows as "8.5" and 210 as "210.0".
		DecimalFormat format = new DecimalFormat("0.0##");

		String strValue = format.format(value);

		getJftfPaperHeight().setText(strValue);
	}

	/**
	 * Editability and opacity change together, so read-only size fields look transparent.
	 */
	private void setPaperSizeManualEditable(boolean b) {
		getJftfPaperWidth().setEditable(b);
		getJftfPaperWidth().setOpaque(b);

		getJftfPaperHeight().setEditable(b);
		getJftfPaperHeight().setOpaque(b);
	}

	private void setPaperWidth(double value) {
		DecimalFormat format = new DecimalFormat("0.0##");

		String strValue = format.format(value);

		getJftfPaperWidth().setText(strValue);
	}

	private void setRowSpace(double value) {
		getJftfSpaceVertical().setText(String.valueOf(value));
	}

	private void setSpaceManualEditable(boolean b) {
		getJftfSpaceHorizontal().setEditable(b);
		getJftfSpaceHorizontal().setOpaque(b);
		getJftfSpaceVertical().setEditable(b);
		getJftfSpaceVertical().setOpaque(b);
	}

	/**
	 * Returns true only when OK was pressed; closing the window any other way leaves it false. The
	 * call blocks because the dialog is modal.
	 */
	public boolean showDialog() {
		showFlag = false;
		this.setVisible(true);

		return showFlag;
	}

	/**
	 * Copies every field into the bean, saves it and marks the bean settings as initialized. With
	 * no bean, it shows an error dialog and saves nothing.
	 */
	private void updatePageSettingBean() {
		if (pageSettingBean == null) {
			CommonUtil.error(ApplicationContext.getMainWindow(), "PageSettingDialog -> updatePageSettingBean(): pageSettingBean = null");
			return;
		}

		// Recomputes the cloned format from the current fields first, so the page format published
		// after this call matches what is saved.
		updatePaperSize();

		// Stores margins in the portrait frame, the inverse of the landscape rotation. For
		// example, shown left 4, top 1, right 2, bottom 3 are saved as left 1, top 2, right 3,
		// bottom 4.
		if (isOrientationLandSpace()) {
			pageSettingBean.setMarginBottom(getMarginLeft());
			pageSettingBean.setMarginLeft(getMarginTop());
			pageSettingBean.setMarginTop(getMarginRight());
			pageSettingBean.setMarginRight(getMarginBottom());
		} else {
			pageSettingBean.setMarginBottom(getMarginBottom());
			pageSettingBean.setMarginLeft(getMarginLeft());
			pageSettingBean.setMarginTop(getMarginTop());
			pageSettingBean.setMarginRight(getMarginRight());
		}
		// Label size, spacing, grid and sequence values are copied as shown; only the margins
		// depend on orientation.
		pageSettingBean.setLabelWidth(getLabelWidth());
		pageSettingBean.setLabelHeight(getLabelHeight());
		pageSettingBean.setColSpace(getColSpace());
		pageSettingBean.setRowSpace(getRowSpace());
		pageSettingBean.setSizeManual(getJcbSizeManual().isSelected());
		pageSettingBean.setOrientationLandSpace(isOrientationLandSpace());
		pageSettingBean.setSpaceManual(getJcbSpaceManual().isSelected());

		pageSettingBean.setCols(getCols());
		pageSettingBean.setRows(getRows());
		pageSettingBean.setStartLocation(getStartLocation());
		pageSettingBean.setMoveStyle(getMoveStyle());
		pageSettingBean.setOrientationLandSpace(isOrientationLandSpace());

		// The bean is logged through the barcode logger before it is saved.
		ApplicationContext.getBarcodeLogger().info(pageSettingBean);

		pageSettingBean.saveBean();
		PageSettingBean.setInited(true);
	}

	private void updatePaperSize() {
		double width = getPaperWidth();
		double height = getPaperHeight();

		if (isOrientationLandSpace()) {// 交换宽高
			// Converts the displayed size to the portrait frame. In landscape the fields show
			// width 11 and height 8.5, so 8.5 and 11 are passed on. The swap uses a sum and
			// differences: width 19.5, height 19.5 - 11 = 8.5, width 19.5 - 8.5 = 11.
			width = width + height;
			height = width - height;
			width = width - height;
		}

		updatePaperSize(width, height);
	}

	/**
	 * Central recompute. It takes a portrait-frame size, converts it and the margins with
	 * orgToPoint, and writes them into the cloned format's Paper. It then writes the size text to
	 * the page info field and the size fields in the displayed frame, and repaints the preview.
	 */
	private void updatePaperSize(double width, double height) {
		String key = "com.bc.framework.printer.page.paper.size.value";

		// paperSize is built before the swap below, so it keeps the portrait frame while width and
		// height switch to the displayed frame.
		Dimension2D paperSize = new Dimension2DDouble(PageSettingBean.orgToPoint(width), PageSettingBean.orgToPoint(height));

		if (isOrientationLandSpace()) {// 交换宽高
			width = width + height;
			height = width - height;
			width = width - height;
		}

		DecimalFormat df = new DecimalFormat("0.0##");

		String strWidth = df.format(width);
		String strHeight = df.format(height);

		// PageFormat.getPaper returns a copy, so the edited Paper must be stored back with
		// setPaper below or the change is lost.
		Paper paper = getTempPageFormat().getPaper();

		double paperwidth = paperSize.getWidth();
		double paperheight = paperSize.getHeight();

		double left = PageSettingBean.orgToPoint(getMarginLeft());
		double top = PageSettingBean.orgToPoint(getMarginTop());
		double right = PageSettingBean.orgToPoint(getMarginRight());
		double bottom = PageSettingBean.orgToPoint(getMarginBottom());
		// The margin fields are in the displayed frame; in landscape they rotate back to portrait.
		// Shown left 10, top 20, right 30, bottom 40 give left 20, top 30, right 40 and bottom 10
		// for the Paper.
		double tempvalue = left;

		if (isOrientationLandSpace()) {
			left = top;
			top = right;
			right = bottom;
			bottom = tempvalue;
		}

		// The imageable size is the paper size minus both margins; a width of 612 with margins of
		// 36 and 36 leaves 540.
		double innerwidth = paperwidth - left - right;
		double innerheight = paperheight - top - bottom;

		paper.setSize(paperwidth, paperheight);
		paper.setImageableArea(left, top, innerwidth, innerheight);

		getTempPageFormat().setPaper(paper);

		String value = ApplicationContext.getMessage(key, strWidth, strHeight);
		getJtfPageSize().setText(value);

		// Writing the size fields back reformats them with "0.0##", so "8.50" typed by the user
		// becomes "8.5".
		setPaperWidth(width);
		setPaperHeight(height);

		getJpnlPreviewArea().repaint();
	}
}
