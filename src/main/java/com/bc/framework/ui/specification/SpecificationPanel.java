/*
 * Edits a SpecificationBean in a GridBagLayout form: thirteen show/hide check boxes in two
 * columns, then six check boxes each paired with a text field. setBean stores the bean and runs
 * initData, which copies every flag and text into the controls. updateData copies them back, and
 * the crop flag is also gated by whether the bean allows crop marks. Nothing reaches the bean
 * between those two calls.
 */
package com.bc.framework.ui.specification;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.framework.plugins.BarcodePluginSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Chooses the lines of the information block printed under a barcode, and the crop marks; the
 * film, company, client, job, date and comments lines carry texts typed here.
 */
public class SpecificationPanel extends BarcodePluginPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setBean gets a non-null bean; initData returns early while it is null.
	 */
	private SpecificationBean bean = null;

	private JCheckBox jcbCrop = createCheckBox("crop");
	private JCheckBox jcbSymbology = createCheckBox("symbology");
	private JCheckBox jcbEncodeData = createCheckBox("encodeData");
	private JCheckBox jcbXDimension = createCheckBox("xDimension");
	private JCheckBox jcbBWR = createCheckBox("bwr");
	private JCheckBox jcbBarWidth = createCheckBox("barWidth");
	private JCheckBox jcbBarHeight = createCheckBox("barHeight");
	private JCheckBox jcbRatio = createCheckBox("ratio");
	private JCheckBox jcbHorMag = createCheckBox("horMag");
	private JCheckBox jcbVerMag = createCheckBox("verMag");
	private JCheckBox jcbDPI = createCheckBox("dpi");
	private JCheckBox jcbAdditional1 = createCheckBox("additional1");
	private JCheckBox jcbAdditional2 = createCheckBox("additional2");
	private JCheckBox jcbFilm = createCheckBox("film");
	private JCheckBox jcbCompany = createCheckBox("company");
	private JCheckBox jcbClient = createCheckBox("client");
	private JCheckBox jcbJob = createCheckBox("job");
	private JCheckBox jcbDate = createCheckBox("date");
	private JCheckBox jcbComments = createCheckBox("comments");
	private JTextField jtfFilm = new JTextField();
	private JTextField jtfCompany = new JTextField();
	private JTextField jtfClient = new JTextField();
	private JTextField jtfJob = new JTextField();
	private JTextField jtfDate = new JTextField();
	private JTextField jtfComments = new JTextField();

	public SpecificationPanel(BarcodePluginSupport pluginSupport) {
		super();
		initialize();
	}

	/**
	 * Labels come from the "panel.specification." messages, e.g. "panel.specification.crop" for
	 * the crop box.
	 */
	private static JCheckBox createCheckBox(String key) {
		return new JCheckBox(ApplicationContext.getMessage("panel.specification." + key));
	}

	private void initialize() {
		this.setLayout(new GridBagLayout());
		JCheckBox[] left = { jcbCrop, jcbSymbology, jcbEncodeData, jcbXDimension, jcbBWR, jcbBarWidth, jcbBarHeight };
		JCheckBox[] right = { jcbRatio, jcbHorMag, jcbVerMag, jcbDPI, jcbAdditional1, jcbAdditional2 };
		// The left column has seven boxes and the right six, so row 6 holds only the bar-height
		// box and column 1 stays empty there.
		for (int i = 0; i < left.length; i++) {
			this.add(left[i], constraints(0, i, 0));
			if (i < right.length) {
				this.add(right[i], constraints(1, i, 0));
			}
		}
		JCheckBox[] texts = { jcbFilm, jcbCompany, jcbClient, jcbJob, jcbDate, jcbComments };
		JTextField[] fields = { jtfFilm, jtfCompany, jtfClient, jtfJob, jtfDate, jtfComments };
		for (int i = 0; i < texts.length; i++) {
			// The text rows start right under the longer column, at rows 7 to 12; each field has
			// weightx 1, so the fields take the extra width while the boxes keep their preferred
			// size.
			this.add(texts[i], constraints(0, left.length + i, 0));
			this.add(fields[i], constraints(1, left.length + i, 1));
		}
		// An empty panel in row 13 with both weights 1 takes up the leftover space, which keeps
		// the rows packed at the top instead of centred.
		this.add(new JPanel(), new GridBagConstraints(0, left.length + texts.length, 2, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * One cell anchored west and filled horizontally; weightx decides whether the column takes
	 * extra width, and no row takes extra height.
	 */
	private GridBagConstraints constraints(int gridx, int gridy, double weightx) {
		return new GridBagConstraints(gridx, gridy, 1, 1, weightx, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 10, 1, 10), 0, 0);
	}

	/**
	 * A null bean is ignored.
	 */
	public void setBean(SpecificationBean bean) {
		if (bean == null)
			return;
		this.bean = bean;
		initData();
	}

	@Override
	public void initData() {
		if (bean == null)
			return;
		// The crop box is disabled when the bean has no crop marks, but it still shows the stored
		// selection.
		jcbCrop.setEnabled(bean.isCropMarksEnable());
		jcbCrop.setSelected(bean.isShowCrop());
		jcbSymbology.setSelected(bean.isShowSymbology());
		jcbEncodeData.setSelected(bean.isShowEncodeData());
		jcbXDimension.setSelected(bean.isShowXDimension());
		jcbBWR.setSelected(bean.isShowBWR());
		jcbBarWidth.setSelected(bean.isShowBarWidth());
		jcbBarHeight.setSelected(bean.isShowBarheight());
		jcbRatio.setSelected(bean.isShowRadio());
		jcbHorMag.setSelected(bean.isShowHorMag());
		jcbVerMag.setSelected(bean.isShowVerMag());
		jcbDPI.setSelected(bean.isShowDPI());
		jcbAdditional1.setSelected(bean.isShowAddtional1());
		jcbAdditional2.setSelected(bean.isShowAddtional2());
		jcbFilm.setSelected(bean.isShowFilm());
		jcbCompany.setSelected(bean.isShowCompany());
		jcbClient.setSelected(bean.isShowClient());
		jcbJob.setSelected(bean.isShowJob());
		jcbDate.setSelected(bean.isShowDate());
		jcbComments.setSelected(bean.isShowComments());
		// Texts are loaded whether or not their lines are shown.
		jtfFilm.setText(bean.getFilmStr());
		jtfCompany.setText(bean.getCompanyStr());
		jtfClient.setText(bean.getClientStr());
		jtfJob.setText(bean.getJobStr());
		jtfDate.setText(bean.getDateStr());
		jtfComments.setText(bean.getCommentsStr());
	}

	@Override
	public void updateData() {
		// A disabled crop box that still shows as checked can't turn crop marks on: with
		// isCropMarksEnable false and the box checked, false is written.
		bean.setShowCrop(jcbCrop.isSelected() && bean.isCropMarksEnable());
		bean.setShowSymbology(jcbSymbology.isSelected());
		bean.setShowEncodeData(jcbEncodeData.isSelected());
		bean.setShowXDimension(jcbXDimension.isSelected());
		bean.setShowBWR(jcbBWR.isSelected());
		bean.setShowBarWidth(jcbBarWidth.isSelected());
		bean.setShowBarheight(jcbBarHeight.isSelected());
		bean.setShowRadio(jcbRatio.isSelected());
		bean.setShowHorMag(jcbHorMag.isSelected());
		bean.setShowVerMag(jcbVerMag.isSelected());
		bean.setShowDPI(jcbDPI.isSelected());
		bean.setShowAddtional1(jcbAdditional1.isSelected());
		bean.setShowAddtional2(jcbAdditional2.isSelected());
		bean.setShowFilm(jcbFilm.isSelected());
		bean.setShowCompany(jcbCompany.isSelected());
		bean.setShowClient(jcbClient.isSelected());
		bean.setShowJob(jcbJob.isSelected());
		bean.setShowDate(jcbDate.isSelected());
		bean.setShowComments(jcbComments.isSelected());
		// Texts are stored even when their line is switched off, so they survive turning the line
		// off.
		bean.setFilmStr(jtfFilm.getText());
		bean.setCompanyStr(jtfCompany.getText());
		bean.setClientStr(jtfClient.getText());
		bean.setJobStr(jtfJob.getText());
		bean.setDateStr(jtfDate.getText());
		bean.setCommentsStr(jtfComments.getText());
	}
}
