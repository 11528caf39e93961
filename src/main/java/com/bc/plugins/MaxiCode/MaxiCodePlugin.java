package com.bc.plugins.MaxiCode;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;

import java.util.Map;

/**
 * MaxiCode矩阵式二维条码插件<br>
 * The read-only toolbar field holds the whole data as mode|postal code|country|service
 * class|message (modes 2 and 3) or mode|message (modes 4 to 6); the data dialog writes it, and
 * check() reads it back, so restoring the field restores the symbol.
 */
public class MaxiCodePlugin extends AccuMaxiCodePluginBase {

	private static final String HEADER_NAME_MAXICODE_DATA = "MaxiCode Data";

	/**
	 * 拆分数据: {模式, 邮政编码, 国家代码, 服务类别, 信息}，模式4-6只有模式和信息。
	 * 
	 * @return null when the text is not in the field's form
	 */
	static String[] split(String data) {
		// (?s) lets the message hold line breaks; the data must start with a mode from 2 to 6 and
		// "|".
		if (!data.matches("(?s)[2-6]\\|.*")) {
			return null;
		}
		int mode = data.charAt(0) - '0';
		// The limit keeps any "|" inside the message: "4|a|b" gives {"4", "a|b"}.
		String[] fields = data.split("\\|", mode < 4 ? 5 : 2);
		// Too few parts, for example "2|12345|840", count as not in the field's form.
		if (fields.length < (mode < 4 ? 5 : 2)) {
			return null;
		}
		return fields;
	}

	@Override
	protected void setHelpInfro() {
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(getResourceMessage("com.bc.plugins.MaxiCode.MaxiCodePlugin.helpMessage"));
		helpDialog.setMainData(jtxtInput);
		// the field is read-only; data comes from the dialog
		helpDialog.setCopyToDisabled(true);
		CommonUtil.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}

	@Override
	protected void setSpecialDialog() {
		MaxiCodeDataDialog dialog = new MaxiCodeDataDialog(ApplicationContext.getMainWindow(),
				jtxtInput.getText());
		CommonUtil.toCenterOwner(dialog);
		dialog.setVisible(true);
		if (dialog.getData() != null) {
			jtxtInput.setText(dialog.getData());
		}
	}

	@Override
	protected void check() {
		String[] fields = split(jtxtInput.getText());
		boolean done = false;
		if (fields != null) {
			int mode = Integer.parseInt(fields[0]);
			// Modes 4 to 6 pass null primary data, which encode() reads only in modes 2 and 3.
			done = mode < 4 ? maxicode.encode(mode, fields[1], fields[2], fields[3], fields[4])
					: maxicode.encode(mode, null, null, null, fields[1]);
		}
		if (done) {
			getBcFontBean().setText(getDisplay());
			fireBarcodePluginReadyEvent();
			return;
		}
		fireBarcodePluginInvalidEvent();
		// an empty field (as after activation) is no mistake
		if (jtxtInput.getText().length() != 0) {
			// A text not in the field's form gets the form message; otherwise the encoder's reason
			// is shown.
			ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage(fields == null
					? "com.bc.plugins.MaxiCode.MaxiCodePlugin.dataForm" : maxicode.getErrorKey()));
		}
	}

	/**
	 * 取得信息部分
	 */
	@Override
	protected String getDisplay() {
		String[] fields = split(jtxtInput.getText());
		// An unreadable field shows no text.
		return fields == null ? "" : fields[fields.length - 1];
	}

	@Override
	protected boolean[][] getMaxicode() {
		return maxicode.getMaxicode();
	}

	/**
	 * The painter draws the bullseye itself; nothing reads this.
	 */
	@Override
	protected int[][] getCircle() {
		return null;
	}

	@Override
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		if (!header.contrains(HEADER_NAME_MAXICODE_DATA)) {
			return false;
		}
		jtxtInput.setText(header.getHeaderString(HEADER_NAME_MAXICODE_DATA));
		return true;
	}

	@Override
	protected void setupCustomEPSHeader(Map<String, String> header) {
		header.put(HEADER_NAME_MAXICODE_DATA, jtxtInput.getText());
	}
}
