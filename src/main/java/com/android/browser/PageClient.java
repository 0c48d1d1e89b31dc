/*
 * WebViewClient for the WebPanel. Each load start records the address and clears the error flag,
 * and an error sets the flag, the failing address and needRefresh. Each finish updates the back
 * and forward buttons and writes a history entry unless that load failed or stealth mode is on.
 */
package com.android.browser;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennelin.search.db.HistoryDao;
import com.fennelin.search.util.AppPrefs;

/**
 * Follows the page's loads: its address, a failed load (the WebView then shows its error page), the
 * back and forward buttons, and the browsing history, which stealth mode leaves out.
 */
final class PageClient extends WebViewClient {
    final WebPanel owner;

    PageClient(WebPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        owner.url = url;
        // The flag is reset here, so an error from an earlier load does not keep this load out of
        // the history.
        owner.errorShown = false;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        owner.errorShown = true;
        owner.errorUrl = failingUrl;
        owner.needRefresh = true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        owner.backButton.setEnabled(view.canGoBack());
        owner.forwardButton.setEnabled(view.canGoForward());
        if (!owner.errorShown && !AppPrefs.isStealthMode(owner.context)) {
            HistoryDao.addHistory(owner.context, view.getTitle(), url);
        }
    }
}
