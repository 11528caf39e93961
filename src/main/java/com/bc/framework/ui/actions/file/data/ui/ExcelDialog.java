/*
 * A modal dialog that previews a workbook one sheet at a time in a read-only table and returns the
 * text of the cells the user selects in one column. loadFileData clears old state, loads the file
 * through ExcelHelper, fills the combo box with sheet names, then blocks in setVisible until ok or
 * Cancel disposes the dialog. The showDialog flag, set by those buttons, tells it whether to read
 * the selection. Picking a sheet in the combo box rebuilds the table from that sheet's rows. The
 * components are built lazily by getters, all reached from initialize during construction.
 */
package com.bc.framework.ui.actions.file.data.ui;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ui.actions.file.data.ExcelHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class ExcelDialog extends JDialog {

    private static final long serialVersionUID = -262484477779959117L;

    private JPanel jPanel = null;

    private JScrollPane jScrollPane = null;

    private JTable jTable = null;

    private JPanel jPanel1 = null;

    private JComboBox jComboBox = null;

    private JButton jButton = null;

    private JButton jButton1 = null;

    /**
     * Holds the loaded workbook shared by loadFileData and the combo box listener; each new load
     * replaces its sheets.
     */
    private ExcelHelper excelHelper = new ExcelHelper();

    private DefaultTableModel defaultTableModel = null;

    /**
     * Written by the button handlers and read in loadFileData after the modal setVisible returns.
     */
    private boolean showDialog = false;

    /**
     * This is the default constructor
     */
    public ExcelDialog() {
        super(ApplicationContext.getMainWindow());
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        this.setSize(new Dimension(527, 394));
        this.setTitle("Excel Data");
        this.setResizable(false);
        // Because the dialog is modal, setVisible(true) in loadFileData does not return until it
        // is disposed. Closing the window leaves showDialog false, so that counts as cancel.
        this.setModal(true);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setContentPane(getJPanel());
    }

    /**
     * This method initializes jPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel() {
        if (jPanel == null) {
            jPanel = new JPanel();
            jPanel.setLayout(new BorderLayout());
            jPanel.add(getJScrollPane(), java.awt.BorderLayout.CENTER);
            jPanel.add(getJPanel1(), java.awt.BorderLayout.NORTH);
        }
        return jPanel;
    }

    /**
     * This method initializes jScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPane() {
        if (jScrollPane == null) {
            jScrollPane = new JScrollPane();
            jScrollPane.setPreferredSize(new Dimension(453, 220));
            jScrollPane.setViewportView(getJTable());
        }
        return jScrollPane;
    }

    /**
     * This method initializes jTable
     *
     * @return javax.swing.JTable
     */
    private JTable getJTable() {
        if (jTable == null) {
            jTable = new JTable();
            // Columns keep their width, so a wide sheet scrolls sideways instead of being
            // squeezed.
            jTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // Row selection is off and cell selection is on, so the user selects cells in a
            // column; loadFileData reads that column and the selected rows.
            jTable.setRowSelectionAllowed(false);
            jTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            jTable.setCellSelectionEnabled(true);
            jTable.setShowGrid(true);
            jTable.getTableHeader().setReorderingAllowed(false);
            jTable.setModel(getDefaultTableModel());
        }
        return jTable;
    }

    /**
     * This method initializes jPanel1
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel1() {
        if (jPanel1 == null) {
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.gridx = 3;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.gridx = 2;
            // The combo box takes all spare width, and the two buttons sit in fixed grid columns
            // to its right.
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.weightx = 1.0D;
            jPanel1 = new JPanel();
            jPanel1.setLayout(new GridBagLayout());
            jPanel1.add(getJComboBox(), gridBagConstraints1);
            jPanel1.add(getJButton(), gridBagConstraints3);
            jPanel1.add(getJButton1(), gridBagConstraints4);
        }
        return jPanel1;
    }

    public List<String> loadFileData(File file) {
        // jComboBox is used directly because construction has already created it through
        // getJPanel1.
        jComboBox.removeAllItems();

        // Clears the last file's rows, so no stale preview remains when this file's sheets are
        // listed.
        getDefaultTableModel().setRowCount(0);
        getDefaultTableModel().fireTableDataChanged();

        try {
            // A failed or unreadable load gives an empty list and the dialog is never shown; the
            // exception is not reported.
            if (!excelHelper.loadFileData(file)) {
                return new ArrayList<String>();
            }
        } catch (InvalidFormatException e) {
            return new ArrayList<String>();
        } catch (IOException e) {
            return new ArrayList<String>();
        }

        Hashtable<Integer, Sheet> sheets = excelHelper.getSheets();
        Vector<ItemName> items = new Vector<ItemName>();

        for (int intValue : sheets.keySet()) {
            int index = intValue;
            // Each entry keeps the sheet's position so the listener can fetch the same sheet from
            // excelHelper.
            items.add(new ItemName(index, sheets.get(index).getSheetName()));
        }

        jComboBox.setModel(new DefaultComboBoxModel(items));
        // Leaving nothing selected keeps the table empty until the user picks a sheet, and makes
        // even the first pick fire a SELECTED event.
        jComboBox.setSelectedIndex(-1);

        showDialog = false;
        this.setVisible(true);

        // Reached with false after Cancel or closing the window.
        if (!showDialog) {
            return new ArrayList<String>();
        }

        // Only one column is read even when several are selected. Selecting cells B2 to C4 gives
        // column 1 and rows 1 to 3, so three values from column B are returned.
        int col = getJTable().getSelectedColumn();
        if (col == -1) {
            return new ArrayList<String>();
        }

        List<String> values = new ArrayList<String>();
        int[] rows = getJTable().getSelectedRows();
        if (rows == null) {
            return values;
        }

        for (int row : rows) {
            // Each value is turned into text with String.valueOf, in the order of the selected row
            // indexes.
            values.add(String.valueOf(getDefaultTableModel().getValueAt(row, col)));
        }

        return values;
    }

    /**
     * This method initializes jComboBox
     *
     * @return javax.swing.JComboBox
     */
    private JComboBox getJComboBox() {
        if (jComboBox == null) {
            jComboBox = new JComboBox();
            jComboBox.addItemListener(new java.awt.event.ItemListener() {
                @Override
                public void itemStateChanged(java.awt.event.ItemEvent e) {
                    // Changing the selection fires DESELECTED for the old item and SELECTED for
                    // the new one; acting only on SELECTED rebuilds the table once.
                    if (e.getStateChange() != ItemEvent.SELECTED) {
                        return;
                    }

                    if (jComboBox.getSelectedItem() == null) {
                        return;
                    }

                    ItemName item = (ItemName) jComboBox.getSelectedItem();
                    Sheet sheet = excelHelper.getSheets().get(item.getIndex());
                    // maxCol is the widest row seen so far, so the column count only grows while
                    // the sheet is read.
                    int maxCol = 0, lastCellNum = 0;
                    Row row = null;
                    Vector<String> datas = null;

                    getDefaultTableModel().setRowCount(0);
                    // Reading starts at the first used row, so table row 0 is that sheet row. If
                    // the data starts on sheet row index 2, table row 0 shows it.
                    for (int i = sheet.getFirstRowNum(); i <= sheet.getLastRowNum(); i++) {
                        row = sheet.getRow(i);
                        // blank rows in the sheet are shown as empty table rows
                        if (row == null) {
                            // A missing row still adds an empty table row, so the rows below keep
                            // their place relative to the sheet.
                            getDefaultTableModel().addRow(new Vector<String>());
                            continue;
                        }
                        lastCellNum = row.getLastCellNum();
                        // A row with no cells has lastCellNum -1, which leaves maxCol unchanged
                        // and skips the inner loop. Rows of 3, 5 and 2 cells give 3, then 5, then
                        // 5 columns.
                        maxCol = maxCol < lastCellNum ? lastCellNum : maxCol;
                        getDefaultTableModel().setColumnCount(maxCol);
                        datas = new Vector<String>();

                        // Missing cells inside a row come back from parseCell as empty strings, so
                        // each row vector is as long as lastCellNum.
                        for (int j = 0; j < lastCellNum; j++) {
                            datas.add(excelHelper.parseCell(row, j));
                        }

                        getDefaultTableModel().addRow(datas);
                    }

                    // One full refresh after the rebuild redraws the whole table.
                    getDefaultTableModel().fireTableDataChanged();
                }
            });
        }
        return jComboBox;
    }

    /**
     * This method initializes jButton
     *
     * @return javax.swing.JButton
     */
    private JButton getJButton() {
        if (jButton == null) {
            jButton = new JButton();
            jButton.setText("ok");
            jButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The flag is set before dispose, so loadFileData resumes after setVisible and
                    // returns the selection.
                    showDialog = true;
                    dispose();
                }
            });
        }
        return jButton;
    }

    /**
     * This method initializes jButton1
     *
     * @return javax.swing.JButton
     */
    private JButton getJButton1() {
        if (jButton1 == null) {
            jButton1 = new JButton();
            jButton1.setText("Cancel");
            jButton1.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    showDialog = false;
                    dispose();
                }
            });
        }
        return jButton1;
    }

    private DefaultTableModel getDefaultTableModel() {
        if (defaultTableModel == null) {
            defaultTableModel = new DefaultTableModel() {
                private static final long serialVersionUID = -3833419341234152431L;

                @Override
                public boolean isCellEditable(int row, int column) {
                    // The preview is read-only, but cells can still be selected for loadFileData.
                    return false;
                }

            };
        }
        return defaultTableModel;
    }
}
