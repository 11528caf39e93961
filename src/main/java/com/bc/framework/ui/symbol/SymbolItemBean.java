/*
 * Holds one numeric setting in inches with its allowed range, step and current value, and turns it
 * into a Swing spinner model in points, inches, centimetres or pixels. Cloning copies every field,
 * which are all primitives.
 */
package com.bc.framework.ui.symbol;

import com.bc.framework.ApplicationContext;
import com.bc.framework.CommonUtil;

import javax.swing.SpinnerNumberModel;

public class SymbolItemBean implements Cloneable
{
	private double min;

	private double max;

	private double increase;

	private double curValue;

	private int rows;

	public SymbolItemBean()
	{
		this(0.0D, 0.0D, 0.0D);
	}

	/**
	 * The current value starts at 0 whatever the range, so callers set it afterwards.
	 */
	public SymbolItemBean(double min, double max, double increase)
	{
		this.rows = 1;
		this.max = max;
		this.min = min;
		this.increase = increase;
		this.curValue = 0.0D;
	}

	public double getCurValue()
	{
		return this.curValue;
	}

	public void setCurValue(double curValue)
	{
		this.curValue = curValue;
	}

	public int getRows()
	{
		return this.rows;
	}

	public void setRows(int rows)
	{
		this.rows = rows;
	}

	public double getIncrease()
	{
		return this.increase;
	}

	public void setIncrease(double increase)
	{
		this.increase = increase;
	}

	public double getMax()
	{
		return this.max;
	}

	public void setMax(double max)
	{
		this.max = max;
	}

	public double getMin()
	{
		return this.min;
	}

	public void setMin(double min)
	{
		this.min = min;
	}

	/**
	 * Unit code 0 converts to points, 1 keeps inches, 2 converts to centimetres and 3 converts to
	 * pixels at the given dpi; any other code throws with a localized message. The current value
	 * is clamped into the converted range because SpinnerNumberModel rejects a value outside min
	 * to max.
	 */
	public SpinnerNumberModel buildSpinnerNumberModel(int measueUnit, int dpi)
	{
		double tCurValue = this.curValue;
		double tMin = this.min;
		double tMax = this.max;
		double tIncrease = this.increase;
		switch (measueUnit)
		{
		case 0:
			tCurValue = CommonUtil.inchToPoint(this.curValue);
			tMin = CommonUtil.inchToPoint(this.min);
			tMax = CommonUtil.inchToPoint(this.max);
			tIncrease = CommonUtil.inchToPoint(this.increase);
			break;
		case 1:
			break;
		case 2:
			tCurValue = CommonUtil.inchToCm(this.curValue);
			tMin = CommonUtil.inchToCm(this.min);
			tMax = CommonUtil.inchToCm(this.max);
			tIncrease = CommonUtil.inchToCm(this.increase);
			break;
		case 3:
			tCurValue = CommonUtil.inchToPixel(this.curValue, dpi);
			tMin = CommonUtil.inchToPixel(this.min, dpi);
			tMax = CommonUtil.inchToPixel(this.max, dpi);
			tIncrease = CommonUtil.inchToPixel(this.increase, dpi);
			break;
		default:
			String msg = ApplicationContext.getMessage(
					"com.bc.framework.ui.SymbolItemBean.measure.unit.error",
					new Integer(measueUnit));
			throw new RuntimeException(msg);
		}
		if (tCurValue < tMin)
			tCurValue = tMin;
		if (tCurValue > tMax)
			tCurValue = tMax;

		SpinnerNumberModel model = new SpinnerNumberModel(tCurValue, tMin,
				tMax, tIncrease);

		return model;
	}

	/**
	 * Uses inches, so the dpi argument of 0 is never read.
	 */
	public SpinnerNumberModel buildSpinnerNumberModel()
	{
		return buildSpinnerNumberModel(1, 0);
	}

	public SymbolItemBean clone() throws CloneNotSupportedException
	{
		return (SymbolItemBean)super.clone();
	}
}
