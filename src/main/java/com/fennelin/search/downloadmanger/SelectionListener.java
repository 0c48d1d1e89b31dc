/*
 * Tab 0 selects every finished entry and shows the count; any other tab clears all selections,
 * shows zero and sends message 2 to the activity's handler 100 ms later.
 */
package com.fennelin.search.downloadmanger;

import com.fennelin.search.ui.bookmark.OnTabSelectedListener;

final class SelectionListener implements OnTabSelectedListener {
	
	final DownloadMangerActivity activity;

	SelectionListener(DownloadMangerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabSelected(int tabIndex) {
		if (tabIndex == 0) {
			DownloadManager.selectAll();
			// The adapter may not exist yet, in which case the redraw is skipped but the count is
			// still shown.
			if (activity.selectionAdapter != null) {
				activity.selectionAdapter.notifyDataSetChanged();
			}
			activity.menuButton.setText("已选择"+ DownloadManager.countSelected() + "个");
		} else {
			DownloadManager.deselectAll();
			activity.menuButton.setText("已选择0个");
			activity.handler.sendEmptyMessageDelayed(2, 100L);
		}
	}
	
}
