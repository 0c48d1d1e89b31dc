/*
 * Hides the TabController's footer view once its animation ends. The view becomes GONE, so it no
 * longer takes layout space; animation start and repeat are ignored.
 */
package com.android.browser;

import android.view.View;
import android.view.animation.Animation;

final class HideFooterAnimationListener
        implements Animation.AnimationListener
{
  final TabController owner;

  HideFooterAnimationListener(TabController paramTabController)
  {
    this.owner = paramTabController;
  }

  public final void onAnimationEnd(Animation paramAnimation) {
    this.owner.footerView.setVisibility(View.GONE);
  }

  public final void onAnimationRepeat(Animation paramAnimation) {
  }

  public final void onAnimationStart(Animation paramAnimation) {
  }
}
