/*
 * Reads a text file line by line, using the platform default encoding of FileReader, and collects
 * every non-empty line in file order. An invalid path gives null. A read failure is reported in an
 * error dialog on the main window, and the lines read before the failure are still returned, so
 * callers may get a partial list rather than an exception.
 */
package com.bc.framework.ui.actions.file.data;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the non-empty lines of a text file; the caller passes them to the barcode plugin.
 */
public class TextDataParser implements IFileDataParser {

    @Override
    public List<String> loadFile(File filepath) {
        // Null here is different from an empty list, which means the file was read but had no
        // non-empty lines.
        if (filepath == null || !filepath.exists() || !filepath.isFile() || !filepath.canRead()) {
            return null;
        }
        List<String> textLines = new ArrayList<String>();

        FileReader fileReader = null;
        LineNumberReader reader = null;

        try {
            // 将读取到的文件转换成用户条码列表
            fileReader = new FileReader(filepath);
            reader = new LineNumberReader(fileReader);
            String line = null;

            while ((line = reader.readLine()) != null) {
                // Only zero-length lines are skipped; lines with only spaces, and repeated lines,
                // are kept as they are.
                if (line.length() == 0) {
                    continue;
                }
                textLines.add(line);
            }
        } catch (FileNotFoundException exp) {
            String msg = ApplicationContext.getMessage("file.menu.open.text.file.read.file.error", filepath.getAbsolutePath(), exp.getMessage());
            CommonUtil.error(ApplicationContext.getMainWindow(), msg);
        } catch (IOException exp) {
            String msg = ApplicationContext.getMessage("file.menu.open.text.file.read.file.error", filepath.getAbsolutePath(), exp.getMessage());
            CommonUtil.error(ApplicationContext.getMainWindow(), msg);
        } catch (Exception exp) {
            String msg = ApplicationContext.getMessage("file.menu.open.text.file.plugin.load.error", exp.getMessage());
            CommonUtil.error(ApplicationContext.getMainWindow(), msg);
        } finally {
            // Closing the LineNumberReader also closes the FileReader it wraps; errors while
            // closing are ignored, so the list is still returned.
            try {
                if (reader != null) {
                    reader.close();
                }

                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (IOException e1) {
            }
        }
        return textLines;
    }

}
