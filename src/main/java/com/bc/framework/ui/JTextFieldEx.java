/*
 * Text field that, when supportEx is on, runs text that is set or inserted through
 * StringUtil.buildTilde and text that is read through StringUtil.applyTilde. It can also open the
 * extended-ASCII picker dialog with its disabled values and extended flag.
 */
package com.bc.framework.ui;

import com.bc.framework.CommonUtil;
import com.bc.framework.StringUtil;

import java.util.Vector;

import javax.swing.JTextField;

public class JTextFieldEx extends JTextField {
	private static final long serialVersionUID = 8309473077429215736L;

	private boolean supportEx;
	private boolean extended;
	private Vector<Integer> disabledValues;

	public boolean isSupportEx() {
		return supportEx;
	}

	public void setSupportEx(boolean supportEx) {
		this.supportEx = supportEx;
	}

	public void setText(String text) {
		String buildTilde = text;
		if (isSupportEx()) {
			buildTilde = StringUtil.buildTilde(text);
		}
		super.setText(buildTilde);
	}

	/**
	 * Overridden so that characters inserted by the extended-ASCII buttons go through the same
	 * conversion as setText.
	 */
	public void replaceSelection(String text) {
		String buildTilde = text;
		if (isSupportEx()) {
			buildTilde = StringUtil.buildTilde(text);
		}
		super.replaceSelection(buildTilde);
	}

	public String getText() {
		if (!isSupportEx()) {
			return super.getText();
		}
		return StringUtil.applyTilde(super.getText());
	}

	/**
	 * Returns false without opening anything when supportEx is off; otherwise the dialog is
	 * centered on its owner and shown.
	 */
	public boolean showExtendedAsciiDialog() {
		if (!isSupportEx()) {
			return false;
		}
		ExtendedAsciiDialog dialog = new ExtendedAsciiDialog(this, getDisabledValues(), isExtended());
		CommonUtil.toCenterOwner(dialog);
		dialog.setVisible(true);
		return true;
	}

	public Vector<Integer> getDisabledValues() {
		return disabledValues;
	}

	public void setDisabledValues(Vector<Integer> disabledValues) {
		this.disabledValues = disabledValues;
	}

	public boolean isExtended() {
		return extended;
	}

	public void setExtended(boolean extended) {
		this.extended = extended;
	}

}
