/*
 * Shows a BarcodeColorBean as five stacked rows: two colour rows and three two-way choices.
 * setBarcodeColorBean stores the bean and fills the controls through initData. updateData writes
 * the controls back into that same bean, so a bean must have been set before updateData is called.
 * Each row's colour is held as the background of its button, and the colour chooser changes that
 * background.
 */
package com.bc.framework.ui.color;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.framework.plugins.BarcodePluginSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Edits the colours of a barcode: bar and space colour with their names, process or spot colour,
 * solid or transparent background, knockout or overprint.
 */
public class BarcodeColorPanel extends BarcodePluginPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setBarcodeColorBean receives a bean; initData does nothing while it is null, and
	 * updateData needs it set.
	 */
	private BarcodeColorBean barcodeColorBean = null;

	private JButton jbtBarColor = new JButton();
	private JButton jbtSpaceColor = new JButton();
	private JTextField jtfBarColorName = new JTextField();
	private JTextField jtfSpaceColorName = new JTextField();
	/**
	 * The radio buttons come in exclusive pairs, each grouped by createChoicePanel: process/spot,
	 * solid/transparent and knockout/overprint.
	 */
	private JRadioButton jrbProcess = new JRadioButton(ApplicationContext.getMessage("panel.color.process"));
	private JRadioButton jrbSpot = new JRadioButton(ApplicationContext.getMessage("panel.color.spot"));
	private JRadioButton jrbSolid = new JRadioButton(ApplicationContext.getMessage("panel.color.solid"));
	private JRadioButton jrbTransparent = new JRadioButton(ApplicationContext.getMessage("panel.color.transparent"));
	private JRadioButton jrbKnockout = new JRadioButton(ApplicationContext.getMessage("panel.color.knockout"));
	private JRadioButton jrbOverprint = new JRadioButton(ApplicationContext.getMessage("panel.color.overprint"));

	public BarcodeColorPanel(BarcodePluginSupport pluginSupport) {
		super();
		initialize();
	}

	private void initialize() {
		this.setLayout(new GridBagLayout());
		// These are rows 0 to 4 of a single column.
		this.add(createColorPanel("panel.color.bars", jbtBarColor, jtfBarColorName), constraints(0));
		this.add(createColorPanel("panel.color.spaces", jbtSpaceColor, jtfSpaceColorName), constraints(1));
		this.add(createChoicePanel(jrbProcess, jrbSpot), constraints(2));
		this.add(createChoicePanel(jrbSolid, jrbTransparent), constraints(3));
		this.add(createChoicePanel(jrbKnockout, jrbOverprint), constraints(4));
	}

	/**
	 * Places a component in column 0 at the given row. weightx 1 with HORIZONTAL fill widens the
	 * row with the panel, and the insets leave 4 pixels above and below and 5 at the sides.
	 */
	private GridBagConstraints constraints(int gridy) {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = gridy;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(4, 5, 4, 5);
		return gridBagConstraints;
	}

	/**
	 * A titled row: the colour button, which shows the colour and opens the colour chooser, and
	 * the colour's name.
	 */
	private JPanel createColorPanel(final String titleKey, final JButton button, JTextField name) {
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createTitledBorder(ApplicationContext.getMessage(titleKey)));
		button.setPreferredSize(new Dimension(60, 24));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The chooser opens on the button's current colour. It returns null on cancel,
				// which leaves the colour as it was.
				Color color = JColorChooser.showDialog(BarcodeColorPanel.this,
						ApplicationContext.getMessage(titleKey), button.getBackground());
				if (color != null) {
					button.setBackground(color);
				}
			}
		});
		panel.add(button, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
		panel.add(new JLabel(ApplicationContext.getMessage("panel.color.name")), new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 15, 2, 5), 0, 0));
		panel.add(name, new GridBagConstraints(2, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
		return panel;
	}

	/**
	 * The ButtonGroup lets at most one button of the pair be selected, so choosing one clears the
	 * other.
	 */
	private JPanel createChoicePanel(JRadioButton first, JRadioButton second) {
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createEtchedBorder());
		ButtonGroup group = new ButtonGroup();
		JRadioButton[] buttons = { first, second };
		for (int i = 0; i < buttons.length; i++) {
			group.add(buttons[i]);
			panel.add(buttons[i], new GridBagConstraints(i, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
		}
		return panel;
	}

	/**
	 * A null bean is ignored.
	 */
	public void setBarcodeColorBean(BarcodeColorBean barcodeColorBean) {
		// Returning early keeps any bean that was set before, and the controls keep showing it.
		if (barcodeColorBean == null)
			return;
		this.barcodeColorBean = barcodeColorBean;
		initData();
	}

	@Override
	public void initData() {
		if (barcodeColorBean == null)
			return;
		// A bean without colours shows black bars on white spaces, and updateData will then write
		// those colours into the bean.
		jbtBarColor.setBackground(barcodeColorBean.getBarColor() == null ? Color.BLACK : barcodeColorBean.getBarColor());
		jbtSpaceColor.setBackground(barcodeColorBean.getSpaceColor() == null ? Color.WHITE : barcodeColorBean.getSpaceColor());
		jtfBarColorName.setText(barcodeColorBean.getBarColorName());
		jtfSpaceColorName.setText(barcodeColorBean.getSpaceColorName());
		// Within a ButtonGroup, setSelected(false) does not clear a selected button, so only a
		// true flag changes the pair. If both flags of a pair are true, the second call wins; if
		// both are false, the earlier selection stays.
		jrbSpot.setSelected(barcodeColorBean.isSpot());
		jrbProcess.setSelected(barcodeColorBean.isProcess());
		jrbTransparent.setSelected(barcodeColorBean.isTransparent());
		jrbSolid.setSelected(barcodeColorBean.isSolid());
		jrbOverprint.setSelected(barcodeColorBean.isOverprint());
		jrbKnockout.setSelected(barcodeColorBean.isKnockout());
	}

	@Override
	public void updateData() {
		// The colours are read back from the button backgrounds, which initData or the chooser
		// set.
		barcodeColorBean.setBarColor(jbtBarColor.getBackground());
		barcodeColorBean.setSpaceColor(jbtSpaceColor.getBackground());
		barcodeColorBean.setBarColorName(jtfBarColorName.getText());
		barcodeColorBean.setSpaceColorName(jtfSpaceColorName.getText());
		// Each pair is stored only through its second button's state: spot, transparent and
		// overprint.
		barcodeColorBean.setSpot(jrbSpot.isSelected());
		barcodeColorBean.setTransparent(jrbTransparent.isSelected());
		barcodeColorBean.setOverprint(jrbOverprint.isSelected());
	}
}
