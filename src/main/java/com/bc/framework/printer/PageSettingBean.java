/*
 * Holds the layout settings for printing labels on a page: rows and columns, spacing, label size,
 * margins, label count, page range, start corner and fill order. It saves and loads them as
 * DES-encrypted strings in java.util.prefs. Static members lazily cache the PrinterJob, its
 * PageFormat and PrintService, a map of installed printers, and a unit choice (inch or mm) taken
 * once from the default locale. They convert between points (1/72 inch) and that unit. Getters
 * clamp out-of-range fields and write the clamped value back. Inner classes supply a Document and
 * listeners that keep Swing text fields holding non-negative decimal numbers.
 */
package com.bc.framework.printer;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.beans.BaseBean;
import com.bc.framework.encrypt.DESEncrypt;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Dimension2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;
import java.util.prefs.Preferences;
import java.util.regex.Pattern;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.apache.xmlgraphics.java2d.Dimension2DDouble;

/**
 * 封装打印格式信息,单位为1/72(1/72 inch),在跟用户交互的时候有个转换
 */
public class PageSettingBean extends BaseBean
{
    /**
     * Lower bound that getLabelAmount enforces; loadBean also uses it as the default start and end
     * page.
     */
    public static final int MIN_LABLE_AMOUNT = 1;
    //1/72 inch,  72 points = 1 inch,
    public static final double POINT_PER_INCH = 72.0;
    //1 mm = 1/25.4 inch
    //72 / 25.4 = 2.8346 points
    public static final double POINT_PER_MM = 2.834645669291339;

    //默认标签数
    public static final int DEFAULT_LABLE_AMOUNT = 100;
    /**
     * Upper bound that getLabelAmount enforces; a stored 20000 is read back as 10000.
     */
    public static final int MAX_LABLE_AMOUNT = 10000;
    //行数或者列数
    public static final int MIN_ROWS_OR_COLS = 1;
    /**
     * getRows and getCols clamp into [MIN_ROWS_OR_COLS, MAX_ROWS_OR_COLS], so 0 becomes 1 and 150
     * becomes 100.
     */
    public static final int MAX_ROWS_OR_COLS = 100;
    public static final int DEFAULT_ROWS = 6;
    public static final int DEFAULT_COLS = 2;
    //默认页边距,单位为inch,1/2inch,三个标准边距都是1/2in-0.5in
    public static final double DEFAULT_MARGIN_INCH = 0.5;
    //在绝大多数情况下，公制打印纸的默认边缘各占12.7毫米。
    public static final double DEFAULT_MARGIN_MM = 12.7;
    //从左上开始
    public static final int START_LOCATION_LEFT_TOP = 0;
    //从右上开始
    public static final int START_LOCATION_RIGHT_TOP = 1;
    //从左下开始
    public static final int START_LOCATION_LEFT_BOTTOM = 2;
    //从右下开始
    public static final int START_LOCATION_RIGHT_BOTTOM = 3;
    //纵向移动
    public static final int MOVE_STYLE_VERTICAL = 1;
    //横向移动
    public static final int MOVE_STYLE_HORIZONTAL = 0;
    //默认单位，inch
    public static final int UNIT_INCH = 0;
    //默认单位，mm
    public static final int UNIT_MM = 1;
    public static final int UNIT_PIXEL = 2;
    public static final int UNIT_POINT = 3;

    /**
     * Maps each START_LOCATION_* value to a message key; built on first use by getStartLocations
     * and resolved through ApplicationContext.getMessage.
     */
    private static Hashtable<Integer,String> startLocations;
    /**
     * Maps MOVE_STYLE_* values to message keys; built on first use by getMovestyles.
     */
    private static Hashtable<Integer,String> movestyles;
    /**
     * Printer details keyed by PrintService name, filled once by getPrinterInfos; printers added
     * after the first call do not appear.
     */
    private static Hashtable<String, PrinterInfo> printerInfos;

    /**
     * String form of MediaSize.MM or MediaSize.INCH, chosen once by getUnits and then reused by
     * every unit conversion.
     */
    private static String units;

    /**
     * The PrinterJob, PageFormat and PrintService caches are shared by every instance; each is
     * filled on first access unless a setter supplied it first.
     */
    private static PrinterJob printerJob;
    private static PrintService printService;
    private static PageFormat pageFormat;
    //是否已初始化
    private static boolean inited;

    //是否绘制四周的边线
    private boolean drawOutLine;

    /**
     * Rejects an edit unless the whole text after the edit matches (0|[1-9]\d*)?(\.)?(\d*). Input
     * such as "-1", "1.2.3" or "1a" is dropped without an error. Empty text, ".", ".5" and "1.25"
     * all pass.
     */
    private class NumberFormatFieldDocument extends PlainDocument implements DocumentListener
    {
        private static final long serialVersionUID = -4770466588381348094L;
        public NumberFormatFieldDocument()
        {
        }
        @Override
        public void changedUpdate(DocumentEvent e)
        {
        }
        @Override
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
        {
            //需输入如下格式的数据： 非负数或者小数；0 , 1 , 0.3 ，0.5 , 1.0等的格式有效
            // (0|[1-9]\d*)?(\.)?(\d*)
            StringBuilder replacement = new StringBuilder();
            // Builds the text as it would read after the insert. With "12", offs 1 and str ".",
            // the candidate is "1.2", which matches, so it is inserted. With str "a", the
            // candidate "1a2" fails and nothing changes.
            replacement.append(getText(0, offs));
            replacement.append(str);
            replacement.append(getText(offs, getLength() - offs));
            boolean b = Pattern.matches("(0|[1-9]\\d*)?(\\.)?(\\d*)", replacement.toString());
            if(!b){
                return;
            }
            super.insertString(offs, str, a);
        }
        @Override
        public void insertUpdate(DocumentEvent e)
        {
        }
        @Override
        public void remove(int offs, int len) throws BadLocationException
        {
            // Removal is not checked. Empty text or a lone "." both still satisfy the pattern, and
            // the key and focus listeners later turn them into "0".
            super.remove(offs, len);
        }

        @Override
        public void removeUpdate(DocumentEvent e)
        {
        }
        @Override
        public void replace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException
        {
            //需输入如下格式的数据： 非负数或者小数；0 , 1 , 0.3 ，0.5 , 1.0等的格式有效
            // (0|[1-9]\d*)?(\.)?(\d*)
            StringBuilder replacement = new StringBuilder();
            replacement.append(getText(0, offset));
            replacement.append(text);
            // The tail starts after the replaced range, at offset + length. Replacing "2" in "1.2"
            // (offset 2, length 1) with "75" gives the candidate "1.75".
            replacement.append(getText(offset + length, getLength() - offset - length));
            boolean b = Pattern.matches("(0|[1-9]\\d*)?(\\.)?(\\d*)", replacement.toString());
            if(!b){
                return;
            }
            super.replace(offset, length, text, attrs);
        }
    }//end class

    /**
     * On Enter, tidies text that the Document accepted but that is not a usable number: empty or
     * "." becomes "0", and a trailing dot is removed.
     */
    private class NumberFormatFieldKeyListener implements KeyListener
    {
        @Override
        public void keyPressed(KeyEvent e)
        {
        }
        /**
         * Only VK_ENTER is handled, and only on key release; other keys return at once. The event
         * source must be a JTextField or the cast fails.
         */
        @Override
        public void keyReleased(KeyEvent e)
        {
            //当用户按回车键时做出相应的处理
            if(e.getKeyCode() != KeyEvent.VK_ENTER) return;
            JTextField field = (JTextField)e.getSource();
            String value = field.getText();
            //当输入为空时修改为 0
            if(CommonUtil.isEmpty(value)){
                field.setText("0");
                return;
            }
            // Example: "3." becomes "3", and "." becomes "0". Text such as ".5" is left as it is.
            if(value.endsWith(".")){
                //当输入为"."时修改为 0
                if(value.length() == 1){
                    field.setText("0");
                    return;
                }
                //当输入值的最后一位为"."时，去掉最后一位
                field.setText(value.substring(0, value.length() - 1));
            }
        }
        @Override
        public void keyTyped(KeyEvent e)
        {
        }
    }//end class

    /**
     * Selects the whole value on focus and applies the same tidying as the Enter key when focus
     * leaves, so a field is not left empty or ending in a dot.
     */
    private class NumberFormatFieldFocusListener implements FocusListener
    {
        @Override
        public void focusGained(FocusEvent e)
        {
            // Selecting everything lets the next typed character replace the old value instead of
            // being appended to it.
            JTextField field = (JTextField)e.getSource();
            //将输入框的全部文本选中
            field.selectAll();
        }

        @Override
        public void focusLost(FocusEvent e)
        {
            // Same normalization as keyReleased. Tabbing away from "" leaves "0", and tabbing away
            // from "4." leaves "4".
            JTextField field = (JTextField)e.getSource();
            String value = field.getText();
            //当输入为空时修改为 0
            if(CommonUtil.isEmpty(value)){
                field.setText("0");
                return;
            }
            if(value.endsWith(".")){
                //当输入为"."时修改为 0
                if(value.length() == 1){
                    field.setText("0");
                    return;
                }
                //当输入值的最后一位为"."时，去掉最后一位
                field.setText(value.substring(0, value.length() - 1));
            }
        }
    }//end class

    /**
     * Builds a resource key from the printer name by turning spaces into '-' and '#' into 'n',
     * then looks up a localized display name. If the key has no message, PrinterInfo.getMsg throws
     * MissingResourceException and the raw name is returned instead.
     */
    public static String getDisplayName(String paramString)
    {
        //paramString:HP LaserJet Professional P1606dn MPS_2
        String str = paramString.replace(' ', '-');
        str = str.replace('#', 'n');
        //[HP LaserJet Professional P1606dn MPS_2]->[HP-LaserJet-Professional-P1606dn-MPS_2]
        try{
            return PrinterInfo.getMsg(str);
        }catch(MissingResourceException e){
        }
        //没找到键，就原始的键名称(全名)
        //例如 Office Maker Virtual PostScript Printer
        return paramString;
    }
    /**
     * Built on first call and reused; getMoveStyleString turns the keys into display text.
     */
    public static Hashtable<Integer,String> getMovestyles()
    {
        if(movestyles == null){
            movestyles = new Hashtable<Integer,String>();
            //横向移动
            movestyles.put(MOVE_STYLE_HORIZONTAL, "com.bc.framework.printer.page.print.move.style.horizontal");
            //纵向移动
            movestyles.put(MOVE_STYLE_VERTICAL, "com.bc.framework.printer.page.print.move.style.vertical");
        }
        return movestyles;
    }
    /**
     * Returns the cached PageFormat's orientation constant; it does not read the instance field
     * orientationLandSpace.
     */
    public static int getOrientation()
    {
        return getPageFormat().getOrientation();
    }
    /**
     * The first call takes the job's defaultPage(). After that, the stored format, or the one
     * passed to setPageFormat, is returned until it is replaced.
     */
    public static PageFormat getPageFormat()
    {
        if(pageFormat == null){
            pageFormat = getPrinterJob().defaultPage();
        }
        return pageFormat;
    }
    //纸的可打印的高
    public static double getPageHeight()
    {
        //纸的可打印的高,Orientation方向为纵向时;值为高的大小：PageFormat.height - MarginBottom - MarginTop
        return getPageFormat().getImageableHeight() / getUnitsValue();
    }
    /**
     * Returns the imageable width and height in points, not converted to the user unit as
     * getPageWidth and getPageHeight are.
     */
    public static Dimension2D getPageSize()
    {
        //纵向时.w=宽：PageFormat.width - MarginLeft - MarginRight, h=高：PageFormat.height - MarginBottom - MarginTop
        double w = getPageFormat().getImageableWidth();
        double h = getPageFormat().getImageableHeight();
        Dimension2D size = new Dimension2DDouble(w, h);
        return size;
    }
    /**
     * Converts a user-unit size to points. In inches, 2 x 3 becomes 144 x 216; in mm, 100 becomes
     * about 283.46.
     */
    public static Dimension2D getPageSize(double width,double height)
    {
        width = width * getUnitsValue();
        height = height * getUnitsValue();
        Dimension2D size = new Dimension2DDouble(width, height);
        return size;
    }
    //纸的可打印的宽
    public static double getPageWidth()
    {
        //纸的可打印的宽,Orientation方向为纵向时;值为宽的大小：PageFormat.Width - MarginLeft - MarginRight
        return getPageFormat().getImageableWidth() / getUnitsValue();
    }
    /**
     * Paper height taken from PageFormat, which reflects its orientation, divided into the user
     * unit.
     */
    public static double getPaperHeight()
    {
        //纸的高
        return getPageFormat().getHeight() / getUnitsValue();
    }
    /**
     * With a MediaSize, the height comes directly in the user unit from MediaSize.getY, as the
     * portrait media dimension. A null argument falls back to the current PageFormat.
     */
    public static double getPaperHeight(MediaSize mediaSize)
    {
        if(mediaSize == null){
            return getPaperHeight();
        }
        return mediaSize.getY(getUnitsType());
    }
    /**
     * Uses Paper, which is always portrait, so this is the bottom margin of the unrotated sheet.
     * Example: height 792, imageableY 72 and imageable height 648 give 72 points, which is 1.0
     * inch or 25.4 mm.
     */
    public static double getPaperMarginBottom()
    {
        //Paper.Height - ImageableY - ImageableHeight
        return (getPageFormat().getPaper().getHeight()
            - getPageFormat().getPaper().getImageableY()
            - getPageFormat().getPaper().getImageableHeight())
            / getUnitsValue();
    }
    /**
     * Left margin equals the Paper imageable X, in the user unit.
     */
    public static double getPaperMarginLeft()
    {
        //MarginLeft
        return getPageFormat().getPaper().getImageableX() / getUnitsValue();
    }
    /**
     * Right margin is what remains of the Paper width after the imageable X and imageable width.
     */
    public static double getPaperMarginRight()
    {
        //Paper.Width - ImageableX - ImageableWidth
        return (getPageFormat().getPaper().getWidth()
            - getPageFormat().getPaper().getImageableX()
            - getPageFormat().getPaper().getImageableWidth())
            / getUnitsValue();
    }
    /**
     * Top margin equals the Paper imageable Y, in the user unit.
     */
    public static double getPaperMarginTop()
    {
        //MarginTop
        return getPageFormat().getPaper().getImageableY() / getUnitsValue();
    }
    /**
     * Full paper size in points, following the PageFormat orientation.
     */
    public static Dimension2D getPaperSize()
    {
        double w = getPageFormat().getWidth();
        double h = getPageFormat().getHeight();
        Dimension2D size = new Dimension2DDouble(w, h);
        return size;
    }
    /**
     * Same conversion as getPageSize(double,double): user units in, points out.
     */
    public static Dimension2D getPaperSize(double width,double height)
    {
        width = width * getUnitsValue();
        height = height * getUnitsValue();
        Dimension2D size = new Dimension2DDouble(width, height);
        return size;
    }
    /**
     * Reads the media size in the user unit, then multiplies it back to points. A4 in mm, 210 x
     * 297, gives about 595.3 x 841.9. A null MediaSize uses the current PageFormat.
     */
    public static Dimension2D getPaperSize(MediaSize mediaSize)
    {
        double w = getPaperWidth(mediaSize);
        double h = getPaperHeight(mediaSize);
        w = w * getUnitsValue();
        h = h * getUnitsValue();
        Dimension2D size = new Dimension2DDouble(w, h);
        return size;
    }
    public static double getPaperWidth()
    {
        //纸的宽
        return getPageFormat().getWidth() / getUnitsValue();
    }
    public static double getPaperWidth(MediaSize mediaSize)
    {
        if(mediaSize == null){
            return getPaperWidth();
        }
        return mediaSize.getX(getUnitsType());
    }
    /**
     * Returns null for an empty name or for a name not found in the printer map.
     */
    public static PrinterInfo getPrinterInfo(String name)
    {
        if(CommonUtil.isEmpty(name)){
            return null;
        }
        return getPrinterInfos().get(name);
    }
    /**
     * 检查默认打印机是否存在且支持至少一种纸张尺寸
     *
     * @return boolean
     */
    public static boolean initDefaultPrintService()
    {
        // The lookup goes into a local variable that shadows the static field, so this check does
        // not change what getPrintService returns.
        PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
        if(printService == null){
            return false;
        }
        String name = printService.getName();
        // The default printer's name must also be a key in the map built from lookupPrintServices;
        // otherwise the method returns false.
        PrinterInfo printerInfo = getPrinterInfo(name);
        if(printerInfo == null){
            return false;
        }
        // A printer that reports no media size names counts as unusable.
        Vector<MediaSizeName> mediaSizeNames = printerInfo.getCloneMediaSizeNames();
        if(mediaSizeNames.size() == 0){
            return false;
        }
        return true;
    }

    /**
     * Built once from every service that lookupPrintServices returns with no filter. Two services
     * with the same name leave only the later one in the map.
     */
    private static Hashtable<String, PrinterInfo> getPrinterInfos()
    {
        if(printerInfos == null){
            printerInfos = new Hashtable<String, PrinterInfo>();
            PrintService[] printServices =
                PrintServiceLookup.lookupPrintServices(null, null);
            String name = null;
            for(PrintService printService : printServices){
                name = printService.getName();
                PrinterInfo info = new PrinterInfo(printService);
                printerInfos.put(name, info);
            }
        }
        return printerInfos;
    }
    /**
     * Lazily obtains the platform PrinterJob; getPageFormat and getPrintService both depend on it.
     */
    public static PrinterJob getPrinterJob()
    {
        if(printerJob == null){
            printerJob = PrinterJob.getPrinterJob();
        }
        return printerJob;
    }
    /**
     * Takes the job's service on first call unless setPrintService stored one earlier.
     */
    public static PrintService getPrintService()
    {
        if(printService == null){
            printService = getPrinterJob().getPrintService();
        }
        return printService;
    }
    /**
     * The printer names come in Hashtable key order, which is not sorted.
     */
    public static Enumeration<String> getServiceNames()
    {
        Hashtable<String,PrinterInfo> infos = getPrinterInfos();
        return infos.keys();
    }
    public static Hashtable<Integer,String> getStartLocations()
    {
        // Built on first call; getStartLocationString turns the keys into display text.
        if(startLocations == null){
            startLocations = new Hashtable<Integer, String>();
            //从左上开始
            startLocations.put(START_LOCATION_LEFT_TOP, "com.bc.framework.printer.page.print.start.lefttop");
            //从左下开始
            startLocations.put(START_LOCATION_LEFT_BOTTOM, "com.bc.framework.printer.page.print.start.leftbottom");
            //从右上开始
            startLocations.put(START_LOCATION_RIGHT_TOP, "com.bc.framework.printer.page.print.start.righttop");
            //从右下开始
            startLocations.put(START_LOCATION_RIGHT_BOTTOM, "com.bc.framework.printer.page.print.start.rightbottom");
        }
        return startLocations;
    }
    /**
     * Uses millimetres unless the default locale's country is the US, Canada or empty, which gives
     * inches. A locale for "DE" gives mm, and "US" gives inch. The result is cached, so changing
     * the locale later has no effect.
     */
    private static String getUnits()
    {
        if(units == null){
            units = String.valueOf(MediaSize.MM);
            String country = Locale.getDefault().getCountry();
            //系统默认单位采用英制单位
            if(country != null && (country.equals("")
                || country.equals(Locale.US.getCountry())
                || country.equals(Locale.CANADA.getCountry()))) {
                //英制的打印页面单位每英寸
                units = String.valueOf(MediaSize.INCH);
            }
        }
        return units;
    }
    /**
     * Maps the cached unit to the MediaSize constant that getX and getY take.
     */
    public static int getUnitsType()
    {
        //MediaSize 的单位: INCH 或 MM
        int type = MediaSize.INCH;
        if(isUnitsMM()){
            type = MediaSize.MM;
        }
        return type;
    }
    /**
     * Points per user unit: 72 for inches, or about 2.8346 for millimetres. Every margin, paper
     * and page conversion goes through this value.
     */
    private static double getUnitsValue()
    {
        //每个用户单位对应的点数(1 point = 1/72 inch)
        double unit = POINT_PER_INCH;
        if(isUnitsMM()){
            unit = POINT_PER_MM;
        }
        return unit;
    }

    public static boolean isUnitsMM()
    {
        //mm
        return getUnits().equals(String.valueOf(MediaSize.MM));
    }
    /**
     * Converts a user-unit value to points: 0.5 inch or 12.7 mm both give 36.
     */
    public static double orgToPoint(double org)
    {
        return org * getUnitsValue();
    }
    public static double pointToOrg(double point)
    {
        return point / getUnitsValue();
    }
    /**
     * Replaces the format that every page and paper getter reads. Passing null makes the next
     * getPageFormat call fetch defaultPage again.
     */
    public static void setPageFormat(PageFormat pageFormat)
    {
        PageSettingBean.pageFormat = pageFormat;
    }
    public static void setPrintService(PrintService printService)
    {
        PageSettingBean.printService = printService;
    }

    /**
     * Defaults of 6 rows and 2 columns give 12 labels per page; the getters clamp both on read.
     */
    private int rows = DEFAULT_ROWS;//横向
    private int cols = DEFAULT_COLS;//纵向
    //总页数
    private int pageAmount;
    //起始页,>=1,<=pageAmount
    private int startPageIndex;
    //结束页,>=1,<=pageAmount
    private int endPageIndex;
    //是否定制标签尺寸，即用户是否定制了标签的大小
    private boolean sizeManual;
    //标签的尺寸和标签之间的间距
    private double labelWidth; //标签的宽
    /**
     * Label size and spacing are stored and returned as given, with no unit conversion, unlike the
     * margins.
     */
    private double labelHeight;//标签的高
    //间距是否定制
    private boolean spaceManual;
    /**
     * Row and column spacing are saved and loaded as plain doubles.
     */
    private double rowSpace;//行距
    private double colSpace;//列距
    /**
     * 边距（上、下、左、右）
     * <br>内部以点(1/72 inch)保存,读写时按当前单位换算
     * <br>1 英寸 = 72 点。1 毫米 = 2.834645669291339 点。
     */
    private double marginBottom;
    /**
     * Margins are held in points. The setters multiply by getUnitsValue and the getters divide by
     * it, so callers always work in the current user unit.
     */
    private double marginLeft;
    private double marginRight;
    private double marginTop;

    //标签起始位置，属于用户设定参数
    //左上:0   右上: 1
    //左下:2   右下: 3
    private int startLocation;
    /**
     * Holds MOVE_STYLE_HORIZONTAL or MOVE_STYLE_VERTICAL; getMoveStyleString treats any other
     * value as horizontal.
     */
    private int moveStyle; //标签的移动方式，行列或者列行

    //标签总数
    private int labelAmount;

    //是否横向打印
    private boolean orientationLandSpace;

    //使用默认值初始化
    public PageSettingBean()
    {
        // Sets every field to its default, which also clears the shared static inited flag.
        reset();
    }

    /**
     * Each call returns a new Document tied to this bean; install one per text field.
     */
    public NumberFormatFieldDocument createNumberFormatFieldDocument()
    {
        return new NumberFormatFieldDocument();
    }

    public NumberFormatFieldKeyListener createNumberFormatFieldKeyListener()
    {
        return new NumberFormatFieldKeyListener();
    }

    public NumberFormatFieldFocusListener createNumberFormatFieldFocusListener()
    {
        return new NumberFormatFieldFocusListener();
    }
    /**
     * Clamps the stored value and keeps the clamped result, so a later save writes the in-range
     * number.
     */
    public int getCols()
    {
        if(cols < MIN_ROWS_OR_COLS){
            cols = MIN_ROWS_OR_COLS;
        }
        if(cols > MAX_ROWS_OR_COLS){
            cols = MAX_ROWS_OR_COLS;
        }
        return cols;
    }
    public double getColSpace()
    {
        return colSpace;
    }
    /**
     * Clamps to [1, pageAmount]. With pageAmount 3, an end of 5 becomes 3. With pageAmount 0, the
     * second check lowers it to 0.
     */
    public int getEndPageIndex()
    {
        if(endPageIndex < 1){
            endPageIndex = 1;
        }
        if(endPageIndex > pageAmount){
            endPageIndex = pageAmount;
        }
        return endPageIndex;
    }
    /**
     * Clamps to [1, 10000] and stores the result back into the field.
     */
    public int getLabelAmount()
    {
        if(labelAmount < MIN_LABLE_AMOUNT){
            labelAmount = MIN_LABLE_AMOUNT;
        }
        if(labelAmount > MAX_LABLE_AMOUNT){
            labelAmount = MAX_LABLE_AMOUNT;
        }
        return labelAmount;
    }
    public double getLabelHeight()
    {
        return labelHeight;
    }
    public double getLabelWidth()
    {
        return labelWidth;
    }
    /**
     * Converts the stored points to the user unit: 36 points reads as 0.5 inch or 12.7 mm.
     */
    public double getMarginBottom()
    {
        return marginBottom / getUnitsValue();
    }
    public double getMarginLeft()
    {
        return marginLeft / getUnitsValue();
    }
    public double getMarginRight()
    {
        return marginRight / getUnitsValue();
    }
    public double getMarginTop()
    {
        return marginTop / getUnitsValue();
    }
    public int getMoveStyle()
    {
        return moveStyle;
    }
    /**
     * Only MOVE_STYLE_VERTICAL chooses the vertical text; every other value is shown as
     * horizontal. The key is localized through ApplicationContext.
     */
    public String getMoveStyleString()
    {
        String moveStyleString = null;
        switch(getMoveStyle()){
            case MOVE_STYLE_VERTICAL:
                moveStyleString = getMovestyles().get(MOVE_STYLE_VERTICAL);
                break;
            default:
                moveStyleString = getMovestyles().get(MOVE_STYLE_HORIZONTAL);
                break;
        }
        moveStyleString = ApplicationContext.getMessage(moveStyleString);
        return moveStyleString;
    }

    public int getPageAmount()
    {
        return pageAmount;
    }
    /**
     * Same clamping as getCols, kept in the field.
     */
    public int getRows()
    {
        if(rows < MIN_ROWS_OR_COLS){
            rows = MIN_ROWS_OR_COLS;
        }
        if(rows > MAX_ROWS_OR_COLS){
            rows = MAX_ROWS_OR_COLS;
        }
        return rows;
    }
    public double getRowSpace()
    {
        return rowSpace;
    }
    public int getStartLocation()
    {
        return startLocation;
    }
    /**
     * An unknown value is shown as left-top, and the field is also reset to
     * START_LOCATION_LEFT_TOP as a side effect.
     */
    public String getStartLocationString()
    {
        String startLocationString = null;
        switch(getStartLocation()){
            case START_LOCATION_RIGHT_TOP:
                startLocationString = getStartLocations().get(START_LOCATION_RIGHT_TOP);
                break;
            case START_LOCATION_LEFT_BOTTOM:
                startLocationString = getStartLocations().get(START_LOCATION_LEFT_BOTTOM);
                break;
            case START_LOCATION_RIGHT_BOTTOM:
                startLocationString = getStartLocations().get(START_LOCATION_RIGHT_BOTTOM);
                break;
            default:
                setStartLocation(START_LOCATION_LEFT_TOP);
                startLocationString = getStartLocations().get(START_LOCATION_LEFT_TOP);
                break;
        }
        startLocationString = ApplicationContext.getMessage(startLocationString);
        return startLocationString;
    }
    /**
     * A start below 1 becomes 1, and a start above pageAmount is also reset to 1, not to
     * pageAmount. With pageAmount 3, a start of 5 returns 1.
     */
    public int getStartPageIndex()
    {
        if(startPageIndex < 1){
            startPageIndex = 1;
        }
        if(startPageIndex > pageAmount){
            startPageIndex = 1;
        }
        return startPageIndex;
    }
    public boolean isSizeManual()
    {
        return sizeManual;
    }
    public boolean isSpaceManual()
    {
        return spaceManual;
    }
    /**
     * Returns false when the preferences node or any required key is missing. "draw outline" is
     * not required and falls back to false. Each value is decrypted, parsed and passed through its
     * setter, and then pageAmount is recomputed.
     */
    @Override
    public boolean loadBean()
    {
        try{
            // Preferences live under the application's property node in the user root, on the same
            // path that saveBean and removeBean use.
            Preferences root = Preferences.userRoot().node(ApplicationContext.getPropertyNode());
            if(!root.nodeExists(KEY_PAGESETTING_BEAN_NODE_PATH)){
                return false;
            }
            Preferences userNode = root.node(KEY_PAGESETTING_BEAN_NODE_PATH);
            String[] keys = userNode.keys();
            // Every key listed here and in the next check must exist, so the encrypted defaults
            // passed to get below only take effect for "draw outline".
            if(!(CommonUtil.inArray("cols", keys) && CommonUtil.inArray("col space", keys)
                && CommonUtil.inArray("custom size", keys)
                && CommonUtil.inArray("label amount", keys)
                && CommonUtil.inArray("start page", keys)
                && CommonUtil.inArray("end page", keys)
                && CommonUtil.inArray("orientation landspace", keys)
                && CommonUtil.inArray("custom space",keys))){
                return false;
            }
            if(!(CommonUtil.inArray("label height", keys) && CommonUtil.inArray("label width", keys)
                    && CommonUtil.inArray("margin bottom", keys) && CommonUtil.inArray("margin left", keys)
                    && CommonUtil.inArray("margin right", keys) && CommonUtil.inArray("margin top", keys)
                    && CommonUtil.inArray("move style", keys) && CommonUtil.inArray("rows", keys)
                    && CommonUtil.inArray("row space", keys) && CommonUtil.inArray("start location", keys))){
                return false;
            }
            // Each default is encrypted before it is passed to get, so the default value and a
            // stored value both go through decrypt the same way.
            setSizeManual(Boolean.parseBoolean(DESEncrypt.decrypt(userNode.get("custom size",DESEncrypt.encrypt(Boolean.TRUE.toString())))));
            setSpaceManual(Boolean.parseBoolean(DESEncrypt.decrypt(userNode.get("custom space",DESEncrypt.encrypt(Boolean.TRUE.toString())))));
            setDrawOutLine(Boolean.parseBoolean(DESEncrypt.decrypt(userNode.get("draw outline",DESEncrypt.encrypt(Boolean.FALSE.toString())))));
            setOrientationLandSpace(Boolean.parseBoolean(DESEncrypt.decrypt(userNode.get("orientation landspace",DESEncrypt.encrypt(Boolean.TRUE.toString())))));

            // A decrypt or parse failure jumps to the catch and returns false. Values set by
            // earlier lines stay applied.
            setCols(Integer.parseInt(DESEncrypt.decrypt(userNode.get("cols",DESEncrypt.encrypt(Integer.toString(DEFAULT_COLS))))));
            setRows(Integer.parseInt(DESEncrypt.decrypt(userNode.get("rows",DESEncrypt.encrypt(Integer.toString(DEFAULT_ROWS))))));
            setColSpace(Double.parseDouble(DESEncrypt.decrypt(userNode.get("col space", DESEncrypt.encrypt(Double.toString(0))))));
            setRowSpace(Double.parseDouble(DESEncrypt.decrypt(userNode.get("row space", DESEncrypt.encrypt(Double.toString(0))))));

            setLabelAmount(Integer.parseInt(DESEncrypt.decrypt(userNode.get("label amount",DESEncrypt.encrypt(Integer.toString(DEFAULT_LABLE_AMOUNT))))));
            setStartPageIndex(Integer.parseInt(DESEncrypt.decrypt(userNode.get("start page",DESEncrypt.encrypt(Integer.toString(MIN_LABLE_AMOUNT))))));
            setEndPageIndex(Integer.parseInt(DESEncrypt.decrypt(userNode.get("end page",DESEncrypt.encrypt(Integer.toString(MIN_LABLE_AMOUNT))))));

            setLabelWidth(Double.parseDouble(DESEncrypt.decrypt(userNode.get("label width", DESEncrypt.encrypt(Double.toString(0.0))))));
            setLabelHeight(Double.parseDouble(DESEncrypt.decrypt(userNode.get("label height",DESEncrypt.encrypt(Double.toString(0.0))))));
            // Margins were saved in the user unit, so setMargin* converts them back to points. The
            // values round-trip only while the locale-derived unit stays the same.
            setMarginBottom(Double.parseDouble(DESEncrypt.decrypt(userNode.get("margin bottom", DESEncrypt.encrypt(Double.toString(0.0))))));
            setMarginTop(Double.parseDouble(DESEncrypt.decrypt(userNode.get("margin top",DESEncrypt.encrypt(Double.toString(0.0))))));
            setMarginLeft(Double.parseDouble(DESEncrypt.decrypt(userNode.get("margin left", DESEncrypt.encrypt(Double.toString(0.0))))));
            setMarginRight(Double.parseDouble(DESEncrypt.decrypt(userNode.get("margin right",DESEncrypt.encrypt(Double.toString(0.0))))));

            setMoveStyle(Integer.parseInt(DESEncrypt.decrypt(userNode.get("move style",DESEncrypt.encrypt(Integer.toString(MOVE_STYLE_HORIZONTAL))))));
            setStartLocation(Integer.parseInt(DESEncrypt.decrypt(userNode.get("start location",DESEncrypt.encrypt(Integer.toString(START_LOCATION_LEFT_TOP))))));

            //计算得出总的页数
            double cols = getCols();
            double rows = getRows();
            pageAmount = (int)Math.ceil(getLabelAmount() / (rows * cols));

            return true;
        }catch(Exception e){
            // Any failure is logged and reported as "not loaded"; the fields keep whatever values
            // were applied before it.
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
            return false;
        }
    }
    @Override
    public String toString()
    {
        // Lists the same keys as the preferences store, with values read through the clamping
        // getters and margins shown in the user unit.
        StringBuilder sb = new StringBuilder();
        sb.append(KEY_PAGESETTING_BEAN_NODE_PATH);
        sb.append("\n");
        sb.append("cols").append(": ").append(getCols());sb.append("\n");
        sb.append("col space").append(": ").append(getColSpace());sb.append("\n");
        sb.append("custom size").append(": ").append(isSizeManual());sb.append("\n");
        sb.append("custom space").append(": ").append(isSpaceManual());sb.append("\n");
        sb.append("draw outline").append(": ").append(isDrawOutLine());sb.append("\n");
        sb.append("label amount").append(": ").append(getLabelAmount());sb.append("\n");
        sb.append("start page").append(": ").append(getStartPageIndex());sb.append("\n");
        sb.append("end page").append(": ").append(getEndPageIndex());sb.append("\n");

        sb.append("label height").append(": ").append(getLabelHeight());sb.append("\n");
        sb.append("label width").append(": ").append(getLabelWidth());sb.append("\n");
        sb.append("margin bottom").append(": ").append(getMarginBottom());sb.append("\n");
        sb.append("margin left").append(": ").append(getMarginLeft());sb.append("\n");
        sb.append("margin right").append(": ").append(getMarginRight());sb.append("\n");
        sb.append("margin top").append(": ").append(getMarginTop());sb.append("\n");

        sb.append("move style").append(": ").append(getMoveStyle());sb.append("\n");
        sb.append("orientation landspace").append(": ").append(isOrientationLandSpace());sb.append("\n");
        sb.append("rows").append(": ").append(getRows());sb.append("\n");
        sb.append("row space").append(": ").append(getRowSpace());sb.append("\n");
        sb.append("start location").append(": ").append(getStartLocation());
        return sb.toString();
    }
    @Override
    public void removeBean()
    {
        // Removes each stored key but keeps the node, so a later loadBean finds missing keys and
        // returns false.
        try{
            Preferences root = Preferences.userRoot().node(ApplicationContext.getPropertyNode());
            Preferences userNode = root.node(KEY_PAGESETTING_BEAN_NODE_PATH);
            userNode.remove("cols");
            userNode.remove("col space");
            userNode.remove("custom size");
            userNode.remove("custom space");
            userNode.remove("draw outline");
            userNode.remove("orientation landspace");
            userNode.remove("label amount");
            userNode.remove("start page");
            userNode.remove("end page");
            userNode.remove("label height");
            userNode.remove("label width");
            userNode.remove("margin bottom");
            userNode.remove("margin left");
            userNode.remove("margin right");
            userNode.remove("margin top");
            userNode.remove("move style");
            userNode.remove("rows");
            userNode.remove("row space");
            userNode.remove("start location");
            // Flushing writes the removals to the backing store at once instead of waiting for a
            // later sync.
            userNode.flush();
        }catch(Exception e){
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
    }

    /**
     * Margins default to 72 points, which is 1 inch or 25.4 mm whatever the unit. pageAmount and
     * both page indexes start at 1.
     */
    @Override
    public void reset()
    {
        this.cols = DEFAULT_COLS;
        this.rows = DEFAULT_ROWS;
        labelAmount = DEFAULT_LABLE_AMOUNT;
        pageAmount = 1;
        startPageIndex = 1;
        endPageIndex = 1;
        colSpace = 0;
        rowSpace = 0;
        //不定制标签尺寸和间距
        sizeManual = false;
        spaceManual = false;
        orientationLandSpace = false;
        labelHeight = 0;
        labelWidth = 0;
        //默认边距为 72 点
        marginBottom = POINT_PER_INCH;
        marginLeft = POINT_PER_INCH;
        marginRight = POINT_PER_INCH;
        marginTop = POINT_PER_INCH;
        //横向移动
        moveStyle = MOVE_STYLE_HORIZONTAL;
        //从左上开始
        startLocation = START_LOCATION_LEFT_TOP;
        // inited is static, so resetting any instance clears the flag for every instance.
        inited = false;
        drawOutLine = false;
    }
    @Override
    public void saveBean()
    {
        // pageAmount is not saved because loadBean recomputes it. Every value is read through its
        // getter, so clamped numbers are stored and margins are written in the user unit.
        try{
            Preferences root = Preferences.userRoot().node(ApplicationContext.getPropertyNode());
            Preferences userNode = root.node(KEY_PAGESETTING_BEAN_NODE_PATH);
            userNode.put("custom size", DESEncrypt.encrypt(Boolean.toString(isSizeManual())));
            userNode.put("custom space", DESEncrypt.encrypt(Boolean.toString(isSpaceManual())));
            userNode.put("draw outline", DESEncrypt.encrypt(Boolean.toString(isDrawOutLine())));
            userNode.put("orientation landspace", DESEncrypt.encrypt(Boolean.toString(isOrientationLandSpace())));
            userNode.put("move style", DESEncrypt.encrypt(Integer.toString(getMoveStyle())));
            userNode.put("start location", DESEncrypt.encrypt(Integer.toString(getStartLocation())));
            // getCols and getRows clamp before saving, so the stored counts are always within 1 to
            // 100.
            userNode.put("cols", DESEncrypt.encrypt(Integer.toString(getCols())));
            userNode.put("rows", DESEncrypt.encrypt(Integer.toString(getRows())));
            userNode.put("col space", DESEncrypt.encrypt(Double.toString(getColSpace())));
            userNode.put("row space", DESEncrypt.encrypt(Double.toString(getRowSpace())));
            userNode.put("margin bottom", DESEncrypt.encrypt(Double.toString(getMarginBottom())));
            userNode.put("margin top", DESEncrypt.encrypt(Double.toString(getMarginTop())));
            userNode.put("margin left", DESEncrypt.encrypt(Double.toString(getMarginLeft())));
            userNode.put("margin right", DESEncrypt.encrypt(Double.toString(getMarginRight())));
            userNode.put("label amount", DESEncrypt.encrypt(Integer.toString(getLabelAmount())));
            userNode.put("start page", DESEncrypt.encrypt(Integer.toString(getStartPageIndex())));
            userNode.put("end page", DESEncrypt.encrypt(Integer.toString(getEndPageIndex())));
            userNode.put("label height", DESEncrypt.encrypt(Double.toString(getLabelHeight())));
            userNode.put("label width", DESEncrypt.encrypt(Double.toString(getLabelWidth())));
            userNode.flush();
        }catch(Exception e){
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
    }

    /**
     * Setters store values as given; the range checks happen in the getters.
     */
    public void setCols(int cols)
    {
        this.cols = cols;
    }
    public void setColSpace(double colspace)
    {
        this.colSpace = colspace;
    }
    public void setSizeManual(boolean customSize)
    {
        sizeManual = customSize;
    }
    public void setSpaceManual(boolean customSpace)
    {
        spaceManual = customSpace;
    }
    /**
     * No check here; getEndPageIndex clamps against pageAmount when it is read.
     */
    public void setEndPageIndex(int end)
    {
        endPageIndex = end;
    }
    public void setLabelAmount(int labelAmount)
    {
        this.labelAmount = labelAmount;
    }
    public void setLabelHeight(double labelHeight)
    {
        this.labelHeight = labelHeight;
    }
    public void setLabelWidth(double labelWidth)
    {
        this.labelWidth = labelWidth;
    }
    /**
     * Converts the user unit to points: 0.5 inch gives 36, and 10 mm gives about 28.35.
     */
    public void setMarginBottom(double bottom)
    {
        marginBottom = bottom * getUnitsValue();
    }
    public void setMarginLeft(double left)
    {
        marginLeft = left * getUnitsValue();
    }
    public void setMarginRight(double right)
    {
        marginRight = right * getUnitsValue();
    }
    public void setMarginTop(double top)
    {
        marginTop = top * getUnitsValue();
    }
    public void setMoveStyle(int moveStyle)
    {
        this.moveStyle = moveStyle;
    }
    /**
     * The start and end page getters clamp against this value, so set it before reading or saving
     * the page range.
     */
    public void setPageAmount(int pageAmount)
    {
        this.pageAmount = pageAmount;
    }
    public void setRows(int rows)
    {
        this.rows = rows;
    }
    public void setRowSpace(double rowspace)
    {
        this.rowSpace = rowspace;
    }
    public void setStartLocation(int startLocation)
    {
        this.startLocation = startLocation;
    }
    public void setStartPageIndex(int start)
    {
        startPageIndex = start;
    }
    public boolean isOrientationLandSpace()
    {
        return orientationLandSpace;
    }
    public void setOrientationLandSpace(boolean orientationLandSpace)
    {
        this.orientationLandSpace = orientationLandSpace;
    }
    /**
     * Static flag shared by all instances; in this class only reset and setInited change it.
     */
    public static boolean isInited()
    {
        return inited;
    }
    public static void setInited(boolean inited)
    {
        PageSettingBean.inited = inited;
    }
    public boolean isDrawOutLine()
    {
        return drawOutLine;
    }
    /**
     * Saved under "draw outline" but not required by loadBean, so older preferences without the
     * key still load.
     */
    public void setDrawOutLine(boolean drawOutLine)
    {
        this.drawOutLine = drawOutLine;
    }
}
