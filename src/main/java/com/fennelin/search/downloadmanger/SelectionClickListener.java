/*
 * Toggles the selection of a tapped row in selection mode, leaves that mode when nothing is
 * selected any more, and writes the selected count into the menu button text.
 */
package com.fennelin.search.downloadmanger;

import android.view.View;
import android.widget.AdapterView;

final class SelectionClickListener implements AdapterView.OnItemClickListener {
	final DownloadMangerActivity activity;

	SelectionClickListener(DownloadMangerActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int position,
			long id) {
		// The row position indexes the finished list directly, after the store is reloaded.
		DownloadInfo2 info = (DownloadInfo2) DownloadManager.getInstance().reloadStore().getFinished()
				.get(position);
		info.setSelected(!info.isSelected());
		if (DownloadManager.countSelected() == 0) {
			activity.hideChildList();
		} else {
			activity.selectionAdapter.notifyDataSetChanged();
		}
		activity.menuButton.setText(
				(new StringBuilder(
						new String(
								"\u5DF2\u9009\u62E9"))).append(
								DownloadManager.countSelected()).append(
								"\u4E2A").toString());
	}
}
