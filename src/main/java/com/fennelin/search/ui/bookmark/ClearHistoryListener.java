/*
 * Dialog button callback whose cancel button clears the history view and shows a toast with the
 * his_del_success string; the confirm button does nothing.
 */
package com.fennelin.search.ui.bookmark;

import com.pd.browser.R;

final class ClearHistoryListener
	implements com.fennelin.search.ui.dialog.ButtonCallback
{

	final BookMarkActivity activity;

	ClearHistoryListener(BookMarkActivity bookmarkactivity)
	{
		activity = bookmarkactivity;
	}

	public final void onCancel()
	{
		activity.historyView.clearHistory();
		CustomToast.show(activity, R.string.his_del_success);
	}

	public final void onConfirm()
	{
	}
}
