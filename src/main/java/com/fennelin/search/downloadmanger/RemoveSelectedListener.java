/*
 * Deletes the finished downloads the user ticked. It collects the selected entries first, passes
 * each to DownloadManager.removeCompleted together with the deleteFile choice from the checkbox
 * dialog, and then closes the list.
 */
package com.fennelin.search.downloadmanger;

import java.util.ArrayList;
import java.util.List;

import com.fennelin.search.ui.dialog.CheckBoxCallback;

final class RemoveSelectedListener implements CheckBoxCallback {

	final DownloadMangerActivity activity;

	RemoveSelectedListener(DownloadMangerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Selected items are collected first because removing them while indexing the finished list
	 * would shift later positions.
	 */
	@Override
	public final void onConfirm(boolean deleteFile) {
		final List<DownloadInfo2> list = new ArrayList<DownloadInfo2>();
		// reloadStore is called again in both the loop condition and the body, so the finished
		// list is read afresh on every step.
		for (int position = 0; position < DownloadManager.getInstance()
				.reloadStore().getFinished().size(); ++position) {
			final DownloadInfo2 downloadInfo2 = (DownloadInfo2) DownloadManager
					.getInstance().reloadStore().getFinished().get(position);
			if (downloadInfo2.isSelected()) {
				list.add(downloadInfo2);
			}
		}
		int position = 0;
		while (position < list.size()) {
			DownloadManager.removeCompleted(list.get(position), deleteFile);
			++position;
		}
		// After deletion the selection list is closed.
		activity.hideChildList();
	}
}
