package com.bc.framework;

import com.bc.framework.plugins.AbstractBarcodePlugin;
import com.bc.framework.plugins.IBarcodeChecker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Listens to the documents of registered text boxes and, after each edit, reports to the plugin
 * whether the group is valid under the chosen style.
 */
public class Coordinator implements DocumentListener {

	/** All of dialog validator pass */
	public final static int ALL_VALID = 1;
	/** master text box passes and the other text boxes are empty, this state is considered to be valid */
	public final static int MASTER_OTHER_EMPTY_VALID = 2;
	/** All or master of the verification can pass */
	public final static int ALL_OR_MASTER_VALID = 3;

	private AbstractBarcodePlugin plugin;
	/** textboxMap<JTextField, InnerVerifierContext> */
	private Map<JTextField, InnerVerifierContext> textBoxsMap;
	/** verification style */
	private int style;

	public Coordinator(AbstractBarcodePlugin plugin, int style) {
		this.plugin = plugin;
		textBoxsMap = new HashMap<JTextField, InnerVerifierContext>();
		this.style = style;
	}

	/**
	 * Register for textBox processor, all event dealing for this method be
	 * called; the registered verifier always fails
	 * 
	 * @param textBox
	 */
	public void addTextBox(JTextField textBox) {
		// Registering a box twice is ignored. This overload's verifier always fails, so the box
		// can never pass a check.
		if (textBoxsMap.containsKey(textBox))
			return;
		InnerInputVerifier innerVerifier = new InnerInputVerifier();
		textBox.setInputVerifier(innerVerifier);
		InnerVerifierContext innerConntext = new InnerVerifierContext(textBox, false, null, null);
		textBoxsMap.put(textBox, innerConntext);
		textBox.getDocument().addDocumentListener(this);
	}

	/**
	 * Register for textBox processor, all event dealing for this method be
	 * called
	 * 
	 * @param textBox
	 * @param verifier
	 * @param master
	 *            master to be a verifier for other verifier must also for the
	 *            transmission of true
	 * @param message
	 *            error message
	 * @param checker
	 *            code calculator plug-in, can be null
	 * @param txtCheckCode
	 *            calculated results of txt display components, can be null
	 */
	public void addTextBox(JTextField textBox, InputVerifier verifier, boolean master, String message,
			IBarcodeChecker checker, JTextField txtCheckCode) {
		if (textBoxsMap.containsKey(textBox))
			return;
		InnerInputVerifier innerVerifier = new InnerInputVerifier(verifier,
				true, message);
		textBox.setInputVerifier(innerVerifier);
		InnerVerifierContext innerConntext = new InnerVerifierContext(textBox,
				master, checker, txtCheckCode);
		textBoxsMap.put(textBox, innerConntext);
		textBox.getDocument().addDocumentListener(this);
	}

	/**
	 * Register for textBox processor, all event dealing for this method be
	 * called
	 * 
	 * @param textBox
	 * @param verifier
	 * @param master
	 *            master to be a verifier for other verifier must also for the
	 *            transmission of true
	 * @param message
	 *            error message
	 */
	public void addTextBox(JTextField textBox, InputVerifier verifier, boolean master, String message) {
		addTextBox(textBox, verifier, master, message, null, null);
	}

	public void addTextBox(JTextField textBox, String regex, String msg, boolean acceptNull, boolean master, IBarcodeChecker checker, JTextField txtCheckCode) {
		RegexVerifier verifier = new RegexVerifier(regex);
		addTextBox(textBox, verifier, master, msg, checker, txtCheckCode);
	}

	public void addTextBox(JTextField textBox, String regex, String msg, boolean acceptNull) {
		addTextBox(textBox, regex, msg, acceptNull, false, null, null);
	}

	/**
	 * textBox is valid
	 * 
	 * @param textBox
	 * @return
	 */
	public boolean isValid(JTextField textBox) {
		// Unregistered boxes count as invalid. Alert is turned off during the check, so no dialog
		// is shown.
		if (!textBoxsMap.containsKey(textBox))
			return false;
		InnerInputVerifier verifier = (InnerInputVerifier) textBox.getInputVerifier();
		boolean alert = verifier.isAlert();
		verifier.setAlert(false);

		boolean flag = verifier.shouldYieldFocus(textBox);
		verifier.setAlert(alert);
		return flag;
	}

	/**
	 * to determine the text satisfies the given text box conditions for all
	 * textBox verifier
	 * 
	 * @param text
	 * @return
	 */
	public boolean isValid(JTextField textBox, String text) {
		if (!textBoxsMap.containsKey(textBox))
			return false;
		// The text is checked through a throwaway field, so the real box and its content are
		// untouched; the box's stored flag is kept and no dialog is shown.
		JTextField tmpTextBox = new JTextField();
		tmpTextBox.setText(text);
		InnerInputVerifier verifier = (InnerInputVerifier) textBox.getInputVerifier();
		boolean alert = verifier.isAlert();
		boolean oldFlag = verifier.flag;
		verifier.setAlert(false);
		boolean flag = verifier.verify(tmpTextBox);
		verifier.setAlert(alert);
		verifier.flag = oldFlag;
		return flag;
	}

	/**
	 * Cancel register of this textBox processor, namely deal with event all the
	 * methods called after cancel
	 * 
	 * @param textBox
	 */
	public void removeTextBox(JTextField textBox) {
		// Only boxes that are registered are detached, so removing an unknown box does nothing.
		InnerVerifierContext ctx = textBoxsMap.get(textBox);
		if (ctx != null) {
			textBox.getDocument().removeDocumentListener(this);
			textBoxsMap.remove(textBox);
			textBox.setInputVerifier(null);
		}
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public void changedUpdate(DocumentEvent e) {
		JTextField textBox = findTextBox(e.getDocument());
		InnerVerifierContext ctx = textBoxsMap.get(textBox);
		if (ctx != null) {
			check(ctx);
		}
	}

	public void insertUpdate(DocumentEvent e) {
		JTextField textBox = findTextBox(e.getDocument());
		InnerVerifierContext ctx = textBoxsMap.get(textBox);
		if (ctx != null) {
			check(ctx);
		}
	}

	public void removeUpdate(DocumentEvent e) {
		JTextField textBox = findTextBox(e.getDocument());
		InnerVerifierContext ctx = textBoxsMap.get(textBox);
		if (ctx != null) {
			check(ctx);
		}
	}

	/**
	 * Find correspond to textBox processor according to the document
	 * 
	 * @param document
	 * @return
	 */
	private JTextField findTextBox(Document document) {
		// A linear search by document, so each edit costs O(n) in the number of registered boxes;
		// it returns null when the document belongs to no registered box.
		Iterator<JTextField> iter = textBoxsMap.keySet().iterator();
		while (iter.hasNext()) {
			JTextField textBox = iter.next();
			if (textBox.getDocument().equals(document)) {
				return textBox;
			}
		}
		return null;
	}

	/**
	 * All verifier to judge
	 * 
	 * @param ctx
	 * @return true all verifier to pass, false if at least one verifier fails
	 */
	public boolean allVerify(InnerVerifierContext ctx) {
		Iterator<JTextField> iter = textBoxsMap.keySet().iterator();
		boolean allFlags = true;
		while (iter.hasNext()) {
			JTextField textBox = iter.next();
			if (textBox.equals(ctx.textBox)) {
				continue;
			}
			InnerInputVerifier inVerifier = (InnerInputVerifier) textBox.getInputVerifier();
			// isFlag is the result of that box's most recent verify, not a fresh check.
			if ((textBox.getText().length() == 0) || !inVerifier.isFlag()) {
				// Verification fails
				allFlags = false;
				break;
			}
		}
		return allFlags;
	}

	/**
	 * Master only authentication conditions
	 * 
	 * @param ctx
	 * @return
	 */
	public boolean masterVerify(InnerVerifierContext ctx) {
		JTextField textBox = ctx.textBox;
		InnerVerifierContext tmpCtx = null;
		if (ctx.master) {
			// Main object is empty
			if (textBox.getText().length() == 0) {
				return false;
			}
			Iterator<JTextField> iter = textBoxsMap.keySet().iterator();
			boolean allNullFlag = true;
			while (iter.hasNext()) {
				JTextField tmp = iter.next();
				if (tmp.equals(ctx.textBox)) {
					continue;
				}
				tmpCtx = textBoxsMap.get(tmp);
				if (!tmpCtx.master && (tmp.getText().length() != 0)) {
					// Another non-master text box contains data
					allNullFlag = false;
					break;
				}
			}
			return allNullFlag;
		} else {
			// To check the current text box is empty
			tmpCtx = textBoxsMap.get(textBox);
			if (!tmpCtx.master && (textBox.getText().length() != 0)) {
				return false;
			}
			Iterator<JTextField> iter = textBoxsMap.keySet().iterator();
			boolean tmpFlag = true;
			while (iter.hasNext()) {
				JTextField tmpTextBox = iter.next();
				tmpCtx = textBoxsMap.get(tmpTextBox);
				if (!tmpCtx.master) {
					if (tmpTextBox.getText().length() != 0) {
						tmpFlag = false;
						break;
					} else {
						// If it is not a main object and empty, then skip the
						// text box detection
						continue;
					}
				} else {
					InnerInputVerifier inVerifier = (InnerInputVerifier) tmpTextBox.getInputVerifier();
					if (!inVerifier.isFlag() || (tmpTextBox.getText().length() == 0)) {
						tmpFlag = false;
						break;
					}
				}
			}
			return tmpFlag;
		}
	}

	/**
	 * Trigger verification corresponding to actuator
	 * 
	 * @param ctx
	 */
	private void check(InnerVerifierContext ctx) {
		if (ctx.textCheckCode != null)
			ctx.textCheckCode.setText("");
		JTextField tmpTextBox = ctx.textBox;
		InnerInputVerifier verifier = (InnerInputVerifier) tmpTextBox.getInputVerifier();
		boolean alert = verifier.isAlert();
		verifier.setAlert(false);
		boolean flag = verifier.shouldYieldFocus(ctx.textBox);
		verifier.setAlert(alert);
		if (!flag) {
			plugin.statusChange(false);
			return;
		}
		if (ctx.checker != null) {
			String checkCode = ctx.checker.calcCheck();
			if (ctx.textCheckCode != null)
				ctx.textCheckCode.setText(checkCode);
		}
		// An unknown style sends no status change, so the plugin keeps its earlier state.
		switch (getStyle()) {
		case ALL_VALID:
			plugin.statusChange(allVerify(ctx));
			break;
		case MASTER_OTHER_EMPTY_VALID:
			plugin.statusChange(masterVerify(ctx));
			break;
		case ALL_OR_MASTER_VALID:
			plugin.statusChange((allVerify(ctx) || masterVerify(ctx)));
			break;
		default:
			break;
		}
	}

	/**
	 * Detaches the listeners and input verifiers from all registered boxes and clears the
	 * registry.
	 */
	public void removeAll() {
		for (JTextField textBox : textBoxsMap.keySet()) {
			textBox.getDocument().removeDocumentListener(this);
			textBox.setInputVerifier(null);
		}
		textBoxsMap = new HashMap<JTextField, InnerVerifierContext>();
	}

	/**
	 * Data component content brief
	 */
	private class InnerVerifierContext {
		public IBarcodeChecker checker;
		public JTextField textCheckCode;
		public boolean master;
		public JTextField textBox;

		public InnerVerifierContext(JTextField textBox, boolean master, IBarcodeChecker checker, JTextField textCheckCode) {
			this.textBox = textBox;
			this.master = master;
			this.checker = checker;
			this.textCheckCode = textCheckCode;
		}

		@Override
		public boolean equals(Object obj) {
			// Compares the wrapped text box to obj, not another context object.
			return textBox.equals(obj);
		}

	}

	/**
	 * The built-in verifier
	 */
	private class InnerInputVerifier extends InputVerifier {
		private InputVerifier verifier;
		private boolean flag;
		private String message;
		// Marks a verifier registered without a real verifier; it always fails
		private boolean invalid;
		private boolean alert;

		public InnerInputVerifier() {
			invalid = true;
		}

		public InnerInputVerifier(InputVerifier verifier, boolean alert, String message) {
			this.verifier = verifier;
			this.message = message;
			this.alert = alert;
			this.flag = false;
			this.invalid = false;
		}

		/**
		 * A verifier with no wrapped verifier passes. An error dialog is shown only for non-empty
		 * text, so a cleared field gives no popup.
		 */
		@Override
		public boolean verify(JComponent input) {
			if (invalid)
				return false;
			if (verifier == null) {
				return true;
			}
			flag = verifier.verify(input);
			JTextField textBox = (JTextField) input;
			if (!flag && alert && (textBox.getText().length() != 0)) {
				if ((message != null) && (message.length() != 0)) {
					CommonUtil.error(ApplicationContext.getMainWindow(), message);
				}
			}
			return flag;
		}

		public boolean isFlag() {
			return flag;
		}

		public boolean isAlert() {
			return alert;
		}

		public void setAlert(boolean alert) {
			this.alert = alert;
		}

	}

}
