/*
 * Edit - Delete removes the focused text field's selection without touching the clipboard.
 */
package com.bc.framework.ui.actions.edit;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

/**
 * Deletes the selection of the focused text field.
 */
public class DeleteAction extends EditAction {

	private static final long serialVersionUID = 1L;

	public DeleteAction(String title) {
		super(title);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JTextComponent field = getFocusedField();
		if (field != null) {
			// With no selection, replacing it with an empty string leaves the text unchanged.
			field.replaceSelection("");
		}
	}
}
