/*
 * Startup window showing the program name and version in large bold type. As a SplashListener it
 * disposes itself on the first SplashEvent it receives.
 */
package com.bc.framework.ui;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.ui.event.SplashEvent;
import com.bc.framework.ui.event.SplashListener;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * The window shown while the program starts; it closes itself when the main window tells it that
 * it is about to show.
 */
public class SplashDialog extends JWindow implements SplashListener {

	private static final long serialVersionUID = 1L;

	public SplashDialog() {
		// The name depends on ApplicationContext.isPlus, so the Plus variant shows its own name.
		String name = ApplicationContext.isPlus ? CommonUtil.PROGRAM_INSIDE_NAME_PLUS : CommonUtil.PROGRAM_INSIDE_NAME;
		JLabel label = new JLabel(name + " " + CommonUtil.getVersion(), SwingConstants.CENTER);
		label.setFont(label.getFont().deriveFont(Font.BOLD, 24f));
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
				BorderFactory.createEmptyBorder(60, 80, 60, 80)));
		panel.add(label, BorderLayout.CENTER);
		setContentPane(panel);
	}

	/**
	 * The event's contents are not looked at; any state change closes the window for good.
	 */
	public void stateChange(SplashEvent e) {
		dispose();
	}
}
