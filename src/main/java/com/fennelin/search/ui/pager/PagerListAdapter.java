/*
 * Feeds a fixed list of ready-made views to a ViewPager. instantiateItem adds the page view and
 * returns that same view as the page key, so isViewFromObject is an identity check and destroyItem
 * removes the view stored at that position. Nothing is saved or restored across state changes.
 */
package com.fennelin.search.ui.pager;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class PagerListAdapter extends PagerAdapter {
	private List pages;
	public PagerListAdapter(List pages) {
		this.pages = pages;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public final void finishUpdate(View container) {}

	@Override
	public final int getCount() {
		// A null list counts as zero pages.
		if (pages != null) {
			return pages.size();
		}
		return 0;
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager)container).addView((View)pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the view itself as its key.
		return view == object;
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View container) {}

}
