/*
 * Edits the two quiet-zone multiples of a QuietzoneBean with two spinners, each in its own titled
 * panel. setBarcodeBean, which initData also calls, copies each MultipleBean's min, max and value
 * into its spinner model, and updateData parses the spinner values back into the bean. When the
 * bean's linkFlag is on, a change to either spinner is copied to the other. The shared innerChange
 * flag stops those copies, and the loading in setBarcodeBean, from starting more copies.
 * Components are built lazily by their getters.
 */
package com.bc.framework.ui.quietzone;

import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.resources.ResourceQuietzone;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class QuietzonePanel extends BarcodePluginPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * The bean being edited. It stays null until setBarcodeBean gets a non-null bean, and
	 * updateData needs it to be set.
	 */
	private QuietzoneBean quietzoneBean = null;
	
	private JPanel jPanel1 = null;
	private JSpinner jspnQuietzoneLeftRight = null;
	private JPanel jPanel11 = null;
	private JSpinner jspnQuietzoneTopBottom = null;

	/**
	 * True while this class changes spinner values itself, so the change listeners skip syncing.
	 * It is reset to false after each such change.
	 */
	private boolean innerChange;
	
	public QuietzonePanel(BarcodePluginSupport pluginSupport) {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Two rows: the left/right panel in row 0 with a 15-pixel top inset, and the top/bottom
		// panel in row 1. Both fill horizontally with weightx 1, so they widen with this panel.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.ipady = 0;
		gridBagConstraints1.insets = new Insets(2, 5, 2, 5);
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.gridx = 0;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(15, 5, 2, 5);
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridy = 0;
		this.setSize(305, 165);
		this.setLayout(new GridBagLayout());
		this.add(getJPanel1(), gridBagConstraints);
		this.add(getJPanel11(), gridBagConstraints1);
	}

	public void setBarcodeBean(QuietzoneBean quietzoneBean) {
		if (quietzoneBean == null)
			return;
		
		this.quietzoneBean = quietzoneBean;
		// Raised before the bounds are set, because the model's setMinimum, setMaximum and
		// setValue can fire change events. Without it, with linkFlag on, setting the top/bottom
		// value would be copied back onto the left/right spinner and overwrite the value just
		// loaded there.
		innerChange = true;
		MultipleBean bean = quietzoneBean.getQuietzoneHor();
		((SpinnerNumberModel)getJspnQuietzoneLeftRight().getModel()).setMinimum(bean.getMin());
		((SpinnerNumberModel)getJspnQuietzoneLeftRight().getModel()).setMaximum(bean.getMax());
		getJspnQuietzoneLeftRight().setValue(bean.getValue());

		bean = quietzoneBean.getQuietzoneVer();
		((SpinnerNumberModel)getJspnQuietzoneTopBottom().getModel()).setMinimum(bean.getMin());
		((SpinnerNumberModel)getJspnQuietzoneTopBottom().getModel()).setMaximum(bean.getMax());
		getJspnQuietzoneTopBottom().setValue(bean.getValue());
		// Cleared only after both spinners are loaded, so later changes from the user are synced
		// again.
		innerChange = false;
	}
	
	
	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints4.gridx = 0;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			// A preferred width of 0 leaves the width to the horizontal fill and weight of the
			// layout, while the height stays 60.
			jPanel1.setPreferredSize(new Dimension(0, 60));
			jPanel1.setBorder(BorderFactory.createTitledBorder(null, ResourceQuietzone.getMessage("MSG0002"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jPanel1.add(getJspnQuietzoneLeftRight(), gridBagConstraints4);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jspnQuietzoneLeftRight	
	 * 	
	 * @return javax.swing.JSpinner	
	 */
	private JSpinner getJspnQuietzoneLeftRight() {
		if (jspnQuietzoneLeftRight == null) {
			// A default SpinnerNumberModel starts at 0 with no bounds and a step of 1 until
			// setBarcodeBean sets them. Its text field is made read-only, so a value can't be
			// typed in.
			jspnQuietzoneLeftRight = new JSpinner(new SpinnerNumberModel());
			((JSpinner.DefaultEditor)jspnQuietzoneLeftRight.getEditor()).getTextField().setHorizontalAlignment(JTextField.LEFT);
			((JSpinner.DefaultEditor)jspnQuietzoneLeftRight.getEditor()).getTextField().setEditable(false);
			((JSpinner.DefaultEditor)jspnQuietzoneLeftRight.getEditor()).getTextField().setOpaque(false);
			// the listener is on the model, so the event source is the model
			jspnQuietzoneLeftRight.getModel().addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// Syncs only changes the class didn't make itself, and only while a bean with
					// linkFlag on is set. Otherwise the event is ignored.
					if (!innerChange && quietzoneBean != null && quietzoneBean.isLinkFlag()) {
						// Set before copying, so the other spinner's listener, which runs inside
						// setValue, returns at once instead of copying the value back.
						innerChange = true;
						getJspnQuietzoneTopBottom().setValue(((SpinnerNumberModel)e.getSource()).getValue());
						innerChange = false;
					} else {
						return;
					}
				}
			});
		}
		return jspnQuietzoneLeftRight;
	}

	/**
	 * This method initializes jPanel11	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel11() {
		if (jPanel11 == null) {
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.gridy = 0;
			gridBagConstraints41.weightx = 1.0D;
			gridBagConstraints41.insets = new Insets(2, 5, 2, 5);
			jPanel11 = new JPanel();
			jPanel11.setLayout(new GridBagLayout());
			jPanel11.setPreferredSize(new Dimension(0, 60));
			jPanel11.setBorder(BorderFactory.createTitledBorder(null, ResourceQuietzone.getMessage("MSG0003"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jPanel11.add(getJspnQuietzoneTopBottom(), gridBagConstraints41);
		}
		return jPanel11;
	}

	/**
	 * This method initializes jspnQuietzoneTopBottom	
	 * 	
	 * @return javax.swing.JSpinner	
	 */
	private JSpinner getJspnQuietzoneTopBottom() {
		if (jspnQuietzoneTopBottom == null) {
			jspnQuietzoneTopBottom = new JSpinner(new SpinnerNumberModel());
			((JSpinner.DefaultEditor)jspnQuietzoneTopBottom.getEditor()).getTextField().setHorizontalAlignment(JTextField.LEFT);
			((JSpinner.DefaultEditor)jspnQuietzoneTopBottom.getEditor()).getTextField().setEditable(false);
			((JSpinner.DefaultEditor)jspnQuietzoneTopBottom.getEditor()).getTextField().setOpaque(false);
			jspnQuietzoneTopBottom.getModel().addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// Mirrors the left/right listener: copies this spinner's value to the
					// left/right spinner under the same innerChange guard.
					if (!innerChange && quietzoneBean != null && quietzoneBean.isLinkFlag()) {
						innerChange = true;
						getJspnQuietzoneLeftRight().setValue(((SpinnerNumberModel)e.getSource()).getValue());
						innerChange = false;
					} else {
						return;
					}
				}
			});
		}
		return jspnQuietzoneTopBottom;
	}


	@Override
	public void initData() {
		// Reloads both spinners from the stored bean. It does nothing while no bean is set,
		// because setBarcodeBean returns on null.
		this.setBarcodeBean(quietzoneBean);
	}

	@Override
	public void updateData() {
		// Needs setBarcodeBean to have stored a bean first. Each spinner value is converted to an
		// int through its string form. Unlike loadFromEPSHeader, no averaging is done here when
		// linkFlag is on.
		MultipleBean beanHor = quietzoneBean.getQuietzoneHor();
		Object value = getJspnQuietzoneLeftRight().getValue();
        int ival = Integer.parseInt(value.toString());
		beanHor.setValue(ival);

		MultipleBean beanVer = quietzoneBean.getQuietzoneVer();
		value = getJspnQuietzoneTopBottom().getValue();
        ival = Integer.parseInt(value.toString());
		beanVer.setValue(ival);
	}
	
	
}
