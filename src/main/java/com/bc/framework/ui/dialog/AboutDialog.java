/*
 * Builds a modal About box over the main window once, with a bold centred label for the licence
 * state and an OK button. showDialog fills the label each time it is called. OK only hides the
 * box, so the same instance can be shown again.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.lic.enums.SystemStateFormatType;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * The About box: the program's name and version with its current licence state.
 */
public class AboutDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private JLabel stateLabel = null;

	public AboutDialog() {
		super(ApplicationContext.getMainWindow(), true);
		setTitle(ApplicationContext.getMessage(ApplicationContext.isPlus ? "help.menu.about.title.plus" : "help.menu.about.title"));
		setResizable(false);

		stateLabel = new JLabel("", SwingConstants.CENTER);
		stateLabel.setFont(stateLabel.getFont().deriveFont(Font.BOLD, 14f));

		// The button uses the look and feel's own OK text.
		JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(okButton);

		JPanel panel = new JPanel(new BorderLayout(0, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(20, 30, 10, 30));
		panel.add(stateLabel, BorderLayout.CENTER);
		panel.add(buttonPanel, BorderLayout.SOUTH);
		setContentPane(panel);
		// As the default button, OK also answers the Enter key.
		getRootPane().setDefaultButton(okButton);
	}

	/** Shows the box modally with the licence state as it is now. */
	public void showDialog() {
		stateLabel.setText(CommonUtil.getSystemStateMessage(SystemStateFormatType.LABEL));
		// The box is packed after the text is set, so its size fits the current message. It is
		// centred after packing, because centring needs that size. setVisible then blocks until OK
		// hides the modal box.
		pack();
		CommonUtil.toCenterOwner(this);
		setVisible(true);
	}
}
