/*
 * Callback for removing a row, given that row's position; DraggableFlingListener calls it after a
 * fling.
 */
package com.fennelin.search.ui.bookmark;

public interface OnItemRemoveListener
{
	void onItemRemoved(int position);
}
