/*
 * Draws an EAN-13 barcode with an optional 2- or 5-digit add-on, its human-readable digits, and a
 * small outlined triangle with "EAN" (and "S" when the plugin's node value is "Strippable") beside
 * the symbol. doDraw reads sizes from the symbol bean and builds one pattern string with
 * getPattrnEncode, which joins the main encoding, an "L1" gap and the add-on encoding. drawBar
 * walks that string two characters at a time, filling a rectangle per bar and storing text start
 * and end X positions in fields. drawText then reads those fields, so bars must be drawn before
 * text. setMainString, setAddOnString and setOptionsBean must all be called before doDraw.
 */
package com.bc.plugins.Paperback.EAN13;

import com.bc.framework.CommonUtil;
import com.bc.framework.FontBounds;
import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginDrawContext;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.option.OptionsBean;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * UPC/EAN 码的绘制
 * 条码分解为相差宽度的组合,如9个宽度分别为1234的组合
 * 编码为s1b2s2b3的格式，s代表空白宽度,后面数字代表宽度
 *
 */
public class PaperbackEAN13Painter extends AbstractBarcodePainter {


	protected PaperbackEAN13Painter(BarcodePluginSupport plugin) {
		super(plugin);
	}
	
	/**
	 * GUARD PATTERN
	 * LEFT_GUARD  是一个边界模式的前三差：B1S1B1
	 * RIGHT_GUARDr是一个边界模式的后三差：B1S1B1
	 * CENTER_GUARD是一个边界模式的中间条：S1B1S1B1S1
	 * AddonLEFT_GUARD是一个副条码符号模式的前三差：B1S1B2
	 * Addon_GUARD是一个副条码符号模式的中间条：S1B1
	 */
	private double text1PointBeginX=0,text2PointBeginX=0,addOnTextPointBeginX=0,addOnTextPointEndX=0;
	/**
	 * Digits of the main code with spaces and hyphens removed; at least 13 digits are needed,
	 * because getMainbarEncode reads indexes 0 to 12 and the first digit chooses the parity row.
	 */
	private String MainString;
	/**
	 * Add-on digits; only lengths 2 and 5 add bars, and the value must be non-null because
	 * getPattrnEncode and doDraw use it directly.
	 */
	private String AddOnString;
	/**
	 * Read by drawBar only once add-on bars are reached, and by the inside-text branch of
	 * drawText, so it must be set before those paths run.
	 */
	private OptionsBean optionsBean = null;
	/**
	 * Guards add 3 elements and 2 bars at each end of the main symbol and 5 elements and 2 bars in
	 * the middle; drawBar's k and u counters depend on these counts.
	 */
	private static final String LEFT_GUARD = "B1S1B1";
	private static final String RIGHT_GUARD = "B1S1B1";
	private static final String CENTER_GUARD = "S1B1S1B1S1";
	private static final String AddOnLEFT_GUARD = "B1S1B2";
	private static final String AddOn_GUARD = "S1B1";


	@Override
	protected BarcodePluginDrawContext doDraw(Graphics2D g2d) {
		// No main digits means nothing is drawn and the caller gets null instead of a context.
		if(this.MainString==null||this.MainString.length()==0){return null;}
		double px = plugin.getCanvasLeftWidth();
		double py = plugin.getCanvasTopHeight();

		// The ratio only feeds unitToSymbolWidthInch; bar and space steps use oneBarWidth
		// directly.
		double ratio = getSymbolBean().getRatioBean().getCurValue();
		double oneBarWidth = getSymbolBean().getUnitWidthBean().getCurValue();
		double longHeight=this.getSymbolBean().getBarHeightInch().getCurValue();
		
		//考虑副条符号的比率系数(目的是让主副条的长度一样，并且每一个bar的放大倍数的一致性)
		double barWidth = this.getSymbolBean().unitToSymbolWidthInch(
				oneBarWidth,ratio
		);
		// Spaces use the same unit width as bars, so the pattern digits alone set the proportions.
		double oneSpaceWidth = oneBarWidth;
		// Short bars are 91.5% of the full height, e.g. 1.0 inch long bars give 0.915 inch short
		// bars, leaving room under them for digits.
		double shortHeight=0.915*longHeight;
		//处理bar出血量
		double reduction = getSymbolBean().getReductionBean().getCurValue();
		//----------------------------------------------------------------------
		//-- 绘制的开始
		//----------------------------------------------------------------------
		setG2dColor(g2d, plugin.getCanvasWidth(), plugin.getCanvasHeight());

		//获取条形的编码
		String barsPattrnChar = this.getPattrnEncode();

		//开始绘制条形
		drawBar(g2d, barsPattrnChar,
				px, py, oneBarWidth, oneSpaceWidth, longHeight, shortHeight,barWidth,
				reduction);
		
		//开始绘制文字
		double textPointX=drawText(g2d,px,py,oneBarWidth,barWidth,longHeight,shortHeight);

		//[arg1]剩余数据的获得;
		//-[1]px,py
		//-[2]barWidth
		//-[3]bar.text
		BarcodePluginDrawContext drawContext = new BarcodePluginDrawContext();
		drawContext.setPx(px);
		drawContext.setPy(py);
		drawContext.setBarWidth(barWidth);
		// The context text is the main and add-on digits joined with no separator.
		drawContext.setText(MainString+AddOnString);
		drawContext.setCanvasWidth(plugin.getCanvasWidth());
		drawContext.setCanvasHeight(plugin.getCanvasHeight());
		drawContext.setTopQuietZone(plugin.getTopQuietZone());
		drawContext.setLeftQuietZone(plugin.getLeftQuietZone());
		drawContext.setTextWidth(plugin.getTextWidth());
		drawContext.setTextPointX(textPointX);
		return drawContext;
	}

	/**
	 * 功能：按编码字符串绘制条形
	 * barsPattrnChar参数的解析：
	 * 例子：[B1S1B1][S3B2S1B1][S1B1S1B4]...
	 * 字母代表颜色(B/A/C为黑色bar,S/T/R为白色空白,L为主副条之间的间隔)
	 * 数字代表该bar的宽度倍数
	 */
	@Override
	protected void drawBar(Graphics2D g2d, String barsPattrnChar,
			double pointX, double pointY, double oneBarWidth, double oneSpaceWidth,
			double oneBarHeight, double ratio) {
		// The bar heights and reduction come from the symbol bean, not from the height argument;
		// the last argument is used only as the width ratio.
		final double longHeight=this.getSymbolBean().getBarHeightInch().getCurValue();
		final double barWidth = this.getSymbolBean().unitToSymbolWidthInch(
				oneBarWidth,ratio
		);
		double shortHeight=0.915*longHeight;
		double reduction = getSymbolBean().getReductionBean().getCurValue();
		this.drawBar(g2d,barsPattrnChar,pointX,pointY,oneBarWidth,oneSpaceWidth,longHeight,shortHeight,barWidth,reduction);
	}

	/**
	 * Walks the pattern once, while k counts bars drawn and u counts elements of any kind; the
	 * main symbol has 30 bars (k 0 to 29) and 59 elements, so k of 30 or more means add-on bars.
	 */
	private void drawBar(Graphics2D g2d, String barsPattrnChar,
			double px, double py, double oneBarWidth, double oneSpaceWidth,
			double longHeight, double shortHeight,double barWidth,
			double reduction) {
		//k为已绘制的黑色bar个数,用于判断长条以及副条的位置
		//u为已处理的所有元素个数，用于记录文字的绘画起始点x
		int k=0;
		int u=0;
		double pointX = px;
		double pointY = py;

		//绘制护印标志的坐标点
		double PaperbackPointX=pointX,PaperbackPointY=pointY;

		//获取文字的信息
		FontBounds bounds = CommonUtil.getFontBounds(g2d, this.getFontBean().getFont(), AddOnString);
		
		//短条的长度
		double addOnShortHeight=shortHeight;
		
		// Each element is one letter and one width digit, so the index steps by 2 and widths above
		// 9 cannot be expressed.
		for(int i=0;i<barsPattrnChar.length();i+=2){
			//取颜色
			String str = barsPattrnChar.substring(i,i+1);
			
			//取倍数
			int num = Integer.parseInt(barsPattrnChar.substring(i+1,i+2));
			//bar的长度 (条高/最大条的% 的公式为关联)
			double barsHeight=shortHeight;
			
			// With text printed outside the bars, every bar starts at full height; the add-on
			// branch below keeps that height too.
			if(this.getFontBean().isShowTextout()) barsHeight = longHeight;
			
			if(str.equals("A")||str.equals("B")||str.equals("C")){
				//绘制前三条和后三条以及中间五条长条
				if(k<2||k==14||k==15||k==28||k==29) barsHeight=longHeight;
				if(k>=30){
					//绘制加刊符号长条
					barsHeight=addOnShortHeight;
					// On the first add-on bar, Y moves down by the add-on text height plus one
					// unit width, leaving the text above the add-on bars; later add-on bars keep
					// that Y.
					if(k==30) pointY=pointY+bounds.getHeight()+oneBarWidth;
					//2排加刊符号的时候Y位置的变动
					if(optionsBean.isAddonDown()){
						// With the add-on text placed below, the add-on bars start at the top
						// again.
						pointY=py;
						barsHeight=addOnShortHeight;					
					}

					if(this.getFontBean().isShowTextout()) {
						pointY=py;
						barsHeight=longHeight;} 
				}
				// Each bar is narrowed by the reduction, and the following space is widened by the
				// same amount, so the X position of each bar is unchanged. Example: unit 0.013,
				// width 2, reduction 0.001 gives a 0.025 wide bar.
				g2d.fill(new Rectangle2D.Double(pointX,  pointY, oneBarWidth*num-reduction, barsHeight));
				pointX += oneBarWidth*num-reduction;
				k++;
			}
			if(str.equals("S")||str.equals("T")||str.equals("R"))
				pointX += oneSpaceWidth*num+reduction;
			// The "L" gap between main symbol and add-on is a fixed distance in the same units,
			// not a multiple of the unit width.
			if(str.equals("L")) pointX += 0.117f;
			u=u+1;
			// After element 3 (end of the left guard) the first digit block starts; after element
			// 31 (the second center guard bar) the second block starts; from element 62 inside the
			// add-on guard, the add-on text runs to the last element drawn.
			if(u==3) text1PointBeginX=pointX;
			if(u==31) text2PointBeginX=pointX;
			if(u==62) addOnTextPointBeginX=pointX;
			if(u>62)addOnTextPointEndX=pointX;

		}

		//护印标志绘制
		drawPaperback(g2d,PaperbackPointX,PaperbackPointY,barWidth,shortHeight,longHeight);
	}

	/**
	 * Triangle side is 40% of the long bar height, and its height is side·√3/2, e.g. long height
	 * 1.0 gives side 0.4 and height about 0.346. Its right corner sits 0.05 past pointX plus the
	 * width passed in, and its base is at the bottom of the short bars.
	 */
	private void drawPaperback(Graphics2D g2d,double pointX,double pointY,double wholeBarWidth,double shortHeight,double longHeight){
		double triangle=longHeight*0.4;
		double triangleHeight=Math.sqrt(Math.pow(triangle,2)-Math.pow(triangle/2,2));
		//打印的标记
		double xPointsX1=((pointX+wholeBarWidth+0.05-triangle))*72;
		double xPointsX2=(pointX+wholeBarWidth+0.05)*72;
		double xPointsX3=(pointX+wholeBarWidth+0.05-triangle/2)*72;
		double yPointsY1=(shortHeight+pointY)*72;
		double yPointsY2=yPointsY1;
		double yPointsY3=(pointY+shortHeight-triangleHeight)*72;
			
		// The corners are multiplied by 72 and cut to int before the scale below, so they snap to
		// whole 1/72 steps.
		int xPoints[] = {(int)xPointsX1,(int)xPointsX2,(int)xPointsX3};
		int yPoints[] = {(int)yPointsY1,(int)yPointsY2,(int)yPointsY3};    
		g2d.scale(1f/72,1f/72);  
		g2d.drawPolygon(xPoints, yPoints, 3);
		// Scaling by 72 undoes the 1/72 scale above, so later drawing uses the first scale again.
		g2d.scale(72,72);
	}

	/**
	 * 绘制文字
	 * @param g2d
	 * @param px
	 * @param py
	 * @return 文字的起始点x
	 */
	private double drawText(Graphics2D g2d,double px,double py,double oneBarWidth,double barWidth,double longHeight,double shortHeight){
		double textPointX=0;
		//字体
		g2d.setFont(this.getFontBean().getFont());
		//隐藏文字
		if(this.getFontBean().isHide1DText()) return textPointX;
		
		//是否是文字向外侧打印
		if(this.getFontBean().isShowTextout()) {
			textPointX=drawOutMainString(g2d,px,py,oneBarWidth,barWidth,longHeight);
		}
		else{
			textPointX=drawMainText1(g2d,px,py,oneBarWidth,barWidth,shortHeight);
			drawMainText2(g2d,px,py,oneBarWidth,barWidth,shortHeight);
			//授权出版社刊号
			if(!optionsBean.isHideAddon()){
				drawAddOnText(g2d,px,py,oneBarWidth,barWidth,shortHeight);
			}
			drawBeforeMainText(g2d,px,py,oneBarWidth,barWidth,longHeight,shortHeight);
		}

		//绘制护印标志文字
		this.drawPaperbackText(g2d,px,py,oneBarWidth,barWidth,shortHeight,longHeight);
		// "S" is drawn inside the triangle only when the plugin's node value is exactly
		// "Strippable".
		if(((PaperbackEAN13PluginBase)this.plugin).getNodeValue().equals("Strippable")){
			this.drawS(g2d,px,py,oneBarWidth,barWidth,shortHeight,longHeight);}
		return textPointX;
	}

	/**
	 * 绘制护印标志文字
	 * @param g2d
	 * @param px
	 * @param py
	 * @param oneBarWidth
	 * @param barWidth
	 */

	private void drawPaperbackText(Graphics2D g2d,double px,double py,double oneBarWidth,double barWidth,double shortHeight,double longHeight){

		//字体大小的指定
		int fontSize=(int)Math.floor(shortHeight*22-2);
		g2d.setFont(new Font(this.getFontBean().getFont().getName(),Font.BOLD,fontSize));
		double triangle=longHeight*0.4;
		double triangleHeight=Math.sqrt(Math.pow(triangle,2)-Math.pow(triangle/2,2));
		//三角形顶点的坐标
		double xPointsX3=(px+barWidth+0.05-triangle/2);
		double yPointsY3=(py+shortHeight-triangleHeight);
		//文字竖向旋转
		g2d.rotate(-1.5707963, xPointsX3,yPointsY3);
		drawString(g2d, "EAN", xPointsX3+0.05,yPointsY3*1.15-0.02);
		//回复原有状态
		g2d.rotate(1.5707963, xPointsX3,yPointsY3);
		// The font left on the Graphics2D is a bold one with the configured name and size.
		g2d.setFont(new Font(this.getFontBean().getFont().getName(),Font.BOLD,this.getFontBean().getFont().getSize()));
	}

	private void drawS(Graphics2D g2d,double px,double py,double oneBarWidth,double barWidth,double shortHeight,double longHeight){
		// Size grows with the short bar height, e.g. 0.915 gives floor(14.64 + 1) = 15; the glyph
		// is centred on the triangle's top X and placed just above its base.
		int fontSize=(int)Math.floor(shortHeight*16+1);
		g2d.setFont(new Font(this.getFontBean().getFont().getName(),Font.BOLD,fontSize));
		double fontWidth=CommonUtil.getFontBounds(g2d,g2d.getFont(), "S").getWidth();
		double triangle=longHeight*0.4;
		double triangleHeight=Math.sqrt(Math.pow(triangle,2)-Math.pow(triangle/2,2));
		double pointX=px+barWidth+0.05-triangle/2-fontWidth/2-0.005;
		double pointY=py+shortHeight-triangleHeight/10-0.01;
		drawString(g2d,"S", pointX,pointY);
	}

	private double drawOutMainString(Graphics2D g2d,
			double px,double py,double oneBarWidth,double barWidth, double longHeight){
		//外部文字
		String text=MainString+AddOnString;
		FontBounds fontSize = CommonUtil.getFontBounds(g2d,this.getFontBean().getFont(), text);
		g2d.setFont(this.getFontBean().getFont());
		double textAlignX=0;
		// Text goes below the bars by the configured gap plus one unit width plus the text height,
		// or above the bars when isTextAbove is set.
		double tempPy=this.getFontBean().getdistanceToBars()+py+longHeight+oneBarWidth+fontSize.getHeight();
		if(this.getFontBean().isTextAbove())tempPy=py-this.getFontBean().getdistanceToBars()-oneBarWidth;
		//左对齐
		if(this.getFontBean().getAlign()==0){
			textAlignX=px+this.getFontBean().getLeftIndent();
			drawString(g2d,text, textAlignX,tempPy);
		}
		//居中
		if(this.getFontBean().getAlign()==1){
			textAlignX=px+this.getFontBean().getLeftIndent()+barWidth/2-fontSize.getWidth()/2;
			drawString(g2d,text, textAlignX,tempPy);
		}
		//右对齐
		if(this.getFontBean().getAlign()==2){
			textAlignX=px+this.getFontBean().getLeftIndent()+barWidth-fontSize.getWidth();
			drawString(g2d,text, textAlignX,tempPy);
		}
		// The result takes off the left indent again; an align value other than 0, 1 or 2 draws
		// nothing and returns minus the indent.
		return textAlignX-this.getFontBean().getLeftIndent();
	}

	private void drawBeforeMainText(Graphics2D g2d,double px,double py,double oneBarWidth,double barWidth,double longHeight, double shortHeight){
		//Main String外侧文字绘制
		String text = this.MainString.substring(0, 1);
		Font org = this.getFontBean().getFont();
		// The font one size smaller is used only for measuring, so the first digit's position
		// places it left of the guard by one unit width.
		Font min = org.deriveFont(org.getSize2D() - 1);
		FontBounds orgBounds = CommonUtil.getFontBounds(g2d, org, text);
		FontBounds minBounds = CommonUtil.getFontBounds(g2d, min, text);
		double distance = this.getFontBean().getdistanceToBars();
		double textX = px - minBounds.getWidth()-oneBarWidth-minBounds.getX();
		double textY = py+shortHeight+distance+oneBarWidth + orgBounds.getHeight() - minBounds.getY() - minBounds.getHeight();
		// With centring on, the first digit is placed by the long bar height instead of under the
		// bars.
		if(optionsBean.isCenterSysChe()) textY = py+(longHeight - minBounds.getHeight())/2;
		this.drawString(g2d, text, textX, textY);  
	}

	private double drawMainText1(Graphics2D g2d,
			double px,double py,double oneBarWidth,double barWidth, double shortHeight){
		//MainString前6位绘制
		String firstSixCharacters=MainString.substring(1, 7);
		double textX=text1PointBeginX;
		double textY=this.getFontBean().getdistanceToBars()+py+shortHeight+oneBarWidth;
		double shortbarWidth=43 * oneBarWidth;
		drawString(g2d,textX,textY,shortbarWidth,firstSixCharacters,this.getFontBean().getFont());
		// Always returns px; text1PointBeginX is used only to position the digits.
		return px;
	}
	
	//将文字的每个字符在spaceWidth宽度内等间距排开绘制
	private void drawString(Graphics2D g2d, double px,double py, double spaceWidth, String text, Font font) {  
		FontBounds fontBounds=CommonUtil.getFontBounds(g2d, font, text);
		// Space is shared into n+1 equal gaps, one before each character and one after the last.
		// Example: width 43, six glyphs of width 5 give 13/7 ≈ 1.857 per gap.
		int modNumber = text.length() + 1;
		double textX = px, textY = py - fontBounds.getY();
		double[][] widths = new double[text.length()][2];
		String value = null; 
		double strWidth = 0;
		for (int i = 0; i < text.length(); i++) {
			value = String.valueOf(text.charAt(i));
			fontBounds = CommonUtil.getFontBounds(g2d, font, value);
			widths[i][0] = fontBounds.getWidth();
			widths[i][1] = fontBounds.getX();
			strWidth += fontBounds.getWidth();
		}
		double stepSpace = (spaceWidth-strWidth)/modNumber;
		for (int i = 0; i < text.length(); i++) {
			value = String.valueOf(text.charAt(i));
			textX += stepSpace ;
			// Subtracting each glyph's own x offset makes its visible left edge land on textX.
			this.drawString(g2d, value,  textX-widths[i][1], textY);  
			textX += widths[i][0];
		}
	}
	
	private void drawMainText2(Graphics2D g2d,
			double px,double py,double oneBarWidth, double barWidth, double shortHeight){
		//MainString后6位绘制
		String lastSixCharacters=MainString.substring(7, 13);
		double textX=text2PointBeginX;
		double textY=this.getFontBean().getdistanceToBars()+py+shortHeight+oneBarWidth;
		double shortbarWidth=43 * oneBarWidth;
		drawString(g2d,textX,textY,shortbarWidth,lastSixCharacters,this.getFontBean().getFont());

		//防偽>符号的绘制。防伪打印到主条码上，如何没有content况需要绘制
		if(optionsBean.isShowQuietzoneFlag()&&((PaperbackEAN13PluginBase)this.plugin).jtxtAddData.getText().length()==0){
			FontBounds bounds = CommonUtil.getFontBounds(g2d,g2d.getFont(),">");
			// X moves past the digit block and then by one ">" width, less its x offset.
			textX+=shortbarWidth+bounds.getWidth()-bounds.getX();
			this.drawString(g2d,">", textX,textY-bounds.getY());
		}
	}

	private void drawAddOnText(Graphics2D g2d,
			double px,double py,double oneBarWidth,double barWidth, double shortHeight){
		//Addon All文字
		FontBounds bounds = CommonUtil.getFontBounds(g2d,g2d.getFont(),AddOnString);
		double textX=addOnTextPointBeginX;
		
		// The add-on text spans from the X stored in drawBar to its last stored X, so drawBar must
		// have run with an add-on for these values to apply.
		double addOnbarWidth=addOnTextPointEndX-addOnTextPointBeginX;
		double textY=py-bounds.getY();
		//2排加刊符号的时候Y位置的变动
		if(optionsBean.isAddonDown()){
			py=py+shortHeight+oneBarWidth;
			textY=py-bounds.getY();
		}
		// The digits are placed from py, not from textY; textY is used only for the ">" below.
		drawString(g2d,textX,py,addOnbarWidth,AddOnString,this.getFontBean().getFont());
		//调用Addon防伪打印
		if(optionsBean.isShowQuietzoneFlag()&&((PaperbackEAN13PluginBase)this.plugin).jtxtAddData.getText().length()!=0){
			textX=addOnTextPointEndX;
			bounds = CommonUtil.getFontBounds(g2d,g2d.getFont(),">");
			drawString(g2d,">",textX,textY);
		}
	}

	public void setMainString(String s){
		// Runs of spaces and hyphens are removed, so "978-7-111" becomes "9787111".
		s=s.replaceAll("[\\x20\\x2D]+", "");
		MainString=s;
	}

	public void setAddOnString(String s){
		AddOnString=s;
	}
	/**
	 * 获取条码编码信息列表(mainbar + addonbar)
	 * @return
	 */
	private String getPattrnEncode() {
		String bars=this.getMainbarEncode();
		// Only 2- or 5-digit add-ons are appended, after an "L1" gap; any other length gives the
		// main symbol alone.
		if(AddOnString.length()==2){
			String Addontwobar=this.getAddonTwobarEncode();
			bars=bars +"L1"+ Addontwobar;
		}else if(AddOnString.length()==5){
			String addOnTempString=this.getAddOnFiveToOneChar(this.AddOnString);
			String AddOnFivebar=this.getAddonFivebarEncode(addOnTempString);
			bars=bars +"L1"+ AddOnFivebar;
		}

		return bars;

	}

	private String getAddOnFiveToOneChar(String s){
		if(s.equals("")){
			return null;
		}
		char[] code = new char[s.length()];
		for (int i = 0; i < code.length; i++) {
			code[i] = s.charAt(i);
		}
		int y= s.length();
		int checknum=0;
		//以短条为基准
		while(y>=1){
			checknum = checknum + ((code[y-1]-48)*3);
			y-=2;
		}
		//以长条为基准
		y= s.length()-1;
		while(y>=1){
			checknum = checknum + ((code[y-1]-48)*9);
			y-=2;
		}
		return String.valueOf(checknum%10);
	}

	private String getMainbarEncode(){
		String bar = LEFT_GUARD;
		// The first digit is not drawn as bars; it picks a parity row, e.g. 9 gives "OEEOEO", so
		// digit 2 uses LEFT_TABLE and digit 3 uses EVEN_TABLE.
		String COLS = EAN13_COLS_Table[Integer.parseInt(MainString.replaceAll("[\\x20\\x2D]+", "").substring(0,1))];

		//左侧2-7位条码
		for(int i=1;i<=6;i++){
			String encodeOneChar = MainString.replaceAll("[\\x20\\x2D]+", "").substring(i,i+1);
			int n1=Integer.parseInt(encodeOneChar);
			if(COLS.substring(i-1,i).equals("E"))
				bar += EVEN_TABLE[n1];
			else bar += LEFT_TABLE[n1];
		}

		//中途边界模式添加
		bar += CENTER_GUARD;

		//右侧8-13位条码
		for(int i=7;i<=12;i++){
			// Right-hand digits always use RIGHT_TABLE, so the string ends with 3+24+5+24+3 = 59
			// elements.
			String encodeOneChar = MainString.replaceAll("[\\x20\\x2D]+", "").substring(i, i+1);
			int n1=Integer.parseInt(encodeOneChar);
			bar = bar + RIGHT_TABLE[n1];
		}
		bar += RIGHT_GUARD;
		return bar;
	}

	private String getAddonTwobarEncode(){
		if(AddOnString.length()!=2){return null;}
		String bar = AddOnLEFT_GUARD;
		String encodeOneChar1 = AddOnString.substring(0, 1);
		String encodeOneChar2 = AddOnString.substring(1, 2);
		int n1 = Integer.parseInt(encodeOneChar1);
		int n2 = Integer.parseInt(encodeOneChar2);

		// The add-on value mod 4 picks the parity of each digit: 0 is O/O, 1 is O/E, 2 is E/O, 3
		// is E/E. Example: "34" mod 4 is 2, so 3 uses EVEN_TABLE and 4 uses LEFT_TABLE.
		if(Integer.parseInt(AddOnString)%4==0){
			bar +=LEFT_TABLE[n1];
			bar += AddOn_GUARD;
			bar +=LEFT_TABLE[n2];

		}else if(Integer.parseInt(AddOnString)%4==1){
			bar +=LEFT_TABLE[n1];
			bar += AddOn_GUARD; 
			bar +=EVEN_TABLE[n2];

		}else if(Integer.parseInt(AddOnString)%4==2){
			bar +=EVEN_TABLE[n1];				
			bar += AddOn_GUARD;
			bar +=LEFT_TABLE[n2];

		}else if(Integer.parseInt(AddOnString)%4==3){
			bar +=EVEN_TABLE[n1];				
			bar += AddOn_GUARD;
			bar +=EVEN_TABLE[n2];
		}				
		return bar;
	}

	private String getAddonFivebarEncode(String S){
		int m=Integer.parseInt(S);
		// The check digit picks a five-letter parity row, and each letter chooses LEFT_TABLE for
		// "O" or EVEN_TABLE otherwise for the add-on digit at the same index.
		String Str=COLS_TABLE[m];
		String Addonbar = AddOnLEFT_GUARD;
		for(int i=0;i<=Str.length()-1;i++){
			String oneChar=Str.substring(i, i+1);
			int oneAddoncodechar=Integer.parseInt(AddOnString.substring(i, i+1));
			if(oneChar.equals("O"))
				Addonbar += LEFT_TABLE[oneAddoncodechar];			
			else
				Addonbar += EVEN_TABLE[oneAddoncodechar];
			// A separator goes between digits only, so none follows the last one.
			if(i<Str.length()-1)
				Addonbar +=AddOn_GUARD;				
		}

		return Addonbar;
	}

	/**
	 * Each entry has four elements whose widths add up to 7 units. The A/T/C/R letters draw the
	 * same as B/S, because drawBar treats A, B and C as bars and S, T and R as spaces.
	 */
	private static final String[] LEFT_TABLE={
		//左侧条码编码
		"S3B2S1B1",//0
		"T2A2T2A1",//1
		"T2A1T2A2",//2
		"S1B4S1B1",//3
		"S1B1S3B2",//4
		"S1B2S3B1",//5
		"S1B1S1B4",//6
		"R1C3R1C2",//7
		"R1C2R1C3",//8
		"S3B1S1B2" //9
	};

	/**
	 * Each entry has the same widths as the LEFT_TABLE entry with bars and spaces swapped, e.g.
	 * S3B2S1B1 becomes B3S2B1S1.
	 */
	private static final String[] RIGHT_TABLE={
		//右侧条码编码
		"B3S2B1S1",//0
		"C2R2C2R1",//1
		"C2R1C2R2",//2
		"B1S4B1S1",//3
		"B1S1B3S2",//4
		"B1S2B3S1",//5
		"B1S1B1S4",//6
		"A1T3A1T2",//7
		"A1T2A1T3",//8
		"B3S1B1S2" //9
	};

	/**
	 * Each entry has the RIGHT_TABLE widths in reverse order, e.g. B3S2B1S1 becomes S1B1S2B3.
	 */
	private static final String[] EVEN_TABLE={
		//偶校验条码编码
		"S1B1S2B3",//0
		"T1A2T2A2",//1
		"T2A2T1A2",//2
		"S1B1S4B1",//3
		"S2B3S1B1",//4
		"S1B3S2B1",//5
		"S4B1S1B1",//6
		"R2C1R3C1",//7
		"R3C1R2C1",//8
		"S2B1S1B3" //9
	};



	/**
	 * Indexed by the 5-digit add-on check digit from getAddOnFiveToOneChar.
	 */
	private static final String[] COLS_TABLE={
		//COLS编码
		"EEOOO",//0
		"EOEOO",//1
		"EOOEO",//2
		"EOOOE",//3
		"OEEOO",//4
		"OOEEO",//5
		"OOOEE",//6
		"OEOEO",//7
		"OEOOE",//8
		"OOEOE" //9
	};

	/**
	 * Indexed by the first main digit; letter i gives the parity of digit i+2.
	 */
	private static final String[] EAN13_COLS_Table={
		//COLS编码
		"OOOOOO",//0
		"OOEOEE",//1
		"OOEEOE",//2
		"OOEEEO",//3
		"OEOOEE",//4
		"OEEOOE",//5
		"OEEEOO",//6
		"OEOEOE",//7
		"OEOEEO",//8
		"OEEOEO" //9
	};

	public void setOptionsBean(OptionsBean optionsBean) {
		//附加选项的选取
		this.optionsBean = optionsBean;
	}

	@Override
	protected String filterEncodeString() {
		// Returns null; doDraw builds its bars from getPattrnEncode and the string fields instead.
		return null;
	}

	@Override
	protected String getBarsString() {
		return null;
	}

	@Override
	protected String getHumanReadableString() {
		return null;
	}


}
