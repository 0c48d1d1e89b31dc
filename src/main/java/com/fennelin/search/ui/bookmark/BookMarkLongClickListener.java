package com.fennelin.search.ui.bookmark;

import android.view.View;
import android.widget.AdapterView;

final class BookMarkLongClickListener
	implements android.widget.AdapterView.OnItemLongClickListener
{
	final BookMarkView view;

	BookMarkLongClickListener(BookMarkView bookmarkview)
	{
		this.view = bookmarkview;
	}

	/**
	 * A long press switches to the edit list, crossfading the two lists.
	 */
	public final boolean onItemLongClick(AdapterView parent, View row, int position, long id)
	{
		this.view.editList.setVisibility(View.VISIBLE);
		this.view.normalList.startAnimation(this.view.fadeOut);
		this.view.editList.startAnimation(this.view.fadeIn);
		BookMarkView.disableNormalList(this.view);
		// The pressed position is stored in longPressedPosition, and the listener is told that one item is
		// selected.
		BookMarkView.longPressedPosition = position;
		if (this.view.listener != null)
			this.view.listener.onSelectionCountChanged(1);
		return true;
	}
}
