/*
 * Keeps the edit list lined up with the normal list: whenever the scroll state changes, the normal
 * list's first visible position and that row's top offset are applied to the edit list.
 */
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

	public final void onScrollStateChanged(AbsListView abslistview, int i)
	{
		int firstPosition = this.view.normalList.getFirstVisiblePosition();
		View firstChild = this.view.normalList.getChildAt(0);
		// With no child laid out, an offset of 0 is used, so the edit list simply starts at that
		// position.
		int top;
		if (firstChild != null)
			top = firstChild.getTop();
		else
			top = 0;
		this.view.editList.setSelectionFromTop(firstPosition, top);
	}
}
