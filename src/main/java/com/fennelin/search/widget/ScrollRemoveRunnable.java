package com.fennelin.search.widget;

import android.view.View;

import com.pd.browser.R;

/**
 * Runs 600 ms after the slide starts and removes the closed tab's view.
 */
final class ScrollRemoveRunnable implements Runnable {
	
	final CloseTabRunnable parent;
	private final int position;
	private final View view;
	
	ScrollRemoveRunnable(CloseTabRunnable parent, int position, View view) {
		this.parent = parent;
		this.position = position;
		this.view = view;
	}
	
	@Override
	public final void run() {
		parent.parent.container.owner.getChildAt(position).clearAnimation();
		parent.parent.container.owner.removeView(view); 
		// The tab that slid into the freed place is the current one: its close button, hidden for
		// the slide, comes back.
		parent.parent.container.owner.getChildAt(position).findViewById(R.id.close_btn).setVisibility(View.VISIBLE);
	} 
}
