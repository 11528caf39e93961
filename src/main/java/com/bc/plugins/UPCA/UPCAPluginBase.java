/*
 * Takes 11 UPC-A digits from the main field, from text lines or from an EPS header, and draws them
 * through an EAN-13 encoder set to the UPC-A bar format. In activate, a coordinator ties the main
 * field to an 11-digit verifier and to UPCAChecker, which fills the check-digit field. In
 * drawBarcode, the painter receives the context's beans and draws them. Text lines, generation,
 * serial numbers and export all pass through checkFromText: spaces and hyphens are dropped, and an
 * optional 12th digit must equal calcCheckCode. The barcodeContext field is set only while
 * drawBarcode runs.
 */
package com.bc.plugins.UPCA;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.MultipleRegexVerifier;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.resources.ImageIcons;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.option.UpcEanOptionsDialog;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.plugins.EAN13.EAN13Checker;
import com.bc.plugins.EAN13.EAN13Encoder;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * UPC-A: 11 digits and a check digit. The symbol is the EAN-13 one of "0" followed by the 12
 * digits, so EAN13Encoder makes the bars and EAN13Checker the check digit. The subclass creates
 * the painter and the options bean; when the options support embedding, the toolbar also edits
 * the embedded text.
 */
public abstract class UPCAPluginBase extends BarcodePluginSupport {

	/**
	 * Key of the main field's text in the EPS header; setupCustomEPSHeader writes it and
	 * fromEPSHeader reads it back.
	 */
	private static final String		HEADER_NAME_UPCA_MAINSTRING	= "UPCA MainString";
	protected static final int		UPCA_LENGTH					= 11;
	/**
	 * One or more spaces (0x20) or hyphens (0x2D); every digit check removes these before counting
	 * digits.
	 */
	private static final String		IGNORE						= "[\\x20\\x2D]+";

	protected UPCAPainter			painter;
	protected ExportBean			upcaExportBean;

	/**
	 * Loaded on the first getResourceMessage call for the default locale at that moment; later
	 * locale changes don't reload it.
	 */
	private static ResourceBundle	resourceBundle				= null;

	public static String getResourceMessage(String key) {
		// A missing key makes getString throw MissingResourceException rather than return null.
		if (resourceBundle == null) {
			resourceBundle = ResourceBundle.getBundle("UPCA", Locale.getDefault());
		}
		return resourceBundle.getString(key);
	}

	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		// Runs after super.activate, so the encoder gets the options bean as it stands once the
		// base activation is done.
		getEncoder().setOptionsBean(optionsBean);

		MyDocuments mainDataDoc = new MyDocuments(UPCA_LENGTH, IGNORE);
		mainDataDoc.setVerifier("\\d+", getResourceMessage("com.bc.plugins.UPCA.input.error"));
		getJftfMainData().setDocument(mainDataDoc);

		// Only 11 digits pass; the checker then computes the check digit and primes the encoder.
		MultipleRegexVerifier verifier = new MultipleRegexVerifier(new String[] { "\\d{" + UPCA_LENGTH + "}" },
				new String[] { IGNORE }, null);
		coordinator.addTextBox(getJftfMainData(), verifier, true, null, new UPCAChecker(), getJftfCheckCodeData());

		// Deferred to the Swing event queue, so focus is requested after the current event has
		// been handled.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				getJftfMainData().requestFocusInWindow();
			}
		});
		ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.UPCA.input.format"));
	}

	@Override
	protected void initToolBar() {
		getPluginToolbar().add(new JLabel(getResourceMessage("com.bc.plugins.UPCA.toolbar.main.label")));
		getPluginToolbar().add(getJftfMainData());
		getPluginToolbar().add(getJftfCheckCodeData());

		JButton jbtOptions = CommonUtil.createToolBarButton(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				UpcEanOptionsDialog dialog = new UpcEanOptionsDialog(ApplicationContext.getMainWindow());
				CommonUtil.toCenterOwner(dialog);
				dialog.setOptionBean(optionsBean);
				dialog.showDialogText();
				// Redraws only if the plugin is ready to show; the dialog has already written its
				// changes into optionsBean.
				if (readyToShow) {
					fireBarcodePluginReadyEvent();
				}
			}
		}, ImageIcons.TOOLBAR_OPTIONS);
		jbtOptions.setToolTipText(getResourceMessage("com.bc.plugins.UPCA.toolbar.options"));
		getPluginToolbar().add(jbtOptions);

		// Checked once, while the toolbar is built; a later change to embedding support does not
		// add or remove the button.
		if (optionsBean.isSupportEmbedding()) {
			JButton jbtEmbed = CommonUtil.createToolBarButton(new AbstractAction() {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// One line of the text area is one line of the embedded text.
					JTextArea area = new JTextArea(optionsBean.getEmbededText(), 5, 30);
					int answer = JOptionPane.showConfirmDialog(ApplicationContext.getMainWindow(), new JScrollPane(area),
							getResourceMessage("com.bc.plugins.UPCA.toolbar.embed"), JOptionPane.OK_CANCEL_OPTION,
							JOptionPane.PLAIN_MESSAGE);
					// Cancel or closing the dialog leaves the embedded text as it was, and nothing
					// is redrawn.
					if (answer != JOptionPane.OK_OPTION) {
						return;
					}
					optionsBean.setEmbededText(area.getText());
					if (readyToShow) {
						fireBarcodePluginReadyEvent();
					}
				}
			}, ImageIcons.TOOLBAR_TEXT);
			jbtEmbed.setToolTipText(getResourceMessage("com.bc.plugins.UPCA.toolbar.embed"));
			getPluginToolbar().add(jbtEmbed);
		}

		getPluginToolbar().add(jbtHelp);
		jbtHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
				helpDialog.setTextMessage(getResourceMessage("com.bc.plugins.UPCA.help"));
				helpDialog.setMainData(getJftfMainData());
				CommonUtil.toCenterOwner(helpDialog);
				helpDialog.setVisible(true);
			}
		});
	}

	/**
	 * EAN13Checker with the prefix "0"; the text of the symbol is the 12 UPC-A digits, without the
	 * EAN-13 leading zero.
	 */
	private class UPCAChecker extends EAN13Checker {

		UPCAChecker() {
			super(getEncoder());
			setEan13Prefix("0");
			setMainData(getJftfMainData());
		}

		@Override
		public String calcCheck() {
			// An empty result means no check digit was computed, and the font text is left as it
			// is.
			String check = super.calcCheck();
			if (check.length() > 0) {
				FontBean fontBean = getBarcodeContext().getFontBean();
				// Drops the first character of the main text, the "0" prefix, so "0036000291452"
				// becomes "036000291452". This relies on getBarcodeContext() being non-null when
				// the checker runs.
				fontBean.setMainText(fontBean.getMainText().substring(1));
				fontBean.setText(fontBean.getMainText());
			}
			return check;
		}
	}

	@Override
	protected SymbolBean createSymbolBean() {
		SymbolBean symbolBean = new UPCASymbolBean();
		symbolBean.getUnitWidthBean().setMin(0.0032f);
		symbolBean.getUnitWidthBean().setMax(0.0520f);
		symbolBean.getUnitWidthBean().setCurValue(0.013f);
		symbolBean.getUnitWidthBean().setIncrease(0.001f);

		symbolBean.getBarHeightInch().setMin(0.03125f);
		// The mixed float and double literals have no effect on the ranges; in inches, the unit
		// width runs from 0.0032 to 0.052 and the bar height from 0.03125 to 11.99.
		symbolBean.getBarHeightInch().setMax(11.99);
		symbolBean.getBarHeightInch().setCurValue(0.939f);
		symbolBean.getBarHeightInch().setIncrease(0.001f);

		symbolBean.getFrameWidthInch().setMin(0);
		symbolBean.getFrameWidthInch().setMax(0.5f);
		symbolBean.getFrameWidthInch().setCurValue(0);
		symbolBean.getFrameWidthInch().setIncrease(0.01f);

		// UPC-A has no wide-to-narrow ratio: it is fixed.
		symbolBean.getRatioBean().setMin(2);
		symbolBean.getRatioBean().setMax(2);
		symbolBean.getRatioBean().setCurValue(2);
		symbolBean.getRatioBean().setIncrease(0);

		// One device pixel is 1/2400 inch, the pixel size the suggested values below are computed
		// for.
		symbolBean.setPixelSizeInch(1.0f / 2400f);
		symbolBean.computeSuggestedUnitWidth();
		symbolBean.computeSuggestedBarReduction();
		symbolBean.computeSuggestedWNRatio();

		symbolBean.getReductionBean().setMin(-0.0016);
		symbolBean.getReductionBean().setMax(0.026);
		// Has to follow computeSuggestedBarReduction, because the starting reduction is the
		// suggested bar reduction that call computes.
		symbolBean.getReductionBean().setCurValue(symbolBean.getSBRInch());
		symbolBean.getReductionBean().setIncrease(0.0001);

		symbolBean.getVerMagBean().setMin(3);
		symbolBean.getVerMagBean().setMax(1277);
		symbolBean.getVerMagBean().setCurValue(100);
		symbolBean.getHorMagBean().setMin(24);
		return symbolBean;
	}

	/**
	 * The symbol width is the unit width times the encoder's module count.
	 */
	private class UPCASymbolBean extends SymbolBean {
		@Override
		public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
			// Divides by the encoder's module count, so with the default 0.013 unit width a symbol
			// of N modules is 0.013 × N inches wide.
			return symbolWidthInch / getEncoder().getXNumber(ratio);
		}

		@Override
		public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
			return unitWidthInch * getEncoder().getXNumber(ratio);
		}
	}

	@Override
	protected FontBean createFontBean() {
		FontBean fontBean = new FontBean();
		fontBean.setFont(new Font("Dialog", Font.PLAIN, 9));
		return fontBean;
	}

	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		// Kept only for the duration of the draw, so code that reads getBarcodeContext() during
		// painter.draw sees this context; it is cleared afterwards.
		this.barcodeContext = barcodeContext;
		painter.setColorBean(barcodeContext.getColorBean());
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setFontBean(barcodeContext.getFontBean());
		painter.setInformationBean(barcodeContext.getInformationBean());
		painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
		painter.setEncoder(getEncoder());
		// EPS output with altered data shows placeholder digits, as EAN-13 does.
		if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {
			// Twelve digits, matching the 11 main digits plus the check digit.
			painter.setMainString("123456789012");
		} else {
			painter.setMainString(barcodeContext.getFontBean().getMainText());
		}
		painter.draw(g2d);
		this.barcodeContext = null;
	}

	@Override
	public AbstractBarcodeEncoder getEncoder() {
		// Created once and reused; every caller shares this instance, its options bean and its
		// UPC-A bar format.
		if (encoder == null) {
			encoder = new EAN13Encoder(this);
			encoder.setBarFormat(AbstractBarcodeEncoder.FORMAT_UPCA);
		}
		return encoder;
	}

	/**
	 * The 11 digits of a text line (spaces and hyphens ignored), or null. A 12th digit must be the
	 * right check digit.
	 */
	protected String checkFromText(String barcode) {
		if (barcode == null) {
			return null;
		}
		String code = barcode.trim().replaceAll(IGNORE, "");
		// Accepts 11 or 12 digits only. For example, " 036-0002914 " becomes "03600029145" and is
		// accepted, while 10 digits, 13 digits or any letter gives null.
		if (!code.matches("\\d{" + UPCA_LENGTH + "," + (UPCA_LENGTH + 1) + "}")) {
			return null;
		}
		String main = code.substring(0, UPCA_LENGTH);
		// With 12 digits, the last one is compared as a string with the computed check digit, so a
		// wrong 12th digit rejects the whole line.
		if (code.length() > UPCA_LENGTH && !code.substring(UPCA_LENGTH).equals(calcCheckCode(main))) {
			return null;
		}
		return main;
	}

	protected String calcCheckCode(String main) {
		// The checker gets no encoder, and its calcCheck(String) works on the given digits alone;
		// subclasses can override this to change the check digit.
		return new EAN13Checker(null).calcCheck(main);
	}

	@Override
	public FromTextLineError fromTextLine(int count, String barcode) {
		FromTextLineError fromTextLineError = new FromTextLineError();
		fromTextLineError.setData(barcode);
		fromTextLineError.setLine(count);
		// Data and line number are recorded in every case; error type 4 is set only when
		// checkFromText rejects the line.
		if (checkFromText(barcode) == null) {
			fromTextLineError.setError(true);
			fromTextLineError.setType(4);
		}
		return fromTextLineError;
	}

	@Override
	public boolean generation(String barcode) {
		String main = checkFromText(barcode);
		if (main == null) {
			return false;
		}
		// Only the 11 digits go into the field; a supplied 12th digit has already been checked but
		// is not copied.
		getJftfMainData().setText(main);
		fireBarcodePluginReadyEvent();
		return true;
	}

	@Override
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		// Without the key, the field is left unchanged and false tells the caller the header isn't
		// UPC-A data.
		if (!header.contrains(HEADER_NAME_UPCA_MAINSTRING)) {
			return false;
		}
		getJftfMainData().setText(header.getHeaderString(HEADER_NAME_UPCA_MAINSTRING));
		return true;
	}

	@Override
	protected void setupCustomEPSHeader(Map<String, String> header) {
		// The raw field text is stored, spaces and hyphens included, and fromEPSHeader puts it
		// back as it is.
		header.put(HEADER_NAME_UPCA_MAINSTRING, getJftfMainData().getText());
	}

	@Override
	public String getSerialNumber(String barcode) {
		// Empty input gives null, but invalid input gives the text "No data"; valid input gives
		// the 12 digits, for example "03600029145" plus its check digit.
		if (barcode.length() == 0) {
			return null;
		}
		String main = checkFromText(barcode);
		if (main == null) {
			return "No data";
		}
		return main + calcCheckCode(main);
	}

	/**
	 * The last five digits are the serial range; the ones before them stay fixed.
	 */
	@Override
	public ExportBean getExportBean() {
		// For example, "036-000 29145" becomes "03600029145", with before "036000" and start and
		// stop "29145". With fewer than five digits, before is empty and start holds them all.
		String mainText = getJftfMainData().getText().replaceAll(IGNORE, "");
		int beforePos = Math.max(0, mainText.length() - 5);
		// Fills and returns the same upcaExportBean on every call, so an earlier result changes
		// with the next call.
		upcaExportBean.setBefore(mainText.substring(0, beforePos));
		upcaExportBean.setStart(mainText.substring(beforePos));
		upcaExportBean.setStep("1");
		upcaExportBean.setStop(mainText.substring(beforePos));
		upcaExportBean.setAfter("");
		return upcaExportBean;
	}

	/**
	 * The coordinator validates the field; this only reports whether it holds 11 digits.
	 */
	@Override
	protected void check() {
		// Spaces and hyphens are removed first, so "036 000 29145" counts as ready.
		if (getJftfMainData().getText().replaceAll(IGNORE, "").matches("\\d{" + UPCA_LENGTH + "}")) {
			fireBarcodePluginReadyEvent();
		} else {
			fireBarcodePluginInvalidEvent();
		}
	}

	public String getSaveCode() {
		// Joins the raw main text and the check-digit field with "_", for example "03600029145_2".
		return getSaveCode(getJftfMainData().getText() + "_" + getJftfCheckCodeData().getText());
	}
}
