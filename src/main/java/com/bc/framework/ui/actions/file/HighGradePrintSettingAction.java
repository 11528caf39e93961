/*
 * Sets the label size from the plugin's canvas in the shared PageSettingBean, then always opens
 * the page setting dialog and never a print dialog. It uses the same enable rule as the print
 * action and starts disabled. The dialog is injected through the setter; while it is null, the
 * user only receives a message about enabling complex printing.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.printer.PageSettingBean;
import com.bc.framework.printer.ui.PageSettingDialog;
import com.bc.framework.ui.actions.AbstractBarcodeAction;

import java.awt.event.ActionEvent;
import java.awt.geom.Dimension2D;

public class HighGradePrintSettingAction extends AbstractBarcodeAction {
	private PageSettingDialog pageSettingDialog = null;
	private static final long serialVersionUID = 8308054706874005648L;

	public HighGradePrintSettingAction(String title) {
		super(title, "");
		setEnabled(false);
	}

	@Override
	protected boolean canEnable(IBarcodePlugin plugin) {
		// Print service setup is attempted only when a page setting dialog exists; after that, a
		// plugin and ApplicationContext.isRenewal are both required.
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
			// The restart message replaces the enable message when the complex print preference is
			// already set.
			if (ApplicationContext.getPropertyBean().isUseComplexPrint()) {
				msgStr = ApplicationContext.getMessage("preference.complex.print.need.to.restart");
			}
			CommonUtil.message(msgStr);
			return;
		}
		// The plugin must be selected here; a null plugin throws before any setting changes.
		Dimension2D size = getBarcodePlugin().canvasSize();//In inch
		double width = size.getWidth();
		double height = size.getHeight();
		// Width and height are converted together, so the label keeps the plugin canvas's aspect
		// in either unit.
		if (PageSettingBean.isUnitsMM()) {
			width = CommonUtil.inchToMm(width);
			height = CommonUtil.inchToMm(height);
		}
		ApplicationContext.getPageSettingBean().setLabelWidth(width);
		ApplicationContext.getPageSettingBean().setLabelHeight(height);
		if (getPageSettingDialog() == null) {
			return;
		}
		// Passing the shared bean makes the dialog edit the label size stored just above.
		getPageSettingDialog().setPageSettingBean(ApplicationContext.getPageSettingBean());
		boolean showFlag = getPageSettingDialog().showDialog();
		// The bean is logged only when the dialog reports confirmation.
		if (showFlag) {
			ApplicationContext.getBarcodeLogger().info(ApplicationContext.getPageSettingBean());
		}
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
