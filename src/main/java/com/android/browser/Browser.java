/*
 * Application setup. onCreate fills static globals (instance, contexts, channel id, device id)
 * that other classes read through the getters, then installs the crash handler, starts the image
 * loader and records the screen size into Config. applyNightMode is a stateless helper that adds
 * or removes one NightMaskView in any view group, and the screens call it with the stored night
 * setting.
 */
package com.android.browser;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fennelin.search.downloadmanger.DownloadInfo;
import com.fennelin.search.ui.NightMaskView;
import com.fennelin.search.update.CrashHandler;
import com.fennelin.search.util.Config;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application. onCreate sets the fields below before Config is first touched, because Config
 * builds its URLs from cpid and imei when it loads.
 */
public class Browser extends Application {
    /**
     * The channel id this build reports to the server.
     */
    static final String CHANNEL_ID = "1001";

    public static Browser instance;
    public static Context context;
    public static Context appContext;
    public static String cpid;
    public static String imei;

    public static Browser getInstance() {
        return instance;
    }

    /** The current page's WebView: the browser screen's page, null when none is open. */
    public WebView getCurrentWebView() {
        // Reads the activity registered in BrowserActivity.currentActivity; either it or its
        // webPanel may still be null (before setup, or after onCreate left for the welcome
        // screen), and then the result is null.
        BrowserActivity activity = BrowserActivity.currentActivity;
        return activity == null || activity.webPanel == null ? null : activity.webPanel.webView;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getCpid() {
        return cpid;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        appContext = context;
        cpid = CHANNEL_ID;
        // The download records live in a file under the app's private data directory.
        DownloadInfo.downloadInfoPath = getApplicationInfo().dataDir + "/downloadInfo";
        // getDeviceId can throw, for example without the phone permission, or return null; both
        // cases leave imei as the empty string below, so later string concatenation never meets
        // null.
        try {
            imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
        }
        if (imei == null) {
            imei = "";
        }
        CrashHandler.getInstance().install();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Config receives the screen width and height in pixels, for example 1080 and 1920 on such
        // a display.
        Config.sourceType = metrics.widthPixels;
        Config.sourceId = metrics.heightPixels;
    }

    /**
     * Night styling: lays a NightMaskView over root when night is true and takes it away
     * otherwise. Calling it again with the same mode changes nothing.
     */
    public static void applyNightMode(Context context, ViewGroup root, boolean night) {
        View mask = null;
        // All children are scanned; if several masks exist, the last one found is the one removed.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof NightMaskView) {
                mask = root.getChildAt(i);
            }
        }
        // Adding only when none is found keeps a single mask, and addView puts it last, so it is
        // drawn over the other children.
        if (night && mask == null) {
            root.addView(new NightMaskView(context), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (!night && mask != null) {
            root.removeView(mask);
        }
    }
}
