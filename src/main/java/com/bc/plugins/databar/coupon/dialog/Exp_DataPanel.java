/*
 * Builds a Swing form panel with a bold title in row 0 and two text fields in rows 1 and 3, whose
 * label texts are looked up by key through DataBarPluginBase. The constructor runs initialize
 * once; it makes the labels, gets each field from its lazy getter and places all of them on a
 * GridBagLayout. Callers reach the fields only through the public getters, which return the same
 * instances shown in the layout.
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

public class Exp_DataPanel extends JPanel {
	
    private static final long serialVersionUID = 1L;
	private JLabel jlb3ExpirDate = null;
	
	private JTextField jft3ExpirDate;
	private JLabel jlbExpirationDate = null;
	
	private JTextField jftExpirationDate;
	
	private JLabel jlbTitle = null;

    public Exp_DataPanel() {
        super();
        initialize();
    }

	private void initialize() {
		// Constraints 8 and 7 are the labels' final cells: column 2 of rows 1 and 3, to the right
		// of the fields in column 1. Row 2 holds nothing, so GridBagLayout gives it no height.
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 2;
		gridBagConstraints8.gridy = 1;
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 2;
		gridBagConstraints7.gridy = 3;
		// The title is added with 6 and then with 5, so 5 holds: columns 0 and 1 of row 0, west
		// anchor, and 5-pixel insets on every side but the right. Reversing those two adds would
		// leave the title alone in column 1.
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridwidth = 1;
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.insets = new Insets(2, 10, 2, 0);
		gridBagConstraints6.gridy = 0;
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridwidth = 2;
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.insets = new Insets(5, 5, 5, 0);
		gridBagConstraints5.gridy = 0;
		jlbTitle = new JLabel();
		jlbTitle.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Exp_DataPanel.jlbTitle"));
		jlbTitle.setFont(new Font("Dialog", Font.BOLD, 14));
		
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		// weightx 1.0 with HORIZONTAL fill gives column 1 all the extra width and stretches the
		// field across it; the labels have weight 0 and keep their width.
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.gridy = 3;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.insets = new Insets(2, 10, 2, 2);
		gridBagConstraints4.gridx = 1;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 3;
		jlbExpirationDate = new JLabel();
		jlbExpirationDate.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Exp_DataPanel.jlbExpirationDate"));
		jlbExpirationDate.setPreferredSize(new Dimension(340, 25));
		jlbExpirationDate.setHorizontalAlignment(SwingConstants.LEFT);
		
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.insets = new Insets(2, 10, 2, 2);
		gridBagConstraints2.gridx = 1;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		jlb3ExpirDate = new JLabel();
		jlb3ExpirDate.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Exp_DataPanel.jlb3ExpirDate"));
		jlb3ExpirDate.setPreferredSize(new Dimension(340, 25));
		jlb3ExpirDate.setHorizontalAlignment(SwingConstants.LEFT);
		
		// The layout must be set before the add calls, because the JPanel default FlowLayout would
		// ignore the constraint objects.
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(567, 200));
		this.add(getJft3ExpirDate(), gridBagConstraints2);
		this.add(getJftExpirationDate(), gridBagConstraints4);
		this.add(jlbTitle, gridBagConstraints6);
		this.add(jlb3ExpirDate, gridBagConstraints1);
		this.add(jlbExpirationDate, gridBagConstraints3);
		// Adding a component again moves it to the later constraints.
		this.add(jlbExpirationDate, gridBagConstraints7);
		this.add(jlb3ExpirDate, gridBagConstraints8);
		this.add(jlbTitle, gridBagConstraints5);
	}

	/**
	 * Creates the field on the first call with a 150x22 preferred size and leading alignment, then
	 * returns that same instance on every later call, so text set or read through it is what the
	 * panel shows.
	 */
	public JTextField getJft3ExpirDate() {
		if (this.jft3ExpirDate == null) {
			this.jft3ExpirDate = new JTextField();
			this.jft3ExpirDate.setPreferredSize(new Dimension(150, 22));
			this.jft3ExpirDate.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return jft3ExpirDate;
	}

	/**
	 * Uses the same create-once pattern, for the field laid out in row 3 beside jlbExpirationDate.
	 */
	public JTextField getJftExpirationDate() {
		if (this.jftExpirationDate == null) {
			this.jftExpirationDate = new JTextField();
			this.jftExpirationDate.setPreferredSize(new Dimension(150, 22));
			this.jftExpirationDate.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return jftExpirationDate;
	}
}
