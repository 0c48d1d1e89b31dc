/*
 * Turns the downloading adapter's refresh back on when a touch lifts while tab 0 is current, so
 * later refresh messages redraw that list again.
 */
package com.fennelin.search.downloadmanger;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener {

	final DownloadMangerActivity activity;

	TouchListener(DownloadMangerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_UP:
			if (activity.currentTab == 0) {
				activity.downloadingAdapter.setRefreshEnabled(true);
			}
			break;
		}
		// Returning false leaves the event to the view's own handling, such as scrolling.
		return false;
	}

}
