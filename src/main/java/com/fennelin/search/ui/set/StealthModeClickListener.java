/*
 * Toggle handler for stealth mode. It flips the activity's stealthMode, starts a
 * StealthModeSaveThread with the new value, and sends message 1 so the handler sets the checkbox
 * to match. Switching on also clears search and browsing history and, when a WebView exists, its
 * cache, history, cookies, cache files and databases; switching off only saves the flag.
 */
package com.fennelin.search.ui.set;

import android.util.Log;
import android.view.View;
import android.webkit.CacheManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.browser.Browser;
import com.fennelin.search.db.HistoryDao;
import com.fennelin.search.db.SuggestionDao;

import java.io.File;

final class StealthModeClickListener implements View.OnClickListener {
	final CatchSettingActivity activity;

	StealthModeClickListener(CatchSettingActivity catchsettingactivity) {
		activity = catchsettingactivity;
	}

	@Override
	public final void onClick(View view) {
		// Logs the value from before the flip.
		Log.i("\u70B9\u51FB", (new StringBuilder(String
				.valueOf(activity.stealthMode))).toString());
		activity.stealthMode = !activity.stealthMode;
		new StealthModeSaveThread(
				activity, activity.stealthMode).start();
		// Posted rather than applied directly: the handler was created on the main thread and sets
		// the checkbox from stealthMode on that thread's next pass.
		activity.handler.sendEmptyMessage(1);
		// Turning stealth mode on wipes histories, web cache and cookies
		if (activity.stealthMode) {
			SuggestionDao.getInstance(activity).clearHistory();
			HistoryDao.clearHistory(activity);
			if (Browser.getInstance().getCurrentWebView() != null) {
				Browser.getInstance().getCurrentWebView().clearCache(true);
				Browser.getInstance().getCurrentWebView().clearHistory();
				// createInstance must come first, because CookieSyncManager.getInstance throws
				// otherwise.
				CookieSyncManager.createInstance(Browser.getInstance().getCurrentWebView().getContext());
				CookieSyncManager.getInstance().startSync();
				CookieManager.getInstance().removeSessionCookie();
				CookieManager.getInstance().removeAllCookie();
				File file = CacheManager.getCacheFileBaseDir();
				if (file != null && file.exists() && file.isDirectory()) {
					File[] cacheFiles = file.listFiles();
					int i = cacheFiles.length;
					for (int j = 0; j < i; j++)
						cacheFiles[j].delete();

					file.delete();
				}
				Browser.getInstance().getCurrentWebView().getContext().deleteDatabase("WebView.db");
				Browser.getInstance().getCurrentWebView().getContext()
						.deleteDatabase("WebViewCache.db");
			}
		}
	}
}
