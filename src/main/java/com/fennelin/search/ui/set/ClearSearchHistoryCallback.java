/*
 * Confirm action that, on the dialog's OK, clears the search history kept by SuggestionDao and
 * shows a success toast; it leaves browsing history and WebView data alone.
 */
package com.fennelin.search.ui.set;

import com.fennelin.search.db.SuggestionDao;
import com.fennelin.search.ui.dialog.ButtonCallback;
import com.fennelin.search.ui.bookmark.CustomToast;
import com.pd.browser.R;

final class ClearSearchHistoryCallback implements ButtonCallback {
	final CatchSettingActivity activity;

	ClearSearchHistoryCallback(CatchSettingActivity catchsettingactivity) {
		activity = catchsettingactivity;
	}

	// Button 2, the one labelled OK, fires onCancel (see ButtonCallback).
	@Override
	public final void onCancel() {
		SuggestionDao.getInstance(activity).clearHistory();
		CustomToast.show(activity, R.string.search_history_clear_success);
	}

	@Override
	public final void onConfirm() {
	}
}
