/*
 * Confirm action that, on the dialog's OK, clears the browsing history stored through HistoryDao
 * and shows a success toast, leaving search history and WebView data in place.
 */
package com.fennelin.search.ui.set;

import com.fennelin.search.db.HistoryDao;
import com.fennelin.search.ui.dialog.ButtonCallback;
import com.fennelin.search.ui.bookmark.CustomToast;
import com.pd.browser.R;

final class ClearViewHistoryCallback implements ButtonCallback {
	final CatchSettingActivity activity;

	ClearViewHistoryCallback(CatchSettingActivity catchsettingactivity) {
		activity = catchsettingactivity;
	}

	// Button 2, the one labelled OK, fires onCancel (see ButtonCallback).
	@Override
	public final void onCancel() {
		HistoryDao.clearHistory(activity);
		CustomToast.show(activity, R.string.his_del_success);
	}

	@Override
	public final void onConfirm() {
	}
}
