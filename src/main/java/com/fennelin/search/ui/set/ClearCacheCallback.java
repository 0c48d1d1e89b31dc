package com.fennelin.search.ui.set;

import com.fennelin.search.ui.dialog.ButtonCallback;
import com.fennelin.search.ui.bookmark.CustomToast;
import com.pd.browser.R;

import com.android.browser.Browser;

import java.io.File;

import android.webkit.CacheManager;

/**
 * Confirm action for clearing the page cache: cache and history on Browser.getInstance().getCurrentWebView(), cache files
 * and WebView databases.
 */
final class ClearCacheCallback implements ButtonCallback {
	final CatchSettingActivity activity;

	ClearCacheCallback(CatchSettingActivity catchsettingactivity) {
		activity = catchsettingactivity;
	}

	// Button 2, the one labelled OK, fires onCancel (see ButtonCallback).
	@Override
	public final void onCancel() {
		// When Browser.getInstance().getCurrentWebView() is null nothing is cleared and no toast shows.
		if (Browser.getInstance().getCurrentWebView() != null) {
			Browser.getInstance().getCurrentWebView().clearCache(true);
			Browser.getInstance().getCurrentWebView().clearHistory();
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
			CustomToast.show(activity, R.string.page_cache_clear_success);
		}
	}

	@Override
	public final void onConfirm() {
	}
}
