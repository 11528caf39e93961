package com.bc.framework.ui.actions.edit;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

/**
 * Copies the selection of the focused text field to the clipboard.
 */
public class CopyAction extends EditAction {

	private static final long serialVersionUID = 1L;

	public CopyAction(String title) {
		super(title);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JTextComponent field = getFocusedField();
		if (field != null) {
			// Nothing happens when no text field holds the focus.
			field.copy();
		}
	}
}
