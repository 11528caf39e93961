/*
 * Edits a FontBean in rows of labels and controls. It also holds static helpers that
 * AdditionalTextPanel shares: addRow for the layout, createUnitComboBox and setLength for length
 * spinners, and toInch, fromInch and unitIndex for unit conversion. setFontBean stores the bean
 * and fills the controls through initData. updateData writes the controls back into that same
 * bean, which must be set by then. Lengths are shown in the chosen unit but stored both as shown
 * and in inches, and initData rebuilds the shown value from the inches.
 */
package com.bc.framework.ui.font;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.framework.plugins.BarcodePluginSupport;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Edits the human-readable text of a barcode (FontBean): font, alignment, what is hidden or
 * ignored, the distance to the bars and the left indent, each in a unit of CommonUtil.MEASURE_UNIT.
 */
public class FontPanel extends BarcodePluginPanel {

	private static final long serialVersionUID = 1L;

	/** Spinner steps of the units of CommonUtil.MEASURE_UNIT: inch, mm, point, cm. */
	private static final double[] UNIT_STEPS = { 0.001, 0.01, 0.1, 0.01 };

	private FontBean fontBean = null;

	private JComboBox<String> jcbFontName = new JComboBox<String>(
			GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
	/**
	 * Font sizes run from 1 to 144, starting at 9 until a bean's font is shown.
	 */
	private JSpinner jspnFontSize = new JSpinner(new SpinnerNumberModel(9, 1, 144, 1));
	private JCheckBox jcbBold = new JCheckBox(ApplicationContext.getMessage("panel.font.bold"));
	private JCheckBox jcbItalic = new JCheckBox(ApplicationContext.getMessage("panel.font.italic"));
	private JComboBox<String> jcbAlign = new JComboBox<String>(new String[] {
			ApplicationContext.getMessage("panel.font.align.left"),
			ApplicationContext.getMessage("panel.font.align.center"),
			ApplicationContext.getMessage("panel.font.align.right") });
	private JCheckBox jcbTextAbove = new JCheckBox(ApplicationContext.getMessage("panel.font.textAbove"));
	private JCheckBox jcbHideText = new JCheckBox(ApplicationContext.getMessage("panel.font.hideText"));
	private JCheckBox jcbHideCheckDigit = new JCheckBox(ApplicationContext.getMessage("panel.font.hideCheckDigit"));
	private JCheckBox jcbIgnoreSpaces = new JCheckBox(ApplicationContext.getMessage("panel.font.ignoreSpaces"));
	private JCheckBox jcbIgnoreHyphens = new JCheckBox(ApplicationContext.getMessage("panel.font.ignoreHyphens"));
	private JCheckBox jcbIgnoreParentheses = new JCheckBox(ApplicationContext.getMessage("panel.font.ignoreParentheses"));
	private JCheckBox jcbIgnoreSpecial = new JCheckBox(ApplicationContext.getMessage("panel.font.ignoreSpecial"));
	/**
	 * Lengths may run from -1000 to 1000 in the unit shown. The step starts at 0.001, and
	 * setLength changes it with the unit.
	 */
	private JSpinner jspnDistance = new JSpinner(new SpinnerNumberModel(0.0, -1000.0, 1000.0, 0.001));
	private JComboBox<String> jcbDistanceUnit = createUnitComboBox(jspnDistance);
	private JSpinner jspnLeftIndent = new JSpinner(new SpinnerNumberModel(0.0, -1000.0, 1000.0, 0.001));
	private JComboBox<String> jcbLeftIndentUnit = createUnitComboBox(jspnLeftIndent);

	public FontPanel(BarcodePluginSupport pluginSupport) {
		super();
		initialize();
	}

	private void initialize() {
		this.setLayout(new GridBagLayout());
		int row = 0;
		addRow(this, row++, "panel.font.font", jcbFontName, jspnFontSize);
		addRow(this, row++, null, jcbBold, jcbItalic);
		addRow(this, row++, "panel.font.align", jcbAlign, null);
		addRow(this, row++, null, jcbTextAbove, jcbHideText);
		addRow(this, row++, null, jcbHideCheckDigit, jcbIgnoreSpaces);
		addRow(this, row++, null, jcbIgnoreHyphens, jcbIgnoreParentheses);
		addRow(this, row++, null, jcbIgnoreSpecial, null);
		addRow(this, row++, "panel.font.distance", jspnDistance, jcbDistanceUnit);
		addRow(this, row++, "panel.font.leftIndent", jspnLeftIndent, jcbLeftIndentUnit);
		// An empty filler in the last row takes all spare height, which keeps the rows at the top.
		this.add(new JPanel(), new GridBagConstraints(0, row, 3, 1, 1, 1, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * A row of a panel laid out by GridBagLayout: a label (none when the key is null) and one or
	 * two controls; a control alone takes both columns.
	 */
	static void addRow(JPanel panel, int row, String labelKey, JComponent first, JComponent second) {
		// Column 0 holds the label. A null key leaves that cell empty, so the controls still line
		// up under those of labelled rows.
		if (labelKey != null) {
			panel.add(new JLabel(ApplicationContext.getMessage(labelKey)), new GridBagConstraints(0, row, 1, 1, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 3, 5), 0, 0));
		}
		// Controls get weightx 1 and HORIZONTAL fill, so they, not the labels, take the spare
		// width.
		panel.add(first, new GridBagConstraints(1, row, second == null ? 2 : 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(3, 5, 3, 5), 0, 0));
		if (second != null) {
			panel.add(second, new GridBagConstraints(2, row, 1, 1, 1, 0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(3, 5, 3, 10), 0, 0));
		}
	}

	/**
	 * A unit chooser for a length spinner; choosing another unit converts the spinner's value.
	 */
	static JComboBox<String> createUnitComboBox(final JSpinner spinner) {
		// The four entries must stay in the order of CommonUtil.MEASURE_UNIT, because the selected
		// index is used as the unit index.
		final JComboBox<String> comboBox = new JComboBox<String>(new String[] {
				ApplicationContext.getMessage("panel.unit.inch"), ApplicationContext.getMessage("panel.unit.mm"),
				ApplicationContext.getMessage("panel.unit.point"), ApplicationContext.getMessage("panel.unit.cm") });
		comboBox.addActionListener(new ActionListener() {
			// The unit the spinner is showing now, kept separately for each chooser. It starts at
			// 0 because a new combo box selects its first entry.
			private int unit = 0;

			public void actionPerformed(ActionEvent e) {
				int newUnit = comboBox.getSelectedIndex();
				// The value is read in the old unit, turned into inches, and shown again in the
				// new unit with that unit's step. The length stays the same and only its number
				// changes. Reselecting the same unit converts there and back.
				double inch = toInch(((Number) spinner.getValue()).doubleValue(), unit);
				unit = newUnit;
				setLength(spinner, inch, unit);
			}
		});
		return comboBox;
	}

	/**
	 * Shows a length given in inches in the unit of the index.
	 */
	static void setLength(JSpinner spinner, double inch, int unitIndex) {
		SpinnerNumberModel model = (SpinnerNumberModel) spinner.getModel();
		// The step follows the unit: 0.001 for index 0, 0.01 for indexes 1 and 3, and 0.1 for
		// index 2.
		model.setStepSize(UNIT_STEPS[unitIndex]);
		model.setValue(fromInch(inch, unitIndex));
	}

	/**
	 * A length in the unit of CommonUtil.MEASURE_UNIT[unitIndex] in inches.
	 */
	static double toInch(double value, int unitIndex) {
		// Any MEASURE_UNIT value other than the three listed returns the value unchanged. An index
		// outside MEASURE_UNIT throws ArrayIndexOutOfBoundsException.
		switch (CommonUtil.MEASURE_UNIT[unitIndex]) {
		case CommonUtil.MILLIMETRE:
			return CommonUtil.mmToInch(value);
		case CommonUtil.POINTS:
			return CommonUtil.pointToInch(value);
		case CommonUtil.CENTIMETER:
			return CommonUtil.cmToInch(value);
		default:
			return value;
		}
	}

	/**
	 * Converts inches into the unit of the index, with the same three cases as toInch and the
	 * value unchanged for any other unit.
	 */
	static double fromInch(double inch, int unitIndex) {
		switch (CommonUtil.MEASURE_UNIT[unitIndex]) {
		case CommonUtil.MILLIMETRE:
			return CommonUtil.inchToMm(inch);
		case CommonUtil.POINTS:
			return CommonUtil.inchToPoint(inch);
		case CommonUtil.CENTIMETER:
			return CommonUtil.inchToCm(inch);
		default:
			return inch;
		}
	}

	/**
	 * Maps a stored unit index to a usable one: an index outside MEASURE_UNIT, such as -1, falls
	 * back to 0.
	 */
	static int unitIndex(int index) {
		return (index < 0 || index >= CommonUtil.MEASURE_UNIT.length) ? 0 : index;
	}

	/**
	 * A null bean is ignored.
	 */
	public void setFontBean(FontBean fontBean) {
		// Returning early keeps any bean that was set before.
		if (fontBean == null)
			return;
		this.fontBean = fontBean;
		initData();
	}

	/**
	 * These four methods only enable or disable a check box. While it is disabled, initData still
	 * sets it and updateData still stores its state.
	 */
	public void setIgnoreSpaceEnabled(boolean enabled) {
		jcbIgnoreSpaces.setEnabled(enabled);
	}

	public void setIgnoreHyphensEnabled(boolean enabled) {
		jcbIgnoreHyphens.setEnabled(enabled);
	}

	public void setIgnoreParenthesesEnabled(boolean enabled) {
		jcbIgnoreParentheses.setEnabled(enabled);
	}

	public void setIgnoreSpecialCharacterEnabled(boolean enabled) {
		jcbIgnoreSpecial.setEnabled(enabled);
	}

	@Override
	public void initData() {
		if (fontBean == null)
			return;
		Font font = fontBean.getFont();
		// With no font in the bean, the font controls keep their earlier values.
		if (font != null) {
			jcbFontName.setSelectedItem(font.getFamily());
			jspnFontSize.setValue(font.getSize());
			jcbBold.setSelected(font.isBold());
			jcbItalic.setSelected(font.isItalic());
		}
		// Out-of-range alignments are clamped: 3 shows as right (2) and -1 as left (0).
		jcbAlign.setSelectedIndex(Math.max(0, Math.min(2, fontBean.getAlign())));
		jcbTextAbove.setSelected(fontBean.isTextAbove());
		jcbHideText.setSelected(fontBean.isHide1DText());
		jcbHideCheckDigit.setSelected(fontBean.isHideCheckDigit());
		jcbIgnoreSpaces.setSelected(fontBean.isIgnoreSpaces());
		jcbIgnoreHyphens.setSelected(fontBean.isIgnoreHyphens());
		jcbIgnoreParentheses.setSelected(fontBean.getIgnoreParentheses());
		jcbIgnoreSpecial.setSelected(fontBean.getHideSpeChars());
		// Each unit is selected before its length is set. The chooser's conversion on selection is
		// then overwritten by the bean's inch value shown in the new unit.
		jcbDistanceUnit.setSelectedIndex(unitIndex(fontBean.getDistanceUnit()));
		// A missing distance shows as 0.
		setLength(jspnDistance, fontBean.getdistanceToBars() == null ? 0 : fontBean.getdistanceToBars(),
				jcbDistanceUnit.getSelectedIndex());
		jcbLeftIndentUnit.setSelectedIndex(unitIndex(fontBean.getLeftIndentUnit()));
		setLength(jspnLeftIndent, fontBean.getLeftIndent(), jcbLeftIndentUnit.getSelectedIndex());
	}

	@Override
	public void updateData() {
		// Bold and italic are OR-ed into one style; with neither checked it is Font.PLAIN (0).
		int style = (jcbBold.isSelected() ? Font.BOLD : 0) | (jcbItalic.isSelected() ? Font.ITALIC : 0);
		fontBean.setFont(new Font((String) jcbFontName.getSelectedItem(), style,
				((Number) jspnFontSize.getValue()).intValue()));
		fontBean.setAlign(jcbAlign.getSelectedIndex());
		fontBean.setTextAbove(jcbTextAbove.isSelected());
		fontBean.setHide1DText(jcbHideText.isSelected());
		fontBean.sethideCheckDigit(jcbHideCheckDigit.isSelected());
		fontBean.setIgnoreSpaces(jcbIgnoreSpaces.isSelected());
		fontBean.setIgnoreHyphens(jcbIgnoreHyphens.isSelected());
		fontBean.setIgnoreParentheses(jcbIgnoreParentheses.isSelected());
		fontBean.setHideSpeChars(jcbIgnoreSpecial.isSelected());

		double distance = ((Number) jspnDistance.getValue()).doubleValue();
		// Each length is stored three ways: its unit index, its number as shown, and that number
		// in inches through toInch.
		fontBean.setDistanceUnit(jcbDistanceUnit.getSelectedIndex());
		fontBean.setdistanceToBarsValue(distance);
		fontBean.setdistanceToBars(toInch(distance, jcbDistanceUnit.getSelectedIndex()));
		double leftIndent = ((Number) jspnLeftIndent.getValue()).doubleValue();
		fontBean.setLeftIndentUnit(jcbLeftIndentUnit.getSelectedIndex());
		fontBean.setLeftIndentValue(leftIndent);
		fontBean.setLeftIndent(toInch(leftIndent, jcbLeftIndentUnit.getSelectedIndex()));
	}
}
