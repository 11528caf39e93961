/*
 * Holds barcode display options as a mutable bean and copies a subset of them to and from a
 * string-keyed header map. loadFromEPSHeader changes only the fields whose keys are present, with
 * one exception: firstLetterSameSize is first reset to false. storeToEPSHeader always writes the
 * boolean and integer options, but writes the embedded font and text only when supportEmbedding is
 * set. The SISAC strings, the special flag and the ...Enabled flags are plain properties that
 * neither header method reads or writes.
 */
package com.bc.framework.ui.option;

import com.bc.framework.CommonUtil;

import java.awt.Font;
import java.util.Map;

public class OptionsBean
{

	/**
	 * Header keys shared by loadFromEPSHeader and storeToEPSHeader; changing a key string makes
	 * previously stored headers unreadable for that option.
	 */
	public static final String HEADER_NAME_CenterSysChe = "Center Sys Che";
	public static final String HEADER_NAME_HideAddOnCheck = "Hide AddOn Check";
	public static final String HEADER_NAME_AddOnTextDown = "AddOn Text Down";
	public static final String HEADER_NAME_QuietZone = "Quiet Zone";
	/**
	 * The SISAC keys declared here are not used by either header method, so SISAC values do not
	 * survive a store and load.
	 */
	public final String HEADER_NAME_SISAC_ISSN = "Sisac ISSN";
	public final String HEADER_NAME_SISAC_CHRONOLOGY = "Sisac Chronology";
	public final String HEADER_NAME_SISAC_EMULATION = "Sisac Emulation";
	public final String HEADER_NAME_SISAC_INDEX_SUPP = "Sisac Index Supp";
	public final String HEADER_NAME_SISAC_EncodeStr = "Sisac Encode Str";
	public final String HEADER_NAME_SISAC_HumanReadable = "Sisac HumanReadable";

	public final String HEADER_NAME_SISAC_StandarVersion = "Sisac Standar Version";

	public final String HEADER_NAME_SISAC_CheckValue = "Sisac Check Value";
	public final String HEADER_NAME_SISAC_SPECIAL_FLAG = "Sisac special flag";

	public final String HEADER_NAME_EMBEDED_TEXT = "Embeded Text";
	public final String HEADER_NAME_EMBEDED_TEXT_FONT = "Embeded Text Font";
	public final String HEADER_NAME_EMBED_H_L = "Embed Sign H L";
	public final String HEADER_NAME_EMBED_H_R = "Embed Sign H R";
	public final String HEADER_NAME_FIRST_LETTER_SAME_SIZE = "First Letter Same Size";
	public final String HEADER_NAME_ITF14_BEARER = "ITF14 Bearer";

	/**
	 * Unlike the other flags, this one is reset to false on every load, so a header without its
	 * key clears it.
	 */
	private boolean firstLetterSameSize = false;

	private String issn = "";
	private String chronology = "";
	private String emulation = "";
	private String indexSupp = "";
	private String encodeStr = "";
	private String humanReadable = "";
	/**
	 * Starts as "1" while the other SISAC strings start empty.
	 */
	private String standarVersion = "1";

	private String checkValue = "";

	private boolean specialFlag;

	private boolean hideAddon;
	private boolean addonDown;

	/**
	 * Each ...Enabled flag is stored apart from its value flag; no shown method consults one
	 * before reading or writing the other.
	 */
	private boolean addonDownEnabled;

	private boolean centerSysChe;
	private boolean hideAddonEnabled;
	private boolean centerSysCheEnabled;
	private boolean firstLetterSameSizeEnabled;

	private boolean showQuietzoneFlag;

	private String embededText;
	private boolean supportEmbedding;

	/**
	 * Used until a header supplies a font that parses to non-null, or setEmbedFont replaces it.
	 */
	private Font embedFont = new Font("Dialog", Font.PLAIN, 7);

	/**
	 * The setters clamp these to 0..7, but loadFromEPSHeader assigns header integers directly
	 * without that clamp.
	 */
	private int embedMarkHL = 0;
	private int embedMarkHR = 0;

	/** ITF-14 bearer frame; its width is the symbol's frame width */
	private boolean itf14Bearer = true;

	public OptionsBean()
	{

	}

	/**
	 * Governs only whether storeToEPSHeader writes the embedded text and font; loading reads those
	 * keys regardless.
	 */
	public boolean isSupportEmbedding()
	{
		return supportEmbedding;
	}

	public void setSupportEmbedding(boolean supportEmbedding)
	{
		this.supportEmbedding = supportEmbedding;
	}

	public void setAddonDown(boolean b)
	{
		this.addonDown = b;
	}

	public boolean isAddonDown()
	{
		return this.addonDown;
	}

	public void setHideAddon(boolean b)
	{
		this.hideAddon = b;
	}

	public boolean isHideAddon()
	{
		return this.hideAddon;
	}

	public void setCenterSysChe(boolean b)
	{
		this.centerSysChe = b;
	}

	public boolean isCenterSysChe()
	{
		return this.centerSysChe;
	}

	public void setShowQuietzoneFlag(boolean b)
	{
		this.showQuietzoneFlag = b;
	}

	public boolean isShowQuietzoneFlag()
	{
		return showQuietzoneFlag;
	}

	public void setHideAddonEnabled(boolean b)
	{
		hideAddonEnabled = b;
	}

	public boolean isHideAddonEnabled()
	{
		return hideAddonEnabled;
	}

	public void setCenterSysCheEnabled(boolean b)
	{
		this.centerSysCheEnabled = b;
	}

	public boolean isCenterSysCheEnabled()
	{
		return centerSysCheEnabled;
	}

	public String getCheckValue()
	{
		return checkValue;
	}

	public void setCheckValue(String checkValue)
	{
		this.checkValue = checkValue;
	}

	public String getChronology()
	{
		return chronology;
	}

	public void setChronology(String chronology)
	{
		this.chronology = chronology;
	}

	public String getEmulation()
	{
		return emulation;
	}

	public void setEmulation(String emulation)
	{
		this.emulation = emulation;
	}

	public String getEncodeStr()
	{
		return encodeStr;
	}

	public void setEncodeStr(String encodeStr)
	{
		this.encodeStr = encodeStr;
	}

	public String getHumanReadable()
	{
		return humanReadable;
	}

	public void setHumanReadable(String humanReadable)
	{
		this.humanReadable = humanReadable;
	}

	public String getIndexSupp()
	{
		return indexSupp;
	}

	public void setIndexSupp(String indexSupp)
	{
		this.indexSupp = indexSupp;
	}

	/**
	 * @return Returns the issn.
	 */
	public String getIssn()
	{
		return issn;
	}

	/**
	 * @param issn
	 *            The issn to set.
	 */
	public void setIssn(String issn)
	{
		this.issn = issn;
	}

	public boolean isSpecialFlag()
	{
		return specialFlag;
	}

	public void setSpecialFlag(boolean specialFlag)
	{
		this.specialFlag = specialFlag;
	}

	public String getStandarVersion()
	{
		return standarVersion;
	}

	public void setStandarVersion(String standarVersion)
	{
		this.standarVersion = standarVersion;
	}

	public boolean isAddonDownEnabled()
	{
		return addonDownEnabled;
	}

	public void setAddonDownEnabled(boolean addOnTextDownEnable)
	{
		addonDownEnabled = addOnTextDownEnable;
	}

	/**
	 * Always returns true. An absent key keeps the bean's current value, so loading into a reused
	 * bean mixes old and new settings; for example, a header holding only "Quiet Zone" changes
	 * showQuietzoneFlag, clears firstLetterSameSize and leaves everything else as it was.
	 */
	public boolean loadFromEPSHeader(Map<String, String> header)
	{
		if (header.containsKey(HEADER_NAME_CenterSysChe))
		{
			this.centerSysChe = CommonUtil.getBoolean(header, HEADER_NAME_CenterSysChe);
		}

		if (header.containsKey(HEADER_NAME_HideAddOnCheck))
		{
			this.hideAddon = CommonUtil.getBoolean(header, HEADER_NAME_HideAddOnCheck);
		}
		if (header.containsKey(HEADER_NAME_AddOnTextDown))
		{
			this.addonDown = CommonUtil.getBoolean(header, HEADER_NAME_AddOnTextDown);
		}

		if (header.containsKey(HEADER_NAME_QuietZone))
		{
			this.showQuietzoneFlag = CommonUtil.getBoolean(header, HEADER_NAME_QuietZone);
		}
		if (header.containsKey(HEADER_NAME_EMBEDED_TEXT))
		{
			this.embededText = CommonUtil.getValue(header, HEADER_NAME_EMBEDED_TEXT);
		}

		if (header.containsKey(HEADER_NAME_EMBED_H_L))
		{
			this.embedMarkHL = CommonUtil.getInteger(header, HEADER_NAME_EMBED_H_L);
		}

		if (header.containsKey(HEADER_NAME_EMBED_H_R))
		{
			this.embedMarkHR = CommonUtil.getInteger(header, HEADER_NAME_EMBED_H_R);
		}

		// Resetting before the lookup makes a missing key mean false instead of the previous
		// value.
		firstLetterSameSize = false;
		if (header.containsKey(HEADER_NAME_FIRST_LETTER_SAME_SIZE))
		{
			firstLetterSameSize = CommonUtil.getBoolean(header, HEADER_NAME_FIRST_LETTER_SAME_SIZE);
		}

		if (header.containsKey(HEADER_NAME_ITF14_BEARER))
		{
			this.itf14Bearer = CommonUtil.getBoolean(header, HEADER_NAME_ITF14_BEARER);
		}

		// A font string that strToFont cannot turn into a Font leaves the current embedFont
		// unchanged.
		if (header.containsKey(HEADER_NAME_EMBEDED_TEXT_FONT))
		{
			Font font = CommonUtil.strToFont(CommonUtil.getValue(header, HEADER_NAME_EMBEDED_TEXT_FONT));
			if (font != null)
			{
				this.embedFont = font;
			}
		}

		return true;
	}

	/**
	 * The eight keys written unconditionally here are exactly the ones loadFromEPSHeader reads
	 * unconditionally, so those options round-trip.
	 */
	public void storeToEPSHeader(Map<String, String> header)
	{
		CommonUtil.store(header, HEADER_NAME_CenterSysChe, centerSysChe);
		CommonUtil.store(header, HEADER_NAME_HideAddOnCheck, hideAddon);
		CommonUtil.store(header, HEADER_NAME_AddOnTextDown, addonDown);
		CommonUtil.store(header, HEADER_NAME_QuietZone, showQuietzoneFlag);
		CommonUtil.store(header, HEADER_NAME_EMBED_H_L, embedMarkHL);
		CommonUtil.store(header, HEADER_NAME_EMBED_H_R, embedMarkHR);
		CommonUtil.store(header, HEADER_NAME_FIRST_LETTER_SAME_SIZE, firstLetterSameSize);
		CommonUtil.store(header, HEADER_NAME_ITF14_BEARER, itf14Bearer);

		// Without supportEmbedding, neither embedding key is written; any such keys the map
		// already held are left in place.
		if (supportEmbedding)
		{
			CommonUtil.store(header, HEADER_NAME_EMBEDED_TEXT_FONT, CommonUtil.fontToString(embedFont));
			// A null text writes the font key but not the text key, so loading that header keeps
			// whatever embededText the bean had.
			if (embededText != null)
			{
				CommonUtil.store(header, HEADER_NAME_EMBEDED_TEXT, embededText);
			}
		}
	}

	public String getEmbededText()
	{
		return embededText;
	}

	public void setEmbededText(String embededText)
	{
		this.embededText = embededText;
	}

	public Font getEmbedFont()
	{
		return embedFont;
	}

	public void setEmbedFont(Font embedFont)
	{
		this.embedFont = embedFont;
	}

	public int getEmbedMarkHL()
	{
		return embedMarkHL;
	}

	/**
	 * Clamps into 0..7 before storing: -3 becomes 0, 12 becomes 7, 5 stays 5.
	 */
	public void setEmbedMarkHL(int embedMarkHL)
	{
		if (embedMarkHL < 0)
			embedMarkHL = 0;

		if (embedMarkHL > 7)
			embedMarkHL = 7;

		this.embedMarkHL = embedMarkHL;
	}

	public int getEmbedMarkHR()
	{
		return embedMarkHR;
	}

	/**
	 * Same 0..7 clamp as setEmbedMarkHL, applied to the right-hand value.
	 */
	public void setEmbedMarkHR(int embedMarkHR)
	{
		if (embedMarkHR < 0)
			embedMarkHR = 0;

		if (embedMarkHR > 7)
			embedMarkHR = 7;

		this.embedMarkHR = embedMarkHR;
	}

	public boolean isFirstLetterSameSizeEnabled()
	{
		return firstLetterSameSizeEnabled;
	}

	public void setFirstLetterSameSizeEnabled(boolean firstLetterSameSizeEnabled)
	{
		this.firstLetterSameSizeEnabled = firstLetterSameSizeEnabled;
	}

	/**
	 * Defaults to true, so a header without the ITF14 Bearer key leaves the bearer frame on for a
	 * fresh bean.
	 */
	public boolean isItf14Bearer()
	{
		return itf14Bearer;
	}

	public void setItf14Bearer(boolean itf14Bearer)
	{
		this.itf14Bearer = itf14Bearer;
	}

	public boolean isFirstLetterSameSize()
	{
		return firstLetterSameSize;
	}

	/**
	 * Note that a later loadFromEPSHeader overwrites this value even when its header lacks the
	 * key.
	 */
	public void setFirstLetterSameSize(boolean firstLetterSameSize)
	{
		this.firstLetterSameSize = firstLetterSameSize;
	}
}
