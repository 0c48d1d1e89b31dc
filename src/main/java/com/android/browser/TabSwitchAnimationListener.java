/*
 * Finishes a tab switch once its animation ends, setting the pane, title, buttons and activity
 * state from the newly current tab. The tab's view state picks the path, 0 or 2. Each path reuses
 * the tab's saved view or, when it has none, gives it the panel's own container. Other view states
 * leave the pane as it was. The add button is reset at every end, and the animating flag is false
 * from animation start until the end.
 */
package com.android.browser;

import android.view.animation.Animation;

import com.fennelin.search.model.OpenTab;
import com.fennelin.search.ui.FixedWebView;
import com.pd.browser.R;

final class TabSwitchAnimationListener
        implements Animation.AnimationListener
{
  final TabController owner;

  TabSwitchAnimationListener(TabController paramTabController)
  {
    this.owner = paramTabController;
  }

  public final void onAnimationEnd(Animation paramAnimation) {
    // The page's address and title, and the search bar's title, become the now-current tab's.
    OpenTab current = (OpenTab) owner.tabs.get(owner.currentIndex);
    // The address and title are copied before any branch, so they update even when the view state
    // is neither 0 nor 2.
    owner.activity.webPanel.url = current.getUrl();
    owner.activity.webPanel.title = current.getTitle();
    if ((owner.activity.searchController != null) && (owner.activity.searchController.titleView != null))
      owner.activity.searchController.titleView.setText(current.getTitle());
    if (((OpenTab)owner.activity.tabPanel.tabs.get(owner.activity.tabPanel.currentIndex)).getViewState() ==0)
    {
      // Old children are removed first so that the incoming tab's view is the panel's only child.
      owner.activity.webPanel.removeAllViews();
      if (((OpenTab)owner.tabs.get(owner.activity.tabPanel.currentIndex)).getView() != null)
      {
        owner.activity.webPanel.addView(((OpenTab)owner.tabs.get(owner.activity.tabPanel.currentIndex)).getView());
        // webView is pointed at this view's R.id.webview so later calls on it, such as the reload
        // in ReloadClickListener, act on this tab's page.
        owner.activity.webPanel.webView = ((FixedWebView)((OpenTab)owner.tabs.get(owner.activity.tabPanel.currentIndex)).getView().findViewById(R.id.webview));

        // In state 0 the activity's back button is always off. The panel's back button follows
        // isActive, and its forward button follows isPaused.
        owner.activity.backButton.setEnabled(false);
        if (((OpenTab)owner.tabs.get(owner.currentIndex)).isActive()) {
          owner.activity.webPanel.backButton.setEnabled(true);
        }
        else {
          owner.activity.webPanel.backButton.setEnabled(false);
        }
        if (((OpenTab)owner.tabs.get(owner.currentIndex)).isPaused())
          owner.activity.webPanel.forwardButton.setEnabled(true);
        else
          owner.activity.webPanel.forwardButton.setEnabled(false);
      }
      else
      {
        // Without a saved view, the cleared panel container becomes the tab's view, so from here
        // on the tab and the panel share it.
        owner.activity.webPanel.clear();
        ((OpenTab)owner.tabs.get(owner.activity.tabPanel.currentIndex)).setView(owner.activity.webPanel.container);

        owner.activity.webPanel.addView(((OpenTab)owner.tabs.get(owner.activity.tabPanel.currentIndex)).getView());
        owner.activity.webPanel.webView = ((FixedWebView)((OpenTab)owner.tabs.get(owner.activity.tabPanel.currentIndex)).getView().findViewById(R.id.webview));

        owner.activity.backButton.setEnabled(false);
        if (((OpenTab)owner.tabs.get(owner.currentIndex)).isActive()) {
          owner.activity.webPanel.backButton.setEnabled(true);
        }
        else {
          owner.activity.webPanel.backButton.setEnabled(false);
        }
        if (((OpenTab)owner.tabs.get(owner.currentIndex)).isPaused())
          owner.activity.webPanel.forwardButton.setEnabled(true);
        else {
          owner.activity.webPanel.forwardButton.setEnabled(false);
        }

      }

      // The activity state is set to the same value as the view state: 0 here and 2 below.
      owner.activity.setState((byte)0);
    }
    else if (((OpenTab)owner.activity.tabPanel.tabs.get(owner.activity.tabPanel.currentIndex)).getViewState() == 2)
    {
      owner.activity.webPanel.removeAllViews();
      if (((OpenTab)owner.tabs.get(owner.activity.tabPanel.currentIndex)).getView() != null)
      {
        owner.activity.webPanel.addView(((OpenTab)owner.tabs.get(owner.activity.tabPanel.currentIndex)).getView());
        owner.activity.webPanel.webView = ((FixedWebView)((OpenTab)owner.tabs.get(owner.activity.tabPanel.currentIndex)).getView().findViewById(R.id.webview));

        // Unlike state 0, state 2 enables the activity's back button.
        owner.activity.backButton.setEnabled(true);
        if (((OpenTab)owner.tabs.get(owner.currentIndex)).isActive()) {
          owner.activity.webPanel.backButton.setEnabled(true);
        }
        else {
          owner.activity.webPanel.backButton.setEnabled(false);
        }

        if (((OpenTab)owner.tabs.get(owner.currentIndex)).isPaused())
          owner.activity.webPanel.forwardButton.setEnabled(true);
        else
          owner.activity.webPanel.forwardButton.setEnabled(false);
        owner.activity.setState((byte)2);
        // Only a tab with a saved view has its address written into the search box here.
        if ((owner.activity.searchController != null) && (owner.activity.searchController.searchEdit != null))
          owner.activity.searchController.searchEdit.setText(((OpenTab)owner.tabs.get(owner.activity.tabPanel.currentIndex)).getUrl());
      }
      else
      {
        owner.activity.webPanel.clear();
        ((OpenTab)owner.tabs.get(owner.currentIndex)).setView(owner.activity.webPanel.container);

        owner.activity.webPanel.addView(((OpenTab)owner.tabs.get(owner.activity.tabPanel.currentIndex)).getView());
        owner.activity.setState((byte)2);
        // A newly assigned container holds no page, so the tab's saved address is opened into it.
        owner.activity.webPanel.openUrl(((OpenTab)owner.tabs.get(owner.currentIndex)).getUrl());
      }
    }

    // Re-enabled and unfaded on every switch; at 9 or more tabs it is disabled and faded.
    owner.addButton.setEnabled(true);
    owner.addButton.clearAnimation();
    if (owner.tabs.size() >=9) {
      this.owner.addButton.setEnabled(false);
      TabController.fadeAddButton(this.owner.addButton);
    }
    owner.animating = true;
  }

  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public final void onAnimationStart(Animation paramAnimation)
  {
    this.owner.animating = false;
  }
}
