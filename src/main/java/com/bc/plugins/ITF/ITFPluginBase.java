/*
 * Base for ITF barcode plugins: builds a toolbar with a main-data field, a read-only check-code
 * field and an add-on field, and registers itself for document and focus events on the two
 * editable ones. Drawing goes through one ITFPainter per plugin; drawBarcode copies the context's
 * beans and the subclass's encoder and display text into it before each draw. Subclasses supply
 * the encoder, display text, help and check logic. Text comes from a lazily loaded bundle named
 * "ITF" that all instances share.
 */
package com.bc.plugins.ITF;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.resources.ImageIcons;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.option.ITF14FrameOptionsDialog;
import com.bc.framework.ui.option.OptionsBean;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;

public abstract class ITFPluginBase extends BarcodePluginSupport implements DocumentListener, FocusListener {
	/** 主资料 Bar barcode for text */
	protected JLabel jlbITFCode;

	/** 主资料 Main barcode data*/
	protected JFormattedTextField jtxtMainData;

	/** 校验码资料 check barcode */
	protected JFormattedTextField jtxtCheckCode;

	/** 附加资料 Bar barcode for text */
	protected JLabel jlbAdd;

	/** 附加资料 Additional barcode data */
	protected JFormattedTextField jtxtAddData;

	/** 绘制边框图案等辅助装置的设定button */
	protected JButton jbtOption = null;

	private ITFPainter painter;

	/**
	 * Cached on the first lookup using the default locale of that moment; later locale changes are
	 * not picked up.
	 */
	private static ResourceBundle resourceBundle = null;

	public ITFPluginBase() {
		this.optionsBean = new OptionsBean();
		// The painter gets the same OptionsBean reference that the options button later hands to
		// its dialog, so settings edited there reach the painter without copying.
		this.painter = new ITFPainter(this);
		this.painter.setOptionsBean(this.optionsBean);

		//Default space
		this.setLeftQuietZone(0.25);
		this.setTopQuietZone(0.01f);
	}

	protected void initToolBar() {
		jlbITFCode = new JLabel(
				getResourceMessage("com.bc.plugins.ITF.builderToolBar.jlbITFCode"));
		this.getPluginToolbar().add(jlbITFCode);

		// Also assigns jftfMainData, so both names refer to one component; the same pattern is
		// used for the check and add-on fields below.
		jtxtMainData = jftfMainData = new JFormattedTextField();
		jtxtMainData.getDocument().addDocumentListener(this);
		jtxtMainData.setMaximumSize(new Dimension(200, 22));
		jtxtMainData.setMinimumSize(new Dimension(200, 22));
		jtxtMainData.addFocusListener(this);
		this.getPluginToolbar().add(jtxtMainData);

		jtxtCheckCode = jftfCheckCodeData = new JFormattedTextField();
		jtxtCheckCode.setMaximumSize(new Dimension(40, 22));
		jtxtCheckCode.setMinimumSize(new Dimension(40, 22));
		// Users cannot type here; only code sets the check code.
		jtxtCheckCode.setEditable(false);
		this.getPluginToolbar().add(jtxtCheckCode);

		jlbAdd = new JLabel(
				getResourceMessage("com.bc.plugins.ITF.builderToolBar.jlbAdd"));
		this.getPluginToolbar().add(jlbAdd);
		jtxtAddData = jftfAddOnData = new JFormattedTextField();
		jtxtAddData.getDocument().addDocumentListener(this);
		jtxtAddData.setMaximumSize(new Dimension(60, 22));
		jtxtAddData.setMinimumSize(new Dimension(60, 22));
		jtxtAddData.addFocusListener(this);
		this.getPluginToolbar().add(jtxtAddData);

		jbtOption = CommonUtil.createToolBarButton(new AbstractAction() {
			private static final long serialVersionUID = -3193879317761765607L;

			public void actionPerformed(ActionEvent e) {
				final ITF14FrameOptionsDialog dialog = new ITF14FrameOptionsDialog(
						ApplicationContext.getMainWindow());
				CommonUtil.toCenterOwner(dialog);
				dialog.setOptionBean(optionsBean);
				dialog.showDialogText();

				// The settings stay in the options bean either way; a redraw event is fired only
				// when readyToShow is set.
				if (!readyToShow) {
					return;
				}
				fireBarcodePluginReadyEvent();
			}

		}, ImageIcons.TOOLBAR_OPTIONS);
		this.getPluginToolbar().add(jbtOption);

		this.getPluginToolbar().add(jbtHelp);
		jbtHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setHelpInfro();
			}
		});
	}

	public void activate(Map<String, String> args) {
		super.activate(args);
		// All three fields are cleared so the plugin starts empty each time it is activated.
		jtxtMainData.setText("");
		jtxtAddData.setText("");
		jtxtCheckCode.setText("");

		// Deferred until pending events are handled, then focus goes to the main field with the
		// caret at the end of its text.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				jtxtMainData.requestFocusInWindow();
				if (jtxtMainData.getText() != null) {
					jtxtMainData.setCaretPosition(jtxtMainData.getText()
							.length());
				}
			}
		});

	}

	protected abstract ITFEncode getEncode();

	protected abstract String getDisplayMainText();

	protected String getDisplayAddText() {
		return "";
	}

	protected abstract void setHelpInfro();

	protected abstract void check();

	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		this.barcodeContext = barcodeContext;
		this.painter.setColorBean(barcodeContext.getColorBean());
		this.painter.setSymbolBean(barcodeContext.getSymbolBean());
		this.painter.setFontBean(barcodeContext.getFontBean());
		this.painter.setInformationBean(barcodeContext.getInformationBean());
		this.painter.setAdditionBeans(barcodeContext.getAdditionalBeans());

		// The encoder and display texts are fetched from the subclass on every draw, so they
		// reflect the current field contents.
		this.painter.setEncode(this.getEncode());
		this.painter.setDisplayMainText(this.getDisplayMainText());
		this.painter.setDisplayAddText(this.getDisplayAddText());

		this.painter.draw(g2d);
		// Cleared after drawing, so barcodeContext is only non-null while a draw is in progress.
		this.barcodeContext = null;
	}

	/**
	 * Joins the fields with underscores and skips blank parts; for example main "1234567", check
	 * "5" and empty add-on give "1234567_5". The blank test trims, but the appended text is not
	 * trimmed. The result then goes through the inherited getSaveCode(String).
	 */
	public String getSaveCode() {
		String code = jtxtMainData.getText();
		if (code != null) {
			if (!jtxtCheckCode.getText().trim().equals("")) {
				code += "_" + jtxtCheckCode.getText();
			}
			if (!jtxtAddData.getText().trim().equals("")) {
				code += "_" + jtxtAddData.getText();
			}
		}

		code = getSaveCode(code);

		return code;
	}

	public static String getResourceMessage(String key) {
		if (resourceBundle == null) {
			resourceBundle = ResourceBundle.getBundle(
					"ITF", Locale
							.getDefault());
		}
		// A key missing from the bundle throws MissingResourceException.
		return resourceBundle.getString(key);
	}

	public static String getResourceMessage(String key, Object[] arg) {
		// The looked-up pattern is filled with the arguments by MessageFormat.
		return MessageFormat.format(getResourceMessage(key), arg);
	}

	public BarcodePluginFeature getBarcodeFontFeature() {
		BarcodePluginFeature bcPluginFeature = super.getBarcodeFontFeature();

		// Only the first FontPanel found gets this plugin's font bean and has its ignore-space,
		// hyphen, parentheses and special-character options turned off; the loop stops there.
		for(int i=0; i<bcPluginFeature.getPanelFeatures().length; i++){
			if(bcPluginFeature.getPanelFeatures()[i] instanceof FontPanel){
				FontPanel fontPanel = (FontPanel) bcPluginFeature.getPanelFeatures()[i];
				fontPanel.setFontBean(this.getBcFontBean());
				fontPanel.setIgnoreSpaceEnabled(false);
				fontPanel.setIgnoreHyphensEnabled(false);
				fontPanel.setIgnoreParenthesesEnabled(false);
				fontPanel.setIgnoreSpecialCharacterEnabled(false);
				break;
			}
		}

		return bcPluginFeature;
	}
}
