/*
 * Non-modal, fixed-size dialog that shows HTML text in a read-only pane and passes clicked
 * hyperlinks to CommonUtil.openUrl. It also holds a show flag for callers: setshowDialog sets it,
 * getshowDialog reads it, and destroy clears it after disposing the window. The dialog never reads
 * the flag itself to decide visibility.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;

import java.awt.Dimension;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class ContactDialog extends JDialog {

	/**
	 * This class can be used to display any of the strings into the
	 * Message dialog.
	 * 
	 */
	private static final long serialVersionUID = 1L;
	private JPanel jPanel = null;
	private JTextPane messageText = null; 
	private boolean show;
	
	public ContactDialog(Dialog owner) throws HeadlessException {
		super(owner);
		initialize();
		// The flag is cleared only after the components are built.
		show=false;
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(350, 250);
		this.setContentPane(getJPanel());
		this.setResizable(false);
		this.setModal(false);
		this.setTitle(ApplicationContext.getMessage(
		"com.bc.framework.ui.ContactMessageDialog.Title")); 
	}
	
	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1;
			gridBagConstraints.weighty = 1;
			gridBagConstraints.insets = new Insets(5, 3, 5, 0);
			// With horizontal fill and a north anchor, the text pane spans the width and stays at
			// the top of its cell.
			gridBagConstraints.anchor = GridBagConstraints.NORTH;
			gridBagConstraints.gridx = 0;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getMessageText(), gridBagConstraints);
		}
		return jPanel;
	}
	
	/**
	 * This method initializes messageText 	
	 * 	
	 * @return javax.swing.JTextPane
	 */
	private JTextPane getMessageText() {
		if (messageText == null) {
			messageText = new JTextPane();
            messageText.setContentType("text/html");
			messageText.setPreferredSize(new Dimension(350,250));
			messageText.setEditable(false);
			// The pane takes the dialog's background, so the message does not look like an input
			// box.
			messageText.setBackground(getBackground());
			messageText.addHyperlinkListener(
					new HyperlinkListener() {
				public void hyperlinkUpdate(HyperlinkEvent e) {
					// Only clicks are handled; hover events entering or leaving a link are
					// ignored.
					if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
						CommonUtil.openUrl(e.getURL());
					}
				}
			}
			);
		}
		return messageText;
	}
	
	public void setMessage(String text){
		// Because the content type is HTML, the text is parsed as markup, and links in it become
		// clickable.
		messageText.setText(text);
	}
	
    public boolean getshowDialog(){
    	return show;
    }
	
    public void setshowDialog(boolean showDialog){
    	show=showDialog;
    }
    
    public void destroy(){
    	// The window is released first, then the flag is cleared so callers see it as not shown.
    	this.dispose();
    	show=false;
    }
}
