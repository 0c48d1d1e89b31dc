/*
 * A Gallery that consumes touches in a fixed region near the top right corner and passes all other
 * touches to normal Gallery handling.
 */
package com.fennelin.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class PagingGallery extends Gallery {
    public PagingGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PagingGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float xPosFromLeft = event.getX();
        float yPosFromTop = event.getY();
        // touches in the top right corner are consumed without scrolling
        if(xPosFromLeft > 420  && yPosFromTop < 70){
              return true;
        }
        return super.onTouchEvent(event);
    }
}
