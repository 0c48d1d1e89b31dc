/*
 * Keeps the two welcome dots and the start button in step with the pager. Page 0 selects the first
 * dot and hides start. Page 1 selects the second dot and shows start. Other pages change nothing.
 */
package com.android.browser;

import android.support.v4.view.ViewPager;
import android.view.View;

public final class WelcomePageChangeListener implements ViewPager.OnPageChangeListener
{
  final WelcomeNewActivity owner;

  public WelcomePageChangeListener(WelcomeNewActivity activity) {
    this.owner = activity;
  }
  
  public final void onPageScrollStateChanged(int paramInt) {
  }

  
  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2){
  }

  
  public final void onPageSelected(int index) {
    switch (index) {
      case 0:
        owner.firstDot.setSelected(true);
        owner.secondDot.setSelected(false);
        owner.startButton.setVisibility(View.GONE);
        break;
      case 1:
        owner.secondDot.setSelected(true);
        owner.firstDot.setSelected(false);
        owner.startButton.setVisibility(View.VISIBLE);
        break;
      default:
    }
  }
}
