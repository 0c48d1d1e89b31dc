/*
 * When its animation ends, it replays tab switch animation 0, then shows the current tab's close
 * button and runs the close animation on it. The child is picked by currentIndex, so container
 * children must line up with tab indexes.
 */
package com.android.browser;

import android.view.View;
import android.view.animation.Animation;

import com.pd.browser.R;

final class CloseButtonAnimationListener
        implements Animation.AnimationListener
{
  final TabController owner;

  CloseButtonAnimationListener(TabController paramTabController)
  {
    this.owner = paramTabController;
  }

  public final void onAnimationEnd(Animation paramAnimation) {
    this.owner.animateSwitch(0);

    this.owner.container.getChildAt(this.owner.currentIndex).findViewById(R.id.close_btn).setVisibility(
            View.VISIBLE);
    TabController.animateClose(this.owner.container.getChildAt(this.owner.currentIndex).findViewById(
            R.id.close_btn));
  }

  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public final void onAnimationStart(Animation paramAnimation)
  {
  }
}
