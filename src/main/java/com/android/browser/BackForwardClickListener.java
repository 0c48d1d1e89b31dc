/*
 * Toolbar click handler shared by a WebPanel's back and forward buttons, so one listener instance
 * serves both.
 */
package com.android.browser;

import android.view.View;

/**
 * The toolbar's back and forward: a step back or forward in the page's history.
 */
final class BackForwardClickListener implements View.OnClickListener {
    final WebPanel owner;

    BackForwardClickListener(WebPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Any view other than backButton counts as forward, so the WebView history step is -1 for
        // back and +1 for everything else.
        owner.webView.goBackOrForward(view == owner.backButton ? -1 : 1);
    }
}
