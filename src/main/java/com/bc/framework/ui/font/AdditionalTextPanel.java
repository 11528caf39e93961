/*
 * Edits an AdditionalTextBean in seven rows built with FontPanel's shared helpers.
 * setAdditionalTextBean stores the bean and fills the controls through initData. updateData writes
 * the controls back into that same bean, which must be set by then. The position is shown in the
 * unit chosen for each axis, while the bean keeps it both as typed and in inches.
 */
package com.bc.framework.ui.font;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.framework.plugins.BarcodePluginSupport;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.geom.Point2D;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Edits an additional text of a barcode (AdditionalTextBean): the text, its font, its alignment
 * over the bars, or its own position when that is used.
 */
public class AdditionalTextPanel extends BarcodePluginPanel {

	private static final long serialVersionUID = 1L;

	private AdditionalTextBean additionalTextBean = null;

	private JTextField jtfText = new JTextField();
	private JComboBox<String> jcbFontName = new JComboBox<String>(
			GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
	/**
	 * Font sizes run from 1 to 144, starting at 12 until a bean's font is shown.
	 */
	private JSpinner jspnFontSize = new JSpinner(new SpinnerNumberModel(12, 1, 144, 1));
	private JCheckBox jcbBold = new JCheckBox(ApplicationContext.getMessage("panel.font.bold"));
	private JCheckBox jcbItalic = new JCheckBox(ApplicationContext.getMessage("panel.font.italic"));
	private JComboBox<String> jcbAlign = new JComboBox<String>(new String[] {
			ApplicationContext.getMessage("panel.font.align.left"),
			ApplicationContext.getMessage("panel.font.align.center"),
			ApplicationContext.getMessage("panel.font.align.right") });
	private JCheckBox jcbUsePosition = new JCheckBox(ApplicationContext.getMessage("panel.additional.usePosition"));
	/**
	 * Each axis has its own unit chooser, which converts its spinner's value whenever the unit
	 * changes. The range is -1000 to 1000 in whatever unit is shown.
	 */
	private JSpinner jspnX = new JSpinner(new SpinnerNumberModel(0.0, -1000.0, 1000.0, 0.001));
	private JComboBox<String> jcbXUnit = FontPanel.createUnitComboBox(jspnX);
	private JSpinner jspnY = new JSpinner(new SpinnerNumberModel(0.0, -1000.0, 1000.0, 0.001));
	private JComboBox<String> jcbYUnit = FontPanel.createUnitComboBox(jspnY);

	public AdditionalTextPanel(BarcodePluginSupport pluginSupport) {
		super();
		initialize();
	}

	private void initialize() {
		this.setLayout(new GridBagLayout());
		int row = 0;
		FontPanel.addRow(this, row++, "panel.additional.text", jtfText, null);
		FontPanel.addRow(this, row++, "panel.font.font", jcbFontName, jspnFontSize);
		FontPanel.addRow(this, row++, null, jcbBold, jcbItalic);
		FontPanel.addRow(this, row++, "panel.font.align", jcbAlign, null);
		FontPanel.addRow(this, row++, null, jcbUsePosition, null);
		FontPanel.addRow(this, row++, "panel.additional.x", jspnX, jcbXUnit);
		FontPanel.addRow(this, row++, "panel.additional.y", jspnY, jcbYUnit);
		// An empty filler in the last row takes all spare height, which keeps the rows at the top.
		this.add(new JPanel(), new GridBagConstraints(0, row, 3, 1, 1, 1, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * A null bean is ignored.
	 */
	public void setAdditionalTextBean(AdditionalTextBean additionalTextBean) {
		// Returning early keeps any bean that was set before.
		if (additionalTextBean == null)
			return;
		this.additionalTextBean = additionalTextBean;
		initData();
	}

	@Override
	public void initData() {
		if (additionalTextBean == null)
			return;
		jtfText.setText(additionalTextBean.getText());
		Font font = additionalTextBean.getFont();
		// With no font in the bean, the font controls keep their earlier values.
		if (font != null) {
			jcbFontName.setSelectedItem(font.getFamily());
			jspnFontSize.setValue(font.getSize());
			jcbBold.setSelected(font.isBold());
			jcbItalic.setSelected(font.isItalic());
		}
		// Out-of-range alignments are clamped into the three choices: 5 shows as right (2) and -1
		// as left (0).
		jcbAlign.setSelectedIndex(Math.max(0, Math.min(2, additionalTextBean.getAlign())));
		jcbUsePosition.setSelected(additionalTextBean.getUsePosition());
		// The unit is selected before the length is set. The selection fires the chooser's
		// conversion of the old spinner value, and setLength then replaces it with the bean's
		// inches shown in that unit. In the reverse order, the chooser would convert the bean's
		// value a second time.
		jcbXUnit.setSelectedIndex(FontPanel.unitIndex(additionalTextBean.getHorizonUnit()));
		FontPanel.setLength(jspnX, additionalTextBean.getPoint().getX(), jcbXUnit.getSelectedIndex());
		jcbYUnit.setSelectedIndex(FontPanel.unitIndex(additionalTextBean.getVerticalUnit()));
		FontPanel.setLength(jspnY, additionalTextBean.getPoint().getY(), jcbYUnit.getSelectedIndex());
	}

	@Override
	public void updateData() {
		additionalTextBean.setText(jtfText.getText());
		// Bold and italic are OR-ed into one style: both checked gives Font.BOLD | Font.ITALIC,
		// and neither gives Font.PLAIN (0).
		int style = (jcbBold.isSelected() ? Font.BOLD : 0) | (jcbItalic.isSelected() ? Font.ITALIC : 0);
		additionalTextBean.setFont(new Font((String) jcbFontName.getSelectedItem(), style,
				((Number) jspnFontSize.getValue()).intValue()));
		additionalTextBean.setAlign(jcbAlign.getSelectedIndex());
		additionalTextBean.setUsePosition(jcbUsePosition.isSelected());

		double x = ((Number) jspnX.getValue()).doubleValue();
		double y = ((Number) jspnY.getValue()).doubleValue();
		int xUnit = jcbXUnit.getSelectedIndex();
		int yUnit = jcbYUnit.getSelectedIndex();
		// The unit indexes, the values as shown and the values in inches are all stored. initData
		// restores the unit from the index and rebuilds the shown value from the inch point.
		additionalTextBean.setHorizonUnit(xUnit);
		additionalTextBean.setVerticalUnit(yUnit);
		additionalTextBean.setPointValue(new Point2D.Double(x, y));
		additionalTextBean.setPoint(new Point2D.Double(FontPanel.toInch(x, xUnit), FontPanel.toInch(y, yUnit)));
	}
}
