package com.bc.framework.ui.option;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Modal dialog for the ITF-14 bearer frame: whether it is drawn, at the symbol's frame width. OK
 * writes the choice into the options bean; Cancel leaves the bean as it was.
 */
public class ITF14FrameOptionsDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	/** the messages of the ITF plugins */
	private static final ResourceBundle MESSAGES = ResourceBundle.getBundle("ITF");

	private OptionsBean optionBean;

	private final JCheckBox jcbBearer = new JCheckBox(MESSAGES.getString("com.bc.plugins.ITF.options.bearer"));

	public ITF14FrameOptionsDialog(Frame owner) {
		super(owner, MESSAGES.getString("com.bc.plugins.ITF.options.title"), true);

		jcbBearer.setBorder(BorderFactory.createEmptyBorder(12, 12, 4, 12));

		JButton jbtOk = new JButton(MESSAGES.getString("com.bc.plugins.ITF.options.ok"));
		jbtOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// setOptionBean must run before the dialog is shown, because OK dereferences the
				// bean without a check.
				optionBean.setItf14Bearer(jcbBearer.isSelected());
				dispose();
			}
		});
		JButton jbtCancel = new JButton(MESSAGES.getString("com.bc.plugins.ITF.options.cancel"));
		jbtCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel jpButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		jpButtons.add(jbtOk);
		jpButtons.add(jbtCancel);

		getContentPane().add(jcbBearer, BorderLayout.CENTER);
		getContentPane().add(jpButtons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(jbtOk);
		setResizable(false);
		pack();
	}

	public void setOptionBean(OptionsBean optionBean) {
		this.optionBean = optionBean;
		// The box is reset from the bean only here, so a choice left by Cancel stays in the box
		// until a bean is set again.
		jcbBearer.setSelected(optionBean.isItf14Bearer());
	}

	/**
	 * Shows the dialog and returns when it is closed.
	 */
	public void showDialogText() {
		setVisible(true);
	}
}
