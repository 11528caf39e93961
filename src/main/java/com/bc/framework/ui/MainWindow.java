/*
 * Builds the application's main frame: a menu bar, a toolbar, a split pane with the barcode tree
 * on the left and a scrollable canvas on the right, and a status bar. The constructor registers
 * the frame with ApplicationContext, lays out the widgets, then reads ./barcode.xml to fill a
 * plugin factory and the tree model. Tree selections go to MainWindowHandle, which asks this
 * window to create a plugin and passes it to fireSelectionPluginListener; that method stores it as
 * the current plugin and notifies listeners, the canvas among them. The EPS restore paths select a
 * tree node by its path string so that the same selection chain runs, then push saved values into
 * the resulting plugin.
 */
package com.bc.framework.ui;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.UDPChecker;
import com.bc.framework.beans.RestorationBean;
import com.bc.framework.config.BarCodeListType;
import com.bc.framework.config.BarCodeType;
import com.bc.framework.config.BarcodeTreeNode;
import com.bc.framework.config.ConfigDocument;
import com.bc.framework.config.TreeModolBuilder;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.BarcodePluginStateEvent;
import com.bc.framework.plugins.DefaultBarcodePluginFactory;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.plugins.IBarcodePluginFactory;
import com.bc.framework.ui.actions.DefaultFrameworkActionFactory;
import com.bc.framework.ui.event.SplashEvent;
import com.bc.framework.ui.event.SplashListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.xmlbeans.XmlException;

/**
 * バーコードジェネレーターアプリケーションのメインウィンドウ<br>
 * ウィンドウの左側にツリーがあり、ツリーに含まれている選択可能なものから
 * バーコードを選択すると、選択したバーコードに含まれている処理を導入します。<br>
 * 各処理について<br>
 * 必要なWidgetを初期化して、ツールバーに追加して、バーコードを生成する処理を
 * canvasのImageに描きます。
 */
public class MainWindow extends JFrame { 

	private static final long serialVersionUID = 8629180337827622789L;

	/** Pluginを生成して管理するFactoryです。 */
	private IBarcodePluginFactory barcodeFactory;

	/** 現在Attachされているプラグイン */
	private IBarcodePlugin barcodePlugin;

	/** 選択したバーコード */
	public BarcodeTreeNode barcodeTreeNode;

	/** Canvas ImageをDrawingする。 */
	private BarcodeCanvas canvas;

	/** UDPChecker for UDP Communication. */
	private UDPChecker checker = null;

	/**
	 * Parsed barcode.xml; null when the file cannot be opened or parsed.
	 */
	private ConfigDocument configDocument;

	/** ダブルクリックのの時のファイルパス。 EPS直接で実行した場合のみ使う。 */
	private File douleClickFilePath;

	/** メニューバー */
	private JMenuBar jmnbMainMenu;

	/** StatusBar */
	private JPanel jplStatusBar;

	/** メインウィンドウ左右に分けているSplitのPane */
	private JSplitPane jsppMain;

	/** 左側のツリーのPane */
	private JScrollPane jspTreePane;

	/**
	 * Read-only text area of the status bar; only setStatusMessage changes its text.
	 */
	private JTextField jtfMessage;

	/** バーコードのツリー */
	private JTree jtree;// barcode symbology tree

	/**
	 * Notified by fireSelectionPluginListener; the constructor adds the canvas, and duplicates are
	 * rejected.
	 */
	private List<SelectionPluginListener> listeners;// barcode Listener

	/** MainwindowがReadyなのかどうかチェック */
	private boolean mainReady = false;

	/** CanvasのPanel */
	private JScrollPane sclCanvas;

	/** ツールバー */
	private JToolBar toolbar;

	/** 各イベントをハンドリングするHandleです。 */
	private MainWindowHandle windowHandle;

	/**
	 * Notified once by showWindow, just before the frame becomes visible.
	 */
	private final List<SplashListener> splashListeners = new ArrayList<SplashListener>();

	/**
	 * Null and already registered listeners are ignored, so each listener gets at most one call
	 * per fire.
	 */
	public void addSplashListener(SplashListener l) {
		if (l != null && !splashListeners.contains(l)) {
			splashListeners.add(l);
		}
	}

	public void removeSplashListener(SplashListener l) {
		splashListeners.remove(l);
	}

	/**
	 * One event with this frame as source is shared by all listeners, called in registration
	 * order.
	 */
	private void fireSplashStateChange() {
		SplashEvent event = new SplashEvent(this);
		for (SplashListener splashListener : splashListeners) {
			splashListener.stateChange(event);
		}
	}

	/** 
	 * init the MainWindow
	 */
	public MainWindow() {
		// Done before any widget is built, so the context already refers to this frame while the
		// UI is created.
		ApplicationContext.setMainWindow(this);

		this.setSize(900, 600);
		// Closing only disposes the frame here; MainWindowHandle.windowClosing saves state and
		// then ends the JVM itself.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		listeners = new ArrayList<SelectionPluginListener>();
		barcodeTreeNode = null;
		barcodePlugin = null;

		// On any config failure readConfigFile returns early, leaving the tree's default model and
		// a null factory, so the handle ignores all tree selections.
		initUIComponent();
		readConfigFile("./barcode.xml");

		// Listeners are attached only after readConfigFile has set the tree model.
		getJtree().addTreeSelectionListener(getWindowHandle());
		addSelectionPluginListener(getCanvas());
		addWindowListener(getWindowHandle());

		// The window icon is set only on Windows.
		if (ApplicationContext.isWindows) {
			String imagePath = "/com/bc/framework/resources/Barcode_32.png";
			URL imageUrl = MainWindow.class.getResource(imagePath);
			setIconImage(Toolkit.getDefaultToolkit().createImage(imageUrl));
		}
		addComponentListener(getWindowHandle());
	}

	public void addPluginToolbar(JToolBar pluginToolBar) {
		getToolbar().add(pluginToolBar);
		// updateUI refreshes the main toolbar so the nested plugin toolbar appears.
		getToolbar().updateUI();
	}

	/**
	 * Duplicates are ignored, but unlike addSplashListener a null argument is not rejected.
	 */
	public void addSelectionPluginListener(SelectionPluginListener l) {
		if (!listeners.contains(l)) {
			listeners.add(l);
		}
	}

	/**
	 * Returns null when no factory exists (config not loaded or destroy already called) or the
	 * name is empty; otherwise whatever the factory returns for that name.
	 */
	public IBarcodePlugin creatBarcodePlugin(String pluginName) {
		if (barcodeFactory != null && !CommonUtil.isEmpty(pluginName)) {
			return barcodeFactory.getPlugin(pluginName);
		}
		return null;
	}

	/**
	 * Deactivates the current plugin and destroys the factory; afterwards isNullBarcodeFactory
	 * returns true, so later tree selections are ignored.
	 */
	public void destroy() {
		if (barcodePlugin != null) {
			barcodePlugin.deactivate();
		}
		if (barcodeFactory != null) {
			barcodeFactory.destroy();
			barcodeFactory = null;
		}
	}

	@Override
	public void dispose() {
		// The UDP checker, if one was set, is shut down before the frame itself is disposed.
		if (checker != null) {
			checker.shutdownSelf();
		}
		super.dispose();
	}

	public void firePluginStateReady() {
		// Sent straight to the canvas with state value 1, not through the selection listener list.
		BarcodePluginStateEvent event = new BarcodePluginStateEvent(
				getBarcodePlugin(), 1);
		getCanvas().pluginStateChange(event);
	}

	/**
	 * Notify all the listeners, the selection plugin has changed.
	 * 
	 * @param plugin
	 */
	protected void fireSelectionPluginListener(IBarcodePlugin plugin) {
		// The field is set before any listener runs, so a listener calling getBarcodePlugin
		// already sees the new plugin; null clears the selection.
		barcodePlugin = plugin;
		Iterator<SelectionPluginListener> iter = listeners.iterator();
		while (iter.hasNext()) {
			(iter.next()).pluginSelection(plugin);
		}
	}

	public IBarcodePlugin getBarcodePlugin() {
		return barcodePlugin;
	}

	public JTree getBarcodeTree() {
		return jtree;
	}

	public BarcodeTreeNode getBarcodeTreeNode() {
		return barcodeTreeNode;
	}

	/**
	 * Created once and shared by the scroll pane, the listener list and every canvas delegate
	 * below.
	 */
	private BarcodeCanvas getCanvas() {
		if (canvas == null) {
			canvas = new BarcodeCanvas();
		}
		return canvas;
	}

	public Dimension getCanvasExtentSize() {
		// Size of the visible viewport area, not of the whole canvas.
		return getSclCanvas().getViewport().getExtentSize();
	}

	public Graphics getCanvasGraphics() {
		return getCanvas().getGraphics();
	}

	public double getCanvasScale() {
		return getCanvas().getScale();
	}

	public File getDouleClickFilePath() {
		return douleClickFilePath;
	}

	private JMenuBar getJmnbMainMenu() {
		if (jmnbMainMenu == null) {
			// Menu bar and toolbar both come from the DefaultFrameworkActionFactory singleton.
			jmnbMainMenu = DefaultFrameworkActionFactory.getInstance()
					.getMenuBar();
		}
		return jmnbMainMenu;
	}

	private JPanel getJplStatusBar() {
		if (jplStatusBar == null) {
			jplStatusBar = new JPanel();
			jplStatusBar.setLayout(new BorderLayout());
			// Height is fixed at 20 pixels while the default preferred width is kept.
			jplStatusBar.setPreferredSize(new Dimension(jplStatusBar
					.getPreferredSize().width, 20));
			this.getContentPane().add(jplStatusBar, BorderLayout.SOUTH);

			// A blue tip label on the left and the message field filling the rest.
			JLabel jlblTip = new JLabel(ApplicationContext
					.getMessage("barcode.mainwindow.statusbar.tip.text")
					+ " ");
			jlblTip.setForeground(new Color(0, 0, 255));
			jplStatusBar.add(jlblTip, BorderLayout.WEST);
			jplStatusBar.add(getJtfMessage(), BorderLayout.CENTER);
		}
		return jplStatusBar;
	}

	private JSplitPane getJsppMain() {
		if (jsppMain == null) {
			jsppMain = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
					getJspTreePane(), getSclCanvas());
			// The tree pane starts 240 pixels wide.
			jsppMain.setDividerLocation(240);
		}
		return jsppMain;
	}

	private JScrollPane getJspTreePane() {
		if (jspTreePane == null) {
			jspTreePane = new JScrollPane(getJtree());
		}
		return jspTreePane;
	}

	private JTextField getJtfMessage() {
		if (jtfMessage == null) {
			jtfMessage = new JTextField();
			jtfMessage.setEditable(false);
			jtfMessage.setBorder(null);
			jtfMessage.setOpaque(false);
			// Borderless, transparent and blue so it blends into the status bar next to the tip
			// label.
			jtfMessage.setForeground(new Color(0, 0, 255));
		}
		return jtfMessage;
	}

	private JTree getJtree() {
		if (jtree == null) {
			jtree = new JTree();
			// The root is hidden, so its children appear as the top level.
			jtree.setRootVisible(false);
			jtree.setCellRenderer(new BarcodeTreeRenderer());
		}
		return jtree;
	}

	/**
	 * Walks every node depth-first and compares the TreePath.toString form of each leaf, such as
	 * "[root, group, leaf]", with variationPath, the same form windowClosing saves and
	 * valueChanged stores on the plugin. Selecting the match fires valueChanged synchronously, so
	 * getBarcodePlugin returns the new plugin right after this call. When nothing matches, the
	 * selection is left unchanged.
	 */
	private void getNodeForOpenEPS(JTree tree, String variationPath) {
		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) model.getRoot();

		if (node.getChildCount() >= 0) {
			Enumeration<?> enums = node.depthFirstEnumeration();
			while (enums.hasMoreElements()) {
				TreeNode treeNode = (TreeNode) enums.nextElement();
				TreePath visiblePath = new TreePath(model
						.getPathToRoot(treeNode));
				// Only leaves can match, and the first match ends the search.
				if (treeNode.isLeaf()
						&& (visiblePath.toString()).equals(variationPath)) {
					tree.makeVisible(visiblePath);
					// Clearing first makes setSelectionPath fire a fresh selection event even when
					// that path is already selected, so the plugin is set up again.
					tree.clearSelection();
					tree.setSelectionPath(visiblePath);
					tree.scrollPathToVisible(visiblePath);
					break;
				}
			}
		}
	}

	private JScrollPane getSclCanvas() {
		if (sclCanvas == null) {
			sclCanvas = new JScrollPane(getCanvas());
		}
		return sclCanvas;
	}

	/**
	 * Null when nothing is selected.
	 */
	public TreePath getSelectionPath() {
		return getJtree().getSelectionPath();
	}

	public JToolBar getToolbar() {
		if (toolbar == null) {
			toolbar = DefaultFrameworkActionFactory.getInstance().getToolBar();
			toolbar.setFloatable(false);
		}
		return toolbar;
	}

	/**
	 * One handle serves as tree selection, window and component listener for this frame.
	 */
	private MainWindowHandle getWindowHandle() {
		if (windowHandle == null) {
			windowHandle = new MainWindowHandle(this);
		}
		return windowHandle;
	}

	/** init the main window. */
	private void initUIComponent() {
		// Toolbar at the top, split pane in the center, status bar at the bottom.
		this.setJMenuBar(getJmnbMainMenu());
		this.getContentPane().setLayout(new BorderLayout());
		getContentPane().add(getToolbar(), BorderLayout.NORTH);
		getContentPane().add(getJsppMain(), BorderLayout.CENTER);
		
		getContentPane().add(getJplStatusBar(), BorderLayout.SOUTH);
	}

	public boolean isMainReady() {
		return mainReady;
	}

	/**
	 * True while no config is loaded or after destroy.
	 */
	public boolean isNullBarcodeFactory() {
		if (barcodeFactory == null) {
			return true;
		}
		return false;
	}

	public boolean isSelectionEmpty() {
		return this.getJtree().isSelectionEmpty();
	}

	/**
	 * Resets both fields, opens the file as UTF-8 and parses it with the XMLBeans ConfigDocument
	 * factory; a relative path resolves against the working directory. Each failure shows an error
	 * dialog, logs it and returns with the factory still null.
	 */
	private void readConfigFile(String configFile) {

		configDocument = null;
		barcodeFactory = null;

		FileInputStream inStream = null;
		InputStreamReader reader = null;

		try {
			inStream = new FileInputStream(configFile);
			reader = new InputStreamReader(inStream, "utf-8");
		} catch (IOException e) {
			String msg = ApplicationContext.getMessage(
					"barcode.config.file.parse.error.msg", configFile);
			CommonUtil.error(this, msg);
			ApplicationContext.getBarcodeLogger().error(msg, e);
			return;
		}

		try {
			configDocument = ConfigDocument.Factory.parse(reader);
		} catch (XmlException e) {
			String msg = ApplicationContext.getMessage(
					"barcode.config.file.parse.error.msg", configFile);
			CommonUtil.error(this, msg);
			ApplicationContext.getBarcodeLogger().error(msg, e);
			return;
		} catch (IOException e) {
			String msg = ApplicationContext.getMessage(
					"barcode.config.file.parse.error.msg", configFile);
			CommonUtil.error(this, msg);
			ApplicationContext.getBarcodeLogger().error(msg, e);
			return;
		}

		// A config without a barcode list leaves the factory null, so the window stays inert.
		if (configDocument.getConfig().getBarcodeList() == null) {
			return;
		}

		BarCodeListType barcodes = null;
		barcodes = configDocument.getConfig().getBarcodeList();

		DefaultBarcodePluginFactory defFactory = new DefaultBarcodePluginFactory();
		// Each barcode entry registers its name together with its getClass1 value.
		for (int i = 0; i < barcodes.sizeOfBarcodeArray(); i++) {
			BarCodeType barcode = barcodes.getBarcodeArray(i);
			defFactory.addPlugin(barcode.getName(), barcode.getClass1());
		}
		// The factory is published only after every entry has been added.
		barcodeFactory = defFactory;

		TreeModolBuilder builder = new TreeModolBuilder();
		TreeModel treeModel = builder.getTreeModel(configDocument);
		// The tree is built from the same document, so its nodes carry the barcode names the
		// factory knows.
		getJtree().setModel(treeModel);
	}

	public void removePluginToolbar(JToolBar pluginToolBar) {
		getToolbar().remove(pluginToolBar);
		// Refresh needed after removal, as in addPluginToolbar.
		getToolbar().updateUI();
	}

	/**
	 * Remove a selection plugin listener from the main window.
	 * 
	 * @param l
	 */
	public void removeSelectionPluginListener(SelectionPluginListener l) {
		listeners.remove(l);
	}

	public void repaintCanvas() {
		getCanvas().repaint();
	}

	public void setBarcodeTreeNode(BarcodeTreeNode barcodeTreeNode) {
		this.barcodeTreeNode = barcodeTreeNode;
	}

	public void viewMagUp() {
		// Zoom steps are delegated to the canvas.
		getCanvas().viewMagUp();
	}

	public void vieMagDown() {
		getCanvas().viewMagDown();
	}

	public void updateTitle(String title) {
	}

	public void setChecker(UDPChecker checker) {
		// Shut down in dispose.
		this.checker = checker;
	}

	public void setDouleClickFilePath(File douleClickFilePath) {
		this.douleClickFilePath = douleClickFilePath;
	}

	public void originalityScale() {
		getCanvas().setOriginalityScale();
	}

	public void fittoWindowScale() {
		// Fits only while the context flag is set; the handle sets it when a plugin toolbar is
		// installed, and resize and show events call this.
		if (ApplicationContext.isFitToWindow()) {
			getCanvas().setFitToWindowScale();
		}
	}

	public void setMainReady(boolean mainReady) {
		// Only stored and returned by this frame.
		this.mainReady = mainReady;
	}

	public void setStatusMessage(String msg) {
		getJtfMessage().setText(msg);
	}

	public void openEpsFile() {
		// Deferred to the event queue so it runs after events already pending, not inside the
		// caller.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				doOpenEpsFile();
			}
		});
	}

	private void doOpenEpsFile() {
		// Restore the state saved at the last exit.
		RestorationBean restorationBean = ApplicationContext
				.getRestorationBean();
		// Reads the values saved by windowClosing on the last exit.
		restorationBean.loadBean();
		// If the last exit saved a complete barcode, the temp EPS written then is reopened and the
		// stored texts are not used.
		if (restorationBean.isGoodValue()) {
			// open the temp file. which is good eps file.
			String quitTempFilePath = ApplicationContext.getQuitTempFile();
			doOpenEpsFile(new File(quitTempFilePath));
			return;
		}

		// Otherwise the saved tree path is selected, which creates and activates its plugin.
		this.getNodeForOpenEPS(getBarcodeTree(), restorationBean.getSymbolPath());

		// Null when the saved path matched no leaf or plugin setup failed.
		IBarcodePlugin plugin = getBarcodePlugin();
		if (plugin == null) {
			return;
		}
		if (plugin.getJftfMainData() != null) {
			plugin.getJftfMainData().setText(restorationBean.getFirstValue());
			// On the first run the first value is also copied into the font bean's text.
			if (restorationBean.isFirstTime()) {
				plugin.getBarcodeContext().getFontBean()
						.setText(restorationBean.getFirstValue());
			}
			plugin.getJftfMainData().requestFocusInWindow();
			// The caret goes to the end of the restored text.
			plugin.getJftfMainData().setCaretPosition(
					plugin.getJftfMainData().getText().length());
		}
		if (plugin.getJftfSecondData() != null) {
			plugin.getJftfSecondData().setText(restorationBean.getSecondValue());
		}
		if (plugin.getJftfThirdData() != null) {
			plugin.getJftfThirdData().setText(restorationBean.getThirdValue());
		}
	}

	/**
	 * Missing paths or directories return silently; a header read failure is only logged. Both
	 * headers must be present; the variation path selects the tree node, and only then can the new
	 * plugin load its settings from the headers.
	 */
	private void doOpenEpsFile(File filepath) {
		// the initial sequence is open Tree-->select Plugin-->set barcode
		// info.

		if (filepath == null || !filepath.exists() || !filepath.isFile()) {
			return;
		}
		EPSFileHeadReader headReader = null;
		try {
			headReader = new EPSFileHeadReader(filepath);
		} catch (IOException e) {
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
			return;
		}

		// find the path in tree for the bacode type which saved in eps file.
		String variationPath = headReader.getHeaderString("Variation Path");
		if (variationPath == null) {
			return;
		}
		String creator = headReader.getHeaderString("Creator");
		if (creator == null) {
			return;
		}

		System.out.println("=========1");
		// Selection must precede loadFromEPSHeader, because selection is what creates and
		// activates the plugin.
		getNodeForOpenEPS(getBarcodeTree(), variationPath);
		System.out.println("=========2");
		// Any exception here, including one from having no plugin selected, is logged and not
		// shown to the user.
		try {
			System.out.println(getBarcodePlugin().getVariationPath());
			getBarcodePlugin().loadFromEPSHeader(headReader);
			System.out.println(getBarcodePlugin().getVariationPath());
		} catch (Exception ex) {
			ApplicationContext.getBarcodeLogger().error(ex.getMessage(), ex);
		}
		System.out.println("=========3");
	}

	public void openEpsFile(final File filepath) {
		// Deferred to the event queue like the no-argument variant.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				doOpenEpsFile(filepath);
			}
		});
	}

	public void showWindow()
	{
		// Splash listeners are told before the frame is shown.
		this.fireSplashStateChange();
		this.setVisible(true);
	}
}
