/*
 * Shows a FontPatternBean as a combo box of its font names, a read-only wrapping text area with
 * the pattern text, and a copy button. setBean stores the bean and runs initData, which refills
 * the combo box and the text from it. Choosing a font only restyles the text area; the choice
 * reaches the bean only when updateData is called.
 */
package com.bc.framework.ui.fontpattern;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginPanel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the barcode as a text for a barcode font, in the chosen font where it is installed, and
 * copies the text to the clipboard.
 */
public class FontPatternPanel extends BarcodePluginPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setBean gets a non-null bean; initData does nothing while it is null.
	 */
	private FontPatternBean bean = null;

	private JComboBox<String> jcbFontName = new JComboBox<String>();
	private JTextArea jtaPattern = new JTextArea(4, 30);
	private JButton jbtCopy = new JButton(ApplicationContext.getMessage("panel.fontpattern.copy"));

	public FontPatternPanel() {
		super();
		initialize();
	}

	private void initialize() {
		this.setLayout(new GridBagLayout());
		jtaPattern.setEditable(false);
		jtaPattern.setLineWrap(true);
		this.add(new JLabel(ApplicationContext.getMessage("panel.fontpattern.font")), new GridBagConstraints(0, 0, 1, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 5), 0, 0));
		this.add(jcbFontName, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 10), 0, 0));
		this.add(new JLabel(ApplicationContext.getMessage("panel.fontpattern.text")), new GridBagConstraints(0, 1, 2, 1,
				0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 5), 0, 0));
		this.add(new JScrollPane(jtaPattern), new GridBagConstraints(0, 2, 2, 1, 1, 1, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 10, 5, 10), 0, 0));
		this.add(jbtCopy, new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5, 5, 10, 10), 0, 0));

		// Sets the pattern text in the selected family at 24 points; java.awt.Font substitutes a
		// default font for a family that isn't installed.
		jcbFontName.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object name = jcbFontName.getSelectedItem();
				if (name != null) {
					jtaPattern.setFont(new Font(name.toString(), Font.PLAIN, 24));
				}
			}
		});
		jbtCopy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Puts the whole pattern text on the system clipboard as plain text; with a null
				// owner, nothing is told when another program replaces it.
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
						new StringSelection(jtaPattern.getText()), null);
			}
		});
	}

	/**
	 * A null bean is ignored.
	 */
	public void setBean(FontPatternBean bean) {
		if (bean == null)
			return;
		this.bean = bean;
		initData();
	}

	@Override
	public void initData() {
		if (bean == null)
			return;
		// Clearing first keeps a second initData from listing the names twice.
		jcbFontName.removeAllItems();
		if (bean.getFontNames() != null) {
			for (int i = 0; i < bean.getFontNames().length; i++) {
				jcbFontName.addItem(bean.getFontNames()[i]);
			}
		}
		// getFontName falls back to the first name when none was chosen; a name not in the list
		// leaves the selection as it is, because the combo box isn't editable.
		jcbFontName.setSelectedItem(bean.getFontName());
		jtaPattern.setText(bean.getFontPatternText());
	}

	@Override
	public void updateData() {
		// With an empty list there is no selection, and the bean keeps its font.
		if (jcbFontName.getSelectedItem() != null) {
			bean.setFontName(jcbFontName.getSelectedItem().toString());
		}
	}
}
