/*
 * Click handler shared by each tab's close button and thumbnail. It reads the tab index that
 * onMeasure stored as the view's tag, makes it the container's currentIndex, and passes the view
 * and index to the tab click listener if one is set.
 */
package com.fennelin.search.widget;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	private final SlidingContainer container;

	TabClickListener(SlidingContainer container) {
		this.container = container;
	}

	@Override
	public final void onClick(View view) {
		int tag = (Integer)view.getTag();
		container.currentIndex = tag;
		if(container.tabClickListener != null){
			container.tabClickListener.onTabClick(view, container.currentIndex);
		}
	}
}
