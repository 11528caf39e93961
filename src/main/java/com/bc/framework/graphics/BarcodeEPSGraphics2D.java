/*
 * Produces an EPS document whose header and prolog carry the barcode's color separation data.
 * setupDocument resets page state, installs a BarcodePSGenerator on the stream and writes the
 * header at once, so the color bean and custom header must be supplied before it is called.
 * writeFileHeader converts the bar and space colors to CMYK through parseColor to list process or
 * custom inks, then writes the custom header and a prolog defining the overprint and custom-color
 * procedures. setSetupInfo and the three color setters later emit PostScript that calls those
 * procedures.
 */
package com.bc.framework.graphics;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.ui.color.BarcodeColorBean;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.apache.xmlgraphics.java2d.ps.EPSDocumentGraphics2D;
import org.apache.xmlgraphics.java2d.ps.PSTextHandler;
import org.apache.xmlgraphics.ps.DSCConstants;
import org.apache.xmlgraphics.ps.PSProcSets;

public class BarcodeEPSGraphics2D extends EPSDocumentGraphics2D {

    /**
     * Extra name/value pairs written as comment lines after the DSC comments; null means none are
     * written.
     */
    private Map<String, String> customHeader;
    /**
     * Name of an extra custom color declared only while the system state is not activated.
     */
    private static final String DEMO_COLOR_KEY = "Accubarcode Demo Color";
    /**
     * Supplies the bar and space colors, their names and the process, spot and solid flags that
     * steer every color section of the header.
     */
    private BarcodeColorBean colorBean;

    public BarcodeEPSGraphics2D(boolean textAsShapes, Map<String, String> customHeader) {
        super(textAsShapes);
        this.customHeader = customHeader;
    }

    @Override
    public void setupDocument(OutputStream stream, int width, int height) throws IOException {
        // These inherited fields feed the bounding box and page bookkeeping, so they are set
        // before the header is written.
        this.width = width;
        this.height = height;
        this.pagecount = 0;
        this.pagePending = false;
        this.setPSGenerator(new BarcodePSGenerator(stream));
        writeFileHeader();
    }

    @Override
    protected void writeFileHeader() throws IOException {
        Long pagewidth = new Long(width);
        Long pageheight = new Long(height);

        // The header opens with the EPSF magic line, then Creator, Version and CreationDate
        // comments; the page count is deferred to the trailer.
        gen.writeln("%!PS-Adobe-3.0 EPSF-3.0");

        if (ApplicationContext.isPlus) gen.writeDSCComment("Creator", new String[] { "AccuBarcode Pro Plus" });
        else gen.writeDSCComment("Creator", new String[] { "AccuBarcode Pro" });

        gen.writeDSCComment("Version", CommonUtil.getLatestVersion());
        gen.writeDSCComment("CreationDate", new Object[] { new Date() });

        gen.writeDSCComment(DSCConstants.PAGES, DSCConstants.ATEND);
        // The bounding box runs from the origin to the document's width and height.
        gen.writeDSCComment(DSCConstants.BBOX, new Object[] { ZERO, ZERO, pagewidth, pageheight });
        gen.writeDSCComment(DSCConstants.LANGUAGE_LEVEL, new Integer(gen.getPSLevel()));

        //write color infomation
        gen.write("%%DocumentProcessColors:");

        //parse barColor
        float[] returnArrayBar = new float[4];
        // Both colors are reduced to four components indexed cyan, magenta, yellow, black,
        // matching colorNames below.
        returnArrayBar = parseColor(colorBean.getBarColor());

        //parse spaceColor
        float[] returnArraySpace = new float[4];
        returnArraySpace = parseColor(colorBean.getSpaceColor());

        // In process mode only inks in use are listed: a channel appears when the bar or space
        // color has a component above zero. Example: bar 0,0,0,1 and space 0,0,0,0 give " Black".
        // Otherwise all four inks are listed.
        if (colorBean.isProcess()) {
            String[] colorNames = { "Cyan", "Magenta", "Yellow", "Black" };
            StringBuilder colorStr = new StringBuilder();
            for (int iIndex = 0; iIndex < 4; iIndex++) {
                if (returnArrayBar[iIndex] > 0f || returnArraySpace[iIndex] > 0f) {
                    colorStr.append(" ").append(colorNames[iIndex]);
                }
            }
            gen.write(colorStr.toString());
        } else {
            gen.write(" Cyan" + " Magenta" + " Yellow" + " Black");
        }
        gen.writeln("");

        //spot colors
        if (colorBean.isSpot()) {
            gen.writeln("%%DocumentCustomColors: (" + colorBean.getBarColorName() + ")");

            if (colorBean.isSolid()) {
                gen.write("%%+ (" + colorBean.getSpaceColorName() + ")\n");
            }

            if (!ApplicationContext.getSystemStateBean().isActivated()) {
                gen.write("%%+ (" + DEMO_COLOR_KEY + ")\n");
            }

            gen.write("%%CMYKCustomColor:");
            for (int i = 0; i < 4; i++) {
                gen.write(" " + String.valueOf(returnArrayBar[i]));
            }
            gen.write(" (" + colorBean.getBarColorName() + ") \n");

            if (colorBean.isSolid()) {
                gen.write("%%+");
                for (int i = 0; i < 4; i++) {
                    gen.write(" " + String.valueOf(returnArraySpace[i]));
                }
                gen.write(" (" + colorBean.getSpaceColorName() + ") \n");
            }

            if (!ApplicationContext.getSystemStateBean().isActivated()) {
                gen.write("%%+ 0.0 1.0 1.0 0.0 (" + DEMO_COLOR_KEY + ") \n");
            }
        }

        gen.writeln("");

        gen.writeDSCComment(DSCConstants.END_COMMENTS);
        // The custom header sits after the DSC comment block ends and before the prolog.
        writeCustomHeader();

        gen.writeDSCComment(DSCConstants.BEGIN_PROLOG);
        gen.writeln("");
        PSProcSets.writeStdProcSet(gen);
        gen.writeln("");
        PSProcSets.writeEPSProcSet(gen);
        gen.writeln("");
        if (this.customTextHandler instanceof PSTextHandler) {
            ((PSTextHandler) this.customTextHandler).writeSetup();
        }
        // X defines a name from the value beneath it; stovp stores the overprint flag in ovp and
        // calls setoverprint when the interpreter has it, otherwise it just drops the flag.
        gen.writeln("/X{exch def}bd");
        gen.writeln("/stovp0/setoverprint where{/setoverprint get}{{pop}}ifelse def");
        gen.writeln("/stovp{dup/ovp exch stovp0}bd");
        // custar and a fallback setcustomcolor, which scales the CMYK values by the tint and calls
        // setcmykcolor, are defined only in spot mode; the lines written by parseColorInfo rely on
        // them.
        if (colorBean.isSpot()) {
            gen.writeln("/custar 5 array def");
            gen.writeln("/setcustomcolor where{pop}{/setcustomcolor{exch aload pop pop 4{4 index mul 4 1 roll}repeat");
            gen.writeln("setcmykcolor pop}bdef}ifelse");
        }
        gen.writeln("");
        gen.writeDSCComment(DSCConstants.END_PROLOG);
        gen.writeln("");

    }

    /**
     * parse color to CMYK type.
     */
    private float[] parseColor(Color color) {
        Color tmpColor = color;
        //RGB to CMYK
        if (color.getColorSpace().getNumComponents() == 3) {
            float[] rgbvalue = new float[3];
            float[] cmyk = new float[4];
            CMYKColorSpace colorSpace = new CMYKColorSpace();
            color.getColorComponents(rgbvalue);
            cmyk = colorSpace.fromRGB(rgbvalue);
            tmpColor = new Color(colorSpace, cmyk, 1.0f);
        }

        //read color components
        float[] compArr = new float[4];
        float[] rsltArr = new float[4];
        // getColorComponents fills and returns compArr, so the result is that array.
        rsltArr = tmpColor.getColorComponents(compArr);
        return rsltArr;
    }

    private void writeCustomHeader() throws IOException {
        if (customHeader == null) return;

        gen.writeln("");
        gen.writeln("%Specs");

        for (Iterator<String> iter = customHeader.keySet().iterator(); iter.hasNext();) {
            String headerName = iter.next();
            // Entries with a null or empty name or a null value are skipped; lines follow the
            // map's iteration order and values are encoded with native2ascii.
            if (headerName == null || headerName.length() == 0) continue;

            String headerValue = customHeader.get(headerName);
            if (headerValue == null) continue;

            gen.writeln("%" + headerName + ": " + CommonUtil.native2ascii(headerValue));
        }

        gen.writeln("");
    }

    /**
     * @return the customHeader
     */
    public Map<String, String> getCustomHeader() {
        return customHeader;
    }

    /**
     * @param customHeader the customHeader to set
     */
    public void setCustomHeader(Map<String, String> customHeader) {
        this.customHeader = customHeader;
    }

    /**
     * Writes a setup section that sets overprint through stovp, so it must follow writeFileHeader,
     * whose prolog defines stovp.
     */
    public void setSetupInfo(boolean overprint) throws IOException {
        gen.writeDSCComment(DSCConstants.BEGIN_SETUP);

        if (overprint) gen.writeln("true stovp");
        else gen.writeln("false stovp");

        gen.writeDSCComment(DSCConstants.END_SETUP);
        gen.writeln("");
    }

    public void setBackgroundColorInfo(Color color) {
        // The background uses the space color's name and the foreground the bar color's name,
        // matching the names declared in the header.
        this.parseColorInfo(colorBean.getSpaceColorName(), color);
    }

    public void setAccubarcodeColorInfo(Color color) {
        this.parseColorInfo(DEMO_COLOR_KEY, color);
    }

    public void setForegroundColorInfo(Color color) {
        this.parseColorInfo(colorBean.getBarColorName(), color);
    }

    /**
     * Emits one line that stores the color's CMYK values and name into custar, saves tint 1 as
     * custsh and calls setcustomcolor with the array and that tint. Example: a CMYK color 0,0,0,1
     * named Bar gives "0.0 0.0 0.0 1.0 (Bar) custar astore 1 dup /custsh X setcustomcolor".
     */
    private void parseColorInfo(String colorName, Color color) {
        Color tmpColor = color;
        //RGB to CMYK
        if (color.getColorSpace().getNumComponents() == 3) {
            float[] rgbvalue = new float[3];
            float[] cmyk = new float[4];
            CMYKColorSpace colorSpace = new CMYKColorSpace();
            color.getColorComponents(rgbvalue);
            cmyk = colorSpace.fromRGB(rgbvalue);
            tmpColor = new Color(colorSpace, cmyk, 1.0f);
        }

        float[] compArray = new float[4];
        float[] returnArray = new float[4];
        returnArray = tmpColor.getColorComponents(compArray);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(returnArray[0]).append(" ");
        stringBuilder.append(returnArray[1]).append(" ");
        stringBuilder.append(returnArray[2]).append(" ");
        stringBuilder.append(returnArray[3]).append(" ");
        stringBuilder.append("(").append(colorName).append(") custar astore 1 dup /custsh X setcustomcolor");

        try {
            // Write failures are logged, not thrown, so drawing carries on.
            gen.writeln(stringBuilder.toString());
        } catch (IOException e) {
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
    }

    public void setBarcodeColorBean(BarcodeColorBean barcodeColorBean) {
        // Must be called before setupDocument; the header and the three color setters read this
        // bean.
        this.colorBean = barcodeColorBean;
    }

}
