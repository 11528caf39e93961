/*
 * Aztec plugin variant for rune symbols. The constructor switches the shared option bean into rune
 * mode, and the toolbar offers a single numeric field. check validates that field as an integer
 * from 0 to 255 before storing it as the rune value and building the symbol, then reports ready or
 * invalid to listeners.
 */
package com.bc.plugins.Aztec;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class AztecRunePlugin extends AztecPluginBase {

	public AztecRunePlugin(){
		optionBean.setRune(true);
	}
	
	@Override
	protected void initToolBar() {
		jblAzteccode = new JLabel(getResourceMessage("com.bc.plugins.Aztec.AztecPluginBase.jblAzteccode_data"));
		getPluginToolbar().add(jblAzteccode);
		jtxtAzteccode = new JFormattedTextField();
		jtxtAzteccode.setMaximumSize(new Dimension(300, 22));
		jtxtAzteccode.setMinimumSize(new Dimension(300, 22));
		jtxtAzteccode.getDocument().addDocumentListener(this);
		getPluginToolbar().add(jtxtAzteccode);
		getPluginToolbar().add(jbtHelp);
		jbtHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setHelpInfro();
			}
		});
	}

	@Override
	protected void setHelpInfro() {
		String helpMessage=null;
		helpMessage=getResourceMessage("com.bc.plugins.Aztec.AztecRunePlugin.helpMessage");
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(helpMessage);
		helpDialog.setMainData(jtxtAzteccode);
		CommonUtil.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}

	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		// The field is made editable after the base activation runs.
		jtxtAzteccode.setEditable(true);
	}

	@Override
	protected void check() {
		String input=null;
		input=jtxtAzteccode.getText();
		// Empty input marks the plugin invalid without an error dialog, unlike the two cases
		// below.
		if(input.length()==0){
			fireBarcodePluginInvalidEvent();
			return;			
		}
		else if(!CommonUtil.isInteger(input)){
			fireBarcodePluginInvalidEvent();
			CommonUtil.error(ApplicationContext.getMainWindow(), getResourceMessage("com.bc.plugins.Aztec.AztecRunePlugin.check.inputError"));
			return;
		}
		else
		{
			int value=Integer.valueOf(input);
			// A rune value outside 0..255, such as 300, is rejected with the same message as
			// non-numeric text.
			if(value<0||value>255)
			{
				fireBarcodePluginInvalidEvent();
				CommonUtil.error(ApplicationContext.getMainWindow(), getResourceMessage("com.bc.plugins.Aztec.AztecRunePlugin.check.inputError"));
				return;
			}
			optionBean.setRuneValue(value);
			((AztecSymbolBean)getBarcodeContext().getSymbolBean()).initCode(input);
			if(bm == null)
				fireBarcodePluginInvalidEvent();
			else {
				getBcFontBean().setText(input);
				// The row count includes both ends, so minY 0 and maxY 14 give 15.
				for2D_Rows = bm.getMaxY() - bm.getMinY() + 1;
				fireBarcodePluginReadyEvent();
			}
		}	
		
	}
}
