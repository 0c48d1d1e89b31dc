/*
 * Tells the SearchController when a touch on its view ends with ACTION_UP. Other actions are
 * ignored, and returning false leaves the event to the view's own handling.
 */
package com.android.browser;

import android.view.MotionEvent;
import android.view.View;

/**
 * 监听器，处理View的up事件
 * 
 * 
 */
final class ActionUpTouchListener implements View.OnTouchListener
{
  final SearchController owner;

  ActionUpTouchListener(SearchController searchController)
  {
    this.owner = searchController;
  }

  public final boolean onTouch(View v, MotionEvent event)
  {
    switch (event.getAction())
    {
      case MotionEvent.ACTION_UP:
        owner.onActionUp();
        break;
      default:
        break;
    }
    return false;
  }
}
