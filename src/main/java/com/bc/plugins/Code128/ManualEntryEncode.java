/*
 * Builds the Code 128 bar pattern for manually marked text: the start code chosen by node is
 * prepended as a marker, each marker splits the text into A, B or C runs, and each run becomes
 * pattern strings with switch or shift codes between runs. A weighted sum mod 103 gives the check
 * character before the stop pattern, and the count of symbol positions is kept in symbol for
 * inputTextLength. getHumanReadableText reads the same inputCode separately, replacing special and
 * control characters with tags.
 */
package com.bc.plugins.Code128;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodeContext;

import java.util.LinkedList;
import java.util.List;

/**
 * KeyManual support Encoding.
 */
public class ManualEntryEncode extends Code128Encode {
	
	private String node;
	/**
	 * Position count from the last getEncodePatten run, or -1 when there was no input.
	 */
	private int symbol;
	
	public ManualEntryEncode(Code128PluginBase plugin) {
		
		this.plugin = plugin;
	}
	
	/**
	 * Runs the full encode only for its side effect on symbol; the built pattern is discarded.
	 */
	public int inputTextLength() {

		if (null != inputCode) {
			getEncodePatten();
		} else {
			symbol = -1;
		}
		
		return symbol;
	}
	
	@Override
	public String getEncodePatten() {
		
		String encode = inputCode;
		BarcodeContext barcodeContext = plugin.getBarcodeContext(); // context
		// Both flags must be set for the substitution; it is repeated in getHumanReadableText so
		// the readable text matches the bars.
		if (ApplicationContext.drawEPS) {

			if (ApplicationContext.dataAlteredType) {
				// for Alpha-Only Minimum
				encode = encode.replaceAll("[\\d]", "1");
				encode = encode.replaceAll("[A-Z]", "A");
				encode = encode.replaceAll("[a-z]", "a");
			}

		}
		
		/** 去除不相关字符 **/
		if (barcodeContext.getFontBean().isIgnoreHyphens()) {
			encode = encode.replaceAll("-", "").trim();
		}

		if (barcodeContext.getFontBean().isIgnoreSpaces()) {
			encode = encode.replaceAll(" ", "").trim();
		}
		
		/** 去除括号字符 **/
		if (barcodeContext.getFontBean().getIgnoreParentheses()) {
			encode = encode.replaceAll("\\x28", "");// (							
			encode = encode.replaceAll("\\x29", "");// )							
		}
		// Weighted sum for the check character; each start code adds its own value with weight 1.
		int checkValue = 0; // CheckData
		int iIndex = 0;
		int tIndex = -1;
		String two;
		String one;
		String bars = "";
		
		// select start code
		if (this.getNode().equals("A")) {
			bars += "B2S1B1S4B1S2"; // Start A
			checkValue = 103;
			
			encode = '\u00c8' + encode;
			
			
		} else if (this.getNode().equals("B")) {
			bars += "B2S1B1S2B1S4"; // Start B
			checkValue = 104;
			
			encode = 'Ü' + encode;
		} else if (this.getNode().equals("C")) {
			bars += "B2S1B1S2B3S2"; // Start C
			checkValue = 105;
			
			encode = 'æ' + encode;
		}
		// Moves the weight to 1 for the first data or switch character.
		iIndex++; //check bit
		
		// 在每个子集标记前加入分隔符，供calSubset分割
		encode = encode.replaceAll("\u00c8", "°¬\u00c8");
		encode = encode.replaceAll("Ü", "°¬Ü");
		encode = encode.replaceAll("æ", "°¬æ");
		
		// 计算字符子串
		List<SingleSubset> list = calSubset(encode);
		// 循环子字符串
		for (int i = 0; i < list.size(); i++) {
			String subset = list.get(i).getKey(); // 子串型号
			String bianMa = list.get(i).getValue();
			
			boolean isShift = false;
			boolean isShift1 = false;
			
			String subset1 = ""; //第i+1串
			String subset_2 = ""; //第i-2串
			String subset_1 = ""; //第i-1串
			if (i > 0) {
				subset_1 = list.get(i - 1).getKey(); //第i-1串
			}
			if (i < list.size() - 1) {
				subset1 = list.get(i + 1).getKey(); //第i+1串
			}
			if (i > 1) {
				subset_2 = list.get(i - 2).getKey(); //第i-2串
			}
			
			//A串夹在两个B串之间（或B串夹在两个A串之间）时用SHIFT切换，是返回true，否返回false
			if ((subset_1.equals("B") && subset.equals("A") && subset1.equals("B"))
					|| (subset_1.equals("A") && subset.equals("B") && subset1.equals("A"))) {
				isShift = true;
			}
			//判断是否为SHIFT之后回到原子集的串，此时不再加切换符
			if ((subset.equals("A") && subset_1.equals("B") && subset_2.equals("A"))
					|| (subset.equals("B") && subset_1.equals("A") && subset_2.equals("B"))) {
				isShift1 = true;
			}
			// 如果子串型号为A，需要时加入SHIFT(B4S1B1S3B1S1)或CODE A(B3S1B1S1B4S1)切换符
			if (subset.equals("A")) {
				if (isShift) {
					bars += "B4S1B1S3B1S1";
					checkValue += 98 * iIndex;
					iIndex++;
				} else if (!isShift1 && i != 0) {
					bars += "B3S1B1S1B4S1";
					checkValue += 101 * iIndex;
					iIndex++;
				}
				for (int k = 0; k < bianMa.length(); k++) {
					one = bianMa.charAt(k)+ "";					
					// A character found in the control map is replaced by the A-table entry 64
					// places further on, and that entry is then looked up in the A table.
					for (int j = 0; j < CONTROL_CHAR_MAP_ASCIITABLE.length; j++) {
						
						if (one.compareTo(CONTROL_CHAR_MAP_ASCIITABLE[j]) == 0) {
							
							one = CODE128_A_TABLE[j + 64];
						}
					}
					
					tIndex = findInArray(CODE128_A_TABLE, one);
					bars += CODE128_PATTEN_TABLE[tIndex];
					checkValue += tIndex * iIndex;
					iIndex++;
				}
			}else if (subset.equals("B")) {
				if (isShift) {
					bars += "B4S1B1S3B1S1";
					checkValue += 98 * iIndex;
					iIndex++;
				} else if (!isShift1 && i != 0) {
					bars += "B1S1B4S1B3S1";
					checkValue += 100 * iIndex;
					iIndex++;
				}
				for (int j = 0; j < bianMa.length(); j++) {
					one = bianMa.charAt(j) + "";	
					
					tIndex = findInArray(CODE128_B_TABLE, one);
					bars += CODE128_PATTEN_TABLE[tIndex];
					checkValue += tIndex * iIndex;
					iIndex++;

				}
			} else if (subset.equals("C")) { 	//如果子串型号为C，用CODE C(B1S1B3S1B4S1)切换到C
				if (i != 0) {
					bars += "B1S1B3S1B4S1"; 
					checkValue += 99 * iIndex;
					iIndex++;
				}
				// j advances inside the body: by 1 for the marked character, by 2 for a digit
				// pair, and by 1 with no bars for any other character.
				for (int j = 0; j < bianMa.length();) {
					one =  bianMa.charAt(j)+ "";
					// This character takes one C-table symbol by itself instead of being paired.
					if (one.compareTo("Á") == 0) {	
						
						one =  bianMa.charAt(j) + "";
						tIndex = findInArray(CODE128_C_TABLE, one);
						bars += CODE128_PATTEN_TABLE[tIndex];
						checkValue += tIndex * iIndex;
						iIndex++;
						j ++;
						continue;
					}
					if (j + 1 < bianMa.length()) {
						if (Character.isDigit(bianMa.charAt(j))
								&& Character.isDigit(bianMa.charAt(j + 1))) {
							two =  bianMa.charAt(j) + "" +  bianMa.charAt(j + 1);
							tIndex = findInArray(CODE128_C_TABLE, two);
							bars += CODE128_PATTEN_TABLE[tIndex];
							checkValue += tIndex * iIndex;
							iIndex++;
							j +=2;
							continue;
						} 
					}
					j++;
				}
			}			
		}		
		// For example Start B and two characters at table indexes x and y give (104 + x * 1 + y *
		// 2) % 103.
		checkValue = checkValue % 103;
		bars += CODE128_PATTEN_TABLE[checkValue];
		bars += "B2S3B3S1B1S1B2"; // Stop
		
		// iIndex counts the start code plus every data, switch and shift character written, but
		// not check or stop.
		symbol = iIndex;
		
		return bars;
	}
	
	/**
	 * 分割子串
	 * @param encode
	 * @return
	 */
	public List<SingleSubset> calSubset(String encode){
		
		List<SingleSubset> subsets = new LinkedList<SingleSubset>();  // 子串集合
    	String key = "";   // 类型	
    	// Splits on the separator inserted by getEncodePatten; pieces[0] is what comes before the
    	// first separator, so the loop starts at 1.
    	String[] pieces = encode.split("°¬");    
    	     
    	SingleSubset  subset  =  null;
    	
    	for( int i=1 ; i<pieces.length  ; i++ ){
    		
    		// The first character of each piece is its marker, mapped to A, B or C; the rest of
    		// the piece becomes the run's data.
    		key = pieces[i].substring(0,1);
    		
    		if (key.equals("\u00c8")) {key = "A";} // Start A     
    		if (key.equals("Ü")) {key = "B";} // Start B 
    		if (key.equals("æ")) {key = "C";} // Start C
    		
    		subset = new SingleSubset(key,pieces[i].substring(1));
    		subsets.add(subset);
    	}  

		return subsets;
	}
	
	/**
	 * For Human Readable.
	 */
	@Override
	public String getHumanReadableText() {
		
		String sReadableText = "";
		String strchar = "";

		String encode = inputCode;
		
		if (ApplicationContext.drawEPS) {

			if (ApplicationContext.dataAlteredType) {
				// for Alpha-Only Minimum
				encode = encode.replaceAll("[\\d]", "1");
				encode = encode.replaceAll("[A-Z]", "A");
				encode = encode.replaceAll("[a-z]", "a");
			}

		}

		// Start markers are removed so they never appear in the readable text.
		encode = encode.replaceAll("\u00c8", "");
		encode = encode.replaceAll("Ü", "");
		encode = encode.replaceAll("æ", "");
		
		// read char from inputCode
		for (int i = 0; i < encode.length(); i++) {// get char
			
			strchar = encode.charAt(i) + "";

			if (strchar.equals("¥")) {
				// Each special character becomes its tag, or is dropped when the font bean hides
				// special characters.
				if (!plugin.getBcFontBean().getHideSpeChars()) {
					strchar = "<DL>";
				} else
					strchar = "";
			}

			if (strchar.equals("Á")) {
				if (!plugin.getBcFontBean().getHideSpeChars()) {
					strchar = "<F1>";
				} else
					strchar = "";
			}

			if (strchar.equals("ª")) {
				if (!plugin.getBcFontBean().getHideSpeChars()) {
					strchar = "<F2>";
				} else
					strchar = "";
			}

			if (strchar.equals("£")) {
				if (!plugin.getBcFontBean().getHideSpeChars()) {
					strchar = "<F3>";
				} else
					strchar = "";
			}

			if (strchar.equals("°")) {
				if (!plugin.getBcFontBean().getHideSpeChars()) {
					strchar = "<Ca>";
				} else
					strchar = "";
			}

			if (strchar.equals("¢")) {
				if (!plugin.getBcFontBean().getHideSpeChars()) {
					strchar = "<Cb>";
				} else
					strchar = "";
			}
			
			// Each control character is matched by position against the control map and replaced
			// by the tag at the same index of the non-visible table, or removed when hiding is on.
			for (int j = 0; j < NON_VISIBLE_CHAR_TABLE.length; j++) {
				if (strchar.equals(CONTROL_CHAR_MAP_ASCIITABLE[j])) {
					
					if (!plugin.getBcFontBean().getHideSpeChars()) {
						strchar = NON_VISIBLE_CHAR_TABLE[j];
					} else {
						strchar = "";
					}
				}

			}
			sReadableText += strchar;
		}

		return sReadableText;
	}

	// Set and get method
	///////////////////////////////////////////////////////
	public String getNode() {
		return node;
	}
	public void setNode(String node) {
		this.node = node;
	}

	
}
