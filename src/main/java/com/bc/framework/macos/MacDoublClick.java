/*
 * Registers EPS files with the macOS application bundle and sets Finder file type and creator
 * codes. init() does nothing unless the os.name property contains "Mac". Otherwise it rewrites the
 * bundle's Info.plist, replacing a marker line with a document-type entry for the eps extension.
 * Xattr hands an AppleScript to osascript so that Finder tags a given file, and it also returns at
 * once on other systems.
 */
package com.bc.framework.macos;

import com.bc.framework.ApplicationContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 对于Mac OS X使用的处理双击打开文件的类。
 *
 */
public class MacDoublClick {

    private static final String fileSep = System.getProperty("file.separator");
    // OSType == "EPSF"
    public static final String OSType = "EPSF";
    // Creator == "abp2"
    public static final String Creator = "abp2";

    /**
     * 修改Info.plist文件使得可以对EPS文件进行解析和设置EPS文件使用AccuBarcode
     * Pro打开。
     */
    public static void init() {
        if (!System.getProperty("os.name").contains("Mac")) {
            return;
        }
        init(false);
    }

    public static void init(boolean isTestFlag) {
        // 用以下plist代码替换I4J_INSERT_DOCTYPE标记行

        File infoFile = new File("AccuBarcode Pro.app" + fileSep + "Contents" + fileSep + "Info.plist");
        // The bundle path is relative, so it resolves against the process working directory. The
        // test flag points instead at an Info.plist directly in that directory.
        if (isTestFlag) {
            infoFile = new File("Info.plist");
        }
        String infoInfo = "";
        boolean isNeedToReWrite = false;
        // Both the marker and each line are lowercased before matching, so the marker is found in
        // any case and at any position in a line.
        String flagInfo = "<!-- I4J_INSERT_DOCTYPE -->".toLowerCase();
        String addInfo = "<dict>\n"
                + "<key>CFBundleTypeExtensions</key>\n"
                + "<array>\n"
                + "<string>eps</string>\n"
                + "</array>\n"
                + "<key>CFBundleTypeIconFile</key>\n"
                + "<string>i4j_extf_2.icns</string>\n"
                + "<key>CFBundleTypeMIMETypes</key>\n"
                + "<array>\n"
                + "<string>application/postscript</string>\n"
                + "</array>\n"
                + "<key>CFBundleTypeOSTypes</key>\n"
                + "<array>\n"
                + "<string>EPSF</string>\n"
                + "</array>\n"
                + "</dict>";

        if (infoFile.exists()) {
            try {
                String fileLine = "";
                BufferedReader buff = new BufferedReader(new FileReader(infoFile));

                while ((fileLine = buff.readLine()) != null) {
                    // The whole marker line is replaced by the dict block, including any other
                    // text on that line.
                    if (fileLine.toLowerCase().indexOf(flagInfo) >= 0) {
                        infoInfo = infoInfo + addInfo + "\n";
                        isNeedToReWrite = true;
                        continue;
                    }

                    // Empty lines are dropped from the rebuilt text, though this only reaches the
                    // file when a marker was found.
                    if (!fileLine.equals("")) {
                        infoInfo = infoInfo + fileLine + "\n";
                    }
                }
                buff.close();

                // The file is rewritten only if a marker was replaced. Because the marker line is
                // gone afterwards, a second run leaves the file untouched.
                if (isNeedToReWrite) {
                    PrintWriter printWriter = new PrintWriter(infoFile);
                    printWriter.write(infoInfo);
                    printWriter.flush();
                    printWriter.close();
                }

            } catch (IOException ie) {
                // Read and write errors are logged and not rethrown.
                ApplicationContext.getBarcodeLogger().error(ie.getMessage(), ie);
            }
        }
    }

    /**
     * 设置文件类型及其创建者。
     */
    public static void Xattr(File fileData, String OSType, String Creator) {

        // The OSType and Creator parameters shadow the static constants of the same names, so
        // callers must pass the codes in, for example those constants.
        if (!System.getProperty("os.name").contains("Mac")) {
            return;
        }

        // 转义反斜杠和引号，使路径可安全放入AppleScript字符串
        String filePath = fileData.getAbsolutePath().replace("\\", "\\\\").replace("\"", "\\\"");

        Runtime runtime = Runtime.getRuntime();

        String applescriptCommand = "";

        // The escaped path goes inside a POSIX file literal. Because backslashes are doubled
        // before quotes are escaped, a name a"b arrives as a\"b, not a\\"b. Errors inside the
        // script are shown by display dialog rather than returned to Java.
        applescriptCommand = "try\n"
                + "tell application \"Finder\"\n"
                + "set theFilePath to ((POSIX file \""
                + filePath
                + "\") as string)\n"
                + "set file type of file theFilePath to \""
                + OSType + "\"\n"
                + "set creator type of file theFilePath to \""
                + Creator + "\"\n"
                + "end tell\n"
                + "on error error_message\n"
                + "display dialog error_message\n"
                + "end try\n";

        String[] args = {"osascript", "-e", applescriptCommand};

        try {
            // exec starts osascript and returns without waiting, so the type change may not yet be
            // applied when this method returns; only a failure to launch is logged.
            runtime.exec(args);
        } catch (IOException e) {
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
    }
}
