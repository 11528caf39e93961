/*
 * Builds a non-modal dialog over the main window with one button per help document: the manual,
 * the licence and the order form. Each button is driven by the matching help action, and the
 * caller shows the dialog.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ui.actions.help.LicenseAction;
import com.bc.framework.ui.actions.help.ManualAction;
import com.bc.framework.ui.actions.help.OrderformAction;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Help topics: one button per help document, each opened as the Help menu item opens it.
 */
public class HelpTopicsDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public HelpTopicsDialog() {
		super(ApplicationContext.getMainWindow());
		setTitle(ApplicationContext.getMessage("help.topics.title"));
		// One column with as many rows as there are buttons, 8 pixels apart; pack then sizes the
		// dialog to fit them.
		JPanel panel = new JPanel(new GridLayout(0, 1, 0, 8));
		panel.setBorder(BorderFactory.createEmptyBorder(15, 30, 15, 30));
		panel.add(new JButton(new ManualAction(ApplicationContext.getMessage("manual.pdf.action.Title"))));
		panel.add(new JButton(new LicenseAction(ApplicationContext.getMessage("license.pdf.action.Title"))));
		panel.add(new JButton(new OrderformAction(ApplicationContext.getMessage("Orderform.pdf.action.Title"))));
		setContentPane(panel);
		pack();
	}
}
