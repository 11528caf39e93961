package com.bc.framework.ui.actions.edit;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

import javax.swing.text.JTextComponent;

import com.bc.framework.ui.actions.DefaultBarcodeAction;

/**
 * Base of the Edit menu actions: they work on the text field that has (or, while the menu is
 * open, last had) the keyboard focus.
 */
abstract class EditAction extends DefaultBarcodeAction {

	private static final long serialVersionUID = 1L;

	protected EditAction(String title) {
		super(title, "");
	}

	/**
	 * @return the focused text component, or null when the focus is elsewhere
	 */
	protected JTextComponent getFocusedField() {
		// The permanent owner, not the focus owner: an open menu takes the focus for a moment, but
		// the permanent owner stays the field.
		Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		// Other components, such as the tree, give null.
		return c instanceof JTextComponent ? (JTextComponent) c : null;
	}
}
