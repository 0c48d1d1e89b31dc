/*
 * Android Handler that runs the download manager screen's UI work, chosen by message code: 0 wires
 * the listeners and builds the pages, 1 brings both lists and their empty views up to date, and 2
 * hides the child list. Any other code is ignored.
 */
package com.fennelin.search.downloadmanger;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class DownloadHandler extends Handler {

	final DownloadMangerActivity activity;

	DownloadHandler(DownloadMangerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.initListeners();
			activity.initPages();
			break;
		// 刷新页面
		case 1:
			// Each adapter is checked for null, so a refresh that arrives before that list exists
			// does nothing for it.
			if (activity.downloadingAdapter != null) {
				if (activity.downloadingAdapter.getCount() != 0) {
					if (activity.downloadingEmptyView.getVisibility() != View.GONE) {
						activity.downloadingEmptyView
								.setVisibility(View.GONE);
					}
					// The downloading list is redrawn only while the adapter's refresh flag is on;
					// the touch listener turns it back on when a touch lifts on tab 0.
					if (activity.downloadingAdapter.isRefreshEnabled()) {
						activity.downloadingAdapter.notifyDataSetChanged();
					}
				} else {
					if (activity.downloadingEmptyView.getVisibility() != View.VISIBLE) {
						activity.downloadingEmptyView
								.setVisibility(View.VISIBLE);
						activity.downloadingAdapter.notifyDataSetChanged();
					}
				}
			}
			
			if (activity.downloadedAdapter != null) {
				if (activity.downloadedAdapter.getCount() != 0) {
					if (activity.downloadedEmptyView.getVisibility() != View.GONE) {
						activity.downloadedEmptyView
								.setVisibility(View.GONE);
					}
					// reloadStore re-reads the shared store, so the count reflects entries marked
					// finished by download tasks since the last refresh.
					int size = DownloadManager.getInstance().reloadStore()
							.getFinished().size();
					// lastFinishedCount holds the last seen finished count; the downloaded lists are
					// redrawn only when that count changes.
					if (activity.lastFinishedCount != size) {
						activity.downloadedAdapter
								.notifyDataSetChanged();
						activity.selectionAdapter.notifyDataSetChanged();
						activity.lastFinishedCount = size;
						
					}
				} else {
					if (activity.downloadedEmptyView.getVisibility() != View.VISIBLE) {
						activity.downloadedEmptyView.setVisibility(View.VISIBLE);
						activity.downloadedAdapter.notifyDataSetChanged();
						activity.selectionAdapter.notifyDataSetChanged();
						// Reset to 0 so that the next non-empty refresh sees a different count and
						// redraws; for example, a later count of 1 differs from 0 and triggers the
						// redraw.
						activity.lastFinishedCount = 0;

					}

				}
			}
			
			break;
			
		case 2: {
			 activity.hideChildList();
			 break;
		}
			
		}
	}
	
}
