package com.bc.framework.plugins.export;

import java.io.File;

/**
 * The settings of a serial export: the codes before + n + after for n = start, start + step, ...
 * up to stop. The plugin fills it from its input fields; the serialization dialog edits it.
 */
public class ExportBean implements Cloneable {

	private File file;
	private String before = "";
	private String start = "";
	private String step = "";
	private String stop = "";
	private String after = "";

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getBefore() {
		return before;
	}

	public void setBefore(String before) {
		this.before = before;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public String getStop() {
		return stop;
	}

	public void setStop(String stop) {
		this.stop = stop;
	}

	public String getAfter() {
		return after;
	}

	public void setAfter(String after) {
		this.after = after;
	}

	/**
	 * @return the first code of the series: before + start + after
	 */
	public String getInput() {
		return before + start + after;
	}

	/**
	 * @return the number of codes, (stop - start) / step + 1, or "Error" when start, step or stop
	 *         is not a number or the step is not positive
	 */
	public String getSeriesNumber() {
		try {
			// Surrounding spaces are allowed: each field is trimmed before parsing.
			long lStep = Long.parseLong(step.trim());
			long difference = Long.parseLong(stop.trim()) - Long.parseLong(start.trim());
			// A step of zero would divide by zero below, and a negative difference means stop lies
			// before start.
			if (lStep <= 0 || difference < 0) {
				return "Error";
			}
			// Example: start 10, step 5, stop 32 gives 22 / 5 + 1 = 5 codes (10, 15, 20, 25, 30).
			// The last code may fall short of stop.
			return String.valueOf(difference / lStep + 1);
		} catch (NumberFormatException e) {
			return "Error";
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Every field is a String or a File, both immutable, so the field copy of Object.clone
		// gives a bean that can be edited apart.
		return super.clone();
	}
}
