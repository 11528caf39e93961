/*
 * Exercises the EAN-13 plugin family through the shared main window support. typed activates a
 * plugin, optionally with a prefix entry, and fills the main, fixed and add-on fields. The tests
 * read back the check digit, font text, encoder pattern and special string. They draw on a
 * transparent ARGB image at 300 dpi and count bars. They also change settings through the plugins'
 * own panels, located by type and position with find.
 */
package com.bc.plugins.EAN13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.bc.framework.plugins.PluginTestSupport.activated;
import static com.bc.framework.plugins.PluginTestSupport.listenReady;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.PluginTestSupport;
import com.bc.framework.ui.option.UpcEanOptionsDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The EAN-13 family as the main window uses it: activated with the tree's prefix, data typed into
 * the toolbar, check digit computed, bars encoded and drawn. Expected widths are the EAN-13
 * standard's L/G/R character widths.
 */
public class EAN13PluginsTest {

	private static final double DPI = 300;

	@BeforeClass
	public static void mainWindow() throws Exception {
		PluginTestSupport.mainWindow();
	}

	private static <T extends EAN13PluginBase> T typed(T plugin, String prefix, String main, String fix, String addOn) {
		// An empty map activates with no prefix; ISBN, ISMN and ISSN pass 978, 979 and 977 below.
		activated(plugin, prefix == null ? Collections.<String, String> emptyMap() : Collections.singletonMap("prefix", prefix));
		plugin.getJftfMainData().setText(main);
		plugin.getJftfFixData().setText(fix);
		plugin.getJftfAddOnData().setText(addOn);
		return plugin;
	}

	/** Drawn on a transparent background: the colour test looks at the alpha of the corner. */
	private static BufferedImage draw(EAN13PluginBase plugin) {
		// With a null background, unpainted pixels stay at alpha 0, as the corner check in the
		// colour test relies on.
		return PluginTestSupport.draw(plugin, DPI, BufferedImage.TYPE_INT_ARGB, null);
	}

	/** The bars crossed by a line through the middle of the bars. */
	private static int bars(EAN13PluginBase plugin, BufferedImage image) {
		// Reads a row 0.2 inch below the canvas top; a pixel is dark when its alpha exceeds 128,
		// so only painted bars count on the transparent image.
		int y = (int) ((plugin.getCanvasTopHeight() + 0.2) * DPI);
		int bars = 0;
		boolean dark = false;
		for (int x = 0; x < image.getWidth(); x++) {
			boolean now = (image.getRGB(x, y) >>> 24) > 128;
			if (now && !dark) {
				bars++;
			}
			dark = now;
		}
		return bars;
	}

	/** The index-th component of the type in the panel, depth first, not looking into spinners. */
	private static <T extends Component> T find(Container panel, Class<T> type, int index) {
		List<T> found = new ArrayList<T>();
		collect(panel, type, found);
		return found.get(index);
	}

	private static <T extends Component> void collect(Container panel, Class<T> type, List<T> found) {
		for (Component c : panel.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			} else if (c instanceof Container && !(c instanceof JSpinner) && !(c instanceof JComboBox)) {
				collect((Container) c, type, found);
			}
		}
	}

	@Test
	public void typedDataGivesCheckDigitBarsAndDrawing() {
		EAN13PluginBase ean = typed(new EAN13PluginBase(), null, "400638133393", "", "12");
		assertEquals("1", ean.getJftfCheckCodeData().getText());
		assertEquals("4006381333931", ean.getBcFontBean().getMainText());
		// 4 gives the parities LGLLGG; then the centre guard, six R characters and the add-on 12
		assertEquals("111" + "3211" + "1123" + "1114" + "1411" + "3121" + "1222" + "11111" + "1411" + "1411"
				+ "1411" + "3112" + "1411" + "2221" + "111" + "1" + "112" + "2221" + "11" + "2122",
				ean.getEncoder().getEncodePatternString().replaceAll("[A-Z]", ""));
		// EAN-13 has 30 bars: two in each of the three guards and two in each of the twelve
		// characters. The add-on 12 adds two for its guard, one for the separator and two for each
		// digit, which makes 7.
		assertEquals(30 + 7, bars(ean, draw(ean)));

		EAN13PluginBase[] plugins = { typed(new EAN13ISBN10Plugin(), "978", "0-306-40615", "", ""),
				typed(new EAN13ISBN13Plugin(), null, "978-0-306-40615", "", ""),
				typed(new EAN13ISMN13Plugin(), "979", "0-2600-0043", "", ""),
				typed(new EAN13ISSN13Plugin(), "977", "0317-847", "00", "") };
		// Each slash pair is the number's own check digit followed by the EAN-13 one, matching the
		// strings below: 2 ends the ISBN 0-306-40615 and 7 ends 978-0-306-40615.
		String[] checks = { "2/7", "7", "8", "1/1" };
		String[] numbers = { "ISBN 0-306-40615-2", "ISBN 978-0-306-40615-7", "ISMN 979-0-2600-0043-8", "ISSN 0317-8471" };
		for (int i = 0; i < plugins.length; i++) {
			assertEquals(checks[i], plugins[i].getJftfCheckCodeData().getText());
			assertEquals(numbers[i], plugins[i].getEncoder().getSpecialString());
			// Without an add-on, each plugin draws only the 30 main bars.
			assertEquals(30, bars(plugins[i], draw(plugins[i])));
		}
	}

	@Test
	public void wrongLengthIsRefused() {
		// ready starts true, so the false read later must come from the eleven-digit entry.
		boolean[] ready = { true };
		EAN13PluginBase ean = typed(new EAN13PluginBase(), null, "", "", "");
		listenReady(ean, ready);
		ean.getJftfMainData().setText("40063813339");
		assertFalse(ready[0]);
		// A refused entry leaves the check digit field empty.
		assertEquals("", ean.getJftfCheckCodeData().getText());
		assertEquals(4, ean.fromTextLine(1, "40063813339").getType());
		// Twelve digits are expected, so both eleven and sixteen digits are errors.
		assertTrue(ean.fromTextLine(2, "4006381333931234").isError());
	}

	@Test
	public void dataLinesWithSeparators() {
		// a trailing hyphen before the check digit, and "+" or "|" as the add-on separator
		EAN13PluginBase ean = typed(new EAN13PluginBase(), null, "", "", "");
		// For a line of thirteen digits with a trailing hyphen, the last digit is read as the
		// check digit, and only the first twelve go to the main field.
		assertTrue(ean.generation("4006381333931-"));
		assertEquals("400638133393", ean.getJftfMainData().getText());
		// Whatever follows + or | goes to the add-on field.
		assertTrue(ean.generation("400638133393+12"));
		assertEquals("12", ean.getJftfAddOnData().getText());
		assertTrue(ean.generation("400638133393|25"));
		assertEquals("400638133393", ean.getJftfMainData().getText());
		assertEquals("25", ean.getJftfAddOnData().getText());

		EAN13PluginBase isbn = typed(new EAN13ISBN10Plugin(), "978", "", "", "");
		assertTrue(isbn.generation("0-306-40615-2-12"));
		assertEquals("2/7", isbn.getJftfCheckCodeData().getText());
		EAN13PluginBase ismn = typed(new EAN13ISMN13Plugin(), "979", "", "", "");
		assertTrue(ismn.generation("0-2600-0043-8-12"));
		assertEquals("8", ismn.getJftfCheckCodeData().getText());
		EAN13PluginBase issn = typed(new EAN13ISSN13Plugin(), "977", "", "", "");
		// The ISSN line holds the number 0317-847, the check digit 1, the fixed part 00 and the
		// add-on 12.
		assertTrue(issn.generation("0317-8471-00+12"));
		assertEquals("0317-847", issn.getJftfMainData().getText());
		assertEquals("12", issn.getJftfAddOnData().getText());
	}

	@Test
	public void settingPanelsChangeTheBarcode() {
		EAN13PluginBase ean = typed(new EAN13PluginBase(), null, "400638133393", "", "");
		Dimension2D size = ean.canvasSize();

		// Dimension: bar height 0.5 inch instead of 0.939
		BarcodePluginFeature symbol = ean.getBarcodeSymbolFeature();
		// The fifth spinner in the first dimension panel is the bar height; updateData carries the
		// panel value into the plugin before canvasSize is read again.
		find(symbol.getPanelFeatures()[0], JSpinner.class, 4).setValue(0.5);
		symbol.getPanelFeatures()[0].updateData();
		Dimension2D lower = ean.canvasSize();
		// Lowering the bars by 0.439 inch shrinks the canvas by more than 0.4.
		assertTrue(lower.getHeight() < size.getHeight() - 0.4);

		// Text: an additional text above the bars
		find(ean.getBarcodeFontFeature().getPanelFeatures()[1], JTextField.class, 0).setText("Best before");
		ean.getBarcodeFontFeature().getPanelFeatures()[1].updateData();
		assertTrue(ean.canvasSize().getHeight() > lower.getHeight());

		// Quiet zone: 20 modules left and right instead of 10
		size = ean.canvasSize();
		find(ean.getBarcodeQuietzoneFeature().getPanelFeatures()[0], JSpinner.class, 0).setValue(20);
		ean.getBarcodeQuietzoneFeature().getPanelFeatures()[0].updateData();
		// Ten more modules of 0.013 on each side widen the canvas by 2 x 10 x 0.013 = 0.26.
		assertEquals(size.getWidth() + 2 * 10 * 0.013, ean.canvasSize().getWidth(), 1e-6);
		size = ean.canvasSize();

		// Specification: crop marks on every side
		find(ean.getBarcodeInformationFeature().getPanelFeatures()[0], AbstractButton.class, 0).setSelected(true);
		ean.getBarcodeInformationFeature().getPanelFeatures()[0].updateData();
		// The width grows by this amount on each of the two sides when crop marks are turned on.
		double crop = 0.125 + 0.041666666666666664 - 0.013888888888888888;
		assertEquals(size.getWidth() + 2 * crop, ean.canvasSize().getWidth(), 1e-6);

		// Colour: a solid background fills the transparent corner
		BufferedImage before = draw(ean);
		find(ean.getBarcodeColorFeature().getPanelFeatures()[0], AbstractButton.class, 4).setSelected(true);
		ean.getBarcodeColorFeature().getPanelFeatures()[0].updateData();
		// The corner has alpha 0 before the background option is set and 255 after.
		assertEquals(0, before.getRGB(0, 0) >>> 24);
		assertEquals(255, draw(ean).getRGB(0, 0) >>> 24);
	}

	@Test
	public void optionsDialogMarksTheQuietZone() {
		EAN13PluginBase ean = typed(new EAN13PluginBase(), null, "400638133393", "", "");
		BufferedImage plain = draw(ean);
		UpcEanOptionsDialog dialog = new UpcEanOptionsDialog(ApplicationContext.getMainWindow());
		dialog.setOptionBean(ean.getOptionsBean());
		// The first button starts disabled. The fourth is selected and the sixth clicked, after
		// which the options bean reports the quiet zone flag and the drawing differs.
		assertFalse(find(dialog.getContentPane(), AbstractButton.class, 0).isEnabled());
		find(dialog.getContentPane(), AbstractButton.class, 3).setSelected(true);
		find(dialog.getContentPane(), AbstractButton.class, 5).doClick();
		assertTrue(ean.getOptionsBean().isShowQuietzoneFlag());
		BufferedImage marked = draw(ean);
		assertFalse(Arrays.equals(plain.getRGB(0, 0, plain.getWidth(), plain.getHeight(), null, 0, plain.getWidth()),
				marked.getRGB(0, 0, marked.getWidth(), marked.getHeight(), null, 0, marked.getWidth())));
	}

	@Test
	public void fontPatternDropsARemovedAddOn() {
		EAN13PluginBase ean = typed(new EAN13PluginBase(), null, "590123412345", "", "12");
		draw(ean);
		// The pattern is read after a draw, and once the add-on is cleared, the next draw drops
		// the add-on's trailing part.
		assertEquals("(!9AB23E-bcdefh!:l;m", ean.getBcFontPatternBean().getFontPatternText());
		ean.getJftfAddOnData().setText("");
		draw(ean);
		assertEquals("(!9AB23E-bcdefh!", ean.getBcFontPatternBean().getFontPatternText());
	}

	@Test
	public void contextWithoutInformationBeanIsRebuilt() {
		EAN13PluginBase ean = typed(new EAN13PluginBase(), null, "400638133393", "", "");
		BarcodeContext context = new BarcodeContext();
		context.setAdditionalBeans(ean.getBcAdditionalBeans());
		context.setColorBean(ean.getBcColorBean());
		context.setFontBean(ean.getBcFontBean());
		context.setSymbolBean(ean.getBcSymbolBean());
		context.setQuietzoneBean(ean.getQuietzoneBean());
		// The context is built without an information bean, and after setBarcodeContext it returns
		// the plugin's own bean.
		ean.setBarcodeContext(context);
		assertEquals(ean.getBcInformationBean(), ean.getBarcodeContext().getInformationBean());
	}
}
