package com.bc.plugins.Code128;

import com.bc.framework.ui.symbol.SymbolBean;

import java.util.Map;

import javax.swing.event.DocumentEvent;

/**
 * Base of the Code 128 applications (PARS, PS Form 2976): the optimized encoder, a data field of
 * at most 80 characters that checks every edit, and the symbol width from the encoded length.
 */
public abstract class Code128Application extends Code128PluginBase {

	protected Code128OptimizedEncode code128OptimizedEncode = new Code128OptimizedEncode(this);

	@Override
	protected Code128Encode getEncode() {
		return code128OptimizedEncode;
	}

	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		// For the applications, ties between subsets are broken in the order C, B, A.
		code128OptimizedEncode.setISCAB(false);
		getJftfMainData().setText("");
		// The document limits the field to 80 characters and, as its own listener, checks each
		// edit.
		MyDocuments documents = new MyDocuments(80);
		getJftfMainData().setDocument(documents);
		getJftfMainData().getDocument().addDocumentListener(documents);
	}

	@Override
	protected SymbolBean getCode128SymbolBean() {
		return new SymbolBean() {

			/**
			 * Start, switch and data symbols, the check (11 modules each) and the stop (13).
			 */
			@Override
			public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
				// For example, 5 symbols (start and data) give (5 + 1) x 11 + 13 = 79 modules,
				// where the + 1 is the check.
				return symbolWidthInch / ((code128OptimizedEncode.inputTextLength() + 1) * 11 + 13);
			}

			@Override
			public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
				return unitWidthInch * ((code128OptimizedEncode.inputTextLength() + 1) * 11 + 13);
			}
		};
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		check();
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		check();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		check();
	}
}
