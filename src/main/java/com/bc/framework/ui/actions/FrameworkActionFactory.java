package com.bc.framework.ui.actions;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

/**
 * Builds the main window's menu bar and toolbar from the framework actions.
 */
public interface FrameworkActionFactory
{
	JMenuBar getMenuBar();

	JToolBar getToolBar();

	/** Selects the zoom menu item that matches the current view mode. */
	void updateVeiwMag();
}
