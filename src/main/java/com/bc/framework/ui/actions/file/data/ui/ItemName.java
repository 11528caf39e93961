package com.bc.framework.ui.actions.file.data.ui;

/**
 * An entry of the sheet list: the sheet's index in the workbook, shown by its name.
 */
public class ItemName {

	private final int index;
	private final String name;

	public ItemName(int index, String name) {
		this.index = index;
		this.name = name;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * The list shows the sheet name, while getIndex gives the sheet's position in the workbook.
	 */
	@Override
	public String toString() {
		return name;
	}
}
