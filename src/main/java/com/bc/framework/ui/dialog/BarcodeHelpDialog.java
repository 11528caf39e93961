/*
 * Shows a read-only, word-wrapped message in a scrollable text area and lets the user copy a
 * selected part of it into text fields supplied by the caller. Callers set the targets through
 * setters: either one main field, or a tracking field plus a routing field, with a length and
 * pattern that decide how the selection is split between them. Releasing the mouse over the
 * message enables the copy button only when the selection is non-empty and the target is editable.
 * Pressing the button trims the selection, writes it to the target or targets and disposes the
 * dialog. The listeners read the targets when each event fires, so setters called after
 * construction take effect without rebuilding the dialog.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

public class BarcodeHelpDialog  extends JDialog{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JButton jBtnToMainField = null; 
	private JTextArea jTextMessage = null;
	private JButton jBtnExit = null;
	private String selectedText = null;
	private JTextField mainStr = null;
	private JScrollPane jScrollPane = null;
    private JTextField trackingCode = null;
	private JTextField routingCode = null;
	private int trackingLength =0;
	private String regex = null;
	private boolean neverUse = false;
	
 	private boolean copyToDisabled;

	public BarcodeHelpDialog(Frame owner) {
		super(owner);		
		initialize();
	}
    
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		setSize(638, 227);
		setTitle(ApplicationContext.getMessage("com.bc.framework.ui.BarcodeHelpDialog.Title")); 
		setResizable(true);
		setContentPane(getJContentPane());
		// The copy button starts disabled; only a later mouse release over a non-empty selection
		// can enable it.
		jBtnToMainField.setEnabled(false); 
	}

	/**
	 * @return javax.swing.JPanel
	 * This method initializes panel
	 * 
	 */
	private JPanel getJContentPane() {
		// Built once and reused, so repeated calls return the same pane holding the same child
		// components.
		if (jContentPane == null) {			
			jContentPane = new JPanel();			
			jContentPane.setLayout(new BorderLayout());
			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			buttonPanel.add(getJBtnToMainField(), null);
			buttonPanel.add(getJBtnExit(), null);
			jContentPane.add(getJScrollPane(), BorderLayout.CENTER);
			jContentPane.add(buttonPanel, BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * @return javax.swing.JButton
	 * This method initializes  jBtnToMainField
	 * 
	 */
	private JButton getJBtnToMainField() {
		if(jBtnToMainField == null){
			jBtnToMainField = new JButton();
			jBtnToMainField.setText(ApplicationContext.getMessage(
			"com.bc.framework.ui.BarcodeHelpDialog.jBtnToMainField")); 
			jBtnToMainField.setBounds(new Rectangle(192, 204, 116, 26));
			jBtnToMainField.setName("");
			jBtnToMainField.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// A missing selection becomes an empty string so that the trim and length
					// checks below still work.
					String selectedStr = getSelectedStr();
					if(selectedStr == null){
						selectedStr = "";
					}
					selectedStr = selectedStr.trim();
					if(mainStr != null){
						// With neverUse set, the main field is left untouched, but the dialog
						// still closes.
						if(!neverUse){
							mainStr.setText(selectedStr);
						}						
					}else{
						// The pattern is compared as a literal string. Example with trackingLength
						// 20 and a 31-character selection: tracking gets characters 0 to 19, and
						// routing is cleared in this branch but gets characters 20 to 30 in the
						// other. A 12-character selection goes wholly into tracking, and routing
						// keeps its old text.
						if(regex.equals("\\d{0}")){
							if(selectedStr.length()>=trackingLength){								
								trackingCode.setText(selectedStr.substring(0, trackingLength));
								routingCode.setText("");
							}else{
								trackingCode.setText(selectedStr);
							}
							
						}else{
							if(selectedStr.length()>=trackingLength){
								trackingCode.setText(selectedStr.substring(0, trackingLength));
                                routingCode.setText(selectedStr.substring(trackingLength));
							}else{
								trackingCode.setText(selectedStr);
							}
						}					
					}	
					// Every path through the handler closes the dialog after copying.
					dispose();
				}				
			});			
		}
		return jBtnToMainField;
	}
	
	/**
	 * This method initializes jTextMessage() 	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getJTextMessage(){
		if(jTextMessage == null){
			jTextMessage = new JTextArea();			
			jTextMessage.setEditable(false);	
			jTextMessage.setText(""); 
			jTextMessage.setWrapStyleWord(true);			
			jTextMessage.setLineWrap(true);
			jTextMessage.addMouseListener(new MouseAdapter() {				
				@Override
				public void mouseReleased(MouseEvent e) {
					// When copying is disabled, the button keeps whatever state it already has.
					if (isCopyToDisabled()) {
						return;
					}
					
					// The button is reset first, so a click that clears the selection leaves it
					// disabled.
					jBtnToMainField.setEnabled(false);
					if(jTextMessage.getSelectedText() == null){
						return; 
					}
					if(mainStr != null){
						// Whether the button is enabled depends on the target field being
						// editable, not only on the selection.
						if(!jTextMessage.getSelectedText().equals("") && getMainData().isEditable() ){
							jBtnToMainField.setEnabled(true);
						}						
					}else{
						if(!jTextMessage.getSelectedText().equals("") && trackingCode.isEditable() ){
							jBtnToMainField.setEnabled(true);
						}	
					}				
				}
			});
		}
		
		return jTextMessage;
	}
	
	/**
	 * This method initializes jBtnExit() 	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJBtnExit(){
		if(jBtnExit == null){
			jBtnExit = new JButton();
			jBtnExit.setText(ApplicationContext.getMessage(
			"com.bc.framework.ui.BarcodeHelpDialog.jBtnExit")); 
			jBtnExit.setBounds(new Rectangle(335, 205, 117, 24));
			jBtnExit.addActionListener(new ActionListener() {				
				@Override
				public void actionPerformed(ActionEvent e) {
					dispose();					
				}				
			});			
		}
		return jBtnExit;
	}
	
	
	/**
	 * The text area already exists here because the constructor builds the content pane.
	 */
	public void setTextMessage(String message){		
		jTextMessage.setText(""); 
		jTextMessage.setText(message);		
	}
	
	public void setMainData(JTextField mainString){
		this.mainStr = mainString;
	}
	
	public JTextField getMainData(){
		return this.mainStr;
	}
	
	public String getSelectedStr(){
		// The selection is also kept in the selectedText field, overwritten on each call.
		selectedText = jTextMessage.getSelectedText();
		return selectedText;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			int vScroll = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED;
			// Lines wrap at word boundaries, so no horizontal scroll bar is needed.
			int hScroll = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER;
			jScrollPane = new JScrollPane(getJTextMessage(), vScroll, hScroll);
			jScrollPane.setBounds(new Rectangle(1, 1, 471, 194));
		}
		return jScrollPane;
	}
	
	public void setTrackingCode(JTextField trackingCode){
		this.trackingCode = trackingCode;
	}
	
	/**
	 * Stores the routing target used when no main field is set.
	 */
	public void jtxtRoutingCode(JTextField routingCode){
		this.routingCode = routingCode;
	}
	
	public void setRegexForIMB(String regex){
		this.regex = regex;
	}
	
	/**
	 * The default is 0; with 0, the tracking field receives an empty string, and in the
	 * non-literal case all the text goes to routing.
	 */
	public void setTrackingLength(int trackingLength){
		this.trackingLength = trackingLength;
	}
	
	public void setNeverUse(boolean neverUse){
		this.neverUse = neverUse;
	}
	 
 	/**
 	 * @return true if copying the selected text to the target field is disabled
 	 */
 	public boolean isCopyToDisabled() {
 		return copyToDisabled;
 	}
 	
 	/**
 	 * Sets whether copying the selected text to the target field is disabled
 	 */
 	 public void setCopyToDisabled(boolean copyToDisabled){
 		 this.copyToDisabled=copyToDisabled;
 	 }
}
