package com.android.browser;

/**
 * The open pages (tabs) of the browser.
 */
public final class TabController {
}
