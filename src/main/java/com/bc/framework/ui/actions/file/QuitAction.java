package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ui.MainWindow;
import com.bc.framework.ui.actions.DefaultBarcodeAction;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

/**
 * File - Quit: closes the main window the same way its close button does, so the session is
 * saved before the program ends (MainWindowHandle.windowClosing).
 */
public class QuitAction extends DefaultBarcodeAction {

	private static final long serialVersionUID = 1L;

	public QuitAction(String title) {
		super(title, "");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MainWindow mainWindow = ApplicationContext.getMainWindow();
		// The event is delivered at once to the window's listeners, so the same closing handling
		// runs as for the close button. Ending the program any other way would skip it.
		mainWindow.dispatchEvent(new WindowEvent(mainWindow, WindowEvent.WINDOW_CLOSING));
	}
}
