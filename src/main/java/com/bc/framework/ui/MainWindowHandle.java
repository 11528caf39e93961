/*
 * Receives the main window's tree selection, window and component events and turns them into
 * plugin lifecycle calls. A selection change deactivates the old plugin and removes its toolbar,
 * clears the window's selection, then reuses or creates the plugin for the chosen node, announces
 * it, activates it and installs its toolbar. Closing saves the plugin's barcode to a temp EPS file
 * and stores the selected path and input texts in the RestorationBean, which
 * MainWindow.doOpenEpsFile reads on the next start. Resize and show events refit the canvas scale.
 */
package com.bc.framework.ui;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.beans.RestorationBean;
import com.bc.framework.config.BarcodeTreeNode;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.DefaultFrameworkActionFactory;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * This class handle the Mainwindow event, which makes more easy to maintain and
 * development the MainWidow codes.
 */
public class MainWindowHandle extends WindowAdapter implements TreeSelectionListener, ComponentListener {

	/**
	 * Every call goes through the window's public methods.
	 */
	private MainWindow mainWindow;

	public MainWindowHandle(MainWindow mainWindow) {
		this.mainWindow = mainWindow;
	}

	/** 
	 * close the main window 
	 */
	@Override
	public void windowClosing(WindowEvent e) {

		// Stays false if saving throws, including when no plugin is selected; restore then uses
		// the saved texts instead of the temp file.
		boolean barcodeComplete = false;

		try {
			mainWindow.getBarcodePlugin().saveBarcodeToTempEPSFile();
			barcodeComplete = true;
		} catch (Exception e1) {

		}

		TreePath path = mainWindow.getSelectionPath();
		// Empty when nothing is selected; otherwise the TreePath.toString form that
		// getNodeForOpenEPS matches against.
		String treePath = path != null ? path.toString() : "";

		// Fields the plugin lacks are saved as empty strings.
		String inputData1 = "";
		String inputData2 = "";
		String inputData3 = "";
		if (mainWindow.getBarcodePlugin() != null) {
			IBarcodePlugin plugin = mainWindow.getBarcodePlugin();
			if (plugin.getJftfMainData() != null) {
				inputData1 = plugin.getJftfMainData().getText();
			}

			if (plugin.getJftfSecondData() != null) {
				inputData2 = plugin.getJftfSecondData().getText();
			}

			if (plugin.getJftfThirdData() != null) {
				inputData3 = plugin.getJftfThirdData().getText();
			}
		}

		RestorationBean bean = ApplicationContext.getRestorationBean();
		bean.setFirstValue(inputData1);
		bean.setSecondValue(inputData2);
		bean.setThirdValue(inputData3);
		bean.setGoodValue(barcodeComplete);
		bean.setSymbolPath(treePath);

		// Saved before destroy and dispose; dispose also stops the UDP checker, then the JVM
		// exits.
		bean.saveBean();

		mainWindow.destroy();
		mainWindow.dispose();
		System.exit(0);
	}

	private void clearPluginToolbar() {
		if (mainWindow.getBarcodePlugin() == null) {
			return;
		}

		IBarcodePlugin plugin = mainWindow.getBarcodePlugin();
		// A deactivate failure is logged and shown, but removing the toolbar still goes ahead.
		try {
			plugin.deactivate();
		} catch (Exception e) {
			String pluginName = (mainWindow.getBarcodeTreeNode() == null ? "" : mainWindow.getBarcodeTreeNode()
					.getBarcodeName());
			String msg = ApplicationContext.getMessage("barcode.plugins.inside.exception", pluginName, "deactivate",
					e.getMessage());
			ApplicationContext.getBarcodeLogger().error(msg, e);
			CommonUtil.error(mainWindow, msg);
		}
		if (plugin.getPluginToolbar() == null) {
			return;
		}

		mainWindow.removePluginToolbar(plugin.getPluginToolbar());

	}

	/**
	 * when the selection of tree changed, clear old tool bar and change the new
	 * field view port
	 */
	public void valueChanged(TreeSelectionEvent e) {

		// Without a factory the config was not loaded, so selections are ignored.
		if (mainWindow.isNullBarcodeFactory()) {
			return;
		}

		clearPluginToolbar();

		mainWindow.setStatusMessage("");
		mainWindow.setBarcodeTreeNode(null);
		// Listeners get null, so the canvas drops the old plugin before a new one is chosen.
		mainWindow.fireSelectionPluginListener(null);
		/* no selection on the tree */
		if (mainWindow.isSelectionEmpty()) {
			clearPluginToolbar();
			mainWindow.setBarcodeTreeNode(null);
			mainWindow.fireSelectionPluginListener(null);
			return;
		}

		// The cast requires every selected node to be a DefaultMutableTreeNode holding a
		// BarcodeTreeNode.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) mainWindow.getSelectionPath().getLastPathComponent();

		BarcodeTreeNode barcodeTreeNode = (BarcodeTreeNode) node.getUserObject();

		// Nodes with no object or no barcode name leave nothing selected.
		if (barcodeTreeNode == null) {
			return;
		}
		if (CommonUtil.isEmpty(barcodeTreeNode.getBarcodeName())) {
			return;
		}

		mainWindow.setBarcodeTreeNode(barcodeTreeNode);

		// A plugin already held by the node is reused; otherwise the factory creates one by name.
		IBarcodePlugin barcodePlugin = barcodeTreeNode.getBarcodePlugin();
		try {
			if (barcodePlugin == null) {
				barcodePlugin = mainWindow.creatBarcodePlugin(barcodeTreeNode.getBarcodeName());
			}
			mainWindow.fireSelectionPluginListener(barcodePlugin);

		}

		catch (RuntimeException ex) {
			String msg = ApplicationContext.getMessage("barcode.plugins.load.error", barcodeTreeNode.getBarcodeName(),
					ex.getMessage());
			CommonUtil.error(mainWindow, msg);
			ApplicationContext.getBarcodeLogger().error(msg, ex);
			mainWindow.fireSelectionPluginListener(null);
			return;
		}

		// No plugin for that name: a message is shown and setup stops.
		if (barcodePlugin == null) {
			CommonUtil.message(ApplicationContext.getMessage("barcode.messagebox.notAccomplished.title"));
			return;
		}

		try {
			// For these titles and names, setup stops with a message unless
			// ApplicationContext.isPlus is set; the plugin stays announced but is not activated.
			if (((barcodeTreeNode.getTitle().equals("SISAC")) || (barcodeTreeNode.getTitle().equals("Zero Suppressed Input(System-1)"))
					|| (barcodeTreeNode.getTitle().equals("Auto Zero Suppression(System-1)"))
					|| (barcodeTreeNode.getBarcodeName().equals("Paperback UPCA")) || (barcodeTreeNode.getBarcodeName()
					.equals("Paperback EAN13")))
					&& !ApplicationContext.isPlus) {
				CommonUtil.message(ApplicationContext.getMessage("SISAC.NEEDED.MWSSAGE"));
				return;
			}
			// Activated with the node's argument; the variation path is the same TreePath string
			// used for matching on restore. A failure is reported, but toolbar setup is still
			// tried.
			barcodePlugin.activate(barcodeTreeNode.getArgument());
			barcodePlugin.setVariationPath(mainWindow.getSelectionPath().toString());
		} catch (Exception exp) {
			String pluginName = (barcodeTreeNode == null ? "" : barcodeTreeNode.getBarcodeName());
			String msg = ApplicationContext.getMessage("barcode.plugins.inside.exception", pluginName, "activate",
					exp.getMessage());
			CommonUtil.error(mainWindow, msg);
			ApplicationContext.getBarcodeLogger().error(msg, exp);
		}
		try {

			// Without a toolbar, no focus or zoom changes are made.
			if (barcodePlugin.getPluginToolbar() == null) {
				return;
			}

			// focus the main input field once the toolbar is in place
			SwingUtilities.invokeLater(new SetFocus(barcodePlugin));
			mainWindow.addPluginToolbar(barcodePlugin.getPluginToolbar());
			// Turns fit-to-window on and lets the action factory refresh its zoom state.
			ApplicationContext.setFitToWindow(true);
			DefaultFrameworkActionFactory.getInstance().updateVeiwMag();
		} catch (Exception exp) {
			String pluginName = (barcodeTreeNode == null ? "" : barcodeTreeNode.getBarcodeName());
			String msg = ApplicationContext.getMessage("barcode.plugins.inside.exception", pluginName,
					"getPluginToolbar", exp.getMessage());
			ApplicationContext.getBarcodeLogger().error(msg, exp);
			CommonUtil.error(mainWindow, msg);
			return;
		}

	}

	/**
	 * Moves the selection start to the end of the main field's text and focuses it; the plugin's
	 * main field must not be null.
	 */
	class SetFocus implements Runnable {
		private IBarcodePlugin plugin = null;

		protected SetFocus(IBarcodePlugin plugin) {
			this.plugin = plugin;
		}

		public void run() {
			JFormattedTextField jftf = plugin.getJftfMainData();
			jftf.setSelectionStart(jftf.getText().length());
			jftf.requestFocusInWindow();
		}
	}

	@Override
	public void componentResized(ComponentEvent e) {
		// Resizing and showing refit the canvas; moving and hiding do nothing.
		mainWindow.fittoWindowScale();
	}

	@Override
	public void componentMoved(ComponentEvent e) {

	}

	@Override
	public void componentShown(ComponentEvent e) {
		mainWindow.fittoWindowScale();
	}

	@Override
	public void componentHidden(ComponentEvent e) {

	}
}
