/*
 * Restores the menu button's bookmark_select background when the pull-down menu is dismissed.
 */
package com.fennelin.search.downloadmanger;

import com.fennelin.search.ui.menu.PullDownDismissListener;
import com.pd.browser.R;

final class MenuBackgroundListener implements PullDownDismissListener {

	final DownloadMangerActivity activity;

	MenuBackgroundListener(DownloadMangerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		activity.menuButton.setBackgroundResource(R.drawable.bookmark_select);
	}

}
