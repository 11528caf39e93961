/*
 * A modal Swing dialog edits the serial-number settings of an ExportBean: a prefix, a start, a
 * step, a stop and a suffix, plus a read-only view of the bean's input text. Callers first call
 * setExportBean, which stores the bean and fills the fields. They then call showDialog, which
 * blocks until OK or Cancel disposes the window and returns whether OK was accepted. Each change
 * to the start, step or stop field runs checkData through that field's MyDocument listener, which
 * refreshes the status line with the count of serial numbers or an error word. OK validates again,
 * requires prefix plus start plus suffix to equal the bean's input, and only then writes the
 * fields back into the shared bean.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.export.ExportBean;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class SerializationDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;

	private JButton jbtOK = null;

	private JButton jbtCancel = null;

	private JTextField jtxtStart = null;

	private JTextField jtxtAfter = null;

	private JTextField jtxtBefore = null;

	private JTextField jtxtStep = null;

	private JTextField jtxtStop = null;

	private ExportBean exportBean;

	/**
	 * Result reported by showDialog. It starts false, only the OK handler sets it true, and Cancel
	 * resets it to false.
	 */
	private boolean showDialog;

	/**
	 * Result codes of checkData. The OK handler maps each code to its own error message, and
	 * CHECK_DATA_START_STOP_TOO_LARGE falls into the handler's final else branch.
	 */
	private final int CHECK_DATA_VALID = 0;

	private final int CHECK_DATA_INVALID = 1;

	private final int CHECK_DATA_START_STOP_TOO_SMALL = 2;

	private final int CHECK_DATA_START_STOP_TOO_LARGE = 3;

	private final int CHECK_DATA_STOP_TOO_LARGE = 4;

	private JPanel jpnlPrefix = null;

	private JPanel jpnlSerialStart = null;

	private JPanel jpnlSerialStep = null;

	private JPanel jpnlSerialStop = null;

	private JPanel jpnlSuffix = null;

	private JPanel jPanel = null;

	private JToolBar jToolBar = null;

	private JTextField jtfMessage = null;

	private JPanel jpnlInput = null;

	private JTextField jtxtInput = null;

	/**
	 * Creates a modal dialog owned by the given frame
	 */
	public SerializationDialog(Frame owner) {
		// Passing true makes the dialog modal, so setVisible(true) inside showDialog does not
		// return until the dialog is hidden or disposed.
		super(owner, true);
		this.setResizable(false);
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The dialog has a fixed size because the constructor also makes it non-resizable.
		this.setSize(518, 374);
		this.setContentPane(getJContentPane());
		this.setTitle(ApplicationContext.getMessage("com.bc.framework.ui.SerializationDialog.title"));
		showDialog = false;
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			// Rows of the grid are: 0 the read-only input, 1 the prefix, 2 start, step and stop
			// side by side in columns 0 to 2, 3 the suffix, 4 the buttons, 6 the status toolbar.
			// Only the button row has weighty 1 and is anchored north, so any extra height
			// collects below the buttons.
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.weightx = 1.0D;
			gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints24.gridwidth = 3;
			gridBagConstraints24.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints24.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridy = 6;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.gridwidth = 3;
			gridBagConstraints1.gridx = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.anchor = GridBagConstraints.NORTH;
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints.gridy = 4;
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.weighty = 0.0D;
			gridBagConstraints25.weightx = 1.0D;
			gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints25.gridwidth = 3;
			gridBagConstraints25.anchor = GridBagConstraints.NORTH;
			gridBagConstraints25.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints25.gridy = 3;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 2;
			gridBagConstraints23.weightx = 1.0D;
			gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints23.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints23.gridy = 2;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 1;
			gridBagConstraints22.weightx = 1.0D;
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints22.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints22.gridy = 2;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.weightx = 1.0D;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints21.gridy = 2;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.gridwidth = 3;
			gridBagConstraints3.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints3.gridx = 0;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.setPreferredSize(new Dimension(467, 60));
			jContentPane.add(getJpnlPrefix(), gridBagConstraints3);
			jContentPane.add(getJpnlSerialStart(), gridBagConstraints21);
			jContentPane.add(getJpnlSerialStep(), gridBagConstraints22);
			jContentPane.add(getJpnlSerialStop(), gridBagConstraints23);
			jContentPane.add(getJpnlSuffix(), gridBagConstraints25);
			jContentPane.add(getJPanel(), gridBagConstraints);
			jContentPane.add(getJToolBar(), gridBagConstraints1);
			jContentPane.add(getJpnlInput(), gridBagConstraints24);
		}
		return jContentPane;
	}

	class OKButtonHandler implements ActionListener {

		/**
		 * Clones the bean and then checks it against the fields. On success, the live exportBean
		 * is updated and the dialog closes with showDialog set to true. On any failure, an error
		 * is shown and the dialog stays open so the user can correct the fields.
		 */
		public void actionPerformed(ActionEvent e) {
			ExportBean tmpBean = null;
			try {
				tmpBean = (ExportBean) exportBean.clone();
			} catch (CloneNotSupportedException exception) {
				String errMsgKey = "Serialization.dialog.colone.error";
				String errMsg = ApplicationContext.getMessage(errMsgKey);
				CommonUtil.error(SerializationDialog.this, errMsg);
				ApplicationContext.getBarcodeLogger().error(errMsg, exception);
			}
			// The first barcode of the series must reproduce the bean's input exactly. For
			// example, prefix "AB", start "001" and suffix "X" give "AB001X", which must equal
			// getInput(), including leading zeros.
			String tmpString = getBefore() + getStart() + getAfter();
			if (!tmpBean.getInput().equals(tmpString)) {
				String errMsgKey = "Serialization.dialog.serialize.input.error";
				String errMsg = ApplicationContext.getMessage(errMsgKey);
				CommonUtil.error(SerializationDialog.this, errMsg);
				return;
			}

			// The data is validated again here because the listeners' earlier checkData calls only
			// update the status line and their result codes are ignored.
			int checkDataValue = checkData();
			if (checkDataValue != CHECK_DATA_VALID) {
				if (checkDataValue == CHECK_DATA_INVALID) {
					String errMsgKey = "Serialization.dialog.serialize.input.empty.error";
					String errMsg = ApplicationContext.getMessage(errMsgKey);
					CommonUtil.error(SerializationDialog.this, errMsg);
				} else if (checkDataValue == CHECK_DATA_STOP_TOO_LARGE) {
					String errMsgKey = "Serialization.dialog.serialize.stop.large.error";
					String errMsg = ApplicationContext.getMessage(errMsgKey);
					CommonUtil.error(SerializationDialog.this, errMsg);
				} else if (checkDataValue == CHECK_DATA_START_STOP_TOO_SMALL) {
					String errMsgKey = "Serialization.dialog.seriesnumbers.error1";
					String errMsg = ApplicationContext.getMessage(errMsgKey);
					CommonUtil.error(SerializationDialog.this, errMsg);
				} else {
					String errMsgKey = "Serialization.dialog.seriesnumbers.error";
					String errMsg = ApplicationContext.getMessage(errMsgKey);
					CommonUtil.error(SerializationDialog.this, errMsg);
				}
			} else {
				tmpBean.setAfter(getAfter());
				tmpBean.setBefore(getBefore());
				tmpBean.setStart(getStart());
				tmpBean.setStep(getStep());
				tmpBean.setStop(getStop());

				// The shared bean passed to setExportBean is changed in place, so the caller sees
				// the new values without calling getExportBean.
				exportBean.setAfter(getAfter());
				exportBean.setBefore(getBefore());
				exportBean.setStart(getStart());
				exportBean.setStep(getStep());
				exportBean.setStop(getStop());
				showDialog = true;
				// Disposing the modal dialog lets the blocked setVisible call in showDialog
				// return.
				SerializationDialog.this.dispose();
			}
		}
	}

	/**
	 * This method initializes jbtOK
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJbtOK() {
		if (jbtOK == null) {
			jbtOK = new JButton();
			jbtOK.setText(ApplicationContext.getMessage("dialog.button.ok"));
			jbtOK.setPreferredSize(new Dimension(100, 28));
			jbtOK.addActionListener(new OKButtonHandler());
		}
		return jbtOK;
	}

	/**
	 * This method initializes jbtCancel
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJbtCancel() {
		if (jbtCancel == null) {
			jbtCancel = new JButton();
			jbtCancel.setText(ApplicationContext.getMessage("dialog.button.cancel"));
			jbtCancel.setPreferredSize(new Dimension(100, 28));
			jbtCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Cancel leaves exportBean untouched and makes showDialog return false.
					showDialog = false;
					SerializationDialog.this.dispose();
				}
			});
		}
		return jbtCancel;
	}

	/**
	 * This method initializes jtxtStart
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtxtStart() {
		if (jtxtStart == null) {
			jtxtStart = new JTextField();
			// The same MyDocument object both filters typed text, allowing at most 5 digits, and
			// listens to its own changes. Every edit therefore reruns the checks and refreshes the
			// status line.
			MyDocument document = new MyDocument(5, "Serialization.dialog.start.error");
			jtxtStart.setDocument(document);
			jtxtStart.getDocument().addDocumentListener(document);
		}
		return jtxtStart;
	}

	/**
	 * This method initializes jtxtAfter
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtxtAfter() {
		if (jtxtAfter == null) {
			// The prefix and suffix fields have no filter or listener. Editing them does not
			// refresh the status line until start, step or stop changes or OK is pressed.
			jtxtAfter = new JTextField();
		}
		return jtxtAfter;
	}

	/**
	 * This method initializes jtxtBefore
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtxtBefore() {
		if (jtxtBefore == null) {
			jtxtBefore = new JTextField();
		}
		return jtxtBefore;
	}

	/**
	 * This method initializes jtxtStep
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtxtStep() {
		if (jtxtStep == null) {
			jtxtStep = new JTextField();
			// Step is limited to 3 digits, so once it is non-zero it lies between 1 and 999.
			MyDocument document = new MyDocument(3, "Serialization.dialog.step.error");
			jtxtStep.setDocument(document);
			jtxtStep.getDocument().addDocumentListener(document);
		}
		return jtxtStep;
	}

	/**
	 * Combines a digits-only, length-limited text model with a listener that revalidates the whole
	 * dialog after each change.
	 */
	class MyDocument extends PlainDocument implements DocumentListener {
		private static final long serialVersionUID = 1L;
		private String errMsgKey;

		/**
		 * Upper limit on the total number of characters the document may hold.
		 */
		int maxLength = 10;

		public MyDocument(int newMaxLength, String errMsgKey) {
			maxLength = newMaxLength;
			this.errMsgKey = errMsgKey;
		}

		public MyDocument(String errMsgKey) {
			this(10, errMsgKey);
		}

		@Override
		public void insertString(int offset, String input, AttributeSet attr) throws BadLocationException {
			// Each inserted chunk must consist only of digits and be at most five characters long,
			// or it is dropped silently. As a result, a single paste of six digits is rejected
			// even when maxLength is 10. Text set through setText also passes through this method.
			if (!input.matches("\\d{0,5}")) {
				return;
			}
			// The length limit applies to the whole resulting text. For example, with maxLength 3
			// and "12" already present, inserting "34" would give 4 characters, so the whole
			// insertion is dropped rather than truncated.
			if (getLength() + input.length() > this.maxLength) {
				return;
			} else {// 插入字符串
				super.insertString(offset, input, attr);
			}
		}

		private void check() {
			String tmpString = null;
			String errMsg = ApplicationContext.getMessage(this.errMsgKey);
			try {
				tmpString = getText(0, getLength());
			} catch (BadLocationException e) {
				CommonUtil.error(SerializationDialog.this, errMsg);

				return;
			}

			// The insert filter normally guarantees a match. Empty text also matches because the
			// pattern allows zero digits, so clearing a field still runs checkData, which then
			// reports "Error".
			if (tmpString.matches("\\d{0," + maxLength + "}")) {
				// Called only for its side effect on the status line; the returned code is not
				// used here.
				checkData();
			} else {
				CommonUtil.error(SerializationDialog.this, errMsg);
			}
		}

		/**
		 * Each kind of document event runs the same check, so inserting, deleting or replacing
		 * text all refresh the status line.
		 */
		public void changedUpdate(DocumentEvent e) {
			check();
		}

		public void insertUpdate(DocumentEvent e) {
			check();
		}

		public void removeUpdate(DocumentEvent e) {
			check();
		}
	}

	/**
	 * This method initializes jtxtStop
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtxtStop() {
		if (jtxtStop == null) {
			jtxtStop = new JTextField();
			// Stop, like start, is limited to 5 digits, so Integer.parseInt in checkData cannot
			// overflow on it.
			MyDocument document = new MyDocument(5, "Serialization.dialog.stop.error");
			jtxtStop.setDocument(document);
			jtxtStop.getDocument().addDocumentListener(document);
		}
		return jtxtStop;
	}

	private void setMessage(String message) {
		// Places the given value into a localized status template and shows it in the read-only
		// toolbar field.
		getJtfMessage().setText(
				ApplicationContext.getMessage("Serialization.dialog.seriesNumber.title", message));
	}

	/**
	 * Checks the rules in a fixed order: missing fields first, then barcode length, then the order
	 * and spread of start and stop, then a zero step. It returns the first failing code, or
	 * CHECK_DATA_VALID after showing the number of serial numbers. Every path updates the status
	 * line.
	 */
	private int checkData() {
		// This empty check must come first, because the parseInt and parseLong calls below would
		// throw on empty text.
		if ((getStart().length() == 0) || (getStep().length() == 0) || (getStop().length() == 0)) {
			setMessage("Error");
			return CHECK_DATA_INVALID;
		}
		
		/*
		 * The barcode built from prefix, stop number and suffix must not be
		 * longer than the input.
		 */
		String stop = String.valueOf(Integer.parseInt(getStop()));
		// The parse-and-format round trip has removed leading zeros from stop, so "0042" counts as
		// "42". With prefix "AB" and suffix "X", this builds "AB42X", a length of 5.
		String currentBarcode = getBefore() + stop + getAfter();
		int barcodeLength = currentBarcode.length();
		String input = exportBean.getInput();
		int inputLength = input.length();
		//если 'barcode', больше чем размер массива
		if (barcodeLength > inputLength) {
			setMessage("NaN");
			return CHECK_DATA_STOP_TOO_LARGE;
		}
		
		// Both values have at most five digits, so the difference lies between -99999 and 99999.
		long difference = Long.parseLong(getStop()) - Long.parseLong(getStart());
		if (difference < 0) {
			
			setMessage("None");
			return CHECK_DATA_START_STOP_TOO_SMALL;
		} else if (difference > 1999) {
			
			setMessage("NaN");
			return CHECK_DATA_START_STOP_TOO_LARGE;
		} else {
			
			int step = Integer.parseInt(getStep());
			// A zero step is reported as invalid input, which also keeps the division below from
			// dividing by zero.
			if (step == 0) {
				setMessage("Error");
				return CHECK_DATA_INVALID;
			}
			// Counts start and every step up to stop, dropping any remainder. For example, start
			// 5, stop 17 and step 4 give 12 / 4 + 1 = 4 numbers (5, 9, 13, 17). Stop 18 gives the
			// same 4, because 13 / 4 = 3.
			long serNumber = (difference / step) + 1;
			setMessage(String.valueOf(serNumber));
			return CHECK_DATA_VALID;
		}
	}

	public String getBefore() {
		return getJtxtBefore().getText();
	}

	public void setBefore(String _before) {
		getJtxtBefore().setText(_before);
	}

	public String getAfter() {
		return getJtxtAfter().getText();
	}

	public void setAfter(String _after) {
		getJtxtAfter().setText(_after);
	}

	public String getStep() {
		return getJtxtStep().getText();
	}

	public void setStep(String _step) {
		getJtxtStep().setText(_step);
	}

	public String getStart() {
		return getJtxtStart().getText();
	}

	public void setStart(String _start) {
		getJtxtStart().setText(_start);
	}

	public String getStop() {
		return getJtxtStop().getText();
	}

	public void setStop(String _stop) {
		getJtxtStop().setText(_stop);
	}

	/**
	 * Blocks until the modal dialog closes, then returns true only if OK accepted the data.
	 */
	public boolean showDialog() {
		this.setVisible(true);
		return showDialog;
	}

	/**
	 * Assigns exportBean before filling the fields. setStart, setStep and setStop fire the
	 * document listeners, whose checkData call reads exportBean.getInput().
	 */
	public void setExportBean(ExportBean bean) {
		exportBean = bean;
		setBefore(bean.getBefore());
		setAfter(bean.getAfter());
		setStart(bean.getStart());
		setStep(bean.getStep());
		setStop(bean.getStop());
		getJtxtInput().setText(bean.getInput());
		// Runs last, so the bean's stored series number replaces whatever status the
		// listener-triggered checks wrote while the fields were being filled.
		setMessage(String.valueOf(bean.getSeriesNumber()));
	}

	/**
	 * Copies the current field values into the bean without running checkData and returns the same
	 * bean instance, so it also reflects edits made before a Cancel.
	 */
	public ExportBean getExportBean() {
		exportBean.setAfter(getAfter());
		exportBean.setBefore(getBefore());
		exportBean.setStart(getStart());
		exportBean.setStep(getStep());
		exportBean.setStop(getStop());
		return exportBean;
	}

	/**
	 * This method initializes jpnlPrefix
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJpnlPrefix() {
		if (jpnlPrefix == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints.gridx = 0;
			jpnlPrefix = new JPanel();
			jpnlPrefix.setLayout(new GridBagLayout());
			// A preferred width of 0 lets the grid's weightx and fill settings decide the width;
			// only the 60-pixel height takes effect.
			jpnlPrefix.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlPrefix.setBorder(javax.swing.BorderFactory.createTitledBorder(null,
					ApplicationContext.getMessage("Serialization.dialog.before.title"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font(
							"Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlPrefix.add(getJtxtBefore(), gridBagConstraints);
		}
		return jpnlPrefix;
	}

	/**
	 * This method initializes jpnlSerialStart
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJpnlSerialStart() {
		if (jpnlSerialStart == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints1.gridx = 0;
			jpnlSerialStart = new JPanel();
			jpnlSerialStart.setLayout(new GridBagLayout());
			jpnlSerialStart.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlSerialStart.setBorder(BorderFactory.createTitledBorder(null,
					ApplicationContext.getMessage("Serialization.dialog.start.title"),
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font(
							"Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlSerialStart.add(getJtxtStart(), gridBagConstraints1);
		}
		return jpnlSerialStart;
	}

	/**
	 * This method initializes jpnlSerialStep
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJpnlSerialStep() {
		if (jpnlSerialStep == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints2.gridx = 0;
			jpnlSerialStep = new JPanel();
			jpnlSerialStep.setLayout(new GridBagLayout());
			jpnlSerialStep.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlSerialStep.setBorder(BorderFactory.createTitledBorder(null,
					ApplicationContext.getMessage("Serialization.dialog.step.title"),
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font(
							"Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlSerialStep.add(getJtxtStep(), gridBagConstraints2);
		}
		return jpnlSerialStep;
	}

	/**
	 * This method initializes jpnlSerialStop
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJpnlSerialStop() {
		if (jpnlSerialStop == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints3.gridx = 0;
			jpnlSerialStop = new JPanel();
			jpnlSerialStop.setLayout(new GridBagLayout());
			jpnlSerialStop.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlSerialStop.setBorder(BorderFactory.createTitledBorder(null,
					ApplicationContext.getMessage("Serialization.dialog.stop.title"),
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font(
							"Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlSerialStop.add(getJtxtStop(), gridBagConstraints3);
		}
		return jpnlSerialStop;
	}

	/**
	 * This method initializes jpnlSuffix
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJpnlSuffix() {
		// Unlike the other field panels, the suffix field is added without insets.
		if (jpnlSuffix == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.gridx = 0;
			jpnlSuffix = new JPanel();
			jpnlSuffix.setLayout(new GridBagLayout());
			jpnlSuffix.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlSuffix.setBorder(BorderFactory.createTitledBorder(null,
					ApplicationContext.getMessage("Serialization.dialog.after.title"),
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font(
							"Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlSuffix.add(getJtxtAfter(), gridBagConstraints);
		}
		return jpnlSuffix;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 1;
			gridBagConstraints26.insets = new java.awt.Insets(0, 10, 0, 0);
			gridBagConstraints26.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.insets = new java.awt.Insets(0, 0, 0, 10);
			gridBagConstraints4.gridy = 0;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setPreferredSize(new java.awt.Dimension(0, 40));
			// OK sits left of Cancel, with 10-pixel insets on the facing sides giving a 20-pixel
			// gap between them.
			jPanel.add(getJbtOK(), gridBagConstraints4);
			jPanel.add(getJbtCancel(), gridBagConstraints26);
		}
		return jPanel;
	}

	/**
	 * This method initializes jToolBar
	 * 
	 * @return javax.swing.JToolBar
	 */
	private JToolBar getJToolBar() {
		if (jToolBar == null) {
			jToolBar = new JToolBar();
			jToolBar.setPreferredSize(new java.awt.Dimension(18, 28));
			// A fixed toolbar is used only as a status bar that holds the message field.
			jToolBar.setFloatable(false);
			jToolBar.add(getJtfMessage());
		}
		return jToolBar;
	}

	/**
	 * This method initializes jtfMessage
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfMessage() {
		if (jtfMessage == null) {
			jtfMessage = new JTextField();
			// The status line is read-only and transparent, so it shows as a label-like strip;
			// only setMessage changes it.
			jtfMessage.setEditable(false);
			jtfMessage.setOpaque(false);
		}
		return jtfMessage;
	}

	/**
	 * This method initializes jpnlInput
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJpnlInput() {
		if (jpnlInput == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.insets = new Insets(2, 5, 2, 5);
			jpnlInput = new JPanel();
			jpnlInput.setLayout(new GridBagLayout());
			jpnlInput.setPreferredSize(new java.awt.Dimension(0, 60));
			jpnlInput.setBorder(javax.swing.BorderFactory.createTitledBorder(null,
					ApplicationContext.getMessage("Serialization.dialog.input.title"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font(
							"Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jpnlInput.add(getJtxtInput(), gridBagConstraints5);
		}
		return jpnlInput;
	}

	/**
	 * This method initializes jtxtInput
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtxtInput() {
		// Shows the bean's input text read-only. The OK handler requires prefix, start and suffix
		// together to equal exactly this text.
		if (jtxtInput == null) {
			jtxtInput = new JTextField();
			jtxtInput.setEditable(false);
			jtxtInput.setOpaque(false);
		}
		return jtxtInput;
	}

}
