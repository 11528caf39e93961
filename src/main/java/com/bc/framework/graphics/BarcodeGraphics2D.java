/*
 * Sends each Graphics2D call to two targets at once: a raster context painting on an ARGB
 * BufferedImage sized as the painting area in inches times the image dpi, and a
 * BarcodeEPSGraphics2D writing PostScript into an in-memory byte stream at the fixed EPS_DPI.
 * Calls that take int or double coordinates treat them as inches and convert them with CommonUtil
 * for the raster context. Depending on the method, the EPS context gets either the raw values or a
 * conversion at EPS_DPI. Shapes, transforms, hints and colors pass unchanged to both. Reads such
 * as getColor or getTransform come from the EPS context while drawEPS is on and from the raster
 * context otherwise. A caller builds it with a dpi and size, draws, reads getBarcodeImage and
 * getEPSBytes, calls reset to start a new drawing and dispose to release both contexts and the
 * stream.
 */
package com.bc.framework.graphics;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.AttributedCharacterIterator;
import java.util.Map;

import org.apache.xmlgraphics.java2d.GraphicContext;

/**
 * This Class create Graphics2D for the barcode rendering. <br>
 * Compare to Graphics2D it supports create image in customed resolution and
 * return the image in EPS format. <br>
 * User cases described below.<br>
 * <ul>
 * <li>Instantiate this class</li>
 * <li>Call setDpi(int dpi) to define the Image resolution.</li>
 * <li>reset(size, null) to setup the code pain area size.</li>
 * </ul>
 * 
 */

public class BarcodeGraphics2D extends Graphics2D {
    /**
     * internal BarcodeEPSGraphics2D instant for the EPS image rendering;
     */
    private BarcodeEPSGraphics2D epsG2d;
    /**
     * Byte array output stream for the output EPS image data
     * 
     */
    private ByteArrayOutputStream bytesArray;
    /**
     * internal Graphics2D object
     * 
     */
    private Graphics2D g2d;
    /**
     * BufferedImage the internal Graphics2D object paints on
     * 
     */
    private Image image;
    /**
     * Code paining area size in inch
     * 
     */
    private Dimension2D size;
    /**
     * If true, draw the EPS else skip
     * 
     */
    private boolean drawEPS;
    /**
     * Output image dpi
     * 
     */
    private int dpi;
    /**
     * EPS output dpi is static and defined internal. The default is 72 under
     * internal calculation.
     * 
     */
    public static final int EPS_DPI = 72;
    /**
     * True for a copy made by create, which leaves the shared contexts and stream to its source
     * 
     */
    private boolean copy;

    /**
     * Clone ctor
     * 
     * @param bcg2d
     */
    protected BarcodeGraphics2D(BarcodeGraphics2D bcg2d) {
        // The copy shares the same image, contexts and EPS stream with the source, not copies of
        // them. State changed through one is seen through the other; only the source disposes them.
        this.dpi = bcg2d.dpi;
        this.size = bcg2d.size;
        this.drawEPS = bcg2d.drawEPS;
        this.image = bcg2d.image;
        this.g2d = bcg2d.g2d;
        this.bytesArray = bcg2d.bytesArray;

        this.epsG2d = bcg2d.epsG2d;
        this.copy = true;
    }

    /**
     * Create a Barcode2D object to do the barcode drawing, both output image in
     * the specified dpi, and EPS vector data which with default postscirpt dpi
     * 72 and its value can not be changed.
     * 
     * @param dpi
     *            the output image dpi
     * @param size
     *            the painting area size in inch
     * @param epsCustomHeader
     *            comment header data of the Post Script
     */
    public BarcodeGraphics2D(int dpi, Dimension2D size, Map<String, String> epsCustomHeader) {
        // dpi and size must be set before buildImage, which reads both. With a null size
        // buildImage returns early, g2d stays null, and every later forwarding call dereferences
        // it.
        this.dpi = dpi;
        this.size = size;
        this.drawEPS = true;
        buildImage();

        // The stream and the EPS context, with its fresh GraphicContext, must both exist before
        // setupEPSDocument, which hands the stream to epsG2d.setupDocument. Passing null as the
        // size makes it fall back to the size field.
        bytesArray = new ByteArrayOutputStream();
        epsG2d = new BarcodeEPSGraphics2D(false, epsCustomHeader);
        GraphicContext gc = new GraphicContext();
        epsG2d.setGraphicContext(gc);
        setupEPSDocument(bytesArray, null);
    }

    public void addRenderingHints(java.util.Map<?, ?> hints) {
        g2d.addRenderingHints(hints);
        if (drawEPS) {
            epsG2d.addRenderingHints(hints);
        }
    }

    public void clip(Shape s) {
        // The shape goes to both contexts as given, with no inch conversion, unlike the
        // int-coordinate clipRect and setClip overloads.
        g2d.clip(s);
        if (drawEPS) {
            epsG2d.clip(s);
        }
    }

    public void draw(Shape s) {
        // Unlike drawRect, the shape is not converted, so its coordinates are in each context's
        // own device units rather than in inches.
        g2d.draw(s);
        if (drawEPS) {
            epsG2d.draw(s);
        }
    }

    public void drawRect(int x, int y, int width, int height) {
        // Widening to double sends int calls through the double overload, so both overloads share
        // one conversion path.
        drawRect((double) x, (double) y, (double) width, (double) height);
    }
    
    /**
     * Each context gets its own rectangle: one converted with the image dpi, one with the fixed EPS
     * dpi, as in fillRect.
     */
    public void drawRect(double x, double y, double width, double height) {
    	Rectangle2D rect = new Rectangle2D.Double(x, y, width, height);
        // Drawing through draw(Shape) rather than drawRect(int...) keeps fractional converted
        // values instead of truncating them to whole pixels.
        g2d.draw(CommonUtil.inchToPoint(dpi, rect));
        if (drawEPS) {
            epsG2d.draw(CommonUtil.inchToPoint(EPS_DPI, rect));
        }
    }

    public void drawGlyphVector(GlyphVector g, float x, float y) {
        // Only the raster position is converted. The EPS context gets x and y as given, and the
        // glyph vector itself reaches both contexts unscaled.
        Point2D pos = CommonUtil.inchToPoint(dpi, new Point2D.Float(x, y));
        g2d.drawGlyphVector(g, (float) pos.getX(), (float) pos.getY());
        if (drawEPS) {
            epsG2d.drawGlyphVector(g, x, y);
        }
    }

    public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) {
        // When both contexts draw, the raster call's result is discarded and the EPS context's
        // return value is the one reported. The transform is used as given for both.
        if (drawEPS) {
            g2d.drawImage(img, xform, obs);
            return epsG2d.drawImage(img, xform, obs);
        } else {
            return g2d.drawImage(img, xform, obs);
        }
    }

    public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
        // The int casts truncate the converted position, so 12.9 becomes 12 and sub-pixel offsets
        // are dropped.
        Point2D pos = CommonUtil.inchToPoint(dpi, new Point2D.Float(x, y));
        g2d.drawImage(img, op, (int) pos.getX(), (int) pos.getY());
        if (drawEPS) {
            epsG2d.drawImage(img, op, x, y);
        }
    }

    public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
        // Renderable and rendered images use the caller's transform unchanged on both sides, with
        // no inch conversion.
        g2d.drawRenderableImage(img, xform);
        if (drawEPS) {
            epsG2d.drawRenderableImage(img, xform);
        }
    }

    public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
        g2d.drawRenderedImage(img, xform);
        if (drawEPS) {
            epsG2d.drawRenderedImage(img, xform);
        }
    }

    public void drawString(String str, int x, int y) {
        // Text is drawn in a copy scaled to the image dpi so glyph sizes match the EPS output
        double scale = dpi / (double) EPS_DPI;
        // pos is in raster pixels. Dividing it by scale below puts it into the scaled space of
        // tmpG2d, so the text lands at pos once the scale is applied. With dpi 300, scale is
        // 300/72 ≈ 4.1667, and a pos.x of 600 is drawn at 144, which maps back to 600.
        Point2D pos = CommonUtil.inchToPoint(dpi, new Point2D.Float(x, y));

        // Drawing on a created copy keeps the scale out of g2d. The copy is disposed right after,
        // so later calls still see the unscaled context.
        Graphics2D tmpG2d = (Graphics2D) g2d.create();
        tmpG2d.scale(scale, scale);
        // The int cast after dividing by scale truncates, so the text can sit up to one scaled
        // unit left of or above pos.
        tmpG2d.drawString(str, (int) (pos.getX() / scale), (int) (pos.getY() / scale));
        tmpG2d.dispose();
        tmpG2d = null;
        if (drawEPS) {
            // The EPS position is converted at EPS_DPI and drawn without any extra scale, because
            // font sizes already match the EPS units.
            pos = CommonUtil.inchToPoint(EPS_DPI, new Point2D.Float(x, y));
            epsG2d.drawString(str, (int) pos.getX(), (int) pos.getY());
        }
    }

    public void drawString(String str, float x, float y) {
        // Same scaled-copy path as the int overload, but both positions keep float precision
        // instead of being truncated.
        Point2D pos = CommonUtil.inchToPoint(dpi, new Point2D.Float(x, y));
        double scale = dpi / (double) EPS_DPI;
        Graphics2D tmpG2d = (Graphics2D) g2d.create();
        tmpG2d.scale(scale, scale);
        tmpG2d.drawString(str, (float) (pos.getX() / scale), (float) (pos.getY() / scale));
        tmpG2d.dispose();
        tmpG2d = null;
        if (drawEPS) {
            pos = CommonUtil.inchToPoint(EPS_DPI, new Point2D.Float(x, y));
            epsG2d.drawString(str, (float) pos.getX(), (float) pos.getY());
        }
    }

    public void drawString(AttributedCharacterIterator iterator, int x, int y) {
        // Same scaled-copy path as drawString(String, int, int), with the iterator drawn first on
        // the raster copy and then on the EPS context.
        double scale = dpi / (double) EPS_DPI;
        Point2D pos = CommonUtil.inchToPoint(dpi, new Point2D.Float(x, y));
        Graphics2D tmpG2d = (Graphics2D) g2d.create();
        tmpG2d.scale(scale, scale);
        tmpG2d.drawString(iterator, (int) (pos.getX() / scale), (int) (pos.getY() / scale));
        tmpG2d.dispose();
        tmpG2d = null;
        if (drawEPS) {
            pos = CommonUtil.inchToPoint(EPS_DPI, new Point2D.Float(x, y));
            epsG2d.drawString(iterator, (int) pos.getX(), (int) pos.getY());
        }
    }

    public void drawString(AttributedCharacterIterator iterator, float x, float y) {
        // Float variant of the iterator path. Positions keep their fractions on both sides.
        double scale = dpi / (double) EPS_DPI;
        Point2D pos = CommonUtil.inchToPoint(dpi, new Point2D.Float(x, y));
        Graphics2D tmpG2d = (Graphics2D) g2d.create();
        tmpG2d.scale(scale, scale);
        tmpG2d.drawString(iterator, (float) (pos.getX() / scale), (float) (pos.getY() / scale));
        tmpG2d.dispose();
        tmpG2d = null;
        if (drawEPS) {
            pos = CommonUtil.inchToPoint(EPS_DPI, new Point2D.Float(x, y));
            epsG2d.drawString(iterator, (float) pos.getX(), (float) pos.getY());
        }
    }

    public void fill(Shape s) {
        // Like draw(Shape), the shape is filled unconverted on both contexts.
        g2d.fill(s);
        if (drawEPS) {
            epsG2d.fill(s);
        }
    }

    public Color getBackground() {
        // The getters below prefer the EPS context whenever drawEPS is on. The two contexts can
        // hold different values, for example after translate or setStroke, which convert each side
        // differently.
        if (drawEPS) {
            return epsG2d.getBackground();
        } else {
            return g2d.getBackground();
        }
    }

    public Composite getComposite() {
        if (drawEPS) {
            return epsG2d.getComposite();
        } else {
            return g2d.getComposite();
        }
    }

    public GraphicsConfiguration getDeviceConfiguration() {
        if (drawEPS) {
            return epsG2d.getDeviceConfiguration();
        } else {
            return g2d.getDeviceConfiguration();
        }
    }

    public FontRenderContext getFontRenderContext() {
        // While drawEPS is on, text measurement uses the EPS context's render context, not the
        // raster one's.
        if (drawEPS) {
            return epsG2d.getFontRenderContext();
        } else {
            return g2d.getFontRenderContext();
        }
    }

    public Paint getPaint() {
        if (drawEPS) {
            return epsG2d.getPaint();
        } else {
            return g2d.getPaint();
        }
    }

    public Object getRenderingHint(RenderingHints.Key hintKey) {
        if (drawEPS) {
            return epsG2d.getRenderingHint(hintKey);
        } else {
            return g2d.getRenderingHint(hintKey);
        }
    }

    public RenderingHints getRenderingHints() {
        if (drawEPS) {
            return epsG2d.getRenderingHints();
        } else {
            return g2d.getRenderingHints();
        }
    }

    public Stroke getStroke() {
        // With drawEPS on, a BasicStroke set through setStroke comes back with its width already
        // converted at EPS_DPI, not the inch width that was passed in.
        if (drawEPS) {
            return epsG2d.getStroke();
        } else {
            return g2d.getStroke();
        }
    }

    public AffineTransform getTransform() {
        // With drawEPS on, this is the EPS transform, which lacks the dpi conversion that
        // translate and rotate apply to the raster side. Passing it to setTransform puts that same
        // matrix on both contexts.
        if (drawEPS) {
            return epsG2d.getTransform();
        } else {
            return g2d.getTransform();
        }
    }

    public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
        // Hit testing uses only one context, chosen the same way as the getters, so a hit is
        // judged in that context's units.
        if (drawEPS) {
            return epsG2d.hit(rect, s, onStroke);
        } else {
            return g2d.hit(rect, s, onStroke);
        }
    }

    public void rotate(double theta) {
        g2d.rotate(theta);
        if (drawEPS) {
            epsG2d.rotate(theta);
        }
    }

    public void rotate(double theta, double x, double y) {
        // Only the pivot is converted, and only for the raster side. The angle is in radians for
        // both, and the EPS side gets the pivot as given.
        Point2D pos = CommonUtil.inchToPoint(dpi, new Point2D.Double(x, y));
        g2d.rotate(theta, pos.getX(), pos.getY());
        if (drawEPS) {
            epsG2d.rotate(theta, x, y);
        }
    }

    public void scale(double sx, double sy) {
        // Scale factors have no unit, so both contexts get them unchanged.
        g2d.scale(sx, sy);
        if (drawEPS) {
            epsG2d.scale(sx, sy);
        }
    }

    public void setBackground(Color color) {
        g2d.setBackground(color);
        if (drawEPS) {
            epsG2d.setBackground(color);
        }
    }

    public void setComposite(Composite comp) {
        g2d.setComposite(comp);
        if (drawEPS) {
            epsG2d.setComposite(comp);
        }
    }

    public void setPaint(Paint paint) {
        g2d.setPaint(paint);
        if (drawEPS) {
            epsG2d.setPaint(paint);
        }
    }

    public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) {
        g2d.setRenderingHint(hintKey, hintValue);
        if (drawEPS) {
            epsG2d.setRenderingHint(hintKey, hintValue);
        }
    }

    public void setRenderingHints(Map<?, ?> hints) {
        g2d.setRenderingHints(hints);
        if (drawEPS) {
            epsG2d.setRenderingHints(hints);
        }
    }

    public void setStroke(Stroke s) {
        // Both start as the caller's stroke. Only a BasicStroke is rebuilt, with its line width
        // converted separately per context while cap, join and miter limit are kept. Any other
        // Stroke type reaches both contexts unchanged.
        Stroke gs = s;
        Stroke epsGs = s;
        if (s instanceof BasicStroke) {
            BasicStroke tmp = (BasicStroke) s;
            gs = new BasicStroke((float) CommonUtil.inchToPoint(dpi, tmp.getLineWidth()), tmp.getEndCap(), tmp
                    .getLineJoin(), tmp.getMiterLimit());
            epsGs = new BasicStroke((float) CommonUtil.inchToPoint((double) EPS_DPI, tmp.getLineWidth()), tmp.getEndCap(), tmp
                    .getLineJoin(), tmp.getMiterLimit());
        }
        g2d.setStroke(gs);
        if (drawEPS) {
            epsG2d.setStroke(epsGs);
        }
    }

    public void setTransform(AffineTransform Tx) {
        // The matrix is set as given on both sides. This replaces any dpi-converted offsets that
        // earlier translate or rotate calls put into the raster transform.
        g2d.setTransform(Tx);
        if (drawEPS) {
            epsG2d.setTransform(Tx);
        }
    }

    public void shear(double shx, double shy) {
        g2d.shear(shx, shy);
        if (drawEPS) {
            epsG2d.shear(shx, shy);
        }
    }

    public void transform(AffineTransform Tx) {
        g2d.transform(Tx);
        if (drawEPS) {
            epsG2d.transform(Tx);
        }
    }

    public void translate(int x, int y) {
        // The converted offset is truncated to int before translating the raster context, while
        // the EPS context gets the raw x and y.
        Point2D pos = CommonUtil.inchToPoint(dpi, new Point2D.Float(x, y));
        g2d.translate((int) pos.getX(), (int) pos.getY());
        if (drawEPS) {
            epsG2d.translate(x, y);
        }
    }

    public void translate(double tx, double ty) {
        // The double overload keeps the fractional part of the converted offset on the raster
        // side.
        Point2D pos = CommonUtil.inchToPoint(dpi, new Point2D.Double(tx, ty));
        g2d.translate(pos.getX(), pos.getY());
        if (drawEPS) {
            epsG2d.translate(tx, ty);
        }
    }

    public void clearRect(int x, int y, int width, int height) {
        // Position and size are each truncated after conversion, so the cleared raster area can be
        // up to a pixel smaller than the exact converted rectangle.
        Rectangle2D pos = CommonUtil.inchToPoint(dpi, new Rectangle2D.Float(x, y, width, height));
        g2d.clearRect((int) pos.getX(), (int) pos.getY(), (int) pos.getWidth(), (int) pos.getHeight());
        if (drawEPS) {
            epsG2d.clearRect(x, y, width, height);
        }
    }

    public void clipRect(int x, int y, int width, int height) {
        Rectangle2D pos = CommonUtil.inchToPoint(dpi, new Rectangle2D.Float(x, y, width, height));
        g2d.clipRect((int) pos.getX(), (int) pos.getY(), (int) pos.getWidth(), (int) pos.getHeight());
        if (drawEPS) {
            epsG2d.clipRect(x, y, width, height);
        }
    }

    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
        // The distance dx, dy is converted as a point, so the raster copy moves by the same inch
        // offset scaled to the image dpi.
        Rectangle2D pos = CommonUtil.inchToPoint(dpi, new Rectangle2D.Float(x, y, width, height));
        Point2D pos1 = CommonUtil.inchToPoint(dpi, new Point2D.Float(dx, dy));
        g2d.copyArea((int) pos.getX(), (int) pos.getY(), (int) pos.getWidth(), (int) pos.getHeight(),
                (int) pos1.getX(), (int) pos1.getY());
        if (drawEPS) {
            epsG2d.copyArea(x, y, width, height, dx, dy);
        }
    }

    public Graphics create() {
        // The copy takes the current dpi and drawEPS values, but those are plain fields. A later
        // setDpi or setDrawEPS on either object does not reach the other.
        BarcodeGraphics2D graphis = new BarcodeGraphics2D(this);
        return graphis;
    }

    /**
     * Both contexts and the byte stream are shared with any copy made by create, so disposing a
     * copy leaves them to the source, and disposing the source ends drawing for all of them.
     */
    public void dispose() {
        if (copy) {
            return;
        }
        g2d.dispose();
        epsG2d.dispose();
        try {
            // Closing a ByteArrayOutputStream leaves its buffer intact, so getEPSBytes still
            // returns the drawn data after dispose.
            this.bytesArray.close();
        } catch (IOException e) {
            // A close failure is only logged, with its text looked up by message key, so dispose
            // itself never throws it.
            String msg = ApplicationContext.getMessage("barcode.framework.graphics2d.stream.close.error", e
                    .getMessage());
            ApplicationContext.getBarcodeLogger().error(msg, e);
        }

    }

    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        // Only the bounding box is converted. Start and arc angles are degrees and reach both
        // contexts unchanged.
        Rectangle2D pos = CommonUtil.inchToPoint(dpi, new Rectangle2D.Float(x, y, width, height));
        g2d.drawArc((int) pos.getX(), (int) pos.getY(), (int) pos.getWidth(), (int) pos.getHeight(), startAngle,
                arcAngle);
        if (drawEPS) {
            epsG2d.drawArc(x, y, width, height, startAngle, arcAngle);
        }
    }

    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        // Only the top-left corner is converted. The image keeps its own pixel size on the raster,
        // while the EPS side gets the raw x and y.
        Point2D pos = CommonUtil.inchToPoint(dpi, new Point2D.Float(x, y));
        if (drawEPS) {
            g2d.drawImage(img, (int) pos.getX(), (int) pos.getY(), observer);
            return epsG2d.drawImage(img, x, y, observer);
        } else {
            return g2d.drawImage(img, (int) pos.getX(), (int) pos.getY(), observer);
        }
    }

    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
        Point2D pos = CommonUtil.inchToPoint(dpi, new Point2D.Float(x, y));
        // Same as the overload without a background colour, with bgcolor filling transparent
        // pixels on both sides.
        if (drawEPS) {
            g2d.drawImage(img, (int) pos.getX(), (int) pos.getY(), bgcolor, observer);
            return epsG2d.drawImage(img, x, y, bgcolor, observer);
        } else {
            return g2d.drawImage(img, (int) pos.getX(), (int) pos.getY(), bgcolor, observer);
        }
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        // Here the width and height are converted too, so on the raster the image is stretched to
        // the converted box.
        Rectangle2D pos = CommonUtil.inchToPoint(dpi, new Rectangle2D.Float(x, y, width, height));

        if (drawEPS) {
            g2d.drawImage(img, (int) pos.getX(), (int) pos.getY(), (int) pos.getWidth(), (int) pos.getHeight(),
                    observer);
            return epsG2d.drawImage(img, x, y, width, height, observer);
        } else {
            return g2d.drawImage(img, (int) pos.getX(), (int) pos.getY(), (int) pos.getWidth(), (int) pos.getHeight(),
                    observer);
        }
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
        // Same conversion as the previous overload, with the result taken from the EPS call
        // whenever drawEPS is on.
        Rectangle2D pos = CommonUtil.inchToPoint(dpi, new Rectangle2D.Float(x, y, width, height));
        if (drawEPS) {
            g2d.drawImage(img, (int) pos.getX(), (int) pos.getY(), (int) pos.getWidth(), (int) pos.getHeight(),
                    bgcolor, observer);
            return epsG2d.drawImage(img, x, y, width, height, bgcolor, observer);

        } else {
            return g2d.drawImage(img, (int) pos.getX(), (int) pos.getY(), (int) pos.getWidth(), (int) pos.getHeight(),
                    bgcolor, observer);
        }
    }

    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
            ImageObserver observer) {
        Point2D pos = CommonUtil.inchToPoint(dpi, new Point2D.Float(dx1, dy1));
        Point2D pos1 = CommonUtil.inchToPoint(dpi, new Point2D.Float(dx2, dy2));
        Point2D pos2 = CommonUtil.inchToPoint(dpi, new Point2D.Float(sx1, sy1));
        Point2D pos3 = CommonUtil.inchToPoint(dpi, new Point2D.Float(sx2, sy2));
        // As in the other drawImage overloads, the raster result is dropped while drawEPS is on
        // and only the EPS return value is reported.
        if (drawEPS) {
            g2d.drawImage(img, (int) pos.getX(), (int) pos.getY(), (int) pos1.getX(), (int) pos1.getY(),
                    (int) pos2.getX(), (int) pos2.getY(), (int) pos3.getX(), (int) pos3.getY(), observer);
            return epsG2d.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
        } else {
            return g2d.drawImage(img, (int) pos.getX(), (int) pos.getY(), (int) pos1.getX(), (int) pos1.getY(),
                    (int) pos2.getX(), (int) pos2.getY(), (int) pos3.getX(), (int) pos3.getY(), observer);
        }
    }

    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
            Color bgcolor, ImageObserver observer) {
        Point2D pos = CommonUtil.inchToPoint(dpi, new Point2D.Float(dx1, dy1));
        Point2D pos1 = CommonUtil.inchToPoint(dpi, new Point2D.Float(dx2, dy2));
        Point2D pos2 = CommonUtil.inchToPoint(dpi, new Point2D.Float(sx1, sy1));
        Point2D pos3 = CommonUtil.inchToPoint(dpi, new Point2D.Float(sx2, sy2));
        if (drawEPS) {

            g2d.drawImage(img, (int) pos.getX(), (int) pos.getY(), (int) pos1.getX(), (int) pos1.getY(),
                    (int) pos2.getX(), (int) pos2.getY(), (int) pos3.getX(), (int) pos3.getY(), bgcolor, observer);
            return epsG2d.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bgcolor, observer);
        } else {
            return g2d.drawImage(img, (int) pos.getX(), (int) pos.getY(), (int) pos1.getX(), (int) pos1.getY(),
                    (int) pos2.getX(), (int) pos2.getY(), (int) pos3.getX(), (int) pos3.getY(), bgcolor, observer);
        }
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        // Each endpoint is converted and truncated on its own, so the raster line can shift by
        // under a pixel at either end.
        Point2D pos = CommonUtil.inchToPoint(dpi, new Point2D.Float(x1, y1));
        Point2D pos1 = CommonUtil.inchToPoint(dpi, new Point2D.Float(x2, y2));
        g2d.drawLine((int) pos.getX(), (int) pos.getY(), (int) pos1.getX(), (int) pos1.getY());
        if (drawEPS) {
            epsG2d.drawLine(x1, y1, x2, y2);
        }
    }

    public void drawOval(int x, int y, int width, int height) {
        // The oval's bounding box is converted and truncated, while the EPS context gets the raw
        // values.
        Rectangle2D ros = CommonUtil.inchToPoint(dpi, new Rectangle2D.Float(x, y, width, height));
        g2d.drawOval((int) ros.getX(), (int) ros.getY(), (int) ros.getWidth(), (int) ros.getHeight());
        if (drawEPS) {
            epsG2d.drawOval(x, y, width, height);
        }
    }

    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        // The loop converts every element of xPoints, not just the first nPoints, so yPoints must
        // be at least as long as xPoints. The EPS side gets the original arrays.
        Point2D[] pos = new Point2D[xPoints.length];
        int[] posx = new int[xPoints.length];
        int[] posy = new int[yPoints.length];
        for (int i = 0; i < pos.length; i++) {
            pos[i] = CommonUtil.inchToPoint(dpi, new Point2D.Float(xPoints[i], yPoints[i]));
            posx[i] = (int) pos[i].getX();
            posy[i] = (int) pos[i].getY();
        }
        g2d.drawPolygon(posx, posy, nPoints);
        if (drawEPS) {
            epsG2d.drawPolygon(xPoints, yPoints, nPoints);
        }
    }

    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        // Same conversion as drawPolygon. Each vertex is converted and truncated separately, and
        // the EPS side gets the untouched arrays.
        Point2D[] pos = new Point2D[xPoints.length];
        int[] posx = new int[xPoints.length];
        int[] posy = new int[yPoints.length];
        for (int i = 0; i < pos.length; i++) {
            pos[i] = CommonUtil.inchToPoint(dpi, new Point2D.Float(xPoints[i], yPoints[i]));
            posx[i] = (int) pos[i].getX();
            posy[i] = (int) pos[i].getY();
        }
        g2d.drawPolyline(posx, posy, nPoints);
        if (drawEPS) {
            epsG2d.drawPolyline(xPoints, yPoints, nPoints);
        }
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        // The arc width and height are converted as a point pair, so the corner rounding scales
        // with the box on the raster side.
        Point2D pos = CommonUtil.inchToPoint(dpi, new Point2D.Float(arcWidth, arcHeight));
        Rectangle2D ros = CommonUtil.inchToPoint(dpi, new Rectangle2D.Float(x, y, width, height));
        g2d.drawRoundRect((int) ros.getX(), (int) ros.getY(), (int) ros.getWidth(), (int) ros.getHeight(), (int) pos
                .getX(), (int) pos.getY());
        if (drawEPS) {
            epsG2d.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
        }
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        // Only the bounding box is converted. Angles pass through unchanged.
        Rectangle2D ros = CommonUtil.inchToPoint(dpi, new Rectangle2D.Float(x, y, width, height));
        g2d
                .fillArc((int) ros.getX(), (int) ros.getY(), (int) ros.getWidth(), (int) ros.getHeight(), startAngle,
                        arcAngle);
        if (drawEPS) {
            epsG2d.fillArc(x, y, width, height, startAngle, arcAngle);
        }
    }

    public void fillOval(int x, int y, int width, int height) {
        // The bounding box is converted and truncated for the raster, while the EPS side gets the
        // raw inch values.
        Rectangle2D ros = CommonUtil.inchToPoint(dpi, new Rectangle2D.Float(x, y, width, height));
        g2d.fillOval((int) ros.getX(), (int) ros.getY(), (int) ros.getWidth(), (int) ros.getHeight());
        if (drawEPS) {
            epsG2d.fillOval(x, y, width, height);
        }
    }

    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        // Same per-vertex conversion as drawPolygon, so both arrays need at least xPoints.length
        // entries.
        Point2D[] pos = new Point2D[xPoints.length];
        int[] posx = new int[xPoints.length];
        int[] posy = new int[yPoints.length];
        for (int i = 0; i < pos.length; i++) {
            pos[i] = CommonUtil.inchToPoint(dpi, new Point2D.Float(xPoints[i], yPoints[i]));
            posx[i] = (int) pos[i].getX();
            posy[i] = (int) pos[i].getY();
        }
        g2d.fillPolygon(posx, posy, nPoints);
        if (drawEPS) {
            epsG2d.fillPolygon(xPoints, yPoints, nPoints);
        }
    }

    public void fillRect(int x, int y, int width, int height) {
    	// Routes int calls through the double overload, as drawRect does.
    	fillRect((double) x, (double) y, (double) width, (double) height);

    }
    
    public void fillRect(double x, double y, double width, double height) {
        Rectangle2D rect = new Rectangle2D.Double(x, y, width, height);
        // The double overload lets callers give fractional inch sizes, such as a bar 0.5 inch
        // wide, which the int overload cannot express. Filling the converted Rectangle2D keeps its
        // fractions instead of truncating them.
        Rectangle2D rectDpi = CommonUtil.inchToPoint(dpi, rect);
        g2d.fill(rectDpi);
        if (drawEPS) {
            // The EPS rectangle is converted at EPS_DPI only when EPS drawing is on, from the same
            // unmodified inch rectangle.
            Rectangle2D rectEps = CommonUtil.inchToPoint(EPS_DPI, rect);
            epsG2d.fill(rectEps);
        }
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {

        Rectangle2D rect = new Rectangle2D.Double(x, y, width, height);
        // The inch rectangle is converted once per context, and on the raster side the arc sizes
        // use the same dpi as the box before every value is truncated.
        Rectangle2D tmp = CommonUtil.inchToPoint(dpi, rect);
        g2d.fillRoundRect((int) tmp.getX(), (int) tmp.getY(), (int) tmp.getWidth(), (int) tmp.getHeight(),
                (int) CommonUtil.inchToPoint(dpi, arcWidth), (int) CommonUtil.inchToPoint(dpi, arcHeight));
        if (drawEPS) {
            tmp = CommonUtil.inchToPoint(EPS_DPI, rect);
            epsG2d.fillRoundRect((int) tmp.getX(), (int) tmp.getY(), (int) tmp.getWidth(), (int) tmp.getHeight(),
                    (int) CommonUtil.inchToPixel((double) EPS_DPI, arcWidth), (int) CommonUtil.inchToPoint((double) EPS_DPI, arcHeight));

        }

    }

    public Shape getClip() {
        if (drawEPS) {
            // With drawEPS on, the clip reported is the EPS one, whose coordinates differ from the
            // raster clip whenever int-coordinate clip calls were used.
            return epsG2d.getClip();
        } else {
            return g2d.getClip();
        }
    }

    public Rectangle getClipBounds() {
        if (drawEPS) {
            return epsG2d.getClipBounds();
        } else {
            return g2d.getClipBounds();
        }
    }

    public Color getColor() {
        if (drawEPS) {
            return epsG2d.getColor();
        } else {
            return g2d.getColor();
        }
    }

    public Font getFont() {
        if (drawEPS) {
            return epsG2d.getFont();
        } else {
            return g2d.getFont();
        }
    }

    public FontMetrics getFontMetrics(Font f) {
        if (drawEPS) {
            return epsG2d.getFontMetrics(f);
        } else {
            return g2d.getFontMetrics(f);
        }
    }

    public void setClip(Shape clip) {
        // A clip shape is set unconverted on both sides, unlike the int overload below.
        g2d.setClip(clip);
        if (drawEPS) {
            epsG2d.setClip(clip);
        }
    }

    public void setClip(int x, int y, int width, int height) {
        // The int clip rectangle is converted and truncated for the raster, while the EPS side
        // gets the raw values.
        Rectangle2D ros = CommonUtil.inchToPoint(dpi, new Rectangle2D.Float(x, y, width, height));
        g2d.setClip((int) ros.getX(), (int) ros.getY(), (int) ros.getWidth(), (int) ros.getHeight());
        if (drawEPS) {
            epsG2d.setClip(x, y, width, height);
        }
    }

    public void setColor(Color c) {
        // Colours have no unit and are set identically on both contexts.
        g2d.setColor(c);
        if (drawEPS) {
            epsG2d.setColor(c);
        }
    }

    public void setFont(Font font) {
        // The font size is not converted here. drawString makes up the size difference by scaling
        // a raster copy.
        g2d.setFont(font);
        if (drawEPS) {
            epsG2d.setFont(font);
        }
    }

    public void setPaintMode() {
        // Paint mode and XOR mode are passed to both contexts without conversion.
        g2d.setPaintMode();
        if (drawEPS) {
            epsG2d.setPaintMode();
        }
    }

    public void setXORMode(Color c1) {
        g2d.setXORMode(c1);
        if (drawEPS) {
            epsG2d.setXORMode(c1);
        }
    }

    /**
     * Get the EPS byte data of current painted barcode.
     * 
     * @return
     */
    public byte[] getEPSBytes() {
        // toByteArray returns a fresh copy of everything written since the last reset, so later
        // drawing does not change an array already returned.
        if (this.bytesArray != null) {
            return bytesArray.toByteArray();
        } else
            return null;
    }

    /**
     * Reset the GraphicC2d object under new painting area size. If this new
     * size is different from previous one then the BufferedImage is rebuilt,
     * otherwise it is cleared. The EPS document is set up again in both cases.
     * 
     * @param size
     */
    public void reset(Dimension2D size, Map<String, String> epsCustomHeader) {
        if (!this.equals(size)) {
            this.size = size;
            buildImage();
        } else {
            // Paints opaque white over the image area, sized with the same size-times-dpi rounding
            // as buildImage. A rebuilt image starts transparent instead.
            g2d.setColor(Color.WHITE);
            g2d.fillRect(0, 0, (int) Math.round(size.getWidth() * dpi), (int) Math.round(size.getHeight() * dpi));
        }
        // The header is set before the stream is cleared and the document set up again, so the new
        // EPS output starts from an empty buffer.
        this.epsG2d.setCustomHeader(epsCustomHeader);
        // This discards all earlier EPS bytes, so an array taken from getEPSBytes before reset is
        // the only remaining copy of the previous drawing.
        this.bytesArray.reset();
        this.setupEPSDocument(this.bytesArray, size);
    }

    /**
     * Return the BarcodeImage which can be checked a validate one via its
     * height and width.
     * 
     * @return
     */
    public Image getBarcodeImage() {
        // The live image is returned, not a copy. Further drawing changes it, and buildImage
        // replaces it with a new object that this reference no longer follows.
        return this.image;
    }

    public boolean isDrawEPS() {
        return drawEPS;
    }

    public void setDrawEPS(boolean drawEPS) {
        // Turning this off skips EPS drawing and routes the getters to the raster context. State
        // changes made while it is off are not replayed on the EPS context when it is turned back
        // on.
        this.drawEPS = drawEPS;
    }

    /**
     * Create BufferedImage by the new painting area size defined.
     * 
     */
    private void buildImage() {
        // A null size leaves the current image and raster context in place.
        if (size == null) {
            return;
        }
        if (g2d != null) {
            // The old context is disposed before being replaced. The new one starts with default
            // colour, font, stroke and transform, so state set earlier is lost on the raster side
            // only.
            g2d.dispose();
            g2d = null;
        }
        image = null;
        // With dpi 300 and a size of 2.0 by 0.5 inch, the image is 600 by 150 pixels. 1.333 inch
        // rounds from 399.9 to 400. A new TYPE_INT_ARGB image starts fully transparent, and a
        // dimension that rounds to 0 makes the BufferedImage constructor throw
        // IllegalArgumentException.
        this.image = new BufferedImage((int) Math.round(this.dpi * size.getWidth()), (int) Math.round(this.dpi
                * size.getHeight()), BufferedImage.TYPE_INT_ARGB);
        // getGraphics on a BufferedImage yields a Graphics2D, so the cast holds.
        g2d = (Graphics2D) image.getGraphics();
    }

    /**
     * Called when reset new area size or first time ctor is called.
     * 
     * @param out
     * @param size
     */
    private void setupEPSDocument(OutputStream out, Dimension2D size) {
        if (size == null) {
            size = this.size;
        }
        try {
            // The EPS page size comes from the size field converted at EPS_DPI and rounded to
            // whole points, independent of the image dpi.
            Dimension2D epsDocSize = CommonUtil.inchToPoint(EPS_DPI, this.size);
            epsG2d.setupDocument(out, (int) Math.round(epsDocSize.getWidth()), (int) Math.round(epsDocSize.getHeight()));
        } catch (IOException e) {
            // Maybe couldn't draw EPS output.
            drawEPS = false;
            // After a failure drawEPS stays false, so later calls draw only to the raster image
            // and the getters read from it until setDrawEPS turns EPS drawing back on.
            String msg = ApplicationContext.getMessage("barcode.framework.graphics2d.stream.error", e.getMessage());
            ApplicationContext.getBarcodeLogger().error(msg, e);
        }
    }

    public int getDpi() {
        return dpi;
    }

    public void setDpi(int dpi) {
        // Only a real change rebuilds the image, so calling setDpi(300) twice rebuilds once. A
        // rebuild discards the drawing and the raster context state, while the EPS document, whose
        // dpi is fixed, is left as it is.
        if (this.dpi != dpi) {
            this.dpi = dpi;
            this.buildImage();
        }
    }

}
