/*
 * Holds a menu entry's id, title, icon and checked flag; only id and title are set, through the
 * constructor, so the icon stays null and checked stays false.
 */
package com.fennelin.search.ui;

import android.graphics.drawable.Drawable;

public final class MenuItem {
	private String title;
	private Drawable icon;
	private boolean checked;
	/**
	 * -1 marks an entry without an id, as the no-argument constructor creates.
	 */
	private int id = -1;

	public MenuItem() {
		this(-1, null);
	}

	public MenuItem(int id, String title) {
		this.title = title;
		this.icon = null;
		this.id = id;
	}

	public final String getTitle() {
		return title;
	}

	public final Drawable getIcon() {
		return icon;
	}

	public final int getId() {
		return id;
	}

	public final boolean isChecked() {
		return checked;
	}
}
