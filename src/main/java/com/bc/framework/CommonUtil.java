/*
 * Static helpers for the application: conversion between inches, centimetres, millimetres and
 * DPI-scaled pixels; file-name and extension parsing; Swing dialog, window, toolbar and menu
 * helpers; number, date, colour and Unicode-escape formatting; and typed reads from string maps.
 * Localised text goes through getMessage, which loads each ResourceBundle once into a lazily
 * created static cache and fills its placeholders with MessageFormat. Dialog titles and the system
 * state text come from ApplicationContext instead. ApplicationContext also supplies the platform,
 * edition and renewal flags that choose launch commands, setting file names and whether
 * registration numbers are decrypted. The resource bundle cache is the only mutable state, and the
 * class cannot be instantiated.
 */
package com.bc.framework;

import com.bc.framework.encrypt.DESEncrypt;
import com.bc.framework.lic.beans.LicenseBean;
import com.bc.framework.lic.beans.SystemStateBean;
import com.bc.framework.lic.enums.SystemStateFormatType;
import com.bc.framework.lic.enums.SystemStateType;
import com.bc.framework.plugins.BarcodeContext;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextLayout;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.apache.xmlgraphics.java2d.Dimension2DDouble;

/**
 * <p>工具类</p>
 */
public final class CommonUtil {

    /**
     * Private so the class is used only through its static members.
     */
    private CommonUtil() {
        
    }
    
    /**
     * Passes no arguments, so the bundle text is still run through MessageFormat; apostrophes in
     * the stored text are treated as MessageFormat quotes.
     */
    public static String getMessage(String strResourceBundle, String strMessage) {
        return getMessage(strResourceBundle, strMessage, null);
    }
    
    /**
     * 毫秒 转换为 天
     */
    public static double timeInMillis2Day(long lTime) {
        // The 1.0 factor forces floating-point division, so fractions of a day survive: 43,200,000
        // ms gives 0.5.
        return (lTime / (1.0 * 24 * 60 * 60 * 1000));
    }
    
    /**
     * 天 转换为 毫秒
     */
    public static long day2TimeInMillis(double dDay) {
        // The cast truncates toward zero: 1.5 days gives 129,600,000 ms, and any sub-millisecond
        // remainder is dropped.
        return (long) (dDay * 24 * 60 * 60 * 1000);
    }
    
    public static String getMessage(String strResourceBundle, String strMessage, Object[] agras) {
        return MessageFormat.format(getResourceBundle(strResourceBundle).getString(strMessage), agras);
    }
    
    /**
     * <p>判断一个字符串是否是Integer</p>
     * @param strValue
     * @return
     */
    public static boolean isInteger(String strValue) {
        // Delegates with radix 10, so a leading '+' or '-' is accepted but hexadecimal digits are
        // not.
        return isInteger(strValue, 10);
    }

    /**
     * Null or empty returns false. Signs, decimal points and spaces fail the digit check, so "-1"
     * and "1.0" are rejected. Character.isDigit also accepts non-ASCII Unicode digits.
     */
    public static boolean isNumeric(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int iIndex = 0; iIndex < str.length(); iIndex++) {
            if (!Character.isDigit(str.charAt(iIndex))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Anything Double.parseDouble accepts counts, including "NaN", "Infinity", a trailing 'd' or
     * 'f' and surrounding whitespace. A null input throws inside the try block, and the catch
     * turns it into false.
     */
    public static boolean isDouble(String strValue) {
        try {
            Double.parseDouble(strValue);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * <p>判断一个字符串是否是Integer</p>
     * @param strValue
     * @param isRadix
     * @return
     */
    public static boolean isInteger(String strValue, int isRadix) {
        // A value outside the int range fails to parse and returns false, as do null and the empty
        // string.
        try {
            Integer.parseInt(strValue, isRadix);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Measurement unit codes. MILLIMETRE does not follow the 0 to 3 sequence, so code that
     * switches on these must list it explicitly.
     */
    public static final int POINTS = 0;
    public static final int INCHES = 1;
    public static final int CENTIMETER = 2;
    public static final int PIXEL = 3;
    public static final int MILLIMETRE = 10001;
    /**
     * Read once when the class is first loaded. In a headless runtime the toolkit call throws, so
     * loading this class needs a display.
     */
    public static final int SCREEN_DPI = Toolkit.getDefaultToolkit().getScreenResolution();
    public static final int DEFAULT_DPI = 2400;            // 初始化时用到的默认DPI
    public static final int EPS_DPI = 72;                  // 72Dpi
    public static final int EPS_DPI_for_MIX = 300;
    public static final int EPS_DPI_for_SAVE = 1200;
    public static final int EPS_DPI_for_PRINT = 600;
    public static final int EPS_DPI_for_SAVE_DEMO = 480;
    /**
     * Order in which the measurement units are listed; index-based lookups depend on it, so new
     * units belong at the end.
     */
    public static final int[] MEASURE_UNIT = {INCHES,
                                MILLIMETRE,
                                POINTS,
                                CENTIMETER};
    
    public static final String FILE_EXT_NAME_TXT_NO_DOT = "txt";
    public static final String FILE_EXT_NAME_EPS_NO_DOT = "eps";
    public static final String FILE_EXT_NAME_VCARD_NO_DOT = "vcf";
  //======================output format===================================
    public static final String FILE_EXT_NAME_PNG_NO_DOT = "png";
    public static final String FILE_EXT_NAME_JPG_NO_DOT = "jpg";
    public static final String FILE_EXT_NAME_BMP_NO_DOT = "bmp";
    public static final String FILE_EXT_NAME_JPEG_NO_DOT = "jpeg";
    public static final String FILE_EXT_NAME_GIF_NO_DOT = "gif";
    public static final String FILE_EXT_NAME_TIF_NO_DOT = "tif";
    public static final String FILE_EXT_NAME_TIFF_NO_DOT = "tiff";
    public static final String FILE_EXT_NAME_MULTI_NO_DOT = "multi";
    /**
     * The dotted forms are built from the bare extensions so each pair stays consistent;
     * getFileExtName compares against these lowercase dotted values.
     */
    public static final String FILE_EXT_NAME_EPS = "." + FILE_EXT_NAME_EPS_NO_DOT;
    public static final String FILE_EXT_NAME_TXT = "." + FILE_EXT_NAME_TXT_NO_DOT;
    public static final String FILE_EXT_NAME_PNG = "." + FILE_EXT_NAME_PNG_NO_DOT;
    public static final String FILE_EXT_NAME_JPG = "." + FILE_EXT_NAME_JPG_NO_DOT;
    public static final String FILE_EXT_NAME_BMP = "." + FILE_EXT_NAME_BMP_NO_DOT;
    public static final String FILE_EXT_NAME_JPEG = "." + FILE_EXT_NAME_JPEG_NO_DOT;
    public static final String FILE_EXT_NAME_GIF = "." + FILE_EXT_NAME_GIF_NO_DOT;
    public static final String FILE_EXT_NAME_TIFF = "." + FILE_EXT_NAME_TIFF_NO_DOT;
    public static final String FILE_EXT_NAME_TIF = "." + FILE_EXT_NAME_TIF_NO_DOT;
    public static final String FILE_EXT_NAME_MULTI = "." + FILE_EXT_NAME_MULTI_NO_DOT;  // support complex multi TIFF/TIF 
    public static final String FILE_EXT_NAME_VCARD = "." + FILE_EXT_NAME_VCARD_NO_DOT;

    /**
     * 1000*60*60 is evaluated in int and the final 24L promotes the product to long, giving
     * 86,400,000.
     */
    public static final long LONG_TIME_ONE_DAY = 1000 * 60 * 60 * 24L;
    /**
     * 365 days is 31,536,000,000 ms, which exceeds Integer.MAX_VALUE, so the long day constant is
     * required here.
     */
    public static final long LONG_TIME_ONE_YEAR = LONG_TIME_ONE_DAY * 365;
    /**
     * Thirty days, 2,592,000,000 ms.
     */
    public static final long LONG_TIME_DEMO = LONG_TIME_ONE_DAY * 30;
    
    /**
     * <p>将逻辑英寸转换成像素</p>
     * @param dpi
     * @param size
     * @return
     */
    public static Dimension2D inchToPoint(int dpi, Dimension2D size) {
        // Each axis is scaled by the same dpi; for example, a 2 x 1 inch size at 300 dpi becomes
        // 600 x 300.
        Dimension2D posSize = new Dimension2DDouble();
        posSize.setSize(size.getWidth() * dpi, size.getHeight() * dpi);
        return posSize;
    }

    /**
     * <p>将像素转换成逻辑英寸</p>
     * @param dpi
     * @param size
     * @return
     */
    public static Dimension2D pointToInch(int dpi, Dimension2D size) {
        // Division is in double, so a dpi of 0 yields Infinity or NaN rather than an exception.
        return new Dimension2DDouble(size.getWidth() / dpi, size.getHeight() / dpi);
    }
    
    /**
     * <p>将逻辑英寸转换成像素</p>
     * @param dpi
     * @param point
     * @return
     */
    public static Point2D inchToPoint(int dpi, Point2D point) {
        // Returns a new Point2D.Double; the argument is not modified.
        return new Point2D.Double(point.getX() * dpi, point.getY() * dpi);
    }

    /**
     * <p>将像素转换成逻辑英寸</p>
     * @param dpi
     * @param point
     * @return
     */
    public static Point2D pointToInch(int dpi, Point2D point) {
        // Inverse of the point overload: (600, 300) at 300 dpi becomes (2, 1).
        return new Point2D.Double(point.getX() / dpi, point.getY() / dpi);
    }
    
    /**
     * <p>将逻辑英寸转换成像素</p>
     * @param dpi
     * @param rectangle
     * @return
     */
    public static Rectangle2D inchToPoint(int dpi, Rectangle2D rectangle) {
        // Origin and size are all scaled, so the rectangle keeps its shape relative to the page
        // origin.
        return new Rectangle2D.Double(
                rectangle.getX() * dpi,
                rectangle.getY() * dpi,
                rectangle.getWidth() * dpi,
                rectangle.getHeight() * dpi);
    }

    /**
     * <p>将像素转换成逻辑英寸</p>
     * @param dpi
     * @param rectangle
     * @return
     */
    public static Rectangle2D pointToInch(int dpi, Rectangle2D rectangle) {
        // Inverse of the rectangle overload; both origin and extent are divided by dpi.
        return new Rectangle2D.Double(
                rectangle.getX() / dpi,
                rectangle.getY() / dpi,
                rectangle.getWidth() / dpi,
                rectangle.getHeight() / dpi);
    }
    
    /**
     * <p>厘米转逻辑英寸</p>
     * @param dCm
     * @return
     */
    public static double cmToInch(double dCm) {
        // One inch is exactly 2.54 cm, so 5.08 cm gives 2.0.
        return dCm / 2.54;
    }

    /**
     * <p>线性逻辑英寸转厘米</p>
     * @param dInch
     * @return
     */
    public static double inchToCm(double dInch) {
        return dInch * 2.54;
    }
    
    /**
     * <p>毫米转逻辑英寸</p>
     * @param dMm
     * @return
     */
    public static double mmToInch(double dMm) {
        // One inch is exactly 25.4 mm, so 50.8 mm gives 2.0.
        return dMm / 25.4d;
    }

    /**
     * <p>线性逻辑英寸转毫米</p>
     * @param dInch
     * @return
     */
    public static double inchToMm(double dInch) {
        return dInch * 25.4d;
    }
    
    /**
     * <p>将逻辑英寸转换成像素</p>
     * @param dpi
     * @param size
     * @return
     */
    public static double inchToPoint(double dpi, double size) {
    	// Same calculation as inchToPixel with the arguments in the opposite order.
    	return size * dpi;
    }
    
    /**
     * <p>将像素转换成逻辑英寸</p>
     * @param dpi
     * @param size
     * @return
     */
    public static double pointToInch(double dpi, double size) {
    	return size / dpi;
    }
    
    /**
     * <p>将逻辑英寸转换成像素（72 DPI）</p>
     * @param size
     * @return
     */
    public static double inchToPoint(double size) {
    	// Fixes the resolution at 72, so one inch is 72 points; getFontBounds and the pixel/point
    	// conversions below rely on this base.
    	return inchToPoint(72d, size);
    }
    
    /**
     * <p>将像素转换成逻辑英寸（72 DPI）</p>
     * @param size
     * @return
     */
    public static double pointToInch(double size) {
    	// 72 points give 1.0 inch.
    	return pointToInch(72d, size);
    }
    
    /**
     * <p>逻辑英寸转像素</p>
     * @param logicalInch 逻辑英寸
     * @param dpi 当前DPI
     * @return
     */
    public static double inchToPixel(double logicalInch, double dpi) {
        double value = logicalInch * dpi;
        return value;
    }
    
    /**
     * <p>当前DPI的像素转逻辑英寸</p>
     * @param pixel 当前DPI的像素
     * @param dpi 当前DPI
     * @return 逻辑英寸
     */
    public static double pixelToInch(double pixel, double dpi) {
        double value = pixel / dpi;
        return value;
    }
    
    /**
     * <p>像素转像素（不同的DPI）</p>
     * @param point 默认DPI的像素
     * @param dpi 当前DPI
     * @return 当前DPI的像素
     */
    public static double pointToPixel(double point, double dpi) {
        // Converts through inches: 72 points at 300 dpi are 1 inch, then 300 pixels.
        double value = inchToPixel(
                pointToInch(point), dpi);
        return value;
    }
    
    /**
     * <p>像素转像素（不同的DPI）</p>
     * @param pixel 当前DPI的像素
     * @param dpi 当前DPI
     * @return  默认DPI的像素
     */
    public static double pixelToPoint(double pixel, double dpi) {
        // Reverse path: 300 pixels at 300 dpi are 1 inch, then 72 points.
        double value = inchToPoint(
                pixelToInch(pixel, dpi));
        return value;
    }
    
    /**
     * Uses the last dot and lowercases the result: "Label.TIFF" gives "tiff", "a.tar.gz" gives
     * "gz", and "a." gives an empty string.
     */
    public static String getFileExtNameWithoutDot(File file) {
        int iPos = file.getName().lastIndexOf('.');
        if (iPos == -1) {
            return "";
        }
        return file.getName().substring(iPos + 1).toLowerCase();
    }
    
    /**
     * Returns a non-empty value only for files whose extension is ".eps" in any letter case.
     */
    public static String getFileExtName(File file) {
        return getFileExtName(file, CommonUtil.FILE_EXT_NAME_EPS);
    }
    
    public static String getFileExtName(File file, String strExt) {
        // The extension is lowercased before comparison, so strExt must itself be lowercase with
        // its dot to ever match. The returned value keeps the file's own case: "a.EPS" with ".eps"
        // gives ".EPS".
        int iPos = file.getName().lastIndexOf('.');
        if (iPos == -1 || !strExt.equals(file.getName().substring(iPos).toLowerCase()))
            return "";
        return file.getName().substring(iPos);
    }
    
    /**
     * Strips only the last extension: "a.b.eps" gives "a.b", and a name without a dot is returned
     * whole.
     */
    public static String getFileName(File file) {
        int iPos = file.getName().lastIndexOf('.');
        if (iPos == -1)
            return file.getName();
        return file.getName().substring(0, iPos);
    }

    /**
     * Does nothing when there is no owner. If the window is larger than its owner, the computed
     * offsets go negative and it extends past the owner on both sides.
     */
    public static void toCenterOwner(Window win) {
        if(win != null && win.getOwner() != null) {
            Rectangle rectParent = win.getOwner().getBounds();
            int nx = (int)(rectParent.getX() + (rectParent.getWidth() - win.getWidth())/2);
            int ny = (int)(rectParent.getY() + (rectParent.getHeight() - win.getHeight())/2);
            
            win.setLocation(nx, ny);
        }
    }
    
    /**
     * The whole default screen size is used, so any task bar area is included in the centring.
     * setBounds keeps the window's current width and height.
     */
    public static void toCenterScreen(Window win) {
        if(win == null) return;
        
        //?1获得窗体的大小
        Dimension winSize = win.getSize();
        
        //?2获得屏幕的大小
        Dimension srnSize = Toolkit.getDefaultToolkit().getScreenSize();
        
        //?3处理变换
        int x = (srnSize.width - winSize.width)/2;
        int y = (srnSize.height - winSize.height)/2;
        
        win.setBounds(x, y, winSize.width, winSize.height);
    }
    
    /**
     * The dialog title comes from the application's localised messages; the message text is shown
     * as given.
     */
    public static void error(Component parent, String strMsg) {
        JOptionPane.showMessageDialog(parent, strMsg, ApplicationContext.
                                      getMessage("barcode.messagebox.error.title"),
                                      JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * Object overload: JOptionPane also accepts components or arrays as the message, not only
     * text.
     */
    public static void error(Component parent, Object msg) {
        JOptionPane.showMessageDialog(parent, msg, ApplicationContext.
                                      getMessage("barcode.messagebox.error.title"),
                                      JOptionPane.ERROR_MESSAGE);
    }
    
    public static void message(Component parent, String strMsg) {
        JOptionPane.showMessageDialog(parent, strMsg, ApplicationContext.
                                      getMessage("barcode.messagebox.message.title"),
                                      JOptionPane.INFORMATION_MESSAGE);
    }
    
    public static void message(Component parent, Object msg) {
        JOptionPane.showMessageDialog(parent, msg, ApplicationContext.
                                      getMessage("barcode.messagebox.message.title"),
                                      JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Parents the dialog on the application's main window so it centres over it.
     */
    public static void message(String strMsg) {
        JOptionPane.showMessageDialog(ApplicationContext.getMainWindow(),
                                      strMsg, ApplicationContext.
                                      getMessage("barcode.messagebox.message.title"),
                                      JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Returns JOptionPane.YES_OPTION or NO_OPTION, or CLOSED_OPTION when the dialog is dismissed
     * without a choice.
     */
    public static int question(Component parent, String strMsg) {
        return JOptionPane.showConfirmDialog(parent,
                                             strMsg,
                                             ApplicationContext.
                                             getMessage("barcode.messagebox.message.title"),
                                             JOptionPane.YES_NO_OPTION,
                                             JOptionPane.QUESTION_MESSAGE);
    }
    
    /**
     * Shortcut that uses the main window as the dialog parent.
     */
    public static int question(String strMsg) {
        return question(ApplicationContext.getMainWindow(), strMsg);
    }
    
    /**
     * Writes name, style and size separated by commas, for example "Dialog,1,12"; strToFont reads
     * the same layout back.
     */
    public static String fontToString(Font font) {
        return new StringBuilder(font.getName()).append(",").append(font.getStyle()).
                append(",").append(font.getSize()).toString();
    }
    
    /**
     * Needs exactly three comma-separated parts. A font name that contains a comma, a trailing
     * empty part, or padded numbers such as " 12" all return null.
     */
    public static Font strToFont(String strFont) {
        String[] args = strFont.split(",");
        if (args == null || args.length != 3) {
            return null;
        }
        int iStyle = 0;
        try {
            iStyle = Integer.parseInt(args[1]);
        } catch (NumberFormatException e) {
            return null;
        }
        int iSize = 0;
        try {
            iSize = Integer.parseInt(args[2]);
        } catch (NumberFormatException e) {
            return null;
        }
        
        return new Font(args[0], iStyle, iSize);
    }
    
    public static String ascii2native(String asciiStr) {
        StringBuilder sb2 = new StringBuilder();
        if(asciiStr != null) {
            int cur = 0;
            while (!"".equals(asciiStr)) {
                if(asciiStr.length() > 5 && asciiStr.startsWith("\\u")) { 
                    String temp = asciiStr.substring(2, 6);           //取出16进制的字符部分 
                    try {
                        cur =  Integer.parseInt(temp, 16);            //转换为10进制对应的10进制的Unicode编码
                        asciiStr = asciiStr.substring(6);             //剪切字符串 
                        sb2.append(new Character((char)cur).toString());      //追加
                    } catch (Exception e) {
                        asciiStr = asciiStr.substring(2);
                        sb2.append("\\u");
                    }
                } else {
                    cur = asciiStr.charAt(0);
                    asciiStr = asciiStr.substring(1);
                    sb2.append((char)cur);
                }
            }
        }
        
        return sb2.toString();
    }

    /**
     * Escapes every character that is not a digit, a letter for which isLowerCase or isUpperCase
     * holds, or one of the listed punctuation marks. ascii2native reverses the result.
     */
    public static String native2ascii(String nativeStr) {
        StringBuilder sb = new StringBuilder();
        if(nativeStr != null) {
            char cur = 0;
            while (!"".equals(nativeStr)) {
                cur = nativeStr.charAt(0);
                nativeStr = nativeStr.substring(1);
                if(!Character.isDigit(cur) && !Character.isLowerCase(cur) && !Character.isUpperCase(cur) &&
                        cur != ',' && cur != ':' && cur != '.' && cur != '[' && cur != ']' && cur != '-' &&
                        cur != '$' && cur != '+') {
                    sb.append("\\u");
                    String temp = "0000" + Integer.toString((int) cur, 16);
                    sb.append(temp.substring(temp.length() - 4));
                } else {
                    sb.append(cur);
                }
            }
        }
        
        return sb.toString();
    }
    
    /**
     * Returns null for null or blank text, since a TextLayout cannot be built from an empty
     * string; callers must check for null.
     */
    public static TextLayout getTextLayout(Graphics2D g2d, Font font, String strText) {
        FontRenderContext frc = g2d.getFontRenderContext();
        TextLayout textLayout = null;
        if(strText == null || strText.trim().length() <= 0) {
            return textLayout;
        }
        try {
            // Any Error raised while laying out the text also yields null instead of propagating.
            textLayout = new TextLayout(strText, font, frc);
        } catch (Error e) {
            textLayout = null;
        }
        
        return textLayout;
    }
    
    /**
     * Measures text in inches from the glyphs' visual bounds, which are in 72-per-inch points.
     * Null font or text gives all-zero bounds.
     */
    public static FontBounds getFontBounds(Graphics2D g2d, Font font, String strText) {
        if (font == null || strText == null) {
            return new FontBounds(0, 0, 0, 0);
        }
        // Empty text is measured as "o", so an empty field still reports a usable non-zero height.
        if (strText.length() == 0) {
            strText = "o";
        }
        // Changes the caller's Graphics2D font as a side effect.
        g2d.setFont(font);

        GlyphVector gv = g2d.getFont().layoutGlyphVector(g2d.getFontRenderContext(), strText.toCharArray(), 0, strText.length(), Font.LAYOUT_LEFT_TO_RIGHT);
        Rectangle2D rect2D = gv.getVisualBounds();
        // Visual bounds are relative to the baseline, so y is usually negative for glyphs that
        // rise above it.
        float x = (float) pointToInch(rect2D.getX());
        float y = (float) pointToInch(rect2D.getY());
        float fWidth = (float) pointToInch(rect2D.getWidth());
        float fHeight = (float) pointToInch(rect2D.getHeight());
        
        // The FontBounds constructor takes width and height first, then x and y.
        return new FontBounds(fWidth, fHeight, x, y);
    }
    
    /**
     * Builds a resource key "barcode.plugins.sysstate." + ("title." for LABEL, "msg." otherwise) +
     * a state suffix, then formats it with up to six arguments. For MESSAGE in DEMO the key is
     * "...msg.demo", args[1] holds the days left, and the tail is the middle dot, the register
     * hint and the closing dot.
     */
    public static String getSystemStateMessage(SystemStateFormatType type) {
        String strMsg = "barcode.plugins.sysstate.";
        Object[] args = new Object[6];
        SystemStateType index = ApplicationContext.getSystemStateBean().getSystemState();
        if(type == SystemStateFormatType.LABEL) {
            strMsg += "title.";
        } else {
            strMsg += "msg.";
        }
        
        // Selects the edition name shown as the first argument, based on
        // ApplicationContext.isPlus.
        String strProPlus = (ApplicationContext.isPlus ? CommonUtil.PROGRAM_INSIDE_NAME_PLUS : CommonUtil.PROGRAM_INSIDE_NAME);
        String addtional = "";
        // Only the MESSAGE format receives the register hint; some branches below replace or clear
        // it.
        if (type == SystemStateFormatType.MESSAGE) {
      addtional = ApplicationContext.getMessage("barcode.dot.middle");
      addtional += ApplicationContext.getMessage("barcode.plugins.sysstate.title.register.addtional");
        }
        
        args[0] = strProPlus + " " + "2.52";
        
        SystemStateBean stateBean = ApplicationContext.getSystemStateBean();
        LicenseBean licenseBean = stateBean.getLicenseBean();
        
        // Slots a state does not fill stay null; a key that references them prints "null".
        if (index == SystemStateType.DEMO) {
            strMsg += "demo";
            args[1] = stateBean.getLeftDays();
        } else if (index == SystemStateType.DEMO_EXPIRED) {
            strMsg += "demo.expired";
        } else if (index == SystemStateType.REGISIT_NORMAL) {
            strMsg += "register.normal";
            args[1] = licenseBean.getUsername();
            args[2] = licenseBean.getCompany();
            args[3] = getFormatDateStr(licenseBean.getRegTime(), "yyyy/MM/dd");
            // A normally registered state gets no hint, but MESSAGE still receives the closing dot
            // at the end.
            addtional = "";
        } else {
            // Both suffixes are tested independently. Only these two states append a suffix in
            // this branch, and both use the full argument set below.
            if (index == SystemStateType.REGISIT_LAST) {
                strMsg += "register.last";
            }
            if (index == SystemStateType.REGISIT_EXPIRED) {
                strMsg += "register.expired";
            }
            
            args[1] = stateBean.getLeftDays();
            args[2] = licenseBean.getUsername();
            args[3] = licenseBean.getCompany();
            args[4] = licenseBean.getSerialNum();
            args[5] = licenseBean.getActivationNum();
            
            // This hint is itself formatted with the same args, so it can show serial and
            // activation numbers.
            if (type == SystemStateFormatType.MESSAGE) {
                addtional = ApplicationContext.getMessage("barcode.dot.middle") + "<br>";
                addtional += ApplicationContext.getMessage("barcode.plugins.sysstate.msg.register.addtional", args);
            }
        }

    // LABEL text ends without punctuation; any other type ends with the localised closing dot.
    addtional += (type == SystemStateFormatType.LABEL ? "" : ApplicationContext.getMessage("barcode.dot.normal"));
        return ApplicationContext.getMessage(strMsg, args) + addtional;
    }

    /**
     * Edition names used as args[0] in getSystemStateMessage.
     */
    public static final String PROGRAM_INSIDE_NAME = "LabelSmith Pro";
    public static final String PROGRAM_INSIDE_NAME_PLUS = "LabelSmith Pro Plus";

    public static final String CHARSET_FOR_ACTIVATION = "MacRoman";
    public static final String DES_KEY = "DES_KEY_PLACEHOLDER"; // 加解密的 Key

    public static String getJavaTmpFilePath() {
        return System.getProperty("java.io.tmpdir");
    }

    /**
     * The update descriptor lives in the Java temp directory, so it can be removed with other
     * temporary files.
     */
    public static String getConfigFilePath() {
        return new File(CommonUtil.getJavaTmpFilePath(),
                        CommonUtil.getConfigXmlName()).getAbsolutePath();
    }

    public static String getUserHomeFilePath() {
        return System.getProperty("user.home");
    }

    /**
     * Builds the "abp2" folder under the user's home using the platform separator.
     */
    public static String getABP2FilePath() {
        return getUserHomeFilePath() + System.getProperty("file.separator") +
            "abp2";
    }

    public static String getLineSeparator() {
        return System.getProperty("line.separator");
    }

    /**
     * Resolves to abp2/PPsetting.properties for the plus edition and abp2/Psetting.properties
     * otherwise, so the two editions keep separate settings.
     */
    public static String getSettingFilePath() {
        return new File(CommonUtil.getABP2FilePath(),
                        CommonUtil.getSettingXmlName()).getAbsolutePath();
    }

    public static String getSettingXmlName() {
        String proplus = "";
        proplus = (ApplicationContext.isPlus ? "PP" :"P");
        
        return proplus + "setting.properties";
    }

    public static String getConfigXmlName() {
        return "update.xml";
    }

    /**
     * A "update.base.url" system property overrides the built-in default.
     */
    public static String getUpdateBaseUrl() {
        String strUrl = System.getProperty("update.base.url", "http://updates.example/sites/default/files/");
        
        return strUrl;
    }

    /**
     * Plain concatenation, so the base URL must end with "/".
     */
    public static String getConfigXmlUrl() {
        return getUpdateBaseUrl() + getConfigXmlName();
    }

    /**
     * The current version and the latest version are the same literal, so comparing them never
     * reports a newer release.
     */
    public static String getVersion() {
        return "2.52";
    }

    public static String getLatestVersion() {
        return "2.52";
    }

    /**
     * English locale with grouping off gives '.' as the decimal separator and no thousands
     * separators: with (0, 2), 1234.5 formats as "1234.5", and with (2, 2) as "1234.50".
     */
    public static NumberFormat getEnFormat(int iMin, int iMax) {
        NumberFormat nf = java.text.NumberFormat.getInstance(Locale.ENGLISH);

        nf.setMinimumFractionDigits(iMin);
        nf.setMaximumFractionDigits(iMax);
        nf.setGroupingUsed(false);
        
        return nf;
    }

    /**
     * Like getEnFormat but with the default locale, so the decimal separator can be a comma, for
     * example "1234,5".
     */
    public static NumberFormat getLocaleFormat(int iMin, int iMax) {
        NumberFormat nf  = java.text.NumberFormat.getInstance();

        nf.setMinimumFractionDigits(iMin);
        nf.setMaximumFractionDigits(iMax);
        nf.setGroupingUsed(false);
        
        return nf;
    }

    /**
     * 如果该文件夹或者父级文件夹不存在，则需要创建文件夹.
     * @param file File
     * @return boolean
     */
    public static boolean makeDir(File file) {
        // Creates only the parent directories of the given file, never the file itself: for
        // /a/b/c.txt it makes /a/b.
        try {
            if (file == null) {
                return false;
            }
            
            // A file with no parent, or with a parent that already exists, counts as success;
            // mkdirs returns false when creation fails.
            File tmpFile = file.getParentFile();
            if (tmpFile == null || tmpFile.exists()) {
                return true;
            } else {
                return tmpFile.mkdirs();
            }
        } catch(Exception e) {
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
        
        return false;
    }
    
    /*
     * 0：默认
     * 1：英文
     * 2：简体
     * 3：繁体
     */
    public static Locale getSysTemLocale(int nSea) {
        // Codes outside 1 to 3 use the JVM default locale, the same as code 0.
        switch (nSea) {
        case 0:
             return Locale.getDefault();
        case 1:
            return Locale.ENGLISH;
        case 2:
            return Locale.SIMPLIFIED_CHINESE;
        case 3:
            return Locale.TRADITIONAL_CHINESE;
        default:
            return Locale.getDefault();
        }
    }
    
    /**
     * <p>获得码源中的RegNum</p>
     * @return
     */
    public static String getShortNumber(String strNumber) {
        // Renewal numbers are returned unchanged; otherwise the value is decrypted and its third
        // '@'-separated field is returned.
        if(!ApplicationContext.isRenewal) {
            try {
                strNumber = DESEncrypt.decrypt(strNumber);
                // A limit of 4 keeps any further '@' in the last part. Fewer than three parts, or
                // a decrypt failure, makes the catch return an empty string.
                String[] tmpRegNums = strNumber.split("@", 4);
                strNumber = tmpRegNums[2];
            } catch (Exception e) {
                strNumber = "";
            }
        }
        return strNumber;
    }

    public static String getFormatDateStr(Date date) {
        return getFormatDateStr(date, "yyyy/MM/dd HH:mm:ss SSS");
    }

    /**
     * A new SimpleDateFormat per call means no formatter state is shared between callers. A null
     * date throws.
     */
    public static String getFormatDateStr(Date date, String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.format(date);
    }

    public static String getFormatDateStr(long longDate) {
        return getFormatDateStr(longDate, "yyyy/MM/dd HH:mm:ss SSS");
    }

    public static String getFormatDateStr(long longDate, String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.format(new Date(longDate));
    }

    /**
     * Only null or zero length count as empty; "  " is not empty.
     */
    public static boolean isEmpty(String str) {
        if (str == null || str.length() <= 0) {
            return true;
        }

        return false;
    }
    
    /**
     * Created on first use and keyed by bundle base name; each bundle is loaded once and reused
     * for the life of the class.
     */
    private static Hashtable<String, ResourceBundle> resourceBundles = null;
    
    /**
     * A missing bundle makes ResourceBundle.getBundle throw MissingResourceException before
     * anything is cached.
     */
    private static ResourceBundle getResourceBundle(String strResourceBundle) {
        if(resourceBundles == null) {
            resourceBundles = new Hashtable<>();
        }
        if(!resourceBundles.containsKey(strResourceBundle)) {
            resourceBundles.put(strResourceBundle, ResourceBundle.getBundle(strResourceBundle));
        }
        return resourceBundles.get(strResourceBundle);
    }

    /**
     * Windows hands the URL to rundll32's FileProtocolHandler; other platforms use the "open"
     * command. strUrl must not be null, because only IOException is caught.
     */
    public static boolean openStringUrl(String strUrl) {
        try {
            strUrl = strUrl.trim();
            if (ApplicationContext.isWindows) {
                Runtime.getRuntime().exec(new String[] { "rundll32",
                                          "url.dll,FileProtocolHandler",
                                          strUrl });
            } else {
                Runtime.getRuntime().exec(new String[] { "open", strUrl });
            }
            // True means the process was started, not that the URL actually opened.
            return true;
        } catch (IOException e) {
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
        
        return false;
    }
    
    public static boolean openUrl(URL url) {
        return openStringUrl(url.toString());
    }
    
    //将RGB color  形式【102:237:235】转换成10六进制
    public static String colorToString(Color color) {
        // Each component is padded to two lowercase hex digits and alpha is dropped: (102, 237,
        // 235) gives "66edeb".
        StringBuffer buf = new StringBuffer();
        String hex = Integer.toHexString(color.getRed());
        buf.append((hex.length() == 1) ? "0" + hex : hex);
        hex = Integer.toHexString(color.getGreen());
        buf.append((hex.length() == 1) ? "0" + hex : hex);
        hex = Integer.toHexString(color.getBlue());
        buf.append((hex.length() == 1) ? "0" + hex : hex);
        return buf.toString();
    }
    
  //将10六进制颜色转换  RGB color
    public static Color stringToColor(String color) {
        // Only exactly six characters are accepted, with no '#' prefix; other lengths return null.
        if (color.length() != 6) {
            return null;
        }
        // Upper or lower case hex is accepted, but a non-hex pair throws NumberFormatException.
        int r = Integer.parseInt(color.substring(0, 2), 16);
        int g = Integer.parseInt(color.substring(2, 4), 16);
        int b = Integer.parseInt(color.substring(4), 16);
        
        return new Color(r, g, b);
    }
    
    //缓存路径
    public static String getTempDir() {
        String tempDir = System.getProperty("java.io.tmpdir");
        return tempDir;
    }
    
    /**
     * 遍历数组的每一个元素, 如果与参数值相等，则返回true
     * @param sValue 参数值
     * @param inArray 数据数值
     * @return boolean aReturn
     */
    public static boolean inArray(String sValue, String[] inArray) {
        // A case-sensitive linear search that skips null elements; a null value or array returns
        // false.
        boolean aReturn = false;
        
        if (sValue == null || inArray == null) {
            return aReturn;
        }
         
        for (String element : inArray) {
            if (element != null && element.equals(sValue)) {
                aReturn = true;
                break;
            }
        }
        return aReturn;
    }
    
    /**
     * 使JSpinner可以输入内容<br/>
     * @param spinner
     * @param isAllowInvalid 
     * @param isEditable 设置Edit是否可用
     */
    public static void setAllowsInvalid(JSpinner spinner, boolean isAllowInvalid,boolean isEditable) {  
        // Assumes a DefaultEditor whose default formatter is a NumberFormatter, as with a numeric
        // spinner; other editors fail the casts with ClassCastException.
        JFormattedTextField tf = ( (JSpinner.DefaultEditor)spinner.getEditor()).getTextField();
        tf.setEditable(isEditable);
        // Allowing invalid input lets the user type partial text without each keystroke being
        // rejected; the value is still checked when committed.
        DefaultFormatterFactory factory = (DefaultFormatterFactory) tf.getFormatterFactory();  
        NumberFormatter formatter = (NumberFormatter) factory.getDefaultFormatter();  
        formatter.setAllowsInvalid(isAllowInvalid);  
    }
    
    /**
     * Installs a factory and a number formatter when the field has none, so the flag always has a
     * formatter to apply to.
     */
    public static void setAllowsInvalid(JFormattedTextField field, boolean isAllowInvalid) {
        DefaultFormatterFactory factory = (DefaultFormatterFactory)field.getFormatterFactory();
        if(factory == null) {
            factory = new DefaultFormatterFactory();
            field.setFormatterFactory(factory);
        }
        NumberFormatter formatter = (NumberFormatter) factory.getDefaultFormatter();
        if(formatter == null) {
            // Shows five decimal places: 1.5 is displayed as "1.50000".
            DecimalFormat format = new DecimalFormat("#0.00000");
            format.setMaximumFractionDigits(5);
            formatter = new NumberFormatter(format);
            factory.setDefaultFormatter(formatter);
        }
        
        formatter.setAllowsInvalid(isAllowInvalid);
    }
    
    /**
     * Returns the four bytes of value in little-endian order: 1 is written big-endian as 00 00 00
     * 01, read back little-endian as 0x01000000, and written again as 01 00 00 00. Returns null if
     * writing fails.
     */
    public static byte[] intTobytesAsLittleEndian(int value) {
        byte[] bytes = (byte[])null;
        try {
            // 创建一个 ByteArrayOutputStream
            ByteArrayOutputStream outputs = new ByteArrayOutputStream();
            DataOutputStream outputStream = new DataOutputStream(outputs);
            outputStream.writeInt(value);
            outputs.flush();
            // 输出一个 byte[]
            bytes = outputs.toByteArray();
            outputs.close();
            outputStream.close();
            // 读取 int
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            // Reading the big-endian bytes in little-endian order reverses them, and the second
            // write produces the reversed sequence.
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            value = buffer.getInt();

            // 创建一个 ByteArrayOutputStream
            outputs = new ByteArrayOutputStream();
            outputStream = new DataOutputStream(outputs);
            outputStream.writeInt(value);
            outputs.flush();
            // 输出一个 byte[]
            bytes = outputs.toByteArray();
            outputs.close();
            outputStream.close();
        } catch (Exception e) {
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
        // Always four bytes on success.
        return bytes;
    }
    
    /**
     * Uses the same launch commands as openStringUrl. An empty path returns false without starting
     * anything.
     */
    public static boolean openFile(String filepath) {
        if (isEmpty(filepath))
            return false;
        try {
            String[] command = new String[] { "open", filepath };
            if (ApplicationContext.isWindows)
                command = new String[] { "rundll32", "url.dll,FileProtocolHandler", filepath };
            Runtime.getRuntime().exec(command);
            return true;
        } catch (IOException e) {
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
        return false;
    }
    
    //getValue
    public static String getValue(Map<String, String> header, String name) {
        return getValue(header, name, "");
    }
    
    /**
     * A key that is present but mapped to null returns null, not def.
     */
    public static String getValue(Map<String, String> header, String name, String def) {
        return ((header != null && header.containsKey(name)) ? header.get(name) : def);
    }
    
    //getInteger
    public static int getInteger(Map<String, String> header, String name) {
        return getInteger(header, name, 0);
    }
    
    /**
     * A missing key yields "", which fails to parse and returns def, as do padded or non-numeric
     * values.
     */
    public static int getInteger(Map<String, String> header, String name, int def) {
        try {
            return Integer.parseInt(getValue(header, name));
        } catch (Exception e) {
            return def;
        }
    }
    
    //store
    public static void store(Map<String, String> header, String key, Object value) {
        // A null map or value is ignored. Values are stored with String.valueOf so the typed
        // getters can parse them back.
        if (header == null || value == null)
            return;
        
        header.put(key, String.valueOf(value));
    }
    
    //getDouble
    public static double getDouble(Map<String, String> map, String key) {
        return getDouble(map, key, 0d);
    }
    
    /**
     * Same fallback rules as getInteger, but parseDouble also trims surrounding whitespace.
     */
    public static double getDouble(Map<String, String> map, String key, double def) {
        try {
            return Double.parseDouble(getValue(map, key));
        } catch (Exception e) {
            return def;
        }
    }
    
    //getLong
    public static long getLong(Map<String, String> map, String key) {
        return getLong(map, key, 0L);
    }
    
    /**
     * Values outside the long range fall back to def.
     */
    public static long getLong(Map<String, String> map, String key, long def) {
        try {
            return Long.parseLong(getValue(map, key));
        } catch (Exception e) {
            return def;
        }
    }
    
    //getBoolean
    public static boolean getBoolean(Map<String, String> map, String key) {
        return getBoolean(map, key, false);
    }
    
    public static boolean getBoolean(Map<String, String> map, String key, boolean def) {
        try {
            // Passes null as the default so a missing key returns def. Any text other than "true"
            // in any case, such as "yes", gives false.
            String value = getValue(map, key, null);
            return value == null ? def : Boolean.parseBoolean(value);
        } catch (Exception e) {
            return def;
        }
    }
    
    /**
     * Takes the context's font, or the main window's font when the context has none, so the main
     * window must exist in that case.
     */
    public static Font creatSpecificationFont(BarcodeContext context) {
        Font font = null;
        if (context != null && context.getFontBean() != null)
            font = context.getFontBean().getFont();
        if (font == null)
            font = ApplicationContext.getMainWindow().getFont();
        // Keeps the family and style but sets the size to 6 points.
        font = font.deriveFont(6f);
        return font;
    }
    
    /**
     * On failure the stack trace is printed and the current look and feel stays. Components
     * created earlier keep their old look unless their UI is updated.
     */
    public static void setDefaultLookAndFeel() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (UnsupportedLookAndFeelException e) {
            e.printStackTrace();
        }
    }
    
    public static JButton createToolBarButton(Icon icon) {
        return createToolBarButton(null, icon);
    }
    
    /**
     * The action is applied first because setAction copies its icon and text into the button; the
     * explicit icon set later takes precedence.
     */
    public static JButton createToolBarButton(Action action, Icon icon) {
        JButton button = new JButton();
        
        if (action != null)
            button.setAction(action);
        button.setOpaque(false);
        button.setBorderPainted(false);
        button.setFocusable(false); 
        button.setFocusPainted(false);
        // Text is hidden only when an icon is given, so a button without an icon still shows the
        // action's name.
        if (icon != null) {
            button.setIcon(icon);
            button.setHideActionText(true);
        }
        
        return button;
    }
    
    /**
     * JToolBar.add builds the button from the action; the styling and icon below then override the
     * action's own look.
     */
    public static JButton addButtonToToolBar(JToolBar toolBar, Action action, Icon icon) {
        JButton button = toolBar.add(action);
        button.setOpaque(false);
        button.setHideActionText(true);
        button.setBorderPainted(false);
        button.setFocusable(false); 
        button.setFocusPainted(false);
        // The given icon replaces any icon taken from the action.
        button.setIcon(icon);
        return button;
    }
    
    /**
     * Adding the item to a ButtonGroup makes it mutually exclusive with the group's other items; a
     * null group leaves it independent.
     */
    public static JRadioButtonMenuItem addItemToMenuAsRadioButton(JMenu menu, Action action, ButtonGroup buttonGroup, Icon icon, KeyStroke accelerator) {
        JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(action);
        menu.add(menuItem);
        menuItem.setIcon(icon);
        menuItem.setAccelerator(accelerator);
        // A null accelerator above leaves the item without a key shortcut.
        if (buttonGroup != null) buttonGroup.add(menuItem);
        return menuItem;
    }
    
    /**
     * Same as the radio variant but builds the item with JMenu.add(Action).
     */
    public static JMenuItem addItemToMenu(JMenu menu, Action action, ButtonGroup buttonGroup, Icon icon, KeyStroke accelerator) {
        JMenuItem menuItem = menu.add(action);
        menuItem.setIcon(icon);
        menuItem.setAccelerator(accelerator);
        if (buttonGroup != null) buttonGroup.add(menuItem);
        return menuItem;
    }
}
