package com.bc.framework.ui.option;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Modal dialog for the ITF-14 bearer frame: whether it is drawn and its width in unit widths. OK
 * writes both into the options bean; Cancel leaves the bean as it was.
 */
public class ITF14FrameOptionsDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	/** the messages of the ITF plugins */
	private static final ResourceBundle MESSAGES = ResourceBundle.getBundle("ITF");

	private OptionsBean optionBean;

	private final JCheckBox jcbBearer = new JCheckBox(MESSAGES.getString("com.bc.plugins.ITF.options.bearer"));
	private final JSpinner jspWidth = new JSpinner(new SpinnerNumberModel(5, 1, 20, 1));

	public ITF14FrameOptionsDialog(Frame owner) {
		super(owner, MESSAGES.getString("com.bc.plugins.ITF.options.title"), true);

		JPanel jpOptions = new JPanel(new GridLayout(2, 2, 8, 8));
		jpOptions.setBorder(BorderFactory.createEmptyBorder(12, 12, 4, 12));
		jpOptions.add(jcbBearer);
		jpOptions.add(new JLabel());
		jpOptions.add(new JLabel(MESSAGES.getString("com.bc.plugins.ITF.options.width")));
		jpOptions.add(jspWidth);

		JButton jbtOk = new JButton(MESSAGES.getString("com.bc.plugins.ITF.options.ok"));
		jbtOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				optionBean.setItf14Bearer(jcbBearer.isSelected());
				optionBean.setItf14BearerWidth(((Number) jspWidth.getValue()).intValue());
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

		getContentPane().add(jpOptions, BorderLayout.CENTER);
		getContentPane().add(jpButtons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(jbtOk);
		setResizable(false);
		pack();
	}

	public void setOptionBean(OptionsBean optionBean) {
		this.optionBean = optionBean;
		jcbBearer.setSelected(optionBean.isItf14Bearer());
		jspWidth.setValue(optionBean.getItf14BearerWidth());
	}

	/**
	 * Shows the dialog and returns when it is closed.
	 */
	public void showDialogText() {
		setVisible(true);
	}
}
