package com.bc.framework.plugins;

import java.awt.Dimension;

/**
 * One barcode setting (colour, text, dimension...) as a plugin offers it: the panels that edit
 * it and how the dialog around them looks.
 */
public class BarcodePluginFeature {

	private String title;
	private BarcodePluginPanel[] panelFeatures;
	/**
	 * The titles match the panels by index, one title to a panel.
	 */
	private String[] panelFeaturesTitle;
	private Dimension hopeSize;
	private boolean supportApply;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public BarcodePluginPanel[] getPanelFeatures() {
		return panelFeatures;
	}

	public void setPanelFeatures(BarcodePluginPanel[] panelFeatures) {
		// The array is kept as given. The dialog calls initData and updateData on each panel in
		// it.
		this.panelFeatures = panelFeatures;
	}

	/**
	 * Tab titles, one a panel; used when there is more than one panel.
	 */
	public String[] getPanelFeaturesTitle() {
		return panelFeaturesTitle;
	}

	public void setPanelFeaturesTitle(String[] panelFeaturesTitle) {
		this.panelFeaturesTitle = panelFeaturesTitle;
	}

	/**
	 * The size the dialog should have; null lets it pack.
	 */
	public Dimension getHopeSize() {
		return hopeSize;
	}

	public void setHopeSize(Dimension hopeSize) {
		this.hopeSize = hopeSize;
	}

	public boolean isSupportApply() {
		return supportApply;
	}

	public void setSupportApply(boolean supportApply) {
		this.supportApply = supportApply;
	}
}
