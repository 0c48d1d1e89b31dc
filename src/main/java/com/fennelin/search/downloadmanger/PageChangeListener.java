/*
 * Hands each newly selected pager page index to the activity's switchTab, so swiping keeps the
 * tabs in step; scroll callbacks are ignored.
 */
package com.fennelin.search.downloadmanger;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

	final DownloadMangerActivity activity;

	PageChangeListener(DownloadMangerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrolled(int position, float offset,int offsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		activity.switchTab(position);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

}
