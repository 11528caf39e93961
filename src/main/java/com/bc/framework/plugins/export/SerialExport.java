/*
 * Exports a numbered series of barcodes. export shows a SerializationDialog over the export bean,
 * defaulting its file to the user's home directory. It then builds each barcode as before + number
 * + after from the start, step and stop values. The list is stored with setBarcodeList and handed
 * to MultiExport's export, which writes one EPS file per entry.
 */
package com.bc.framework.plugins.export;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.dialog.SerializationDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileSystemView;

public class SerialExport extends MultiExport
{
	public SerialExport(BarcodePluginSupport barcodePluginSupport)
	{
		super(barcodePluginSupport);
	}

	@Override
	public boolean export(final boolean saveAs)
	{
		final ExportBean exportBean = getExportBean();
		if (exportBean == null)
		{
			CommonUtil.error(ApplicationContext.getMainWindow(), "Not support!");
			return false;
		}
		if (exportBean.getFile() == null)
		{
			File filepath = new File(FileSystemView.getFileSystemView().getHomeDirectory().getAbsolutePath());
			exportBean.setFile(filepath);
		}

		final SerializationDialog dialog = new SerializationDialog(ApplicationContext.getMainWindow());
		dialog.setExportBean(exportBean);
		CommonUtil.toCenterOwner(dialog);
		if (!dialog.showDialog())
		{
			return false;
		}
		List<String> barcodeList = new ArrayList<String>();
		final String strStart = exportBean.getStart().trim();
		final String strStep = exportBean.getStep().trim();
		final String strStop = exportBean.getStop().trim();

		// The dialog's values must be whole numbers, since Integer.parseInt throws for anything
		// else.
		final int startVal = Integer.parseInt(strStart);
		final int stepVal = Integer.parseInt(strStep);
		final int stopVal = Integer.parseInt(strStop);

		if (startVal != stopVal)
		{
			final String before = exportBean.getBefore();
			final String after = exportBean.getAfter();
			// zero padding as wide as the start value, e.g. "000" for "001"
			int value = (int) Math.pow(10.0, strStart.length());
			final String strPrefix = String.valueOf(value).substring(1);
			String tmpStr = null;
			// Stop is inclusive, so start 1, step 2, stop 6 gives 1, 3, 5; a start above stop
			// leaves the list empty.
			for (int iIndex = startVal; iIndex <= stopVal; iIndex += stepVal)
			{
				tmpStr = String.valueOf(iIndex);
				// For start "001" the prefix is "000", so 7 becomes "00" + "7" = "007".
				tmpStr = strPrefix.substring(tmpStr.length()) + tmpStr;
				barcodeList.add(before + tmpStr + after);
			}
		}
		else
		{
			// With equal start and stop, the untrimmed start string is used as typed, without
			// padding.
			final String barcode = exportBean.getBefore() + exportBean.getStart() + exportBean.getAfter();
			barcodeList.add(barcode);
		}
		setBarcodeList(barcodeList);
		return super.export(saveAs);
	}
}
