/*
 * Keeps the eight edited values in the work array, with lengths always in inches, and converts
 * them to and from the chosen unit only for display. setSymbolBean gathers the bean's eight item
 * beans in index order, and initData loads them. A spinner edit is converted to inches, changed()
 * recomputes the values tied to it, and showValues redisplays all eight. The bean changes only in
 * updateData, which clamps each value to its item's range.
 */
package com.bc.framework.ui.symbol;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.BarcodePluginPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Edits the dimensions of a symbol (SymbolBean): printer dpi, X dimension, bar width reduction,
 * wide/narrow ratio, symbol width, bar height, magnifications and frame. Lengths are shown in the
 * chosen unit. The X dimension, symbol width and horizontal magnification follow each other, as
 * do the bar height and vertical magnification; the bean changes only in updateData.
 */
public class SymbolPanel extends BarcodePluginPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Indices into KEYS, work, spinners and items; they must match the order of the item array
	 * built in setSymbolBean.
	 */
	private static final int UNIT_WIDTH = 0;
	private static final int REDUCTION = 1;
	private static final int SYMBOL_WIDTH = 2;
	private static final int BAR_HEIGHT = 3;
	private static final int FRAME_WIDTH = 4;
	private static final int RATIO = 5;
	private static final int HOR_MAG = 6;
	private static final int VER_MAG = 7;
	/** The first indices are lengths; the rest are plain numbers. */
	private static final int LENGTHS = 5;
	private static final String[] KEYS = { "xDimension", "reduction", "symbolWidth", "barHeight", "frameWidth",
			"ratio", "horMag", "verMag" };
	/** The unit codes of SymbolItemBean.buildSpinnerNumberModel for inch, point, cm and pixel. */
	private static final int[] UNITS = { 1, 0, 2, 3 };

	private SymbolBean symbolBean = null;
	private SymbolItemBean[] items;
	/** The values being edited, lengths in inches. */
	private double[] work = new double[KEYS.length];
	/**
	 * Unit width and bar height at 100 % magnification, derived in initData; the magnifications
	 * are percentages of these.
	 */
	private double baseUnitWidth;
	private double baseBarHeight;
	private int dpi;
	/**
	 * True while the panel itself sets spinner models or values, so that the spinner listeners
	 * don't treat those changes as user edits and loop back into changed().
	 */
	private boolean innerChange;

	private JComboBox<String> jcbUnit = new JComboBox<String>(new String[] {
			ApplicationContext.getMessage("panel.unit.inch"), ApplicationContext.getMessage("panel.unit.point"),
			ApplicationContext.getMessage("panel.unit.cm"), ApplicationContext.getMessage("panel.unit.pixel") });
	private JSpinner jspnDpi = new JSpinner(new SpinnerNumberModel(2400, 72, 9600, 1));
	private JSpinner[] spinners = new JSpinner[KEYS.length];
	private JCheckBox jcbRoundCorner = new JCheckBox(ApplicationContext.getMessage("panel.symbol.roundCorner"));
	private JButton jbtSuggest = new JButton(ApplicationContext.getMessage("panel.symbol.suggest"));

	public SymbolPanel() {
		super();
		initialize();
	}

	private void initialize() {
		this.setLayout(new GridBagLayout());
		addRow(0, "panel.symbol.unit", jcbUnit);
		addRow(1, "panel.symbol.dpi", jspnDpi);
		for (int i = 0; i < KEYS.length; i++) {
			final int index = i;
			// A placeholder model; buildModels replaces it once a bean is set.
			spinners[i] = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 0.0, 0.0));
			spinners[i].addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					if (!innerChange && symbolBean != null) {
						// Converts the shown value back to inches before recomputing; edits made
						// before a bean is set are ignored.
						work[index] = toInch(((Number) spinners[index].getValue()).doubleValue(), index);
						changed(index);
					}
				}
			});
			addRow(i + 2, "panel.symbol." + KEYS[i], spinners[i]);
		}
		addRow(KEYS.length + 2, null, jcbRoundCorner);
		addRow(KEYS.length + 3, null, jbtSuggest);
		this.add(new JPanel(), new GridBagConstraints(0, KEYS.length + 4, 2, 1, 1, 1, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		jcbUnit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The stored inch values stay as they are; only the models and the shown numbers
				// change to the new unit.
				buildModels();
			}
		});
		jspnDpi.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				dpi = ((Number) jspnDpi.getValue()).intValue();
				// Pixel lengths depend on dpi, so the models are rebuilt with the new value.
				buildModels();
			}
		});
		jbtSuggest.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (symbolBean == null)
					return;
				// The ratio is suggested only while its spinner is enabled, and from the unit
				// width before that width is replaced. changed(UNIT_WIDTH) then recomputes the
				// magnification and the symbol width from the new unit width and ratio.
				if (spinners[RATIO].isEnabled()) {
					work[RATIO] = symbolBean.getSuggestedWNRatio(work[UNIT_WIDTH], work[RATIO], dpi);
				}
				work[REDUCTION] = symbolBean.getSuggestedBarReductionInch(dpi);
				work[UNIT_WIDTH] = symbolBean.getSuggestedUnitWidthInch(work[UNIT_WIDTH], dpi);
				changed(UNIT_WIDTH);
			}
		});
	}

	private void addRow(int row, String labelKey, java.awt.Component component) {
		if (labelKey != null) {
			this.add(new JLabel(ApplicationContext.getMessage(labelKey)), new GridBagConstraints(0, row, 1, 1, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 3, 5), 0, 0));
		}
		this.add(component, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(3, 5, 3, 10), 0, 0));
	}

	/**
	 * Carries a change of one value over to the values that follow it, then shows them all.
	 */
	private void changed(int index) {
		// Example: with a base unit width of 0.013 inch, setting the horizontal magnification to
		// 80 gives a unit width of 0.013 × 80 / 100 = 0.0104 inch, and then a new symbol width.
		// Reduction and frame width have no dependents.
		switch (index) {
		case SYMBOL_WIDTH:
			work[UNIT_WIDTH] = symbolBean.symbolToUnitWidthInch(work[SYMBOL_WIDTH], work[RATIO]);
			work[HOR_MAG] = work[UNIT_WIDTH] / baseUnitWidth * 100;
			break;
		case HOR_MAG:
			work[UNIT_WIDTH] = baseUnitWidth * work[HOR_MAG] / 100;
			work[SYMBOL_WIDTH] = symbolBean.unitToSymbolWidthInch(work[UNIT_WIDTH], work[RATIO]);
			break;
		case UNIT_WIDTH:
			work[HOR_MAG] = work[UNIT_WIDTH] / baseUnitWidth * 100;
			work[SYMBOL_WIDTH] = symbolBean.unitToSymbolWidthInch(work[UNIT_WIDTH], work[RATIO]);
			break;
		case RATIO:
			work[SYMBOL_WIDTH] = symbolBean.unitToSymbolWidthInch(work[UNIT_WIDTH], work[RATIO]);
			break;
		case BAR_HEIGHT:
			work[VER_MAG] = work[BAR_HEIGHT] / baseBarHeight * 100;
			break;
		case VER_MAG:
			work[BAR_HEIGHT] = baseBarHeight * work[VER_MAG] / 100;
			break;
		default:
			break;
		}
		showValues();
	}

	/**
	 * Builds the spinner models in the chosen unit from the bean's ranges and the edited values.
	 */
	private void buildModels() {
		if (symbolBean == null)
			return;
		innerChange = true;
		try {
			int unit = UNITS[jcbUnit.getSelectedIndex()];
			for (int i = 0; i < KEYS.length; i++) {
				// The clone takes the edited value so the model shows it, while the bean's own
				// item stays unchanged until updateData.
				SymbolItemBean item = items[i].clone();
				item.setCurValue(work[i]);
				// Plain numbers get code 1, the inch code, which toInch and fromInch also leave
				// unconverted.
				spinners[i].setModel(item.buildSpinnerNumberModel(i < LENGTHS ? unit : 1, dpi));
			}
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		} finally {
			// Reset in finally so that a failed build doesn't leave the listeners switched off.
			innerChange = false;
		}
	}

	private void showValues() {
		innerChange = true;
		for (int i = 0; i < KEYS.length; i++) {
			SpinnerNumberModel model = (SpinnerNumberModel) spinners[i].getModel();
			double value = fromInch(work[i], i);
			// Only the shown value is clamped to the model's range; work keeps the unclamped value
			// until updateData clamps it to the item's range.
			value = Math.max(((Number) model.getMinimum()).doubleValue(), value);
			value = Math.min(((Number) model.getMaximum()).doubleValue(), value);
			model.setValue(value);
		}
		innerChange = false;
	}

	/**
	 * Only the first LENGTHS indices are converted; pixels need the current dpi, and code 1 (inch)
	 * falls through to the default.
	 */
	private double toInch(double value, int index) {
		if (index >= LENGTHS)
			return value;
		switch (UNITS[jcbUnit.getSelectedIndex()]) {
		case 0:
			return CommonUtil.pointToInch(value);
		case 2:
			return CommonUtil.cmToInch(value);
		case 3:
			return CommonUtil.pixelToInch(value, dpi);
		default:
			return value;
		}
	}

	private double fromInch(double inch, int index) {
		if (index >= LENGTHS)
			return inch;
		switch (UNITS[jcbUnit.getSelectedIndex()]) {
		case 0:
			return CommonUtil.inchToPoint(inch);
		case 2:
			return CommonUtil.inchToCm(inch);
		case 3:
			return CommonUtil.inchToPixel(inch, dpi);
		default:
			return inch;
		}
	}

	/**
	 * A null bean is ignored.
	 */
	public void setSymbolBean(SymbolBean symbolBean) {
		if (symbolBean == null)
			return;
		this.symbolBean = symbolBean;
		// Unit width, reduction, symbol width, bar height, frame width, ratio, and horizontal and
		// vertical magnification, in the order of the index constants.
		items = new SymbolItemBean[] { symbolBean.getUnitWidthBean(), symbolBean.getReductionBean(),
				symbolBean.getSymbolWidthInch(), symbolBean.getBarHeightInch(), symbolBean.getFrameWidthInch(),
				symbolBean.getRatioBean(), symbolBean.getHorMagBean(), symbolBean.getVerMagBean() };
		initData();
	}

	public void setRatioEnable(boolean enabled) {
		spinners[RATIO].setEnabled(enabled);
	}

	public void setUnitWithEnable(boolean enabled) {
		spinners[UNIT_WIDTH].setEnabled(enabled);
	}

	public void setSymbolWidthEnable(boolean enabled) {
		spinners[SYMBOL_WIDTH].setEnabled(enabled);
	}

	public void setBarHeightEnable(boolean enabled) {
		spinners[BAR_HEIGHT].setEnabled(enabled);
	}

	public void setHorMagEnable(boolean enabled) {
		spinners[HOR_MAG].setEnabled(enabled);
	}

	public void setVerMagEnable(boolean enabled) {
		spinners[VER_MAG].setEnabled(enabled);
	}

	@Override
	public void initData() {
		if (symbolBean == null)
			return;
		for (int i = 0; i < KEYS.length; i++) {
			work[i] = items[i].getCurValue();
		}
		// The symbol width is recomputed from the unit width and ratio instead of taken from its
		// item, so the three agree from the start.
		work[SYMBOL_WIDTH] = symbolBean.unitToSymbolWidthInch(work[UNIT_WIDTH], work[RATIO]);
		// A magnification of zero or less counts as 100, which avoids dividing by zero; e.g. a
		// unit width of 0.0104 at 80 % gives a base of 0.0104 × 100 / 80 = 0.013.
		baseUnitWidth = work[UNIT_WIDTH] * 100 / (work[HOR_MAG] > 0 ? work[HOR_MAG] : 100);
		baseBarHeight = work[BAR_HEIGHT] * 100 / (work[VER_MAG] > 0 ? work[VER_MAG] : 100);
		dpi = symbolBean.getDpi();
		innerChange = true;
		jspnDpi.setValue(dpi);
		innerChange = false;
		jcbRoundCorner.setSelected(symbolBean.isShowCornerInRound());
		buildModels();
	}

	@Override
	public void updateData() {
		symbolBean.setDpi(dpi);
		for (int i = 0; i < KEYS.length; i++) {
			// Clamps to the item's own range, e.g. a ratio of 3.2 with a maximum of 3.0 is stored
			// as 3.0; these items are the bean's, not the clones.
			double value = Math.max(items[i].getMin(), Math.min(items[i].getMax(), work[i]));
			items[i].setCurValue(value);
		}
		symbolBean.setShowCornerInRound(jcbRoundCorner.isSelected());
	}
}
