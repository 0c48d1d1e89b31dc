package com.android.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.fennelin.search.cropimg.CropScreen;
import com.fennelin.search.update.UpdateDialog;
import com.fennelin.search.update.UpdateInfo;
import com.fennelin.search.update.UpdateInstaller;
import com.pd.browser.R;

/**
 * 浏览器主界面：首页（MainView）与网页（WebPanel）共用一个 BrowserHandler。第一次启动先进欢迎页。
 */
public class BrowserActivity extends Activity {
    /** Dialogs 用它的窗口量屏幕 */
    public static BrowserActivity currentActivity;
    /** 升级对话框开着、升级还没处理完时为 true */
    public static boolean pendingUpdateDialog;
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
    /** 0 首页，1 在搜索框里编辑，2 显示网页 */
    private byte state = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getSharedPreferences("welcome", 0).getBoolean("seen", false)) {
            startActivity(new Intent(this, WelcomeNewActivity.class));
            finish();
            return;
        }
        currentActivity = this;
        appContext = getApplicationContext();
        uiHandler = new BrowserHandler(this);
        setContentView(R.layout.activity_browser);
        searchActivityView = findViewById(R.id.browser_root);
        webPanel = new WebPanel(this, uiHandler);
        webPanel.setVisibility(View.GONE);
        ((ViewGroup) findViewById(R.id.browser_content)).addView(webPanel);
        mainView = new MainView(this);
        // Opened from the update's progress notification an update is already under way; isExit closes.
        if (!getIntent().getBooleanExtra("START_BY_NOTIFICATION", false) && !getIntent().getBooleanExtra("isExit", false)) {
            UpdateInstaller.getInstance(this).checkUpdate(this, new UpdateListener(this));
        }
        takeIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (uiHandler != null) {
            takeIntent(intent);
        }
    }

    /** isExit from the update dialog closes the browser; the notification brings back an open update dialog. */
    private void takeIntent(Intent intent) {
        if (intent.getBooleanExtra("isExit", false)) {
            uiHandler.sendEmptyMessage(216);
        } else if (intent.getBooleanExtra("START_BY_NOTIFICATION", false) && pendingUpdateDialog) {
            uiHandler.sendEmptyMessage(119);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        if (mainView != null) {
            unregisterReceiver(mainView.receiver);
        }
        super.onDestroy();
    }

    public final byte getState() {
        return state;
    }

    /** Shows the page in place of the home page and loads the address in it. */
    public final void loadUrl(String url) {
        state = 2;
        findViewById(R.id.home_page).setVisibility(View.GONE);
        webPanel.setVisibility(View.VISIBLE);
        webPanel.loadUrl(url);
    }

    /** Opens the crop screen with a copy of the snapshot: the view reuses its drawing cache. */
    final void cropImage(Bitmap bitmap) {
        CropScreen.snapshot = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        startActivity(new Intent(this, CropScreen.class));
    }

    /** 119: reopens the update dialog that was open, as it was. */
    final void showUpdateTip() {
        if (pendingUpdateDialog && updateInfo != null) {
            Intent intent = new Intent(this, UpdateDialog.class);
            intent.putExtra("type", updateType);
            intent.putExtra("tip", updateTip);
            intent.putExtra("isManual", updateIsManual);
            intent.putExtra("updateinfo", updateInfo);
            startActivity(intent);
        }
    }

    public static void setUpdateInfo(UpdateInfo info, boolean isManual, byte type, String tip) {
        updateInfo = info;
        updateIsManual = isManual;
        updateType = type;
        updateTip = tip;
    }

    public static void clearUpdateInfo() {
        pendingUpdateDialog = false;
        updateInfo = null;
        updateTip = null;
    }
}
