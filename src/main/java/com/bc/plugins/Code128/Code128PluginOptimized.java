/*
 * Runs the optimized Code 128 entry plugin: activate installs a fresh input document, resets the
 * CAB flag on the shared encoder, focuses the field and adds a key filter, after which document
 * changes call check. check validates the whole text and, when valid, pushes the flags, the text
 * and its length into the one encoder instance, copies the encoder's human readable text to the
 * font bean and fires the ready event; otherwise it fires the invalid event. The private symbol
 * bean asks the same encoder for its encoded length to convert between symbol width and unit
 * width.
 */
package com.bc.plugins.Code128;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.symbol.SymbolBean;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class Code128PluginOptimized extends Code128PluginBase {

	// class field
	private Code128OptimizedEncode code128OptimizedEncode = new Code128OptimizedEncode(this);

	private static final String  NODE_KEY = "nodeKey";
	private String nodeKey;

	
	/**
	 * Returns a refrence to the Code128Encode object.       
	 */
	protected Code128Encode getEncode() {
		
		return code128OptimizedEncode;
	}
	
	/**
	 * check if input data is valid.
	 **/
	@Override
	protected void check() {
		
		if (isVaild(getJftfMainData().getText())) {
			
			// Flags, input code and length must all be set before getHumanReadableText is read
			// below, since the encoder builds that text from them.
			code128OptimizedEncode.setFlagSpaceHyphnsEncode(true);
			
			// For setGS1_128 
			if (null != nodeKey && nodeKey.equals("General")) {
				
				code128OptimizedEncode.setFlagGS1_128(true);
			} else {
				
				code128OptimizedEncode.setFlagGS1_128(false);
			}
			
			code128OptimizedEncode.setInputCode(getJftfMainData().getText());
			code128OptimizedEncode.setInputTextDealLength(getJftfMainData().getText());
			getBcFontBean().setText(code128OptimizedEncode.getHumanReadableText());
			fireBarcodePluginReadyEvent();
		} else {
			
			// An empty field also lands here, because the pattern requires at least one character.
			fireBarcodePluginInvalidEvent();
		
		}
	}
	
	/**
	 * startup
	 **/	
	@Override
	public void activate(Map<String, String> args) {
		
		super.activate(args);
		
		((Code128OptimizedEncode)getEncode()).setISCAB(false);
		if ( args.containsKey("nodeKey")) {
			if (args.get("nodeKey").equals("Priority Order CAB")) {
				((Code128OptimizedEncode)getEncode()).setISCAB(true);	
			} 
		}
		
		getJftfCheckCodeData().setVisible(false);
		
		// Cleared before the new document is installed.
		getJftfMainData().setText("");
		
		// setDocument
		BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(80);
		// The new document, built with 80 as its argument, replaces the field's model and is also
		// registered as its own listener.
		getJftfMainData().setDocument(documents);
		getJftfMainData().getDocument().addDocumentListener(documents);
		
		// nodeKey is only overwritten when the key is present, so an activation without it keeps
		// the value from the previous one.
		if (args.containsKey(NODE_KEY)) {
			nodeKey = args.get(NODE_KEY);
		}
		
		// let the field focus and input data
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				getJftfMainData().requestFocusInWindow();
				try {
					getJftfMainData().setCaretPosition(getJftfMainData().getText().length());					
				} catch (Exception e) {
					ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
				}

			}
		});
		
		ApplicationContext.getMainWindow().setStatusMessage(
				getResourceMessage("com.bc.plugins.Code128.Code128PluginOptimized.Optimized")
		);
		
		// remove the character just typed before the caret if it is not valid
		getJftfMainData().addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				
				// Runs after each key release and tests the whole text, not just the new
				// character; on a mismatch the character left of the caret is removed.
				if (!getJftfMainData().getText().matches("[(\\x20-\\x7E)\\x8C(\\xA2-\\xAC)\\xB0(\\xB4-\\xB7)\\xB9\\xBA\\xBC\\xBD\\xBF(\\xC1-\\xC7)\\xCF\\xD2\\xD4(\\xE1-\\xE2)\\xF6\\xF7\\xFA\\xFB]+")) {
					int	index = getJftfMainData().getCaretPosition();
					String strLeft = new String(getJftfMainData().getText());
					int strLength = strLeft.length();
					// Guards the empty text, which also fails the pattern.
					if (strLength >= 1) {
						// The left part length reduces to index - 1, so with text of length 5 and
						// caret at 3 this keeps characters 0-1 and 3-4, dropping the one at 2.
						strLeft = strLeft.substring(0, (strLength - (strLength - index + 1))) + strLeft.substring(index, strLength);
						getJftfMainData().setText(strLeft);
						getJftfMainData().setCaretPosition(index - 1);
					}
				}
			}
		});
		
	}

	/**
	 * Judge the data whether it is in the range of valid character of Code128
	 * @param src
	 * @return boolean
	 */
	@Override
	protected boolean isVaild(String src) {

		// Accepts one or more characters, each from the fixed set in the class; an empty string
		// returns false.
		return src.matches("[(\\x20-\\x7E)\\x8C(\\xA2-\\xAC)\\xB0(\\xB4-\\xB7)\\xB9\\xBA\\xBC\\xBD\\xBF(\\xC1-\\xC7)\\xCF\\xD2\\xD4(\\xE1-\\xE2)\\xF6\\xF7\\xFA\\xFB]+");

	}
  
    @Override
    protected SymbolBean getCode128SymbolBean() {
	    return new Code128OptimSymbolbean();
    }
    
    private class Code128OptimSymbolbean extends SymbolBean {
		
		/**
	     * @see com.bc.framework.ui.symbol.SymbolBean#symbolToUnitWidthInch(double,double)
	     */
	    @Override
	    public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
	        //On overall length
	    	int enCodeLength = code128OptimizedEncode.inputTextLength()-1;
	        // Divides by (n + 2) * 11 + 13 units, n being the encoder length minus one; for a
	        // length of 5 that is 6 * 11 + 13 = 79 units.
	        double unitWidthinch = symbolWidthInch / ((enCodeLength+2) * 11 + 13);

	        return unitWidthinch;
	    }

	    /**
	     * @see com.bc.framework.ui.symbol.SymbolBean#unitToSymbolWidthInch(double,double)
	     */
	    @Override
	    public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {

	    	int enCodeLength = code128OptimizedEncode.inputTextLength()-1;
	        // Inverse of symbolToUnitWidthInch with the same unit count, so a round trip gives
	        // back the same width for unchanged text.
	        double symbolWidthInch = unitWidthInch * ((enCodeLength+2) * 11 + 13);
	        
	        return symbolWidthInch;
	    }
	}
    
    /**
	 * help info
	 */
	@Override
	protected void setHelpInfro() {

		String strMessage = "";

		// The empty initial value is always replaced by the resource message.
		strMessage = getResourceMessage("com.bc.plugins.Code128.Code128PluginOptimized.messageOptimized");

		BarcodeHelpDialog dialog = new BarcodeHelpDialog(
				ApplicationContext.getMainWindow());
		
		dialog.setTextMessage(strMessage);
		// The dialog is given the entry field itself, not a copy of its text.
		dialog.setMainData(getJftfMainData());
		CommonUtil.toCenterOwner(dialog);
		dialog.setVisible(true);
		
	}

	/**
	 * Listener.
	 **/
	@Override	
	public void changedUpdate(DocumentEvent e) {
		
		// All three document events run the same full validation and re-encode.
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
	
	/**
	 * Limits the document to no more than maxLength chars.
	 */
	protected class MyDocument extends PlainDocument implements DocumentListener {
		
		private static final long serialVersionUID = 1L;
		/**
		 * Default limit of 10 used by the no-argument constructor.
		 */
		int maxLength = 10;
		
		public MyDocument(int newMaxLength) {
			maxLength = newMaxLength;
		}
		
		public MyDocument() {
			this(10);
		}
		
		@Override
		public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
			
			// Counts the whole existing text plus the insert, so the check holds wherever the
			// insert lands.
			int payload = this.getText(0, this.getLength()).length() + str.length();
			// An insert that would exceed the limit is rejected entirely, not cut down: with limit
			// 10, 8 existing characters and a 3-character paste give 11 and nothing is inserted.
			if (payload > maxLength) {

				CommonUtil.message("Input too long.Consult help for more information!");
				return;
			} else {
				super.insertString(offset, str, attr);
			}
		}
		
		public void changedUpdate(DocumentEvent e) {

			// Calls the enclosing plugin's check, so a document of this type keeps the plugin
			// validated after each change.
			check();
		}
		
		public void insertUpdate(DocumentEvent e) {
			
			check();
		}
		
		public void removeUpdate(DocumentEvent e) {
			
			check();
		}
	}
}
