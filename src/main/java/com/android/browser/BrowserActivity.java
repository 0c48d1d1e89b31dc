/*
 * Main browser screen. onCreate sends first-time users to the welcome screen, then builds the
 * WebPanel, MainView, SearchController and TabController around one BrowserHandler and checks for
 * updates. A byte state (0 home, 1 editing, 2 page) decides through setState which of the home
 * page and the web page shows and whether back and bookmark work; loadUrl, search and the search
 * bar move between these states. Update dialog details are kept in static fields, so showUpdateTip
 * can rebuild the dialog after the notification reopens the activity. Open tabs are written to the
 * database on destroy and read back by the next onCreate.
 */
package com.android.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;

import com.fennelin.search.cropimg.CropScreen;
import com.fennelin.search.db.MultiWindowDbHelper;
import com.fennelin.search.db.SuggestionDao;
import com.fennelin.search.model.OpenTab;
import com.fennelin.search.model.SearchChannel;
import com.fennelin.search.model.SearchChannelManager;
import com.fennelin.search.model.SearchSuggestion;
import com.fennelin.search.ui.bookmark.BookMarkFetchThread;
import com.fennelin.search.ui.menu.MainMenu;
import com.fennelin.search.update.UpdateInfo;
import com.fennelin.search.update.UpdateInstaller;
import com.fennelin.search.util.AppPrefs;
import com.pd.browser.R;

/**
 * 浏览器主界面：首页（MainView）与网页（WebPanel）共用一个 BrowserHandler。第一次启动先进欢迎页。
 */
public class BrowserActivity extends Activity implements View.OnClickListener {
    /** Dialogs 用它的窗口量屏幕 */
    public static BrowserActivity currentActivity;
    /** 升级对话框开着、升级还没处理完时为 true */
    public static boolean pendingUpdateDialog;
    /**
     * Last update dialog contents, filled by setUpdateInfo and read by showUpdateTip; they are
     * static, so they outlive this activity instance.
     */
    private static UpdateInfo updateInfo;
    private static boolean updateIsManual;
    private static byte updateType;
    private static String updateTip;

    public Context appContext;
    public Handler uiHandler;
    public MainView mainView;
    public WebPanel webPanel;
    public TabController tabPanel;
    public SearchController searchController;
    public SearchController searchPanel;
    /** 120 截图的视图：整个界面 */
    public View searchActivityView;
    /** 主菜单：菜单按钮和菜单键每次新建一个 */
    public MainMenu menuHelper;
    /** 整个界面：夜间模式的遮罩加在这里 */
    public RelativeLayout rootLayout;
    /** 返回: leaves the page for the home page, enabled while a page shows */
    public View backButton;
    /** 0 首页，1 在搜索框里编辑，2 显示网页 */
    private byte state = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until the welcome prefs mark it seen, this activity only forwards to the welcome screen,
        // and its fields stay null; onNewIntent and onDestroy check for that.
        if (!getSharedPreferences("welcome", Context.MODE_PRIVATE).getBoolean("seen", false)) {
            startActivity(new Intent(this, WelcomeNewActivity.class));
            finish();
            return;
        }
        currentActivity = this;
        appContext = getApplicationContext();
        new BookMarkFetchThread(appContext).start();
        // The handler must exist before WebPanel and MainView are built, because both take it
        // (MainView reads activity.uiHandler in its constructor).
        uiHandler = new BrowserHandler(this);
        setContentView(R.layout.activity_browser);
        searchActivityView = findViewById(R.id.browser_root);
        rootLayout = (RelativeLayout) findViewById(R.id.browser_night_root);
        Browser.applyNightMode(this, rootLayout, AppPrefs.isNightMode(this));
        webPanel = new WebPanel(this, uiHandler);
        // The panel starts hidden because state 0 shows the home page; setState makes it visible
        // only in state 2.
        webPanel.setVisibility(View.GONE);
        ((ViewGroup) findViewById(R.id.browser_content)).addView(webPanel);
        // MainView's constructor registers a broadcast receiver, which onDestroy unregisters.
        mainView = new MainView(this);
        // Both fields refer to the same controller.
        searchController = searchPanel = new SearchController(this);
        backButton = findViewById(R.id.toolbar_back);
        backButton.setOnClickListener(this);
        findViewById(R.id.toolbar_tabs).setOnClickListener(new ToggleStateClickListener(this));
        findViewById(R.id.toolbar_bookmark).setOnClickListener(new BookmarkToggleListener(this));
        findViewById(R.id.toolbar_menu).setOnClickListener(new MenuOpenClickListener(this));
        // Tabs saved by the previous onDestroy are loaded back here.
        tabPanel = new TabController(this, new MultiWindowDbHelper(this).loadTabs());
        // Opened from the update's progress notification an update is already under way; isExit closes.
        if (!getIntent().getBooleanExtra("START_BY_NOTIFICATION", false) && !getIntent().getBooleanExtra("isExit", false)) {
            UpdateInstaller.getInstance(this).checkUpdate(this, new UpdateListener(this));
        }
        // The launching intent goes through the same handling as later ones from onNewIntent.
        takeIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so getIntent returns the new one from now on.
        setIntent(intent);
        // uiHandler is null when onCreate left early for the welcome screen, and takeIntent would
        // then fail on it.
        if (uiHandler != null) {
            takeIntent(intent);
        }
    }

    /** isExit from the update dialog closes the browser; the notification brings back an open update dialog; the bookmark and history screens' "favorites" loads its address. */
    private void takeIntent(Intent intent) {
        // Order matters: isExit wins over the notification flag, and the favorites action is read
        // only when neither flag applies.
        if (intent.getBooleanExtra("isExit", false)) {
            uiHandler.sendEmptyMessage(216);
        } else if (intent.getBooleanExtra("START_BY_NOTIFICATION", false) && pendingUpdateDialog) {
            uiHandler.sendEmptyMessage(119);
        } else if ("com.fennelin.search.favorites".equals(intent.getAction())) {
            loadUrl(intent.getStringExtra("WEBVIEW_CURRENT_URL"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers this instance each time it comes back to the front, so
        // Browser.getCurrentWebView and the dialogs use the visible screen.
        currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        // The open tabs are kept for the next start.
        if (tabPanel != null) {
            // keepCurrentTab runs before the save loop, so whatever it changes in tabs is what
            // gets written.
            tabPanel.keepCurrentTab();
            MultiWindowDbHelper db = new MultiWindowDbHelper(this);
            // The table is emptied and then rewritten, each tab stored with its list index, so
            // three tabs are saved at 0, 1 and 2.
            db.clearTabs();
            for (int i = 0; i < tabPanel.tabs.size(); i++) {
                db.saveTab((OpenTab) tabPanel.tabs.get(i), i);
            }
        }
        if (mainView != null) {
            // Pairs with the registration in MainView's constructor.
            unregisterReceiver(mainView.receiver);
        }
        super.onDestroy();
    }

    /** MENU opens the main menu when released; while it shows, its own window takes the keys and closes it. */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Goes through the menu button's click listener, so the key and the button behave the
            // same.
            findViewById(R.id.toolbar_menu).performClick();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /** Shows the main menu at the bottom, above the toolbar. */
    final void updateMenuOffset() {
        // The toolbar_menu height is the offset; a view's height is known only after layout and
        // reads 0 before it.
        menuHelper.showMenu(findViewById(R.id.toolbar_menu).getHeight());
    }

    /** Saves night mode and styles the browser by it. */
    public static void setNightMode(BrowserActivity activity, RelativeLayout root, boolean night) {
        AppPrefs.setNightMode(activity, night);
        Browser.applyNightMode(activity, root, night);
    }

    /** Closes the app; the open tabs are kept (onDestroy). */
    public final void exitApp() {
        mainView.exitApp();
    }

    public final byte getState() {
        return state;
    }

    /** 0 shows the home page, 2 the page; 1 (editing in the search box) keeps what shows. */
    final void setState(byte state) {
        this.state = state;
        // State 1 changes no visibility: the editing view sits over whatever was showing, and
        // closeSearch later picks 0 or 2 by the web panel's visibility.
        if (state != 1) {
            findViewById(R.id.home_page).setVisibility(state == 0 ? View.VISIBLE : View.GONE);
            webPanel.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
            // Back and bookmark apply only to a page, so they are enabled only in state 2.
            backButton.setEnabled(state == 2);
            findViewById(R.id.toolbar_bookmark).setEnabled(state == 2);
        }
    }

    /** The back button: from the page to the home page. */
    public void onClick(View view) {
        // Only backButton is registered with this listener, so any click here means back to the
        // home page; the page stays loaded but hidden.
        setState((byte) 0);
    }

    /** The tabs button (ToggleStateClickListener) opens the tab overview, or closes it when it shows. */
    final void refreshTab() {
        if (tabPanel.panelView.getVisibility() == View.VISIBLE) {
            tabPanel.refreshLayout();
        } else {
            tabPanel.showTabs();
        }
    }

    /** Shows the page in place of the home page and loads the address in it. */
    public final void loadUrl(String url) {
        setState((byte) 2);
        webPanel.loadUrl(url);
    }

    /**
     * Opens the text when it is an address (WebPanel.openUrl), else searches it with the chosen
     * channel's keyword address; save keeps it among the stored searches.
     */
    public final void search(String text, boolean save) {
        // Empty text is never stored as a suggestion.
        if (save && text.length() > 0) {
            SearchSuggestion suggestion = new SearchSuggestion();
            suggestion.setText(text);
            SuggestionDao.getInstance(this).addSuggestion(suggestion);
        }
        // When editing, closeSearch itself sets state 0 or 2; each branch below then shows the
        // page in state 2 regardless.
        searchController.closeSearch();
        // For example, "example.com" matches WEB_URL, and guessUrl turns it into an http address.
        // "hello world" does not match and becomes the channel's keyword address followed by
        // "hello%20world".
        if (Patterns.WEB_URL.matcher(text).matches()) {
            setState((byte) 2);
            webPanel.openUrl(URLUtil.guessUrl(text));
        } else {
            SearchChannelManager channels = SearchChannelManager.getInstance(this);
            // selectedIndex is the one set by SearchController.selectEngine, and the encoded text
            // is appended to that channel's keyword address.
            loadUrl(((SearchChannel) channels.channels.get(channels.selectedIndex)).getKeyword() + Uri.encode(text));
        }
    }

    /** Editing in the search box (state 1), with the suggestions for its text. */
    final void showSuggestions() {
        setState((byte) 1);
        searchController.showSuggestions();
    }

    /** Opens the crop screen with a copy of the snapshot: the view reuses its drawing cache. */
    final void cropImage(Bitmap bitmap) {
        // The copy is immutable and independent of the source bitmap; CropScreen reads it from its
        // static field.
        CropScreen.snapshot = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        startActivity(new Intent(this, CropScreen.class));
    }

    /** 119: reopens the update dialog that was open, as it was. */
    final void showUpdateTip() {
        // Nothing happens unless a dialog was left open and its details were saved.
        if (pendingUpdateDialog && updateInfo != null) {
            startActivity(UpdateInstaller.dialogIntent(this, updateType, updateTip, updateIsManual, updateInfo));
        }
    }

    /**
     * Called with the dialog's contents, so showUpdateTip can build the same intent later.
     */
    public static void setUpdateInfo(UpdateInfo info, boolean isManual, byte type, String tip) {
        updateInfo = info;
        updateIsManual = isManual;
        updateType = type;
        updateTip = tip;
    }

    /**
     * Clearing the pending flag stops a later notification tap from reopening the dialog;
     * updateIsManual and updateType keep their values but are read only together with updateInfo.
     */
    public static void clearUpdateInfo() {
        pendingUpdateDialog = false;
        updateInfo = null;
        updateTip = null;
    }
}
