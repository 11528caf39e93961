/*
 * Modal dialog that edits a PaperBean. setPaperBean copies the bean's four values into spinners,
 * showWindow blocks until OK or Cancel hides the dialog, and OK alone writes the spinner values
 * back to the bean and makes showWindow return true. A preview panel repaints after each spinner
 * change, drawing the paper and the bean's barcode image scaled to fit.
 */
package com.bc.framework.sampleprinter.ui;

import com.bc.framework.ApplicationContext;
import com.bc.framework.sampleprinter.PaperBean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The layout dialog of File - Print: the paper size and the barcode's place on the paper, in
 * points, with a preview. showWindow returns true when the user chose to print; the values are
 * then in the PaperBean.
 */
public class PaperDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * 7200 points, which is 100 inches at 72 points per inch; this is the upper bound of all four
	 * spinners.
	 */
	private static final int MAX_POINTS = 72 * 100;

	private PaperBean paperBean;
	/**
	 * Reset to false by showWindow and set to true only by the OK button, so closing the window or
	 * pressing Cancel reads as no print.
	 */
	private boolean showWindow;

	/**
	 * Width and height start at a minimum of 1 so the preview scale never divides by zero; offsets
	 * may be 0, the paper's top-left corner.
	 */
	private JSpinner jspWidth = new JSpinner(new SpinnerNumberModel(1, 1, MAX_POINTS, 1));
	private JSpinner jspHeight = new JSpinner(new SpinnerNumberModel(1, 1, MAX_POINTS, 1));
	private JSpinner jspOffsetX = new JSpinner(new SpinnerNumberModel(0, 0, MAX_POINTS, 1));
	private JSpinner jspOffsetY = new JSpinner(new SpinnerNumberModel(0, 0, MAX_POINTS, 1));
	private JPanel jpnlPreview;

	public PaperDialog(Frame owner) {
		// Modal, so setVisible(true) in showWindow does not return until OK or Cancel hides the
		// dialog.
		super(owner, true);
		initialize();
	}

	private String getMessage(String key) {
		return ApplicationContext.getMessage(key);
	}

	private void initialize() {
		setTitle(getMessage("com.bc.framework.printer.common.dialog.title"));
		String unit = getMessage("com.bc.framework.printer.page.unit.point");

		JPanel jpnlSize = new JPanel(new GridLayout(2, 2, 5, 5));
		jpnlSize.setBorder(BorderFactory.createTitledBorder(
				ApplicationContext.getMessage("com.bc.framework.printer.page.paper.size", unit)));
		jpnlSize.add(new JLabel(getMessage("com.bc.framework.printer.page.label.width")));
		jpnlSize.add(jspWidth);
		jpnlSize.add(new JLabel(getMessage("com.bc.framework.printer.page.label.height")));
		jpnlSize.add(jspHeight);

		JPanel jpnlOffset = new JPanel(new GridLayout(2, 2, 5, 5));
		jpnlOffset.setBorder(BorderFactory.createTitledBorder(
				ApplicationContext.getMessage("com.bc.framework.printer.page.margins", unit)));
		jpnlOffset.add(new JLabel(getMessage("com.bc.framework.printer.page.margin.left")));
		jpnlOffset.add(jspOffsetX);
		jpnlOffset.add(new JLabel(getMessage("com.bc.framework.printer.page.margin.top")));
		jpnlOffset.add(jspOffsetY);

		JPanel jpnlFields = new JPanel(new GridLayout(2, 1));
		jpnlFields.add(jpnlSize);
		jpnlFields.add(jpnlOffset);
		JPanel jpnlWest = new JPanel(new BorderLayout());
		jpnlWest.add(jpnlFields, BorderLayout.NORTH);

		jpnlPreview = new JPanel() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				paintPreview(g, getWidth(), getHeight());
			}
		};
		jpnlPreview.setPreferredSize(new Dimension(220, 220));
		jpnlPreview.setBorder(BorderFactory.createTitledBorder(getMessage("com.bc.framework.printer.page.preview")));

		// One listener serves all four spinners, so the preview follows every edit as it happens.
		ChangeListener repaint = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				jpnlPreview.repaint();
			}
		};
		jspWidth.addChangeListener(repaint);
		jspHeight.addChangeListener(repaint);
		jspOffsetX.addChangeListener(repaint);
		jspOffsetY.addChangeListener(repaint);

		JButton jbtOk = new JButton(getMessage("com.bc.framework.printer.common.button.ok"));
		jbtOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Writes into the bean given by setPaperBean, so that call has to come before OK
				// is pressed. Cancel leaves the bean as it was.
				paperBean.setPaperWidth(value(jspWidth));
				paperBean.setPaperHeight(value(jspHeight));
				paperBean.setPaperOffsetX(value(jspOffsetX));
				paperBean.setPaperOffsetY(value(jspOffsetY));
				showWindow = true;
				setVisible(false);
			}
		});
		JButton jbtCancel = new JButton(getMessage("com.bc.framework.printer.common.button.cancel"));
		jbtCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		JPanel jpnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		jpnlButtons.add(jbtOk);
		jpnlButtons.add(jbtCancel);

		getContentPane().setLayout(new BorderLayout(5, 5));
		getContentPane().add(jpnlWest, BorderLayout.WEST);
		getContentPane().add(jpnlPreview, BorderLayout.CENTER);
		getContentPane().add(jpnlButtons, BorderLayout.SOUTH);
		// Enter acts as OK.
		getRootPane().setDefaultButton(jbtOk);
		pack();
	}

	private static int value(JSpinner spinner) {
		return ((Number) spinner.getValue()).intValue();
	}

	/** Draws the paper and the barcode on it, scaled into the preview. */
	private void paintPreview(Graphics g, int width, int height) {
		// Until setPaperBean has run, only the panel and its border are drawn.
		if (paperBean == null) {
			return;
		}
		int paperW = value(jspWidth);
		int paperH = value(jspHeight);
		// The 30 and 40 keep a margin inside the titled border, and y adds 20 for the title.
		// Example: a 220 x 220 panel and 595 x 842 paper give scale = min(190/595, 180/842) =
		// 0.2138, a paper of 127 x 180 drawn at x = 46 and y = 30.
		double scale = Math.min((width - 30) / (double) paperW, (height - 40) / (double) paperH);
		int x = (int) ((width - paperW * scale) / 2);
		int y = 20 + (int) ((height - 20 - paperH * scale) / 2);
		g.setColor(Color.WHITE);
		g.fillRect(x, y, (int) (paperW * scale), (int) (paperH * scale));
		g.setColor(Color.GRAY);
		g.drawRect(x, y, (int) (paperW * scale), (int) (paperH * scale));
		// The barcode is drawn at the bean's barcode size in points, not at the image's pixel
		// size, and offset by the spinner offsets times the same scale.
		if (paperBean.getBufferedImage() != null && paperBean.getBarcodeSize() != null) {
			g.drawImage(paperBean.getBufferedImage(), x + (int) (value(jspOffsetX) * scale),
					y + (int) (value(jspOffsetY) * scale),
					(int) (paperBean.getBarcodeSize().getWidth() * scale),
					(int) (paperBean.getBarcodeSize().getHeight() * scale), null);
		}
	}

	public void setPaperBean(PaperBean paperBean) {
		this.paperBean = paperBean;
		// The bean's int fields default to 0, so width and height are raised to 1 to keep the
		// preview scale finite.
		jspWidth.setValue(Math.max(1, paperBean.getPaperWidth()));
		jspHeight.setValue(Math.max(1, paperBean.getPaperHeight()));
		jspOffsetX.setValue(paperBean.getPaperOffsetX());
		jspOffsetY.setValue(paperBean.getPaperOffsetY());
	}

	/**
	 * Shows the dialog and waits until it is closed.
	 * 
	 * @return true when the user chose to print
	 */
	public boolean showWindow() {
		// Clearing the flag first stops an OK from an earlier showing from counting again.
		showWindow = false;
		setVisible(true);
		return showWindow;
	}
}
