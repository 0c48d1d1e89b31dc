package com.fennelin.search.ui.bookmark;

import android.view.View;
import android.widget.AbsListView;

final class BookMarkGridScrollListener
	implements android.widget.AbsListView.OnScrollListener
{
	final BookMarkView view;

	BookMarkGridScrollListener(BookMarkView bookmarkview)
	{
		this.view = bookmarkview;
	}

	public final void onScroll(AbsListView abslistview, int i, int j, int k)
	{
	}

	/**
	 * Keeps editList at the same scroll position as normalList.
	 */
	public final void onScrollStateChanged(AbsListView abslistview, int i)
	{
		int j = this.view.normalList.getFirstVisiblePosition();
		View view1 = this.view.normalList.getChildAt(0);
		int k = j;
		int l;
		// Keeps the first child's pixel offset so both lists line up exactly; 0 when no child is
		// shown.
		if (view1 != null)
			l = view1.getTop();
		else
			l = 0;
		this.view.editList.setSelectionFromTop(k, l);
	}
}
