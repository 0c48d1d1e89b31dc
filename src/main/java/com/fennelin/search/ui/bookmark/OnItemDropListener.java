/*
 * Callback for a released drag, given the row it started at and the row it was dropped on.
 */
package com.fennelin.search.ui.bookmark;

public interface OnItemDropListener
{
	void onItemDropped(int originalPosition, int dropPosition);
}
