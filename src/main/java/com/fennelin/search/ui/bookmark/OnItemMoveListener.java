/*
 * Callback for a dragged row moving, given the row it came from and its new row.
 */
package com.fennelin.search.ui.bookmark;

public interface OnItemMoveListener
{
	void onItemMoved(int initialPosition, int newPosition);
}
