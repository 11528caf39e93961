package com.bc.framework.ui;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws the symbology tree. A node shows its BarcodeTreeNode's title (toString).
 */
public class BarcodeTreeRenderer extends DefaultTreeCellRenderer {

	/**
	 * No drawing of its own; the default renderer shows the node's toString.
	 */
	private static final long serialVersionUID = 1L;
}
