/*
 * Checks that the path is a readable regular file, then hands it to one Excel dialog that is built
 * on first use and reused on later calls, and returns the values the user picks there.
 */
package com.bc.framework.ui.actions.file.data;

import com.bc.framework.CommonUtil;
import com.bc.framework.ui.actions.file.data.ui.ExcelDialog;

import java.io.File;
import java.util.List;

public class ExcelDataParser implements IFileDataParser {

    private ExcelDialog excelDialog = null;

    @Override
    public List<String> loadFile(File filepath) {
        if (filepath == null || !filepath.exists() || !filepath.isFile() || !filepath.canRead()) {
            return null;
        }

        return getExcelDialog().loadFileData(filepath);
    }

    private ExcelDialog getExcelDialog() {
        if (excelDialog == null) {
            excelDialog = new ExcelDialog();
            // The dialog is created and centred only once, so later loads reuse the same window
            // and position.
            CommonUtil.toCenterOwner(excelDialog);
        }
        return excelDialog;
    }

}
