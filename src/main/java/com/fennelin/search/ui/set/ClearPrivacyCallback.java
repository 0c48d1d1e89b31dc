/*
 * Confirm action for clearing all private data. On the dialog's OK it wipes the current WebView's
 * cache, history, cookies, cache files and WebView databases, then the stored browsing and search
 * histories, and shows a toast.
 */
package com.fennelin.search.ui.set;

import android.webkit.CacheManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.browser.Browser;
import com.fennelin.search.db.SuggestionDao;
import com.fennelin.search.ui.dialog.ButtonCallback;
import com.fennelin.search.ui.bookmark.CustomToast;
import com.fennelin.search.db.HistoryDao;
import com.pd.browser.R;

import java.io.File;

final class ClearPrivacyCallback implements ButtonCallback {
	final CatchSettingActivity activity;

	ClearPrivacyCallback(CatchSettingActivity catchsettingactivity) {
		activity = catchsettingactivity;
	}

	// Button 2, the one labelled OK, fires onCancel (see ButtonCallback).
	@Override
	public final void onCancel() {
		if (Browser.getInstance().getCurrentWebView() != null) {
			Browser.getInstance().getCurrentWebView().clearCache(true);
			Browser.getInstance().getCurrentWebView().clearHistory();
			// createInstance has to run first, because CookieSyncManager.getInstance throws when
			// no instance has been created.
			CookieSyncManager.createInstance(Browser.getInstance().getCurrentWebView().getContext());
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().removeSessionCookie();
			CookieManager.getInstance().removeAllCookie();
			// Deletes the entries one level inside the cache folder, then the folder itself. The
			// null, exists and directory checks skip the loop when there is no such folder.
			File file = CacheManager.getCacheFileBaseDir();
			if (file != null && file.exists() && file.isDirectory()) {
				File[] cacheFiles = file.listFiles();
				int i = cacheFiles.length;
				for (int j = 0; j < i; j++)
					cacheFiles[j].delete();

				file.delete();
			}
			Browser.getInstance().getCurrentWebView().getContext().deleteDatabase("WebView.db");
			Browser.getInstance().getCurrentWebView().getContext().deleteDatabase("WebViewCache.db");
		}
		// The stored histories are cleared even when Browser.getInstance().getCurrentWebView() is null and the web data
		// above was skipped.
		HistoryDao.clearHistory(activity);
		SuggestionDao.getInstance(activity).clearHistory();
		// Unlike the cache-only confirm action, this toast shows whether or not a WebView was
		// present.
		CustomToast.show(activity, R.string.all_yinsi_clear_success);
	}

	@Override
	public final void onConfirm() {
	}
}
