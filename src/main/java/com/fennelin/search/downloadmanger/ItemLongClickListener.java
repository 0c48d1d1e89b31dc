/*
 * A long press on a finished item, while the child list is hidden, marks that item selected, shows
 * the selected count on the menu button and opens the child list.
 */
package com.fennelin.search.downloadmanger;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final DownloadMangerActivity activity;
	
	ItemLongClickListener(DownloadMangerActivity activity){
		this.activity = activity;
		
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		if (!activity.childListShown) {
			((DownloadInfo2) DownloadManager.getInstance()
					.reloadStore().getFinished().get(position))
					.setSelected(true);

			activity.menuButton
					.setText("已选择" + DownloadManager.countSelected()
							+ "个");

			activity.showChildList();

		}
		// The press is consumed in both cases, including when the child list is already shown and
		// nothing changes.
		return true;
	}
}
