/*
 * Builds a fixed form panel of seven labelled text fields under a bold title, laid out with
 * GridBagLayout. The constructor runs initialize, which makes the labels directly and gets each
 * text field through its lazy getter, so every field exists and sits on the panel once
 * construction ends. Each label is added twice, and only the second placement counts, which puts
 * it in column 2 to the right of its field in column 1. Other code reaches the fields through the
 * public getters to read or fill their text.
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
import javax.swing.SwingConstants;

public class Purchase3rdPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Labels are built inside initialize; the text fields stay null until their getters first run,
	 * which initialize does for all seven.
	 */
	private JLabel jlbQualifyPur = null;
	private JTextField jftQualifyPur = null;
	private JLabel jlb2ndPurQuLV1 = null;
	private JLabel jlb3rdPurRe = null;
	private JLabel jlb3rdPurReCode = null;
	private JLabel jlb3rdPurFaCode = null;
	private JLabel jlb3rdPurPrefixVL1 = null;
	private JLabel jlb3rdPurPrefix = null;
	private JTextField jft3rdPurQuLV1 = null;
	private JTextField jft3rdPurRe = null;
	private JTextField jft3rdPurReCode = null;
	private JTextField jft3rdPurFaCode = null;
	private JTextField jft3rdPurPrefixVL1 = null;
	private JTextField jft3rdPurPrefix = null;
	private JLabel jlbTitle = null;

	/**
	 * This is the default constructor
	 */
	public Purchase3rdPanel() {
		// initialize must run here, before any caller can use the getters, so the fields the
		// getters return are the same ones already placed on the panel.
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Used only for the title's first add; the title is added again at the end with
		// gridBagConstraintsTitle, which replaces these.
		GridBagConstraints gridBagConstraintsTitle2 = new GridBagConstraints();
		gridBagConstraintsTitle2.gridx = 1;
		gridBagConstraintsTitle2.insets = new Insets(1, 10, 0, 2);
		gridBagConstraintsTitle2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintsTitle2.gridy = 0;
		// These column-2 constraints set only the cell and keep GridBagLayout defaults: no fill,
		// no insets, zero weight and a centered anchor. They are the constraints the labels
		// finally keep.
		GridBagConstraints gridBagConstraintspurprefix3 = new GridBagConstraints();
		gridBagConstraintspurprefix3.gridx = 2;
		gridBagConstraintspurprefix3.gridy = 8;
		GridBagConstraints gridBagConstraintspurprefixvl13 = new GridBagConstraints();
		gridBagConstraintspurprefixvl13.gridx = 2;
		gridBagConstraintspurprefixvl13.gridy = 7;
		GridBagConstraints gridBagConstraintsFaCode3 = new GridBagConstraints();
		gridBagConstraintsFaCode3.gridx = 2;
		gridBagConstraintsFaCode3.gridy = 6;
		GridBagConstraints gridBagConstraintspurrecode3 = new GridBagConstraints();
		gridBagConstraintspurrecode3.gridx = 2;
		gridBagConstraintspurrecode3.gridy = 5;
		GridBagConstraints gridBagConstraintspurre3 = new GridBagConstraints();
		gridBagConstraintspurre3.gridx = 2;
		gridBagConstraintspurre3.gridy = 4;
		GridBagConstraints gridBagConstraintsPurQuLV13 = new GridBagConstraints();
		gridBagConstraintsPurQuLV13.gridx = 2;
		gridBagConstraintsPurQuLV13.gridy = 3;
		GridBagConstraints gridBagConstraintsjlbQualifyPur3 = new GridBagConstraints();
		gridBagConstraintsjlbQualifyPur3.gridx = 2;
		gridBagConstraintsjlbQualifyPur3.gridy = 1;
		// Final title placement: row 0, spanning columns 0 and 1, pinned to the west with 5-pixel
		// margins except on the right.
		GridBagConstraints gridBagConstraintsTitle = new GridBagConstraints();
		gridBagConstraintsTitle.gridx = 0;
		gridBagConstraintsTitle.gridwidth = 2;
		gridBagConstraintsTitle.anchor = GridBagConstraints.WEST;
		gridBagConstraintsTitle.insets = new Insets(5, 5, 5, 0);
		gridBagConstraintsTitle.gridy = 0;
		jlbTitle = new JLabel();
		// Each label's text comes from DataBarPluginBase.getResourceMessage, looked up by its own
		// key rather than written as a literal.
		jlbTitle.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Purchase3rdPanel.jlbTitle"));
		jlbTitle.setFont(new Font("Dialog", Font.BOLD, 14));
		// Field constraints: weightx 1.0 makes column 1 the only column that takes extra width,
		// and HORIZONTAL fill stretches each field across it. The insets leave 10 pixels on the
		// left and 2 on the right.
		GridBagConstraints gridBagConstraintspurprefix2 = new GridBagConstraints();
		gridBagConstraintspurprefix2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintspurprefix2.gridy = 8;
		gridBagConstraintspurprefix2.weightx = 1.0;
		gridBagConstraintspurprefix2.anchor = GridBagConstraints.WEST;
		gridBagConstraintspurprefix2.insets = new Insets(1, 10, 2, 2);
		gridBagConstraintspurprefix2.gridx = 1;
		GridBagConstraints gridBagConstraintspurprefixVL12 = new GridBagConstraints();
		gridBagConstraintspurprefixVL12.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintspurprefixVL12.gridy = 7;
		gridBagConstraintspurprefixVL12.weightx = 1.0;
		gridBagConstraintspurprefixVL12.anchor = GridBagConstraints.WEST;
		gridBagConstraintspurprefixVL12.insets = new Insets(1, 10, 2, 2);
		gridBagConstraintspurprefixVL12.gridx = 1;
		GridBagConstraints gridBagConstraintsFaCode2 = new GridBagConstraints();
		gridBagConstraintsFaCode2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintsFaCode2.gridy = 6;
		gridBagConstraintsFaCode2.weightx = 1.0;
		gridBagConstraintsFaCode2.anchor = GridBagConstraints.WEST;
		gridBagConstraintsFaCode2.insets = new Insets(1, 10, 2, 2);
		gridBagConstraintsFaCode2.gridx = 1;
		GridBagConstraints gridBagConstraintspurrecode2 = new GridBagConstraints();
		gridBagConstraintspurrecode2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintspurrecode2.gridy = 5;
		gridBagConstraintspurrecode2.weightx = 1.0;
		gridBagConstraintspurrecode2.anchor = GridBagConstraints.WEST;
		gridBagConstraintspurrecode2.insets = new Insets(1, 10, 2, 2);
		gridBagConstraintspurrecode2.gridx = 1;
		GridBagConstraints gridBagConstraintspurre2 = new GridBagConstraints();
		gridBagConstraintspurre2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintspurre2.gridy = 4;
		gridBagConstraintspurre2.weightx = 1.0;
		gridBagConstraintspurre2.insets = new Insets(1, 10, 2, 2);
		gridBagConstraintspurre2.anchor = GridBagConstraints.WEST;
		gridBagConstraintspurre2.gridx = 1;
		GridBagConstraints gridBagConstraintsPurQuLV12 = new GridBagConstraints();
		gridBagConstraintsPurQuLV12.fill = GridBagConstraints.HORIZONTAL;
		// The rows used are 1 and 3 to 8. Row 2 holds nothing, and GridBagLayout gives an empty
		// row zero height, so no gap shows between the first and second field.
		gridBagConstraintsPurQuLV12.gridy = 3;
		gridBagConstraintsPurQuLV12.weightx = 1.0;
		gridBagConstraintsPurQuLV12.anchor = GridBagConstraints.WEST;
		gridBagConstraintsPurQuLV12.insets = new Insets(1, 10, 2, 2);
		gridBagConstraintsPurQuLV12.gridx = 1;
		GridBagConstraints gridBagConstraintspurprefix1 = new GridBagConstraints();
		// Column-0 label constraints like this one serve only the first add of each label; the
		// column-2 constraints replace them later.
		gridBagConstraintspurprefix1.gridx = 0;
		gridBagConstraintspurprefix1.gridy = 8;
		jlb3rdPurPrefix = new JLabel();
		jlb3rdPurPrefix.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Purchase3rdPanel.jlb3rdPurPrefix"));
		// Worked width: labels ask for 340 pixels, and a field column needs 150 plus 12 of insets,
		// 502 in all. At the panel's 574 width the remaining 72 go to column 1, since only the
		// fields carry weight, as long as the title fits within columns 0 and 1.
		jlb3rdPurPrefix.setPreferredSize(new java.awt.Dimension(340, 25));
		jlb3rdPurPrefix.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gridBagConstraintspurprefixvl11 = new GridBagConstraints();
		gridBagConstraintspurprefixvl11.gridx = 0;
		gridBagConstraintspurprefixvl11.gridy = 7;
		jlb3rdPurPrefixVL1 = new JLabel();
		jlb3rdPurPrefixVL1.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Purchase3rdPanel.jlb3rdPurPrefixVL1"));
		jlb3rdPurPrefixVL1.setPreferredSize(new java.awt.Dimension(340, 25));
		jlb3rdPurPrefixVL1.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gridBagConstraintsFaCode1 = new GridBagConstraints();
		gridBagConstraintsFaCode1.gridx = 0;
		gridBagConstraintsFaCode1.gridy = 6;
		jlb3rdPurFaCode = new JLabel();
		jlb3rdPurFaCode.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Purchase3rdPanel.jlb3rdPurFaCode"));
		jlb3rdPurFaCode.setPreferredSize(new java.awt.Dimension(340, 25));
		jlb3rdPurFaCode.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gridBagConstraintspurrecode1 = new GridBagConstraints();
		gridBagConstraintspurrecode1.gridx = 0;
		gridBagConstraintspurrecode1.gridy = 5;
		jlb3rdPurReCode = new JLabel();
		jlb3rdPurReCode.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Purchase3rdPanel.jlb3rdPurReCode"));
		jlb3rdPurReCode.setPreferredSize(new java.awt.Dimension(340, 25));
		jlb3rdPurReCode.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gridBagConstraintspurre1 = new GridBagConstraints();
		gridBagConstraintspurre1.gridx = 0;
		gridBagConstraintspurre1.gridy = 4;
		jlb3rdPurRe = new JLabel();
		jlb3rdPurRe.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Purchase3rdPanel.jlb3rdPurRe"));
		jlb3rdPurRe.setPreferredSize(new java.awt.Dimension(340, 25));
		jlb3rdPurRe.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gridBagConstraintsPurQuLV11 = new GridBagConstraints();
		gridBagConstraintsPurQuLV11.gridx = 0;
		gridBagConstraintsPurQuLV11.gridy = 3;
		jlb2ndPurQuLV1 = new JLabel();
		jlb2ndPurQuLV1.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Purchase3rdPanel.jlb2ndPurQuLV1"));
		jlb2ndPurQuLV1.setPreferredSize(new java.awt.Dimension(340, 25));
		jlb2ndPurQuLV1.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gridBagConstraintsjftQualifyPur11 = new GridBagConstraints();
		gridBagConstraintsjftQualifyPur11.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintsjftQualifyPur11.gridy = 1;
		gridBagConstraintsjftQualifyPur11.weightx = 1.0;
		gridBagConstraintsjftQualifyPur11.anchor = GridBagConstraints.WEST;
		gridBagConstraintsjftQualifyPur11.insets = new Insets(1, 10, 2, 2);
		gridBagConstraintsjftQualifyPur11.gridx = 1;
		GridBagConstraints gridBagConstraintsjlbQualifyPur1 = new GridBagConstraints();
		gridBagConstraintsjlbQualifyPur1.gridx = 0;
		gridBagConstraintsjlbQualifyPur1.gridy = 1;
		jlbQualifyPur = new JLabel();
		jlbQualifyPur.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Purchase3rdPanel.jlbQualifyPur"));
		jlbQualifyPur.setPreferredSize(new java.awt.Dimension(340, 25));
		jlbQualifyPur.setHorizontalAlignment(SwingConstants.LEFT);
		this.setLayout(new GridBagLayout());
		// setSize only sets the starting size; once this panel sits in a container with a layout
		// manager, that manager sets its bounds from the preferred sizes instead.
		this.setSize(new java.awt.Dimension(574, 226));
		// Fields go in first, and these calls are also where the lazy getters create them. The
		// labels follow, and re-adding them below moves them to the end of the child order.
		this.add(getjftQualifyPur(), gridBagConstraintsjftQualifyPur11);
		this.add(getjft3rdPurQuLV1(), gridBagConstraintsPurQuLV12);
		this.add(getjft3rdPurRe(), gridBagConstraintspurre2);
		this.add(getjft3rdPurReCode(), gridBagConstraintspurrecode2);
		this.add(getJft3rdPurFaCode(), gridBagConstraintsFaCode2);
		this.add(getJft3rdPurPrefixVL1(), gridBagConstraintspurprefixVL12);
		this.add(getJft3rdPurPrefix(), gridBagConstraintspurprefix2);
		this.add(jlbQualifyPur, gridBagConstraintsjlbQualifyPur1);
		this.add(jlb2ndPurQuLV1, gridBagConstraintsPurQuLV11);
		this.add(jlb3rdPurRe, gridBagConstraintspurre1);
		this.add(jlb3rdPurReCode, gridBagConstraintspurrecode1);
		this.add(jlb3rdPurFaCode, gridBagConstraintsFaCode1);
		this.add(jlb3rdPurPrefixVL1, gridBagConstraintspurprefixvl11);
		this.add(jlb3rdPurPrefix, gridBagConstraintspurprefix1);
		// Adding a component again moves it; the last add decides its final constraints
		this.add(jlbQualifyPur, gridBagConstraintsjlbQualifyPur3);
		// After this second pass each label sits in column 2 with default constraints, so column 0
		// of rows 1 to 8 is left empty and only the title reaches into it.
		this.add(jlb2ndPurQuLV1, gridBagConstraintsPurQuLV13);
		this.add(jlb3rdPurRe, gridBagConstraintspurre3);
		this.add(jlb3rdPurReCode, gridBagConstraintspurrecode3);
		this.add(jlb3rdPurFaCode, gridBagConstraintsFaCode3);
		this.add(jlb3rdPurPrefixVL1, gridBagConstraintspurprefixvl13);
		this.add(jlb3rdPurPrefix, gridBagConstraintspurprefix3);
		// The title follows the same pattern: the next add undoes this one at once and leaves the
		// title in row 0 across columns 0 and 1.
		this.add(jlbTitle, gridBagConstraintsTitle2);
		this.add(jlbTitle, gridBagConstraintsTitle);		
	}

	/**
	 * This method initializes jftQualifyPur	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	public JTextField getjftQualifyPur() {
		// Lazy creation: the first call builds and configures the field, and later calls return
		// that same instance. The other getters follow this pattern.
		if (jftQualifyPur == null) {
			jftQualifyPur = new JTextField();
			// The 150x22 preferred size sets the field's starting width; the horizontal fill can
			// widen it past that.
			jftQualifyPur.setPreferredSize(new java.awt.Dimension(150, 22));
			// LEADING aligns text to the start side of the component orientation, which is the
			// left edge for left-to-right text.
			jftQualifyPur.setHorizontalAlignment(JTextField.LEADING);
		}
		return jftQualifyPur;
	}

	/**
	 * This method initializes jft3rdPurQuLV1	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	public JTextField getjft3rdPurQuLV1() {
		// Created on first call and placed by initialize in row 3, column 1.
		if (jft3rdPurQuLV1 == null) {
			jft3rdPurQuLV1 = new JTextField();
			jft3rdPurQuLV1.setPreferredSize(new java.awt.Dimension(150, 22));
			jft3rdPurQuLV1.setHorizontalAlignment(JTextField.LEADING);
		}
		return jft3rdPurQuLV1;
	}

	/**
	 * This method initializes jft3rdPurRe	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	public JTextField getjft3rdPurRe() {
		// Placed in row 4, column 1, beside the label that initialize moves into column 2.
		if (jft3rdPurRe == null) {
			jft3rdPurRe = new JTextField();
			jft3rdPurRe.setPreferredSize(new java.awt.Dimension(150, 22));
			jft3rdPurRe.setHorizontalAlignment(JTextField.LEADING);
		}
		return jft3rdPurRe;
	}

	/**
	 * This method initializes jft3rdPurReCode	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	public JTextField getjft3rdPurReCode() {
		if (jft3rdPurReCode == null) {
			jft3rdPurReCode = new JTextField();
			jft3rdPurReCode.setPreferredSize(new java.awt.Dimension(150, 22));
			jft3rdPurReCode.setHorizontalAlignment(JTextField.LEADING);
		}
		return jft3rdPurReCode;
	}

	/**
	 * This method initializes jft3rdPurFaCode	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	public JTextField getJft3rdPurFaCode() {
		// This getter is spelled with a capital J, unlike the three above, and callers must use
		// that exact name. Its field sits in row 6.
		if (jft3rdPurFaCode == null) {
			jft3rdPurFaCode = new JTextField();
			jft3rdPurFaCode.setPreferredSize(new java.awt.Dimension(150, 22));
			jft3rdPurFaCode.setHorizontalAlignment(JTextField.LEADING);
		}
		return jft3rdPurFaCode;
	}

	/**
	 * This method initializes jft3rdPurPrefixVL1	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	public JTextField getJft3rdPurPrefixVL1() {
		if (jft3rdPurPrefixVL1 == null) {
			jft3rdPurPrefixVL1 = new JTextField();
			jft3rdPurPrefixVL1.setPreferredSize(new java.awt.Dimension(150, 22));
			jft3rdPurPrefixVL1.setHorizontalAlignment(JTextField.LEADING);
		}
		return jft3rdPurPrefixVL1;
	}

	/**
	 * This method initializes jft3rdPurPrefix	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	public JTextField getJft3rdPurPrefix() {
		// Last field, in row 8; like the others, this getter always returns the single instance
		// that is on the panel.
		if (jft3rdPurPrefix == null) {
			jft3rdPurPrefix = new JTextField();
			jft3rdPurPrefix.setPreferredSize(new java.awt.Dimension(150, 22));
			jft3rdPurPrefix.setHorizontalAlignment(JTextField.LEADING);
		}
		return jft3rdPurPrefix;
	}

}
