/*
 * Modal dialog that edits five flags of an OptionsBean, with one check box each. setOptionBean
 * must come before the dialog is shown: it loads the selections and decides which boxes are
 * enabled, and both the hide-add-on listener and OK read the bean. OK copies every box into the
 * bean through updateData and then closes; Cancel closes without writing, so the bean keeps its
 * values.
 */
package com.bc.framework.ui.option;

import com.bc.framework.ApplicationContext;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The options of the UPC/EAN symbols (OptionsBean): hide the add-on or put its digits under it,
 * centre the first digit, mark the quiet zone, draw the first digit as large as the others. An
 * option the current data can't use is disabled.
 */
public class UpcEanOptionsDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Set by setOptionBean; the listeners and updateData dereference it.
	 */
	private OptionsBean optionBean;

	private JCheckBox jcbHideAddon = createCheckBox("hideAddon");
	private JCheckBox jcbAddonDown = createCheckBox("addonDown");
	private JCheckBox jcbCenterSysChe = createCheckBox("centerSysChe");
	private JCheckBox jcbQuietzoneFlag = createCheckBox("quietzoneFlag");
	private JCheckBox jcbFirstLetterSameSize = createCheckBox("firstLetterSameSize");

	public UpcEanOptionsDialog(Frame owner) {
		super(owner, ApplicationContext.getMessage("option.dialog.title"), true);
		initialize();
	}

	/**
	 * The label is the message under "option.dialog." plus the key, e.g.
	 * "option.dialog.hideAddon".
	 */
	private static JCheckBox createCheckBox(String key) {
		return new JCheckBox(ApplicationContext.getMessage("option.dialog." + key));
	}

	private void initialize() {
		// Zero rows with one column stacks the boxes vertically, in the order of the array below.
		JPanel options = new JPanel(new GridLayout(0, 1));
		options.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		JCheckBox[] boxes = { jcbHideAddon, jcbAddonDown, jcbCenterSysChe, jcbQuietzoneFlag, jcbFirstLetterSameSize };
		for (int i = 0; i < boxes.length; i++) {
			options.add(boxes[i]);
		}
		jcbHideAddon.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// the add-on text can't go under an add-on that is hidden
				jcbAddonDown.setEnabled(optionBean.isAddonDownEnabled() && !jcbHideAddon.isSelected());
				// Checking hide also clears add-on down, so OK doesn't store both as true;
				// unchecking hide doesn't restore the earlier add-on down choice.
				if (jcbHideAddon.isSelected()) {
					jcbAddonDown.setSelected(false);
				}
			}
		});

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton jbtOK = new JButton(ApplicationContext.getMessage("dialog.button.ok"));
		jbtOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateData();
				dispose();
			}
		});
		JButton jbtCancel = new JButton(ApplicationContext.getMessage("dialog.button.cancel"));
		jbtCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		buttons.add(jbtOK);
		buttons.add(jbtCancel);
		// Enter in the dialog triggers OK, not Cancel.
		getRootPane().setDefaultButton(jbtOK);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(options, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setResizable(false);
	}

	public void setOptionBean(OptionsBean optionBean) {
		this.optionBean = optionBean;
		jcbHideAddon.setSelected(optionBean.isHideAddon());
		jcbHideAddon.setEnabled(optionBean.isHideAddonEnabled());
		jcbAddonDown.setSelected(optionBean.isAddonDown());
		// Same rule as the hide-add-on listener: add-on down is usable only when the bean allows
		// it and the add-on isn't hidden.
		jcbAddonDown.setEnabled(optionBean.isAddonDownEnabled() && !optionBean.isHideAddon());
		jcbCenterSysChe.setSelected(optionBean.isCenterSysChe());
		jcbQuietzoneFlag.setSelected(optionBean.isShowQuietzoneFlag());
		jcbFirstLetterSameSize.setSelected(optionBean.isFirstLetterSameSize());
		// The centre and quiet-zone boxes are never disabled here; the other three follow the
		// bean's enabled flags.
		jcbFirstLetterSameSize.setEnabled(optionBean.isFirstLetterSameSizeEnabled());
	}

	private void updateData() {
		// Every box's selection is written, disabled or not, so a disabled box passes back the
		// value it was loaded with, unless hiding the add-on cleared add-on down.
		optionBean.setHideAddon(jcbHideAddon.isSelected());
		optionBean.setAddonDown(jcbAddonDown.isSelected());
		optionBean.setCenterSysChe(jcbCenterSysChe.isSelected());
		optionBean.setShowQuietzoneFlag(jcbQuietzoneFlag.isSelected());
		optionBean.setFirstLetterSameSize(jcbFirstLetterSameSize.isSelected());
	}

	/**
	 * Shows the dialog and returns when it is closed; OK writes the options into the bean.
	 */
	public void showDialogText() {
		// The dialog is modal, so this call blocks until OK or Cancel disposes it.
		setVisible(true);
	}
}
