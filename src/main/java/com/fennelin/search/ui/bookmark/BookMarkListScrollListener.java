/*
 * Records the edit list's scroll place in the view's savedIndex and savedTop fields whenever the
 * scroll state changes.
 */
package com.fennelin.search.ui.bookmark;

import android.view.View;
import android.widget.AbsListView;

final class BookMarkListScrollListener
	implements android.widget.AbsListView.OnScrollListener
{

	final BookMarkView view;

	BookMarkListScrollListener(BookMarkView bookmarkview)
	{
		this.view = bookmarkview;
	}

	public final void onScroll(AbsListView abslistview, int i, int j, int k)
	{
	}

	public final void onScrollStateChanged(AbsListView abslistview, int scrollState)
	{
		int top = 0;
		// savedIndex is only updated once scrolling stops, while savedTop is updated on every
		// state change, and falls back to 0 when the list has no child.
		if (scrollState == SCROLL_STATE_IDLE)
			this.view.savedIndex = this.view.editList.getFirstVisiblePosition();
		View firstChild = this.view.editList.getChildAt(0);
		if (firstChild != null)
			top = firstChild.getTop();
		this.view.savedTop = top;
	}
}
