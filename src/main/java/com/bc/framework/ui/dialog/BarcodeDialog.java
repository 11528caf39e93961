package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.framework.ui.MainWindow;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The modal dialog of a barcode setting (BarcodePluginFeature): its one panel, or its panels as
 * tabs. The panels are filled from their beans before the dialog shows (initData) and write back
 * on OK and Apply (updateData); the barcode is then laid out and drawn again.
 */
public class BarcodeDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private BarcodePluginFeature feature;

	/** What showDialog returns: true only after OK. */
	private boolean showDialog = false;

	public BarcodeDialog(Frame owner, BarcodePluginFeature feature) {
		// Modal, so showDialog blocks in setVisible until the dialog is closed.
		super(owner, feature.getTitle(), true);
		this.feature = feature;
		initialize();
	}

	private void initialize() {
		BarcodePluginPanel[] panels = feature.getPanelFeatures();
		String[] titles = feature.getPanelFeaturesTitle();
		getContentPane().setLayout(new BorderLayout());
		// A single panel goes in without tabs. With several, a missing or short title array leaves
		// the extra tabs untitled.
		if (panels.length == 1) {
			getContentPane().add(panels[0], BorderLayout.CENTER);
		} else {
			JTabbedPane tabs = new JTabbedPane();
			for (int i = 0; i < panels.length; i++) {
				String title = (titles != null && i < titles.length) ? titles[i] : "";
				tabs.addTab(title, panels[i]);
			}
			getContentPane().add(tabs, BorderLayout.CENTER);
		}

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton jbtOK = new JButton(ApplicationContext.getMessage("dialog.button.ok"));
		jbtOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The panels are written back before the flag is set and the dialog closes.
				updateData();
				showDialog = true;
				dispose();
			}
		});
		buttons.add(jbtOK);
		// Apply writes back and redraws but keeps the dialog open. showDialog still returns false
		// unless OK follows.
		if (feature.isSupportApply()) {
			JButton jbtApply = new JButton(ApplicationContext.getMessage("dialog.button.apply"));
			jbtApply.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateData();
				}
			});
			buttons.add(jbtApply);
		}
		JButton jbtCancel = new JButton(ApplicationContext.getMessage("dialog.button.cancel"));
		jbtCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel drops unsaved edits, but whatever Apply already wrote stays in the beans.
				dispose();
			}
		});
		buttons.add(jbtCancel);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(jbtOK);

		// A size given by the feature wins over the packed size.
		if (feature.getHopeSize() != null) {
			setSize(feature.getHopeSize());
		} else {
			pack();
		}
	}

	/**
	 * Writes every panel back into its bean and lets the canvas lay out and draw the barcode
	 * again.
	 */
	private void updateData() {
		BarcodePluginPanel[] panels = feature.getPanelFeatures();
		for (int i = 0; i < panels.length; i++) {
			panels[i].updateData();
		}
		MainWindow mainWindow = ApplicationContext.getMainWindow();
		// Redrawn only when a main window and a loaded barcode plugin exist.
		if (mainWindow != null && mainWindow.getBarcodePlugin() != null) {
			mainWindow.firePluginStateReady();
		}
	}

	/**
	 * Shows the dialog and waits until it is closed.
	 * 
	 * @return true when the user pressed OK
	 */
	public boolean showDialog() {
		// The panels are reloaded from their beans on every show, so edits left from a cancelled
		// show are discarded.
		BarcodePluginPanel[] panels = feature.getPanelFeatures();
		for (int i = 0; i < panels.length; i++) {
			panels[i].initData();
		}
		// Reset before showing. setVisible blocks while the modal dialog is open, so the value
		// read afterwards tells whether OK was pressed.
		showDialog = false;
		setVisible(true);
		return showDialog;
	}
}
