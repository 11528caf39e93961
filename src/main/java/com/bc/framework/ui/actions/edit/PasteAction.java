/*
 * Edit - Paste inserts the clipboard's text into the focused text field.
 */
package com.bc.framework.ui.actions.edit;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

/**
 * Pastes the clipboard into the focused text field.
 */
public class PasteAction extends EditAction {

	private static final long serialVersionUID = 1L;

	public PasteAction(String title) {
		super(title);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JTextComponent field = getFocusedField();
		if (field != null) {
			// Replaces the field's current selection, if there is one, with the pasted text.
			field.paste();
		}
	}
}
