/*
 * Sets up the expand variant of the UPCA plugin, whose options enable embedded text, and computes
 * its canvas layout. canvasSize reads the font, symbol and additional-text beans from the barcode
 * context and measures each text with the shared g2d. It grows the horizontal extent outward from
 * the bars through the main text, the quiet-zone frame, up to two additional texts and the
 * sideways embedded text, then does the same vertically. Crop marks and the information area widen
 * the result last. Frame edges, bar edges and text points end up in inherited fields and setters.
 */
package com.bc.plugins.UPCA.expand;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.FontBounds;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.ui.font.AdditionalTextBean;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.option.OptionsBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.plugins.UPCA.UPCAPluginBase;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;

public class UPCAExpandPlugin extends UPCAPluginBase {
    
    public UPCAExpandPlugin(){
        super();
        // The painter gets this plugin and, below, this same OptionsBean, so the embed font set on
        // optionsBean is the one drawExpandText uses.
        painter = new UPCAExpandPainter(this);
        optionsBean = new OptionsBean();
        optionsBean.setSupportEmbedding(true);
        optionsBean.setCenterSysCheEnabled(true);
        painter.setOptionsBean(optionsBean);
        upcaExportBean = new ExportBean();
        setLeftQuietZone(0.11699999868869781);
        setTopQuietZone(0.019999999552965164);
    }
    
    @Override
    public Dimension2D canvasSize(){
        BarcodeContext tmpBarcodeContext = getBarcodeContext();
        
        FontBean fontBean = tmpBarcodeContext.getFontBean();
        SymbolBean symbolBean = tmpBarcodeContext.getSymbolBean();
        showCornerInRound = symbolBean.isShowCornerInRound();
        
        initEncoder(fontBean, symbolBean);
        
        double unitWidth = symbolBean.getUnitWidthBean().getCurValue();
        double frameUnitWidth = symbolBean.getFrameWidthInch().getCurValue();
        double ratio = symbolBean.getRatioBean().getCurValue();
        
        // Converts unit width and ratio into the bar width and writes it back into the symbol
        // width bean.
        double barWidth = symbolBean.unitToSymbolWidthInch(unitWidth, ratio);
        symbolBean.getSymbolWidthInch().setCurValue(barWidth);
        symbolBean.getBarHeightInch().setRows(for2D_Rows);
        
        resetQuietZone(unitWidth);
        
        // Embedded text counts only when embedding is enabled and its text is non-empty; otherwise
        // it is never measured.
        boolean haveExpand = optionsBean.isSupportEmbedding();
        if(haveExpand){
            haveExpand = !CommonUtil.isEmpty(optionsBean.getEmbededText());
        }
        
        // Total bar height is the per-row height times the row count.
        double barHeight = symbolBean.getBarHeightInch().getCurValue() * for2D_Rows;
        
        // addTextX1/addTextY1 and addTextX2/addTextY2 are the additional text positions
        double addTextX1 = 0;
        double addTextX2 = 0;
        double addTextY1 = 0;
        double addTextY2 = 0;
        // canvasWidth and canvasHeight are canvas dimension
        double canvasWidth = barWidth;
        double canvasHeight = barHeight;
        
        double xMaxNumber = barWidth;
        double yMaxNumber = barHeight;
        double yMinNumber = 0;
        double xMinNumber = 0;
        
        double difference = 0;
        
        //mainTextX and mainTextY means mainTextPoint.x and mainTextPoint.y
        double mainTextX = 0;
        double mainTextY = 0;
        
        Graphics graphics = fontBean.getGraphics();
        
        AdditionalTextBean additionalTextBean1 = null;
        AdditionalTextBean additionalTextBean2 = null;
        
        AdditionalTextBean[] additionalTextBeans = tmpBarcodeContext.getAdditionalBeans();
        
        // Falls back to the main window's canvas graphics so fonts can be measured; the result
        // stays in the shared g2d field.
        if(g2d == null){
            g2d = (Graphics2D)ApplicationContext.getMainWindow().getCanvasGraphics();
        }
        if (additionalTextBeans != null) {
            additionalTextBean1 = additionalTextBeans[0];
            // One point slot per additional bean used, at most two; a slot is filled at the end
            // only when that bean has text.
            additionalTextPoint = new Point2D[1];
            if (additionalTextBeans.length > 1) {
                additionalTextBean2 = additionalTextBeans[1];
                additionalTextPoint = new Point2D[2];
            }
        }
        
        // prepare main text data
        boolean hideText1D = fontBean.isHide1DText();
        
        // Missing main text counts as hidden, and hidden or above-bar text is marked to show
        // outside the bars.
        if (CommonUtil.isEmpty(fontBean.getText())) {
            hideText1D = true;
        }
        
        boolean textAbove = fontBean.isTextAbove();
        if (textAbove || hideText1D) {
            fontBean.setShowTextout(true);
        }
        
        // Main text that is not all digits is also forced outside the bars.
        if(fontBean.getMainText() != null && !fontBean.getMainText().matches("[\\d]+")){
            fontBean.setShowTextout(true);
        }
        // Otherwise digits stay inside the bars only if six of them fit in 43 unit widths: with
        // unitWidth 0.013 that is 0.559, and a wider "123456" moves the text outside.
        if(!fontBean.isShowTextout()){
            String sixChars = "123456";
            // FontBounds can be used to get information of the texts with the specific font.
            FontBounds metrics2D = CommonUtil.getFontBounds(g2d, fontBean.getFont(), sixChars);
            // 43 is just for UPCA
            double shortBarwidth = unitWidth * 43;
            fontBean.setShowTextout(metrics2D.getWidth() > shortBarwidth);
        }
        
        // prepare some data for expand text
        FontBounds expandFontBounds = new FontBounds();
        
        boolean haveAdditionalText1 = (additionalTextBean1 != null);
        if (haveAdditionalText1) {
            haveAdditionalText1 = (additionalTextBean1.getText() != null);
        }
        if (haveAdditionalText1) {
            haveAdditionalText1 = (additionalTextBean1.getText().length() > 0);
        }
        
        boolean haveAdditionalText2 = (additionalTextBean2 != null);
        if (haveAdditionalText2) {
            haveAdditionalText2 = (additionalTextBean2.getText() != null);
        }
        if (haveAdditionalText2) {
            haveAdditionalText2 = (additionalTextBean2.getText().length() > 0);
        }
        
        // now start calculation.
        if (graphics == null) {
            graphics = ApplicationContext.getMainWindow().getCanvasGraphics();
        }
        fontBean.setGraphics(graphics);
        
        FontBounds mainFontBounds = new FontBounds();
        // prepare some data for additional text
        FontBounds addFontBounds1 = new FontBounds();
        FontBounds addFontBounds2 = new FontBounds();
        
        Dimension2D infoSize = informationSize();
        
        // this part of codes is used for calculating canvas canvasWidth.
        if (!hideText1D) {
            if (fontBean.isShowTextout()) {
                mainFontBounds = CommonUtil.getFontBounds(g2d, fontBean.getFont(), fontBean.getText());
                // CENTER
                if (fontBean.getAlign() == 1) {
                    // Centering example: barWidth 1.2 and text width 0.4 give 0.6 - 0.2 = 0.4;
                    // left alignment leaves the offset at 0.
                    difference = barWidth/2 - mainFontBounds.getWidth()/2;
                }
                // RIGHT
                if (fontBean.getAlign() == 2) {
                    difference = barWidth - mainFontBounds.getWidth();
                }
            }
            // Text starting left of the bars or running past their right edge widens the
            // horizontal extent.
            mainTextX += fontBean.getLeftIndent() + difference;
            if (mainTextX < xMinNumber) {
                xMinNumber = mainTextX;
            }
            if (mainTextX + mainFontBounds.getWidth() > xMaxNumber) {
                xMaxNumber = mainTextX + mainFontBounds.getWidth();
            }
        }
        
        // The frame starts left of the bars by quiet zone plus frame width, and moves further left
        // when the main text starts at a negative x.
        frameLeft = -getLeftQuietZone() - frameUnitWidth;
        frameLeft += Math.min(0, mainTextX);
        
        // create a frame and calculate canvasWidth.
        frameWidth = xMaxNumber - xMinNumber + 2 * (getLeftQuietZone() + frameUnitWidth);
        // The width computed above adds quiet zone and frame on both sides (bars 1.2 wide, quiet
        // zone 0.117, frame 0 give 1.434); the extent becomes the frame edges, which additional
        // texts may still exceed.
        xMinNumber = frameLeft;
        xMaxNumber = frameLeft + frameWidth;
        
        if (haveAdditionalText1) {
            addFontBounds1 = CommonUtil.getFontBounds(g2d, additionalTextBean1.getFont(), additionalTextBean1.getText());
            // An explicit position sets x directly; otherwise align 1 centers, align 2
            // right-aligns against the bars, and any other value keeps x at 0.
            if (additionalTextBean1.getUsePosition()) {
                addTextX1 = additionalTextBean1.getPoint().getX();
            } else {
                if (additionalTextBean1.getAlign() == 1) {
                    addTextX1 = barWidth/2 - addFontBounds1.getWidth()/2;
                }
                if (additionalTextBean1.getAlign() == 2) {
                    addTextX1 = barWidth - addFontBounds1.getWidth();
                }
            }
            if (addTextX1 < xMinNumber) {
                xMinNumber = addTextX1;
            }
            if (addTextX1 + addFontBounds1.getWidth() > xMaxNumber) {
                xMaxNumber = addTextX1 + addFontBounds1.getWidth();
            }
        }
        
        if (haveAdditionalText2) {
            addFontBounds2 = CommonUtil.getFontBounds(g2d, additionalTextBean2.getFont(), additionalTextBean2.getText());
            if (additionalTextBean2.getUsePosition()) {
                addTextX2 = additionalTextBean2.getPoint().getX();
            } else {
                if (additionalTextBean2.getAlign() == 1) {
                    addTextX2 = barWidth/2 - addFontBounds2.getWidth()/2;
                }
                if (additionalTextBean2.getAlign() == 2) {
                    addTextX2 = barWidth - addFontBounds2.getWidth();
                }
            }
            if (addTextX2 < xMinNumber) {
                xMinNumber = addTextX2;
            }
            if (addTextX2 + addFontBounds2.getWidth() > xMaxNumber) {
                xMaxNumber = addTextX2 + addFontBounds2.getWidth();
            }
        }
        float w, h;
        if(haveExpand){
            String[] texts = optionsBean.getEmbededText().split("\n");
            FontBounds bounds = null;
            w = 0.0F;
            h = 0.0F;
            g2d.setFont(optionsBean.getEmbedFont());
            for (String text : texts) {
                bounds = CommonUtil.getFontBounds(g2d, optionsBean.getEmbedFont(), text);
                w = bounds.getWidth() < w ? w : bounds.getWidth();
                h += bounds.getHeight() + 0.03F;
            }
            expandFontBounds = new FontBounds(w, h, 0.0F, 0.0F);
        }
        // the expand text is rotated, so its height adds to the width
        xMaxNumber += expandFontBounds.getHeight();
        
        // Adds the extra width from getcanvasOtherWidth; tempCanvasWidth keeps this value for the
        // crop step.
        canvasWidth = xMaxNumber - xMinNumber + getcanvasOtherWidth();
        double tempCanvasWidth = canvasWidth;
        
        // barRight is the content width; the canvas itself widens to the information area's width
        // when that is larger.
        barRight = canvasWidth;
        canvasWidth = (canvasWidth < infoSize.getWidth() ? infoSize.getWidth() : canvasWidth);
        
        // this part of codes is used for calculating the canvas layout from 'top' to 'bottom'.
        if (!hideText1D) {
            // Measured again because the first measurement ran only for text outside the bars,
            // while the vertical layout needs the height either way.
            mainFontBounds = CommonUtil.getFontBounds(g2d, fontBean.getFont(), fontBean.getText());
            // Above the bars the text y goes negative by unit width, distance and text height;
            // below, it starts past the bars by unit width and distance. Text inside the bars is
            // then raised by 8.5% of bar height.
            if (textAbove) {
                mainTextY -= unitWidth + fontBean.getdistanceToBars() + mainFontBounds.getHeight();
            } else {
                mainTextY += barHeight + unitWidth + fontBean.getdistanceToBars();
            }
            if (!fontBean.isShowTextout()) {
                mainTextY -= barHeight * 0.085;
            }
        }
        
        // Example: point y 0, text height 0.1, frame 0, unitWidth 0.013 and main text at -0.2
        // place this text at -0.313.
        if (haveAdditionalText1) {
            //Here we need to consider point of Y linked with frameUnitWidth
            addTextY1 = additionalTextBean1.getPoint().getY() - addFontBounds1.getHeight() - frameUnitWidth - unitWidth + Math.min(0, mainTextY);
        }
        
        if (haveAdditionalText2) {
            //Here we need to consider point of Y linked with frameUnitWidth
            addTextY2 = additionalTextBean2.getPoint().getY() - addFontBounds2.getHeight() - frameUnitWidth - unitWidth + Math.min(0, mainTextY);
        }
        
        if (mainTextY < yMinNumber) {
            yMinNumber = mainTextY;
        }
        if (mainTextY + mainFontBounds.getHeight() > yMaxNumber) {
            yMaxNumber = mainTextY + mainFontBounds.getHeight();
        }
        
        // As on the left, the top frame edge sits above the bars by quiet zone and frame, higher
        // still when main text is above.
        frameTop = -getTopQuietZone() - frameUnitWidth;
        frameTop += Math.min(0, mainTextY);
        
        // create another frame and calculate canvasTop
        frameHeight = yMaxNumber - yMinNumber + 2 * (getTopQuietZone() + frameUnitWidth);
        // Additional texts may still push past the frame edges; an absent one keeps y at 0.
        yMinNumber = frameTop;
        yMaxNumber = frameTop + frameHeight;
        if (addTextY1 < yMinNumber) {
            yMinNumber = addTextY1;
        }
        
        if (addTextY1 + addFontBounds1.getHeight() > yMaxNumber) {
            yMaxNumber = addTextY1 + addFontBounds1.getHeight();
        }
        
        if (addTextY2 < yMinNumber) {
            yMinNumber = addTextY2;
        }
        
        if (addTextY2 + addFontBounds2.getHeight() > yMaxNumber) {
            yMaxNumber = addTextY2 + addFontBounds2.getHeight();
        }
        // The embedded text runs sideways, so its width is a vertical length and the box is made
        // at least that tall.
        if (yMinNumber + expandFontBounds.getWidth() > yMaxNumber) {
            yMaxNumber = expandFontBounds.getWidth() + yMinNumber;
        }
        // barBottom keeps the content height; when there is an information area, a top-quiet-zone
        // gap separates it from the content.
        canvasBottom = yMaxNumber - yMinNumber;
        barBottom = canvasBottom;
        if (infoSize.getHeight() > 0) {
            canvasBottom += getTopQuietZone();
        }
        canvasHeight = canvasBottom + infoSize.getHeight();
        
        // Crop size
        if (tmpBarcodeContext.getInformationBean().isShowCrop()) {
            // Crop marks extend each side by gap plus length minus mark width; the width from
            // tempCanvasWidth plus both crop lengths is used only when it exceeds the information
            // width.
            double cropLen = 
                    tmpBarcodeContext.getInformationBean().getCROP_GAP()
                    + tmpBarcodeContext.getInformationBean().getCROP_LEN()
                    - tmpBarcodeContext.getInformationBean().getCROP_WIDTH();
            // top and left
            yMinNumber = yMinNumber - cropLen;
            xMinNumber = xMinNumber - cropLen;
            // bottom and right
            canvasBottom = canvasBottom + cropLen;
            barRight += cropLen;
            barBottom += cropLen;
            if (tempCanvasWidth + cropLen * 2 > infoSize.getWidth()) {
                canvasWidth = tempCanvasWidth + cropLen * 2;
            }
            canvasHeight += cropLen * 2;
        }
        
        // get the final percise position of main text and additional text.
        double mpx = mainTextX - xMinNumber - mainFontBounds.getX();
        double mpy = mainTextY - yMinNumber - mainFontBounds.getY();
        mainTextPoint = new Point2D.Double(mpx, mpy);
        
        if (haveAdditionalText1) {
            double apx1 = addTextX1 - xMinNumber;
            double apy1 = addTextY1 - yMinNumber - addFontBounds1.getY();
            additionalTextPoint[0] = new Point2D.Double(apx1, apy1);
        }
        
        if (haveAdditionalText2) {
            double apx2 = addTextX2 - xMinNumber;
            double apy2 = addTextY2 - yMinNumber - addFontBounds2.getY();
            additionalTextPoint[1] = new Point2D.Double(apx2, apy2);
        }
        
        // The negated minimums are the distances from the canvas top and left edges to the bar
        // origin.
        setCanvasTopHeight(-yMinNumber);
        setCanvasLeftWidth(-xMinNumber);
        setCanvasWidth(canvasWidth);
        setCanvasHeight(canvasHeight);
        setTextWidth(mainFontBounds.getWidth());
        
        return getCanvasSize(canvasWidth, canvasHeight);
    }
}
