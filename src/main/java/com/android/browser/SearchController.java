package com.android.browser;

import android.os.Message;

/**
 * The search bar. BrowserHandler hands it every message before dispatching it.
 */
public final class SearchController {

    /** None of the start's messages concern the search bar. */
    final void handleMessage(Message msg) {
    }
}
