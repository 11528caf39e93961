/*
 * Writes the current barcode to the temporary EPS file named by
 * ApplicationContext.getQuitTempFile. export creates the folder and then calls saveTempEPSFile.
 * That method sets up a BarcodeEPSGraphics2D with the plugin's custom header and colours, lets the
 * plugin draw into it and finishes the document.
 */
package com.bc.framework.plugins.export;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.graphics.BarcodeEPSGraphics2D;
import com.bc.framework.plugins.BarcodePluginSupport;

import java.awt.geom.Dimension2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.xmlgraphics.java2d.GraphicContext;

public class TempEpsExport extends GeneralExport
{
	public TempEpsExport(BarcodePluginSupport barcodePluginSupport)
	{
		super(barcodePluginSupport);
	}

	@Override
	public boolean export(final boolean saveAs)
	{
		final File file = new File(ApplicationContext.getQuitTempFile());
		// If the folder cannot be made, nothing is written and false is returned.
		if (!CommonUtil.makeDir(file))
		{
			return false;
		}
		return saveTempEPSFile(file);
	}

	protected boolean saveTempEPSFile(final File file)
	{
		final BarcodeEPSGraphics2D epsGraphics2d = new BarcodeEPSGraphics2D(false, barcodePluginSupport.getCustomEPSHeader());
		epsGraphics2d.setGraphicContext(new GraphicContext());
		FileOutputStream fileOutStream = null;
		try
		{
			CommonUtil.makeDir(file);
			fileOutStream = new FileOutputStream(file);
			// The canvas size is converted using EPS_DPI, then rounded to whole numbers for the
			// document size.
			final Dimension2D epsSize = CommonUtil.inchToPoint(CommonUtil.EPS_DPI, barcodePluginSupport.canvasSize());

			epsGraphics2d.setCustomHeader(barcodePluginSupport.getCustomEPSHeader());
			epsGraphics2d.setBarcodeColorBean(barcodePluginSupport.getBcColorBean());
			epsGraphics2d.setupDocument(fileOutStream, (int) Math.round(epsSize.getWidth()), (int) Math.round(epsSize.getHeight()));

			// Scaling by the same EPS_DPI makes the drawing match the size given to setupDocument.
			epsGraphics2d.scale(CommonUtil.EPS_DPI, CommonUtil.EPS_DPI);
			epsGraphics2d.setSetupInfo(barcodePluginSupport.getBcColorBean().isOverprint());
			barcodePluginSupport.drawBarcode(epsGraphics2d);
			// finish is called while the stream is still open, and the variable is cleared after
			// closing so the finally block does not close it again.
			epsGraphics2d.finish();
			fileOutStream.close();
			fileOutStream = null;
		}
		catch (final Exception e)
		{
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
			return false;
		}
		finally
		{
			// The stream is still open here only after an exception, and errors from this close
			// are ignored.
			if (fileOutStream != null)
			{
				try
				{
					fileOutStream.close();
				}
				catch (final IOException e)
				{
				}
			}
		}
		return true;
	}
}
