/*
 * Holds what a field check works with: the input text, a verifier string, an error message, a
 * success status message and a rigorous flag, while subclasses write the test itself in
 * doVerifier. Changing the verifier string or the error message recomputes showErrorMessage and
 * verifierFlag, keeping them in step with that pair; setting the input text leaves them alone.
 */
package com.bc.framework.plugins;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;

public abstract class InputChecker {
	
	// 比较严格的条码检测 
	private boolean rigorous;
	
	/**
     * 检测的输入文本的内容
     */
	private String inputStr;
	
	// 在校验通过的时候输出的文本信息
	private String normalStatusMessage;
	

	
	// 对输入的内容进行检测的校验串
	private String verifierStr;
	
	// 当检测失败时给出的文本,如果没有这个文本则说明,没有相关的文本给出
	private String errMsgStr;
	
	// 当检测失败时是否给出错误提示
    private boolean showErrorMessage;
    
    
    // 描述是否要检测文本的内容
    private boolean verifierFlag;
	

    /**
     * Writes straight to the main window's status line, so a main window must be set in
     * ApplicationContext before this runs.
     */
    public void setStatusMessage(String msg){
    	ApplicationContext.getMainWindow().setStatusMessage(msg);
    }
    
	public boolean isRigorous() {
		return rigorous;
	}

	public void setRigorous(boolean rigorous) {
		this.rigorous = rigorous;
	}

	/**
	 * <p>
	 * 检测每一个文本框中的内容是否正确。
	 * </p>
	 * 
	 * @return 检测通过返回true
	 */
	public abstract boolean doVerifier();

	public String getInputStr() {
		return inputStr;
	}

	public void setInputStr(String inputStr) {
		this.inputStr = inputStr;
	}

	public String getNormalStatusMessage() {
		return normalStatusMessage;
	}

	public void setNormalStatusMessage(String normalStatusMessage) {
		this.normalStatusMessage = normalStatusMessage;
	}

	public String getVerifierStr() {
		return verifierStr;
	}

	public void setVerifierStr(String verifierStr) {
		this.verifierStr = verifierStr;
		clacShowErrorMessage();
	}


	/**
	 * Example: verifier "0-9" with a null message gives showErrorMessage false and verifierFlag
	 * true, because the error hint needs both strings non-empty.
	 */
	protected void clacShowErrorMessage() {
		showErrorMessage = getVerifierStr() != null && getErrMsgStr() != null;
		if( showErrorMessage ){
			showErrorMessage = !CommonUtil.isEmpty(getVerifierStr())&& !CommonUtil.isEmpty(getErrMsgStr());
		}
		verifierFlag =!CommonUtil.isEmpty(getVerifierStr());
	}

	public String getErrMsgStr() {
		return errMsgStr;
	}

	public void setErrMsgStr(String errMsgStr) {
		this.errMsgStr = errMsgStr;
		clacShowErrorMessage();
	}

	public boolean isShowErrorMessage() {
		return showErrorMessage;
	}

	public boolean isVerifierFlag() {
		return verifierFlag;
	}
	  
}
