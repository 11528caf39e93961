package com.bc.framework.ui.actions.edit;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

/**
 * Selects the whole text of the focused text field.
 */
public class SelectAllAction extends EditAction {

	private static final long serialVersionUID = 1L;

	public SelectAllAction(String title) {
		super(title);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JTextComponent field = getFocusedField();
		if (field != null) {
			// Nothing happens when no text field holds the focus.
			field.selectAll();
		}
	}
}
