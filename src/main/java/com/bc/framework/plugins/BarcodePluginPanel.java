package com.bc.framework.plugins;

import javax.swing.JPanel;

/**
 * A panel of a BarcodePluginFeature. The dialog calls initData before it shows the panel and
 * updateData when the user confirms.
 */
public abstract class BarcodePluginPanel extends JPanel {

	/**
	 * JPanel is Serializable, so the id is fixed rather than derived.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Copies the bean's values into the controls.
	 */
	public abstract void initData();

	/**
	 * Copies the controls' values back into the bean.
	 */
	public abstract void updateData();
}
