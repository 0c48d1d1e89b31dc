/*
 * Hides whatever view it was built with once its animation finishes. The view's animation is
 * cleared, then the view is set GONE, freeing its layout space. Animation start and repeat are
 * ignored.
 */
package com.android.browser;

import android.view.View;
import android.view.animation.Animation;

final class HideViewAnimationListener
        implements Animation.AnimationListener
{
  final TabController owner;
  private final View view;

  HideViewAnimationListener(TabController paramTabController, View paramView)
  {
    this.owner = paramTabController;
    this.view = paramView;
  }

  public final void onAnimationEnd(Animation paramAnimation) {
    this.view.clearAnimation();
    this.view.setVisibility(View.GONE);
  }

  public final void onAnimationRepeat(Animation paramAnimation) {
  }

  public final void onAnimationStart(Animation paramAnimation) {
  }
}
