/*
 * Presents a modal license dialog with two interchangeable forms: one that activates or renews a
 * license, and one that replaces the registered name using an authorization code. The constructor
 * builds both forms once, but contentPanel shows only one at a time. swapsPanels switches between
 * them and records the choice in replaceMode, which OkAction reads to decide which fields to use.
 * On OK, the input is trimmed and upper-cased into license beans and validated through
 * LicenseUtils. On success the license is stored, the global system state is re-checked, the
 * fields are refilled, a text backup is written to the user's home directory, and the dialog
 * closes. When forceActiveMode is set, closing the dialog by any path ends the whole process.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.lic.LicenseUtils;
import com.bc.framework.lic.SystemStateUtils;
import com.bc.framework.lic.beans.LicenseBean;
import com.bc.framework.lic.beans.ReplaceBean;
import com.bc.framework.lic.beans.StateBean;
import com.bc.framework.lic.beans.SystemStateBean;
import com.bc.framework.lic.enums.SystemStateFormatType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Builds all widgets in the constructor and reads the current license from
 * ApplicationContext.getSystemStateBean(), so that state must exist before construction and before
 * showDialog.
 */
public class ActivationDialog extends JDialog {

	private static final long serialVersionUID = 3958604016120982191L;
	/**
	 * Default form: it is added to contentPanel at construction and swapped back in by
	 * swapsPanels(false).
	 */
	private final JPanel activationPanel = new JPanel();
	private JTextField tfUsername;
	private JTextField tfSerialNum;
	private JTextField tfCompany;
	private JTextField tfActivationNum;
	/**
	 * When true, OkAction reads the replace fields and calls checkReplace; otherwise it reads the
	 * activation fields and calls checkLicense.
	 */
	private boolean replaceMode;
	/**
	 * Created on first use by getMsgDialog and kept for reuse, so its message and centering are
	 * set only once.
	 */
	private ContactDialog msgDialog = null;
	private final Action okAction = new OkAction();
	private JMenuItem mntmContact;
	private JMenuItem mntmOrderform;
	private JRadioButtonMenuItem rdbtnmntmActivation;
	private JRadioButtonMenuItem rdbtnmntmReplaceNames;
	private final Action cancelAction = new CancelAction();
	private JTextField tfResetUsername;
	private JTextField tfResetActivationNum;
	private JTextField tfResetAuthCode;
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private JPanel replacePanel;
	private JPanel contentPanel;
	/**
	 * When true, dispose calls System.exit(-1) after closing. It is set by showDialog and by a
	 * successful replace, and cleared by a successful activation or renewal.
	 */
	private boolean forceActiveMode = false;
	private JTextField tfResetCompany;
	private JCheckBox chckbxResetForce;
	private JTextPane tpActivationMessage;
	private JTextPane tpReplaceMessage;

	/**
	 * Stores the exit-on-close flag, then prepares the fields from the current state. With no
	 * activation it selects the activation item and disables the replace item, so the replace form
	 * cannot be reached. Because the constructor makes the dialog modal, setVisible blocks until
	 * the dialog is hidden or disposed.
	 */
	public void showDialog(boolean forceActiveMode) {
		this.forceActiveMode = forceActiveMode;
		// Re-enabled on every show; it is disabled again just below when no activation exists.
		rdbtnmntmReplaceNames.setEnabled(true);
		SystemStateBean stateBean = ApplicationContext.getSystemStateBean();
		if (!stateBean.isHaveActivation()) {
			rdbtnmntmActivation.setSelected(true);
			replaceMode = false;
			rdbtnmntmReplaceNames.setEnabled(false);
			tpActivationMessage.setText(CommonUtil
					.getSystemStateMessage(SystemStateFormatType.MESSAGE));
		} else {

			// Passing false refreshes the fields only and leaves the main window title untouched.
			updateLicense(false);
		}
		setVisible(true);
	}

	/**
	 * Shows the dialog with forceActiveMode off, so closing it only releases the window.
	 */
	public void showDialog() {
		showDialog(false);
	}

	/**
	 * The contact message key gets a different suffix when ApplicationContext.isPlus is set; the
	 * choice is made only on first creation.
	 */
	private ContactDialog getMsgDialog() {
		if (msgDialog == null) {
			msgDialog = new ContactDialog(this);
			String s = ApplicationContext
					.getMessage("com.bc.framework.ui.ContactMessageDialog.Message");
			if (ApplicationContext.isPlus) {
				s = ApplicationContext
						.getMessage("com.bc.framework.ui.ContactMessageDialog.Message.plus");
			}
			msgDialog.setMessage(s);
			CommonUtil.toCenterOwner(msgDialog);
		}
		return msgDialog;
	}

	/**
	 * Makes the contact dialog modal for this one showing, so setVisible blocks until it closes,
	 * then restores whatever modality it had before.
	 */
	private void showMessageDialog() {
		boolean modal = getMsgDialog().isModal();
		getMsgDialog().setModal(true);
		getMsgDialog().setVisible(true);
		getMsgDialog().setModal(modal);
	}

	/**
	 * Runs checkSystemState first because the constructor and showDialog both read the global
	 * system state bean; any exception is printed and the dialog is not shown.
	 */
	public static void main(String[] args) {
		try {
			SystemStateUtils.checkSystemState();
			ActivationDialog dialog = new ActivationDialog();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.showDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public ActivationDialog() {
		// Owned by the main window and modal, so the owner stays blocked while the dialog is open.
		super(ApplicationContext.getMainWindow());
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setResizable(false);
		setModal(true);
		SystemStateBean stateBean = ApplicationContext.getSystemStateBean();
		// A demo or expired demo has no registration time to show, so date stays empty. Otherwise
		// the stored registration time is formatted with the yyyy/MM/dd pattern and passed into
		// the title message.
		boolean demo = stateBean.isDemo() || stateBean.isDemoExpired();
		String date = "";
		if (!demo) {
			date = CommonUtil.getFormatDateStr(stateBean.getLicenseBean()
					.getRegTime(), "yyyy/MM/dd");
		}
		setTitle(ApplicationContext.getMessage(
				"com.bc.framework.ui.RegistrationDialog.Title",
				"2.52", date));
		// Fixed size; setResizable(false) above keeps the user from changing it.
		setBounds(100, 100, 380, 320);
		getContentPane().setLayout(new BorderLayout());
		contentPanel = new JPanel();
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));
		contentPanel.add(activationPanel, BorderLayout.CENTER);
		activationPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		// Two equally weighted columns and five rows. Only row 3, which holds the message pane,
		// has vertical weight, so any extra height goes to the message area.
		GridBagLayout gbl_activationPanel = new GridBagLayout();
		gbl_activationPanel.columnWidths = new int[] { 0, 0, 0 };
		gbl_activationPanel.rowHeights = new int[] { 0, 0, 0, 0, 0 };
		gbl_activationPanel.columnWeights = new double[] { 1.0, 1.0,
				Double.MIN_VALUE };
		gbl_activationPanel.rowWeights = new double[] { 0.0, 0.0, 0.0, 1.0,
				Double.MIN_VALUE };
		activationPanel.setLayout(gbl_activationPanel);

		// Name box at column 0, row 0; the company box sits beside it at column 1. The right inset
		// of 5 separates the two boxes.
		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new TitledBorder(new EtchedBorder(
				EtchedBorder.LOWERED, null, null),
				ApplicationContext
						.getMessage("com.bc.framework.ui.RegistrationDialog.name"),
				TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0,
						0)));
		GridBagConstraints gbc_panel_1 = new GridBagConstraints();
		gbc_panel_1.fill = GridBagConstraints.BOTH;
		gbc_panel_1.insets = new Insets(0, 0, 5, 5);
		gbc_panel_1.gridx = 0;
		gbc_panel_1.gridy = 0;
		activationPanel.add(panel_1, gbc_panel_1);

		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[] { 0, 0 };
		gbl_panel_1.rowHeights = new int[] { 0, 0 };
		gbl_panel_1.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panel_1.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_1.setLayout(gbl_panel_1);

		tfUsername = new JTextField();
		GridBagConstraints gbc_tfUsername = new GridBagConstraints();
		gbc_tfUsername.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfUsername.gridx = 0;
		gbc_tfUsername.gridy = 0;
		panel_1.add(tfUsername, gbc_tfUsername);
		tfUsername.setColumns(10);

		JPanel panel_11 = new JPanel();
		panel_11.setBorder(new TitledBorder(new EtchedBorder(
				EtchedBorder.LOWERED, null, null),
				ApplicationContext
						.getMessage("com.bc.framework.ui.RegistrationDialog.companyNameLab"),
				TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0,
						0)));
		GridBagConstraints gbc_panel_11 = new GridBagConstraints();
		gbc_panel_11.fill = GridBagConstraints.BOTH;
		gbc_panel_11.insets = new Insets(0, 0, 5, 0);
		gbc_panel_11.gridx = 1;
		gbc_panel_11.gridy = 0;
		activationPanel.add(panel_11, gbc_panel_11);

		GridBagLayout gbl_panel_11 = new GridBagLayout();
		gbl_panel_11.columnWidths = new int[] { 0, 0 };
		gbl_panel_11.rowHeights = new int[] { 0, 0 };
		gbl_panel_11.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panel_11.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_11.setLayout(gbl_panel_11);

		tfCompany = new JTextField();
		GridBagConstraints gbc_tfCompany = new GridBagConstraints();
		gbc_tfCompany.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfCompany.gridx = 0;
		gbc_tfCompany.gridy = 0;
		panel_11.add(tfCompany, gbc_tfCompany);
		tfCompany.setColumns(10);

		JPanel panel_12 = new JPanel();
		panel_12.setBorder(new TitledBorder(new EtchedBorder(
				EtchedBorder.LOWERED, null, null),
				ApplicationContext
						.getMessage("com.bc.framework.ui.RegistrationDialog.serialNumberLab"),
				TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0,
						0)));
		// Spans both columns on row 1; the activation-number box takes row 2 the same way.
		GridBagConstraints gbc_panel_12 = new GridBagConstraints();
		gbc_panel_12.fill = GridBagConstraints.BOTH;
		gbc_panel_12.gridwidth = 2;
		gbc_panel_12.insets = new Insets(0, 0, 5, 0);
		gbc_panel_12.gridx = 0;
		gbc_panel_12.gridy = 1;
		activationPanel.add(panel_12, gbc_panel_12);

		GridBagLayout gbl_panel_12 = new GridBagLayout();
		// The 100-pixel column width gives the serial field a minimum width before the column
		// weight spreads extra space.
		gbl_panel_12.columnWidths = new int[] { 100, 0 };
		gbl_panel_12.rowHeights = new int[] { 28, 0 };
		gbl_panel_12.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panel_12.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_12.setLayout(gbl_panel_12);

		tfSerialNum = new JTextField();
		GridBagConstraints gbc_tfSerialNum = new GridBagConstraints();
		gbc_tfSerialNum.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfSerialNum.gridx = 0;
		gbc_tfSerialNum.gridy = 0;
		panel_12.add(tfSerialNum, gbc_tfSerialNum);
		tfSerialNum.setColumns(10);

		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
				null, null),
				ApplicationContext
						.getMessage("com.bc.framework.ui.RegistrationDialog.registrationNumberLab"),
				TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0,
						0)));
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.gridwidth = 2;
		gbc_panel.insets = new Insets(0, 0, 5, 0);
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 2;
		activationPanel.add(panel, gbc_panel);

		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[] { 100, 0 };
		gbl_panel.rowHeights = new int[] { 0, 0 };
		gbl_panel.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panel.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel.setLayout(gbl_panel);

		tfActivationNum = new JTextField();
		GridBagConstraints gbc_tfActivationNum = new GridBagConstraints();
		gbc_tfActivationNum.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfActivationNum.gridx = 0;
		gbc_tfActivationNum.gridy = 0;
		panel.add(tfActivationNum, gbc_tfActivationNum);
		tfActivationNum.setColumns(10);

		JScrollPane scrollPane = new JScrollPane();
		// Keeps at least 40 by 80 pixels for the message pane when space is tight.
		scrollPane.setMinimumSize(new Dimension(40, 80));
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.gridwidth = 2;
		gbc_scrollPane.gridx = 0;
		gbc_scrollPane.gridy = 3;
		activationPanel.add(scrollPane, gbc_scrollPane);

		tpActivationMessage = new JTextPane();
		tpActivationMessage.setContentType("text/html");
		// Only ACTIVATED events, meaning a click on a link, open the URL; hover enter and exit
		// events are ignored.
		tpActivationMessage.addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent e) {
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
					CommonUtil.openUrl(e.getURL());
			}
		});
		tpActivationMessage.setEditable(false);
		scrollPane.setViewportView(tpActivationMessage);

		// Built with the same grid shape as the activation form but not added anywhere until
		// swapsPanels(true) puts it into contentPanel.
		replacePanel = new JPanel();
		replacePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		GridBagLayout gbl_replacePanel = new GridBagLayout();
		gbl_replacePanel.columnWidths = new int[] { 0, 0, 0 };
		gbl_replacePanel.rowHeights = new int[] { 0, 0, 0, 0, 0 };
		gbl_replacePanel.columnWeights = new double[] { 1.0, 1.0,
				Double.MIN_VALUE };
		gbl_replacePanel.rowWeights = new double[] { 0.0, 0.0, 0.0, 1.0,
				Double.MIN_VALUE };
		replacePanel.setLayout(gbl_replacePanel);

		JPanel panel_13 = new JPanel();
		panel_13.setBorder(new TitledBorder(new EtchedBorder(
				EtchedBorder.LOWERED, null, null), ApplicationContext
				.getMessage("dialog.panel.reset.word"), TitledBorder.LEADING,
				TitledBorder.TOP, null, new Color(0, 0, 0)));
		GridBagConstraints gbc_panel_13 = new GridBagConstraints();
		gbc_panel_13.insets = new Insets(0, 0, 5, 0);
		gbc_panel_13.gridwidth = 2;
		gbc_panel_13.fill = GridBagConstraints.BOTH;
		gbc_panel_13.gridx = 0;
		gbc_panel_13.gridy = 0;
		replacePanel.add(panel_13, gbc_panel_13);
		GridBagLayout gbl_panel_13 = new GridBagLayout();
		// The auth-code column takes all horizontal weight, while the force checkbox column keeps
		// its preferred width.
		gbl_panel_13.columnWidths = new int[] { 100, 0, 0 };
		gbl_panel_13.rowHeights = new int[] { 0, 0 };
		gbl_panel_13.columnWeights = new double[] { 1.0, 0.0, Double.MIN_VALUE };
		gbl_panel_13.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_13.setLayout(gbl_panel_13);

		tfResetAuthCode = new JTextField();
		tfResetAuthCode.setColumns(10);
		GridBagConstraints gbc_tfResetAuthCode = new GridBagConstraints();
		gbc_tfResetAuthCode.insets = new Insets(0, 0, 0, 5);
		gbc_tfResetAuthCode.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfResetAuthCode.gridx = 0;
		gbc_tfResetAuthCode.gridy = 0;
		panel_13.add(tfResetAuthCode, gbc_tfResetAuthCode);

		// Its selected state becomes the force flag of the ReplaceBean in checkReplace.
		chckbxResetForce = new JCheckBox(ApplicationContext
				.getMessage("dialog.panel.force"));
		GridBagConstraints gbc_chckbxResetForce = new GridBagConstraints();
		gbc_chckbxResetForce.gridx = 1;
		gbc_chckbxResetForce.gridy = 0;
		panel_13.add(chckbxResetForce, gbc_chckbxResetForce);

		JPanel panel_14 = new JPanel();
		panel_14
				.setBorder(new TitledBorder(
						new EtchedBorder(EtchedBorder.LOWERED, null, null),
						ApplicationContext
								.getMessage("dialog.panel.username"),
						TitledBorder.LEADING, TitledBorder.TOP, null, new Color(
								0, 0, 0)));
		GridBagConstraints gbc_panel_14 = new GridBagConstraints();
		gbc_panel_14.insets = new Insets(0, 0, 5, 5);
		gbc_panel_14.fill = GridBagConstraints.BOTH;
		gbc_panel_14.gridx = 0;
		gbc_panel_14.gridy = 1;
		replacePanel.add(panel_14, gbc_panel_14);
		GridBagLayout gbl_panel_14 = new GridBagLayout();
		gbl_panel_14.columnWidths = new int[] { 0, 0 };
		gbl_panel_14.rowHeights = new int[] { 0, 0 };
		gbl_panel_14.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panel_14.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_14.setLayout(gbl_panel_14);

		tfResetUsername = new JTextField();
		tfResetUsername.setColumns(10);
		GridBagConstraints gbc_tfResetUsername = new GridBagConstraints();
		gbc_tfResetUsername.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfResetUsername.gridx = 0;
		gbc_tfResetUsername.gridy = 0;
		panel_14.add(tfResetUsername, gbc_tfResetUsername);

		JPanel panel_15 = new JPanel();
		panel_15
				.setBorder(new TitledBorder(
						new EtchedBorder(EtchedBorder.LOWERED, null, null),
						ApplicationContext
								.getMessage("dialog.panel.company"),
						TitledBorder.LEADING, TitledBorder.TOP, null, new Color(
								0, 0, 0)));
		GridBagConstraints gbc_panel_15 = new GridBagConstraints();
		gbc_panel_15.insets = new Insets(0, 0, 5, 0);
		gbc_panel_15.fill = GridBagConstraints.BOTH;
		gbc_panel_15.gridx = 1;
		gbc_panel_15.gridy = 1;
		replacePanel.add(panel_15, gbc_panel_15);
		GridBagLayout gbl_panel_15 = new GridBagLayout();
		gbl_panel_15.columnWidths = new int[] { 0, 0 };
		gbl_panel_15.rowHeights = new int[] { 0, 0 };
		gbl_panel_15.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panel_15.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_15.setLayout(gbl_panel_15);

		tfResetCompany = new JTextField();
		tfResetCompany.setColumns(10);
		GridBagConstraints gbc_tfResetCompany = new GridBagConstraints();
		gbc_tfResetCompany.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfResetCompany.gridx = 0;
		gbc_tfResetCompany.gridy = 0;
		panel_15.add(tfResetCompany, gbc_tfResetCompany);

		JPanel panel_16 = new JPanel();
		panel_16
				.setBorder(new TitledBorder(
						new EtchedBorder(EtchedBorder.LOWERED, null, null),
						ApplicationContext
								.getMessage("dialog.panel.activation"),
						TitledBorder.LEADING, TitledBorder.TOP, null, new Color(
								0, 0, 0)));
		GridBagConstraints gbc_panel_16 = new GridBagConstraints();
		gbc_panel_16.insets = new Insets(0, 0, 5, 0);
		gbc_panel_16.gridwidth = 2;
		gbc_panel_16.fill = GridBagConstraints.BOTH;
		gbc_panel_16.gridx = 0;
		gbc_panel_16.gridy = 2;
		replacePanel.add(panel_16, gbc_panel_16);

		GridBagLayout gbl_panel_16 = new GridBagLayout();
		gbl_panel_16.columnWidths = new int[] { 100, 0 };
		gbl_panel_16.rowHeights = new int[] { 0, 0 };
		gbl_panel_16.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panel_16.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		panel_16.setLayout(gbl_panel_16);

		tfResetActivationNum = new JTextField();
		tfResetActivationNum.setColumns(10);
		GridBagConstraints gbc_tfResetActivationNum = new GridBagConstraints();
		gbc_tfResetActivationNum.fill = GridBagConstraints.HORIZONTAL;
		gbc_tfResetActivationNum.gridx = 0;
		gbc_tfResetActivationNum.gridy = 0;
		panel_16.add(tfResetActivationNum, gbc_tfResetActivationNum);

		JScrollPane scrollPane1 = new JScrollPane();
		GridBagConstraints gbc_scrollPane1 = new GridBagConstraints();
		gbc_scrollPane1.gridwidth = 2;
		gbc_scrollPane1.fill = GridBagConstraints.BOTH;
		gbc_scrollPane1.gridx = 0;
		gbc_scrollPane1.gridy = 3;
		replacePanel.add(scrollPane1, gbc_scrollPane1);

		// Filled by updateLicense with the stored username, company and activation number through
		// the dialog.panel.help message.
		tpReplaceMessage = new JTextPane();
		tpReplaceMessage.setContentType("text/html");
		tpReplaceMessage.setEditable(false);
		tpReplaceMessage.addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent e) {
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
					CommonUtil.openUrl(e.getURL());
			}
		});
		scrollPane1.setViewportView(tpReplaceMessage);

		// Holds the OK and Cancel buttons on the right and the More button on the left.
		JPanel controlPanel = new JPanel();
		getContentPane().add(controlPanel, BorderLayout.SOUTH);
		controlPanel.setLayout(new BorderLayout(0, 0));
		{
			JPanel buttonPane = new JPanel();
			controlPanel.add(buttonPane, BorderLayout.CENTER);
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			{
				JButton okButton = new JButton(okAction);
				okButton.setAction(okAction);
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Pressing Enter anywhere in the dialog triggers okAction.
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton(cancelAction);
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}

		JPanel panel_2 = new JPanel();
		controlPanel.add(panel_2, BorderLayout.WEST);
		panel_2.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		final JPopupMenu mnMore = new JPopupMenu();
		final JButton btnNewButton = new JButton("More");
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// getLocation is the button's position inside panel_2, used as an offset in the
				// button's own coordinates. With the FlowLayout gaps of 5 the button sits near
				// (5,5), so the menu opens about 5 pixels right of it and 5 pixels below its
				// bottom edge.
				Point point = btnNewButton.getLocation();
				mnMore.show(btnNewButton, point.x, point.y
						+ btnNewButton.getHeight());
			}
		});
		panel_2.add(btnNewButton);

		mntmContact = new JMenuItem(
				ApplicationContext
						.getMessage("com.bc.framework.ui.RegistrationDialog.contactBtn"));
		mntmContact.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				showMessageDialog();
			}
		});
		mnMore.add(mntmContact);

		mntmOrderform = new JMenuItem(
				ApplicationContext
						.getMessage("com.bc.framework.ui.RegistrationDialog.orderformBtn"));

		// Opens the order form with the platform's shell: open on non-Windows, cmd /c start on
		// Windows. The relative file name is resolved against the working directory. An
		// IOException is raised only when the command cannot be started; the started process's
		// exit status is not checked.
		mntmOrderform.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				if (!ApplicationContext.isWindows) {
					try {
						Runtime.getRuntime().exec("open orderform.doc");
					} catch (IOException ex) {
						String object = "orderform.pdf";
						String msg = ApplicationContext
								.getMessage(
										"com.bc.framework.ui.ContactMessageDialog.orderform.error",
										object);
						CommonUtil.error(ApplicationContext.getMainWindow(),
								msg);
					}

				} else {
					try {
						Runtime runtime = null;
						runtime = Runtime.getRuntime();
						runtime.exec("cmd /c  start orderform.doc");
					} catch (IOException ex) {
						String object = "orderform.pdf";
						String msg = ApplicationContext
								.getMessage(
										"com.bc.framework.ui.ContactMessageDialog.orderform.error",
										object);
						CommonUtil.error(ApplicationContext.getMainWindow(),
								msg);
					}

				}

			}
		});
		mnMore.add(mntmOrderform);

		mnMore.addSeparator();

		// Both radio items share buttonGroup, so exactly one is selected, and selecting one swaps
		// the visible form.
		rdbtnmntmActivation = new JRadioButtonMenuItem(
				ApplicationContext
						.getMessage("active.or.renew.license.action.title"));
		buttonGroup.add(rdbtnmntmActivation);
		rdbtnmntmActivation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				swapsPanels(false);
			}
		});
		rdbtnmntmActivation.setSelected(true);
		mnMore.add(rdbtnmntmActivation);

		rdbtnmntmReplaceNames = new JRadioButtonMenuItem(
				ApplicationContext
						.getMessage("replace.license.action.title"));
		buttonGroup.add(rdbtnmntmReplaceNames);
		rdbtnmntmReplaceNames.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				swapsPanels(true);
			}
		});
		mnMore.add(rdbtnmntmReplaceNames);

		// Replacing is offered only when an activation already exists; the null check guards this
		// lookup.
		if (ApplicationContext.getSystemStateBean() != null)
			rdbtnmntmReplaceNames.setEnabled(ApplicationContext.getSystemStateBean().isHaveActivation());
	}

	/**
	 * Full refresh used after a successful check: besides the dialog fields, it retitles the main
	 * window with the new state label.
	 */
	private void updateLicense() {
		updateLicense(true);
	}

	/**
	 * Copies the stored license into the dialog. Username and company are editable only while no
	 * activation exists.
	 */
	private void updateLicense(boolean all) {
		SystemStateBean stateBean = ApplicationContext.getSystemStateBean();

		LicenseBean bean = stateBean.getLicenseBean();
		String username = bean.getUsername();
		String company = bean.getCompany();
		String serialNum = bean.getSerialNum();
		String activationNum = bean.getActivationNum();
		boolean enabled = !stateBean.isHaveActivation();
		tfUsername.setEditable(enabled);
		tfCompany.setEditable(enabled);
		tfUsername.setText(username);
		tfCompany.setText(company);
		tpActivationMessage.setText(CommonUtil
				.getSystemStateMessage(SystemStateFormatType.MESSAGE));
		// When activated, both the serial and activation number fields show their stored values.
		// Otherwise the stored activation number goes into the serial field and the activation
		// field is left as it was.
		if (stateBean.isActivated()) {
			tfSerialNum.setText(serialNum);
			tfActivationNum.setText(activationNum);
		} else {
			tfSerialNum.setText(activationNum);
		}
		LicenseBean licenseBean = stateBean.getLicenseBean();
		tpReplaceMessage.setText(ApplicationContext.getMessage(
				"dialog.panel.help", licenseBean.getUsername(), licenseBean
						.getCompany(), licenseBean.getActivationNum()));
		if (all)
			ApplicationContext.getMainWindow().setTitle(
					CommonUtil.getSystemStateMessage(SystemStateFormatType.LABEL));

	}

	/**
	 * Sets replaceMode so the next OK press reads the matching fields. It then empties
	 * contentPanel and adds the chosen form; updateUI refreshes the look and layout of the
	 * swapped-in components.
	 */
	private void swapsPanels(boolean replaceMode) {
		System.out.println(replaceMode);
		this.replaceMode = replaceMode;
		contentPanel.removeAll();
		if (replaceMode)
			contentPanel.add(replacePanel, BorderLayout.CENTER);
		else
			contentPanel.add(activationPanel, BorderLayout.CENTER);
		contentPanel.updateUI();
	}

	/**
	 * One instance lives for the dialog's lifetime, so invalidLicenseTime counts failures across
	 * OK presses and is never reset.
	 */
	private class OkAction extends AbstractAction {
		private static final long serialVersionUID = 922680725071063254L;
		private int invalidLicenseTime;

		public OkAction() {
			putValue(NAME, ApplicationContext.getMessage(
					"com.bc.framework.ui.RegistrationDialog.okBtn"));
			putValue(SHORT_DESCRIPTION, "Some short description");
		}

		/**
		 * Reads whichever form replaceMode selects, validates it, then either reports the error or
		 * saves a backup and closes.
		 */
		public void actionPerformed(ActionEvent e) {
			String username = null;
			String company = null;
			String activationNum = null;
			StateBean stateBean = null;

			if (replaceMode) {
				username = tfResetUsername.getText();
				company = tfResetCompany.getText();
				activationNum = tfResetActivationNum.getText();
				String authCode = tfResetAuthCode.getText();
				boolean force = chckbxResetForce.isSelected();
				stateBean = checkReplace(username, company, activationNum,
						authCode, force);
			} else {
				username = tfUsername.getText();
				company = tfCompany.getText();
				activationNum = tfActivationNum.getText();
				String serialNum = tfSerialNum.getText();
				// An already activated license re-entered with the same activation number needs no
				// validation, so the dialog just closes; dispose still exits the process if
				// forceActiveMode is set.
				if (!checkNeedCheck(activationNum)) {
					dispose();
					return;
				}
				stateBean = checkLicense(username, company, serialNum,
						activationNum);
			}

			// Each failure shows the validator's message and increments the counter. For example,
			// a third wrong entry brings the counter to 3, and the check below closes the dialog.
			if (!stateBean.isSucceed()) {
				CommonUtil.error(ActivationDialog.this, stateBean.getMessage());
				invalidLicenseTime++;
			} else {
				saveBackupLicense();
				dispose();
			}
			if (invalidLicenseTime >= 3) {
				dispose();
			}

		}

		/**
		 * Picks one of four messages by replaceMode and by whether a backup path is given. An
		 * empty or null path means the backup could not be written, so the message leaves the path
		 * out.
		 */
		private String successMessage(String filepath) {
			if (CommonUtil.isEmpty(filepath)) {
				return replaceMode ?
						ApplicationContext.getMessage("reset.success") : ApplicationContext
								.getMessage("com.bc.framework.ui.RegistrationDialog.succeedmsg");
			} else {
				return replaceMode ? ApplicationContext.getMessage("reset.success.file.saved",
						filepath) : ApplicationContext.getMessage("com.bc.framework.ui.RegistrationDialog.succeedmsg.file.saved",
								filepath);
			}
		}

		/**
		 * Reads the license back from the global state, which the successful check has already
		 * refreshed, so the file holds the stored, normalized values rather than the raw input.
		 */
		private void saveBackupLicense() {
			LicenseBean licenseBean = ApplicationContext.getSystemStateBean().getLicenseBean();
			String userHome = System.getProperty("user.home");
			// The file name is the application name, which depends on isPlus, followed by .txt,
			// inside the user's home directory.
			String appName = ApplicationContext.isPlus ? "Accubarcode Pro Plus" : "Accubarcode Pro";
			String filename = String.format("%s.txt", appName);
			File filepath = new File(userHome, filename);
			BufferedWriter writer = null;
			String message = null;
			try {
				if (!filepath.exists()) {
					filepath.createNewFile();
				}
				// FileWriter without append replaces any earlier backup. Each line is a localized
				// label, an equals sign and a value; no newline follows the last line.
				writer = new BufferedWriter(new FileWriter(filepath));
				writer.write(String.format("%s=%s",
						ApplicationContext.getMessage("com.bc.framework.ui.RegistrationDialog.name"),
						licenseBean.getUsername()));
				writer.newLine();
				writer.write(String.format("%s=%s",
						ApplicationContext.getMessage("com.bc.framework.ui.RegistrationDialog.companyNameLab"),
						licenseBean.getCompany()));
				writer.newLine();
				writer.write(String.format("%s=%s",
						ApplicationContext.getMessage("com.bc.framework.ui.RegistrationDialog.serialNumberLab"),
						licenseBean.getSerialNum()));
				writer.newLine();
				writer.write(String.format("%s=%s",
						ApplicationContext.getMessage("com.bc.framework.ui.RegistrationDialog.registrationNumberLab"),
						licenseBean.getActivationNum()));
				writer.flush();
				writer.close();
				message = successMessage(filepath.getAbsolutePath());
			} catch (Exception exception) {
				message = successMessage(null);
			} finally {
				try {
					if (writer != null) writer.close();
				} catch (Exception exc1) {
				}
			}
			// Shown in both cases before OkAction disposes the dialog.
			CommonUtil.message(ActivationDialog.this, message);
		}

		/**
		 * Returns true when validation is needed: the system is not activated, the field is empty,
		 * or the number differs from the stored one. The comparison ignores case and surrounding
		 * spaces, so a stored ABC-1 and an entered " abc-1 " return false.
		 */
		private boolean checkNeedCheck(String activationNum) {
			if (!ApplicationContext.getSystemStateBean().isActivated())
				return true;
			if (activationNum == null || activationNum.length() == 0)
				return true;
			return !ApplicationContext.getSystemStateBean().getLicenseBean()
					.getActivationNum().equalsIgnoreCase(activationNum.trim());
		}

		/**
		 * Builds a LicenseBean from the input and normalizes it. If an activation already exists,
		 * the entered number is checked as a renewal number; otherwise it is checked as a new
		 * license.
		 */
		private StateBean checkLicense(String username, String company,
				String serialNum, String activationNum) {
			LicenseBean bean = new LicenseBean();
			bean.setUsername(username);
			bean.setCompany(company);
			bean.setSerialNum(serialNum);
			bean.setActivationNum(activationNum);
			bean.setPlus(ApplicationContext.isPlus);
			bean.setWindows(ApplicationContext.isWindows);
			fixLicenseBean(bean);
			StateBean stateBean = null;
			if (ApplicationContext.getSystemStateBean().isHaveActivation()) {

				ReplaceBean replaceBean = new ReplaceBean();
				replaceBean.setLicenseBean(bean);
				replaceBean.setRenewalNum(bean.getActivationNum());
				stateBean = LicenseUtils.checkRenewal(replaceBean);
			} else {
				stateBean = LicenseUtils.checkLicense(bean);
			}
			// The order matters: the license is stamped and stored, then checkSystemState reloads
			// the global state, so updateLicense and saveBackupLicense read the new values.
			if (stateBean.isSucceed()) {
				bean.setRegTime(System.currentTimeMillis());
				LicenseUtils.storeLicense(bean);
				SystemStateUtils.checkSystemState();
				updateLicense();
				// A successful activation or renewal no longer forces an exit when the dialog
				// closes.
				forceActiveMode = false;
			}
			return stateBean;
		}

		/**
		 * Validates a name replacement with the auth code and force flag. No serial number is set,
		 * which is why fixLicenseBean treats the serial as optional.
		 */
		private StateBean checkReplace(String username, String company,
				String activationNum, String authCode, boolean force) {

			LicenseUtils.loadLicense();
			LicenseBean bean = new LicenseBean();
			bean.setUsername(username);
			bean.setCompany(company);
			bean.setActivationNum(activationNum);
			bean.setPlus(ApplicationContext.isPlus);
			bean.setWindows(ApplicationContext.isWindows);
			ReplaceBean replaceBean = new ReplaceBean();
			replaceBean.setLicenseBean(bean);
			replaceBean.setForce(force);
			replaceBean.setResetNum(authCode);
			fixReplaceBean(replaceBean);
			StateBean stateBean = LicenseUtils.checkReplace(replaceBean);
			if (stateBean.isSucceed()) {
				LicenseUtils.storeLicense(bean);
				SystemStateUtils.checkSystemState();
				updateLicense();
				// After a successful replace that was not forced, forceActiveMode turns on if the
				// system is still not activated. Closing the dialog then calls System.exit(-1),
				// including the dispose that follows this success in actionPerformed.
				forceActiveMode = !force
						&& !ApplicationContext.getSystemStateBean()
								.isActivated();

			}
			return stateBean;
		}

		/**
		 * Trims all fields, but upper-cases only the serial and activation numbers; username and
		 * company keep their case. For example, " ab-12 " becomes AB-12. Username, company and
		 * activation number must be non-null here.
		 */
		private void fixLicenseBean(LicenseBean bean) {
			bean.setUsername(bean.getUsername().trim());
			bean.setCompany(bean.getCompany().trim());
			if (bean.getSerialNum() != null)
				bean.setSerialNum(bean.getSerialNum().trim().toUpperCase());
			bean.setActivationNum(bean.getActivationNum().trim().toUpperCase());

		}

		/**
		 * Applies the same normalization to the nested license bean and to the reset number, which
		 * comes from the auth-code field.
		 */
		private void fixReplaceBean(ReplaceBean replaceBean) {
			fixLicenseBean(replaceBean.getLicenseBean());
			replaceBean.setResetNum(replaceBean.getResetNum().trim()
					.toUpperCase());
		}
	}

	/**
	 * Closes without validating anything; with forceActiveMode set, this ends the process through
	 * dispose.
	 */
	private class CancelAction extends AbstractAction {
		private static final long serialVersionUID = 6040034181342184848L;

		public CancelAction() {
			putValue(NAME, ApplicationContext.getMessage(
					"com.bc.framework.ui.RegistrationDialog.cancelBtn"));
			putValue(SHORT_DESCRIPTION, "Some short description");
		}

		public void actionPerformed(ActionEvent e) {
			dispose();
		}
	}

	/**
	 * Every close path comes through here, including the window close button under
	 * DISPOSE_ON_CLOSE. The window is released first, then the process exits with status -1 when
	 * forceActiveMode is still set.
	 */
	@Override
	public void dispose() {
		super.dispose();
		if (forceActiveMode)
			System.exit(-1);
	}
}
