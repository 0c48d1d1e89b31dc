package com.android.browser;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.fennelin.search.ui.FixedWebView;
import com.pd.browser.R;

/**
 * The page: a FixedWebView (id webview) in a panel that the activity shows in place of the home
 * page.
 */
public final class WebPanel extends FrameLayout {
    final Handler handler;
    FixedWebView webView;

    WebPanel(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        LayoutInflater.from(context).inflate(R.layout.web_panel, this);
        webView = (FixedWebView) findViewById(R.id.webview);
        // Pages and their redirects open here, not in another browser.
        webView.setWebViewClient(new WebViewClient());
    }

    final void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
