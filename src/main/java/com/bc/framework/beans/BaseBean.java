/*
 * Holds the preference key strings that the settings beans read and write, and the save, remove,
 * load and reset steps each bean must provide. Every node path constant here equals the base
 * "setting" string, so the restoration, property, time, register and page-setting groups all name
 * the same node, and only their key strings keep entries apart. The constants are instance fields,
 * not static, so each subclass object carries its own copy.
 */
package com.bc.framework.beans;

public abstract class BaseBean {
	// base bean node path
	protected final String KEY_BASE_BEAN_NODE_PATH = "setting";

	// for restoration bean
	protected final String KEY_RESTORATION_BEAN_NODE_PATH = KEY_BASE_BEAN_NODE_PATH;
	// key
	protected final String KEY_RESTORATION_BEAN_GOOD_VALUE = "good value";
	protected final String KEY_RESTORATION_BEAN_SYMBOL_PATH = "symbol path";
	protected final String KEY_RESTORATION_BEAN_INPUT_VALUE_FIRST = "first value";
	protected final String KEY_RESTORATION_BEAN_INPUT_VALUE_SECOND = "second value";
	protected final String KEY_RESTORATION_BEAN_INPUT_VALUE_THIRD = "third value";
	protected final String KEY_RESTORATION_BEAN_LAST_VIEW_PATH = "last path";

	// for property bean
	protected final String KEY_PROPERTY_BEAN_NODE_PATH = KEY_BASE_BEAN_NODE_PATH;
	protected final String KEY_PROPERTY_BEAN_AUTO_UPDATE = "auto update";
	protected final String KEY_PROPERTY_BEAN_USE_COMPLEX_PRINT = "use complex print";
	protected final String KEY_PROPERTY_BEAN_SAVE_EPS_WITH_PREVIEW = "save eps with preview";
	protected final String KEY_PROPERTY_BEAN_LANGUAGE_ID = "language id";
	// for time bean
	protected final String KEY_TIME_BEAN_NODE_PATH = KEY_BASE_BEAN_NODE_PATH;
	protected final String KEY_TIME_BEAN_VERSION_PATH = "2.52";
	/**
	 * These "value 1" and "value 2" strings equal the register keys for date and user name, and
	 * both groups use the "setting" node path, so a bean writing both groups into one node needs a
	 * further child node to keep them apart.
	 */
	protected final String KEY_TIME_BEAN_FIRST_TIME = "value 1";
	protected final String KEY_TIME_BEAN_LAST_TIME = "value 2";
	protected final String KEY_TIME_BEAN_MD5_VALUE = "value 3";

	// for register bean
	protected final String KEY_REGISTER_BEAN_NODE_PATH = KEY_BASE_BEAN_NODE_PATH;
	// version information
	protected final String KEY_REGISTER_BEAN_VERSION_PATH = "version 2";

	// key
	protected final String KEY_REGISTER_BEAN_REGIST_DATE = "value 1";
	/**
	 * Stored keys must not change once data exists, because a renamed string makes a later load
	 * miss the old entry. The numbering does not follow field order: company uses "value 5", while
	 * serial and activation use "value 3" and "value 4".
	 */
	protected final String KEY_REGISTER_BEAN_USERNAME = "value 2";
	protected final String KEY_REGISTER_BEAN_COMPANY = "value 5";
	protected final String KEY_REGISTER_BEAN_SERIAL_NUMBER = "value 3";
	protected final String KEY_REGISTER_BEAN_ACTIVATION_NUMBER = "value 4";

        // bean to store the page setting
        protected final String KEY_PAGESETTING_BEAN_NODE_PATH = KEY_BASE_BEAN_NODE_PATH;

        // key
        protected final String KEY_PAGESETTING_BEAN_ROWS = "rows";
        protected final String KEY_PAGESETTING_BEAN_COLS = "cols";
        protected final String KEY_PAGESETTING_BEAN_LABELAMOUNT = "label amount";
        protected final String KEY_PAGESETTING_BEAN_STARTPAGE = "start page";
        protected final String KEY_PAGESETTING_BEAN_ENDPAGE = "end page";
        protected final String KEY_PAGESETTING_BEAN_CUSTOMSIZE = "custom size";
        protected final String KEY_PAGESETTING_BEAN_ORIENTATIONLANDSPACE = "orientation landspace";
        protected final String KEY_PAGESETTING_BEAN_DRAWOUTLINE = "draw outline";
        protected final String KEY_PAGESETTING_BEAN_LABELWIDTH = "label width";
        protected final String KEY_PAGESETTING_BEAN_LABELHEIGHT = "label height";
        protected final String KEY_PAGESETTING_BEAN_CUSTOMSPACE = "custom space";
        protected final String KEY_PAGESETTING_BEAN_ROWSPACE = "row space";
        protected final String KEY_PAGESETTING_BEAN_COLSPACE = "col space";
        protected final String KEY_PAGESETTING_BEAN_MARGINLEFT = "margin left";
        protected final String KEY_PAGESETTING_BEAN_MARGINTOP = "margin top";
        protected final String KEY_PAGESETTING_BEAN_MARGINRIGHT = "margin right";
        protected final String KEY_PAGESETTING_BEAN_MARGINBOTTOM = "margin bottom";
        protected final String KEY_PAGESETTING_BEAN_STARTLOCATION = "start location";
        protected final String KEY_PAGESETTING_BEAN_MOVESTYLE = "move style";

	/**
	 * Does nothing beyond the Object constructor. Subclasses set their own defaults, as
	 * PropertyBean does by calling reset.
	 */
	public BaseBean() {
		super();
	}

	public abstract void saveBean();

	public abstract void removeBean();

	/**
	 * Returns whether the stored values were read. In PropertyBean, false means an exception was
	 * logged, and any fields set before it keep their new values.
	 */
	public abstract boolean loadBean();

	/**
	 * reset the bean
	 */
	public abstract void reset();
}
