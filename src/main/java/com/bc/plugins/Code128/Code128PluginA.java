package com.bc.plugins.Code128;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.RegexVerifier;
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

public class Code128PluginA extends Code128PluginBase{
	private static final String START_PATTEN = "B2S1B1S4B1S2";
	private Code128Encode code128Encode = new Code128Encode(this);
	/**
	 * Matches one or more characters from the listed ranges only, so an empty string never
	 * validates. The brackets and parentheses form a single character class.
	 */
	private String reg = "[(\\x20-\\x5F)\\x8C\\xA3\\xA4(\\xA6-\\xAC)\\xB0(\\xB4-\\xB7)\\xB9\\xBA\\xBC\\xBD\\xBF(\\xC1-\\xC7)\\xCF\\xD2\\xD4(\\xE1-\\xE2)\\xF6\\xF7\\xFA\\xFB]+";   
	//data regex
	
	/**
	 * to obtain instance of Code128Encode.
	 * @see com.bc.plugins.Code128.Code128PluginBase#getEncode()
	 */
	@Override
	protected Code128Encode getEncode() {
		return code128Encode;
	}
	
	/**
	 * to validate the input code and, if valid, prepare the encoder and fire the ready event,
	 * otherwise fire the invalid event.
	 * @see com.bc.plugins.Code128.Code128PluginBase#check()
	 */
	@Override
	protected void check(){
			// The filtered text is used only for validation; the raw field text is what gets
			// stored in the encoder below.
			String code128Input = getJftfMainData().getText();
			if(getBcFontBean().isIgnoreHyphens()){
				// Unlike the painter, trim runs here after hyphen removal, so leading or trailing
				// whitespace is dropped only when hyphens are ignored.
				code128Input = code128Input.replaceAll("-", "").trim();
			}
			if(getBcFontBean().isIgnoreSpaces()){
				code128Input = code128Input.replaceAll(" ", "");
			}
			if(getBcFontBean().getIgnoreParentheses()){
				code128Input = code128Input.replaceAll("\\x28", "");
				code128Input = code128Input.replaceAll("\\x29", "");
			}
			if(isVaild(code128Input)){
				// Start pattern, input and table are set before the human readable text is read,
				// since that text comes from the encoder's current state.
				code128Encode.setStartpatten(START_PATTEN);
				code128Encode.setInputCode(getJftfMainData().getText());
				code128Encode.setTable(Code128Encode.CODE128_A_TABLE);
				getBarcodeContext().getFontBean().setText(code128Encode.getHumanReadableText());
				this.fireBarcodePluginReadyEvent();
			}else{
				this.fireBarcodePluginInvalidEvent();
			}
	}
	
	/**
	 * set up the main data field with a length limited document, a regex verifier
	 * and a key listener that drops characters not allowed in subset A.
	 * @param args
	 * @see com.bc.plugins.Code128.Code128PluginBase#activate(java.util.Map)
	 */
	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		getJftfCheckCodeData().setVisible(false);
		getJftfMainData().setText("");
		// The field is capped at 80 characters, and the document is also registered as its own
		// listener so edits re-run validation.
		BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(80);
		getJftfMainData().setDocument(documents);
		getJftfMainData().getDocument().addDocumentListener(documents);
		RegexVerifier routingVerifier = new RegexVerifier(reg);
		routingVerifier.setParent(ApplicationContext.getMainWindow());
		getJftfMainData().setInputVerifier(routingVerifier);
		// Deferred to the event thread so focus and the caret are set after the field has been
		// rebuilt and laid out.
		SwingUtilities.invokeLater(new Runnable() {  
            public void run(){  
            	getJftfMainData().requestFocusInWindow();
            	getJftfMainData().setCaretPosition(getJftfMainData().getText().length());
            }  
        });
		ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.Code128PluginBase.subsetA"));
		getJftfMainData().addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent arg0) {
				// Removes the character just before the caret when the whole text stops matching.
				// For text "AB!" with caret 3, j is 3 and the result is "AB" with caret 2. An
				// empty field also fails the match, but nothing is removed because j is 0.
				if(!getJftfMainData().getText().matches(reg)){
					int i = getJftfMainData().getCaretPosition();
					String str = new String(getJftfMainData().getText());
					int j = str.length();
					if(j >= 1){
						str = str.substring(0, j-(j-i+1)) +str.substring(i,j);
						getJftfMainData().setText(str);
						getJftfMainData().setCaretPosition(i-1);
					}
				}
			}
		});
	}

	/**
	 * method to check the validity of the input code.
	 * @return true if all the characters are valid else return false
	 * @see com.bc.plugins.Code128.Code128PluginBase#isVaild(java.lang.String)
	 */
	@Override
	protected boolean isVaild(String str) {
		return str.matches(reg);
	}

	/**
	 * calculate the checkId.
	 * @see com.bc.plugins.Code128.Code128PluginBase#getCheckId(java.lang.String)
	 */
	@Override
	protected String getCheckId(String encode) {
		super.getCheckId(encode);
		// The sum starts with 103, the subset A start value, and each character's value is
		// weighted by its 1-based position. The modulo below keeps the result in the range 0 to
		// 102.
		int ID = 103;
		int pos = 0;
		for (int i = 0;i < encode.length();i++){
			String c = encode.charAt(i)+"";
			// A character listed in the control map is replaced by the subset A entry 64 places
			// further on, and that entry is then looked up.
			for (int j = 0; j < Code128Encode.CONTROL_CHAR_MAP_ASCIITABLE.length;j++){
				if(c.compareTo(Code128Encode.CONTROL_CHAR_MAP_ASCIITABLE[j]) == 0){
					c = Code128Encode.CODE128_A_TABLE[j+64];
				}
			}
			// If findInArray reports no match, the CHECK_ID_TABLE index below fails, so the input
			// must already pass isVaild.
			pos = code128Encode.findInArray(Code128Encode.CODE128_A_TABLE, c);
			ID += Integer.parseInt(Code128Encode.CHECK_ID_TABLE[pos])*(i+1);
		}
		ID %= 103;
		return String.valueOf(ID);
	}

	/**
	 * to obtain a instance of sub-class Code128ASymbolbean
	 * @see com.bc.plugins.Code128.Code128PluginBase#getCode128SymbolBean()
	 */
	@Override
	protected SymbolBean getCode128SymbolBean() {
		Code128ASymbolbean code128ASymbolbean = new Code128ASymbolbean();
		return code128ASymbolbean;
	}

	private class Code128ASymbolbean extends SymbolBean{

		@Override
		public double symbolToUnitWidthInch(double symbolWidthInch,double ratio) {
			String str = code128Encode.getInputCode();
			if(barcodeContext.getFontBean().isIgnoreHyphens()){
				str = str.replaceAll("-", "");
			}
			if(barcodeContext.getFontBean().isIgnoreSpaces()){
				str = str.replaceAll(" ", "");
			}
			if(barcodeContext.getFontBean().getIgnoreParentheses()){
				str = str.replaceAll("\\x28", "");
				str = str.replaceAll("\\x29", "");
			}
			int length = str.length();
			// Each character takes 11 modules, plus two more 11-module symbols and 13 extra
			// modules. For 5 characters the width is (5+2)*11+13 = 90 units.
			double unitWidthinch = symbolWidthInch/((length+2)*11+13);
			return unitWidthinch;
		}

		@Override
		public double unitToSymbolWidthInch(double unitWidthInch,double ratio) {
			String str = code128Encode.getInputCode();
			if(barcodeContext.getFontBean().isIgnoreHyphens()){
				str = str.replaceAll("-", "");
			}
			if(barcodeContext.getFontBean().isIgnoreSpaces()){
				str = str.replaceAll(" ", "");
			}
			if(barcodeContext.getFontBean().getIgnoreParentheses()){
				str = str.replaceAll("\\x28", "");
				str = str.replaceAll("\\x29", "");
			}
			int length = str.length();
			// Inverse of symbolToUnitWidthInch, with the same filtering and module count. For 5
			// characters it is unitWidthInch*90.
			double symbolWidthInch = unitWidthInch*((length+2)*11+13);
			return symbolWidthInch;
		}
		
	}

	
	/**
	 * to get some introduction in the Code128PluginA
	 * @see com.bc.plugins.Code128.Code128PluginBase#setHelpInfro()
	 */
	@Override 
    protected void setHelpInfro(){
    	String helpMessage = "";
    	helpMessage = getResourceMessage("com.bc.plugins.Code128.Code128PluginA.messageSubsetA");
    	BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
    	helpDialog.setTextMessage(helpMessage);
    	helpDialog.setMainData(this.getJftfMainData());
    	CommonUtil.toCenterOwner(helpDialog);
    	helpDialog.setVisible(true);
    }

	/**
	 * to update the check when you change the data.
	 * @see com.bc.plugins.Code128.Code128PluginBase#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public void changedUpdate(DocumentEvent e) {
		check();
		
	}

	/**
	 * to update the check when you insert the data.
	 * @see com.bc.plugins.Code128.Code128PluginBase#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public void insertUpdate(DocumentEvent e) {
		check();
	}

	/**
	 * to update the check when you delete the data.
	 * @see com.bc.plugins.Code128.Code128PluginBase#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public void removeUpdate(DocumentEvent e) {
		check();
	}
	
	/**
	 * Rejects an insert as a whole, with a message, when the new total would exceed maxLength;
	 * partial text is never inserted. Each edit event re-runs check.
	 */
	protected class MyDocument extends PlainDocument implements DocumentListener	{
		private static final long serialVersionUID = 1L;
		int maxLength = 10;

		/**
		 * @param newMaxLength int
		 */
		public MyDocument(int newMaxLength){
			maxLength = newMaxLength;
		}

		/**
		 * default constructor.
		 */
		public MyDocument(){
			this(10);
		}

		/**
		 * @param offset int
		 * @param str java.lang.String
		 * @param a javax.swing.text.AttributeSet
		 * @throws javax.swing.text.BadLocationException
		 * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
		 */
		@Override
		public void insertString(int offset,String str,AttributeSet a)
		throws BadLocationException{
			// The total is the current length plus the length of the inserted string, so a paste
			// that would overflow is dropped entirely.
			int length = getText(0,getLength()).length()+str.length();
			if(length > maxLength){
				CommonUtil.message("Input too long.Consult help for more information!");
				return;
			}
			super.insertString(offset,str,a);
		}

		/**
		 * @param arg0 javax.swing.event.DocumentEvent
		 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void changedUpdate(DocumentEvent arg0) {
			check();
		}

		/**
		 * @param arg0 javax.swing.event.DocumentEvent
		 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void insertUpdate(DocumentEvent arg0) {
			check();
		}

		/**
		 * @param arg0 javax.swing.event.DocumentEvent
		 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void removeUpdate(DocumentEvent arg0) {
			check();
		}
		
	}
}
