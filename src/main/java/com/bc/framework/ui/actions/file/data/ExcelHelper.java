/*
 * Opens a workbook with Apache POI, indexes its sheets by position, and turns single cells into
 * display strings. loadFileData must run before getSheets or parseCell, because the sheet map,
 * formatter and evaluator are set there. Each load replaces the sheet map, so callers always see
 * only the latest file.
 */
package com.bc.framework.ui.actions.file.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class ExcelHelper {

    private Workbook workbook;

    private DataFormatter formatter;

    private FormulaEvaluator evaluator;

    private Hashtable<Integer, Sheet> sheets = null;

    /**
     * Set true only at the end of a successful loadFileData.
     */
    private boolean loaded = false;

    public boolean isLoaded() {
        return loaded;
    }

    public boolean loadFileData(File source) throws InvalidFormatException, IOException {
        // The flag is reset and the map is replaced before parsing, so if WorkbookFactory throws,
        // isLoaded is false and getSheets gives an empty map.
        loaded = false;
        FileInputStream fis = null;
        sheets = new Hashtable<Integer, Sheet>();

        try {
            fis = new FileInputStream(source);
            workbook = WorkbookFactory.create(fis);
            evaluator = workbook.getCreationHelper().createFormulaEvaluator();
            formatter = new DataFormatter(true);
        } finally {
            if (fis != null) {
                fis.close();
            }
        }

        if (workbook == null) {
            return false;
        }

        int sheetNums = workbook.getNumberOfSheets();
        Sheet sheet = null;
        // Keys run from 0 to sheet count minus one, matching the positions used by getSheetAt.
        for (int index = 0; index < sheetNums; index++) {
            sheet = workbook.getSheetAt(index);
            sheets.put(index, sheet);
        }

        loaded = true;
        return loaded;
    }

    public Hashtable<Integer, Sheet> getSheets() {
        return sheets;
    }

    public String parseCell(Row row, int index) {
        // getLastCellNum is one past the last cell and -1 for a row with no cells. For a row
        // ending at cell 4 it returns 5, so index 5 passes this check, getCell gives null and the
        // result is an empty string.
        if (row == null || index > row.getLastCellNum()) {
            return "";
        }

        return parseCell(row.getCell(index));
    }

    @SuppressWarnings("deprecation")
    private String parseCell(Cell cell) {
        if (cell == null) {
            return "";
        }

        // Formula cells go through the evaluator, so the table shows the computed value instead of
        // the formula text.
        if (cell.getCellType() != Cell.CELL_TYPE_FORMULA) {
            return formatter.formatCellValue(cell);
        } else {
            return formatter.formatCellValue(cell, evaluator);
        }
    }

}
