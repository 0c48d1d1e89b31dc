/*
 * Receives the index of the tapped pull-down row, after the popup has been told to dismiss.
 */
package com.fennelin.search.ui.menu;

public interface PullDownSelectListener {

	public void onItemSelected(int selectedPosition);

}
