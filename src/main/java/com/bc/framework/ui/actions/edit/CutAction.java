package com.bc.framework.ui.actions.edit;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

/**
 * Cuts the selection of the focused text field to the clipboard.
 */
public class CutAction extends EditAction {

	private static final long serialVersionUID = 1L;

	public CutAction(String title) {
		super(title);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JTextComponent field = getFocusedField();
		if (field != null) {
			// Nothing happens when no text field holds the focus.
			field.cut();
		}
	}
}
