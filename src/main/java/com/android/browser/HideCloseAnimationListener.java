/*
 * Hides the TabController's close view once its animation ends. The view becomes GONE, so it no
 * longer takes layout space; animation start and repeat are ignored.
 */
package com.android.browser;

import android.view.View;
import android.view.animation.Animation;

final class HideCloseAnimationListener
        implements Animation.AnimationListener
{
  final TabController owner;

  HideCloseAnimationListener(TabController paramTabController)
  {
    this.owner = paramTabController;
  }

  public final void onAnimationEnd(Animation paramAnimation) {
    this.owner.closeView.setVisibility(View.GONE);
  }

  public final void onAnimationRepeat(Animation paramAnimation) {
  }

  public final void onAnimationStart(Animation paramAnimation) {
  }
}
