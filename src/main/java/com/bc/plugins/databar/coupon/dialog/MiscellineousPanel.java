/*
 * Builds a Swing form panel with a bold title and five labelled text fields; each label text is
 * looked up by key through DataBarPluginBase. The constructor calls initialize once, which makes
 * the labels, gets each text field from its lazy getter and places every component on a
 * GridBagLayout. The text fields sit in column 1 on rows 1 and 3 to 6, their labels end up in
 * column 2 of the same rows, and the title spans columns 0 and 1 of row 0. Callers read and fill
 * the fields through the public getters, which return the very instances shown in the layout.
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

public class MiscellineousPanel extends JPanel {
	
    private static final long serialVersionUID = 1L;
	private JLabel jlb9MiscellEle = null;
	
	/**
	 * Each text field stays null until its getter first runs; initialize calls all five getters,
	 * so none is null once the constructor returns.
	 */
	private JTextField jft9MiscellEle;

	private JLabel jlbSaveValueCode = null;
	private JLabel jlbAppliesToItem = null;
	private JLabel jlbStoreCouponFlag = null;
	private JLabel jlbMultiplyFlag = null;
	
	private JTextField jftSaveValueCode;
	
	private JTextField jftAppliesToItem;
	
	private JTextField jftStoreCouponFlag;
	
	private JTextField jftMultiplyFlag;
	
	private JLabel jlbTitle = null;
	
    /**
     * This is the default constructor
     */
    public MiscellineousPanel() {
        super();
        initialize();
    }

    /**
     * This method initializes this
     */
	private void initialize() {
		// These five constraints (gridx 2 with gridy 6, 5, 4, 3 and 1) are the labels' final
		// cells. Despite its name, gbc_jlbTitle02 is the one that moves jlbMultiplyFlag, not the
		// title.
		GridBagConstraints gbc_jlbTitle02 = new GridBagConstraints();
		gbc_jlbTitle02.gridx = 2;
		gbc_jlbTitle02.gridy = 6;
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.gridx = 2;
		gridBagConstraints14.gridy = 5;
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 2;
		gridBagConstraints13.gridy = 4;
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 2;
		gridBagConstraints12.gridy = 3;
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 2;
		gridBagConstraints11.gridy = 1;
		// The title is added with 10 and then with 9, so 9 holds: columns 0 and 1 of row 0, west
		// anchor, and 5-pixel insets on every side but the right.
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 1;
		gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints10.insets = new Insets(1, 10, 0, 2);
		gridBagConstraints10.gridy = 0;
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.gridwidth = 2;
		gridBagConstraints9.anchor = GridBagConstraints.WEST;
		gridBagConstraints9.insets = new Insets(5, 5, 5, 0);
		gridBagConstraints9.gridy = 0;
		jlbTitle = new JLabel();
		jlbTitle.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.MiscellineousPanel.jlbTitle"));
		// With no fill in its final constraints, the title is drawn at this preferred size against
		// the west edge of its two-column span rather than stretched.
		jlbTitle.setPreferredSize(new Dimension(150, 22));
		jlbTitle.setFont(new Font("Dialog", Font.BOLD, 14));
		
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		// Constraints 8 down to 5, and also 1, share one pattern for the text fields: column 1,
		// weightx 1.0 and HORIZONTAL fill. That column therefore takes all the extra width and
		// each field stretches across it, with 10 pixels of inset on the left and 2 on the right.
		gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.gridy = 6;
		gridBagConstraints8.weightx = 1.0;
		gridBagConstraints8.anchor = GridBagConstraints.WEST;
		gridBagConstraints8.insets = new Insets(1, 10, 2, 2);
		gridBagConstraints8.gridx = 1;
		
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.gridy = 5;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.anchor = GridBagConstraints.WEST;
		gridBagConstraints7.insets = new Insets(1, 10, 2, 2);
		gridBagConstraints7.gridx = 1;
		
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.gridy = 4;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.insets = new Insets(1, 10, 2, 2);
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		gridBagConstraints6.gridx = 1;
		
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.gridy = 3;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.insets = new Insets(1, 10, 2, 2);
		gridBagConstraints5.gridx = 1;
		
		GridBagConstraints gbc_jlbMultiplyFlag = new GridBagConstraints();
		gbc_jlbMultiplyFlag.gridx = 0;
		gbc_jlbMultiplyFlag.gridy = 6;
		jlbMultiplyFlag = new JLabel();
		jlbMultiplyFlag.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.MiscellineousPanel.jlbMultiplyFlag"));
		// All five labels get a 340x25 preferred size, so the width of their column does not
		// depend on the message text.
		jlbMultiplyFlag.setPreferredSize(new Dimension(340, 25));
		jlbMultiplyFlag.setHorizontalAlignment(SwingConstants.LEFT);
		
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 5;
		jlbStoreCouponFlag = new JLabel();
		jlbStoreCouponFlag.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.MiscellineousPanel.jlbStoreCouponFlag"));
		jlbStoreCouponFlag.setPreferredSize(new Dimension(340, 25));
		jlbStoreCouponFlag.setHorizontalAlignment(SwingConstants.LEFT);
		
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 4;
		jlbAppliesToItem = new JLabel();
		jlbAppliesToItem.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.MiscellineousPanel.jlbAppliesToItem"));
		jlbAppliesToItem.setPreferredSize(new Dimension(340, 25));
		jlbAppliesToItem.setHorizontalAlignment(SwingConstants.LEFT);
		
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 3;
		jlbSaveValueCode = new JLabel();
		jlbSaveValueCode.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.MiscellineousPanel.jlbSaveValueCode"));
		jlbSaveValueCode.setPreferredSize(new Dimension(340, 25));
		jlbSaveValueCode.setHorizontalAlignment(SwingConstants.LEFT);
		
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(1, 10, 2, 2);
		gridBagConstraints1.gridx = 1;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		jlb9MiscellEle = new JLabel();
		jlb9MiscellEle.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.MiscellineousPanel.jlb9MiscellEle"));
		jlb9MiscellEle.setPreferredSize(new Dimension(340, 25));
		jlb9MiscellEle.setHorizontalAlignment(SwingConstants.LEFT);
		
		// The GridBagLayout must be installed before the add calls, because the JPanel default
		// FlowLayout would ignore the constraint objects.
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(569, 200));
		// The fields are added first, and each field's gridy matches its label's final gridy: 1,
		// 3, 4, 5 and 6. Row 2 holds no component, so GridBagLayout gives it zero height and row 3
		// sits directly under row 1.
		this.add(getJft9MiscellEle(), gridBagConstraints1);
		this.add(getJftSaveValueCode(), gridBagConstraints5);
		this.add(getJftAppliesToItem(), gridBagConstraints6);
		this.add(getJftStoreCouponFlag(), gridBagConstraints7);
		this.add(getJftMultiplyFlag(), gridBagConstraints8);
		this.add(jlb9MiscellEle, gridBagConstraints);
		this.add(jlbSaveValueCode, gridBagConstraints2);
		this.add(jlbAppliesToItem, gridBagConstraints3);
		this.add(jlbStoreCouponFlag, gridBagConstraints4);
		this.add(jlbMultiplyFlag, gbc_jlbMultiplyFlag);
		// Adding a component again moves it to the later constraints.
		this.add(jlb9MiscellEle, gridBagConstraints11);
		this.add(jlbSaveValueCode, gridBagConstraints12);
		this.add(jlbAppliesToItem, gridBagConstraints13);
		this.add(jlbStoreCouponFlag, gridBagConstraints14);
		this.add(jlbMultiplyFlag, gbc_jlbTitle02);
		// Order matters here: swapping these two calls would leave the title at gridx 1, gridy 0
		// under constraints 10.
		this.add(jlbTitle, gridBagConstraints10);
		this.add(jlbTitle, gridBagConstraints9);
	}

	/**
	 * Builds the field on the first call with a 150x22 preferred size and leading text alignment,
	 * then hands back the same instance on every later call. initialize relies on this, so the
	 * field it adds is the one callers later read.
	 */
	public JTextField getJft9MiscellEle() {
		if (this.jft9MiscellEle == null) {
			jft9MiscellEle = new JTextField();
			jft9MiscellEle.setPreferredSize(new Dimension(150, 22));
			jft9MiscellEle.setHorizontalAlignment(SwingConstants.LEADING);
		}
		
		return jft9MiscellEle;
	}

	/**
	 * Uses the same create-once pattern; this field is laid out in row 3 beside jlbSaveValueCode.
	 */
	public JTextField getJftSaveValueCode() {
		if (this.jftSaveValueCode == null) {
			jftSaveValueCode = new JTextField();
			jftSaveValueCode.setPreferredSize(new Dimension(150, 22));
			jftSaveValueCode.setHorizontalAlignment(SwingConstants.LEADING);
		}		
		return jftSaveValueCode;
	}

	/**
	 * Uses the same create-once pattern; this field is laid out in row 4 beside jlbAppliesToItem.
	 */
	public JTextField getJftAppliesToItem() {
		if (this.jftAppliesToItem == null) {
			jftAppliesToItem = new JTextField();
			jftAppliesToItem.setPreferredSize(new Dimension(150, 22));
			jftAppliesToItem.setHorizontalAlignment(SwingConstants.LEADING);
		}		
		return jftAppliesToItem;
	}

	/**
	 * Uses the same create-once pattern; this field is laid out in row 5 beside
	 * jlbStoreCouponFlag.
	 */
	public JTextField getJftStoreCouponFlag() {
		if (this.jftStoreCouponFlag == null) {
			jftStoreCouponFlag = new JTextField();
			jftStoreCouponFlag.setPreferredSize(new Dimension(150, 22));
			jftStoreCouponFlag.setHorizontalAlignment(SwingConstants.LEADING);
		}		
		return jftStoreCouponFlag;
	}

	/**
	 * Uses the same create-once pattern; this field is laid out in row 6 beside jlbMultiplyFlag.
	 */
	public JTextField getJftMultiplyFlag() {
		if (this.jftMultiplyFlag == null) {
			jftMultiplyFlag = new JTextField();
			jftMultiplyFlag.setPreferredSize(new Dimension(150, 22));
			jftMultiplyFlag.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return jftMultiplyFlag;
	}

}
