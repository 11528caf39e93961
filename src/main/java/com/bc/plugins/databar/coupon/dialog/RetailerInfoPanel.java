/*
 * Builds a form panel of three labelled text fields under a bold title, laid out with
 * GridBagLayout. initialize creates the labels, gets each field through its lazy getter and adds
 * everything. It then adds each label a second time into column 2, which is where the label
 * finally stays. Other code reaches the fields only through the public getters.
 */
package com.bc.plugins.databar.coupon.dialog;

import com.bc.plugins.databar.DataBarPluginBase;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RetailerInfoPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JLabel jlb6RetailerId = null;
	private JTextField jft6RetailerId = null;
	private JLabel jlbRetailerVL1 = null;
	private JTextField jftRetailerVL1 = null;
	private JLabel jlbRetailer = null;
	private JTextField jftRetailer = null;
	private JLabel jlbTitle = null;

	/**
	 * This is the default constructor
	 */
	public RetailerInfoPanel() {
		// initialize runs before the constructor returns, so all three fields already exist and
		// sit on the panel when a caller first uses a getter.
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Used only for the first add of the title; the final add at the end of initialize
		// replaces it with gridBagConstraintsTitle.
		GridBagConstraints gridBagConstraintsTitle2 = new GridBagConstraints();
		gridBagConstraintsTitle2.gridx = 1;
		gridBagConstraintsTitle2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintsTitle2.insets = new Insets(1, 10, 0, 2);
		gridBagConstraintsTitle2.gridy = 0;
		// Column-2 constraints set only the cell and keep the defaults: no fill, no insets, zero
		// weight and a centered anchor. The labels end up with these.
		GridBagConstraints gridBagConstraintsRetailer3 = new GridBagConstraints();
		gridBagConstraintsRetailer3.gridx = 2;
		gridBagConstraintsRetailer3.gridy = 4;
		GridBagConstraints gridBagConstraintsRetailerVL13 = new GridBagConstraints();
		gridBagConstraintsRetailerVL13.gridx = 2;
		gridBagConstraintsRetailerVL13.gridy = 3;
		GridBagConstraints gridBagConstraintsRetailerId3 = new GridBagConstraints();
		gridBagConstraintsRetailerId3.gridx = 2;
		gridBagConstraintsRetailerId3.gridy = 1;
		GridBagConstraints gridBagConstraintsTitle = new GridBagConstraints();
		gridBagConstraintsTitle.gridx = 0;
		gridBagConstraintsTitle.gridwidth = 2;
		gridBagConstraintsTitle.anchor = GridBagConstraints.WEST;
		gridBagConstraintsTitle.insets = new Insets(5, 5, 5, 0);
		gridBagConstraintsTitle.gridy = 0;
		jlbTitle = new JLabel();
		jlbTitle.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.RetailerInfoPanel.jlbTitle"));
		// The title alone gets a fixed 150x22 preferred size with a bold 14-point font.
		// GridBagLayout sizes the title from that size, so a heading wider than 150 pixels is cut
		// short by the label.
		jlbTitle.setPreferredSize(new Dimension(150, 22));
		jlbTitle.setFont(new Font("Dialog", Font.BOLD, 14));
		GridBagConstraints gridBagConstraintsRetailer2 = new GridBagConstraints();
		// Field cells: weightx 1.0 gives column 1 all the extra width, and the fill stretches each
		// field. The bottom inset here is 0.
		gridBagConstraintsRetailer2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintsRetailer2.gridy = 4;
		gridBagConstraintsRetailer2.weightx = 1.0;
		gridBagConstraintsRetailer2.anchor = GridBagConstraints.WEST;
		gridBagConstraintsRetailer2.insets = new Insets(1, 10, 0, 2);
		gridBagConstraintsRetailer2.gridx = 1;
		GridBagConstraints gridBagConstraintsRetailer1 = new GridBagConstraints();
		gridBagConstraintsRetailer1.gridx = 0;
		gridBagConstraintsRetailer1.gridy = 4;
		jlbRetailer = new JLabel();
		// Worked width: 340 for the label column, plus 150 and 12 inset pixels for the field
		// column, makes 502. At the 568 width set below, the spare 66 pixels go to column 1.
		jlbRetailer.setPreferredSize(new Dimension(340, 25));
		jlbRetailer.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.RetailerInfoPanel.jlbRetailer"));
		GridBagConstraints gridBagConstraintsRetailerVL12 = new GridBagConstraints();
		gridBagConstraintsRetailerVL12.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintsRetailerVL12.gridy = 3;
		gridBagConstraintsRetailerVL12.weightx = 1.0;
		gridBagConstraintsRetailerVL12.anchor = GridBagConstraints.WEST;
		gridBagConstraintsRetailerVL12.insets = new Insets(1, 10, 0, 2);
		gridBagConstraintsRetailerVL12.gridx = 1;
		GridBagConstraints gridBagConstraintsRetailerVL11 = new GridBagConstraints();
		gridBagConstraintsRetailerVL11.gridx = 0;
		gridBagConstraintsRetailerVL11.gridy = 3;
		jlbRetailerVL1 = new JLabel();
		jlbRetailerVL1.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.RetailerInfoPanel.jlbRetailerVL1"));
		jlbRetailerVL1.setPreferredSize(new Dimension(340, 25));
		GridBagConstraints gridBagConstraintsRetailerId2 = new GridBagConstraints();
		gridBagConstraintsRetailerId2.fill = GridBagConstraints.HORIZONTAL;
		// The rows used are 1, 3 and 4. The empty row 2 gets zero height from GridBagLayout, so it
		// leaves no gap.
		gridBagConstraintsRetailerId2.gridy = 1;
		gridBagConstraintsRetailerId2.weightx = 1.0;
		gridBagConstraintsRetailerId2.anchor = GridBagConstraints.WEST;
		gridBagConstraintsRetailerId2.insets = new Insets(1, 10, 0, 2);
		gridBagConstraintsRetailerId2.gridx = 1;
		GridBagConstraints gridBagConstraintsRetailerId1 = new GridBagConstraints();
		gridBagConstraintsRetailerId1.gridx = 0;
		gridBagConstraintsRetailerId1.gridy = 1;
		jlb6RetailerId = new JLabel();
		jlb6RetailerId.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.RetailerInfoPanel.jlb6RetailerId"));
		jlb6RetailerId.setPreferredSize(new Dimension(340, 25));
		this.setLayout(new GridBagLayout());
		// Starting size only; a parent layout manager sets the real bounds.
		this.setSize(new Dimension(568, 200));
		this.add(getJft6RetailerId(), gridBagConstraintsRetailerId2);
		this.add(getJftRetailerVL1(), gridBagConstraintsRetailerVL12);
		this.add(getJftRetailer(), gridBagConstraintsRetailer2);
		this.add(jlb6RetailerId, gridBagConstraintsRetailerId1);
		this.add(jlbRetailerVL1, gridBagConstraintsRetailerVL11);
		this.add(jlbRetailer, gridBagConstraintsRetailer1);
		// Adding a component again moves it; the last add decides its final constraints
		this.add(jlb6RetailerId, gridBagConstraintsRetailerId3);
		// So each label ends beside its field in column 2, leaving column 0 below the title empty.
		this.add(jlbRetailerVL1, gridBagConstraintsRetailerVL13);
		this.add(jlbRetailer, gridBagConstraintsRetailer3);
		// The next line re-adds the title at once, and only that last add takes effect: row 0,
		// across columns 0 and 1, anchored west.
		this.add(jlbTitle, gridBagConstraintsTitle2);
		this.add(jlbTitle, gridBagConstraintsTitle);
	}

	/**
	 * This method initializes jft6RetailerId	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	public JTextField getJft6RetailerId() {
		// Created on first call and cached. Later calls, including ones from outside, get the same
		// field that initialize placed in row 1.
		if (jft6RetailerId == null) {
			jft6RetailerId = new JTextField();
			jft6RetailerId.setPreferredSize(new Dimension(150, 22));
			jft6RetailerId.setHorizontalAlignment(JTextField.LEADING);
		}
		return jft6RetailerId;
	}

	/**
	 * This method initializes jftRetailerVL1	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	public JTextField getJftRetailerVL1() {
		// Same lazy pattern; this field sits in row 3.
		if (jftRetailerVL1 == null) {
			jftRetailerVL1 = new JTextField();
			jftRetailerVL1.setPreferredSize(new Dimension(150, 22));
			jftRetailerVL1.setHorizontalAlignment(JTextField.LEADING);
		}
		return jftRetailerVL1;
	}

	/**
	 * This method initializes jftRetailer	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	public JTextField getJftRetailer() {
		// Same lazy pattern; this field sits in row 4, the last row of the form.
		if (jftRetailer == null) {
			jftRetailer = new JTextField();
			jftRetailer.setPreferredSize(new Dimension(150, 22));
			jftRetailer.setHorizontalAlignment(JTextField.LEADING);
		}
		return jftRetailer;
	}

}
