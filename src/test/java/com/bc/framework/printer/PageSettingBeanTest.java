package com.bc.framework.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * File - Page setting keeps its choices in the preferences (inside the test home) and the next
 * start reads them back.
 */
public class PageSettingBeanTest {

	/**
	 * The second bean gets these values only through the stored preferences, and each setter uses
	 * a value unlike the default so a field saved or read under the wrong key fails here.
	 */
	@Test
	public void aSavedPageSettingIsLoadedAgain() {
		PageSettingBean bean = new PageSettingBean();
		bean.setRows(4);
		bean.setCols(3);
		bean.setLabelAmount(30);
		bean.setMarginTop(0.5);
		bean.setLabelWidth(1.5);
		bean.setMoveStyle(PageSettingBean.MOVE_STYLE_VERTICAL);
		bean.setStartLocation(PageSettingBean.START_LOCATION_LEFT_BOTTOM);
		bean.setDrawOutLine(true);
		bean.saveBean();

		PageSettingBean loaded = new PageSettingBean();
		assertTrue(loaded.loadBean());
		assertEquals(4, loaded.getRows());
		assertEquals(3, loaded.getCols());
		assertEquals(30, loaded.getLabelAmount());
		// 30 labels at 4 x 3 a page
		assertEquals(3, loaded.getPageAmount());
		assertEquals(0.5, loaded.getMarginTop(), 1e-9);
		assertEquals(1.5, loaded.getLabelWidth(), 1e-9);
		assertEquals(PageSettingBean.MOVE_STYLE_VERTICAL, loaded.getMoveStyle());
		assertEquals(PageSettingBean.START_LOCATION_LEFT_BOTTOM, loaded.getStartLocation());
		assertTrue(loaded.isDrawOutLine());
	}

	@Test
	public void showingTheMoveStyleKeepsTheStartCorner() {
		// the page setting dialog reads this text when it is filled, also when it is then cancelled
		PageSettingBean bean = new PageSettingBean();
		bean.setMoveStyle(PageSettingBean.MOVE_STYLE_HORIZONTAL);
		bean.setStartLocation(PageSettingBean.START_LOCATION_LEFT_BOTTOM);
		// The returned text is not needed; the call alone must leave the start location as it was
		// set.
		bean.getMoveStyleString();
		assertEquals(PageSettingBean.START_LOCATION_LEFT_BOTTOM, bean.getStartLocation());
	}
}
