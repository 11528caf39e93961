/*
 * Shows a fixed-size dialog that lists the current barcode settings as read-only text, one setting
 * per list row. The constructor gets the active plugin and tree node from the main window and
 * takes the symbol, font and color beans from the plugin's context. Only after that does it build
 * the components, so those lookups must succeed before any widget exists. showInfos rebuilds the
 * rows from those same bean objects. It runs once during construction and again each time the
 * refresh button is pressed, so changes made to those objects after the dialog opens show up on
 * refresh.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.config.BarcodeTreeNode;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.color.BarcodeColorBean;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.symbol.SymbolBean;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SpecificationDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;

	private BarcodeContext barcodeContext = null;
	private IBarcodePlugin barcodePlugin = null;
	private SymbolBean symbolBean = null;
	private FontBean fontBean = null;
	private BarcodeColorBean colorBean = null;
	private BarcodeTreeNode treeNode = null;
	/**
	 * Replaced rather than cleared on each showInfos call; it only stages the rows handed to the
	 * list.
	 */
	private Vector<String> vList = new Vector<String>();

	private JScrollPane jScrollPane = null;
	private JList jlInformation = null;
	private JButton jbtRefresh = null;

	public SpecificationDialog(Frame owner) {
		super(owner);
		barcodePlugin = ApplicationContext.getMainWindow().getBarcodePlugin();
		treeNode = ApplicationContext.getMainWindow().getBarcodeTreeNode();
		barcodeContext = barcodePlugin.getBarcodeContext();
		symbolBean = barcodeContext.getSymbolBean();
		fontBean = barcodeContext.getFontBean();
		// The beans are captured once here, so refresh re-reads these objects and does not see any
		// beans the context hands out later.
		colorBean = barcodeContext.getColorBean();
		initialize();
	}

	private void initialize() {
		this.setSize(416, 359);
		this.setResizable(false);
		this.setContentPane(getJContentPane());
		// Runs after the content pane is set, so the list is already inside the scroll pane when
		// it gets its first rows.
		showInfos();
	}

	public void showInfos() {
		NumberFormat df4 = CommonUtil.getEnFormat(4, 4);
		vList = new Vector<String>();
		vList.add(treeNode.getTitle());
		vList.add("Encode: " + fontBean.getText());
		vList.add("Left Indent: " + df4.format(fontBean.getLeftIndent()));
		vList.add("BWR: " + df4.format(symbolBean.getReductionBean().getCurValue()));
		vList.add("W/N Radio: " + df4.format(symbolBean.getRatioBean().getCurValue()));
		vList.add("Bar Height: " + df4.format(symbolBean.getBarHeightInch().getCurValue()));
		vList.add("Hor Magnigication: " + df4.format(symbolBean.getHorMagBean().getCurValue()));
		vList.add("X-dim: " + df4.format(symbolBean.getUnitWidthBean().getCurValue()));
		// Derived row: the X-dimension minus the bar width reduction. For example, 0.0100 minus
		// 0.0015 gives 0.0085 before formatting.
		vList.add("N Bar Width: " + df4.format((symbolBean.getUnitWidthBean().getCurValue() - symbolBean.getReductionBean().getCurValue())));
		vList.add("Ver Magnigication: " + df4.format(symbolBean.getVerMagBean().getCurValue()));
		vList.add("Frame Width: " + df4.format(symbolBean.getFrameWidthInch().getCurValue()));
		vList.add("Printer dpi: " + symbolBean.getDpi());
		vList.add("Transparent: " + colorBean.isTransparent());
		// Hands the new Vector to the list, replacing the previous rows: the tree node's title
		// first, then twelve labelled values.
		this.getJlInformation().setListData(vList);
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// With a null layout, components are placed only by the absolute bounds set in their
			// getters. Those bounds fit inside the 416 by 359 size fixed in initialize, and the
			// dialog cannot be resized, so they never need to move.
			jContentPane.setLayout(null);
			jContentPane.add(this.getJScrollPane(), null);
			jContentPane.add(this.getJbtRefresh(), null);
		}
		return jContentPane;
	}

	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setBounds(new Rectangle(13, 14, 385, 264));
			jScrollPane.setViewportView(this.getJlInformation());
		}
		return jScrollPane;
	}

	private JList getJlInformation() {
		if (jlInformation == null) {
			jlInformation = new JList<Object>();
		}
		return jlInformation;
	}

	private JButton getJbtRefresh() {
		if (jbtRefresh == null) {
			jbtRefresh = new JButton();
			jbtRefresh.setBounds(new Rectangle(314, 291, 82, 23));
			jbtRefresh.setText(ApplicationContext.getMessage("com.bc.framework.ui.AccuInformationDialog.jbtRefresh"));
			jbtRefresh.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					showInfos();
				}
			});
		}
		return jbtRefresh;
	}
}
