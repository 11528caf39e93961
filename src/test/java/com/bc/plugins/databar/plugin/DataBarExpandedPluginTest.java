package com.bc.plugins.databar.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.PluginTestSupport;

import org.junit.Test;

import uk.org.okapibarcode.backend.DataBarExpanded;
import uk.org.okapibarcode.backend.Symbol;

/**
 * DataBar Expanded picked in the main window's tree, on its plain and on its stacked node, and GS1
 * element strings typed into its field. okapi's row patterns for the same data are the reference.
 */
public class DataBarExpandedPluginTest {

	// 1 linkage bit, 7 for the method of (01) with indicator 9, (320x) and (15), 40 for the other 12
	// digits of the GTIN, 20 for the weight, 16 for the date: 84 bits, 7 data characters and a check
	private static final String DATA = "(01)98898765432106(3202)012345(15)991231";

	/** Gives okapi's rows: run lengths, the first a bar, trailing spaces left out. */
	private static class OkapiRows extends DataBarExpanded {
		OkapiRows(boolean stacked) {
			setDataType(Symbol.DataType.GS1);
			setStacked(stacked);
			setPreferredColumns(2);
			setContent("[01]98898765432106[3202]012345[15]991231");
		}

		String row(int y, int modules) {
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < pattern[y].length(); i++) {
				for (int w = pattern[y].charAt(i) - '0'; w > 0; w--) {
					row.append(i % 2 == 0 ? '1' : '0');
				}
			}
			while (row.length() < modules) {
				row.append('0');
			}
			return row.toString();
		}
	}

	private static void assertRows(String node, boolean stacked, int rows, int modules) throws Exception {
		DataBarExpandedPlugin plugin = (DataBarExpandedPlugin) PluginTestSupport.picked(node);
		plugin.getJftfMainData().setText(DATA);
		int[][] encoded = plugin.getEncoder().getEncode1D();
		OkapiRows okapi = new OkapiRows(stacked);
		assertEquals(rows, encoded.length);
		for (int y = 0; y < rows; y++) {
			StringBuilder row = new StringBuilder();
			for (int cell : encoded[y]) {
				row.append(cell >= AbstractBarcodeEncoder.BLACK_A ? '1' : '0');
			}
			assertEquals(node + " row " + y, okapi.row(y, modules), row.toString());
		}
	}

	@Test
	public void plainNodeGivesOneRowStackedNodeRowsOfTwoPairs() throws Exception {
		// 8 characters of 17 modules, 4 finders of 15 and a guard of 2 at each end
		assertRows("DataBar Expanded", false, 1, 2 + 8 * 17 + 4 * 15 + 2);
		// "columns" 2: rows of 4 characters and 2 finders, 3 separator rows between the two rows
		assertRows("DataBar Expanded Stacked", true, 2 + 3, 2 + 4 * 17 + 2 * 15 + 2);
	}

	@Test
	public void patternStringKeepsEveryWidthOneDigit() throws Exception {
		DataBarExpandedPlugin plugin = (DataBarExpandedPlugin) PluginTestSupport.picked("DataBar Expanded Stacked");
		// the second row is shorter than the first, so spaces fill it to the full width
		plugin.getJftfMainData().setText("(01)98898765432106");
		int[][] encoded = plugin.getEncoder().getEncode1D();
		String[] rows = plugin.getEncoder().getEncodePatternString().split("\\+");
		assertEquals(encoded.length, rows.length);
		for (int y = 0; y < rows.length; y++) {
			assertTrue(rows[y], rows[y].matches("([RSTABC][0-9])+"));
			int modules = 0;
			for (int i = 1; i < rows[y].length(); i += 2) {
				modules += rows[y].charAt(i) - '0';
			}
			assertEquals(rows[y], encoded[y].length, modules);
		}
	}
}
