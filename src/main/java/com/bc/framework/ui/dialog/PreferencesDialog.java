/*
 * A modal settings dialog that loads the application's property bean, shows its auto-update,
 * language, complex-print and preview options, and writes them back when OK is pressed. Each
 * control is built lazily by a getter that both the layout code and the shared button handler
 * call, so after the first call every getter returns the same instance. Construction runs in this
 * order: load the bean (or save it if loading fails), build the panel tree, copy bean values into
 * fields, then copy those fields into the controls. OK saves through saveAccuBarcodeFile, may show
 * a restart notice and disposes. Cancel disposes without saving, and the update button runs an
 * update check.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.update.UpdateManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PreferencesDialog extends JDialog {

	private static final long serialVersionUID = 40404943611111500L;

	private JPanel jPanel = null;

	private JPanel jpSetting = null;
	private JButton jbtCheckUpdate = null;
	private JButton jbtOK = null;
	private JButton jbtCancel = null;
	
	private boolean autoUpdate = false;   //是否自动升级？
	
	/**
	 * Starts false and only ever becomes true, inside saveAccuBarcodeFile when the language
	 * changes or complex printing is switched on; doOk reads it right after that call.
	 */
	private boolean mustrestart = false;  //是否要重启软件
	/**
	 * Holds the language id read from the bean at open time and is used directly as the combo box
	 * index.
	 */
	private int localeID=0; //语言编码
	private boolean useComplexPrint=false;  //是否使用复杂打印
	private boolean withPreview=false;      //是否带有预览
	
	private JPanel jpLanguage = null;
	private JComboBox jcbLanguage = null;
	
	/**
	 * When true, the restart notice is skipped and the frame's close button does nothing; it is
	 * changed only through setFirsttime.
	 */
	private boolean firsttime=false; //是否第一次运行

	private JPanel jpnlComplexPrint = null;
	private JCheckBox jcbUseComplexPrint = null;
	private JCheckBox jcbAutoUpdate = null;
	
	private JPanel jpnlWithPreview = null;
	private JCheckBox jcbWithPreview = null;
	
	
	/**
	 * This is the default constructor
	 */
	public PreferencesDialog() {
		// The owner comes from ApplicationContext; setModal in initialize then makes setVisible
		// block the caller until the dialog is disposed.
		super(ApplicationContext.getMainWindow());
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setModal(true);
		// If loadBean reports failure, the bean is saved straight away; the reads below use the
		// same bean object in either case.
		if(!ApplicationContext.getPropertyBean().loadBean())
		{
			ApplicationContext.getPropertyBean().saveBean();
		}
		this.setSize(new Dimension(383, 311));
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.setContentPane(getJPanel());
		this.setTitle(ApplicationContext.getMessage("preference.dialog.tilte"));
		// Bean values are kept in fields first, because saveAccuBarcodeFile compares the controls
		// against these open-time values to decide whether a restart is needed.
		this.setAutoUpdate(ApplicationContext.getPropertyBean().isAutoUpdate());  //自动 更新？		
		this.setLocaleID(ApplicationContext.getPropertyBean().getLanguageId());	  //语言	
		this.setUseComplexPrint(ApplicationContext.getPropertyBean().isUseComplexPrint());	  //使用复杂打印	
		this.setWithPreview(ApplicationContext.getPropertyBean().isWithPreview());//带有预览界面？	
		
		// An id below -1 or not less than the number of language entries makes setSelectedIndex
		// throw IllegalArgumentException.
		getJcbLanguage().setSelectedIndex(this.getLocaleID());
		getJcbAutoUpdate().setSelected(this.isAutoUpdate());
		getJcbWithPreview().setSelected(this.isWithPreview());
		getJcbUseComplexPrint().setSelected(this.isUseComplexPrint());
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			// Main grid layout: the update, language and complex-print panels fill rows 0, 2 and 1
			// across both columns. The preview panel takes column 0 over rows 4 and 5, beside OK
			// in row 4 and Cancel in row 5 of column 1. Row 3 holds nothing, so GridBagLayout
			// gives it no height.
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.gridwidth = 2;
			gridBagConstraints9.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints9.gridy = 1;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.gridwidth = 1;
			gridBagConstraints13.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints13.gridheight = 2;
			gridBagConstraints13.gridy = 4;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 2;
			gridBagConstraints10.ipadx = 0;
			gridBagConstraints10.ipady = 0;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints10.gridwidth = 2;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridy = 5;
			gridBagConstraints8.ipadx = 0;
			// NORTH keeps Cancel at the top of its cell so it sits directly under OK.
			gridBagConstraints8.anchor = GridBagConstraints.NORTH;
			gridBagConstraints8.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints8.gridx = 1;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridy = 4;
			gridBagConstraints6.ipadx = 0;
			gridBagConstraints6.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints6.gridx = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.ipadx = 0;
			gridBagConstraints5.ipady = 0;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints5.gridwidth = 2;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getJpSetting(), gridBagConstraints5);
			jPanel.add(getJbtOK(), gridBagConstraints6);
			jPanel.add(getJbtCancel(), gridBagConstraints8);
			jPanel.add(getJpnlComplexPrint(), gridBagConstraints10);
			jPanel.add(getJpnlWithPreview(), gridBagConstraints13);						
			jPanel.add(getJpLanguage(), gridBagConstraints9);			
		}
		return jPanel;
	}

	/**
	 * This method initializes jpSetting
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJpSetting() {
		if (jpSetting == null) {
			// Inside the titled update box, the checkbox takes the stretching column 0 and the
			// check button keeps its preferred width in column 1, aligned west.
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.gridy = 0;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.weightx = 0.0D;
			gridBagConstraints11.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.insets = new Insets(1, 10, 1, 10);
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new Insets(1, 10, 1, 10);
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.gridy = 2;
			jpSetting = new JPanel();
			jpSetting.setLayout(new GridBagLayout());
			jpSetting.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("preference.update.panel.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jpSetting.setPreferredSize(new Dimension(187, 60));
			jpSetting.add(getJbtCheckUpdate(), gridBagConstraints11);
			jpSetting.add(getJcbAutoUpdate(), gridBagConstraints12);
		}
		return jpSetting;
	}
	//定义按钮的事件执行
	class ButtonHandler implements ActionListener {

		/**
		 * Each button registers its own ButtonHandler instance. The source is matched by equality
		 * against the lazily created buttons, which already exist once an event can arrive, so
		 * calling the getters here creates nothing new.
		 */
		public void actionPerformed(ActionEvent e) {
			// A null source would make the equals calls below throw, so the handler ends early.
			if(e.getSource()==null)
				return;
			if (e.getSource().equals(getJbtCheckUpdate())) {  //检查新版本
				doCheckUpdate();
			}
			if (e.getSource().equals(getJbtOK())) {  //确定按钮
				doOk();
			}
			if (e.getSource().equals(getJbtCancel())) { //取消按钮 
				doCancel();
			}
		}
	}
	/**
	 * Nothing is written, so the property bean keeps what it held before the dialog opened.
	 */
	private void doCancel() {	
		this.dispose();
	}

	private void doOk() {

	    // Saving must come first because it is what sets mustrestart for the check below.
	    saveAccuBarcodeFile();
	    // The restart notice appears only when this is not a first run; on a first run the chosen
	    // language is simply saved.
	    if (this.mustrestart && !this.isFirsttime() )
	    {
	    	String strMsg=ApplicationContext.getMessage("barcode.must.restart");

	        CommonUtil.message(strMsg);	        
	    }
	    this.dispose();
	}
	
	private void doCheckUpdate() {
		UpdateManager autoUpdate = new UpdateManager();
		// When an update is reported, the user is asked; a yes answer disposes this dialog and
		// then starts updateFile, and any other answer leaves the dialog open. Otherwise a
		// no-update message is shown with this dialog as its parent.
		if (autoUpdate.checkNeedUpdate(true)) {
			int rslt = CommonUtil.question(this, ApplicationContext
					.getMessage("update.need.update.tip"));
			if (rslt == JOptionPane.YES_OPTION) {
				if (rslt == JOptionPane.YES_OPTION) {
					// Disposing first closes the modal dialog so it is not left on screen while
					// updateFile runs.
					this.dispose();
					autoUpdate.updateFile();
				}
			}
		} else {
			CommonUtil.message(this, ApplicationContext
					.getMessage("update.no.update.tip"));
		}
	}

	//检查新版本按钮
	private JButton getJbtCheckUpdate() {

		if (jbtCheckUpdate == null) {
			 
			jbtCheckUpdate = new JButton();
			jbtCheckUpdate.setText(ApplicationContext.getMessage("preference.update.findandinstall"));
			jbtCheckUpdate.setPreferredSize(new Dimension(80, 26));			 
			jbtCheckUpdate.addActionListener(new ButtonHandler());
		}
		return jbtCheckUpdate;
	}
	
	//保存系统参数文件
	private void saveAccuBarcodeFile() {
		
		// Only the auto-update field is refreshed from its control. localeID and useComplexPrint
		// keep their open-time values, so the comparisons below measure change since the dialog
		// opened.
		setAutoUpdate(getJcbAutoUpdate().isSelected());
		ApplicationContext.getPropertyBean().setAutoUpdate(getJcbAutoUpdate().isSelected());	
		ApplicationContext.getPropertyBean().setWithPreview(getJcbWithPreview().isSelected());
		
		// Example: the dialog opened with language id 0 and the user picks entry 1, so 0 != 1 and
		// a restart is flagged; picking the original entry again flags nothing.
		if (getLocaleID() != getJcbLanguage().getSelectedIndex())
		{
			this.mustrestart=true;  //要求重启
		}
		// This is true only when complex printing was off at open and the box is now checked:
		// stored false and checked true gives true && true. Turning it off from true never sets
		// the flag.
		if(!isUseComplexPrint() && isUseComplexPrint()!=getJcbUseComplexPrint().isSelected())
		{
			this.mustrestart=true;  //要求重启
		}
		ApplicationContext.getPropertyBean().setUseComplexPrint(getJcbUseComplexPrint().isSelected());
		ApplicationContext.getPropertyBean().setLanguageId(getJcbLanguage().getSelectedIndex());
		// All four values are placed on the bean before a single saveBean writes them out.
		ApplicationContext.getPropertyBean().saveBean();
		
	}
	
	// 设置页面的确定按钮
	private JButton getJbtOK() {

		if (jbtOK == null) {

			jbtOK = new JButton();
			jbtOK.setText(ApplicationContext
					.getMessage("dialog.button.ok"));
			jbtOK.setPreferredSize(new Dimension(100, 28));
			jbtOK.addActionListener(new ButtonHandler());
		}
		return jbtOK;
	}
	// 设置页面的取消按钮
	private JButton getJbtCancel() {

		if (jbtCancel == null) {

			jbtCancel = new JButton();
			jbtCancel.setText(ApplicationContext
					.getMessage("dialog.button.cancel"));
			jbtCancel.setPreferredSize(new Dimension(100, 28));
			jbtCancel.addActionListener(new ButtonHandler());
		}
		return jbtCancel;

	}
	
	/**
	 * Reflects the checkbox after OK, because saveAccuBarcodeFile copies the box into this field.
	 */
	public boolean isAutoUpdate() {
		return autoUpdate;
	}
	 

	public void setAutoUpdate(boolean autoUpdate) {
		this.autoUpdate = autoUpdate;
	}

	//语言区域
	private JPanel getJpLanguage() {
		if (jpLanguage == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.insets = new Insets(1, 1, 1, 1);
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridx = 0;
			jpLanguage = new JPanel();
			jpLanguage.setLayout(new GridBagLayout());
			jpLanguage.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("preference.language.panel.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jpLanguage.setPreferredSize(new java.awt.Dimension(61,60));
			jpLanguage.add(getJcbLanguage(), gridBagConstraints2);
		}
		return jpLanguage;
	}
	//语言选择
	private JComboBox getJcbLanguage() {
		if (jcbLanguage == null) {
			// The message text is split on '@' and each piece becomes one entry, in order, so an
			// entry's position is the language id stored in the bean.
			String languages[]=ApplicationContext.getMessage("preference.language.string").split("@");
			jcbLanguage = new JComboBox();
			for(String str:languages) 
				jcbLanguage.addItem(str);
		}
		return jcbLanguage;
	}

	/**
	 * Stays at the open-time language id even after OK; the new choice goes only to the bean.
	 */
	public int getLocaleID() {
		return localeID;
	}

	public void setLocaleID(int localeID) {
		this.localeID = localeID;
	}


	/**
	 * 设置 取消 按钮是否可用
	 * @param b
	 */
	public void setCancelEnabled(boolean b)
	{
		
		// With Cancel disabled, OK is the only button that closes the dialog; the frame's close
		// button still works unless setFirsttime(true) was called.
		this.getJbtCancel().setEnabled(b);
	}
	/**
	 * 设置 自动更新 是否可用
	 * @param b
	 */
	public void setUpdateSettingEnabled(boolean b)
	{
		// The checkbox and the check button follow the same flag; OK still saves the checkbox
		// state while it is disabled, because saveAccuBarcodeFile reads isSelected regardless.
		this.getJcbAutoUpdate().setEnabled(b);
		this.getJbtCheckUpdate().setEnabled(b);
	}
	/**
	 *  用编码中的值替换界面中选择的值
	 * 
	 */
	public void reSetValues(){
	
		// Only the auto-update box is restored, from the autoUpdate field, so a caller can change
		// that field with setAutoUpdate first.
		this.getJcbAutoUpdate().setSelected(this.isAutoUpdate());
	
	}
    /**
     *  是否第一次
     * @return
     */
	public boolean isFirsttime() {
		return firsttime;
	}
    /**
     * 设置 是否第一次
     * @param firsttime
     */
	public void setFirsttime(boolean firsttime) {
		this.firsttime = firsttime;
		// A first run forces the first language entry and ignores the window close button, so the
		// user leaves through OK or Cancel; false restores dispose-on-close, as set in initialize.
		if(this.firsttime)
		{
			// This replaces the index initialize selected from the bean; OK then saves language id
			// 0 unless the user picks another entry.
			this.getJcbLanguage().setSelectedIndex(0);
			this.setDefaultCloseOperation(this.DO_NOTHING_ON_CLOSE);
		}
		else
		{
			this.setDefaultCloseOperation(this.DISPOSE_ON_CLOSE);
		}
	}

	private JPanel getJpnlComplexPrint() {
		if (jpnlComplexPrint == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.gridy = 0;
			jpnlComplexPrint = new JPanel();
			jpnlComplexPrint.setLayout(new GridBagLayout());
			jpnlComplexPrint.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("preference.complex.print.panel.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			// The height of 60 matches the other titled panels, and the cell's horizontal fill
			// stretches the width to the grid column.
			jpnlComplexPrint.setPreferredSize(new java.awt.Dimension(31,60));
			jpnlComplexPrint.add(getJcbUseComplexPrint(), gridBagConstraints4);
		}
		return jpnlComplexPrint;
	}

	private JCheckBox getJcbUseComplexPrint() {
		if (jcbUseComplexPrint == null) {
			// Its state is set in initialize from the bean and read only by saveAccuBarcodeFile.
			jcbUseComplexPrint = new JCheckBox();
			jcbUseComplexPrint.setText(ApplicationContext.getMessage("preference.complex.print.enable.title"));
		}
		return jcbUseComplexPrint;
	}

	private JCheckBox getJcbAutoUpdate() {
		if (jcbAutoUpdate == null) {
			// Set in initialize and reSetValues, and read by saveAccuBarcodeFile into both the
			// field and the bean.
			jcbAutoUpdate = new JCheckBox();
			jcbAutoUpdate.setText(ApplicationContext.getMessage("preference.update.auto.title"));
		}
		return jcbAutoUpdate;
	}

	public boolean isUseComplexPrint() {
		return useComplexPrint;
	}

	public void setUseComplexPrint(boolean useComplexPrint) {
		this.useComplexPrint = useComplexPrint;
	}

	private JPanel getJpnlWithPreview() {
		if (jpnlWithPreview == null) {
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.gridy = 0;
			jpnlWithPreview = new JPanel();
			jpnlWithPreview.setLayout(new GridBagLayout());
			// A preferred width of 0 still works because the horizontal fill stretches the panel
			// to the width of column 0.
			jpnlWithPreview.setPreferredSize(new java.awt.Dimension(0,60));
			jpnlWithPreview.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("preference.eps.with.preview.panel.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jpnlWithPreview.add(getJcbWithPreview(), gridBagConstraints14);		
		}
		return jpnlWithPreview;
	}


	private JCheckBox getJcbWithPreview() {
		if (jcbWithPreview == null) {
			// Set in initialize and written straight to the bean on OK.
			jcbWithPreview = new JCheckBox();
			jcbWithPreview.setText(ApplicationContext.getMessage("preference.eps.with.preview.true.title"));
		}
		return jcbWithPreview;
	}

	/**
	 * Returns the value read at open; saving writes the checkbox directly to the bean and leaves
	 * this field unchanged.
	 */
	public boolean isWithPreview() {
		return withPreview;
	}

	public void setWithPreview(boolean withPreview) {
		this.withPreview = withPreview;
	}
	
}
