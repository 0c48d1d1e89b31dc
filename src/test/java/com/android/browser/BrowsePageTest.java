/*
 * Robolectric tests of BrowserActivity against ApiStub. open marks the welcome pages as seen and
 * builds the browser. touch sends a single-point event, and visit replays the callbacks of a page
 * load through the shadow WebView's clients. waitFor polls for results that arrive from background
 * threads. Each test acts through BrowserActivity's fields and views, and then checks the WebView
 * shadow, the preferences or the stores.
 */
package com.android.browser;

import static com.fennelin.search.ApiStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fennelin.search.ApiStub;
import com.fennelin.search.db.HistoryDao;
import com.fennelin.search.downloadmanger.DownloadInfo;
import com.fennelin.search.downloadmanger.DownloadInfo2;
import com.fennelin.search.downloadmanger.DownloadServer;
import com.fennelin.search.model.OpenTab;
import com.fennelin.search.ui.MenuItem;
import com.fennelin.search.ui.QuickAction;
import com.fennelin.search.util.Config;
import com.pd.browser.R;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

/** The page: opening an address, back, forward and reload, history, settings, video, downloads, long press. */
@RunWith(RobolectricTestRunner.class)
public class BrowsePageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each test gets a fresh folder, which the download test uses as its store.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @BeforeClass
    public static void startStub() {
        ApiStub.start();
    }

    /** The browser as the launcher starts it, after the welcome pages were seen. */
    static BrowserActivity open() {
        // commit writes synchronously, so the flag is in place before the activity reads it during
        // setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("welcome", 0).edit().putBoolean("seen", true).commit();
        // setup drives the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    static void touch(View view, int action) {
        // The event has down time 0, event time 0, position (1, 1) and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    /** A page loads in the WebView as it reports it. */
    private static void visit(WebView page, String url) {
        // The order follows a real load: started, history entry pushed, then finished. That way
        // the back and forward state is already updated when onPageFinished handlers run.
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageStarted(page, url, null);
        shadowOf(page).pushEntryToHistory(url);
        client.onPageFinished(page, url);
    }

    @Test
    public void anAddressOpensAsTheServerMapsItWithItsProgressAndTitle() throws Exception {
        BrowserActivity browser = open();
        WebView page = browser.webPanel.webView;
        touch(browser.searchController.titleView, MotionEvent.ACTION_DOWN);
        // The title is touched before text goes in, as a user would do it.
        browser.searchController.searchEdit.setText("www.sina.com");
        browser.searchController.clearButton.performClick();
        // The loaded URL differs from the typed one, so the test waits until the server's mapping
        // has been applied.
        waitFor(() -> "http://www.sina.com.cn/".equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals(2, browser.getState());

        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        View bar = browser.findViewById(R.id.searchbar_progress_bar);
        // Progress 40 must show the bar. Progress 100 hides it, and the test waits for that
        // because the hiding may not be immediate.
        chrome.onProgressChanged(page, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        chrome.onReceivedTitle(page, "新浪");
        assertEquals("新浪", browser.searchController.titleView.getText().toString());
        // The received title also goes onto the current tab's record.
        assertEquals("新浪", ((OpenTab) browser.tabPanel.tabs.get(browser.tabPanel.currentIndex)).getTitle());
        chrome.onProgressChanged(page, 100);
        waitFor(() -> bar.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void theServersMappingReplacesAnAddressAndIsKept() throws Exception {
        BrowserActivity browser = open();
        WebView page = browser.webPanel.webView;
        browser.webPanel.openUrl("http://news.example.org/a?b=1&c=2");
        // The query string survives the mapping unchanged.
        waitFor(() -> "http://m.news.example.org/a?b=1&c=2".equals(shadowOf(page).getLastLoadedUrl()));
        browser.webPanel.openUrl("http://www.163.com/");
        waitFor(() -> "http://www.163.com/".equals(shadowOf(page).getLastLoadedUrl()));

        SharedPreferences turnurl = app.getSharedPreferences("turnurl", 0);
        assertEquals(1, turnurl.getAll().size());
        assertEquals("http://m.news.example.org/a?b=1&c=2", turnurl.getString("http://news.example.org/a?b=1&c=2", null));
    }

    @Test
    public void backForwardAndReloadFollowThePage() {
        BrowserActivity browser = open();
        browser.loadUrl("http://a.example/");
        WebView page = browser.webPanel.webView;
        View back = browser.findViewById(R.id.toolbar_page_back);
        View forward = browser.findViewById(R.id.toolbar_forward);
        View reload = browser.findViewById(R.id.toolbar_reload);
        visit(page, "http://a.example/");
        // After only one page there is nothing to go back to. A second visit enables back, while
        // forward stays disabled.
        assertFalse(back.isEnabled());
        visit(page, "http://b.example/");
        assertTrue(back.isEnabled());
        assertFalse(forward.isEnabled());

        back.performClick();
        // The shadow goBack calls no client callback, so the test reports the page as finished
        // itself.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://a.example/");
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(back.isEnabled());
        assertTrue(forward.isEnabled());

        reload.performClick();
        assertEquals(1, shadowOf(page).getReloadInvocations());

        WebViewClient client = shadowOf(page).getWebViewClient();
        // After a failed load, reload is expected to load the failed URL again instead of calling
        // WebView.reload, so the reload count stays at 1.
        client.onPageStarted(page, "http://down.example/", null);
        client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "no host", "http://down.example/");
        client.onPageFinished(page, "http://down.example/");
        reload.performClick();
        assertEquals("http://down.example/", shadowOf(page).getLastLoadedUrl());
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void loadedPagesGoToTheHistoryOncePerDayButNotInStealthMode() {
        BrowserActivity browser = open();
        browser.loadUrl("http://a.example/");
        WebView page = browser.webPanel.webView;
        visit(page, "http://a.example/");
        // A second visit to the same URL on the same day adds no second entry.
        visit(page, "http://a.example/");
        assertEquals(1, HistoryDao.getHistory(app).size());

        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageStarted(page, "http://down.example/", null);
        client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "no host", "http://down.example/");
        client.onPageFinished(page, "http://down.example/");
        // The failed load of down.example adds no entry either, so the count of 1 at the end
        // covers both the error page and stealth mode.
        app.getSharedPreferences("local_shar", 0).edit().putBoolean("stealth_mode", true).commit();
        visit(page, "http://b.example/");
        assertEquals(1, HistoryDao.getHistory(app).size());
    }

    @Test
    public void thePageTakesTheCookieAndLocationSettings() {
        BrowserActivity browser = open();
        SharedPreferences settings = app.getSharedPreferences("local_shar", 0);
        WebChromeClient chrome = shadowOf(browser.webPanel.webView).getWebChromeClient();
        // The lambda can only write through an array, so the answer is kept in one.
        boolean[] allowed = new boolean[1];

        settings.edit().putBoolean("cookie", false).putBoolean("location", false).commit();
        // The settings take effect at loadUrl, so the cookie flag and the geolocation answer
        // follow the values just committed.
        browser.loadUrl("http://a.example/");
        assertFalse(CookieManager.getInstance().acceptCookie());
        chrome.onGeolocationPermissionsShowPrompt("http://a.example", (origin, allow, retain) -> allowed[0] = allow);
        assertFalse(allowed[0]);

        settings.edit().putBoolean("cookie", true).putBoolean("location", true).commit();
        browser.loadUrl("http://a.example/");
        assertTrue(CookieManager.getInstance().acceptCookie());
        chrome.onGeolocationPermissionsShowPrompt("http://a.example", (origin, allow, retain) -> allowed[0] = allow);
        assertTrue(allowed[0]);
    }

    @Test
    public void aVideoShowsFullScreenUntilThePageEndsIt() {
        BrowserActivity browser = open();
        browser.loadUrl("http://video.example/");
        WebChromeClient chrome = shadowOf(browser.webPanel.webView).getWebChromeClient();
        View video = new View(browser);
        boolean[] ended = new boolean[1];
        assertNotNull(chrome.getVideoLoadingProgressView());
        chrome.onShowCustomView(video, () -> ended[0] = true);
        // The full-screen view is added to the decor view. onHideCustomView removes it and calls
        // the page's callback.
        assertSame(browser.getWindow().getDecorView(), video.getParent());
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertTrue(ended[0]);
    }

    @Test
    public void aFileThatThePageOffersIsDownloaded() throws Exception {
        // The download store is pointed at the temporary folder so earlier downloads cannot affect
        // the count.
        DownloadServer.freshStore(dir.getRoot());
        BrowserActivity browser = open();
        browser.loadUrl("http://files.example/");
        // The base address of ApiStub's server is read from a system property.
        String url = System.getProperty("browser.api.base") + "files/site.png";
        shadowOf(browser.webPanel.webView).getDownloadListener()
                .onDownloadStart(url, "", "attachment; filename=\"picture.png\"", "image/png", 0);
        waitFor(() -> {
            List finished = DownloadInfo.getInstance().getFinished();
            return finished.size() == 1 && "picture.png".equals(((DownloadInfo2) finished.get(0)).getName())
                    && url.equals(((DownloadInfo2) finished.get(0)).getUrl())
                    && new File(DownloadInfo.downloadDir, "picture.png").isFile(); // the task renames its file last
        });
    }

    @Test
    public void selectedTextCanBeSearched() {
        BrowserActivity browser = open();
        browser.loadUrl("http://a.example/");
        WebPanel panel = browser.webPanel;
        // The WebView's detector is read by reflection to confirm it is the panel's own. Its
        // listener is then taken from GestureDetector's mListener field.
        assertSame(panel.gestureDetector, ReflectionHelpers.getField(panel.webView, "gestureDetector"));
        SelectionGestureListener gestures = ReflectionHelpers.getField(panel.gestureDetector, "mListener");

        // the long-press menu's "复制/搜索": the finger then selects the text
        QuickAction menu = new QuickAction(browser);
        menu.addItem(new MenuItem(1, "复制/搜索"));
        // This clicks position 0 with item id 1, the "复制/搜索" entry added above.
        new SelectionMenuListener(gestures).onItemClick(menu, 0, 1);
        // false means text selection is now active.
        assertFalse(panel.notSelectingText);
        // Lifting the finger ends the selection and shows the quick action menu.
        shadowOf(panel.webView).getOnTouchListener().onTouch(panel.webView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(panel.quickActionShown);
        ViewGroup items = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tracks);
        // The third item in the menu's track is expected to be the search entry.
        View search = items.getChildAt(2);
        assertEquals(browser.getString(R.string.text_search), ((TextView) search.findViewById(R.id.tv_title)).getText().toString());
        search.performClick();
        // The search loads defaultSearchUrl followed directly by the selected text.
        assertEquals(Config.defaultSearchUrl + panel.selectedText, shadowOf(panel.webView).getLastLoadedUrl());

        // the selection has ended: a later tap on the page shows no menu
        panel.quickActionShown = false;
        shadowOf(panel.webView).getOnTouchListener().onTouch(panel.webView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(panel.quickActionShown);
    }
}
