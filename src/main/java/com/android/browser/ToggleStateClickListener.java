/*
 * Copies the current tab's navigation state into its OpenTab record and redraws the tabs. active
 * follows whether the web panel's back button is enabled, and paused follows whether its forward
 * button is enabled. Both are set to false when there is no web panel, and refreshTab runs in
 * either case.
 */
package com.android.browser;

import android.view.View;

import com.fennelin.search.model.OpenTab;

final class ToggleStateClickListener implements View.OnClickListener {
   final BrowserActivity activity;

   ToggleStateClickListener(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if(this.activity.webPanel != null) {
         ((OpenTab)this.activity.tabPanel.tabs.get(this.activity.tabPanel.currentIndex)).setActive(this.activity.webPanel.backButton.isEnabled());
         ((OpenTab)this.activity.tabPanel.tabs.get(this.activity.tabPanel.currentIndex)).setPaused(this.activity.webPanel.forwardButton.isEnabled());
      } else {
         ((OpenTab)this.activity.tabPanel.tabs.get(this.activity.tabPanel.currentIndex)).setActive(false);
         ((OpenTab)this.activity.tabPanel.tabs.get(this.activity.tabPanel.currentIndex)).setPaused(false);
      }

      this.activity.refreshTab();
   }
}
