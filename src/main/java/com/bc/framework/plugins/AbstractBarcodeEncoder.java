/*
 * Turns a main string and an optional add-on string into a barcode pattern string made of
 * letter-digit pairs: R, S and T mark white modules, A, B and C mark black ones, and each digit is
 * a run width from 0 to 9. doEncode runs the steps in a fixed order. It clears earlier results,
 * computes check codes and appends them to the main string, asks the subclass for the main and
 * add-on patterns, and joins those two with a connection pattern. Subclasses supply the
 * main-pattern and count steps and may override the check-code, add-on and connection hooks, which
 * return null here. Helpers convert between pattern strings and int[][] module maps whose cells
 * hold the WHITE_ and BLACK_ type numbers, and encode or decode tilde escapes for control
 * characters.
 */
package com.bc.framework.plugins;

import com.bc.framework.CommonUtil;
import com.bc.framework.ui.option.OptionsBean;

import java.util.Hashtable;

public abstract class AbstractBarcodeEncoder
{
	protected String mainString2D;
	/**
	 * Bar type values; barType holds one of these and starts as RSS14.
	 */
	public static final int RSS14 = 0;
	public static final int RSSEXPANDED = 1;
	public static final int UPCEAN = 2;
	public static final int EAN128 = 3;
	
	/**
	 * The format groups below reuse the numbers from 0 upward, so a format number alone does not
	 * tell which group it belongs to.
	 */
	public static final int FORMAT_EAN128_AB = 0;
	public static final int FORMAT_EAN128_C = 1;
	
	public static final int FORMAT_EAN13 = 0;
	public static final int FORMAT_EAN8 = 1;
	public static final int FORMAT_UPCA = 2;
	public static final int FORMAT_UPCE = 3;
	
	public static final int FORMAT_REGULAR = 0;
	public static final int FORMAT_STACKED = 1;
	public static final int FORMAT_STACKED_OMNIDIRECTIONAL = 2;
	public static final int FORMAT_TRUNCATED = 3;
	public static final int FORMAT_LIMITED = 4;
	
	public static final int FORMAT_EXPANDED_NON_STACKED = 0;
	public static final int FORMAT_EXPANDED_STACKED = 1;
	
	protected String	addOnEncodePattern;
	protected String	addOnString;
	/**
	 * Check digits of the current encoding, one string per code, joined into checkCodesString by
	 * getCheckCodesString.
	 */
	protected String[] checkCodes;
	protected String	checkCodesString;
	protected String	encodePatternString;
	protected String	encodeString;
	protected int		encodeType;
	protected String	humanReadableString;
	protected String 	mainEncodePattern;
	protected String	mainString;
	protected String	saveString;
	protected Hashtable<String, Integer> xCounts;
	/**
	 * While this is false, doEncode still clears earlier results and then returns false without
	 * encoding.
	 */
	protected boolean 	readyToEncode = false;
	
	
	protected String	encodeSep1D2DString;
	protected String[]	encodePatternStrings;
	protected String[]	encodeSep1D2DPatternStrings;
	protected String[]	encode2DPatternStrings;
	
	protected String encodeCode;
	protected String encodeCode2D;
	protected String humanReadableText;
	protected int 	barType = RSS14;
	protected int	barFormat = FORMAT_EAN128_AB;
	protected double 	moduleWidth = 1;
	protected boolean	ccFlag = false;
	
	protected int[][] encode1D;
	protected int[][] encode2D;
	protected int[][] encodeSep1D2D;
	
	
	protected int dataType;
	//EAN128--------------------------------------------
	protected int ccColums			= 4;
	//RSS Expanded--------------------------------------
	protected int stackedColums	= 3;
	protected boolean isVaild		= false;
	protected boolean debug			= false;
	
	protected int leftChecksum		= 0;
	protected int rightChecksum		= 0;
	
	/**
	 * Module type numbers stored in the int[][] maps; clacCurrType maps each to its pattern
	 * letter, and the _CHAR constants are those same letters.
	 */
	public static int WHITE_R = 0;
	public static int WHITE_S = 1;		//white space
	public static int WHITE_T = 2;
 
	public static int BLACK_A = 3;
	public static int BLACK_B = 4;			//bar
	public static int BLACK_C = 5;
	
	public static final char WHITE_R_CHAR = 'R';
	public static final char WHITE_S_CHAR = 'S';
	public static final char WHITE_T_CHAR = 'T';
	public static final char BLACK_A_CHAR = 'A';
	public static final char BLACK_B_CHAR = 'B';
	public static final char BLACK_C_CHAR = 'C';
	
	public static int BLACK_GUARDBAR = 2;
	public static int BLACK_SUPLEMENT= 3;
	
	public static final int EMPTY = -1;

	private boolean validEAN128Code;
	protected boolean processTilde;
	protected boolean rigorous;
	protected OptionsBean optionsBean;
	
	protected String specialString;
	protected String strFontPattern = "";
	protected String strMainFontPattern = "";
	protected String strAddOnFontPattern = "";
	private IBarcodePlugin plugin;
	private BarcodeOptionBean barcodeOptionBean; 
	
	public AbstractBarcodeEncoder(IBarcodePlugin plugin){
		this.plugin = plugin;
	}
	
	protected String clacAddOnEncodePattern(String addOnString){
		return null;
	}
	
	protected String[] clacCheckCode(){
		return null;
	}
	
	/**
	 * Weights digits from the right, 3 for the rightmost and every second one before it and 1 for
	 * the rest, then takes what is needed to reach the next multiple of 10; for "123" that is 3·3
	 * + 2 + 1·3 = 14, giving 6. Returns null when mainString is null, and a non-digit character
	 * makes parseInt throw NumberFormatException.
	 */
	protected String[] clacCheckCodeforUpcEan(){
		
		checkCodes = null;
		
		if (mainString!=null) {
			int sumOdd = 0;
			int sumEven = 0;
			int currNum = 0;
			int sumTotal = 0;
			boolean oddFlag = true;
			
			for (int iIndex = mainString.length() -1; iIndex>= 0; iIndex--) {
				
				currNum = Integer.parseInt(mainString.substring(iIndex, iIndex + 1));
				
				if (!oddFlag) {
					sumEven += currNum;
				}else {
					sumOdd += currNum;
				}
				oddFlag = !oddFlag;//flip
			}
			
			sumTotal = sumEven + sumOdd * 3;
			// The outer modulo turns 10 into 0 when the sum is already a multiple of 10, e.g. 20
			// gives (10 - 0) % 10 = 0.
			sumTotal = (10 - sumTotal % 10) % 10;
			checkCodes = new String[1];
			checkCodes[0] = String.valueOf(sumTotal); 
		}
		
		return checkCodes;
	}

	protected abstract String clacMainEncodePattern(String encodeString);
	
	/**
	 * Called from composeEncodeString with the full encode string, before clacMainEncodePattern
	 * runs.
	 */
	protected abstract void clacXCounts(String encodeString);
	
	/**
	 * 组装出编码字符串
	 * @return
	 */
	public String composeEncodeString(){
		
		// Builds main string plus joined check codes, e.g. "123" and "6" give "1236", and hands
		// that same string to clacXCounts before returning it.
		StringBuilder encodeStringBuilder = new StringBuilder();
		//main string followed by the check codes
		encodeStringBuilder.append(mainString);
		
		String checkCodeString = getCheckCodesString();
		
		if (checkCodeString!=null) {
			encodeStringBuilder.append(checkCodeString);
		}
		 
		String tEncodeString = encodeStringBuilder.toString();
		clacXCounts(tEncodeString);
		
		return tEncodeString;
	}
	
	/**
	 * Inputs, checkCodesString, encodeString, mainEncodePattern and strMainFontPattern are not
	 * touched here, so after a doEncode that returns false they still hold the previous values.
	 */
	protected void resetAll(){
		xCounts			= null;
		checkCodes		= null;
		encodePatternString = null;
		addOnEncodePattern	= null;
		strFontPattern = "";
		strAddOnFontPattern = "";
	}
	
	public boolean doEncode()
	{
	
		resetAll();
		
		if(!readyToEncode) return false;
		
		checkCodes	 	= clacCheckCode();
		// Must be set before composeEncodeString, which reads this field rather than checkCodes.
		checkCodesString= getCheckCodesString(checkCodes);
		encodeString	= composeEncodeString();
		mainEncodePattern = clacMainEncodePattern(encodeString);
		addOnEncodePattern = clacAddOnEncodePattern(addOnString);
		
		// Without an add-on the pattern is the main pattern alone; otherwise the connection and
		// add-on patterns are appended to it.
		encodePatternString = mainEncodePattern;
		
		if(addOnEncodePattern!=null){
			encodePatternString += getConnectionPattern();
			//保护条 Guardbar
			encodePatternString += addOnEncodePattern;
		}
		
		// strFontPattern was emptied by resetAll, so it becomes strMainFontPattern followed by
		// strAddOnFontPattern; resetAll empties the add-on part but leaves strMainFontPattern as
		// it was.
		if(null != strMainFontPattern)
		{
			strFontPattern += strMainFontPattern;
		}
		
		if(null != strAddOnFontPattern)
		{
			strFontPattern += strAddOnFontPattern;
		}
		
		return true;
	}
	 
	public int getMoudleCount(){return 0;}
	
	public abstract double getXNumber(double barcodeWidth);
	
	public String getAddOnString() {
		return addOnString;
	}

	public String[] getCheckCodes() {
		return checkCodes;
	}
	
	public String getCheckCodesString() {
		return checkCodesString;
	}

	/**
	 * Joins the codes in order, e.g. {"1","2"} gives "12"; a null or empty argument falls back to
	 * the checkCodes field, and null comes back only when that field is null too.
	 */
	protected String getCheckCodesString(String[] checkCodes){
		
		if(checkCodes==null || checkCodes.length==0){
			if(this.checkCodes==null) return null;
			else checkCodes = this.checkCodes;
		}
		
		StringBuilder checkCodeBuilder = new StringBuilder();
		for (int iIndex = 0; iIndex < checkCodes.length; iIndex++) {
			checkCodeBuilder.append(checkCodes[iIndex]);
		}
		
		return checkCodeBuilder.toString();
	}

	protected String getConnectionPattern(){
		return null;
	}

	public String getEncodeString() {
		return encodeString;
	}

	public int getEncodeType() {
		return encodeType;
	}

	public String getHumanReadableString() {
		return humanReadableString;
	}

	public String getMainString() {
		return mainString;
	}
	
	public String getSaveString() {
		return saveString;
	}

	/**
	 * The argument is a regular expression that must match the whole add-on string; addOnString
	 * must be non-null.
	 */
	public boolean isAddOnStringValid(String verifyString) {
		return addOnString.matches(verifyString);
	}
	
	public boolean isMainStringValid(String verifyString) 
	{
		return mainString.matches(verifyString);
	}

	public void setAddOnString(String addOnString) {
		this.addOnString = addOnString;
	}

	public void setEncodeType(int encodeType) {
		this.encodeType = encodeType;
	}

	public void setHumanReadableString(String humanReadableString) {
		this.humanReadableString = humanReadableString;
	}

	public void setMainString(String mainString) {
		this.mainString = mainString;
	}
	
	public void setSaveString(String saveString) {
		this.saveString = saveString;
	}
	
	public void setReadyToEncode(boolean readyToEncode){
		this.readyToEncode = readyToEncode;
	}
	
	public boolean isReadyToEncode() {
		return readyToEncode;
	}

	//for debug
	
	public void printPattern(){
		// Debug output: each pair prints that many X for a black letter, that many O for a white
		// letter, and "-" for any other letter; toUpperCase lets lowercase letters count as well.
		if(encodePatternString==null) return;
		
		char 	typeChar	= '0';
		int 	value		= 0;
		String 	barString 	= "XXXXXXXXXX";
		String	spaceString	= "OOOOOOOOOO";
		
		String tmpEncodePatternString = encodePatternString.toUpperCase();
		for (int iIndex = 0; iIndex < tmpEncodePatternString.length(); iIndex+=2) {
			typeChar 	= tmpEncodePatternString.charAt(iIndex);
			value 		= Integer.parseInt(tmpEncodePatternString.substring(iIndex + 1, iIndex+2));
			
			if(typeChar=='A' || typeChar=='B' || typeChar=='C')
				System.out.print(barString.substring(0, value));
			else{
				if(typeChar=='R' || typeChar=='S' || typeChar=='T')
					System.out.print(spaceString.substring(0, value));
				else System.out.print("-");
			}
		}
		System.out.println();
	}
	
	public int[][] getEncode1D(){return encode1D;}

	public int[][] getEncode2D(){return encode2D;}
	
	public int[][] getEncodeSep1D2D(){return encodeSep1D2D;}

	public boolean getIsVaild(){return isVaild;}

	public void setStackedColums(int stackedColums) {
		// Clamps to 1..10, so 0 becomes 1 and 15 becomes 10.
		this.stackedColums = stackedColums<1?1:(stackedColums>10?10:stackedColums);
	}
	
	public int getStackedColums() {
		return stackedColums;
	}
	
	public void setCcColums(int ccColums) {
		this.ccColums = ccColums;
	}
	
	public int getCcColums() {
		return ccColums;
	}
	
	public void setBarFormat(int barFormat){
		this.barFormat = barFormat;
	}

	public int getBarType() {
		return barType;
	}

	public int getBarFormat(){
		return this.barFormat;
	}

	public void setEncodeCode(String inputCode)
	{
		encodeCode = inputCode;
	}

	public String getEncodeCode()
	{
		return encodeCode;   
	}
	
	public void setEncodeCode2D(String input2DCode){
		encodeCode2D = input2DCode;   
	}

	public String getEncodeCode2D()
	{
		return encodeCode2D;
	}

	public void setHumanReadableText(String humanReadableText)
	{
		this.humanReadableText = humanReadableText;
	}

	public String getHumanReadableText()
	{
		return humanReadableText;
	}
	
	public boolean getCCFlag(){return ccFlag;}
	
	public String getEncodePatternString() {
		return encodePatternString;
	}
	

	/**
	 * Run-length encodes every row of encode1D into letter-count pairs and joins the rows with
	 * "+". A run longer than 9 is split so each count stays one digit, so ten B modules then one S
	 * give "B9B1S1". An empty row yields "S0", and a null encode1D yields null.
	 */
	protected String patternToPatternString(){
		if(encode1D==null) return null;

		StringBuilder lineBuilder = new StringBuilder();
		char currType = 'S';
		int amount = 0;
		int currTypeInt = EMPTY;
		
		
		for (int iIndex = 0; iIndex < encode1D.length; iIndex++) {
			
			if(iIndex>0) lineBuilder.append("+");
			
			currType = 'S'; amount = 0;
			// Seeding with the first cell and amount 0 lets the first iteration count that cell
			// instead of emitting an empty run.
			currTypeInt = (encode1D[iIndex].length>0)?encode1D[iIndex][0]:EMPTY;
			for (int jIndex = 0; jIndex < encode1D[iIndex].length; jIndex++) {
				if(currTypeInt!=encode1D[iIndex][jIndex] || amount==9){//when the currType changes or the bar already has 9 modules
					
					// The finished run is labelled with its own type before currTypeInt moves on
					// to the new cell.
					currType = clacCurrType(currTypeInt, currType);
					currTypeInt = encode1D[iIndex][jIndex];
					lineBuilder.append(currType).append(amount);
					amount = 1;
				}else amount++;
			}
			currType = clacCurrType(currTypeInt, currType);
			lineBuilder.append(currType).append(amount);
		}
		
		return lineBuilder.toString();
	
	}
	
	/**
	 * Same run-length encoding as patternToPatternString, but one string per row instead of one
	 * joined string.
	 */
	protected String[] patternToPatternStrings(int[][] pattern){
		if(pattern==null) return null;

		String[] strings = new String[pattern.length];
		StringBuilder lineBuilder = null;
		char currType = 'S';
		int amount = 0;
		int currTypeInt = EMPTY;
		
		
		for (int iIndex = 0; iIndex < pattern.length; iIndex++) {
			
			lineBuilder = new StringBuilder();
			
			currType = 'S'; amount = 0;
			currTypeInt = (pattern[iIndex].length>0)?pattern[iIndex][0]:EMPTY;
			for (int jIndex = 0; jIndex < pattern[iIndex].length; jIndex++) {
				if(currTypeInt==pattern[iIndex][jIndex]){
					// Once a run reaches 9, the next cell starts a new run even if it has the same
					// type, so ten B cells give "B9B1"; if the row ends right there the loop
					// breaks and the flush below writes the 9.
					if(++amount<9) continue;
					//the run has reached 9 modules, the next module starts a new run
					jIndex++;
					if(jIndex>=pattern[iIndex].length) break;
				}
				
				currType = clacCurrType(currTypeInt, currType);
				currTypeInt = pattern[iIndex][jIndex];
				lineBuilder.append(currType).append(amount);
				amount = 1;
			}
			currType = clacCurrType(currTypeInt, currType);
			lineBuilder.append(currType).append(amount);
			strings[iIndex] = lineBuilder.toString();
		}
		
		return strings;
	
	}
	
	/**
	 * Maps a type number to its letter; EMPTY gives 'S', and any other unknown number returns the
	 * passed-in letter unchanged.
	 */
	protected char clacCurrType(int currTypeInt, char currType){
		
		currType = (currTypeInt==EMPTY)?'S':currType;
		
		currType = (currTypeInt==WHITE_R)?'R':currType;
		currType = (currTypeInt==WHITE_S)?'S':currType;
		currType = (currTypeInt==WHITE_T)?'T':currType;
		
		currType = (currTypeInt==BLACK_A)?'A':currType;
		currType = (currTypeInt==BLACK_B)?'B':currType;
		currType = (currTypeInt==BLACK_C)?'C':currType;
		
		return currType;
	}
	
	protected String[] patternToPatternStrings() {
		
		return patternToPatternStrings(encode1D);
	}
	
	/**
	 * Parses letter-digit pairs and writes each run into row y from x onward, advancing x by each
	 * width; returns the summed width, so "B2S1" writes B, B, S and returns 3.
	 */
	protected int addBarMap(int[][] map, int x, int y, String bars)
	{
		char currType = 'B';
		int amount = 0;
		int w = 0;
		
		for (int i = 0; i < bars.length(); i+=2) 
		{
			currType = bars.charAt(i);
			amount = bars.charAt(i + 1) - '0';
			w += amount;
			
			switch (currType) 
			{
				case 'R': x += addBarMap(map, x, y, amount, WHITE_R); break;
				case 'S': x += addBarMap(map, x, y, amount, WHITE_S); break; 
				case 'T': x += addBarMap(map, x, y, amount, WHITE_T); break;
				case 'A': x += addBarMap(map, x, y, amount, BLACK_A); break; 
				case 'B': x += addBarMap(map, x, y, amount, BLACK_B); break;
				case 'C': x += addBarMap(map, x, y, amount, BLACK_C); break;
			}
		}

		return w;
	}
	
	/**
	 * 将线条放入Map
	 * @param map
	 * @param x
	 * @param y
	 * @param w 线宽
	 * @param type
	 * @return 线宽
	 */
	protected int addBarMap(int[][] map, int x, int y, int w, int type)
	{
		// Cells past the last row or past the width of row 0 are skipped, yet the full w is
		// returned so the caller's x still advances.
		for (int i = x; i < x + w; i++) 
		{
			if(y<map.length && i<map[0].length)map[y][i] = type;
		}
		
		return w;
	}
	
	/**
	 * Sizes a single row from the sum of the width digits at odd positions, so "B2S1" gives a 1 by
	 * 3 map, then fills it through addBarMap; returns null when CommonUtil.isEmpty reports the
	 * pattern string empty.
	 */
	protected int[][] patternStringToPattern(){
		
		if(CommonUtil.isEmpty(encodePatternString)) return null;
		
		int sum = 0;
		for (int iIndex = 1; iIndex < encodePatternString.length(); iIndex+=2) {
			sum += encodePatternString.charAt(iIndex) - '0';
		}
	
		int[][] map = new int[1][sum];
		addBarMap(map, 0, 0, encodePatternString);
		return map;
	}

	/**
	 * 将线条放入Map
	 * @param map
	 * @param x
	 * @param y
	 * @param w 线宽
	 * @param black 是否为条形码
	 * @return 线宽
	 */
	protected int addBarMap(int[][] map, int x, int y, int w, boolean black){
		// Black runs use BLACK_B and white runs WHITE_S, filled from x to the right.
		return addBarMap(map, x, y, w, black, false, BLACK_B);
	}
	
	/**
	 * barType here is the parameter, not the field. With reverse the run ends at x and grows
	 * leftward, so x = 5 and w = 3 fill columns 5, 4 and 3. Only the forward branch skips cells
	 * outside the map, so in reverse mode the caller must keep row y and columns x - w + 1 to x
	 * inside it.
	 */
	protected int addBarMap(int[][] map, int x, int y, int w, boolean black, boolean reverse, int barType){
		
		int bar = barType;
		
		if(reverse){
			//in some special cases, the bars should be filled into map in reverse order
			if(black){
				for (int i = x; i > x - w; i--) {
					map[y][i] = bar;
				}
				return w;
			}else{
				for (int i = x; i > x - w; i--) {
					map[y][i] = WHITE_S;
				}
				return w;
			}
		}
		
		if(black){
			for (int i = x; i < x + w; i++) {
				if(y<map.length && i<map[0].length) map[y][i] = bar;
			}
			return w;
		}else{
			for (int i = x; i < x + w; i++) {
				if(y<map.length && i<map[0].length) map[y][i] = WHITE_S;
			}
			return w;
		}
	}

	public String[] getEncodePatternStrings() {
		return encodePatternStrings;
	}

	public String getEncodeSep1D2DString() {
		return encodeSep1D2DString;
	}
	
	public String[] getEncode2DPatternStrings() {
		return encode2DPatternStrings;
	}
	
	public String[] getEncodeSep1D2DPatternStrings() {
		return encodeSep1D2DPatternStrings;
	}
	
	/**
	 * Replaces "~~" with "~" and "~dNNN" (NNN a decimal value from 000 to 255)
	 * with the character of that code.
	 */
	protected String applyTilde(String code){
		if(code == null) return null;
		
		char 	currChar= 0;
		char	nextChar= 0;
		String nextStr="";
		StringBuilder stringBuilder = new StringBuilder();
		
		for (int i = 0; i < code.length(); i++) {
			currChar = code.charAt(i);
			
			// nextChar is reset to 0 after each character, so at the last position it can't match
			// '~' or 'd' and a trailing '~' is copied as is.
			if(i+1<code.length()) nextChar = code.charAt(i+1);
			
			if(currChar=='~' && nextChar=='~'){
				stringBuilder.append("~");
				i++;
			}else{
				if(currChar=='~' && nextChar=='d'){
					//for example ~d100 return char 'd'
					if(i+5<=code.length()) nextStr = code.substring(i+2, i+5);
					if(isNumber0To255(nextStr)){
						stringBuilder.append((char)Integer.parseInt(nextStr));
						i+=4;
					}else{
						// Not a valid code: both characters are copied and skipped, and the
						// characters after them are copied on later passes.
						stringBuilder.append(currChar).append(nextChar);
						i++;
					}
				}else{
					stringBuilder.append(currChar);
				}
			}
			currChar = 0;
			nextChar = 0;
			nextStr = "";
		}
		return stringBuilder.toString();
	}
	
	/**
	 * Accepts only strings of plain decimal digits, so signs and spaces fail, with a value from 0
	 * to 255; "256" fails the range.
	 */
	protected boolean isNumber0To255(String strValue){
		
		if(CommonUtil.isEmpty(strValue)) return false;
		
		if(strValue.matches("\\d+")==false) return false;
		
		int intValue = Integer.parseInt(strValue);
		if(intValue>=0 && intValue <=255) return true;
		
		return false;
		
	}

	public boolean isValidEAN128Code() {
		return validEAN128Code;
	}

	public void setValidEAN128Code(boolean viladEAN128Code) {
		this.validEAN128Code = viladEAN128Code;
	}

	public void setProcessTilde(boolean processTilde){
		this.processTilde = processTilde;
	}
	
	public boolean isProcessTilde(){
		return this.processTilde;
	}
	
	/**
	 * Inverse of applyTilde: it doubles each '~', keeps printable ASCII from space to '~', and
	 * writes any other character as "~d" plus its code in three digits, so a newline (code 10)
	 * becomes "~d010".
	 */
	protected String buildTilde(String code) {
		
		if(code == null) return null;
		
		char 	currChar= 0;
		StringBuilder stringBuilder = new StringBuilder();
		
		for (int iIndex = 0; iIndex < code.length(); iIndex++) {
			
			currChar = code.charAt(iIndex);
			if(currChar=='~'){
				stringBuilder.append("~~");
			}else{
				if(currChar >=' ' && currChar <='~') //printable characters
					stringBuilder.append(currChar);
				else
					stringBuilder.append("~d").append(intToString((int)currChar));
			}
		}
		
		return stringBuilder.toString();
		
	}
	
	protected String intToString(int num)
	{
		return intToString(num, 3);
	}
	
	/**
	 * Zero-pads by adding 10^length and keeping the last length digits: 7 with length 3 gives
	 * 1007, then "007".
	 */
	protected String intToString(int num, int length)
	{
		int value = (int) Math.pow(10, length);
		StringBuilder str = new StringBuilder();
		
		str.append(value + num);
		
		return str.substring(str.length() - length, str.length());
	}
	
	public boolean isRigorous() {
		return rigorous;
	}

	public void setRigorous(boolean rigorous) {
		this.rigorous = rigorous;
	}

	
	public OptionsBean getOptionsBean() {
		return optionsBean;
	}

	public void setOptionsBean(OptionsBean specialBean) {
		this.optionsBean = specialBean;
	}

	/**
	 * Returns null when the encoder was built without a plugin; otherwise it delegates to the
	 * plugin's context.
	 */
	public BarcodeContext getBarcodeContext() {
		if(plugin==null) return null;
		
		return plugin.getBarcodeContext();
	}

	public String getSpecialString() {
		return specialString;
	}

	public void setSpecialString(String specialString) {
		this.specialString = specialString;
	}

	public String getStrFontPattern() {
		return strFontPattern;
	}

	public BarcodeOptionBean getBarcodeOptionBean() {
		return barcodeOptionBean;
	}

	public void setBarcodeOptionBean(BarcodeOptionBean barcodeOptionBean) {
		this.barcodeOptionBean = barcodeOptionBean;
	}              

	public String getMainString2D() {
		return mainString2D;
	}

	public void setMainString2D(String mainString2D) {
		this.mainString2D = mainString2D;
	}
	
}
