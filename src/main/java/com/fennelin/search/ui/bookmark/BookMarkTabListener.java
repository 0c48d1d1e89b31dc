package com.fennelin.search.ui.bookmark;

final class BookMarkTabListener
	implements OnTabSelectedListener
{
	final BookMarkActivity activity;

	BookMarkTabListener(BookMarkActivity bookmarkactivity)
	{
		activity = bookmarkactivity;
	}

	public final void onTabSelected(int position)
	{
		// Entry 0 selects every item; any other entry clears every selection and then resets
		// the selection state.
		if (position == 0)
		{
			activity.bookMarkView.selectAll(false);
			return;
		} else
		{
			activity.bookMarkView.selectAll(true);
			activity.resetSelection();
			return;
		}
	}
}
