/*
 * Button listener that inserts the clicked extended-ASCII button's character into a text field.
 */
package com.bc.framework.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ExtendedAsciiHandler implements ActionListener {

	private JTextFieldEx textFieldEx;

	public ExtendedAsciiHandler(JTextFieldEx textFieldEx) {
		this.textFieldEx = textFieldEx;
	}

	public void actionPerformed(ActionEvent e) {
		ExtendedAsciiButton button = (ExtendedAsciiButton) e.getSource();
		if (textFieldEx != null) {
			// The button's int value is cast to a char and replaces any selection, and focus
			// returns to the field for further typing.
			textFieldEx.replaceSelection(String.valueOf((char) button.getValue()));
			textFieldEx.requestFocusInWindow();

		}
	}

}
