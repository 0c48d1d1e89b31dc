/*
 * Callback for the bookmark view switching between modes and for changes in how many items are
 * selected.
 */
package com.fennelin.search.ui.bookmark;

public abstract interface OnSelectionChangeListener {

	/**
	 * mode is BookMarkView.MODE_EDIT or BookMarkView.MODE_NORMAL.
	 */
	public abstract void onModeChanged(int mode);

	public abstract void onSelectionCountChanged(int count);

}
