package com.fennelin.search.ui.bookmark;

final class BookMarkTabListener
	implements OnTabSelectedListener
{
	final BookMarkActivity activity;

	BookMarkTabListener(BookMarkActivity bookmarkactivity)
	{
		activity = bookmarkactivity;
	}

	public final void onTabSelected(int i)
	{
		// Entry 0 clears every selection; any other entry selects all and then resets the
		// selection state.
		if (i == 0)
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
