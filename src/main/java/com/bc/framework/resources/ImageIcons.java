/*
 * Holds the toolbar and menu icons as constants, each loaded once when the class is first used,
 * from a PNG found beside this class. Every constant goes through load, so all icons share one
 * lookup rule, and the private constructor keeps the class a plain holder of constants.
 */
package com.bc.framework.resources;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The icons of the toolbars and menus, read from the images beside this class. The images are
 * 16 x 16 placeholders.
 */
public final class ImageIcons {

	/**
	 * Toolbar icons. Each string is a file name resolved against this class's package, so renaming
	 * a PNG means changing its string here too.
	 */
	public static final Icon TOOLBAR_SAVE = load("toolbar_save.png");
	public static final Icon TOOLBAR_SAVE_AS = load("toolbar_save_as.png");
	public static final Icon TOOLBAR_TEXT = load("toolbar_text.png");
	public static final Icon TOOLBAR_COLOR = load("toolbar_color.png");
	public static final Icon TOOLBAR_Dimension = load("toolbar_dimension.png");
	public static final Icon TOOLBAR_SERACH = load("toolbar_search.png");
	public static final Icon TOOLBAR_FROMS = load("toolbar_froms.png");
	public static final Icon TOOLBAR_HELP = load("toolbar_help.png");
	public static final Icon TOOLBAR_OPTIONS = load("toolbar_options.png");

	/**
	 * Menu icons, grouped by menu in the order File, Edit, Barcode, Tool and Help.
	 */
	public static final Icon MENU_File_OPEN = load("menu_file_open.png");
	public static final Icon MENU_File_SAVE = load("menu_file_save.png");
	public static final Icon MENU_File_SAVE_AS = load("menu_file_save_as.png");
	public static final Icon MENU_File_PRINT = load("menu_file_print.png");
	public static final Icon MENU_File_PRINT_SETTING = load("menu_file_print_setting.png");

	public static final Icon MENU_EDIT_CUT = load("menu_edit_cut.png");
	public static final Icon MENU_EDIT_COPY = load("menu_edit_copy.png");
	public static final Icon MENU_EDIT_PASTE = load("menu_edit_paste.png");
	public static final Icon MENU_EDIT_DELETE = load("menu_edit_delete.png");

	public static final Icon MENU_BARCODE_TEXT = load("menu_barcode_text.png");
	public static final Icon MENU_BARCODE_COLOR = load("menu_barcode_color.png");
	public static final Icon MENU_BARCODE_DIMENSION = load("menu_barcode_dimension.png");
	public static final Icon MENU_BARCODE_QUITEZONE = load("menu_barcode_quietzone.png");
	public static final Icon MENU_BARCODE_INFORMATION = load("menu_barcode_information.png");
	public static final Icon MENU_BARCODE_ART = load("menu_barcode_art.png");

	public static final Icon MENU_TOOL_SEARCH = load("menu_tool_search.png");
	public static final Icon MENU_TOOL_ORIGN = load("menu_tool_orign.png");
	public static final Icon MENU_TOOL_FIT_WINDOW = load("menu_tool_fit_window.png");
	public static final Icon MENU_TOOL_ZOOM_IN = load("menu_tool_zoom_in.png");
	public static final Icon MENU_TOOL_ZOOM_OUT = load("menu_tool_zoom_out.png");

	public static final Icon MENU_HELP_PREFERENCES = load("menu_help_preferences.png");

	private ImageIcons() {
	}

	/**
	 * Class.getResource resolves a bare name against this class's package. When the image is
	 * absent it returns null, and ImageIcon's URL constructor then throws while the static fields
	 * initialize. So every name listed above must exist beside this class, or ImageIcons fails to
	 * load.
	 */
	private static Icon load(String name) {
		return new ImageIcon(ImageIcons.class.getResource(name));
	}
}
