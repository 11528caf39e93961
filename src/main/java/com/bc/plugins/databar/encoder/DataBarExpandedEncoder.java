package com.bc.plugins.databar.encoder;

import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.plugins.databar.plugin.DataBarExpandedPlugin;

import java.util.TreeSet;

import uk.org.okapibarcode.backend.Composite;
import uk.org.okapibarcode.backend.DataBarExpanded;
import uk.org.okapibarcode.backend.OkapiException;
import uk.org.okapibarcode.backend.Symbol;
import uk.org.okapibarcode.graphics.Rectangle;

/**
 * GS1 DataBar Expanded (stacked when barFormat is FORMAT_EXPANDED_STACKED) with an optional CC-A/CC-B
 * composite above it. okapibarcode encodes the symbol; its rows are copied into encode2D (composite rows),
 * encodeSep1D2D (the separator above the linear part) and encode1D (the linear rows with their
 * separators). Input is "(AI)data...".
 */
public class DataBarExpandedEncoder extends AbstractBarcodeEncoder
{
	// heights of all rows from top to bottom, in modules as okapi draws them
	private int[] rowHeights;

	public DataBarExpandedEncoder(DataBarExpandedPlugin plugin)
	{
		super(plugin);
		barType = RSSEXPANDED;
		barFormat = FORMAT_EXPANDED_NON_STACKED;
	}

	@Override
	public boolean doEncode()
	{
		resetAll();
		isVaild = false;
		ccFlag = false;
		encode1D = null;
		encode2D = null;
		encodeSep1D2D = null;
		rowHeights = null;
		// Every output is reset first, so a failed encode leaves no maps from the previous one.
		if(CommonUtil.isEmpty(encodeCode) || !isValidEAN128Code()) return false;

		boolean stacked = barFormat == FORMAT_EXPANDED_STACKED;
		Symbol symbol;
		try
		{
			if(CommonUtil.isEmpty(encodeCode2D))
			{
				DataBarExpanded dataBar = new DataBarExpanded();
				dataBar.setDataType(Symbol.DataType.GS1);
				dataBar.setStacked(stacked);
				// The segment pairs per row only matter for the stacked form.
				dataBar.setPreferredColumns(stackedColums);
				dataBar.setContent(toOkapi(encodeCode));
				symbol = dataBar;
			}else{
				Composite composite = new Composite();
				composite.setSymbology(stacked ? Composite.LinearEncoding.DATABAR_EXPANDED_STACK
						: Composite.LinearEncoding.DATABAR_EXPANDED);
				if(stacked) composite.setPreferredColumns(stackedColums);
				composite.setLinearContent(toOkapi(encodeCode));
				composite.setContent(toOkapi(encodeCode2D));
				symbol = composite;
				ccFlag = true;
			}
		}catch(OkapiException e){
			return false;
		}

		toMaps(symbol);
		encodePatternString = patternToPatternString();
		encodePatternStrings = patternToPatternStrings(encode1D);
		encode2DPatternStrings = patternToPatternStrings(encode2D);
		encodeSep1D2DPatternStrings = patternToPatternStrings(encodeSep1D2D);
		humanReadableText = encodeCode;
		isVaild = true;
		return true;
	}

	/** "(01)123..." becomes okapi's "[01]123...". */
	private static String toOkapi(String code)
	{
		return code.replaceAll("\\((\\d{2,4})\\)", "[$1]");
	}

	/**
	 * Every band between two rectangle edges becomes one row. The tallest rows are the linear ones; in a
	 * composite the row just above the first of them is the 1D/2D separator and the rows above it the CC.
	 */
	private void toMaps(Symbol symbol)
	{
		TreeSet<Integer> edges = new TreeSet<Integer>();
		for (Rectangle r : symbol.getRectangles())
		{
			// Coordinates are truncated to int.
			edges.add((int) r.y);
			edges.add((int) (r.y + r.height));
		}
		Integer[] ys = edges.toArray(new Integer[0]);
		// Bands are cut at every rectangle edge, so a rectangle always covers whole bands.
		int[][] rows = new int[ys.length - 1][symbol.getWidth()];
		rowHeights = new int[rows.length];
		int linearHeight = 0;
		for (int i = 0; i < rows.length; i++)
		{
			rowHeights[i] = ys[i + 1] - ys[i];
			linearHeight = Math.max(linearHeight, rowHeights[i]);
			// Each row starts all white; black goes only where a rectangle spans the band top to
			// bottom.
			addBarMap(rows, 0, i, rows[i].length, WHITE_S);
			for (Rectangle r : symbol.getRectangles())
			{
				if(r.y <= ys[i] && r.y + r.height >= ys[i + 1]) addBarMap(rows, (int) r.x, i, (int) r.width, BLACK_B);
			}
		}

		int first = 0;
		while(rowHeights[first] != linearHeight) first++;
		if(ccFlag && first > 0)
		{
			// Rows 0 to first − 2 are the composite, row first − 1 the separator.
			encode2D = new int[first - 1][];
			System.arraycopy(rows, 0, encode2D, 0, first - 1);
			encodeSep1D2D = new int[][] { rows[first - 1] };
		}
		encode1D = new int[rows.length - first][];
		System.arraycopy(rows, first, encode1D, 0, encode1D.length);
	}

	/** Row heights from top to bottom (composite rows, separator, linear rows), in modules. */
	public int[] getRowHeights()
	{
		return rowHeights;
	}

	/** How many bar heights the symbol takes: its total height over the height of one linear row. */
	public int getBarHeightRows()
	{
		if(rowHeights == null) return 1;
		int total = 0;
		int linearHeight = 0;
		for (int h : rowHeights)
		{
			total += h;
			linearHeight = Math.max(linearHeight, h);
		}
		// Heights 34, 3 and 34 give 71 / 34 ≈ 2.09, so 2 bar heights.
		return Math.max(1, Math.round((float) total / linearHeight));
	}

	@Override
	protected String clacMainEncodePattern(String encodeString)
	{
		return encodePatternString;
	}

	@Override
	protected void clacXCounts(String encodeString)
	{
	}

	/** Modules across the symbol; 0 before a successful encode. */
	@Override
	public double getXNumber(double ratio)
	{
		if(encode1D == null) return 0;
		// Every row has the symbol's full width, so the first linear row gives the module count.
		return encode1D[0].length;
	}
}
