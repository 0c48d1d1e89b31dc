/*
 * Relays ViewPager page selection to BookMarkActivity.switchPageWithoutTab with the selected
 * index.
 */
package com.fennelin.search.ui.bookmark;

final class BookMarkPageChangeListener
	implements android.support.v4.view.ViewPager.OnPageChangeListener
{

	final BookMarkActivity activity;

	BookMarkPageChangeListener(BookMarkActivity bookmarkactivity)
	{
		activity = bookmarkactivity;
	}

	/**
	 * Scroll progress and scroll state events are left empty, so the activity reacts only once a
	 * page is selected.
	 */
	public final void onPageScrollStateChanged(int i)
	{
	}

	public final void onPageScrolled(int i, float f, int j)
	{
	}

	public final void onPageSelected(int position)
	{
		// Forwards the newly selected page index to switchPageWithoutTab.
		BookMarkActivity.switchPageWithoutTab(activity, position);
	}
}
