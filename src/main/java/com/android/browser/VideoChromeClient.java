/*
 * Chrome client for a WebPanel that drives its search-bar progress bar, page title, video views,
 * location prompts and app cache quota. Each progress update shows and sets the bar, and reaching
 * 100 starts a ProgressDelayTask that hides it 400 ms later. Titles go to the panel, to the
 * current tab's OpenTab and, when present, to the search panel's title view. Custom video views go
 * to WebPanel.showCustomView, and hiding them returns to showHome.
 */
package com.android.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.fennelin.search.model.OpenTab;
import com.fennelin.search.ui.MyProgressBar;
import com.pd.browser.R;

final class VideoChromeClient extends WebChromeClient {
   final WebPanel browserHolder;

   VideoChromeClient(WebPanel panel) {
      this.browserHolder = panel;
   }

   @Override
   public final Bitmap getDefaultVideoPoster() {
      // Each poster request keeps the screen on. No method here clears that flag again.
      this.browserHolder.webView.setKeepScreenOn(true);
      return super.getDefaultVideoPoster();
   }

   @Override
   public final View getVideoLoadingProgressView() {
      // The loading view is inflated once and cached on the panel, so later calls return the same
      // view.
      if(this.browserHolder.videoLoadingView == null) {
         LayoutInflater inflater = LayoutInflater.from(this.browserHolder.context);
         this.browserHolder.videoLoadingView = inflater.inflate(R.layout.video_loading_progress, null);
      }

      return this.browserHolder.videoLoadingView;
   }

   @Override
   public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
      // The settings screen's location switch ("location" in "local_shar") answers a page's request.
      callback.invoke(origin, this.browserHolder.context.getSharedPreferences("local_shar", Context.MODE_PRIVATE).getBoolean("location", true), false);
   }

   @Override
   public final void onHideCustomView() {
      this.browserHolder.showHome();
   }

   @Override
   public final void onProgressChanged(WebView view, int progress) {
      String progressText = String.valueOf(progress) + "size";
      // The bar is looked up again on each callback and stored in progressBar, which
      // ProgressDelayTask later hides.
      this.browserHolder.progressBar = (MyProgressBar)this.browserHolder.searchBar.findViewById(R.id.searchbar_progress_bar);
      // Any progress update makes the bar visible again.
      this.browserHolder.progressBar.setVisibility(View.VISIBLE);
      this.browserHolder.progressBar.setProgress(progress);
      // A later update below 100 shows the bar again, but a task started earlier still hides it
      // when its 400 ms delay ends.
      if(progress == 100) {
         // hide the progress bar shortly after loading completes
         ProgressDelayTask task = new ProgressDelayTask(this);
         String[] params = new String[]{""};
         task.execute(params);
      }
   }

   @Override
   public final void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
      // The quota becomes twice the required size: for example, 3,000,000 bytes needed gives
      // 6,000,000. The current quota argument is not used.
      long newQuota = 2L * requiredStorage;
      quotaUpdater.updateQuota(newQuota);
   }

   @Override
   public final void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      this.browserHolder.title = title;
      BrowserActivity activity = WebPanel.activity;
      // The title is stored on the tab at tabPanel.currentIndex, whichever panel's client received
      // it.
      int currentTab = activity.tabPanel.currentIndex;
      ((OpenTab)activity.tabPanel.tabs.get(currentTab)).setTitle(this.browserHolder.title);
      // The search panel or its title view may be null. In that case only the panel and the tab
      // receive the title.
      if(WebPanel.activity.searchPanel != null && WebPanel.activity.searchPanel.titleView != null) {
         WebPanel.activity.searchPanel.titleView.setText(this.browserHolder.title);
      }

   }

   @Override
   public final void onShowCustomView(View view, CustomViewCallback callback) {
      WebPanel.showCustomView(this.browserHolder, view, callback);
   }
}
