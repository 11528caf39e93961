/*
 * Modal dialog that collects the MaxiCode mode and its fields, prefilled by parsing the plugin's
 * current data with MaxiCodePlugin.split. OK runs a trial encode with AccuMaxiCode, so refused
 * data shows its error and leaves the dialog open; accepted data is joined into the pipe-separated
 * form and kept for getData, which stays null after Cancel.
 */
package com.bc.plugins.MaxiCode;

import com.bc.framework.CommonUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * MaxiCode数据输入对话框<br>
 * Mode 2/3 take postal code, country, service class and message; modes 4 to 6 the message
 * alone. OK keeps the dialog open while the data is refused.
 */
public class MaxiCodeDataDialog extends JDialog {

	private static final long serialVersionUID = 2731542618075392213L;

	private JComboBox<String> jcbMode = new JComboBox<String>();
	private JTextField jtxtPostalCode = new JTextField(10);
	private JTextField jtxtCountry = new JTextField(4);
	private JTextField jtxtService = new JTextField(4);
	private JTextField jtxtMessage = new JTextField(30);

	/** 确定后的数据，取消时为 null */
	private String data;

	public MaxiCodeDataDialog(Frame owner, String oldData) {
		// Modal, so setVisible in the caller returns only after dispose, when getData can be read.
		super(owner, message("title"), true);
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(new EmptyBorder(8, 8, 8, 8));
		for (int mode = 2; mode <= 6; mode++) {
			jcbMode.addItem(message("mode" + mode));
		}
		addRow(panel, 0, "mode", jcbMode);
		addRow(panel, 1, "postalCode", jtxtPostalCode);
		addRow(panel, 2, "country", jtxtCountry);
		addRow(panel, 3, "service", jtxtService);
		addRow(panel, 4, "message", jtxtMessage);
		jcbMode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Combo items are added for modes 2 to 6 in order, so indexes 0 and 1 are modes 2
				// and 3, the only ones that use the postal code, country and service fields.
				boolean primary = jcbMode.getSelectedIndex() < 2;
				jtxtPostalCode.setEnabled(primary);
				jtxtCountry.setEnabled(primary);
				jtxtService.setEnabled(primary);
			}
		});

		String[] fields = MaxiCodePlugin.split(oldData);
		if (fields == null) {
			// a new symbol: a US parcel, mode 2
			fields = new String[] { "2", "", "840", "001", "" };
		}
		// The mode digit minus '2' gives the combo index, so a saved "4|..." selects index 2.
		jcbMode.setSelectedIndex(fields[0].charAt(0) - '2');
		// Only modes 2 and 3 split into five fields; modes 4 to 6 give two, mode and message.
		if (fields.length == 5) {
			jtxtPostalCode.setText(fields[1]);
			jtxtCountry.setText(fields[2]);
			jtxtService.setText(fields[3]);
		}
		// The message is the last field in both forms.
		jtxtMessage.setText(fields[fields.length - 1]);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton jbtOk = new JButton(message("ok"));
		jbtOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ok();
			}
		});
		JButton jbtCancel = new JButton(message("cancel"));
		jbtCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		buttons.add(jbtOk);
		buttons.add(jbtCancel);
		getRootPane().setDefaultButton(jbtOk);
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setResizable(false);
		pack();
	}

	private static String message(String key) {
		return AccuMaxiCodePluginBase.getResourceMessage("com.bc.plugins.MaxiCode.MaxiCodeDataDialog." + key);
	}

	private static void addRow(JPanel panel, int row, String key, JComponent field) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 6);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridy = row;
		panel.add(new JLabel(message(key)), gbc);
		gbc.gridx = 1;
		panel.add(field, gbc);
	}

	/**
	 * 检测并保存数据
	 */
	private void ok() {
		int mode = jcbMode.getSelectedIndex() + 2;
		// The short fields are trimmed, but the message is taken as typed, spaces included.
		String postalCode = jtxtPostalCode.getText().trim();
		String country = jtxtCountry.getText().trim();
		String service = jtxtService.getText().trim();
		String text = jtxtMessage.getText();
		AccuMaxiCode maxicode = new AccuMaxiCode();
		if (!maxicode.encode(mode, postalCode, country, service, text)) {
			CommonUtil.error(this, AccuMaxiCodePluginBase.getResourceMessage(maxicode.getErrorKey()));
			return;
		}
		// parseInt is reached for modes 2 and 3 only after encode has accepted country and service
		// as 1 to 3 digits; zero-padding turns country 840 and service 1 into
		// "2|12345|840|001|text".
		data = mode < 4 ? String.format("%d|%s|%03d|%03d|%s", mode, postalCode,
				Integer.parseInt(country), Integer.parseInt(service), text) : mode + "|" + text;
		dispose();
	}

	/**
	 * 取得输入的数据，取消时为 null
	 */
	public String getData() {
		return data;
	}
}
