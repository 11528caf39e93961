/*
 * Reads the comment lines of an EPS file into a key-to-value map and offers typed lookups with
 * defaults. parser fills the map that every getter reads, so a lookup returns its default until
 * parser has run. Values pass through CommonUtil.ascii2native, while BarcodeEPSGraphics2D writes
 * its custom header lines as "%name: value" with CommonUtil.native2ascii.
 */
package com.bc.framework.eps;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.HashMap;
import java.util.Map;

public class EPSFileHeadReader {

    private static final String HEADER_H1 = "%!";
    private static final String HEADER_H2 = "%%";
    private static final String HEADER_H3 = "%";

    /**
     * Shared by parser and every getter; parser adds to it without clearing, so parsing a second
     * file keeps the first file's entries unless a key repeats.
     */
    private Map<String, String> header = new HashMap<String, String>();
    private File file;

    /**
     * @param header the header to set
     */
    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public EPSFileHeadReader() {
        this.file = null;
    }

    public EPSFileHeadReader(File file) throws IOException {
        parser(file);
    }

    public void parser(File file) throws IOException {
        // The file is recorded before opening, so getFile returns it even when reading fails.
        this.file = file;
        FileReader reader = null;
        LineNumberReader lineReader = null;

        try {
            reader = new FileReader(file);
            lineReader = new LineNumberReader(reader);

            String line = null;
            // Every line of the file is scanned, not just a leading header block.
            while ((line = lineReader.readLine()) != null) {
                if (line.length() == 0) continue;

                String key = null;
                String value = null;

                // The two-character prefixes are tested first because "%%" also starts with "%".
                // Example: "%%Title: Label" becomes "Title: Label"; a line not starting with "%"
                // is skipped.
                if (line.startsWith(HEADER_H1) || line.startsWith(HEADER_H2)) line = line.substring(2);
                else if (line.startsWith(HEADER_H3)) line = line.substring(1);
                else continue;

                // Only the first colon splits, so "Title: Label" gives key "Title" and value
                // "Label"; the key is not trimmed. A line with no colon, such as "PS-Adobe-3.0
                // EPSF-3.0" left from the first line, becomes a key with an empty value.
                int pos = line.indexOf(":");
                if (pos == -1) {
                    key = line;
                    value = "";
                } else {
                    key = line.substring(0, pos);
                    value = CommonUtil.ascii2native(line.substring(pos + 1).trim());
                }

                // A repeated key keeps its last value.
                header.put(key, value);
            }
        } catch (IOException e) {
            // The error is logged and rethrown, so callers still see the failure.
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
            throw e;
        } finally {
            if (reader != null) try {
                reader.close();
            } catch (IOException e) {}

            if (lineReader != null) try {
                lineReader.close();
            } catch (IOException e) {}
        }
    }

    public boolean contrains(String header) {
        return this.header.containsKey(header);
    }

    public String getHeaderString(String header) {
        return getHeaderString(header, null);
    }

    public String getHeaderString(String header, String def) {
        if (this.header.containsKey(header)) return this.header.get(header);
        else return def;
    }

    public boolean getHeaderBoolean(String header) {
        // A missing key counts as true here.
        return getHeaderBoolean(header, true);
    }

    public boolean getHeaderBoolean(String header, boolean def) {
        // parseBoolean yields false for any text other than "true" in any letter case.
        if (this.header.containsKey(header)) return Boolean.parseBoolean(this.header.get(header));
        else return def;
    }

    public double getHeaderDouble(String header) {
        return getHeaderDouble(header, 0);
    }

    public double getHeaderDouble(String header, double def) {
        // The default only covers a missing key; a present but non-numeric value, including the
        // empty value of a colon-less line, throws NumberFormatException, as do the float and int
        // parsers below.
        if (this.header.containsKey(header)) return Double.parseDouble(this.header.get(header));
        else return def;
    }

    public float getHeaderFloat(String header) {
        return getHeaderFloat(header, 0f);
    }

    public float getHeaderFloat(String header, float def) {
        if (this.header.containsKey(header)) return Float.parseFloat(this.header.get(header));
        else return def;
    }

    public int getHeaderInt(String header) {
        return getHeaderInt(header, 0);
    }

    public int getHeaderInt(String header, int def) {
        if (this.header.containsKey(header)) return Integer.parseInt(this.header.get(header));
        else return def;
    }

    public File getFile() {
        return file;
    }

    public Map<String, String> getHeader() {
        return header;
    }

}
