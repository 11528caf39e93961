package com.bc.framework.plugins.export;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.gif.AnimatedGifEncoder;
import com.bc.framework.plugins.BarcodePluginSupport;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.JOptionPane;

import org.apache.xmlgraphics.image.codec.tiff.TIFFEncodeParam;
import org.apache.xmlgraphics.image.codec.tiff.TIFFField;
import org.apache.xmlgraphics.image.codec.tiff.TIFFImageEncoder;
import org.apache.xmlgraphics.java2d.Dimension2DDouble;
import org.w3c.dom.Element;

/**
 * <p>
 * 位图数据导出的助手.
 * </p>
 * 将条码内容保存为 jpg,bmp,gif,tif,png等格式的文件.<br/>
 */
public class BitmapExport extends GeneralExport {

	/**
	 * 创建一个新的 {@link BitmapExport} 实例.
	 * 
	 * @param barcodePluginSupport
	 *        条码插件的支持
	 */
	public BitmapExport(BarcodePluginSupport barcodePluginSupport) {
		super(barcodePluginSupport);
	}

	/**
	 * 导出条码内容为位图文件.
	 * 
	 */
	@Override
	public boolean export(boolean saveAs) {
		File file = null;

		String defaultFile = generateDefaultFilePath();
		if( CommonUtil.isEmpty(defaultFile) ) return false;
		// Save As, or a first save with no remembered path, opens the dialog. Otherwise the last
		// saved file is reused without asking.
		if( saveAs ){
			file = openSaveBitmapFileDialog(new File(defaultFile), getFileExt());
		}else if( CommonUtil.isEmpty(ApplicationContext.lastSaveFilePath) ){
			file = openSaveBitmapFileDialog(new File(defaultFile), getFileExt());
		}else{
			file = new File(ApplicationContext.lastSaveFilePath);
		}
		
		if( file == null ){
			return false;
		}
		CommonUtil.makeDir(file);

		// Overwriting is confirmed whenever the file was chosen in the dialog; a reused path is
		// overwritten silently.
		if( ( saveAs || CommonUtil.isEmpty(ApplicationContext.lastSaveFilePath) ) && file.exists() ){
			String msg = ApplicationContext.getMessage("common.file.override.message", file.getAbsolutePath());
			if( CommonUtil.question(msg) == JOptionPane.NO_OPTION )
				return false;
		}
		// The format follows the chosen file's own extension.
		String fileExt = CommonUtil.getFileExtNameWithoutDot(file);

		if (saveBitmapFile(barcodePluginSupport.getSaveCode(), file, fileExt) ) {
			// Success is announced only when the user picked the file, so repeated plain saves
			// stay quiet.
			if( saveAs || CommonUtil.isEmpty(ApplicationContext.lastSaveFilePath) ){
				Object[] mm={file.getName(), file.getParent()};
				String msg = ApplicationContext.getMessage("common.file.save.success", mm);
				CommonUtil.message(msg);
			}
			ApplicationContext.getRestorationBean().setLastPath(file.getParent());//Save Path.
			// This static path is also written by EpsExport, so the next plain save reuses
			// whichever file was saved last.
			ApplicationContext.lastSaveFilePath = file.getAbsolutePath();
		}else{
			String msg = ApplicationContext.getMessage("common.file.save.failed", file.getAbsolutePath());
			CommonUtil.message(msg);

		}
		
		// The save outcome is reported only through messages; the value returned is the base
		// class's.
		return super.export(saveAs);
	}

	/**
	 * <p>
	 * 保存条形码为二进制文件
	 * <p>
	 * 
	 * @param barcode 条形码编码
	 * @param file 目标文件
	 * @param fileExt 目标文件的扩展名
	 * @return 保存成功返回true，否则返回false
	 */
	protected boolean saveBitmapFile(String barcode, File file, String fileExt) {
		// 条码插件的支持实例
		BarcodePluginSupport plugin = barcodePluginSupport;
		Dimension2D imageSize = new Dimension2DDouble(100d,100d);
		int forUseDPI = 1200;
		// Indexed colour by default; JPEG gets RGB instead.
		int forUseImageType = BufferedImage.TYPE_BYTE_INDEXED;
		if(fileExt.equals("jpg")
				|| fileExt.equals("jpeg")){
			forUseImageType = BufferedImage.TYPE_INT_RGB;
		}
		// 1200 DPI normally, dropped to 480 when the system is not activated or for GIF.
		if( !ApplicationContext.getSystemStateBean().isActivated() || fileExt.equalsIgnoreCase("gif") ){
			forUseDPI = 480;
		}

		// The canvas size is converted to pixels at the chosen DPI. The later scale(dpi, dpi) maps
		// one drawing unit to one inch, so the barcode fills the image.
		imageSize = new Dimension2DDouble(CommonUtil.inchToPixel(plugin.canvasSize().getWidth(), forUseDPI), CommonUtil.inchToPixel(plugin.canvasSize().getHeight(), forUseDPI));
		BufferedImage forSaveImage = new BufferedImage((int) imageSize.getWidth(), (int) imageSize.getHeight(), forUseImageType);
		Graphics2D g2d = forSaveImage.createGraphics();
		
		// PNG swaps in a translucent image so the background stays transparent. Other formats are
		// filled white first.
		if(fileExt.equals("png")){
			//支持PNG格式的透明底色。
			forSaveImage = g2d.getDeviceConfiguration().createCompatibleImage(
					forSaveImage.getWidth(), forSaveImage.getHeight(), Transparency.TRANSLUCENT);
			g2d = forSaveImage.createGraphics();
		}else{
			g2d.setColor(Color.WHITE);
			g2d.fill(new Rectangle2D.Double(0, 0, imageSize.getWidth(), imageSize.getHeight()));
		}
		CommonUtil.makeDir(file);
		boolean saveflag = false;
		try {
			g2d.scale(forUseDPI, forUseDPI);
			plugin.drawBarcode(g2d);
			g2d.dispose();

			// Extensions are matched by lower-case suffix. Any other extension, gif included, is
			// written as GIF.
			if (fileExt.endsWith("jpg") || fileExt.endsWith("jpeg")){
				saveflag = saveJPEG(forSaveImage, file, forUseDPI);
			}else if( fileExt.endsWith("bmp") ){
				saveflag = saveBMP(forSaveImage, file, forUseDPI);
			}else if(fileExt.endsWith("tif") || fileExt.endsWith("tiff")){
				saveflag = saveTIFF(forSaveImage,file, forUseDPI);
			}else if(fileExt.endsWith("png")){
				saveflag = savePNG(forSaveImage, file, forUseDPI);
			}else{
				saveflag = saveGIF(forSaveImage, "gif", file, forUseDPI);
			}
			return saveflag;
		} catch (Exception e) {
			String msg = ApplicationContext.getMessage("common.file.save.failed", file);
			ApplicationContext.getBarcodeLogger().error(msg+"\t"+barcode, e);
			return false;
		}
	}


	/**
	 * <p>
	 * 保存BMP文件，并设置文件的DPI精度
	 * </p>
	 * 
	 * @param bufferedImage	将要保存的图像的源数据
	 * @param file 保存的文件对象
	 * @param forUseDPI 这个文件的分辨率 DPI
	 * 
	 * @return 保存成功返回true，否则返回false
	 * @throws IOException
	 */
	private boolean saveBMP(BufferedImage bufferedImage, File file, int forUseDPI)throws IOException{
		// The file is written first, then its resolution fields are patched in place.
		boolean saveFlag = ImageIO.write(bufferedImage, "bmp", file);
		if( !saveFlag ) return false;
		/*
		 * 为了支持设置图片的水平分辨率和垂直分辨率。
		 * BMP 文件头 BITMAPFILEHEADER 占 14 字节，
		 * 其后的 BITMAPINFOHEADER 依次为:
		 *    // 4    DWORD      biSize
		 *    // 4    LONG       biWidth
		 *    // 4    LONG       biHeight
		 *    // 2    WORD       biPlanes
		 *    // 2    WORD       biBitCount
		 *    // 4    DWORD      biCompression
		 *    // 4    DWORD      biSizeImage
		 *    // 4    LONG       biXPelsPerMeter（水平分辨率，用象素/米表示）
		 *    // 4    LONG       biYPelsPerMeter（垂直分辨率，用象素/米表示）
		 */
		int dpiOffset = 14+ 24;//biXPelsPerMeter 开始的字节.
		// 随机访问文件
	   RandomAccessFile randomAccessFile = new RandomAccessFile(file,"rw");
	   randomAccessFile.seek(dpiOffset);
	   // 将 DPI 换算为 象素/米
	   int dpi = (int)(39.370079F * forUseDPI);
	   // For example, 1200 DPI gives 47244 pixels per metre and 480 gives 18897, written
	   // little-endian.
	   byte[] bytes = CommonUtil.intTobytesAsLittleEndian(dpi);
	   randomAccessFile.write(bytes);
	   // biYPelsPerMeter follows directly, so the second write gives Y the same value as X.
	   randomAccessFile.write(bytes);
	   randomAccessFile.close();
	   return true;
	}
	
	/**
	 * <p>
	 * 保存GIF文件
	 * </p>
	 * 
	 * @param bufferedImage	将要保存的图像的源数据
	 * @param fileExt 文件扩展名 
	 * @param file 保存的文件对象
	 * @param forUseDPI 这个文件的分辨率 DPI
	 * 
	 * @return 保存成功返回true，否则返回false
	 * @throws IOException
	 */
	private boolean saveGIF(BufferedImage bufferedImage, String fileExt, File file,	int forUseDPI)
			throws IOException {
		
			AnimatedGifEncoder encoder = new AnimatedGifEncoder();  
		    encoder.start(file.getAbsolutePath());  
		    encoder.addFrame(bufferedImage);
		    return encoder.finish();
	}
	/**
	 * <p>
	 * 保存JPG文件，并设置文件的DPI精度
	 * </p>
	 * 
	 * @param gridImage	将要保存的图像的源数据
	 * @param output 保存的文件对象
	 * @param forUseDPI 这个文件的分辨率 DPI
	 * 
	 * @return 找到可用的写入器并保存后返回true，否则返回false
	 * @throws IOException
	 */
	private boolean saveJPEG(BufferedImage  gridImage, File output, int forUseDPI) throws IOException {
		Element tree = null;

		Iterator<ImageWriter> iw = ImageIO.getImageWritersByFormatName("jpg");
		ImageWriter writer = null;
		ImageOutputStream stream = null;
		while (iw.hasNext()) {
			writer = iw.next();
			ImageWriteParam writeParam = writer.getDefaultWriteParam();
			ImageTypeSpecifier typeSpecifier = new ImageTypeSpecifier(gridImage);
			IIOMetadata metadata = writer.getDefaultImageMetadata(typeSpecifier, writeParam);
			// Writers whose metadata cannot be edited are skipped. The first usable writer writes
			// the file and returns.
			if (metadata.isReadOnly() || !metadata.isStandardMetadataFormatSupported()) {
				continue;
			}
			// The density is stored in the JFIF APP0 node of the native JPEG tree.
			tree = (Element) metadata.getAsTree("javax_imageio_jpeg_image_1.0");
			Element jfif = (Element) tree.getElementsByTagName("app0JFIF").item(0);
			jfif.setAttribute("Xdensity", Integer.toString(forUseDPI));
			jfif.setAttribute("Ydensity", Integer.toString(forUseDPI));
			jfif.setAttribute("resUnits", "1"); // density is dots per inch

			metadata.setFromTree("javax_imageio_jpeg_image_1.0", tree);

			stream = null;
			stream = ImageIO.createImageOutputStream(output);
			writer.setOutput(stream);
			writer.write(null, new IIOImage(gridImage, null, metadata),writeParam);
			stream.close();
			return true;
		}
		// No usable writer was found, so nothing was written.
		return false;
	}
	/**
	 * <p>
	 * 保存PNG文件，并设置文件的DPI精度
	 * </p>
	 * 
	 * @param gridImage	将要保存的图像的源数据
	 * @param output 保存的文件对象
	 * @param forUseDPI 这个文件的分辨率 DPI
	 * 
	 * @return 找到可用的写入器并保存后返回true，否则返回false
	 * @throws IOException
	 */
	private boolean savePNG(BufferedImage  gridImage , File output, int forUseDPI) throws IOException { 
		Iterator<ImageWriter> iw = ImageIO.getImageWritersByFormatName("png");
		ImageWriter writer = null; 
		ImageOutputStream stream = null;
		while (iw.hasNext()) { 
			writer = iw.next(); 
			ImageWriteParam writeParam = writer.getDefaultWriteParam();
			// The metadata is built for an RGB type, not for the image's own type.
			ImageTypeSpecifier typeSpecifier = ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_RGB); 
			IIOMetadata metadata = writer.getDefaultImageMetadata(typeSpecifier,writeParam); 
			if (metadata.isReadOnly()
					|| !metadata.isStandardMetadataFormatSupported()) { 
				continue; 
			} 
			setDPI(metadata,forUseDPI);
			stream = null;
			stream = ImageIO.createImageOutputStream(output);
			writer.setOutput(stream);
			writer.write(metadata, new IIOImage(gridImage, null, metadata),writeParam);
			stream.close(); 
			return true; 
		} 
		return false; 
	} 
	

	/**
	 * Saves a TIFF image into the given file.
	 * 
	 * @param renderedImage The rendered image to be save
	 * @param file The file to use
	 * @param forUseDPI The DPI setting to use
	 * @return true once the image is written
	 * @throws IOException In case of an I/O problem
	 */
	private boolean saveTIFF(RenderedImage renderedImage, File file, int forUseDPI) throws IOException {
	    OutputStream out = new FileOutputStream(file);
	      
	    TIFFEncodeParam param = new TIFFEncodeParam();
	    param.setCompression(TIFFEncodeParam.COMPRESSION_NONE);
	    // Uncompressed. X and Y resolution are stored as the rational dpi/1, for example 1200/1.
	    TIFFField[] extras = new TIFFField[2];
	    // 282: XResolution, 283: YResolution
	    extras[0] = new TIFFField(282, TIFFField.TIFF_RATIONAL, 1,
	        new long[][] {{forUseDPI, 1}, {0, 0}});
	    extras[1] = new TIFFField(283, TIFFField.TIFF_RATIONAL, 1,
	            new long[][] {{forUseDPI, 1}, {0, 0}});
	    param.setExtraFields(extras);    
	    
	    TIFFImageEncoder encoder = new TIFFImageEncoder(out, param);
	    encoder.encode(renderedImage);
	    out.close();
	    return true;
	}


	/**
	 * <p>
	 * 位图的DPI数值设置。
	 * </p>
	 * 
	 * @param metadata 位图数据头信息
	 * @param forUseDPI 这个文件的分辨率 DPI
	 * 
	 * @throws IIOInvalidTreeException
	 */
	private void setDPI(IIOMetadata metadata,int forUseDPI) throws IIOInvalidTreeException {
		// The standard metadata names a pixel size in millimetres, but the JDK's PNG writer reads
		// the value as dots per millimetre: 1200 DPI is 1200 / 25.4 ≈ 47.24 dots per mm.
		double dotsPerMilli = 1.0 * forUseDPI / 10 / 2.54;
		IIOMetadataNode horiz = null;
		horiz = new IIOMetadataNode("HorizontalPixelSize");
		horiz.setAttribute("value", Double.toString(dotsPerMilli));
		IIOMetadataNode vert = null;
		vert = new IIOMetadataNode("VerticalPixelSize");
		vert.setAttribute("value", Double.toString(dotsPerMilli));
		IIOMetadataNode dim = new IIOMetadataNode("Dimension");
		dim.appendChild(horiz);
		dim.appendChild(vert);
		IIOMetadataNode root = new IIOMetadataNode("javax_imageio_1.0");
		root.appendChild(dim);

		// Merged into the existing metadata, so only the dimension nodes are added or replaced.
		metadata.mergeTree("javax_imageio_1.0", root);
	}
}
