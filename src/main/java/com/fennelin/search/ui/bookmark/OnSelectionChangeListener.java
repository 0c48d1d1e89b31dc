package com.fennelin.search.ui.bookmark;

public abstract interface OnSelectionChangeListener {

	/**
	 * totals is the number of items selected after the change.
	 */
	public abstract void onSelected(int totals);

	public abstract void onDeselected(int totals);

}
