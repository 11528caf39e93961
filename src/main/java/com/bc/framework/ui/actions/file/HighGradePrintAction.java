/*
 * Runs the advanced print flow. It sets the label size from the plugin's canvas in the shared
 * PageSettingBean and shows the page setup dialog until page settings report initialized. It then
 * shows the print setting dialog over the same bean. The page setting dialog arrives only through
 * the setter; while it is null, the action only tells the user how to turn complex printing on.
 * The action starts disabled.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.printer.PageSettingBean;
import com.bc.framework.printer.ui.PageSettingDialog;
import com.bc.framework.printer.ui.PrintSettingDialog;
import com.bc.framework.ui.actions.AbstractBarcodeAction;

import java.awt.event.ActionEvent;
import java.awt.geom.Dimension2D;

public class HighGradePrintAction extends AbstractBarcodeAction {
	private PageSettingDialog pageSettingDialog;
	private PrintSettingDialog dialog;
	private static final long serialVersionUID = 8308054706874005648L;

	public HighGradePrintAction(String title) {
		super(title, "");
		setEnabled(false);
	}

	@Override
	protected boolean canEnable(IBarcodePlugin plugin) {
		// With a page setting dialog present, a failed default print service setup disables the
		// action. Without one, this check is skipped and only the plugin and
		// ApplicationContext.isRenewal decide.
		if (getPageSettingDialog() != null && !PageSettingBean.initDefaultPrintService()) {
			return false;
		}
		if (plugin != null && ApplicationContext.isRenewal) {
			return true;
		}
		return false;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (getPageSettingDialog() == null) {
			String msgStr = ApplicationContext.getMessage("preference.complex.print.need.to.enable");
			// If the complex print preference is already on, the dialog is simply not wired yet,
			// so the user is told to restart instead.
			if (ApplicationContext.getPropertyBean().isUseComplexPrint()) {
				msgStr = ApplicationContext.getMessage("preference.complex.print.need.to.restart");
			}
			CommonUtil.message(msgStr);
			return;
		}
		// getBarcodePlugin() must be non-null here; the action performs no null check of its own.
		Dimension2D size = getBarcodePlugin().canvasSize();//In inch
		double width = size.getWidth();
		double height = size.getHeight();
		// Converts through CommonUtil.inchToMm when page units are millimetres, so the stored
		// label size matches the units the bean uses.
		if (PageSettingBean.isUnitsMM()) {
			width = CommonUtil.inchToMm(width);
			height = CommonUtil.inchToMm(height);
		}
		ApplicationContext.getPageSettingBean().setLabelWidth(width);
		ApplicationContext.getPageSettingBean().setLabelHeight(height);
		//Call the print setting page
		if (!PageSettingBean.isInited()) {
			if (getPageSettingDialog() == null) {
				return;
			}
			getPageSettingDialog().setPageSettingBean(ApplicationContext.getPageSettingBean());
			if (!getPageSettingDialog().showDialog()) {
				return;
			}
		}

		// The print dialog receives the same shared bean, so it sees the label size written just
		// above.
		getDialog().setPageSettingBean(ApplicationContext.getPageSettingBean());

		boolean showFlag = getDialog().showDialog();
		// Only a confirmed print dialog leads to the bean being logged at info level.
		if (showFlag) {
			ApplicationContext.getBarcodeLogger().info(ApplicationContext.getPageSettingBean());
		}
	}

	/**
	 * Created once, centered on the main window at creation, and reused for every later print.
	 */
	private PrintSettingDialog getDialog() {
		if (dialog == null) {
			dialog = new PrintSettingDialog(ApplicationContext.getMainWindow());
			CommonUtil.toCenterOwner(dialog);
		}
		return dialog;
	}

	/**
	 * @return the pageSettingDialog
	 */
	public PageSettingDialog getPageSettingDialog() {
		return pageSettingDialog;
	}

	/**
	 * @param pageSettingDialog the pageSettingDialog to set
	 */
	public void setPageSettingDialog(PageSettingDialog pageSettingDialog) {
		this.pageSettingDialog = pageSettingDialog;
	}

}
