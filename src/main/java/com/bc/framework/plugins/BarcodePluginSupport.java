/*
 * Base class for barcode plugins: it builds the shared toolbar and data-entry fields, the export
 * objects and the settings dialogs, and it computes the layout that drawing subclasses read.
 * `initialization` must run first. It creates the widgets and the export objects. It then calls
 * overridable factory methods that create each settings bean and wrap it in a feature dialog, and
 * finally calls the subclass toolbar hook. The beans are gathered into one `BarcodeContext`, which
 * feeds both the EPS header round trip (`getCustomEPSHeader` and `loadFromEPSHeader`) and the size
 * calculations. `canvasSize` stores the quiet zones, frame, text origins and canvas extents in
 * protected fields for the drawing code to use. The `generalExport` field holds the current export
 * strategy, and the load, save and data-source actions switch it.
 */
package com.bc.framework.plugins;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.Coordinator;
import com.bc.framework.FontBounds;
import com.bc.framework.config.BarcodeTreeNode;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.export.AbstractExport;
import com.bc.framework.plugins.export.BarcodeSettingExport;
import com.bc.framework.plugins.export.BitmapExport;
import com.bc.framework.plugins.export.EpsExport;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.plugins.export.SerialExport;
import com.bc.framework.plugins.export.TempEpsExport;
import com.bc.framework.plugins.export.TextLineExport;
import com.bc.framework.resources.ImageIcons;
import com.bc.framework.resources.ResourceQuietzone;
import com.bc.framework.ui.JTextFieldEx;
import com.bc.framework.ui.color.BarcodeColorBean;
import com.bc.framework.ui.color.BarcodeColorPanel;
import com.bc.framework.ui.font.AdditionalTextBean;
import com.bc.framework.ui.font.AdditionalTextPanel;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.fontpattern.FontPatternBean;
import com.bc.framework.ui.fontpattern.FontPatternPanel;
import com.bc.framework.ui.option.OptionsBean;
import com.bc.framework.ui.quietzone.MultipleBean;
import com.bc.framework.ui.quietzone.QuietzoneBean;
import com.bc.framework.ui.quietzone.QuietzonePanel;
import com.bc.framework.ui.specification.SpecificationBean;
import com.bc.framework.ui.specification.SpecificationPanel;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.apache.xmlgraphics.java2d.Dimension2DDouble;

/**
 * This is a plugin support class that carries many charges ,the function of
 * barcode building, calculation, charical information(font, color...) tool is
 * in the provide(shall supply).
 */
public abstract class BarcodePluginSupport extends AbstractBarcodePlugin {

	/**
	 * Corners is round rectangle
	 */
	protected boolean showCornerInRound;

	/**
	 * Header key under which the DPI is written; `loadFromEPSHeader` returns without loading
	 * anything when a header lacks this key.
	 */
	private static final String HEADER_NAME_BAR_DPI = "Bar DPI";
	/**
	 * Header key for the variation path, written by `getCustomEPSHeader` only when a path has been
	 * set.
	 */
	private static final String HEADER_NAME_VARIATION_PATH = "Variation Path";

	protected final String HEADER_NAME_MAIN_CODE = "Main Code";
	protected final String HEADER_NAME_CHECK_CODE = "Check Code";
	protected final String HEADER_NAME_2D_CODE = "2D Code";
	protected final String HEADER_NAME_ADD_ON_CODE = "Addon Code";
	/**
	 * Set from outside through `setVariationPath`; it is also printed as the unprefixed first line
	 * of the information block when symbology display is on.
	 */
	private String variationPath = null;

	/**
	 * Filled by `createFontFeature`; each non-null element is tagged with its array index there,
	 * and the layout code reads only the first two elements.
	 */
	private AdditionalTextBean bcAdditionalBeans[];
	private BarcodeColorBean bcColorBean;
	private FontBean bcFontBean;
	private SymbolBean bcSymbolBean;
	private QuietzoneBean quietzoneBean;
	private SpecificationBean bcInformationBean;
	private FontPatternBean bcFontPatternBean;
	/**
	 * Shared bundle of the setting beans; `getBarcodeContext` and `getBasicBarcodeContext` create
	 * it lazily and refill it.
	 */
	protected BarcodeContext barcodeContext = null;

	/**
	 * Number of stacked rows; the layout multiplies the single-row bar height by it, so with the
	 * default of 1 the bar height is used as is.
	 */
	protected int for2D_Rows = 1;
	/**
	 * Set by `canvasSize` to the distance from the canvas top edge down to the top of the bars.
	 */
	protected double CanvasTopHeight;
	/**
	 * Quiet zones in inches, recomputed by `resetQuietZone` from the quiet zone multiples and the
	 * unit width on each layout pass.
	 */
	protected double leftQuietZone, topQuietZone;
	protected double canvasWidth, canvasHeight;
	/**
	 * `canvasBottom` is the canvas height above the information block, and `barBottom` and
	 * `barRight` are the extents of the barcode area; `canvasSize` sets all three.
	 */
	protected double canvasBottom, barBottom, barRight;
	/**
	 * Set by `canvasSize` to the distance from the canvas left edge to the left of the bars.
	 */
	protected double canvasLeftWidth;
	/**
	 * Extra width that `canvasSize` adds to the measured horizontal range; subclasses set it
	 * through `setcanvasOtherWidth`.
	 */
	protected double canvasOtherWidth;
	protected double textWidth;
	/**
	 * Frame rectangle in bar-relative coordinates, where the origin is the top-left of the bars;
	 * `canvasSize` recomputes it on each call.
	 */
	protected double frameTop, frameLeft, frameWidth, frameHeight;
	/**
	 * Drawing origins in canvas coordinates; `canvasSize` sets the main and additional points,
	 * while the 2D and special points are only read here.
	 */
	protected Point2D mainTextPoint = null;
	protected Point2D main2DTextPoint = null;
	protected Point2D specialTextPoint = null;
	/**
	 * `canvasSize` reallocates this with one or two slots to match the number of additional text
	 * beans.
	 */
	protected Point2D[] additionalTextPoint = null;

	/**
	 * Five focus flags; `getInputTextFieldFocus` returns this same array, so callers that write to
	 * it change the plugin's state.
	 */
	public boolean[] flagFocus = new boolean[5];

	/**
	 * Localized label for keyboard input; it serves both as a popup item name and as the tooltip
	 * that marks keyboard mode on the data-source button.
	 */
	private static final String INPUT_KEYBOARD = ApplicationContext
			.getMessage("barcode.framework.AbstractBarcodePlugin.jcbbBarcodes.default.text");
	/**
	 * Localized label for file input; the data-source button shows it as its tooltip while
	 * text-file data is active.
	 */
	private static final String INPUT_FILE = ApplicationContext
			.getMessage("barcode.framework.AbstractBarcodePlugin.jcbbBarcodes.fileInput.text");
	/**
	 * `BoundingBox` header value captured by `loadFromEPSHeader`; once it is set,
	 * `getCanvasSizeFromEPS1` parses it in place of `tempCanvas`.
	 */
	private String canvasSizeFromEPS;
	private Dimension2D tempCanvas;
	private BarcodeTreeNode treeNode = null;
	private JToolBar toolbar = null;
	protected JButton jbtHelp;

	/**
	 * Graphics used to measure text bounds; the drawing and layout methods fill it from the caller
	 * or from the main window canvas before measuring.
	 */
	protected Graphics2D g2d = null;

	protected JFormattedTextField jftfMainData;
	protected JFormattedTextField jftfSecondData;
	protected JFormattedTextField jftf2DData;
	protected JFormattedTextField jftfThirdData;
	protected JFormattedTextField jftfAddOnData;
	protected JFormattedTextField jftfCheckCodeData;
	protected JFormattedTextField jftfFixData;

	/**
	 * Created over this plugin in `ALL_OR_MASTER_VALID` mode; `activate` removes all its
	 * registrations.
	 */
	protected Coordinator coordinator;

	protected JTextFieldEx jtfeFirstText;
	protected JTextFieldEx jtfeSecondText;
	protected JTextFieldEx jtfeThirdText;

	private JTextField jtfCheckCode;
	/**
	 * Opens the data-source popup; it is enabled only while file-based input is selected or a text
	 * file has loaded without errors.
	 */
	private JButton buttonDataFrome = null;
	private final JPopupMenu popupMenuDataFrom = new JPopupMenu();
	private JMenuItem menuItemKeyboard, menuItemFile;

	/**
	 * Save code recorded at the last successful save or EPS load; `isSaveAs` compares it with the
	 * current code to decide whether to ask for a file name.
	 */
	private String lastSaveCode;

	/**
	 * Export currently in use. It stays null until `initialization` runs, and the save methods
	 * return early while it is null.
	 */
	private AbstractExport generalExport;
	private AbstractExport forEpsExport;
	private AbstractExport forBitmapExport;
	private AbstractExport forBarcodeSettingExport;
	private AbstractExport forSerialExport;
	private AbstractExport forTextLineExport;
	private AbstractExport forTempEpsExport;

	/**
	 * Each feature is null when its factory's bean factory returned null, and callers must allow
	 * for that.
	 */
	private BarcodePluginFeature colorFeature;
	private BarcodePluginFeature informationFeature;
	private BarcodePluginFeature fontFeature;
	private BarcodePluginFeature symbolFeature;
	private BarcodePluginFeature quietzoneFeature;
	private BarcodePluginFeature fontPatternFeature;
	/**
	 * One map is filled and returned by every `getCustomEPSHeader` call and is never cleared here,
	 * so keys stored by earlier calls stay in it.
	 */
	private HashMap<String, String> header = new HashMap<String, String>();
	/**
	 * Supplied from outside through `setOptionsBean`; it takes part in the EPS header load and
	 * store only when it is non-null.
	 */
	protected OptionsBean optionsBean;

	/**
	 * Reads the tree node from the main window, so the main window must exist before any plugin is
	 * constructed.
	 */
	public BarcodePluginSupport() {
		treeNode = ApplicationContext.getMainWindow().getBarcodeTreeNode();
		coordinator = new Coordinator(this, Coordinator.ALL_OR_MASTER_VALID);
	}

	/**
	 * Returns the current unit width in inches, or 0.0 when the symbol bean or its unit width bean
	 * is missing.
	 */
	protected double getSpaceWidthInch() {
		if (getBcSymbolBean() == null
				|| getBcSymbolBean().getUnitWidthBean() == null) {
			return 0.0;
		}

		return getBcSymbolBean().getUnitWidthBean().getCurValue();
	}

	/**
	 * Returns true when nothing has been saved yet, or when text-line export is active so that
	 * each save asks for a file. Otherwise it returns true only if the save code changed since the
	 * last save or load.
	 */
	public boolean isSaveAs() {
		if (CommonUtil.isEmpty(lastSaveCode)) {
			return true;
		}
		if (generalExport != null && generalExport.equals(forTextLineExport)) {
			return true;
		}
		return !lastSaveCode.equals(getSaveCode());
	}

	@Override
	public void initialization() {
		toolbar = new JToolBar();
		toolbar.setFloatable(false);

		jftfMainData = new JFormattedTextField();
		jftfMainData.setMaximumSize(new Dimension(180, 22));
		jftfMainData.setMinimumSize(new Dimension(100, 22));
		jftfMainData.setPreferredSize(new Dimension(180, 22));

		jftfSecondData = new JFormattedTextField();
		jftfThirdData = new JFormattedTextField();

		jftf2DData = new JFormattedTextField();
		jftf2DData.setPreferredSize(new Dimension(180, 22));
		jftf2DData.setMaximumSize(new Dimension(320, 22));
		jftf2DData.setMinimumSize(new Dimension(180, 22));

		jftfFixData = new JFormattedTextField();
		jftfFixData.setMinimumSize(new Dimension(40, 22));
		jftfFixData.setMaximumSize(new Dimension(40, 22));
		jftfFixData.setPreferredSize(new Dimension(40, 22));

		jftfCheckCodeData = new JFormattedTextField();
		jftfCheckCodeData.setMinimumSize(new Dimension(40, 22));
		jftfCheckCodeData.setMaximumSize(new Dimension(40, 22));
		jftfCheckCodeData.setPreferredSize(new Dimension(40, 22));
		// The check code is shown but not typed, so this field is read-only.
		jftfCheckCodeData.setEditable(false);
		jftfAddOnData = new JFormattedTextField();
		jftfAddOnData.setMinimumSize(new Dimension(80, 22));
		jftfAddOnData.setMaximumSize(new Dimension(80, 22));
		jftfAddOnData.setPreferredSize(new Dimension(80, 22));

		// `DataFromAction` tells the two items apart by comparing the event source with
		// `menuItemKeyboard`; the file item is every other source.
		menuItemFile = new JMenuItem(new DataFromAction(INPUT_FILE));
		popupMenuDataFrom.add(menuItemFile);
		menuItemKeyboard = new JMenuItem(new DataFromAction(INPUT_KEYBOARD));
		popupMenuDataFrom.add(menuItemKeyboard);

		buttonDataFrome = CommonUtil.addButtonToToolBar(toolbar,
				new AbstractAction() {

					private static final long serialVersionUID = -6541641376800994323L;

					@Override
					public void actionPerformed(ActionEvent e) {
						// The popup opens at the button's location shifted down by the button's
						// height.
						Point point = buttonDataFrome.getLocation();
						popupMenuDataFrom.show(buttonDataFrome, point.x, point.y
								+ buttonDataFrome.getHeight());
					}
				}, ImageIcons.TOOLBAR_FROMS);

		// Starts in keyboard mode with the button disabled; a valid text-file load or the file
		// menu item enables it.
		buttonDataFrome.setToolTipText(INPUT_KEYBOARD);
		buttonDataFrome.setEnabled(false);
		toolbar.addSeparator();

		jbtHelp = CommonUtil.createToolBarButton(ImageIcons.TOOLBAR_HELP);
		jbtHelp.setToolTipText(ApplicationContext
				.getMessage("com.bc.framework.ui.MainWindow.toolbar.helpButtonTip"));

		// Each export object is built over this plugin. Serial export is the default, so
		// `isSerialSaving` is true right after initialization.
		forEpsExport = new EpsExport(this);
		forBitmapExport = new BitmapExport(this);
		forBarcodeSettingExport = new BarcodeSettingExport(this);
		forSerialExport = new SerialExport(this);
		forTextLineExport = new TextLineExport(this);
		forTempEpsExport = new TempEpsExport(this);
		generalExport = forSerialExport;

		// Each factory also assigns its bean field, so bean getters such as `getBcColorBean`
		// return null until these calls run.
		colorFeature = createColorFeature();
		fontFeature = createFontFeature();
		fontPatternFeature = createFontPatternFeature();
		symbolFeature = createSymbolFeature();
		quietzoneFeature = createQuietzoneFeature();
		informationFeature = createInformationFeature();

		// Subclass hook that fills the toolbar; it runs after all fields above exist.
		initToolBar();
	}

	protected abstract void initToolBar();

	/**
	 * True when the current export is a `SerialExport`, subclasses included.
	 */
	public boolean isSerialSaving() {
		if (generalExport != null && generalExport instanceof SerialExport) {
			return true;
		}
		return false;
	}

	@Override
	public void destroy() {
	}

	@Override
	public void activate(Map<String, String> args) {
		ApplicationContext.getMainWindow().setStatusMessage("");
		ApplicationContext.lastSaveFilePath = "";
		getJftfMainData().setText("");
		getJftf2DData().setText("");
		getJftfCheckCodeData().setText("");
		getJftfAddOnData().setText("");
		getJftfFixData().setText("");
		getJftfSecondData().setText("");
		getJftfThirdData().setText("");
		coordinator.removeAll();
	}

	@Override
	public void deactivate() {
		buttonDataFrome.setToolTipText(INPUT_KEYBOARD);
		buttonDataFrome.setEnabled(false);
		generalExport = forSerialExport;
	}

	@Override
	public JToolBar getPluginToolbar() {
		return toolbar;
	}

	public JFormattedTextField getJftfMainData() {
		return jftfMainData;
	}

	public JFormattedTextField getJftfAddOnData() {
		return jftfAddOnData;
	}

	public JFormattedTextField getJftfCheckCodeData() {
		return jftfCheckCodeData;
	}

	public JFormattedTextField getJftfSecondData() {
		return jftfSecondData;

	}

	public JFormattedTextField getJftfThirdData() {
		return jftfThirdData;
	}

	/**
	 * Loaded once with the default locale on first use and cached, so a later locale change has no
	 * effect; an unknown key makes `getString` throw `MissingResourceException`.
	 */
	protected static ResourceBundle resourceBundle = null;

	public static String getResourceMessage(String key) {
		if (resourceBundle == null) {
			resourceBundle = ResourceBundle.getBundle("barcodebuilder",
					Locale.getDefault());
		}

		return resourceBundle.getString(key);
	}

	public boolean[] getInputTextFieldFocus() {
		return flagFocus;
	}

	@Override
	public void loadBarcodeFromText(List<String> barcodeLines) {
		// The list is handed to the text-line export before it is checked, so the export holds it
		// even when the load fails.
		forTextLineExport.setBarcodeList(barcodeLines);
		Iterator<String> iter = barcodeLines.iterator();
		int trueCode = 0;
		int length = 0;
		FromTextLineError fromTextLineError = null;
		String errMsg = "";
		int errCount = 0;
		while (iter.hasNext()) {
			length++;
			fromTextLineError = fromTextLine(length, iter.next());
			if (!fromTextLineError.isError()) {
				trueCode++;
				continue;
			}

			// Only the first ten failures are described. With 12 bad lines, the summary reports a
			// total of 12, lists ten, and ends with "...".
			if (errCount < 10) {
				errMsg += (errMsg.equals("") ? "" : "\n");
				int objLength = 3;
				// Type 3 errors get a four-slot argument array, whose last slot is never filled
				// here; other types use three slots.
				switch (fromTextLineError.getType()) {
				case 3:
					objLength = 4;
					break;

				default:
					break;
				}

				Object[] objects = new Object[objLength];
				objects[0] = fromTextLineError.getLine();
				objects[1] = fromTextLineError.getData();
				objects[2] = fromTextLineError.getTypeMsg();
				errMsg += ApplicationContext.getMessage(
						"file.menu.fromText.check.error", objects);
			}

			errCount++;
		}

		// An empty list gives length 0 and goes to the error branch, which reports a total of 0
		// errors.
		if (length > 0 && length == trueCode) {
			buttonDataFrome.setEnabled(true);
			buttonDataFrome.setToolTipText(INPUT_FILE);
			// Only the last line is generated, so the preview shows the final barcode of the file.
			generation(barcodeLines.get(length - 1));
			generalExport = forTextLineExport;
		} else {
			errMsg = ApplicationContext.getMessage(
					"file.menu.fromText.check.error.total",
					String.valueOf(errCount)) + "\n" + errMsg;
			errMsg += errCount > 10 ? "\n..." : "";
			buttonDataFrome.setEnabled(false);
			buttonDataFrome.setToolTipText(INPUT_KEYBOARD);
			generalExport = forEpsExport;
			String msg = ApplicationContext
					.getMessage("barcode.framework.open.text.file.invalid");
			CommonUtil.error(ApplicationContext.getMainWindow(), msg + "\n"
					+ errMsg);
		}
	}

	/**
	 * Restores settings from an EPS header in a fixed order: DPI first, then each bean, then the
	 * additional text beans, then the subclass's `fromEPSHeader`. A bean's load runs only while
	 * every earlier load returned true, so the first failure skips the rest.
	 */
	public void loadFromEPSHeader(EPSFileHeadReader header) {
		if (getBcSymbolBean() == null) {
			return;
		}
		// A header without the DPI key is not treated as one of these files: no bean is touched
		// and no error is shown.
		if (!header.contrains(HEADER_NAME_BAR_DPI)) {
			return;
		}

		getBcSymbolBean().setDpi(header.getHeaderInt(HEADER_NAME_BAR_DPI));

		boolean flag = true;

		if (flag && bcSymbolBean != null) {
			flag = bcSymbolBean.loadFromEPSHeader(header.getHeader());
		}

		if (flag && bcColorBean != null) {
			flag = bcColorBean.loadFromEPSHeader(header.getHeader());
		}

		if (flag && bcFontBean != null) {
			flag = bcFontBean.loadFromEPSHeader(header.getHeader());
		}

		if (flag && bcInformationBean != null) {
			flag = bcInformationBean.loadFromEPSHeader(header.getHeader());
		}

		if (flag && bcFontPatternBean != null) {
			flag = bcFontPatternBean.loadFromEPSHeader(header.getHeader());
		}

		if (flag && quietzoneBean != null) {
			flag = quietzoneBean.loadFromEPSHeader(header.getHeader());
		}

		if (flag && optionsBean != null) {
			flag = optionsBean.loadFromEPSHeader(header.getHeader());
		}

		if (flag && (bcAdditionalBeans != null)) {
			for (int i = 0; i < bcAdditionalBeans.length; i++) {
				if (flag && (bcAdditionalBeans[i] != null)) {
					flag = bcAdditionalBeans[i].loadFromEPSHeader(header
							.getHeader());
				}

				if (!flag) {
					break;
				}
			}
		}

		// Short-circuit evaluation skips the subclass reader when any bean failed.
		flag = flag && fromEPSHeader(header);
		// Recorded even when loading failed, so an unchanged barcode right after opening counts as
		// already saved.
		lastSaveCode = getSaveCode();
		canvasSizeFromEPS = header.getHeaderString("BoundingBox");

		if (!flag) {
			String msg = ApplicationContext.getMessage(
					"barcode.framework.open.eps.file.invalid", header.getFile());
			CommonUtil.error(ApplicationContext.getMainWindow(), msg);
		}

		// EPS export is selected whether or not the load succeeded.
		generalExport = forEpsExport;
	}

	@Override
	public Map<String, String> getCustomEPSHeader() {
		if (getVariationPath() != null) {
			header.put(HEADER_NAME_VARIATION_PATH, variationPath);
		}

		if (getBcSymbolBean() != null) {
			header.put(HEADER_NAME_BAR_DPI,
					Integer.toString(getBcSymbolBean().getDpi()));
			getBcSymbolBean().storeToEPSHeader(header);
		}

		if (getBcColorBean() != null) {
			getBcColorBean().storeToEPSHeader(header);
		}

		if (getBcFontBean() != null) {
			getBcFontBean().storeToEPSHeader(header);
		}

		if (getBcInformationBean() != null) {
			getBcInformationBean().storeToEPSHeader(header);
		}

		if (getBcFontPatternBean() != null) {
			getBcFontPatternBean().storeToEPSHeader(header);
		}

		if (getBcAdditionalBeans() != null) {
			for (int i = 0; i < getBcAdditionalBeans().length; i++) {
				getBcAdditionalBeans()[i].storeToEPSHeader(header);
			}
		}

		if (getQuietzoneBean() != null) {
			getQuietzoneBean().storeToEPSHeader(header);
		}

		if (getOptionsBean() != null) {
			getOptionsBean().storeToEPSHeader(header);
		}

		setupCustomEPSHeader(header);

		return header;
	}

	@Override
	public void saveSerializeBarcodeToEPSFile() {
		if (generalExport == null) {
			return;
		}
		generalExport = forSerialExport;
		generalExport.setExportBean(getExportBean());
		generalExport.export();
	}

	@Override
	public void saveBarcodeToEPSFile() {
		saveBarcodeToEPSFile(isSaveAs());
	}

	@Override
	public void saveBarcodeToEPSFile(boolean saveAs) {
		if (generalExport == null) {
			return;
		}

		// Text-line export is kept so that a loaded text file is saved as a batch; every other
		// current export is replaced by EPS export.
		if (!generalExport.equals(forTextLineExport)) {
			generalExport = forEpsExport;
		}

		// The save code is recorded only when the export reports success, so a cancelled or failed
		// save still leaves the next save asking for a file name.
		if (generalExport.export(saveAs)) {
			lastSaveCode = getSaveCode();
		}
	}

	@Override
	public void saveBarcodeToTempEPSFile() {
		if (generalExport == null) {
			return;
		}
		generalExport = forTempEpsExport;
		generalExport.export();
	}

	@Override
	public void saveBarcodeToSettingsFile() {
		if (generalExport == null) {
			return;
		}

		generalExport = forBarcodeSettingExport;
		generalExport.export();
	}

	@Override
	public void saveBarcodeToBitmapFile() {
		saveBarcodeToBitmapFile(isSaveAs());
	}

	public void saveBarcodeToBitmapFile(boolean saveAs) {
		saveBarcodeToBitmapFile(saveAs, null);
	}

	/**
	 * A null file extension leaves the bitmap export with the extension it used last.
	 */
	public void saveBarcodeToBitmapFile(boolean saveAs, String fileExt) {
		// Leaves bitmap export selected. A later `saveBarcodeToEPSFile` therefore no longer sees
		// text-line mode and saves through EPS export.
		if (generalExport == null) {
			return;
		}

		generalExport = forBitmapExport;
		if (fileExt != null) {
			forBitmapExport.setFileExt(fileExt);
		}

		if (generalExport.export(saveAs)) {
			lastSaveCode = getSaveCode();
		}
	}

	protected String getTreeSymbology() {
		// Uses the variation path of the plugin that the main window currently holds, not this
		// plugin's own field.
		String variationPath = ApplicationContext.getMainWindow()
				.getBarcodePlugin().getVariationPath();
		// Takes the third field of the split path and drops its first character; a path with fewer
		// than three fields throws `ArrayIndexOutOfBoundsException`, and a null path throws
		// `NullPointerException`.
		return variationPath.split("\\x2C")[2].substring(1);
	}

	public BarcodePluginFeature getBarcodeInformationFeature() {
		return informationFeature;
	}

	/**
	 * Creates the information bean and a single-panel dialog around it; the bean field stays null
	 * and no feature is built when the bean factory returns null.
	 */
	protected BarcodePluginFeature createInformationFeature() {
		bcInformationBean = createInformationBean();
		if (bcInformationBean == null) {
			return null;
		}
		SpecificationPanel informationPanel = new SpecificationPanel(this);
		informationPanel.setBean(bcInformationBean);
		BarcodePluginFeature feature = new BarcodePluginFeature();

		feature.setTitle(ApplicationContext
				.getMessage("com.bc.framework.plugins.BarcodePluginSupport.information.dialog.title"));
		feature.setPanelFeatures(new BarcodePluginPanel[] { informationPanel });
		feature.setHopeSize(new Dimension(540, 400));
		// Only this feature is marked as supporting apply among those created here.
		feature.setSupportApply(true);
		return feature;

	}

	@Override
	public BarcodePluginFeature getBarcodeColorFeature() {
		return colorFeature;
	}

	/**
	 * color change.
	 * 
	 * 
	 * @return BarcodePluginFeature
	 */
	protected BarcodePluginFeature createColorFeature() {
		bcColorBean = createColorBean();
		if (bcColorBean == null) {
			return null;
		}
		BarcodeColorPanel colorPanel = new BarcodeColorPanel(this);
		colorPanel.setBarcodeColorBean(bcColorBean);

		BarcodePluginFeature feature = new BarcodePluginFeature();
		feature.setTitle(ApplicationContext
				.getMessage("com.bc.framework.plugins.BarcodePluginSupport.color.dialog.title"));
		feature.setPanelFeatures(new BarcodePluginPanel[] { colorPanel });
		feature.setHopeSize(new Dimension(500, 560));
		return feature;
	}

	/**
	 * Quietzone dialog init
	 * 
	 * 
	 * @return
	 */
	protected BarcodePluginFeature createQuietzoneFeature() {
		quietzoneBean = createQuietzoneBean();
		if (quietzoneBean == null) {
			return null;
		}
		QuietzonePanel quietzonePanel = new QuietzonePanel(this);
		quietzonePanel.setBarcodeBean(quietzoneBean);

		BarcodePluginFeature feature = new BarcodePluginFeature();
		feature.setTitle(ResourceQuietzone.getMessage("MSG0001"));
		feature.setPanelFeatures(new BarcodePluginPanel[] { quietzonePanel });
		feature.setHopeSize(new Dimension(320, 240));
		return feature;
	}

	/**
	 * New create a quietzoneBean with default value.
	 * 
	 * 
	 * @return
	 */
	protected QuietzoneBean createQuietzoneBean() {
		QuietzoneBean bean = new QuietzoneBean();
		bean.setQuietzoneHor(new MultipleBean(10, 0, 20));
		bean.setQuietzoneVer(new MultipleBean(1, 0, 20));
		return bean;
	}

	/**
	 * New create the colorbean with default value.
	 * 
	 * 
	 * @return BarcodeColorBean
	 */
	protected BarcodeColorBean createColorBean() {
		BarcodeColorBean bean = new BarcodeColorBean();
		bean.setBarColor(Color.BLACK);
		bean.setSpaceColor(Color.WHITE);
		bean.setTransparent(true);
		return bean;
	}

	public BarcodePluginFeature getBarcodeFontFeature() {
		return fontFeature;
	}

	public BarcodePluginFeature getBarcodeFontPatternFeature() {
		return fontPatternFeature;
	}

	/**
	 * FontPattern change.
	 * 
	 * 
	 * @return BarcodePluginFeature
	 */
	protected BarcodePluginFeature createFontPatternFeature() {
		bcFontPatternBean = createFontPatternBean();
		if ((bcFontPatternBean == null)
				|| (bcFontPatternBean.getFontNames() == null)) {
			return null;
		}
		FontPatternPanel patternPanel = new FontPatternPanel();
		patternPanel.setBean(getBcFontPatternBean());

		BarcodePluginFeature feature = new BarcodePluginFeature();
		feature.setTitle(ApplicationContext
				.getMessage("fontpattern.action.title"));
		feature.setPanelFeatures(new BarcodePluginPanel[] { patternPanel });
		feature.setHopeSize(new Dimension(475, 440));
		return feature;
	}

	/**
	 * font change.(Including textFontBar contains two additional text font).
	 * 
	 * 
	 * @return BarcodePluginFeatures
	 */
	protected BarcodePluginFeature createFontFeature() {
		bcFontBean = createFontBean();
		bcAdditionalBeans = createAdditionalTextBeans();
		if ((bcFontBean == null) && (bcAdditionalBeans == null)) {
			return null;
		}

		// Counts the panels and tags each non-null additional bean with its array index, so the
		// tag does not shift when an earlier slot is null.
		int panelCount = (bcFontBean == null) ? 0 : 1;
		if (bcAdditionalBeans != null) {
			for (int i = 0; i < bcAdditionalBeans.length; i++) {
				if (bcAdditionalBeans[i] != null) {
					bcAdditionalBeans[i].setTag(Integer.toString(i));
					panelCount++;
				}
			}
		}

		if (panelCount == 0) {
			return null;
		}
		BarcodePluginPanel[] panels = new BarcodePluginPanel[panelCount];
		String[] titles = new String[panelCount];

		int indexStart = 0;
		if (bcFontBean != null) {
			FontPanel panel = new FontPanel(this);
			panel.setFontBean(bcFontBean);
			panels[indexStart] = panel;
			titles[indexStart++] = ApplicationContext
					.getMessage("font.dialog.title.default");
		}

		// This loop runs only when the additional bean array is non-null, so a font bean with a
		// null array adds no additional panels. Titles are numbered by panel position, so with a
		// main font panel the additional panels are numbered from 1.
		for (int i = 0; bcAdditionalBeans != null && i < bcAdditionalBeans.length; i++) {
			if (bcAdditionalBeans[i] != null) {
				AdditionalTextPanel additionalPanel = new AdditionalTextPanel(
						this);
				additionalPanel.setAdditionalTextBean(bcAdditionalBeans[i]);
				// `indexStart` is advanced inside the title expression below, after its current
				// value has been appended.
				panels[indexStart] = additionalPanel;
				titles[indexStart] = ApplicationContext
						.getMessage("barcode.framework.BarcodePluginSupport.font.additional.title")
						+ (indexStart++);
			}
		}

		BarcodePluginFeature feature = new BarcodePluginFeature();
		feature.setTitle(ApplicationContext
				.getMessage("barcode.framework.BarcodePluginSupport.font.dialog.title"));
		feature.setPanelFeatures(panels);
		feature.setPanelFeaturesTitle(titles);
		feature.setHopeSize(new Dimension(680, 500));
		return feature;
	}

	/**
	 * New create a FontBean with default value.
	 * 
	 * 
	 * @return FontBean
	 */
	protected FontBean createFontBean() {
		FontBean bean = new FontBean();
		return bean;
	}

	/**
	 * New create two AdditionalTextBean with default value.
	 * 
	 * 
	 * @return AdditionalTextBeans[]
	 */
	protected AdditionalTextBean[] createAdditionalTextBeans() {
		AdditionalTextBean additional1 = new AdditionalTextBean();
		AdditionalTextBean additional2 = new AdditionalTextBean();

		AdditionalTextBean[] additionalTextBeans = { additional1, additional2 };

		return additionalTextBeans;
	}

	public BarcodePluginFeature getBarcodeSymbolFeature() {
		return symbolFeature;
	}

	public BarcodePluginFeature getBarcodeQuietzoneFeature() {
		return quietzoneFeature;
	}

	/**
	 * The symbol bean comes from the abstract `createSymbolBean`, so every subclass decides
	 * whether a symbol dialog exists.
	 */
	protected BarcodePluginFeature createSymbolFeature() {
		bcSymbolBean = createSymbolBean();
		if (bcSymbolBean == null) {
			return null;
		}
		SymbolPanel symbolPanel = new SymbolPanel();
		symbolPanel.setSymbolBean(bcSymbolBean);
		BarcodePluginFeature feature = new BarcodePluginFeature();
		feature.setTitle(ApplicationContext
				.getMessage("symbol.action.title"));
		feature.setPanelFeatures(new BarcodePluginPanel[] { symbolPanel });
		feature.setHopeSize(new Dimension(650, 500));

		return feature;
	}

	protected abstract SymbolBean createSymbolBean();

	protected SpecificationBean createInformationBean() {
		SpecificationBean bean = new SpecificationBean();
		return bean;
	}

	/**
	 * New create a FontPatternBean with default value.
	 * 
	 * 
	 * @return
	 */
	protected FontPatternBean createFontPatternBean() {
		FontPatternBean bean = new FontPatternBean();
		return bean;
	}

	/**
	 * Default answer for every plugin; subclasses can override it.
	 */
	public boolean isExtendChar() {
		return true;
	}

	public void setG2d(Graphics2D g2d) {
		this.g2d = g2d;
	}

	@Override
	public void drawBarcode(Graphics2D g2d) {
		this.g2d = g2d;
		BarcodeContext barcodeContext = getBarcodeContext();
		drawBarcode(g2d, barcodeContext);
	}

	/**
	 * Draw the corresponding barcode according different plug.
	 * 
	 * 
	 * @param g2d
	 * @param barcodeContext
	 */
	public abstract void drawBarcode(Graphics2D g2d,
			BarcodeContext barcodeContext);

	/**
	 * Verification information.
	 * 
	 * 
	 * @param lineNumber
	 * @param line
	 * @return
	 */
	public abstract FromTextLineError fromTextLine(int lineNumber, String line);

	/**
	 * According to the input data, calculate the corresponding area of the
	 * application.
	 * 
	 * 
	 * @param code
	 * @return
	 */
	public abstract boolean generation(String code);

	/**
	 * Returns false for a null or empty array, or when `at` is not -1 and exceeds the length. A
	 * single code is generated directly, and several codes return true without generating
	 * anything. For example, two codes with `at` 3 give false, while `at` 2 or -1 gives true.
	 */
	public boolean generation(String[] codes, int at) {
		if (codes == null || codes.length == 0) {
			return false;
		}
		if (at != -1 && codes.length < at) {
			return false;
		}

		if (codes.length == 1) {
			return generation(codes[0]);
		}
		return true;
	}

	/**
	 * Plug specific reads its corresponding format.
	 * 
	 * 
	 * @param header
	 */
	public abstract boolean fromEPSHeader(EPSFileHeadReader header);

	/**
	 * GetSerialNumber.
	 * 
	 * 
	 * @param str
	 * @return
	 */
	public abstract String getSerialNumber(String str);

	public abstract ExportBean getExportBean();

	/**
	 * Each barcode supplied their own stencils.
	 * 
	 * 
	 * @param header
	 */
	protected abstract void setupCustomEPSHeader(Map<String, String> header);

	/**
	 * Switches between keyboard and file data entry. Either way it clears the main, second and
	 * third data fields and puts the chosen item's name in the button tooltip.
	 */
	private class DataFromAction extends AbstractAction {

		private static final long serialVersionUID = 5759170617071016692L;

		public DataFromAction(String title) {
			putValue(Action.NAME, title);
		}

		@Override
		public void actionPerformed(ActionEvent arg0) {
			// Keyboard mode makes the fields editable, disables the source button and selects EPS
			// export; file mode makes the fields read-only, keeps the button enabled and selects
			// serial export.
			boolean inputType = false;

			if (menuItemKeyboard.equals(arg0.getSource()))
				inputType = true;

			buttonDataFrome.setToolTipText(getValue(Action.NAME).toString());

			if (getJftfMainData() != null) {
				getJftfMainData().setText("");
				getJftfMainData().setEditable(inputType);
			}

			if (getJftfSecondData() != null) {
				getJftfSecondData().setText("");
				getJftfSecondData().setEditable(inputType);
			}

			if (getJftfThirdData() != null) {
				getJftfThirdData().setText("");
				getJftfThirdData().setEditable(inputType);
			}

			buttonDataFrome.setEnabled(!inputType);

			if (inputType) {
				generalExport = forEpsExport;
			} else {
				generalExport = forSerialExport;
			}
		}
	}

	public AdditionalTextBean[] getBcAdditionalBeans() {
		return bcAdditionalBeans;
	}

	public BarcodeColorBean getBcColorBean() {
		return bcColorBean;
	}

	public FontBean getBcFontBean() {
		return bcFontBean;
	}

	public void setBcSymbolBean(SymbolBean bcSymbolBean) {
		this.bcSymbolBean = bcSymbolBean;
	}

	public SymbolBean getBcSymbolBean() {
		return bcSymbolBean;
	}

	public void setBarcodeContext(BarcodeContext barcodeContext) {
		this.barcodeContext = barcodeContext;
	}

	/**
	 * Rebuilds the context when it is null or any of its six main beans is missing. A complete
	 * context set through `setBarcodeContext` is returned as it is, so its beans may differ from
	 * this plugin's own bean fields.
	 */
	public BarcodeContext getBarcodeContext() {
		if ((barcodeContext == null || barcodeContext.getAdditionalBeans() == null
				|| barcodeContext.getColorBean() == null
				|| barcodeContext.getFontBean() == null
				|| barcodeContext.getSymbolBean() == null
				|| barcodeContext.getInformationBean() == null || barcodeContext
				.getQuietzoneBean() == null)) {
			barcodeContext = getBasicBarcodeContext();
		}

		return barcodeContext;
	}

	/**
	 * Creates the context if needed, then overwrites all six bean slots with this plugin's own
	 * beans, replacing any that were set from outside.
	 */
	public BarcodeContext getBasicBarcodeContext() {
		if (barcodeContext == null) {
			barcodeContext = new BarcodeContext();
		}

		barcodeContext.setAdditionalBeans(getBcAdditionalBeans());
		barcodeContext.setColorBean(getBcColorBean());
		barcodeContext.setFontBean(getBcFontBean());
		barcodeContext.setSymbolBean(getBcSymbolBean());
		barcodeContext.setInformationBean(getBcInformationBean());
		barcodeContext.setQuietzoneBean(getQuietzoneBean());

		return barcodeContext;
	}

	/**
	 * Fallback size returned by `getCanvasSizeFromEPS1` as long as no EPS `BoundingBox` has been
	 * loaded.
	 */
	public void setCanvasWidthFromEPS1(Dimension2D tempCanvas) {
		this.tempCanvas = tempCanvas;
	}

	public Dimension2D getCanvasSizeFromEPS1() {
		if (canvasSizeFromEPS == null)
			return tempCanvas;

		// Splits the `BoundingBox` string on the given pattern and uses its third and fourth
		// fields as width and height. Fewer fields or a non-numeric field throws an exception.
		double x = Double.parseDouble((canvasSizeFromEPS.split("\\x20"))[2]);
		double y = Double.parseDouble((canvasSizeFromEPS.split("\\x20"))[3]);
		return new Dimension2DDouble(x, y);
	}

	/**
	 * Information section .
	 * 
	 * 
	 * @param context
	 * @param font
	 * @param strSize
	 * @param infoStr
	 * @return Dimension2D
	 */
	private Dimension2D getFontSize(BarcodeContext context, Font font,
			Dimension2D strSize, String infoStr) {
		if ((infoStr == null) || (infoStr.length() == 0)) {
			return strSize;
		}

		double width = strSize.getWidth();
		double height = strSize.getHeight();
		double unitwidth = context.getSymbolBean().getUnitWidthBean()
				.getCurValue();
		// Measures with the `g2d` field, which the layout methods fill before they call
		// `informationSize`.
		FontBounds bounds = CommonUtil.getFontBounds(g2d, font, infoStr);

		// Records each measured line in the information bean, which `informationSize` empties
		// before measuring.
		context.getInformationBean().add(infoStr, bounds);
		width = width < bounds.getWidth() ? bounds.getWidth() : width;
		height += bounds.getHeight() + unitwidth;
		return new Dimension2DDouble(width, height);
	}

	/**
	 * Calculate information section.
	 * 
	 * 
	 * @return Dimension2D
	 */
	public Dimension2D informationSize() {

		double width = 0;
		double height = 0;
		BarcodeContext tmpContext = getBarcodeContext();
		SpecificationBean infoBean = tmpContext.getInformationBean();
		Font font = CommonUtil.creatSpecificationFont(tmpContext);
		infoBean.setFont(font);

		// Number format with two decimal places, used for the ratio line only.
		NumberFormat df2 = CommonUtil.getEnFormat(2, 2);

		Dimension2D strSize = new Dimension2DDouble(0, 0);
		Vector<String> infos = new Vector<String>();
		FontBean fontBean = tmpContext.getFontBean();

		AdditionalTextBean[] additionalTextBeans = tmpContext
				.getAdditionalBeans();
		SymbolBean symbolBean = tmpContext.getSymbolBean();

		String printStr = "";

		// An empty prefix makes `storeStringInfo` print the variation path without a label.
		storeStringInfo(infos, infoBean.isShowSymbology(), "",
				getVariationPath());
		storeStringInfo(infos, infoBean.isShowEncodeData(), "Encoded Data",
				fontBean.getText());
		storeDoubleInfo(infos, infoBean.isShowXDimension(), "X Dimension",
				symbolBean.getUnitWidthBean().getCurValue());
		storeDoubleInfo(infos, infoBean.isShowBWR(), "Bar Width Reduction",
				symbolBean.getReductionBean().getCurValue());
		// Reads the symbol width that the layout methods write just before calling this, so the
		// line shows the width of the current pass.
		storeDoubleInfo(infos, infoBean.isShowBarWidth(), "Bar Width",
				symbolBean.getSymbolWidthInch().getCurValue());
		storeDoubleInfo(infos, infoBean.isShowBarheight(), "Bar Height",
				symbolBean.getBarHeightInch().getCurValue());
		storeStringInfo(infos, infoBean.isShowRadio(), "Wide/Narrow Ratio",
				df2.format(symbolBean.getRatioBean().getCurValue()));

		storePercentInfo(infos, infoBean.isShowHorMag(),
				"Horizontal Magnification",
				symbolBean.getHorMagBean().getCurValue());
		storePercentInfo(infos, infoBean.isShowVerMag(),
				"Vertical Magnification",
				symbolBean.getVerMagBean().getCurValue());

		storeStringInfo(infos, infoBean.isShowDPI(), "Printer DPI",
				String.valueOf(symbolBean.getDpi()));

		// Each additional text line is considered only when the bean array has that index.
		boolean haveAdditional1 = (additionalTextBeans != null)
				&& (additionalTextBeans.length > 0);

		if (haveAdditional1) {
			storeStringInfo(infos, infoBean.isShowAddtional1(),
					"Additional Text 1", additionalTextBeans[0].getText());
		}

		boolean haveAdditional2 = (additionalTextBeans != null)
				&& (additionalTextBeans.length > 1);

		if (haveAdditional2) {
			storeStringInfo(infos, infoBean.isShowAddtional2(),
					"Additional Text 2", additionalTextBeans[1].getText());
		}

		storeStringInfo(infos, infoBean.isShowFilm(), "Film",
				infoBean.getFilmStr());
		storeStringInfo(infos, infoBean.isShowCompany(), "Company",
				infoBean.getCompanyStr());
		storeStringInfo(infos, infoBean.isShowClient(), "Client",
				infoBean.getClientStr());
		storeStringInfo(infos, infoBean.isShowJob(), "Job",
				infoBean.getJobStr());
		storeStringInfo(infos, infoBean.isShowDate(), "Date",
				infoBean.getDateStr());
		storeStringInfo(infos, infoBean.isShowComments(), "Comments",
				infoBean.getCommentsStr());

		// Clearing first leaves only the lines of this call recorded through `getFontSize`.
		tmpContext.getInformationBean().clear();
		for (int iIndex = 0; iIndex < infos.size(); iIndex++) {
			printStr = infos.get(iIndex);
			strSize = getFontSize(tmpContext, font, strSize, printStr);
		}

		infoBean.setInfos(infos);
		width = strSize.getWidth();
		height = strSize.getHeight();

		return new Dimension2DDouble(width, height);
	}

	/**
	 * Sets text output type 0 and then runs the encoder returned by `getEncoder`, if any, so that
	 * encoded text exists before any size is measured.
	 */
	protected void initEncoder(FontBean fontBean, SymbolBean symbolBean) {
		fontBean.setTextOutType(0);
		if (getEncoder() != null) {
			getEncoder().doEncode();
		}
	}
	/**
	 * Left quiet zone = horizontal multiple × unit width, but never below 0.117; top = vertical
	 * multiple × unit width, with no minimum. With unit 0.01, a multiple of 10 gives 0.1, raised
	 * to 0.117, and a multiple of 20 gives 0.2. Without a quiet zone bean, the previous values
	 * stay.
	 */
	protected void resetQuietZone(double unitWidth) {
		if (getQuietzoneBean() != null) {
			int multiple = getQuietzoneBean().getQuietzoneHor().getValue();
			double qzWidth = multiple * unitWidth;
			if(qzWidth < 0.117){
				qzWidth = 0.117;
			}
			setLeftQuietZone(qzWidth); 
			multiple = getQuietzoneBean().getQuietzoneVer().getValue();
			setTopQuietZone(multiple * unitWidth);
		}
	}
	/**
	 * This method is used to store a percentage value to the information bar.
	 * 
	 * @param infos
	 * @param show
	 * @param prefix
	 * @param value
	 */

	protected void storePercentInfo(Vector<String> infos, boolean show,
			String prefix, double value) {
		if (!show) {
			return;
		}

		// `String.format` uses the default locale, so the decimal separator follows it.
		String info = String.format("%s: %.2f%%", prefix, value);

		infos.add(fixString(info, 100));
	}

	/**
	 * This method is used to store the information to information bar. When the
	 * information is displayed differently between the inch and cm.
	 * 
	 * @param infos
	 * @param show
	 * @param prefix
	 * @param value
	 */
	protected void storeDoubleInfo(Vector<String> infos, boolean show,
			String prefix, double value) {
		if (!show)
			return;
		String info = String.format("%s: %.4f inch / %.4f cm", prefix, value,
				CommonUtil.inchToCm(value));
		infos.add(fixString(info, 100));

	}

	/**
	 * Returns the text unchanged when it is null, when `len` is below 3, or when it has at most
	 * 100 characters. A longer text keeps its first `len` - 3 characters plus "...", so with `len`
	 * 100 a 150-character line becomes 97 characters plus the three dots.
	 */
	private String fixString(String info, int len) {
		if (info == null || len < 3)
			return info;
		if (info.length() <= 100)
			return info;
		// truncate and mark the cut with "..."
		return info.substring(0, len - 3).concat("...");
	}

	/**
	 * This method is used to store the information to information bar. When a
	 * character string, there is only inch.
	 * 
	 * @param infos
	 * @param show
	 * @param prefix
	 * @param value
	 */
	protected void storeStringInfo(Vector<String> infos, boolean show,
			String prefix, String value) {
		if ((!show) || (CommonUtil.isEmpty(value))) {
			return;
		}
		String info = value;

		if ((prefix != null) && (prefix.length() > 0)) {
			info = String.format("%s: %s", prefix, value);
		}

		infos.add(fixString(info, 100));
	}

	/**
	 * Calculate the barcode.
	 * 
	 * @param g2d
	 * @param barcodeContext
	 * @return Dimension2D
	 */
	protected Dimension2D calcBarcodeSize(Graphics2D g2d,
			BarcodeContext barcodeContext) {
		return null;
	}

	/**
	 * Calculating information bar.
	 * 
	 * @param g2d
	 * @param barcodeContext
	 * @return Dimension2D
	 */
	protected Dimension2D calcInformationSize(Graphics2D g2d,
			BarcodeContext barcodeContext) {
		return null;
	}

	/**
	 * Whether to show text.
	 * 
	 * @param g2d
	 * @param barcodeContext
	 * @return boolean
	 */
	protected boolean isShowTextOut(Graphics2D g2d,
			BarcodeContext barcodeContext) {
		return true;
	}

	/**
	 * Calculate the main text.
	 * 
	 * @param g2d
	 * @param barcodeContext
	 * @return FontBounds
	 */
	protected FontBounds calcMainText(Graphics2D g2d,
			BarcodeContext barcodeContext) {
		return null;
	}

	/**
	 * Calculate the additional text (additional font.
	 * 
	 * @param g2d
	 * @param barcodeContext
	 * @param tag
	 * @return FontBounds
	 */
	protected FontBounds calcAdditionalText(Graphics2D g2d,
			BarcodeContext barcodeContext, int tag) {
		return null;
	}

	/**
	 * Calculate the second text.
	 * 
	 * @param g2d
	 * @param barcodeContext
	 * @return FontBounds
	 */
	protected FontBounds calcSecondText(Graphics2D g2d,
			BarcodeContext barcodeContext) {
		return null;
	}

	/**
	 * Calculate the special text.
	 * 
	 * @param g2d
	 * @param barcodeContext
	 * @return FontBounds
	 */
	protected FontBounds calcSePecialText(Graphics2D g2d,
			BarcodeContext barcodeContext) {
		return null;
	}

	/**
	 * Computes a canvas size by placing each text relative to a base point that lies inside the
	 * quiet zone and frame. It then takes the bounding box of that point, the bars and the texts,
	 * and adds the frame, the crop marks, the information block and the quiet zones. Of the layout
	 * fields, it writes only `canvasBottom` and the quiet zones; text origins are set by
	 * `canvasSize`.
	 */
	public Dimension2D clacCanvasSize() {

		// Falls back to the main window canvas graphics so that texts can be measured before any
		// drawing has happened.
		if (g2d == null) {
			g2d = (Graphics2D) ApplicationContext.getMainWindow()
					.getCanvasGraphics();
		}

		BarcodeContext tmpBarcodeContext = getBarcodeContext();

		FontBean fontBean = tmpBarcodeContext.getFontBean();
		SymbolBean symbolBean = tmpBarcodeContext.getSymbolBean();
		initEncoder(fontBean, symbolBean);

		double unitWidth = symbolBean.getUnitWidthBean().getCurValue();
		double frameUnitWidth = symbolBean.getFrameWidthInch().getCurValue();

		// A frame counts only when its width is strictly positive.
		boolean haveFrame = Double.compare(frameUnitWidth, 0.0) > 0;

		// quiet zones as multiples of the unit width
		resetQuietZone(unitWidth);
		Point2D.Double pointBase = new Point2D.Double(leftQuietZone,
				topQuietZone);

		// The base point sits inside the quiet zone and then inside the frame edge.
		pointBase.x += frameUnitWidth;
		pointBase.y += frameUnitWidth;

		double ratio = symbolBean.getRatioBean().getCurValue();
		// The symbol bean derives the bar width from the unit width and the ratio. It is written
		// back before `informationSize` runs, so the Bar Width line shows this value.
		double barWidth = symbolBean.unitToSymbolWidthInch(unitWidth, ratio);
		symbolBean.getSymbolWidthInch().setCurValue(barWidth);
		// The row count is set before the bar height is read, and that height is multiplied by the
		// rows again.
		symbolBean.getBarHeightInch().setRows(for2D_Rows);

		double barHeight = symbolBean.getBarHeightInch().getCurValue()
				* for2D_Rows;
		AdditionalTextBean[] additionalTextBeans = tmpBarcodeContext
				.getAdditionalBeans();

		AdditionalTextBean additionalTextBean1 = null;
		AdditionalTextBean additionalTextBean2 = null;
		if (additionalTextBeans != null) {
			// Slot 0 is read whenever the array is non-null, so an empty array throws
			// `ArrayIndexOutOfBoundsException`.
			additionalTextBean1 = additionalTextBeans[0];
			if (additionalTextBeans.length > 1) {
				additionalTextBean2 = additionalTextBeans[1];
			}
		}

		FontBounds mainFontBounds = new FontBounds();
		FontBounds addFontBounds1 = new FontBounds();
		FontBounds addFontBounds2 = new FontBounds();
		FontBounds specialBounds = new FontBounds();
		FontBounds secondBounds = new FontBounds();
		Dimension2D infoSize = informationSize();
		// These locals hide the fields, but they read the same values that `resetQuietZone` has
		// just set.
		double leftQuietZone = getLeftQuietZone();
		double topQuietZone = getTopQuietZone();

		// The main text is treated as hidden when it is flagged hidden or when its text is empty.
		boolean hideMaintext = fontBean.isHide1DText();
		if (!hideMaintext) {
			hideMaintext = CommonUtil.isEmpty(fontBean.getText());
		}

		boolean hideAdditional1 = (additionalTextBean1 == null);
		if (!hideAdditional1) {
			hideAdditional1 = CommonUtil.isEmpty(additionalTextBean1.getText());
		}

		boolean hideAdditional2 = (additionalTextBean2 == null);
		if (!hideAdditional2) {
			hideAdditional2 = CommonUtil.isEmpty(additionalTextBean2.getText());
		}

		double x = 0, y = 0, ox = 0, oy = 0, difference = 0;

		if (!hideMaintext) {
			mainFontBounds = CommonUtil.getFontBounds(g2d, fontBean.getFont(),
					fontBean.getText());
			ox = fontBean.getLeftIndent();
			oy = fontBean.getdistanceToBars();

			difference = 0;
			// Alignment 1 centers the text under the bars and 2 right-aligns it; other values keep
			// it at the left indent. With bar width 1.0 and text width 0.4, centering adds 0.3 and
			// right alignment adds 0.6.
			if (fontBean.getAlign() == 1) {
				difference = barWidth / 2 - mainFontBounds.getWidth() / 2;
			}

			if (fontBean.getAlign() == 2) {
				difference = barWidth - mainFontBounds.getWidth();
			}

			x = ox + difference;

			// Text above ends one unit width plus the bar distance above the bars; text below
			// starts one unit width plus that distance under the bar bottom.
			if (fontBean.isTextAbove()) {
				y = -unitWidth - oy - mainFontBounds.getHeight();
			} else {
				y = barHeight + unitWidth + oy;
			}

			mainFontBounds.getLocation().x = pointBase.x + x;
			mainFontBounds.getLocation().y = pointBase.y + y;
		}

		if (!hideAdditional1) {
			addFontBounds1 = CommonUtil.getFontBounds(g2d,
					additionalTextBean1.getFont(),
					additionalTextBean1.getText());

			ox = additionalTextBean1.getPoint().getX();
			oy = additionalTextBean1.getPoint().getY();

			difference = 0;
			// Without explicit positioning, the x offset is dropped and alignment decides x; the
			// point's y is used in both cases.
			if (!additionalTextBean1.getUsePosition()) {
				ox = 0;

				if (additionalTextBean1.getAlign() == 1) {
					difference = barWidth / 2 - addFontBounds1.getWidth() / 2;
				}

				if (additionalTextBean1.getAlign() == 2) {
					difference = barWidth - addFontBounds1.getWidth();
				}
			}

			x = ox + difference;
			// Additional texts are always placed above the bars, and a frame pushes them further
			// up by the frame width plus the top quiet zone.
			y = -oy - unitWidth - addFontBounds1.getHeight();
			if (haveFrame) {
				y -= (frameUnitWidth + topQuietZone);
			}
			addFontBounds1.getLocation().x = pointBase.x + x;
			addFontBounds1.getLocation().y = pointBase.y + y;
		}
		if (!hideAdditional2) {
			addFontBounds2 = CommonUtil.getFontBounds(g2d,
					additionalTextBean2.getFont(),
					additionalTextBean2.getText());

			ox = additionalTextBean2.getPoint().getX();
			oy = additionalTextBean2.getPoint().getY();

			difference = 0;
			if (!additionalTextBean2.getUsePosition()) {
				ox = 0;
				if (additionalTextBean2.getAlign() == 1) {
					difference = barWidth / 2 - addFontBounds2.getWidth() / 2;
				}

				if (additionalTextBean2.getAlign() == 2) {
					difference = barWidth - addFontBounds2.getWidth();
				}
			}
			x = ox + difference;
			y = -oy - unitWidth - addFontBounds2.getHeight();
			if (haveFrame) {
				y -= (frameUnitWidth + topQuietZone);
			}

			addFontBounds2.getLocation().x = pointBase.x + x;
			addFontBounds2.getLocation().y = pointBase.y + y;
		}

		// Bounding box of the bars and all texts.
		double xMin = 0, xMax = 0, yMin = 0, yMax = 0;

		// The minimum starts at 0 so the canvas origin is always inside the box; hidden texts take
		// part with fresh `FontBounds` objects.
		xMin = Math.min(0, mainFontBounds.getLocation().x);
		xMin = Math.min(xMin, addFontBounds1.getLocation().x);
		xMin = Math.min(xMin, addFontBounds2.getLocation().x);
		xMin = Math.min(xMin, specialBounds.getLocation().x);
		xMin = Math.min(xMin, secondBounds.getLocation().x);

		yMin = Math.min(0, mainFontBounds.getLocation().y);
		yMin = Math.min(yMin, addFontBounds1.getLocation().y);
		yMin = Math.min(yMin, addFontBounds2.getLocation().y);
		yMin = Math.min(yMin, specialBounds.getLocation().y);
		yMin = Math.min(yMin, secondBounds.getLocation().y);

		// The bars need room for the quiet zone and frame on both sides, hence twice the base x
		// plus the bar width.
		xMax = Math.max(pointBase.x * 2 + barWidth, mainFontBounds.getLocation().x
				+ mainFontBounds.getWidth());
		xMax = Math.max(xMax, addFontBounds1.getLocation().x
				+ addFontBounds1.getWidth());
		xMax = Math.max(xMax, addFontBounds2.getLocation().x
				+ addFontBounds2.getWidth());
		xMax = Math.max(xMax, specialBounds.getLocation().x
				+ specialBounds.getWidth());
		xMax = Math.max(xMax, secondBounds.getLocation().x
				+ secondBounds.getWidth());

		yMax = Math.max(pointBase.y * 2 + barHeight, mainFontBounds.getLocation().y
				+ mainFontBounds.getHeight());
		yMax = Math.max(yMax, addFontBounds1.getLocation().y
				+ addFontBounds1.getHeight());
		yMax = Math.max(yMax, addFontBounds2.getLocation().y
				+ addFontBounds2.getHeight());
		yMax = Math.max(yMax, specialBounds.getLocation().y
				+ specialBounds.getHeight());
		yMax = Math.max(yMax, secondBounds.getLocation().y
				+ secondBounds.getHeight());

		// Shift all locations so that none of them is negative.
		double offsetX = Double.compare(xMin, 0.0) < 0 ? -xMin : 0.0;
		updateLocationX(pointBase, offsetX);
		updateLocationX(mainFontBounds.getLocation(), offsetX);
		updateLocationX(addFontBounds1.getLocation(), offsetX);
		updateLocationX(addFontBounds2.getLocation(), offsetX);
		updateLocationX(specialBounds.getLocation(), offsetX);
		updateLocationX(secondBounds.getLocation(), offsetX);

		// The shifts move the local points and bounds only and are not stored in fields.
		double offsetY = Double.compare(yMin, 0.0) < 0 ? -yMin : 0.0;
		updateLocationY(pointBase, offsetY);
		updateLocationY(mainFontBounds.getLocation(), offsetY);
		updateLocationY(addFontBounds1.getLocation(), offsetY);
		updateLocationY(addFontBounds2.getLocation(), offsetY);
		updateLocationY(specialBounds.getLocation(), offsetY);
		updateLocationY(secondBounds.getLocation(), offsetY);

		// Reads the field directly; it is the same object that `getBarcodeContext` returned above.
		SpecificationBean specificationBean = barcodeContext
				.getInformationBean();

		double canvasWidth = xMax - xMin;
		double canvasHeight = yMax - yMin;

		if (haveFrame) {
			canvasWidth += frameUnitWidth * 2;
			canvasHeight += frameUnitWidth * 2;
		}

		// With crop marks, each side grows by gap + length − width; for example, gap 0.1, length
		// 0.2 and width 0.01 give 0.29 per side, or 0.58 in total.
		boolean isPaintCrop = specificationBean.isShowCrop();
		if (isPaintCrop) {
			double cropSpace = specificationBean.getCROP_GAP()
					+ specificationBean.getCROP_LEN()
					- specificationBean.getCROP_WIDTH();

			cropSpace *= 2;
			canvasWidth += cropSpace;
			canvasHeight += cropSpace;
		}

		// Records the height above the information block before that block is added below.
		canvasBottom = canvasHeight;
		canvasHeight += infoSize.getHeight();
		canvasWidth = Math.max(canvasWidth, infoSize.getWidth());

		// The quiet zones are added on both sides again, on top of those already in the bounding
		// box.
		canvasWidth += (leftQuietZone * 2);
		canvasHeight += (topQuietZone * 2);

		return new Dimension2DDouble(canvasWidth, canvasHeight);
	}

	/**
	 * Setup the x of the given point base on the offset.
	 * 
	 * 
	 * @param point
	 * @param offset
	 */
	protected void updateLocationX(Point2D.Double point, double offset) {
		// Changes the given point in place, so callers see the shift through the same object.
		point.x += offset;
	}

	/**
	 * Set the y of the given point base on the offset.
	 * 
	 * 
	 * @param point
	 * @param offset
	 */
	protected void updateLocationY(Point2D.Double point, double offset) {
		point.y += offset;
	}

	/**
	 * Main layout pass. It works in coordinates with (0, 0) at the top-left of the bars and y
	 * growing downward, builds the horizontal and vertical ranges of bars, frame and texts, and
	 * then turns them into canvas extents and drawing origins. It stores the canvas size, the
	 * frame, the text origins, the offsets to the bars, `barRight`, `barBottom`, `canvasBottom`,
	 * the text width and the round-corner flag for the drawing code.
	 */
	public Dimension2D canvasSize() {
		BarcodeContext tmpBarcodeContext = getBarcodeContext();
		FontBean fontBean = tmpBarcodeContext.getFontBean();
		SymbolBean symbolBean = tmpBarcodeContext.getSymbolBean();
		showCornerInRound = symbolBean.isShowCornerInRound();

		initEncoder(fontBean, symbolBean);

		double unitWidth = symbolBean.getUnitWidthBean().getCurValue();
		double frameUnitWidth = symbolBean.getFrameWidthInch().getCurValue();
		double ratio = symbolBean.getRatioBean().getCurValue();
		double barWidth = symbolBean.unitToSymbolWidthInch(unitWidth, ratio);
		
		symbolBean.getSymbolWidthInch().setCurValue(barWidth);
		symbolBean.getBarHeightInch().setRows(for2D_Rows);
		// quiet zones as multiples of the unit width
		resetQuietZone(unitWidth);
		double barHeight = symbolBean.getBarHeightInch().getCurValue()
				* for2D_Rows;

		// When text is not shown out, text below the bars is placed from this shortened height of
		// 0.915 × the bar height.
		double shortBarHeight = barHeight * 0.915;

		double addTextX1 = 0, addTextX2 = 0;
		double addTextY1 = 0, addTextY2 = 0;

		double canvasWidth = barWidth;
		double canvasHeight = barHeight;

		double xMaxNumber = barWidth;
		double yMaxNumber = barHeight;
		double yMinNumber = 0;
		double xMinNumber = 0;

		double difference = 0;

		double mainTextX = 0, mainTextY = 0;

		// The font bean's graphics falls back to the main window canvas and is stored back on the
		// bean.
		Graphics graphics = fontBean.getGraphics();
		AdditionalTextBean additionalTextBean1 = null;
		AdditionalTextBean additionalTextBean2 = null;

		AdditionalTextBean[] additionalTextBeans = tmpBarcodeContext
				.getAdditionalBeans();

		if (g2d == null) {
			g2d = (Graphics2D) ApplicationContext.getMainWindow()
					.getCanvasGraphics();
		}

		fontBean.setShowTextout(isShowTextOut(g2d, tmpBarcodeContext));

		// The origin array is replaced on each call with one or two slots; when there are no
		// additional beans, the array from the previous call is kept.
		if (additionalTextBeans != null) {
			additionalTextBean1 = additionalTextBeans[0];
			additionalTextPoint = new Point2D[1];
			if (additionalTextBeans.length > 1) {
				additionalTextBean2 = additionalTextBeans[1];
				additionalTextPoint = new Point2D[2];
			}
		}

		// The main text is treated as hidden when it is flagged hidden or its text is empty.
		boolean hideText1D = fontBean.isHide1DText();
		if (CommonUtil.isEmpty(fontBean.getText())) {
			hideText1D = true;
		}

		boolean textAbove = fontBean.isTextAbove();
		boolean haveAdditionalText1 = (additionalTextBean1 != null);

		// An additional text counts only when its bean exists and its text is non-null and
		// non-empty.
		if (haveAdditionalText1) {
			haveAdditionalText1 = additionalTextBean1.getText() != null;
		}

		if (haveAdditionalText1) {
			haveAdditionalText1 = additionalTextBean1.getText().length() > 0;
		}

		boolean haveAdditionalText2 = (additionalTextBean2 != null);
		if (haveAdditionalText2) {
			haveAdditionalText2 = additionalTextBean2.getText() != null;
		}

		if (haveAdditionalText2) {
			haveAdditionalText2 = additionalTextBean2.getText().length() > 0;
		}

		if (graphics == null) {
			graphics = ApplicationContext.getMainWindow().getCanvasGraphics();
		}

		fontBean.setGraphics(graphics);

		FontBounds mainFontBounds = new FontBounds();
		FontBounds addFontBounds1 = new FontBounds();
		FontBounds addFontBounds2 = new FontBounds();
		Dimension2D infoSize = informationSize();

		if (!hideText1D) {
			mainFontBounds = CommonUtil.getFontBounds(g2d, fontBean.getFont(),
					fontBean.getText());
		}

		if (haveAdditionalText1) {
			addFontBounds1 = CommonUtil.getFontBounds(g2d,
					additionalTextBean1.getFont(),
					additionalTextBean1.getText());
		}

		if (haveAdditionalText2) {
			addFontBounds2 = CommonUtil.getFontBounds(g2d,
					additionalTextBean2.getFont(),
					additionalTextBean2.getText());
		}

		if (!hideText1D) {
			if (fontBean.getAlign() == 1) {
				difference = barWidth / 2 - mainFontBounds.getWidth() / 2;
			}

			if (fontBean.getAlign() == 2) {
				difference = barWidth - mainFontBounds.getWidth();
			}

			// The main text x is the left indent plus the alignment shift; it widens the x range
			// beyond the bars when needed.
			mainTextX = fontBean.getLeftIndent() + difference;

			if (mainTextX < xMinNumber) {
				xMinNumber = mainTextX;
			}

			if ((mainTextX + mainFontBounds.getWidth()) > xMaxNumber) {
				xMaxNumber = mainTextX + mainFontBounds.getWidth();
			}
		}

		// The frame encloses the x range plus the quiet zone and frame width on each side, and
		// moves left with a main text that starts left of the bars. For example, bars 1.0 wide, no
		// text, quiet zone 0.117 and frame 0.02 give a frame left of −0.137 and a frame width of
		// 1.274.
		frameLeft = -getLeftQuietZone() - frameUnitWidth;
		frameLeft += Math.min(0, mainTextX);
		frameWidth = xMaxNumber - xMinNumber + 2 * (getLeftQuietZone() + frameUnitWidth);

		// From here on, the x range is the frame's outer edge, so only additional texts that reach
		// past the frame widen it further.
		xMinNumber = frameLeft;
		xMaxNumber = frameLeft + frameWidth;

		if (haveAdditionalText1) {
			// Explicit positioning takes the point's x; otherwise alignment decides, and left
			// alignment keeps x at 0.
			if (additionalTextBean1.getUsePosition()) {
				addTextX1 = additionalTextBean1.getPoint().getX();
			} else {
				if (additionalTextBean1.getAlign() == 1) {
					addTextX1 = barWidth / 2 - addFontBounds1.getWidth() / 2;
				}

				if (additionalTextBean1.getAlign() == 2) {
					addTextX1 = barWidth - addFontBounds1.getWidth();
				}
			}

			if (addTextX1 < xMinNumber) {
				xMinNumber = addTextX1;
			}

			if ((addTextX1 + addFontBounds1.getWidth()) > xMaxNumber) {
				xMaxNumber = addTextX1 + addFontBounds1.getWidth();
			}
		}

		if (haveAdditionalText2) {
			if (additionalTextBean2.getUsePosition()) {
				addTextX2 = additionalTextBean2.getPoint().getX();
			} else {
				if (additionalTextBean2.getAlign() == 1) {
					addTextX2 = barWidth / 2 - addFontBounds2.getWidth() / 2;
				}

				if (additionalTextBean2.getAlign() == 2) {
					addTextX2 = barWidth - addFontBounds2.getWidth();
				}
			}

			if (addTextX2 < xMinNumber) {
				xMinNumber = addTextX2;
			}

			if ((addTextX2 + addFontBounds2.getWidth()) > xMaxNumber) {
				xMaxNumber = addTextX2 + addFontBounds2.getWidth();
			}
		}
		// `barRight` keeps the width before it is widened to fit the information block.
		canvasWidth = xMaxNumber - xMinNumber + getcanvasOtherWidth();
		double tempCanvasWidth = canvasWidth; 
		barRight = canvasWidth;
		canvasWidth = (canvasWidth < infoSize.getWidth()) ? infoSize.getWidth()
				: canvasWidth;

		if (!hideText1D) {
			if (textAbove) {
				mainTextY = -unitWidth - fontBean.getdistanceToBars()
						- mainFontBounds.getHeight();
			} else {
				// When text is not shown out, text below the bars hangs from the shortened bar
				// height instead of the full one.
				if (!fontBean.isShowTextout()) {
					mainTextY = shortBarHeight + unitWidth
							+ fontBean.getdistanceToBars();
				} else {
					mainTextY = barHeight + unitWidth
							+ fontBean.getdistanceToBars();
				}
			}
		}

		// Additional text y = point y − text height − two unit widths − top quiet zone, which
		// places it above the frame area.
		if (haveAdditionalText1) {
			addTextY1 = (additionalTextBean1.getPoint().getY()
					- addFontBounds1.getHeight() - (unitWidth * 2))
					- getTopQuietZone();
		}

		if (haveAdditionalText2) {
			addTextY2 = (additionalTextBean2.getPoint().getY()
					- addFontBounds2.getHeight() - (unitWidth * 2))
					- getTopQuietZone();
		}

		// A frame raises both additional texts by one more unit width.
		if (frameUnitWidth > 0) {
			addTextY1 -= unitWidth;
			addTextY2 -= unitWidth;
		}

		if (mainTextY < yMinNumber)
			yMinNumber = mainTextY;
		if ((mainTextY + mainFontBounds.getHeight()) > yMaxNumber)
			yMaxNumber = mainTextY + mainFontBounds.getHeight();

		// The frame top uses the same rule as the frame left: it covers the quiet zone and frame
		// width and moves up with main text placed above the bars.
		frameTop = -getTopQuietZone() - frameUnitWidth;
		frameTop += Math.min(0, mainTextY);
		frameHeight = yMaxNumber - yMinNumber + 2 * (getTopQuietZone() + frameUnitWidth); 

		yMinNumber = frameTop;
		yMaxNumber = frameTop + frameHeight;

		if (addTextY1 < yMinNumber) {
			yMinNumber = addTextY1;
		}

		if ((addTextY1 + addFontBounds1.getHeight()) > yMaxNumber) {
			yMaxNumber = addTextY1 + addFontBounds1.getHeight();
		}

		if (addTextY2 < yMinNumber) {
			yMinNumber = addTextY2;
		}

		if ((addTextY2 + addFontBounds2.getHeight()) > yMaxNumber) {
			yMaxNumber = addTextY2 + addFontBounds2.getHeight();
		}

		// `barBottom` is the barcode area height; `canvasBottom` adds one top quiet zone as a gap
		// only when an information block follows.
		canvasBottom = yMaxNumber - yMinNumber;
		barBottom = canvasBottom;
		if(infoSize.getHeight() > 0){
			canvasBottom += getTopQuietZone(); 
		}
		canvasHeight = canvasBottom + infoSize.getHeight();

		// Crop marks move the minimums out by the crop length, so every origin computed below
		// moves inward by that amount. The width grows by twice that length only when the result
		// still exceeds the information width.
		if (tmpBarcodeContext.getInformationBean().isShowCrop()) {
			double cropLen = tmpBarcodeContext.getInformationBean()
					.getCROP_GAP()
					+ tmpBarcodeContext.getInformationBean().getCROP_LEN()
					- tmpBarcodeContext.getInformationBean().getCROP_WIDTH();

			yMinNumber -= cropLen;
			xMinNumber -= cropLen;

			canvasBottom += cropLen;
			barRight += cropLen;
			barBottom += cropLen;

			if (tempCanvasWidth + (2 * cropLen) > infoSize.getWidth()) {
				canvasWidth = tempCanvasWidth + (2 * cropLen);
			}

			canvasHeight = canvasHeight + 2 * cropLen;
		}

		// Origins are canvas coordinates less the text bounds' own x and y offsets, so drawing at
		// the point puts the text box where it was measured.
		double mpx = mainTextX - xMinNumber;
		double mpy = mainTextY - yMinNumber;
		mpx -= mainFontBounds.getX();
		mpy -= mainFontBounds.getY();

		mainTextPoint = new Point2D.Double(mpx, mpy);

		if (haveAdditionalText1) {
			double apx1 = addTextX1 - xMinNumber;
			// One unit width is added back to the additional text's y.
			double apy1 = addTextY1 - yMinNumber + unitWidth;
			apx1 -= addFontBounds1.getX();
			apy1 -= addFontBounds1.getY();

			additionalTextPoint[0] = new Point2D.Double(apx1, apy1);
		}
		if (haveAdditionalText2) {
			double apx2 = addTextX2 - xMinNumber;
			double apy2 = addTextY2 - yMinNumber + unitWidth;
			apx2 -= addFontBounds2.getX();
			apy2 -= addFontBounds2.getY();
			additionalTextPoint[1] = new Point2D.Double(apx2, apy2);
		}

		// Negating the minimums gives the distances from the canvas top and left edges to the bar
		// origin.
		setCanvasTopHeight(-yMinNumber);
		setCanvasLeftWidth(-xMinNumber);

		setCanvasWidth(canvasWidth);
		setCanvasHeight(canvasHeight);
		// With the main text hidden, this is the width of an unmeasured `FontBounds`.
		setTextWidth(mainFontBounds.getWidth());

		return new Dimension2DDouble(canvasWidth, canvasHeight);
	}

	public double getCanvasHeight() {
		return canvasHeight;
	}

	protected void setCanvasHeight(double d) {
		canvasHeight = d;
	}

	public double getCanvasWidth() {
		return canvasWidth;
	}

	protected void setCanvasWidth(double d) {
		this.canvasWidth = d;
	}

	public double getCanvasLeftWidth() {
		return canvasLeftWidth;
	}

	protected void setCanvasLeftWidth(double leftMinNumber) {
		this.canvasLeftWidth = leftMinNumber;
	}

	public double getCanvasTopHeight() {
		return CanvasTopHeight;
	}

	protected void setCanvasTopHeight(double d) {
		CanvasTopHeight = d;
	}

	public double getLeftQuietZone() {
		return leftQuietZone;
	}

	public void setLeftQuietZone(double leftQuietZone) {
		this.leftQuietZone = leftQuietZone;
	}

	public double getTopQuietZone() {
		return topQuietZone;
	}

	public void setTopQuietZone(double topQuietZone) {
		this.topQuietZone = topQuietZone;
	}

	protected double getcanvasOtherWidth() {
		return canvasOtherWidth;
	}

	public void setcanvasOtherWidth(double canvasOtherWidth) {
		this.canvasOtherWidth = canvasOtherWidth;
	}

	public double getTextWidth() {
		return textWidth;
	}

	public void setTextWidth(double textWidth) {
		this.textWidth = textWidth;
	}

	/**
	 * Get the name returned to the backup code.
	 * 
	 * 
	 * @param str
	 * @return String
	 */
	public String getSaveCode(String str) {
		if ((str == null) || str.length() == 0) {
			return null;
		}

		String filter = "[\\x5C||\\x2F||\\x3A||\\x2A||\\x3F||\\x22||\\x3C||\\x3E||\\x7c]";

		if (str.length() > 30) {
			str = str.substring(str.length() - 29).replaceAll(filter, "-");
		} else {
			str = str.replaceAll(filter, "-");
		}

		return str;
	}

	@Override
	public void setVariationPath(String variationPath) {
		this.variationPath = variationPath;
	}

	@Override
	public String getVariationPath() {

		return variationPath;
	}

	/**
	 * Document that caps the input length without counting characters matched by an ignore
	 * pattern. It can check the whole text against a pattern, and can move focus to a next field
	 * once the field is full. Its listener methods only call `check` when it is registered as a
	 * `DocumentListener`.
	 */
	protected class MyDocuments extends PlainDocument implements
			DocumentListener {

		private static final long serialVersionUID = 569690151526851551L;
		/**
		 * Counts only characters left after the ignore pattern is removed.
		 */
		private int maxLength = 10;
		private String ignoreString = null;
		private JTextField nextField = null;
		private boolean autoSwitchFocus = true;
		private String verifierString = null;
		private String alertString = null;

		/**
		 * True only when `setVerifier` received both a non-empty pattern and a non-empty alert.
		 */
		private boolean showErrorMessage;

		/**
		 * Initializes a new instance with a maxlength = 10
		 */
		public MyDocuments() {
			this(10);
		}

		/**
		 * Initializes a new instance with the specified maxlenght
		 * 
		 * @param maxLength
		 *            - integer value sets the maximum numbers of allowed chars
		 */
		public MyDocuments(int maxLength) {
			this(maxLength, null);
		}

		/**
		 * Initializes a new instance with the specified maxlenght and an ignore
		 * expression don't count
		 * 
		 * @param maxLength
		 *            - integer value sets the maximum numbers of allowed chars
		 * @param ignoreString
		 *            - matched character were not counted with Example: \\s Any
		 *            number of white space
		 */
		public MyDocuments(int maxLength, String ignoreString) {
			// This form never switches focus.
			this(maxLength, ignoreString, false, null);
		}

		/**
		 * initializes a new instance with specified maxlength and ignore
		 * expression that will switch focus to the next field in the order
		 * 
		 * @param maxLength
		 *            - integer value sets the maximum numbers of allowed chars
		 * @param ignoreString
		 *            - matched character were not counted with Example: /\s/g
		 *            Any number of white space
		 * @param nextField
		 *            - this text field will gain focus if field is full
		 */
		public MyDocuments(int maxLength, String ignoreString,
				JTextField nextField) {
			// This form always switches focus once the field is full.
			this(maxLength, ignoreString, true, nextField);
		}

		/**
		 * Sets the document properties
		 * 
		 * @param maxLength
		 *            - integer value sets the maximum numbers of allowed chars
		 * 
		 * @param ignoreString
		 *            - matched character were not counted with Example: /\s/g
		 *            Any number of white space
		 * 
		 * @param autoSwitchFocus
		 *            - if true the next field gains focus when the number of
		 *            allowed chars is entered
		 * 
		 * @param nextField
		 *            - the component that will gain focus if autoSwitchFocus
		 *            is true and the field is full
		 * */
		public MyDocuments(int maxLength, String ignoreString,
				boolean autoSwitchFocus, JTextField nextField) {
			this.maxLength = maxLength;
			this.ignoreString = ignoreString;
			this.autoSwitchFocus = autoSwitchFocus;
			this.nextField = nextField;
		}

		/**
		 * Sets the verifier pattern and the alert text
		 * 
		 * @param verifierString
		 *            - regular expression that will be matched
		 * @param alertString
		 *            - messages sho be shown if match fails
		 */
		public void setVerifier(String verifierString, String alertString) {
			// The whole text must match `verifierString`, since `String.matches` tests the full
			// string.
			this.verifierString = verifierString;
			this.alertString = alertString;

			showErrorMessage = !CommonUtil.isEmpty(verifierString)
					&& !CommonUtil.isEmpty(alertString);
		}

		@Override
		public void insertString(int offset, String str, AttributeSet attributeSet)
				throws BadLocationException {
			// Length is checked on the current text plus the inserted string, ignoring offset. For
			// example, with a maximum of 10, eight characters already present and a paste of
			// three, the total of 11 is refused with a dialog, and nothing is inserted or
			// truncated.
			String tempString = getText(0, getLength()) + str;

			if (ignoreString != null) {
				tempString = tempString.replaceAll(ignoreString, "");
			}

			int length = tempString.length();

			if (length > maxLength) {
				JOptionPane.showMessageDialog(null, ApplicationContext
						.getMessage("com.bc.plugins.input.too.long"));
				return;
			}

			// Builds the text as it would read after insertion at the offset; an empty result
			// skips verification, and a mismatch shows the alert and refuses the whole insert.
			StringBuilder builder = new StringBuilder();
			builder.append(getText(0, offset));
			builder.append(str);
			builder.append(getText(offset, getLength() - offset));
			String tmpStr = builder.toString();

			if (ignoreString != null) {
				tmpStr = tmpStr.replaceAll(ignoreString, "");
			}

			if (showErrorMessage && !CommonUtil.isEmpty(tmpStr)
					&& !tmpStr.matches(verifierString)) {
				CommonUtil.error(null, alertString);
				return;
			}

			super.insertString(offset, str, attributeSet);

			// ignore , if parameter matches to remove pattern
			if (ignoreString != null && str.matches(ignoreString)) {
				return;
			}
			// Focus moves on only when the counted length equals the maximum exactly, and the
			// caret is placed at the end of the next field's text.
			if ((length == maxLength) && autoSwitchFocus && nextField != null) {
				nextField.requestFocus();
				nextField.setSelectionStart(nextField.getText().length());
			}
		}

		@Override
		public void changedUpdate(DocumentEvent arg0) {
			check();
		}

		@Override
		public void insertUpdate(DocumentEvent arg0) {
			check();
		}

		@Override
		public void removeUpdate(DocumentEvent arg0) {
			check();
		}
	}

	/**
	 * Dimension2DDouble calculated .
	 * 
	 * 
	 * @param width
	 * @param height
	 * @return Dimension2D
	 */
	public Dimension2D getCanvasSize(double width, double height) {
		return new Dimension2DDouble(width, height);
	}

	public JButton getJbtHelp() {
		return jbtHelp;
	}

	public JFormattedTextField getJftf2DData() {
		return jftf2DData;
	}

	/**
	 * No help text by default; plugins that load from text can override it.
	 */
	public String loadBarcodeFromTextHelpInfo() {
		StringBuilder helpInfo = new StringBuilder();
		return helpInfo.toString();
	}

	/**
	 * Called by `MyDocuments` whenever a registered document changes.
	 */
	protected abstract void check();

	/**
	 * Default: text loading is supported and font patterns are not; subclasses override these.
	 */
	public boolean isSupportLoadFromText() {
		return true;
	}

	public boolean isSupportFontPattern() {
		return false;
	}

	public SpecificationBean getBcInformationBean() {
		return bcInformationBean;
	}

	public void setBcInformationBean(SpecificationBean bcInformationBean) {
		this.bcInformationBean = bcInformationBean;
	}

	public double getCanvasBottom() {
		return canvasBottom;
	}

	public void setCanvasBottom(double canvasBottom) {
		this.canvasBottom = canvasBottom;
	}

	public BarcodeTreeNode getTreeNode() {
		return treeNode;
	}

	public void setTreeNode(BarcodeTreeNode treeNode) {
		this.treeNode = treeNode;
	}

	public FontPatternBean getBcFontPatternBean() {
		return bcFontPatternBean;
	}

	public void setBcFontPatternBean(FontPatternBean bcFontPatternBean) {
		this.bcFontPatternBean = bcFontPatternBean;
	}

	public double getBarBottom() {
		return barBottom;
	}

	public void setBarBottom(double barBottom) {
		this.barBottom = barBottom;
	}

	public double getBarRight() {
		return barRight;
	}

	public double getFrameHeight() {
		return frameHeight;
	}

	public void setFrameHeight(double frameHeight) {
		this.frameHeight = frameHeight;
	}

	public double getFrameLeft() {
		return frameLeft;
	}

	public void setFrameLeft(double frameLeft) {
		this.frameLeft = frameLeft;
	}

	public double getFrameTop() {
		return frameTop;
	}

	public void setFrameTop(double frameTop) {
		this.frameTop = frameTop;
	}

	public double getFrameWidth() {
		return frameWidth;
	}

	public void setFrameWidth(double frameWidth) {
		this.frameWidth = frameWidth;
	}

	public Point2D getMainTextPoint() {
		return mainTextPoint;
	}

	public Point2D[] getAdditionalTextPoint() {
		return additionalTextPoint;
	}

	public void setAdditionalTextPoint(Point2D[] additionalTextPoint) {
		this.additionalTextPoint = additionalTextPoint;
	}

	public void setBcFontBean(FontBean bcFontBean) {
		this.bcFontBean = bcFontBean;
	}

	public void setBcAdditionalBeans(AdditionalTextBean[] bcAdditionalBeans) {
		this.bcAdditionalBeans = bcAdditionalBeans;
	}

	public Point2D getMain2DTextPoint() {
		return main2DTextPoint;
	}

	public Point2D getSpecialTextPoint() {
		return specialTextPoint;
	}

	public JFormattedTextField getJftfFixData() {
		return jftfFixData;
	}

	public JTextField getJtfCheckCode() {
		return jtfCheckCode;
	}

	public JTextFieldEx getJtfeFirstText() {

		return jtfeFirstText;
	}

	public JTextFieldEx getJtfeSecondText() {

		return jtfeSecondText;
	}

	public JTextFieldEx getJtfeThirdText() {
		return jtfeThirdText;
	}

	/**
	 * These aliases map roles onto the three text fields; the fix, 2D and coupon roles all return
	 * the second field.
	 */
	protected JTextFieldEx getMainTextField() {
		return jtfeFirstText;
	}

	protected JTextFieldEx getFixTextField() {
		return jtfeSecondText;
	}

	protected JTextFieldEx getAddonTextField() {
		return jtfeThirdText;
	}

	protected JTextFieldEx get2DTextField() {

		return jtfeSecondText;
	}

	protected JTextFieldEx getCouponTextField() {

		return jtfeSecondText;
	}

	public QuietzoneBean getQuietzoneBean() {
		return quietzoneBean;
	}

	public OptionsBean getOptionsBean() {
		return optionsBean;
	}

	public void setOptionsBean(OptionsBean optionsBean) {
		this.optionsBean = optionsBean;
	}

	/**
	 * Refreshed only by `canvasSize`, so it stays false until the first layout pass.
	 */
	public boolean isShowCornerInRound() {
		
		return showCornerInRound;
	}

}
