/*
 * Holds settings for barcode specification text: flags for which info items to show, text values
 * for film, company, client, job, date and comments, and fixed crop-mark and info-font constants.
 * loadFromEPSHeader and storeToEPSHeader copy the nineteen show flags and six text values to and
 * from an EPS header map under fixed string keys. cropMarksEnable, the info lines, the font and
 * the FontBounds table are never written to the header. Callers fill the bounds table with add,
 * query it with getBounds and empty it with clear.
 */
package com.bc.framework.ui.specification;

import com.bc.framework.CommonUtil;
import com.bc.framework.FontBounds;

import java.awt.Font;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class SpecificationBean {

	/**
	 * Crop-mark length, gap and line width, final and readable only through getters. No unit is
	 * given here.
	 */
	private final double CROP_LEN = 0.125D;
	private final double CROP_GAP = 0.041666666666666664D;
	private final double CROP_WIDTH = 0.013888888888888888D;
	
	/**
	 * Info font names and size, also fixed and read only through getters. No code here chooses
	 * between the two names.
	 */
	private final String INFO_FONT_NAME_WIN = "Terminal";
	private final String INFO_FONT_NAME_MAC = "Monaco";
	private final int INFO_FONT_SIZE = 4; 
	
	
	/**
	 * Starts true, unlike the show flags, and is never read from or written to the header.
	 */
	private boolean cropMarksEnable = true;
	
	/**
	 * All show flags start false. loadFromEPSHeader assigns every one of them, so these defaults
	 * hold only before a load.
	 */
	private boolean showCrop = false;
	private boolean showSymbology = false;
	private boolean showXDimension = false;
	private boolean showEncodeData = false;
	
	private boolean showBWR = false;
	private boolean showRadio = false;
	private boolean showBarheight = false;
	
	private boolean showAddtional1 = false;
	private boolean showAddtional2 = false;
	private boolean showVerMag = false;
	private boolean showHorMag = false;
	private boolean showDPI = false;
	private boolean showBarWidth = false;
	
	private boolean showFilm = false;
	private boolean showCompany = false;
	private boolean showClient = false;
	private boolean showJob = false;
	private boolean showDate = false;
	private boolean showComments = false;

	/**
	 * Text values start empty. A load replaces each one with whatever CommonUtil.getValue returns
	 * for its key.
	 */
	private String filmStr = "";
	private String companyStr = "";
	private String clientStr = "";
	private String jobStr = "";
	private String DateStr = "";
	private String commentsStr = "";
	
	/**
	 * Null until setInfos is called. setInfos stores the given Vector itself, so later changes the
	 * caller makes to it are seen here.
	 */
	private Vector<String> infos;
	
	/**
	 * Null until setFont is called. Nothing in this class derives it from the info font name or
	 * size.
	 */
	private Font font = null;
	
	/**
	 * FontBounds stored by string key. Hashtable throws a NullPointerException for a null key or
	 * value.
	 */
	private Hashtable<String, FontBounds> bounds = new Hashtable<String, FontBounds>();
	
	public SpecificationBean() {
	}

	/**
	 * A second add with the same key replaces the earlier bounds.
	 */
	public void add(String key, FontBounds value) {
		bounds.put(key, value);
	}
	/**
	 * Returns null when no bounds have been added under the key.
	 */
	public FontBounds getBounds(String key) {
		return bounds.get(key);
	}
	/**
	 * Empties only the bounds table; the flags, text values and infos are kept.
	 */
	public void clear() {
		bounds.clear();
	}
	public void setInfos(Vector<String> infos) {
		this.infos = infos;
	}
	public Vector<String> getInfos() {
		return infos;
	}
	public boolean isShowSymbology() {
		return showSymbology;
	}
	public void setShowSymbology(boolean showSymbology) {
		this.showSymbology = showSymbology;
	}
	
	/**
	 * Assigns every show flag and text value, so a key missing from the map gives the field
	 * whatever CommonUtil returns for it, not its earlier value. The method always returns true.
	 */
	public boolean loadFromEPSHeader(Map<String, String> header) {
		showSymbology = CommonUtil.getBoolean(header, "show symbology");
		showCrop = CommonUtil.getBoolean(header, "show crop");
		showXDimension = CommonUtil.getBoolean(header, "show x dimension");
		showBWR = CommonUtil.getBoolean(header, "show bwr");
		showEncodeData = CommonUtil.getBoolean(header, "show encoded data");
		// showRadio uses the "show ratio" key, both here and in storeToEPSHeader.
		showRadio = CommonUtil.getBoolean(header, "show ratio");
		showBarheight = CommonUtil.getBoolean(header, "show barheight");
		// These key strings must match those in storeToEPSHeader exactly, spelling included, or a
		// stored value won't be read back.
		showAddtional1 = CommonUtil.getBoolean(header, "show addtional1");
		showAddtional2 = CommonUtil.getBoolean(header, "show addtional2");
		showVerMag = CommonUtil.getBoolean(header, "show vermag");
		showHorMag = CommonUtil.getBoolean(header, "show hormag");
		showDPI = CommonUtil.getBoolean(header, "show dpi");
		showBarWidth = CommonUtil.getBoolean(header, "show bar width");
		showFilm = CommonUtil.getBoolean(header, "show film");
		showCompany = CommonUtil.getBoolean(header, "show company");
		showClient = CommonUtil.getBoolean(header, "show client");
		showJob = CommonUtil.getBoolean(header, "show job");
		showDate = CommonUtil.getBoolean(header, "show date");
		showComments = CommonUtil.getBoolean(header, "show comments");
		filmStr = CommonUtil.getValue(header, "film value");
		companyStr = CommonUtil.getValue(header, "company value");
		clientStr = CommonUtil.getValue(header, "client value");
		commentsStr = CommonUtil.getValue(header, "comments value");
		DateStr = CommonUtil.getValue(header, "date value");
		jobStr = CommonUtil.getValue(header, "job value");
		return true;
	}
	/**
	 * Writes the same nineteen flag keys and six text keys that loadFromEPSHeader reads, though in
	 * a different order. Each key appears once in each method.
	 */
	public void storeToEPSHeader(Map<String, String> header) {
		CommonUtil.store(header, "show symbology", showSymbology);
		CommonUtil.store(header, "show crop", showCrop);
		CommonUtil.store(header, "show x dimension", showXDimension);
		CommonUtil.store(header, "show bwr", showBWR);
		CommonUtil.store(header, "show encoded data", showEncodeData);
		CommonUtil.store(header, "show ratio", showRadio);
		CommonUtil.store(header, "show barheight", showBarheight);
		CommonUtil.store(header, "show addtional1", showAddtional1);
		CommonUtil.store(header, "show addtional2", showAddtional2);
		CommonUtil.store(header, "show vermag", showVerMag);
		CommonUtil.store(header, "show hormag", showHorMag);
		CommonUtil.store(header, "show dpi", showDPI);
		CommonUtil.store(header, "show bar width", showBarWidth);
		CommonUtil.store(header, "show date", showDate);
		CommonUtil.store(header, "show company", showCompany);
		CommonUtil.store(header, "show comments", showComments);
		CommonUtil.store(header, "show client", showClient);
		CommonUtil.store(header, "show job", showJob);
		CommonUtil.store(header, "show film", showFilm);
		CommonUtil.store(header, "film value", filmStr);
		CommonUtil.store(header, "company value", companyStr);
		CommonUtil.store(header, "client value", clientStr);
		CommonUtil.store(header, "job value", jobStr);
		CommonUtil.store(header, "date value", DateStr);
		CommonUtil.store(header, "comments value", commentsStr);
	}
	
	public boolean isShowBWR() {
		return showBWR;
	}

	public void setShowBWR(boolean showBWR) {
		this.showBWR = showBWR;
	}

	public boolean isShowEncodeData() {
		return showEncodeData;
	}

	public void setShowEncodeData(boolean showEncodeData) {
		this.showEncodeData = showEncodeData;
	}

	public boolean isShowXDimension() {
		return showXDimension;
	}

	public void setShowXDimension(boolean showXDimension) {
		this.showXDimension = showXDimension;
	}

	public boolean isShowAddtional1() {
		return showAddtional1;
	}

	public void setShowAddtional1(boolean showAddtional1) {
		this.showAddtional1 = showAddtional1;
	}

	public boolean isShowAddtional2() {
		return showAddtional2;
	}

	public void setShowAddtional2(boolean showAddtional2) {
		this.showAddtional2 = showAddtional2;
	}

	public boolean isShowBarheight() {
		return showBarheight;
	}

	public void setShowBarheight(boolean showBarheight) {
		this.showBarheight = showBarheight;
	}

	public boolean isShowDPI() {
		return showDPI;
	}

	public void setShowDPI(boolean showDPI) {
		this.showDPI = showDPI;
	}

	public boolean isShowHorMag() {
		return showHorMag;
	}

	public void setShowHorMag(boolean showHorMag) {
		this.showHorMag = showHorMag;
	}

	public boolean isShowRadio() {
		return showRadio;
	}

	public void setShowRadio(boolean showRadio) {
		this.showRadio = showRadio;
	}

	public boolean isShowVerMag() {
		return showVerMag;
	}

	public void setShowVerMag(boolean showVerMag) {
		this.showVerMag = showVerMag;
	}

	public String getClientStr() {
		return clientStr;
	}

	public void setClientStr(String clientStr) {
		this.clientStr = clientStr;
	}

	public String getCommentsStr() {
		return commentsStr;
	}

	public void setCommentsStr(String commentsStr) {
		this.commentsStr = commentsStr;
	}

	public String getCompanyStr() {
		return companyStr;
	}

	public void setCompanyStr(String companyStr) {
		this.companyStr = companyStr;
	}

	public String getDateStr() {
		return DateStr;
	}

	/**
	 * Sets the DateStr field, which loadFromEPSHeader fills from the "date value" key.
	 */
	public void setDateStr(String dateStr) {
		DateStr = dateStr;
	}

	public String getFilmStr() {
		return filmStr;
	}

	public void setFilmStr(String filmStr) {
		this.filmStr = filmStr;
	}

	public String getJobStr() {
		return jobStr;
	}

	public void setJobStr(String jobStr) {
		this.jobStr = jobStr;
	}

	public boolean isShowBarWidth() {
		return showBarWidth;
	}

	public void setShowBarWidth(boolean showBarWidth) {
		this.showBarWidth = showBarWidth;
	}

	public boolean isShowClient() {
		return showClient;
	}

	public void setShowClient(boolean showClient) {
		this.showClient = showClient;
	}

	public boolean isShowComments() {
		return showComments;
	}

	public void setShowComments(boolean showComments) {
		this.showComments = showComments;
	}

	public boolean isShowCompany() {
		return showCompany;
	}

	public void setShowCompany(boolean showCompany) {
		this.showCompany = showCompany;
	}

	public boolean isShowDate() {
		return showDate;
	}

	public void setShowDate(boolean showDate) {
		this.showDate = showDate;
	}

	public boolean isShowFilm() {
		return showFilm;
	}

	public void setShowFilm(boolean showFilm) {
		this.showFilm = showFilm;
	}

	public boolean isShowJob() {
		return showJob;
	}

	public void setShowJob(boolean showJob) {
		this.showJob = showJob;
	}

	public boolean isShowCrop() {
		return showCrop;
	}

	public void setShowCrop(boolean showCrop) {
		this.showCrop = showCrop;
	}

	/**
	 * The fixed constants have getters but no setters, so their values can't change at run time.
	 */
	public double getCROP_GAP() {
		return CROP_GAP;
	}

	public double getCROP_LEN() {
		return CROP_LEN;
	}

	public double getCROP_WIDTH() {
		return CROP_WIDTH;
	}

	public int getINFO_FONT_SIZE() {
		return INFO_FONT_SIZE;
	}

	public String getINFO_FONT_NAME_WIN() {
		return INFO_FONT_NAME_WIN;
	}

	public String getINFO_FONT_NAME_MAC() {
		return INFO_FONT_NAME_MAC;
	}

	public boolean isCropMarksEnable() {
		return cropMarksEnable;
	}

	public void setCropMarksEnable(boolean cropMarksEnable) {
		this.cropMarksEnable = cropMarksEnable;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}
		
}
