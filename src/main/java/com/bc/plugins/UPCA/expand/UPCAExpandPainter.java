/*
 * Draws the newline-separated embedded text turned a quarter turn about the canvas center,
 * stacking the lines and centering each one, then turns back; all other drawing is inherited from
 * UPCAPainter.
 */
package com.bc.plugins.UPCA.expand;

import com.bc.framework.CommonUtil;
import com.bc.framework.FontBounds;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.plugins.UPCA.UPCAPainter;

import java.awt.Graphics2D;

public class UPCAExpandPainter extends UPCAPainter{
    
    protected UPCAExpandPainter(BarcodePluginSupport plugin) {
        super(plugin);
    }
    
    @Override
    protected void drawExpandText(Graphics2D g2d, String expandText){
        // Returns before any rotation when there is no text, so the transform is left untouched.
        if(CommonUtil.isEmpty(expandText)){
            return;
        }
        double w = plugin.getCanvasWidth();
        double h = plugin.getCanvasHeight();
        // the expand text is drawn rotated by 90 degrees around the canvas center
        g2d.rotate(Math.toRadians(90), w / 2, h / 2);
        g2d.setFont(getOptionsBean().getEmbedFont());
        String[] texts = expandText.split("\n");
        FontBounds bounds = null;
        float tx = 0.0F;
        float ty = (float)(h - w) / 2 + 0.03F;
        for (String text : texts) {
            bounds = CommonUtil.getFontBounds(g2d, g2d.getFont(), text);
            // Centers each line across w; subtracting the bounds offsets puts the glyph box
            // corner, not the baseline, at tx, ty.
            tx = (float)(w - bounds.getWidth()) / 2;
            drawString(g2d, text, tx - bounds.getX(), ty - bounds.getY());
            ty += (bounds.getHeight() + 0.03);
        }
        g2d.rotate(Math.toRadians(-90), w / 2, h / 2);
    }
    
}
