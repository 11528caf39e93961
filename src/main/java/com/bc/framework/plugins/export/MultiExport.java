/*
 * Exports a list of barcodes as separate EPS files into one folder the user picks. export asks for
 * a target through the inherited EPS save dialog and creates the folder. It then passes the chosen
 * file to saveMultipleEPSFile, which uses only that file's parent and writes one file per barcode
 * through generation and saveEPSFile. The count returned decides which message is shown, and on
 * success the folder is remembered as the last path.
 */
package com.bc.framework.plugins.export;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.FileNameExtensionFilter;
import com.bc.framework.plugins.BarcodePluginSupport;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class MultiExport extends GeneralExport
{
	/**
	 * Built on first use and reused, so later dialogs open in the directory the user last browsed
	 * to.
	 */
	private JFileChooser		saveMultiFileChooser	= null;
	private FileNameExtensionFilter multiExtFilter = null;

	public MultiExport(BarcodePluginSupport barcodePluginSupport)
	{
		super(barcodePluginSupport);
	}

	protected FileNameExtensionFilter getMultiExtFilter()
	{
		if (multiExtFilter == null)
		{
			multiExtFilter = new FileNameExtensionFilter("MULTI FILE (*.multi)", "multi");
		}
		return multiExtFilter;
	}

	protected JFileChooser getSaveMultifileChooser(File file)
	{
		if (saveMultiFileChooser == null)
		{
			saveMultiFileChooser = new JFileChooser();
			saveMultiFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			// The chooser's default filter is removed so the .multi filter is the only one
			// offered.
			FileFilter filter = saveMultiFileChooser.getFileFilter();
			saveMultiFileChooser.removeChoosableFileFilter(filter);
			saveMultiFileChooser.addChoosableFileFilter(getMultiExtFilter());

			// The saved last path is applied only when the chooser is first created, and only if
			// it still names a directory.
			String lastPath = ApplicationContext.getRestorationBean().getLastPath();
			if (!CommonUtil.isEmpty(lastPath))
			{
				File currDirPath = new File(lastPath);
				if (currDirPath.isDirectory())
				{
					saveMultiFileChooser.setCurrentDirectory(currDirPath);
				}
			}
		}
		// Runs on every call, so each dialog starts with the caller's suggested file.
		saveMultiFileChooser.setSelectedFile(file);
		return saveMultiFileChooser;
	}

	protected File openSaveMultiFileDialog(File file)
	{
		JFileChooser chooser = getSaveMultifileChooser(file);
		if (chooser.showSaveDialog(ApplicationContext.getMainWindow()) != JFileChooser.APPROVE_OPTION)
		{
			return null;
		}
		if (CommonUtil.getFileExtName(chooser.getSelectedFile(), ".multi").length() != 0)
		{
			return chooser.getSelectedFile();
		}
		else
		{
			return new File(chooser.getSelectedFile().getAbsoluteFile() + ".multi");
		}
	}

	protected int saveMultipleEPSFile(final File file)
	{
		int sum = 0;
		// A missing target or an absent or empty list writes nothing and returns 0.
		if (file == null || getBarcodeList() == null || getBarcodeList().size() == 0)
		{
			return sum;
		}
		try
		{
			final int barcodeCount = getBarcodeList().size();
			for (int i = 0; i < barcodeCount; i++)
			{
				String barcode = getBarcodeList().get(i);
				// Null or empty entries and barcodes that generation rejects are skipped and not
				// counted.
				if (barcode == null || barcode.length() == 0)
				{
					continue;
				}
				if (!barcodePluginSupport.generation(barcode))
				{
					continue;
				}
				// The name is requested after this barcode's generation, and the file is placed
				// beside the chosen file, whose own name is not used.
				final String fileName = generateDefaultFilePath() + ".eps";
				final File epsFile = new File(file.getParent(), fileName);
				if (saveEPSFile(barcode, epsFile))
				{
					sum += 1;
				}
			}
		}
		catch (final Exception e)
		{
			// Any exception ends the loop; it is logged and the number of files written so far is
			// still returned.
			final String errMsg = ApplicationContext.getMessage("common.file.multi.save.failed", file.getParent());
			ApplicationContext.getBarcodeLogger().error(errMsg+"\n"+ e.getMessage(), e);
		}
		return sum;
	}

	@Override
	public boolean export(final boolean saveAs)
	{
		if (barcodePluginSupport == null || getBarcodeList() == null)
		{
			return false;
		}
		String fileName = generateDefaultFilePath();
		fileName = fileName + ".eps";
		File file = new File(fileName);
		file = openSaveEPSFileDialog(file);
		if (file == null)
		{
			return false;
		}
		CommonUtil.makeDir(file);
		final int sum = saveMultipleEPSFile(file);
		if (sum > 0)
		{
			ApplicationContext.getRestorationBean().setLastPath(file.getParent());
			CommonUtil.message(ApplicationContext.getMessage("common.file.multi.save.success", Integer.toString(sum), file.getParent()));
		}
		else
		{
			CommonUtil.message(ApplicationContext.getMessage("common.file.multi.save.failed", file.getParent()));
		}
		// Runs whatever the count, after the message has been shown.
		return super.export(saveAs);
	}
}
