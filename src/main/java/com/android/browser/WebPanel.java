/*
 * Holds one page at a time: clear builds a new container with its FixedWebView and clients, and
 * the constructor adds the first one as the panel's child. Loads go through openUrl, which hands
 * the address to TurnUrlTask on a new thread, and through loadUrl, which sets cookie acceptance
 * first. The long-press GestureDetector and the back and forward listeners are made once and
 * shared by every page. Full-screen video is shown on the window's decor view by showCustomView
 * and removed by showHome.
 */
package com.android.browser;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.fennelin.search.ui.FixedWebView;
import com.fennelin.search.ui.MyProgressBar;
import com.fennelin.search.ui.QuickAction;
import com.fennelin.search.util.AppPrefs;
import com.pd.browser.R;

/**
 * The page: a FixedWebView (id webview) in a panel that the activity shows in place of the home
 * page.
 */
public final class WebPanel extends FrameLayout {
    final Handler handler;
    public FixedWebView webView;
    /** The current tab's page: the panel's one child, holding webView; each tab keeps its own. */
    ViewGroup container;
    /** The browser, for the page's menus and dialogs. */
    static BrowserActivity activity;
    /** Set when an item of the image long-press dialog is picked. */
    static boolean longPressHandled;
    final Context context;
    /** The search bar, which holds the page's progress bar. */
    final View searchBar;
    MyProgressBar progressBar;
    /** The toolbar's back and forward, enabled as the page allows. */
    final View backButton;
    final View forwardButton;
    /** Shown while a video loads. */
    View videoLoadingView;
    /** A video shown full screen over the browser, and the WebView's callback for it. */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /** Long press on a page: SelectionGestureListener, on every page's FixedWebView. */
    final GestureDetector gestureDetector;
    /** The long press's shown QuickAction menu. */
    QuickAction quickAction;
    boolean quickActionShown;
    /** False while the page is in text selection mode. */
    boolean notSelectingText = true;
    /** The link or image address of the last long press. */
    String longPressExtra;
    String selectedText;
    /** The page's title and address. */
    public String title;
    public String url;
    /** The last load failed and the WebView shows its error page: errorUrl reloads it. */
    public boolean errorShown;
    public String errorUrl;
    public boolean needRefresh;

    WebPanel(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        this.context = context;
        // The context must be a BrowserActivity, or the cast throws; because the field is static,
        // it holds the activity of whichever panel was built last.
        activity = (BrowserActivity) context;
        searchBar = activity.findViewById(R.id.search_bar);
        backButton = activity.findViewById(R.id.toolbar_page_back);
        forwardButton = activity.findViewById(R.id.toolbar_forward);
        // One listener serves both buttons.
        BackForwardClickListener backForward = new BackForwardClickListener(this);
        backButton.setOnClickListener(backForward);
        forwardButton.setOnClickListener(backForward);
        // Made before clear, which hands it to the new FixedWebView.
        gestureDetector = new GestureDetector(context, new SelectionGestureListener(this));
        // clear only builds the container; adding it as the panel's child is left to the caller,
        // here through addView.
        clear();
        addView(container);
    }

    /** A new, empty page for a tab: container with its own FixedWebView, set up as every page is. */
    final void clear() {
        // Overwrites container and webView with the new page's views; the previous ones are no
        // longer referenced from here.
        container = new FrameLayout(getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.web_panel, container);
        webView = (FixedWebView) container.findViewById(R.id.webview);
        // Pages and their redirects open here, not in another browser; PageClient follows them.
        webView.setWebViewClient(new PageClient(this));
        webView.setWebChromeClient(new VideoChromeClient(this));
        webView.setDownloadListener(new PageDownloadListener());
        webView.setGestureDetector(gestureDetector);
    }

    /** Loads the address with the cookie setting of the settings screen (218). */
    final void loadUrl(String url) {
        // Set before every load, so a change made on the settings screen takes effect on the next
        // page loaded.
        CookieManager.getInstance().setAcceptCookie(AppPrefs.isCookieEnabled(context));
        webView.loadUrl(url);
    }

    /** Opens an address: the server may map it to another (TurnUrlTask), then 218 loads it. */
    final void openUrl(String url) {
        // The lookup runs off the UI thread, and openUrl returns before any loading starts.
        new Thread(new TurnUrlTask(this, url)).start();
    }

    /** The page is loaded: the progress bar starts from nothing on the next load. */
    static void onProgressFinished(WebPanel panel) {
        panel.progressBar.setProgress(0);
    }

    /** A video's full-screen view covers the browser until the page hides it (showHome). */
    static void showCustomView(WebPanel panel, View view, WebChromeClient.CustomViewCallback callback) {
        // A second full-screen view while one is already showing is refused: its callback is told
        // at once that it is hidden, and the first view stays.
        if (panel.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The view is added to the window's decor view at full size, so it covers the whole
        // activity, and the window goes full screen.
        panel.customView = view;
        panel.customViewCallback = callback;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Ends the full-screen video: back to the browser. */
    final void showHome() {
        // Does nothing when no video is full screen.
        if (customView != null) {
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            customView = null;
            // The WebView is told last, after the view is gone and customView is null.
            customViewCallback.onCustomViewHidden();
        }
    }
}
