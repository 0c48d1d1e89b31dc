/*
 * Tracks the selected page of the main ViewPager. Every index is stored in mainView.currentIndex.
 * Pages 0 and 1 also call switchView with the selected tab first and the other tab second; any
 * other index is only stored.
 */
package com.android.browser;

import android.support.v4.view.ViewPager;

public final class MainPageChangeListener
        implements ViewPager.OnPageChangeListener
{
  final MainView mainView;

  public MainPageChangeListener(MainView mainView)
  {
    this.mainView = mainView;
  }

  public final void onPageScrollStateChanged(int arg1) {
  }

  public final void onPageScrolled(int arg1, float arg2, int arg3) {
  }

  public final void onPageSelected(int index) {
    mainView.currentIndex = index;
    switch (index) {
      case 0:
        mainView.switchView(mainView.firstTab, mainView.secondTab);

        break;
      case 1:
        mainView.switchView(mainView.secondTab, mainView.firstTab);
        break;
      default:
        break;
    }
  }
}
