/*
 * A Gallery that moves one item per fling by replaying the fling as a key press, and that swallows
 * touches in a fixed corner region.
 */
package com.fennelin.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class PagingGallery extends Gallery
{
  public PagingGallery(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public PagingGallery(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  // Turn a fling into a single page step (DPAD left/right)
  @Override
  public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY)
  {
    // A rightward swipe maps to DPAD_LEFT and shows the previous item; the fling's velocity is
    // ignored.
    onKeyDown(upEvent.getX() > downEvent.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
    return true;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    float x = event.getX();
    float y = event.getY();
    // A touch with x above 450 and y below 50 is consumed without reaching Gallery.
    return (x > 450.0F) && (y < 50.0F) ? true : super.onTouchEvent(event);
  }
}
