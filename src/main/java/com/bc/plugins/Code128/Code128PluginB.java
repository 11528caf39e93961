package com.bc.plugins.Code128;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.RegexVerifier;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.symbol.SymbolBean;

import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;

public class Code128PluginB extends Code128PluginBase{
	private static final String START_PATTEN = "B2S1B1S2B1S4";
	private Code128Encode code128Encode = new Code128Encode(this);
	/**
	 * Subset B accepts the printable range from space to tilde plus a few listed codes, and
	 * requires at least one character.
	 */
	private String reg = "[(\\x20-\\x7E)\\xA2\\xA3\\xA5\\xAA\\xC1]+";   //data's regex
	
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
			// Only the filtered copy is validated; the unfiltered field text is stored in the
			// encoder.
			String code128Input = getJftfMainData().getText();
			if(getBcFontBean().isIgnoreHyphens()){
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
				// The encoder must be configured before getHumanReadableText is read, because the
				// label is derived from it.
				code128Encode.setStartpatten(START_PATTEN);
				code128Encode.setInputCode(getJftfMainData().getText());
				code128Encode.setTable(Code128Encode.CODE128_B_TABLE);
				getBcFontBean().setText(code128Encode.getHumanReadableText());
				this.fireBarcodePluginReadyEvent();
			}else{
				this.fireBarcodePluginInvalidEvent();
			}
	}
	
	/**
	 * set up the main data field with a length limited document and a regex verifier.
	 * @see com.bc.plugins.Code128.Code128PluginBase#activate(java.util.Map)
	 */
	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		getJftfCheckCodeData().setVisible(false);
		getJftfMainData().setText("");
		// The field holds at most 80 characters, and the document listens to itself so each edit
		// triggers validation.
		BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(80);
		getJftfMainData().setDocument(documents);
		getJftfMainData().getDocument().addDocumentListener(documents);
		RegexVerifier routingVerifier = new RegexVerifier(reg);
		routingVerifier.setParent(ApplicationContext.getMainWindow());
		getJftfMainData().setInputVerifier(routingVerifier);
		// Runs after the current event so the newly set document is in place before the caret is
		// moved to the end.
		SwingUtilities.invokeLater(new Runnable() {  
            public void run(){  
            	getJftfMainData().requestFocusInWindow();
            	getJftfMainData().setCaretPosition(getJftfMainData().getText().length());
            }  
        });
		ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.Code128PluginBase.subsetB"));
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
		// Uses 104, the subset B start value, with position weights from 1. For "A" with table
		// value v, the result is (104+v) % 103.
		int ID = 104;
		int pos = 0;
		for (int i = 0;i < encode.length();i++){
			String c = encode.charAt(i)+"";
			// No control mapping is done here, so every character must appear in CODE128_B_TABLE
			// or the lookup index is invalid.
			pos = code128Encode.findInArray(Code128Encode.CODE128_B_TABLE, c);
			ID += Integer.parseInt(Code128Encode.CHECK_ID_TABLE[pos])*(i+1);
		}
		ID %= 103;
		return String.valueOf(ID);
	}

	/**
	 * to obtain a instance of sub-class Code128BSymbolbean
	 * @see com.bc.plugins.Code128.Code128PluginBase#getCode128SymbolBean()
	 */
	@Override
	protected SymbolBean getCode128SymbolBean() {
		Code128BSymbolbean code128BSymbolbean = new Code128BSymbolbean();
		return code128BSymbolbean;
	}

	private class Code128BSymbolbean extends SymbolBean{

		@Override
		public double symbolToUnitWidthInch(double symbolWidthInch,double ratio) {
			String str = code128Encode.getInputCode();
			if(barcodeContext.getFontBean().isIgnoreHyphens()){
				// Trim applies only when hyphens are ignored, so lengths can differ from check's
				// filtering in edge cases.
				str = str.replaceAll("-", "").trim();
			}
			if(barcodeContext.getFontBean().isIgnoreSpaces()){
				str = str.replaceAll(" ", "");
			}
			if(barcodeContext.getFontBean().getIgnoreParentheses()){
				str = str.replaceAll("\\x28", "");
				str = str.replaceAll("\\x29", "");
			}
			int length = str.length();
			// The module count is (length+2)*11+13. For 3 characters it is 68, so unit width is
			// symbol width / 68.
			double unitWidthinch = symbolWidthInch/((length+2)*11+13);
			return unitWidthinch;
		}

		@Override
		public double unitToSymbolWidthInch(double unitWidthInch,double ratio) {
			String str = code128Encode.getInputCode();
			if(barcodeContext.getFontBean().isIgnoreHyphens()){
				str = str.replaceAll("-", "").trim();
			}
			if(barcodeContext.getFontBean().isIgnoreSpaces()){
				str = str.replaceAll(" ", "");
			}
			if(barcodeContext.getFontBean().getIgnoreParentheses()){
				str = str.replaceAll("\\x28", "");
				str = str.replaceAll("\\x29", "");
			}
			int length = str.length();
			// Symbol width equals unit width times (length+2)*11+13, the inverse of the method
			// above.
			double symbolWidthInch = unitWidthInch*((length+2)*11+13);
			return symbolWidthInch;
		}

	}
	
	/**
 	 * to get some introduction in the Code128PluginB
 	 * @see com.bc.plugins.Code128.Code128PluginBase#setHelpInfro()
	 */
	@Override 
    protected void setHelpInfro(){
    	String helpMessage = "";
    	helpMessage = getResourceMessage("com.bc.plugins.Code128.Code128PluginB.messageSubsetB");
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

}
