/*
 * Holds one drawer row's icon resource id and label text; both are set only by the constructor,
 * and DrawerAdapter reads them per row.
 */
package com.velmeren.astrotv.adapter;

public class DrawerItem {

	private String text;
	private int iconID;

	public DrawerItem(int iconId, String text) {
		this.text = text;
		this.iconID = iconId;
	}

	public String getText() {
		return text;
	}

	public int getIconID() {
		return iconID;
	}


}
