package com.fennelin.search.ui.bookmark;

final class SecTabListener 
	implements OnTabSelectedListener
{
	final SecBookMarkActivity activity;

	SecTabListener(SecBookMarkActivity secbookmarkactivity)
	{
		activity = secbookmarkactivity;
	}

	public final void onTabSelected(int position)
	{
		// Menu entry 0 selects all; any other entry clears every selection.
		if (position == 0)
		{
			activity.bookMarkView.selectAll(false);
			return;
		} else
		{
			activity.bookMarkView.selectAll(true);
			return;
		}
	}
}
