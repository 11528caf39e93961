package com.bc.framework;

import java.awt.Component;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * define my data verify behavior for input text field.
 */
public class MultipleRegexVerifier extends InputVerifier {

    // alert string when validate failed.
    private String alertMessage;

    // flag indicates when text is empty is right or not
    private boolean acceptEmpty;

    // verify regex string group
    private String[] regexs;

    // parent component that alert information will view on its center
    private Component parent;

    // verify will ignore string group
    private String[] ignores;

    /**
     *
     * @param regexs         verify data regex string (regular expression)
     * @param alert      alert string when verify failed
     */
    public MultipleRegexVerifier(String[] regexs, String alert) {
        // No ignore patterns, so the text is matched exactly as typed.
        this(regexs, null, alert);
    }

    /**
     * Empty text is accepted and the alert is centred on the field itself until setAcceptEmpty or
     * setParent changes that.
     */
    public MultipleRegexVerifier(String[] regexs,
            String[] ignores,
            String alert) {
        this.regexs = regexs;
        alertMessage = alert;
        acceptEmpty = true;
        this.ignores = ignores;
        parent = null;
    }

    /**
     * for verify
     *  params:
     *      JComponent input    the data container
     * return :
     *      true    verify data ok
     *      false   verify data error
     */
    @Override
    public boolean verify(JComponent input) {
        // Only JTextField inputs are handled; any other component throws ClassCastException here.
        JTextField textbox = (JTextField)input;
        // Empty text passes before any ignore pattern or regex runs, so it is accepted even when
        // the regex array is empty.
        if(acceptEmpty && textbox.getText().length() == 0)
            return true;
        boolean validate = false;
        String text = textbox.getText();
        // ignore some string
        if(ignores != null) {
            // Each ignore entry is a regex whose matches are removed in turn. With the ignore "-",
            // the text 12-34 is tested as 1234.
            for(int i = 0; i < ignores.length; ++i)
                text = text.replaceAll(ignores[i], "");
        }

        // The text passes if it fully matches any one regex, since String.matches anchors both
        // ends. An empty regex array never passes non-empty text.
        for(int i = 0; i < regexs.length; ++i) {
            if(text.matches(regexs[i])) {
                validate = true;
                break;
            }
        }
        if(!validate) {
            // A null or empty alert makes a failed check return false without showing a dialog.
            if(!(alertMessage == null || alertMessage.length() == 0)) {
                CommonUtil.error(parent == null ? textbox : parent, alertMessage);
            }
        }
        return validate;
    }

    /**
     *
     * @return the acceptEmpty
     */
    public boolean isAcceptEmpty() {
        return acceptEmpty;
    }

    /**
     * @param acceptEmpty the acceptEmpty to set
     */
    public void setAcceptEmpty(boolean acceptEmpty) {
        this.acceptEmpty = acceptEmpty;
    }

    /**
     * @return the alertMessage
     */
    public String getAlertMessage() {
        return alertMessage;
    }

    /**
     * @param alertMessage the alertMessage to set
     */
    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    /**
     * @return the regexs
     */
    public String[] getRegexs()
    {
        return regexs;
    }

    /**
     * @param regexs
     *            the regexs to set
     */
    public void setRegexs(String[] regexs)
    {
        this.regexs = regexs;
    }

    /**
     * @return the parent
     */
    public Component getParent()
    {
        return parent;
    }

    /**
     * @param parent
     *            the parent to set
     */
    public void setParent(Component parent)
    {
        this.parent = parent;
    }
}
