package com.bc.framework.ui;

import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The character picker of a JTextFieldEx: one button for each code 0-127, and 128-255 too when
 * extended. A click inserts the character into the field; codes in disabledValues can't be
 * picked.
 */
public class ExtendedAsciiDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public ExtendedAsciiDialog(JTextFieldEx field, Vector<Integer> disabledValues, boolean extended) {
		// Modeless, so the user can go on typing in the field while it is open.
		super(SwingUtilities.getWindowAncestor(field), ModalityType.MODELESS);
		int count = extended ? 256 : 128;
		// 16 columns: 8 rows for 128 codes, 16 rows for 256.
		JPanel panel = new JPanel(new GridLayout(0, 16));
		ExtendedAsciiHandler handler = new ExtendedAsciiHandler(field);
		for (int i = 0; i < count; i++) {
			ExtendedAsciiButton button = new ExtendedAsciiButton(i);
			button.setMargin(new Insets(1, 1, 1, 1));
			// A null disabledValues enables every code.
			button.setEnabled(disabledValues == null || !disabledValues.contains(Integer.valueOf(i)));
			button.addActionListener(handler);
			panel.add(button);
		}
		setContentPane(panel);
		// Not focusable, so clicking a button leaves the focus and the caret in the field.
		setFocusableWindowState(false);
		pack();
	}
}
