/*
 * Builds, once per application, the main window's menu bar and toolbar from a fixed set of Swing
 * actions held as fields. The private constructor fills the File, Edit, Barcode, Tools and Help
 * menus in that order, then the toolbar. Six actions (save, save-as, text, color, dimension and
 * search) each back both a menu item and a toolbar button, so one enabled state shows in both
 * places. Which items appear depends on ApplicationContext flags read during construction: demo
 * state, renewal, the Plus edition and Windows. Callers take the bars from getInstance and call
 * updateVeiwMag to match the two view-magnification radio items to the current view mode.
 */
package com.bc.framework.ui.actions;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.lic.beans.SystemStateBean;
import com.bc.framework.printer.ui.PageSettingDialog;
import com.bc.framework.resources.ImageIcons;
import com.bc.framework.resources.ResourceQuietzone;
import com.bc.framework.ui.actions.barcode.BarcodeArtAction;
import com.bc.framework.ui.actions.barcode.BarcodeColorAction;
import com.bc.framework.ui.actions.barcode.BarcodeDimensionAction;
import com.bc.framework.ui.actions.barcode.BarcodeQuietZonesAction;
import com.bc.framework.ui.actions.barcode.BarcodeSpecificationAction;
import com.bc.framework.ui.actions.barcode.BarcodeTextAction;
import com.bc.framework.ui.actions.edit.CopyAction;
import com.bc.framework.ui.actions.edit.CutAction;
import com.bc.framework.ui.actions.edit.DeleteAction;
import com.bc.framework.ui.actions.edit.PasteAction;
import com.bc.framework.ui.actions.edit.SelectAllAction;
import com.bc.framework.ui.actions.file.ExportAsFontPatternAction;
import com.bc.framework.ui.actions.file.ExportAsSettingAction;
import com.bc.framework.ui.actions.file.HighGradePrintAction;
import com.bc.framework.ui.actions.file.HighGradePrintSettingAction;
import com.bc.framework.ui.actions.file.OpenEpsFileAction;
import com.bc.framework.ui.actions.file.OpenSettingFileAction;
import com.bc.framework.ui.actions.file.OpenTextFileAction;
import com.bc.framework.ui.actions.file.QuitAction;
import com.bc.framework.ui.actions.file.SamplePrintAction;
import com.bc.framework.ui.actions.file.SaveBitmapAction;
import com.bc.framework.ui.actions.file.SaveEpsFileAction;
import com.bc.framework.ui.actions.file.SaveEpsFileAsAction;
import com.bc.framework.ui.actions.file.SaveSerializeEpsFileAction;
import com.bc.framework.ui.actions.file.SaveSpecialEpsFileAction;
import com.bc.framework.ui.actions.file.enums.BitmapType;
import com.bc.framework.ui.actions.help.AboutAction;
import com.bc.framework.ui.actions.help.ActivationAction;
import com.bc.framework.ui.actions.help.HelpTopicsAction;
import com.bc.framework.ui.actions.help.LicenseAction;
import com.bc.framework.ui.actions.help.ManualAction;
import com.bc.framework.ui.actions.help.OrderformAction;
import com.bc.framework.ui.actions.help.PreferencesAction;
import com.bc.framework.ui.actions.help.WebsiteAction;
import com.bc.framework.ui.actions.tool.SearchTreeNodeAction;
import com.bc.framework.ui.actions.tool.ViewMagFitAction;
import com.bc.framework.ui.actions.tool.ViewMagOriginalityAction;
import com.bc.framework.ui.actions.tool.ViewMagZoomInAction;
import com.bc.framework.ui.actions.tool.ViewMagZoomOutAction;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

public class DefaultFrameworkActionFactory implements FrameworkActionFactory
{
	// 制御してキーがプログラムを立ち上げたオペレーティングシステムによって異なる
	// Windows　Ctrl(0x2)
	// Mac Command(0x4)
	private final int CTRL_DOWN_MASK = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

	/**
	 * Each action is created once, with its localized title, when the singleton is built. The same
	 * instance is reused wherever it is added, so a menu item and a toolbar button built from it
	 * share one enabled state.
	 */
	private final Action imageInBarcodeAction 		= new BarcodeArtAction(ApplicationContext.getMessage("imageInBarcode.action.title"));
	private Action specificationsAction16 			= new BarcodeSpecificationAction(ApplicationContext.getMessage("specifications.action.title"));
	private Action propertiesAction					= new PreferencesAction(ApplicationContext.getMessage("update.action.Title"));

	private Action colorAction16 					= new BarcodeColorAction(ApplicationContext.getMessage("color.action.title"));
	private Action complexPrintAction				= new HighGradePrintAction(ApplicationContext.getMessage("com.bc.framework.printer.common.title"));
	private Action documentSettingAction			= new HighGradePrintSettingAction(ApplicationContext.getMessage("com.bc.framework.printer.common.page.title"));
	
	private Action exportFontPattern				= new ExportAsFontPatternAction(ApplicationContext.getMessage("file.menu.export.font.pattern.title"));
	
	private Action fitWinAction 					= new ViewMagFitAction(ApplicationContext.getMessage("fit.window.action.title"));
	private Action fontAction16 					= new BarcodeTextAction(ApplicationContext.getMessage("font.action.title"));
	/**
	 * Unlike the others, this title comes from ResourceQuietzone rather than ApplicationContext.
	 */
	private Action optionalAction16 				= new BarcodeQuietZonesAction(ResourceQuietzone.getMessage("MSG0004"));	

	private Action cutAction 						= new CutAction(ApplicationContext.getMessage("cut.action.title"));
	private Action copyAction 						= new CopyAction(ApplicationContext.getMessage("copy.action.title"));
	private Action pasteAction 						= new PasteAction(ApplicationContext.getMessage("paste.action.title"));
	private Action deleteAction 					= new DeleteAction(ApplicationContext.getMessage("delete.action.title"));
	private Action selectAllAction 					= new SelectAllAction(ApplicationContext.getMessage("selectAll.action.title"));
	private Action licenseAction 					= new LicenseAction(ApplicationContext.getMessage("license.pdf.action.Title"));

	private Action manualAction 					= new ManualAction(ApplicationContext.getMessage("manual.pdf.action.Title"));
	/**
	 * These two stay null until initMenuTool assigns them; updateVeiwMag dereferences them, so it
	 * relies on construction having finished.
	 */
	private  JRadioButtonMenuItem menuItemfitWin 		= null;
	private  JRadioButtonMenuItem menuItemoriginallity 	= null;
	private Action openFromEPS 						= new OpenEpsFileAction(ApplicationContext.getMessage("file.menu.open.eps.file"));
	private Action openFromSettings 
													= new OpenSettingFileAction(ApplicationContext.getMessage("file.menu.open.txt.file"));
	private Action openFromText 					= new OpenTextFileAction(ApplicationContext.getMessage("file.menu.open.text.file"));	
	private Action orderformAction 					= new OrderformAction(ApplicationContext.getMessage("Orderform.pdf.action.Title"));	
	private Action originallityAction				= new ViewMagOriginalityAction(ApplicationContext.getMessage("originality.action.title"));	
	/**
	 * Created lazily by getPageSettingDialog and then shared by both renewal print actions.
	 */
	private PageSettingDialog pageSettingDialog = null;
	private Action quitAction 						= new QuitAction(ApplicationContext.getMessage("quit.action.title"));
	private Action registrationAction 				= new ActivationAction(ApplicationContext.getMessage("registration.action.title"));
	private Action samplePrintAction16 				= new SamplePrintAction(ApplicationContext.getMessage("print.action.title"));	
	private Action saveAction16 					= new SaveEpsFileAction(ApplicationContext.getMessage("save.action.title"));
	private Action saveAsAction16 					= new SaveEpsFileAsAction(ApplicationContext.getMessage("save.eps.action.title"));
	private Action saveAsSettingsAction				= new ExportAsSettingAction(ApplicationContext.getMessage("Save.Settings.action.title"));
	private Action saveNormalAction16 				= new SaveSpecialEpsFileAction(ApplicationContext.getMessage("savenormal.action.title"));
	private Action searchAction16 					= new SearchTreeNodeAction(ApplicationContext.getMessage("SearchTreeNode.action.title"));
	private Action serializeAction					= new SaveSerializeEpsFileAction(ApplicationContext.getMessage("serialize.action.title"));	
	private Action smybolAction16 					= new BarcodeDimensionAction(ApplicationContext.getMessage("option.action.title"));		
	private Action websiteLinkAction 				= new WebsiteAction(ApplicationContext.getMessage("website.link.action.Title"));
	
	private Action zoomInAction 					= new ViewMagZoomInAction(ApplicationContext.getMessage("zoomin.action.title"));	
	private Action zoomOutAction 					= new ViewMagZoomOutAction(ApplicationContext.getMessage("zoomout.action.title"));	
	/**
	 * Holds the original-size and fit-window radio items, so selecting one deselects the other.
	 */
	private final ButtonGroup buttonGroupViewMag 	= new ButtonGroup();

	/**
	 * The single instance is built during class initialization. ApplicationContext must therefore
	 * already supply messages, the system state bean and the platform flags before getInstance is
	 * first reached. The instance fields declared below are still set before the constructor body
	 * runs, because Java runs instance initializers first.
	 */
	private static final DefaultFrameworkActionFactory instance = new DefaultFrameworkActionFactory();
	private final JToolBar toolbar 					= new JToolBar();
	private final JMenuBar menubar 					= new JMenuBar();

	public static DefaultFrameworkActionFactory getInstance()
	{
		return instance;
	}

	private DefaultFrameworkActionFactory()
	{
		initCompoments();
	}

	private void initCompoments()
	{
		// Each initMenu method adds its menu to the bar before filling it, so menus appear in call
		// order.
		initMenuFile(new JMenu(ApplicationContext.getMessage("file.menu.title")));
		initMenuEdit(new JMenu(ApplicationContext.getMessage("edit.menu.title")));
		initMenuBarcode(new JMenu(ApplicationContext.getMessage("barcode.menu.title")));
		initMenuTool(new JMenu(ApplicationContext.getMessage("tools.menu.title")));
		initMenuHelp(new JMenu(ApplicationContext.getMessage("help.menu.title")));
		// The toolbar comes last and reuses actions already placed in menus rather than creating
		// new ones.
		initToolBar();
	}

	private void initToolBar()
	{
		toolbar.setRollover(true);
		// Toolbar buttons take icons from the ImageIcons toolbar set, separate from the menu icons
		// used for the same actions.
		addButtonToToolBar(toolbar, saveAction16, ImageIcons.TOOLBAR_SAVE);
		addButtonToToolBar(toolbar, saveAsAction16, ImageIcons.TOOLBAR_SAVE_AS);
		toolbar.addSeparator();
		addButtonToToolBar(toolbar, fontAction16, ImageIcons.TOOLBAR_TEXT);
		addButtonToToolBar(toolbar, colorAction16, ImageIcons.TOOLBAR_COLOR);
		addButtonToToolBar(toolbar, smybolAction16, ImageIcons.TOOLBAR_Dimension);
		toolbar.addSeparator();
		addButtonToToolBar(toolbar, searchAction16, ImageIcons.TOOLBAR_SERACH);
		toolbar.addSeparator();
	}

	/**
	 * Both getters return the same bars every time; they are filled once in the constructor, so
	 * anything added to them later is seen by every caller.
	 */
	public JMenuBar getMenuBar()
	{
		return this.menubar;
	}

	public JToolBar getToolBar()
	{
		return this.toolbar;
	}

	private void initMenuFile(JMenu menuFile)
	{
		menubar.add(menuFile);
		// Open EPS is the only open item given an icon and a shortcut.
		addItemToMenu(menuFile, openFromEPS, null, ImageIcons.MENU_File_OPEN, KeyStroke.getKeyStroke(KeyEvent.VK_O, CTRL_DOWN_MASK));
		addItemToMenu(menuFile, openFromText, null, null,null);
		addItemToMenu(menuFile, openFromSettings, null, null,null);
		menuFile.addSeparator();
		addItemToMenu(menuFile, saveAction16, null, ImageIcons.MENU_File_SAVE, KeyStroke.getKeyStroke(KeyEvent.VK_S,CTRL_DOWN_MASK));
		addItemToMenu(menuFile, saveAsAction16, null, ImageIcons.MENU_File_SAVE_AS, null);
		JMenu exportmenu = new JMenu(ApplicationContext.getMessage("save.bitmap.action.title"));
		// Adds one SaveBitmapAction per BitmapType constant, in declaration order, built from that
		// constant's title and extension; these actions are not kept as fields.
		for (BitmapType type : BitmapType.values())
			exportmenu.add(new SaveBitmapAction(type.getTitle(), type.getExt()));
		menuFile.add(exportmenu);
		addItemToMenu(menuFile, serializeAction, null, null, null);
		addItemToMenu(menuFile, saveAsSettingsAction, null, null, null);
		SystemStateBean stateBean = ApplicationContext.getSystemStateBean();
		// The special save item appears only in demo state, after its own separator.
		if (stateBean.isDemo()) {
		    menuFile.addSeparator();
		    addItemToMenu(menuFile, saveNormalAction16, null, null, null);
		}
		menuFile.addSeparator();
		addItemToMenu(menuFile, samplePrintAction16, null, ImageIcons.MENU_File_PRINT, KeyStroke.getKeyStroke(KeyEvent.VK_P,CTRL_DOWN_MASK));
		// Both print actions receive the result of getPageSettingDialog. The first call creates
		// and centers the dialog and the second returns the cached one, so they share it. When the
		// property bean's isUseComplexPrint is false, both receive null instead. The casts are
		// needed because the fields are declared as Action.
		if(com.bc.framework.ApplicationContext.isRenewal)
		{
			menuFile.addSeparator();		
			((HighGradePrintSettingAction)documentSettingAction).setPageSettingDialog(getPageSettingDialog());
			addItemToMenu(menuFile, documentSettingAction, null, ImageIcons.MENU_File_PRINT_SETTING, null);
			((HighGradePrintAction)complexPrintAction).setPageSettingDialog(getPageSettingDialog());
			addItemToMenu(menuFile, complexPrintAction, null, null, null);
		}

		// The Quit item is added only on Windows.
		if (com.bc.framework.ApplicationContext.isWindows){
			menuFile.addSeparator();
			addItemToMenu(menuFile, quitAction, null, null,null);
		}
	}

	private void initMenuEdit(JMenu menu)
	{
		menubar.add(menu);
		addItemToMenu(menu, cutAction, null, ImageIcons.MENU_EDIT_CUT, KeyStroke.getKeyStroke(KeyEvent.VK_X,CTRL_DOWN_MASK));
		addItemToMenu(menu, copyAction, null, ImageIcons.MENU_EDIT_COPY, KeyStroke.getKeyStroke(KeyEvent.VK_C,CTRL_DOWN_MASK));
		addItemToMenu(menu, pasteAction, null, ImageIcons.MENU_EDIT_PASTE, KeyStroke.getKeyStroke(KeyEvent.VK_V,CTRL_DOWN_MASK));
		menu.addSeparator();
		// Delete uses modifier 0, so the plain Delete key triggers it.
		addItemToMenu(menu, deleteAction,null, ImageIcons.MENU_EDIT_DELETE , KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		addItemToMenu(menu, selectAllAction,null, null, KeyStroke.getKeyStroke(KeyEvent.VK_A,CTRL_DOWN_MASK));
	}

	private void initMenuBarcode(JMenu menu)
	{
		menubar.add(menu);
		addItemToMenu(menu, fontAction16, null, ImageIcons.MENU_BARCODE_TEXT,null);
		addItemToMenu(menu, colorAction16, null, ImageIcons.MENU_BARCODE_COLOR,null);
		addItemToMenu(menu, smybolAction16, null, ImageIcons.MENU_BARCODE_DIMENSION,null);
		addItemToMenu(menu, optionalAction16,null, ImageIcons.MENU_BARCODE_QUITEZONE,null);
		menu.addSeparator();
		addItemToMenu(menu, specificationsAction16,null, ImageIcons.MENU_BARCODE_INFORMATION, null);
		menu.addSeparator();
		// Only the Plus edition gets the font-pattern export, followed by a separator.
		if (com.bc.framework.ApplicationContext.isPlus) {
			addItemToMenu(menu, exportFontPattern, null, null,null);
			menu.addSeparator();
		}
		addItemToMenu(menu, imageInBarcodeAction,null, ImageIcons.MENU_BARCODE_ART, KeyStroke.getKeyStroke(KeyEvent.VK_I,CTRL_DOWN_MASK));
	}

	private void initMenuTool(JMenu menu)
	{
		menubar.add(menu);
		addItemToMenu(menu, searchAction16,null, ImageIcons.MENU_TOOL_SEARCH, KeyStroke.getKeyStroke(KeyEvent.VK_F,CTRL_DOWN_MASK));
		menu.addSeparator();
		// The two radio items are kept in fields so updateVeiwMag can set them later; the zoom
		// items below are plain items outside the group.
		menuItemoriginallity = addItemToMenuAsRadioButton(menu, originallityAction, buttonGroupViewMag, ImageIcons.MENU_TOOL_ORIGN, KeyStroke.getKeyStroke(KeyEvent.VK_1,CTRL_DOWN_MASK));
		menuItemfitWin = addItemToMenuAsRadioButton(menu, fitWinAction, buttonGroupViewMag, ImageIcons.MENU_TOOL_FIT_WINDOW, KeyStroke.getKeyStroke(KeyEvent.VK_0,CTRL_DOWN_MASK));
		// Zoom in is bound to the '=' key with the menu shortcut modifier.
		addItemToMenu(menu, zoomInAction,null, ImageIcons.MENU_TOOL_ZOOM_IN, KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, CTRL_DOWN_MASK));
		addItemToMenu(menu, zoomOutAction,null, ImageIcons.MENU_TOOL_ZOOM_OUT, KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, CTRL_DOWN_MASK));
	}

	private void initMenuHelp(JMenu menuHelp)
	{
		menubar.add(menuHelp);
		addItemToMenu(menuHelp, licenseAction,null, null,null);
		addItemToMenu(menuHelp, orderformAction,null, null,null);
		addItemToMenu(menuHelp, registrationAction,null, null,null);
		menuHelp.addSeparator();
		addItemToMenu(menuHelp, websiteLinkAction,null, null,null);
		// Help Topics is created inline and not stored, unlike the other help actions.
		addItemToMenu(menuHelp, new HelpTopicsAction(ApplicationContext.getMessage("help.topics.title")),null, null,null);
		addItemToMenu(menuHelp, manualAction,null, null,null);
		// Preferences and About are added only on Windows; the About title depends on whether this
		// is the Plus edition.
		if (com.bc.framework.ApplicationContext.isWindows){
			menuHelp.addSeparator();
			addItemToMenu(menuHelp, propertiesAction, null,ImageIcons.MENU_HELP_PREFERENCES, null);
			if (com.bc.framework.ApplicationContext.isPlus)
				addItemToMenu(menuHelp, new AboutAction(ApplicationContext.getMessage("help.menu.about.title.plus")), null, null, null);
			else
				addItemToMenu(menuHelp, new AboutAction(ApplicationContext.getMessage("help.menu.about.title")), null, null, null);
		}
	}

	/**
	 * The three add helpers only delegate to CommonUtil; every addItemToMenu call in this class
	 * passes a null button group.
	 */
	private JButton addButtonToToolBar(JToolBar toolBar, Action action, Icon icon)
	{
		return CommonUtil.addButtonToToolBar(toolBar, action, icon);
	}

	private JRadioButtonMenuItem addItemToMenuAsRadioButton(JMenu menu, Action action, ButtonGroup buttonGroup, Icon icon, KeyStroke accelerator)
	{
		return CommonUtil.addItemToMenuAsRadioButton(menu, action, buttonGroup, icon, accelerator);
	}

	private JMenuItem addItemToMenu(JMenu menu, Action action, ButtonGroup buttonGroup, Icon icon, KeyStroke accelerator)
	{
		return CommonUtil.addItemToMenu(menu, action, buttonGroup, icon, accelerator);
	}

	/**
	 * Clearing the group first lets both items end up unselected, which a ButtonGroup otherwise
	 * does not allow once one is selected. Each item is then set from ApplicationContext. With
	 * isOriginality true and isFitToWindow false, the original-size item ends checked. If both
	 * were true, the fit-window item would win, because it is set last and the group deselects the
	 * other.
	 */
	public void updateVeiwMag()
	{
		this.buttonGroupViewMag.clearSelection();
		this.menuItemoriginallity.setSelected(ApplicationContext.isOriginality());
		this.menuItemfitWin.setSelected(ApplicationContext.isFitToWindow());
	}
	
	/**
	 * Returns a dialog only when ApplicationContext.isRenewal is set and the property bean enables
	 * complex printing; otherwise returns null. The dialog is created and centered on screen once,
	 * on the first qualifying call, and the same instance is returned afterwards.
	 */
	private PageSettingDialog getPageSettingDialog()
	{
		if(ApplicationContext.isRenewal && ApplicationContext.getPropertyBean().isUseComplexPrint())
		{
			if(this.pageSettingDialog==null){
				this.pageSettingDialog= new PageSettingDialog();
				CommonUtil.toCenterScreen(this.pageSettingDialog);
			}
			return this.pageSettingDialog;
		}
		return null;
	}
}
