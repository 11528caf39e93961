/*
 * Paints an EAN-13 symbol and an optional add-on onto a Graphics2D. The private drawBar walks a
 * pattern of letter-digit pairs, fills the bars, moves an x cursor over the spaces and stores the
 * cursor in fields at fixed pair counts. drawText then reads those stored positions to spread the
 * digits of MainString and AddOnString across their bar groups, so it depends on the most recent
 * drawBar call on the same painter. The main and add-on strings, the options bean and the optional
 * special text are all set through setters before painting.
 */
package com.bc.plugins.EAN13;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.FontBounds;
import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.option.OptionsBean;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;
import java.util.Random;

public class EAN13Painter extends AbstractBarcodePainter {
	
	/**
	 * When true, drawText also draws specialString at the special text point supplied by the
	 * plugin, provided both are non-null.
	 */
	private boolean specialVersion;
	private String specialString;
	
	protected EAN13Painter(BarcodePluginSupport plugin) {
		super(plugin);
	}

	/**
	 * These x positions are written by the private drawBar as it counts pattern pairs and are read
	 * by the text drawers, so they hold the values from the last bar pass.
	 */
	private double   text1PointBeginX = 0;
	private double   text1PointEndX = 0;
	private double   text2PointBeginX=0;
	private double   text2PointEndX=0;
	private double   addOnTextPointBeginX=0;
	private double   addOnTextPointEndX=0;
	private double   textHeight = 0;
	 
	/**
	 * The text drawers read characters 0 to 12, so MainString needs at least 13 characters when
	 * digits are shown.
	 */
	private String MainString; //13位主串
	private String AddOnString; //附加码串

	/**
	 * When true, A and C bars and T and R spaces are adjusted by one thirteenth of a module, and B
	 * bars and S spaces are left as they are.
	 */
	private boolean isAccuratePaint = true;//精密画图
	/**
	 * Must be set before painting, because drawBar and drawText call it directly without a null
	 * check.
	 */
	private OptionsBean optionsBean = null;
	public void setOptionsBean(OptionsBean optionsBean) {
		this.optionsBean = optionsBean;
	}
	
	@Override
	protected void drawBar(Graphics2D g2d,String barsPattrnChar,double pointX,double pointY,
			double oneBarWidth,double oneSpaceWidth,double oneBarHeight,double ratio){
		 
		// Short bars are 91.5% of the long bar height, so a height of 1.0 gives 0.915.
		// accurateWidth is one thirteenth of a module, so a module of 0.013 gives 0.001.
		double longHeight = getSymbolBean().getBarHeightInch().getCurValue(); 
		double shortHeight = longHeight * 0.915;
		double reduction = getSymbolBean().getReductionBean().getCurValue();
		double accurateWidth = oneBarWidth*1.0f/13.0f;
	    drawBar(g2d,barsPattrnChar,pointX,pointY,oneBarWidth,oneSpaceWidth,longHeight,shortHeight,reduction,accurateWidth);
	  }
	 
	/**
	 * The pattern is read two characters at a time: a letter (A/B/C bar, S/T/R space, L gap) and a
	 * digit giving its width in modules. k counts the bars and u counts every pair.
	 */
	private void drawBar(Graphics2D g2d,String barsPattrnChar,double px,double py,
		   double oneBarWidth,double oneSpaceWidth,
		   double longHeight,double shortHeight,
		   double reduction,
		   double accurateWidth){
		 
		 int k=0;
		 int u=0;
		 double pointX = px;
		 double pointY = py;
		 
	  	barsPattrnChar=barsPattrnChar.toUpperCase();
	  	
	    // totalNum counts the two-module bar pairs, which doDealIndex numbers later in the loop.
	    int totalNum = strAppearTimes(barsPattrnChar,"A2");
	    totalNum+= strAppearTimes(barsPattrnChar,"B2");
	    totalNum+= strAppearTimes(barsPattrnChar,"C2");
		Hashtable<Integer,Boolean> ht = new Hashtable<Integer,Boolean>();
		int doDealIndex = 0;
		// For EPS output on a system that is not activated, up to 15 distinct two-module bar
		// indices are chosen. Above 15, random indices are drawn until the table holds 15 unique
		// keys, because repeats collapse. Otherwise every index is taken.
		if(ApplicationContext.drawEPS && !ApplicationContext.getSystemStateBean().isActivated()){
			if(totalNum > 15){
				Random rand = new Random();
				while(ht.size() < 15)	{
					doDealIndex = rand.nextInt(totalNum);
					ht.put(doDealIndex, true);
				}
			}else{
				for(;doDealIndex < totalNum;doDealIndex++){
					ht.put(doDealIndex, true);
				}
			}
		}
		// The counter is reset here because it is reused below as a running index over the
		// two-module bars.
		doDealIndex = 0;
		
	    FontBounds bounds = CommonUtil.getFontBounds(
				g2d, getFontBean().getFont(), "0");
		
	    String str = null;
	    int num = 0;
	    double barWidth = 0;
	    double barsHeight = shortHeight;
	    // Add-on bars are shortened by one module plus the digit height to leave room for digits
	    // above them. For example, a height of 1.0, a module of 0.013 and a font height of 0.1
	    // give 0.887.
	    double addOnShortHeight = longHeight - oneBarWidth - bounds.getHeight();
	    
		for(int i = 0; i<barsPattrnChar.length();i+=2){
			 str = barsPattrnChar.substring(i,i+1);
			 num = Integer.parseInt(barsPattrnChar.substring(i+1,i+2));
			 // Each bar loses the reduction amount and each space gains it (see the space branch),
			 // so the overall pitch is kept. With a module of 0.013 and a reduction of 0.001, a
			 // 2-module bar is 0.025 wide and a 1-module space is 0.014, a total of 0.039, which
			 // is exactly 3 modules.
			 barWidth = oneBarWidth*num - reduction;
			 barsHeight = shortHeight;
			 if(getFontBean().isTextOutAll())
				barsHeight = longHeight;
			 if(str.equals("A")||str.equals("B")||str.equals("C")){
				  // Bars 0 and 1, 14 and 15, and 28 and 29 are the two bars of the start, centre
				  // and end guards (two guard bars plus 6 digits of two bars each), so they keep
				  // the full height. Bars from index 30 on belong to the add-on.
				  if(k<2||k==14||k==15||k==28||k==29)
				   barsHeight = longHeight;
				  if(k>=30)//附加码位置部分
				  {
				   barsHeight = addOnShortHeight;
				   // The downward shift happens only at the first add-on bar and persists for
				   // later bars, unless the add-on-down, text-out or hide-add-on options reset y
				   // to py for every bar.
				   if(k==30)
					   pointY = pointY+oneBarWidth+bounds.getHeight();
				   if (optionsBean.isAddonDown()){
					   pointY = py;
					   barsHeight = shortHeight;
				   }
				   if (getFontBean().isTextOutAll()|| optionsBean.isHideAddon()){
					   pointY = py;
					   barsHeight = longHeight;
				   }
				   
				  }
				  // The accurate adjustment changes only the filled width. The cursor advance
				  // below ignores it, so later elements do not move.
				  if(isAccuratePaint)
				  {
				   if(str.equals("A")) barWidth=barWidth-accurateWidth;
				   if(str.equals("B")) barWidth=barWidth;
				   if(str.equals("C")) barWidth=barWidth+accurateWidth;
				  }
				  // unactivated EPS output: selected wide bars are drawn specially
					if(ApplicationContext.drawEPS && !ApplicationContext.getSystemStateBean().isActivated()){
						// Short-circuit evaluation means doDealIndex advances only on two-module
						// bars, so it numbers them in the same order as the indices chosen above.
						if(num == 2 && ht.containsKey(doDealIndex++)){
							drawAccuBarcodeBar(g2d,pointX,pointY,barWidth,barsHeight);
						}else{
							g2d.fill(new Rectangle2D.Double(pointX,pointY,barWidth,barsHeight));
						 }
					}else{
						g2d.fill(new Rectangle2D.Double(pointX,pointY,barWidth,barsHeight));
					}
				  pointX += oneBarWidth*num - reduction;
				  k++;
			 }
			 else if(str.equals("S")||str.equals("T")||str.equals("R")){
				 double spaceWidth = oneSpaceWidth * num + reduction;
				 if(isAccuratePaint){
						 if(str.equals("S")) pointX +=spaceWidth;
						 // A T space widens by accurateWidth and an R space narrows by it. Without
						 // accurate painting, all three letters advance alike.
						 if(str.equals("T")) pointX +=(spaceWidth+accurateWidth);
						 if(str.equals("R")) pointX +=(spaceWidth-accurateWidth);
				 }
				 else{
						 pointX += oneSpaceWidth * num + reduction;
				 }
			}
			else if(str.equals("L")){
				 // An L pair advances the cursor 11 modules without drawing anything.
				 pointX += 11*oneBarWidth;
			}
			// For example, the start guard spans three pairs, so after pair 3 the cursor is where
			// the first digit group begins. Every pair after 62 overwrites the add-on end, leaving
			// the cursor position after the last pair.
			u++;
			if(u==3)//主码第一组字符开始位置
			   text1PointBeginX = pointX;
			if(u==28)//主码第一组字符结束位置
			 text1PointEndX   = pointX;
			if(u==32)//主码第二组字符开始位置
			 text2PointBeginX  = pointX;
			if(u==56)//主码第二组字符结束位置
			 text2PointEndX   = pointX;
			if(u==62)//附加码字符开始位置
			 addOnTextPointBeginX = pointX;
			if(u>62)//附加码字符结束位置
			 addOnTextPointEndX   = pointX;
			}
		} 
	 
	
	/**
	 * Returns the base class text start when text-out mode is on, and otherwise px. The leading
	 * digit is drawn after the other groups, using the long height it receives.
	 */
	@Override
	protected double drawText(Graphics2D g2d,String humanReadableText,double px,double py,double oneBarWidth,
			double barWidth,double longHeight){
		
		 g2d.setFont(getFontBean().getFont());
		 if(isSpecialVersion()) {
			 Point2D specialTextPoint = plugin.getSpecialTextPoint();
			 if(getSpecialString() !=null && specialTextPoint != null)
				 drawString(g2d,getSpecialString(),specialTextPoint.getX(),specialTextPoint.getY());
		 }
		 
		 // The short bar height is what drawOutMainString receives as its longHeight argument.
		 double shortHeight = longHeight * 0.915;
		 double textBeginX = 0;
		 if(!getFontBean().isHide1DText()){
			 if(getFontBean().isShowTextout()){
				 textBeginX = drawOutMainString(g2d,px,py,oneBarWidth,barWidth,shortHeight);
			 }else{
				 textBeginX = drawMainText1(g2d,px,py,oneBarWidth,barWidth,shortHeight);
				 drawMainText2(g2d,px,py,oneBarWidth,barWidth,shortHeight);
				 if(!optionsBean.isHideAddon()){
				 	drawAddOnText(g2d,px,py,oneBarWidth,barWidth,shortHeight);
				 }
				 drawBeforeMainText(g2d,px,py,oneBarWidth,barWidth,longHeight);
			 }
		 }
		 return textBeginX;
	}

	private double drawOutMainString(Graphics2D g2d, double px, double py,
			double oneBarWidth, double barWidth, double longHeight) {
		String text = MainString+AddOnString;
		return super.drawText(g2d, text, px, py, oneBarWidth, barWidth, longHeight);
	}

	/**
	 * Without the same-size option, the leading digit is one point smaller but not below 3: size
	 * 10 becomes 9, 3.5 becomes 3, and 2 stays 2.
	 */
	private void drawBeforeMainText(Graphics2D g2d,double px, double py,double oneBarWidth,
			double barWidth,double longHeight) {
		Font org = getFontBean().getFont();
		float fontSize = org.getSize2D();
		if(!optionsBean.isFirstLetterSameSize())
			fontSize = Math.max(Math.min(3,fontSize), fontSize - 1);
		
		Font min = org.deriveFont(fontSize);
		String first = String.valueOf(MainString.charAt(0));
		 FontBounds orgBounds =  CommonUtil.getFontBounds(g2d, org, first );
		 FontBounds minBounds = CommonUtil.getFontBounds(g2d, min, first);
		 
		 // Places the glyph so that its right edge sits one module to the left of the bars' start
		 // px.
		 double textX = px - minBounds.getWidth()- minBounds.getX() - oneBarWidth;
		 double distance = getFontBean().getdistanceToBars();
		 double shortHeight =longHeight * 0.915;
		 double onebarwidth = getSymbolBean().getUnitWidthBean().getCurValue();
		 // The baseline falls below the short bars by one module width taken from the symbol bean,
		 // plus the configured gap, offset by the glyph's y bound.
		 double textY = py + onebarwidth + distance + shortHeight  - orgBounds.getY() ;
		 textHeight = orgBounds.getHeight();
        
		 if(optionsBean.isCenterSysChe()) {
             // In centred mode, y is the vertical middle of the long bars plus half the text
             // height.
             double CenterSysCheY = py + longHeight / 2.0 + textHeight / 2.0;
			 drawString(g2d,MainString.substring(0,1), textX,  CenterSysCheY);
		 } else {
			 drawString(g2d,MainString.substring(0,1), textX,  textY);
		 }
	}

	/**
	 * Digits 1 to 6 are spread evenly across the first group's span with seven equal gaps. For
	 * example, a span of 0.6 and a digit width of 0.07 give a gap of (0.6 − 0.42) / 7 ≈ 0.0257.
	 */
	private double drawMainText1(Graphics2D g2d, double px, double py,
			double oneBarWidth, double barWidth, double shortHeight){
		 FontBounds bounds = CommonUtil.getFontBounds(
					g2d, getFontBean().getFont(), "0");
		 double textX = text1PointBeginX-bounds.getX();
		 double textY = getFontBean().getdistanceToBars()+py+shortHeight+oneBarWidth-bounds.getY();
		 double shortbarWidth=text1PointEndX-text1PointBeginX;
		 double oneSpaceWidth=(shortbarWidth-bounds.getWidth()*6)/7;
		 for (int i = 1; i<=6; i++) {
			textX+=oneSpaceWidth;
			drawString(g2d,MainString.substring(i,i+1), textX,  textY);
			textX+=bounds.getWidth();
		 }
		 return px;
	}

	/**
	 * Digits 7 to 12 use the same seven-gap spacing over the second group's span.
	 */
	private void drawMainText2(Graphics2D g2d, double px, double py,
			double oneBarWidth, double barWidth, double shortHeight) {
		 FontBounds bounds = CommonUtil.getFontBounds(
					g2d, getFontBean().getFont(), "0");
		 double textX = text2PointBeginX-bounds.getX();
		 double textY = getFontBean().getdistanceToBars()+py+shortHeight+oneBarWidth-bounds.getY();
		 double shortbarWidth=text2PointEndX-text2PointBeginX;
		 double oneSpaceWidth=(shortbarWidth-bounds.getWidth()*6)/7;
		 for (int i = 7; i <=12; i++) {
			textX+=oneSpaceWidth;
			drawString(g2d,MainString.substring(i,i+1), textX,   textY);
			textX+=bounds.getWidth();
		 }
		 // A ">" quiet-zone mark is drawn past the bars here only when there is no add-on.
		 // Otherwise drawAddOnText draws it.
		 if(optionsBean.isShowQuietzoneFlag() && (AddOnString==null || AddOnString.length()==0))
				drawString(g2d,">", px + barWidth  ,  textY);
	}

	/**
	 * Add-on digits are placed with n + 1 equal gaps over the add-on span, above the bars by
	 * default. With the add-on-down option they go below the short bars instead.
	 */
	private void drawAddOnText(Graphics2D g2d, double px, double py,
			double oneBarWidth, double barWidth, double shortHeight){
		if (AddOnString == null || AddOnString.length() == 0) {
			return;
		}
 
	    FontBounds bounds = CommonUtil.getFontBounds(
				g2d, getFontBean().getFont(), "0");
	    double textX = addOnTextPointBeginX;
	    double textY =  py - bounds.getY();
	    double addOnbarWidth=addOnTextPointEndX-addOnTextPointBeginX;
	    double oneSpaceWidth=(addOnbarWidth- (bounds.getWidth() * AddOnString.length())) / (AddOnString.length()+ 1);
	    if (optionsBean.isAddonDown()){
	    	textY= py + bounds.getHeight()+oneBarWidth+shortHeight+getFontBean().getdistanceToBars();
	    }
	    
		 for (int i = 0; i <= AddOnString.length()-1; i++) {
			textX+=oneSpaceWidth;
			drawString(g2d,AddOnString.substring(i,i+1), textX,   textY);
			textX+=bounds.getWidth();
		 }
		 if(optionsBean.isShowQuietzoneFlag())
			 drawString(g2d,">", px + barWidth ,  textY);
	}
	 
	public void setMainString(String mainString) {
		MainString = mainString;
	}

	public void setAddOnString(String addOnString) {
		AddOnString = addOnString;
	}
	
	/**
	 * Only the main string is handed on for encoding. The add-on contributes to the human-readable
	 * text only.
	 */
	@Override
	protected String filterEncodeString() {
		return MainString;
	}

	@Override
	protected String getBarsString() {
		return encoder.getEncodePatternString();
	}
	
	@Override
	protected String getHumanReadableString() {
		return MainString+AddOnString;
	}

	public String getSpecialString() {
		return specialString;
	}

	public void setSpecialString(String specialString) {
		this.specialString = specialString;
	}

	public boolean isSpecialVersion() {
		return specialVersion;
	}

	public void setSpecialVersion(boolean specialVersion) {
		this.specialVersion = specialVersion;
	}
}
