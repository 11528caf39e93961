/*
 * Saves the current barcode as EPS in normal mode after the user retypes a displayed code.
 * actionPerformed runs testCAPTCHA first and then clears drawEPS. It sets the static forceNormal
 * flag for the duration of saveBarcodeToEPSFile(true) and clears it after a normal return. No code
 * here calls checkSecretCode.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.encrypt.MD5Encrypt;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class SaveSpecialEpsFileAction extends AbstractBarcodeAction {
	private static final long serialVersionUID = 1L;

	public SaveSpecialEpsFileAction(String title) {
		super(title, "");
	}

	// validates a 23-character code against an MD5 fragment of its interleaved characters
	@Deprecated
	protected boolean checkSecretCode(String code) {
		// Input is trimmed and upper-cased first, so surrounding spaces and letter case do not
		// matter.
		if (code == null) {
			return false;
		}
		String secretCode = code.trim().toUpperCase();
		if (secretCode.length() != 23) {
			return false;
		}
		StringBuilder stringBuilder = new StringBuilder();
		StringBuilder stringBuilder2 = new StringBuilder();
		// Stepping two indexes per pass over 0 to 21 sends even indexes to one builder and odd
		// ones to the other. The final character is then added to the even builder, giving it 12
		// characters and the odd builder 11.
		for (int i = 0; i < 22; i++) {
			stringBuilder.append(secretCode.charAt(i++));
			stringBuilder2.append(secretCode.charAt(i));
		}
		stringBuilder.append(secretCode.charAt(secretCode.length() - 1));
		StringBuilder stringBuilder3 = new StringBuilder();
		StringBuilder stringBuilder4 = new StringBuilder();
		// The 12 characters are split the same way into two groups of 6. The odd 11 followed by
		// the first group are hashed, and hash characters 7 to 12 must match the second group.
		for (int i = 0; i < 12; i++) {
			stringBuilder3.append(stringBuilder.charAt(i++));
			stringBuilder4.append(stringBuilder.charAt(i));
		}
		String spStr = stringBuilder2.append(stringBuilder3.toString())
				.toString();
		String md5Str = stringBuilder4.toString();
		String tmpMd5Str = MD5Encrypt.encrypt(spStr).toUpperCase().substring(7,
				13);
		return md5Str.equals(tmpMd5Str);
	}

	// short code derived from the MD5 of the current time
	private String randomValue() {
		// Hashes the hex form of the current time and keeps the first fifth of the digest string,
		// so the code differs between runs.
		String temp = Long.toHexString(System.currentTimeMillis());
		temp = MD5Encrypt.encrypt(temp);
		return temp.substring(0, temp.length() / 5);
	}

	// a general CAPTCHA model
	protected boolean testCAPTCHA() {
		String randomValue = this.randomValue();
		String input = null;
		boolean flag = false;
		// The prompt repeats with the same code until the input matches, ignoring case, or the
		// user cancels. Cancelling gives null and returns false, and each wrong entry shows an
		// error first.
		while ((input = JOptionPane
				.showInputDialog(ApplicationContext.getMainWindow(),
						ApplicationContext.getMessage(
								"file.menu.savenormal.help", randomValue))) != null) {
			if (randomValue.equalsIgnoreCase(input)) {
				flag = true;
				break;
			}
			CommonUtil.error(ApplicationContext.getMainWindow(),
					ApplicationContext.getMessage("file.menu.savenormal.error"));
		}
		return flag;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (ApplicationContext.getMainWindow().getBarcodePlugin() == null) {
			return;
		}
		if (!this.testCAPTCHA()) {
			return;
		}
		try {
			ApplicationContext.drawEPS = false;
			// forceNormal stays set only while the EPS save runs and is cleared after it returns
			// normally.
			ApplicationContext.forceNormal = true;
			ApplicationContext.getMainWindow().getBarcodePlugin()
					.saveBarcodeToEPSFile(true);
			ApplicationContext.forceNormal = false;
		} catch (Exception exp) {
			String msg = ApplicationContext.getMessage(
					"barcode.plugins.inside.exception",
					ApplicationContext.getMainWindow().getBarcodeTreeNode()
							.getBarcodeName(),
					"saveBarcodeToEPSFile", exp.getMessage());
			CommonUtil.error(ApplicationContext.getMainWindow(), msg);
			ApplicationContext.getBarcodeLogger().error(msg, exp);
		}
	}

	@Override
	public boolean canEnable(IBarcodePlugin plugin) {
		return true;
	}
}
