package com.bc.framework.ui.dialog;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * The dialog of Barcode - Art. The feature is switched off (its action is never enabled), so the
 * dialog is empty.
 */
public class ImageInBarcodeDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public ImageInBarcodeDialog(Frame owner) {
		// Modal, with a fixed 320 x 240 size and no content.
		super(owner, true);
		setSize(320, 240);
	}
}
