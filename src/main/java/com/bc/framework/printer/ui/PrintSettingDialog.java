/*
 * A modal Swing dialog that lets the user edit the print settings held in a PageSettingBean before
 * printing: label count, start and end page, and an outline flag. setPageSettingBean copies the
 * bean's values into the spinners and checkbox, stores the bean, and works out how many pages the
 * label count fills from the bean's rows and columns. That page count then becomes the upper bound
 * of both page spinners. Change listeners keep the start page no greater than the end page and
 * refresh the read-only info fields, and they do nothing until a bean has been set. showDialog
 * blocks while the modal dialog is shown and returns true only when OK was pressed; OK writes the
 * controls back into the bean, saves it, and starts a PrintManager on its own thread.
 */
package com.bc.framework.printer.ui;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;
import com.bc.framework.printer.PageSettingBean;
import com.bc.framework.printer.PrintManager;
import com.bc.framework.ui.MainWindow;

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
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 在打印之前对打印的参数信息进行设置
 * 
 */
public class PrintSettingDialog extends JDialog
{

	/**
	 * Recomputes the page count whenever the label-amount spinner changes value.
	 */
	private class LabelAmountChangeListener implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			// setTotalPages reads rows and columns from the bean, so nothing can be computed
			// before one is stored. setPageSettingBean sets the label amount before it stores the
			// bean, so on the first call this returns early and the explicit setTotalPages at the
			// end of setPageSettingBean does the work.
			if (pageSettingBean == null) return;
			setTotalPages();
		}
	}

	/**
	 * One instance is attached to each page spinner. When the two values cross, the spinner the
	 * user did not touch is moved to match, so the range never becomes empty.
	 */
	private class StartEndChangeListener implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			if (pageSettingBean == null) return;
			Object obj = e.getSource();
			if (obj == null) return;
			int start = getStartPage();
			int end = getEndPage();
			// An equal start and end is allowed and counts as one page.
			if (start <= end)
			{
				setPrintTotalPages();
			}
			else // 开始页大于结束页
			{
				// The event source is the spinner that changed. Example: end is 3 and the user
				// raises start to 5, so end is set to 5. That assignment fires this listener again
				// with start equal to end, which only refreshes the count.
				if (obj.equals(getJspStartPage())) setEndPage(start);
				else setStartPage(end);
				setPrintTotalPages();
			}
		}
	}

	private static final long serialVersionUID = 3387550221956811730L;
	private JPanel jpnlLabelAmount = null; // 标签数量
	private JSpinner jspLabelAmount = null;
	private JPanel jpnlMain = null;
	private JPanel jpnlStartPage = null; // 开始页
	private JPanel jpnlEndPage = null; // 结束页
	private JSpinner jspStartPage = null;
	private JSpinner jspEndPage = null;
	private JButton jbtDefaultStartPage = null;
	private JButton jbtDefaultEndPage = null;
	private JButton jbtDefaultLableAmount = null;
	private PageSettingBean pageSettingBean = null;
	private MainWindow mainWindow = null;
	/**
	 * showDialog clears this before showing the dialog, and only the OK handler sets it to true.
	 */
	private boolean showFlag; // 是否点击了“确定”按钮
	private JPanel jpnlOperate = null; // 操作按钮面板
	private JPanel jpnlInformation = null; // 信息显示面板
	private JTextField jtfTotalPage = null; // 显示页的总数
	private JButton jbtOk = null;
	private JButton jbtCancel = null;
	private JTextField jtfPrintTotal = null;
	private JTextField jtfRowsAndCols = null;
	private JCheckBox jcbDrawOutLine = null;

	public PrintSettingDialog(MainWindow win)
	{
		super(win);
		mainWindow = win;
		initialize();
	}

	/**
	 * Parses the spinner's current value through its string form. If parsing fails for any reason,
	 * it falls back to 1, the spinner minimum.
	 */
	private int getEndPage()
	{
		int value = 1;
		try
		{
			value = Integer.parseInt(getJspEndPage().getValue().toString());
		}
		catch (Exception e)
		{

		}
		return value;
	}

	/**
	 * 取消按钮
	 * 
	 * @return
	 */
	private JButton getJbtCancel()
	{
		if (jbtCancel == null)
		{
			jbtCancel = new JButton();
			jbtCancel.setPreferredSize(new Dimension(80, 26));
			jbtCancel.setText(ApplicationContext.getMessage("com.bc.framework.printer.common.button.cancel"));
			// Cancel copies the stored bean back into the controls, which discards unsaved edits.
			// It does not close the dialog. When no bean has been set, setPageSettingBean returns
			// at once and nothing changes.
			jbtCancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					setPageSettingBean(pageSettingBean); // 重新恢复数据
				}
			});
		}
		return jbtCancel;
	}

	/**
	 * 结束页缺省按钮
	 * 
	 * @return
	 */
	private JButton getJbtDefaultEndPage()
	{
		if (jbtDefaultEndPage == null)
		{
			jbtDefaultEndPage = new JButton();
			jbtDefaultEndPage.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Uses the page amount that setTotalPages last wrote into the bean, so the end
					// page jumps to the last page the labels fill.
					setEndPage(pageSettingBean.getPageAmount());
				}
			});
		}
		return jbtDefaultEndPage;
	}

	/**
	 * 标签数缺省按钮
	 * 
	 * @return
	 */
	private JButton getJbtDefaultLableAmount()
	{
		if (jbtDefaultLableAmount == null)
		{
			jbtDefaultLableAmount = new JButton();
			jbtDefaultLableAmount.setText("");
			jbtDefaultLableAmount.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Restores 100, the same value the spinner is built with, and then recomputes
					// the page count and the spinner bounds.
					getJspLabelAmount().setValue(100);
					setTotalPages();
				}
			});
		}
		return jbtDefaultLableAmount;
	}

	/**
	 * 开始页缺省按钮
	 * 
	 * @return
	 */
	private JButton getJbtDefaultStartPage()
	{
		if (jbtDefaultStartPage == null)
		{
			jbtDefaultStartPage = new JButton();
			jbtDefaultStartPage.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Resets the start page to 1, the spinner minimum. The StartEndChangeListener
					// then refreshes the number of pages to print.
					setStartPage(1);
				}
			});
		}
		return jbtDefaultStartPage;
	}

	/**
	 * 确定按钮
	 * 
	 * @return
	 */
	private JButton getJbtOk()
	{
		if (jbtOk == null)
		{
			jbtOk = new JButton();
			jbtOk.setPreferredSize(new Dimension(80, 26));
			jbtOk.setText(ApplicationContext.getMessage("com.bc.framework.printer.common.button.ok"));
			jbtOk.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The bean must be updated and saved before PrintManager is built with it, so
					// the print job uses the edited values. Printing runs on a separate thread, so
					// the dialog can close without waiting for it. showFlag is set before dispose,
					// so showDialog, which returns once the modal dialog is hidden, reports true.
					updatePageSettingBean();
					PrintManager pm = new PrintManager(mainWindow, pageSettingBean);
					Thread prinThread = new Thread(pm);
					prinThread.start();
					showFlag = true;
					dispose();
				}
			});
		}
		return jbtOk;
	}

	private JCheckBox getJcbDrawOutLine()
	{
		if (jcbDrawOutLine == null)
		{
			jcbDrawOutLine = new JCheckBox();
			jcbDrawOutLine.setText("Draw OutLine");
		}
		return jcbDrawOutLine;
	}

	private JPanel getJpnlEndPage()
	{
		if (jpnlEndPage == null)
		{
			// The default button sits in column 1 and fills its cell. The spinner in column 0
			// takes all extra width because weightx is 1.
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.gridy = 0;
			jpnlEndPage = new JPanel();
			jpnlEndPage.setLayout(new GridBagLayout());
			// A preferred width of 0 leaves the width to the parent GridBagLayout; only the height
			// of 60 matters.
			jpnlEndPage.setPreferredSize(new Dimension(0, 60));
			jpnlEndPage.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.label.end.page"),
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jpnlEndPage.add(getJspEndPage(), gridBagConstraints3);
			jpnlEndPage.add(getJbtDefaultEndPage(), gridBagConstraints4);
		}
		return jpnlEndPage;
	}

	/**
	 * Stacks three borderless read-only text fields in one column. The rows-and-columns text has
	 * gridy 2, the total page count gridy 3, and the pages-to-print count gridy 4. GridBagLayout
	 * uses only their relative order, so they appear top to bottom in that order.
	 */
	private JPanel getJpnlInformation()
	{
		if (jpnlInformation == null)
		{
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.gridx = 0;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.BOTH;
			gridBagConstraints13.gridy = 4;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.gridx = 0;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.gridy = 3;
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints12.gridx = 0;
			jpnlInformation = new JPanel();
			jpnlInformation.setLayout(new GridBagLayout());
			jpnlInformation.setPreferredSize(new Dimension(0, 90));
			jpnlInformation.add(getJtfTotalPage(), gridBagConstraints12);
			jpnlInformation.add(getJtfPrintTotal(), gridBagConstraints13);
			jpnlInformation.add(getJtfRowsAndCols(), gridBagConstraints2);
		}
		return jpnlInformation;
	}

	private JPanel getJpnlLabelAmount()
	{
		if (jpnlLabelAmount == null)
		{
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.fill = GridBagConstraints.BOTH;
			gridBagConstraints15.gridy = 0;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.insets = new Insets(2, 5, 2, 5);
			jpnlLabelAmount = new JPanel();
			jpnlLabelAmount.setLayout(new GridBagLayout());
			jpnlLabelAmount.setPreferredSize(new Dimension(0, 60));
			jpnlLabelAmount.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.label.amount"),
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jpnlLabelAmount.add(getJspLabelAmount(), gridBagConstraints14);
			jpnlLabelAmount.add(getJbtDefaultLableAmount(), gridBagConstraints15);
		}
		return jpnlLabelAmount;
	}

	/**
	 * The label-amount panel has no explicit cell. Because it is added first with relative
	 * placement, it takes the top row and spans both columns. The start and end page panels share
	 * row 1, side by side. Below them come the outline checkbox in row 2, then the information
	 * panel anchored north in row 3, then the OK/Cancel panel anchored south in row 4. The last
	 * two rows carry weighty 1, so they share any spare height.
	 */
	private JPanel getJpnlMain()
	{
		if (jpnlMain == null)
		{
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.gridy = 2;
			gridBagConstraints16.gridwidth = 2;
			gridBagConstraints16.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints16.gridx = 0;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.weighty = 1.0D;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.anchor = GridBagConstraints.NORTH;
			gridBagConstraints11.gridy = 3;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.weighty = 1.0D;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.gridy = 4;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.weighty = 0.0D;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.anchor = GridBagConstraints.NORTH;
			gridBagConstraints6.weightx = 1.0D;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.weighty = 0.0D;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints5.anchor = GridBagConstraints.NORTH;
			gridBagConstraints5.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weighty = 0.0D;
			gridBagConstraints.anchor = GridBagConstraints.CENTER;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.weightx = 1.0D;
			jpnlMain = new JPanel();
			jpnlMain.setLayout(new GridBagLayout());
			jpnlMain.add(getJpnlLabelAmount(), gridBagConstraints);
			// gridx is left relative here, so with gridy 1 the start panel lands in column 0, to
			// the left of the end panel at gridx 1.
			jpnlMain.add(getJpnlStartPage(), gridBagConstraints6);
			jpnlMain.add(getJpnlEndPage(), gridBagConstraints5);
			jpnlMain.add(getJpnlOperate(), gridBagConstraints7);
			jpnlMain.add(getJpnlInformation(), gridBagConstraints11);
			jpnlMain.add(getJcbDrawOutLine(), gridBagConstraints16);
		}
		return jpnlMain;
	}

	/**
	 * 操作面板，上面有操作按钮
	 * 
	 * @return
	 */
	private JPanel getJpnlOperate()
	{
		if (jpnlOperate == null)
		{
			// OK goes in column 1 and Cancel in column 2, both anchored to the top of the row.
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.insets = new Insets(5, 10, 0, 10);
			gridBagConstraints10.anchor = GridBagConstraints.NORTH;
			gridBagConstraints10.weighty = 1.0D;
			gridBagConstraints10.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.insets = new Insets(5, 10, 0, 10);
			gridBagConstraints.anchor = GridBagConstraints.NORTH;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.gridy = 0;
			jpnlOperate = new JPanel();
			jpnlOperate.setLayout(new GridBagLayout());
			jpnlOperate.setPreferredSize(new Dimension(0, 60));
			jpnlOperate.add(getJbtOk(), gridBagConstraints);
			jpnlOperate.add(getJbtCancel(), gridBagConstraints10);
		}
		return jpnlOperate;
	}

	private JPanel getJpnlStartPage()
	{
		if (jpnlStartPage == null)
		{
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.gridy = 0;
			jpnlStartPage = new JPanel();
			jpnlStartPage.setLayout(new GridBagLayout());
			jpnlStartPage.setPreferredSize(new Dimension(0, 60));
			jpnlStartPage.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("com.bc.framework.printer.page.label.start.page"),
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jpnlStartPage.add(getJspStartPage(), gridBagConstraints);
			jpnlStartPage.add(getJbtDefaultStartPage(), gridBagConstraints1);
		}
		return jpnlStartPage;
	}

	private JSpinner getJspEndPage()
	{
		if (jspEndPage == null)
		{
			// The spinner starts with the bounds [1, 10000] and the value 1. setTotalPages later
			// lowers the maximum to the computed page count. The listener is attached after the
			// initial value is set, so building the spinner fires no change event.
			SpinnerNumberModel snm = new SpinnerNumberModel();
			snm.setMinimum(new Integer(1));
			snm.setStepSize(new Integer(1));
			snm.setValue(new Integer(1)); // 初始化为1
			snm.setMaximum(new Integer(10000));
			jspEndPage = new JSpinner(snm);
			jspEndPage.addChangeListener(new StartEndChangeListener());
		}
		return jspEndPage;
	}

	private JSpinner getJspLabelAmount()
	{
		if (jspLabelAmount == null)
		{
			SpinnerNumberModel snm = new SpinnerNumberModel();
			snm.setMinimum(new Integer(1));
			snm.setStepSize(new Integer(1));
			// The label amount has the range [1, 10000], which the tooltip below shows to the
			// user.
			snm.setValue(100); // 标签数设为100
			snm.setMaximum(10000); // 默认给1万
			jspLabelAmount = new JSpinner(snm);
			jspLabelAmount.setToolTipText("[1, 10000]");
			jspLabelAmount.addChangeListener(new LabelAmountChangeListener());
		}
		return jspLabelAmount;
	}

	private JSpinner getJspStartPage()
	{
		if (jspStartPage == null)
		{
			SpinnerNumberModel snm = new SpinnerNumberModel();
			snm.setMinimum(new Integer(1));
			snm.setStepSize(new Integer(1));
			snm.setValue(new Integer(1)); // 初始化为1
			snm.setMaximum(new Integer(10000));
			jspStartPage = new JSpinner(snm);
			jspStartPage.addChangeListener(new StartEndChangeListener());
		}
		return jspStartPage;
	}

	/**
	 * Shows how many pages fall between the start and end page; setPrintTotalPages fills it.
	 */
	private JTextField getJtfPrintTotal()
	{
		if (jtfPrintTotal == null)
		{
			jtfPrintTotal = new JTextField();
			jtfPrintTotal.setBorder(null);
			jtfPrintTotal.setEditable(false);
			jtfPrintTotal.setHorizontalAlignment(JTextField.CENTER);
			jtfPrintTotal.setOpaque(false);
		}
		return jtfPrintTotal;
	}

	/**
	 * Shows the bean's rows and columns per page; setRowsAndCols fills it.
	 */
	private JTextField getJtfRowsAndCols()
	{
		if (jtfRowsAndCols == null)
		{
			jtfRowsAndCols = new JTextField();
			jtfRowsAndCols.setBorder(null);
			jtfRowsAndCols.setEditable(false);
			jtfRowsAndCols.setHorizontalAlignment(JTextField.CENTER);
			jtfRowsAndCols.setOpaque(false);
		}
		return jtfRowsAndCols;
	}

	/**
	 * Shows how many pages the label count fills in total; setTotalPages fills it.
	 */
	private JTextField getJtfTotalPage()
	{
		if (jtfTotalPage == null)
		{
			jtfTotalPage = new JTextField();
			jtfTotalPage.setEditable(false);
			jtfTotalPage.setBorder(null);
			jtfTotalPage.setHorizontalAlignment(JTextField.CENTER);
			jtfTotalPage.setOpaque(false);
		}
		return jtfTotalPage;
	}

	/**
	 * Parses the spinner value the same way as getEndPage, but falls back to 100, the spinner's
	 * default value.
	 */
	private int getLabelAmount()
	{
		int value = 100;
		try
		{
			value = Integer.parseInt(getJspLabelAmount().getValue().toString());
		}
		catch (Exception e)
		{

		}
		return value;
	}

	public PageSettingBean getPageSettingBean()
	{
		return pageSettingBean;
	}

	/**
	 * Same parsing as getEndPage, with a fallback of 1.
	 */
	private int getStartPage()
	{
		int value = 1;
		try
		{
			value = Integer.parseInt(getJspStartPage().getValue().toString());
		}
		catch (Exception e)
		{

		}
		return value;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize()
	{
		// The dialog is modal, so setVisible in showDialog blocks until it closes. Each getter
		// builds its component only once, on first call, so building the content pane creates the
		// whole component tree.
		this.setSize(new Dimension(440, 338));
		this.setResizable(false);
		this.setModal(true);
		this.setTitle(ApplicationContext.getMessage("com.bc.framework.printer.common.dialog.title"));
		this.setContentPane(getJpnlMain());
	}

	public boolean isDrawOutLine()
	{
		return getJcbDrawOutLine().isSelected();
	}

	public void setDrawOutLine(boolean drawOutLine)
	{
		getJcbDrawOutLine().setSelected(drawOutLine);
	}

	/**
	 * Setting the value fires the StartEndChangeListener when the value actually changes.
	 */
	private void setEndPage(int value)
	{
		getJspEndPage().setValue(value);
	}

	private void setLabelAmount(int value)
	{
		getJspLabelAmount().setValue(value);
	}

	/**
	 * 设置页面参数Bean，以更改打印时的数据
	 * 
	 * @param bean
	 */
	public void setPageSettingBean(PageSettingBean bean)
	{
		// A null bean is ignored and the dialog keeps its current state. The controls are set
		// before the new bean is stored, so while the first bean is being loaded the listeners
		// return early. setRowsAndCols and setTotalPages then run against the new bean and re-cap
		// both page spinners.
		if (bean == null) return;
		setLabelAmount(bean.getLabelAmount());
		setStartPage(bean.getStartPageIndex());
		setEndPage(bean.getEndPageIndex());
		setDrawOutLine(bean.isDrawOutLine());
		pageSettingBean = bean;
		setRowsAndCols();
		setTotalPages(); // 由标签数得到共有多少页
	}

	/**
	 * Counts pages inclusively: a start of 2 and an end of 5 gives 5 - 2 + 1 = 4. The count fills
	 * the localized message pattern.
	 */
	private void setPrintTotalPages()
	{
		int st = getStartPage();
		int en = getEndPage();
		int total = en - st + 1;
		String strPrint = "com.bc.framework.printer.page.label.print.pages";
		strPrint = ApplicationContext.getMessage(strPrint, total);
		getJtfPrintTotal().setText(strPrint);
	}

	/**
	 * Dereferences the bean, so it is called only from setPageSettingBean, after the bean has been
	 * stored.
	 */
	private void setRowsAndCols()
	{
		int rows = pageSettingBean.getRows();
		int cols = pageSettingBean.getCols();
		String strRowsCols = "com.bc.framework.printer.page.label.page.rows.and.cols";
		strRowsCols = ApplicationContext.getMessage(strRowsCols, rows, cols);
		getJtfRowsAndCols().setText(strRowsCols);
	}

	private void setStartPage(int value)
	{
		getJspStartPage().setValue(value);
	}

	/**
	 * 根据标签数，得到打印的总页数
	 */
	private void setTotalPages()
	{
		// The division is done in double so that ceil rounds up a partly filled page. Example: 100
		// labels at 3 columns by 4 rows is 12 per page, 100 / 12 = 8.33, which gives 9 pages.
		// Integer division would give 8 and drop the last 4 labels.
		int total = getLabelAmount();
		double cols = pageSettingBean.getCols();
		double rows = pageSettingBean.getRows();
		double dd = cols * rows;
		int pagaAmount = (int) Math.ceil(total / dd);
		int st = getStartPage();
		int en = getEndPage();
		SpinnerNumberModel snm = (SpinnerNumberModel) getJspStartPage().getModel();
		if (snm == null)
		{
			snm = new SpinnerNumberModel();
			getJspStartPage().setModel(snm);
		}
		snm.setMinimum(new Integer(1));
		snm.setStepSize(new Integer(1));
		// The value is lowered before the maximum, so the spinner never holds a value above its
		// new bound. Example: with 9 pages, a start page of 12 becomes 9.
		if (st > pagaAmount) // 说明设置的起始页过大了，要重新设置
		{
			snm.setValue(pagaAmount);
			setStartPage(pagaAmount);
		}
		// From here on, the spinner cannot be stepped past the last page.
		snm.setMaximum(pagaAmount);

		snm = (SpinnerNumberModel) getJspEndPage().getModel();
		if (snm == null)
		{
			snm = new SpinnerNumberModel();
			getJspEndPage().setModel(snm);
		}
		snm.setMinimum(new Integer(1));
		snm.setStepSize(new Integer(1));
		// The same clamp is applied to the end page, for example from 12 down to 9.
		if (en > pagaAmount) // 说明设置的结束页过大了，要重新设置
		{
			snm.setValue(pagaAmount);
			setEndPage(pagaAmount);
		}
		snm.setMaximum(pagaAmount);

		String strTotalPage = "com.bc.framework.printer.page.label.total.page";
		strTotalPage = ApplicationContext.getMessage(strTotalPage, pagaAmount);
		getJtfTotalPage().setText(strTotalPage);

		// Stores the page count in the bean, where the end-page default button reads it back.
		pageSettingBean.setPageAmount(pagaAmount);
		setPrintTotalPages();
	}

	/**
	 * Each call clears the flag first, so a result from an earlier showing never carries over.
	 * Closing the window any way other than OK returns false.
	 */
	public boolean showDialog()
	{
		showFlag = false;
		setVisible(true);
		return showFlag;
	}

	/**
	 * 更新pageSettingBean
	 */
	private void updatePageSettingBean()
	{
		// Without a bean, this reports an error through CommonUtil and returns without writing
		// anything.
		if (pageSettingBean == null)
		{
			CommonUtil.error(mainWindow, "PrintSettingDialog -> updatePageSettingBean(): pageSettingBean = null");
			return;
		}
		// Copies every editable control back into the bean, then calls saveBean on it.
		pageSettingBean.setLabelAmount(getLabelAmount());
		pageSettingBean.setStartPageIndex(getStartPage());
		pageSettingBean.setEndPageIndex(getEndPage());
		pageSettingBean.setDrawOutLine(isDrawOutLine());
		pageSettingBean.saveBean();
	}
}
