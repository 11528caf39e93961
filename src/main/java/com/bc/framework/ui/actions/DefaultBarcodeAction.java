package com.bc.framework.ui.actions;

import com.bc.framework.plugins.IBarcodePlugin;

/**
 * Base for actions that do not depend on the selected plugin (the Help items, search): always
 * enabled, whatever plugin is selected.
 */
public abstract class DefaultBarcodeAction extends AbstractBarcodeAction
{
	private static final long serialVersionUID = 1L;

	protected DefaultBarcodeAction(String title, String description)
	{
		super(title, description);
		// Enabled from the start, before any selection event arrives.
		setEnabled(true);
	}

	@Override
	public void pluginSelection(IBarcodePlugin plugin)
	{
		// The plugin is ignored, null included.
		setEnabled(true);
	}

	@Override
	protected boolean canEnable(IBarcodePlugin plugin)
	{
		return true;
	}
}
