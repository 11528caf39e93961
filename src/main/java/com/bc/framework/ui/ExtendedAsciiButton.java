package com.bc.framework.ui;

import javax.swing.JButton;

/**
 * A button of the character picker: it stands for one character code.
 */
public class ExtendedAsciiButton extends JButton {

	private static final long serialVersionUID = 1L;

	/**
	 * The code of the character, 0 to 255 in ExtendedAsciiDialog.
	 */
	private final int value;

	public ExtendedAsciiButton(int value) {
		// control characters have no glyph, so they show their code
		super(value < 32 || (value >= 127 && value < 160) ? String.valueOf(value) : String.valueOf((char) value));
		this.value = value;
		// Printable codes show their glyph as the label, so the number is given here.
		setToolTipText(String.valueOf(value));
	}

	public int getValue() {
		return value;
	}
}
