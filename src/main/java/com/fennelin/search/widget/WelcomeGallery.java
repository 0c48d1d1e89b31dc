/*
 * Gallery that moves at most one item per fling. onFling ignores velocity and sends a d-pad key
 * press chosen by the sign of the horizontal travel to onKeyDown, then reports the fling as
 * handled.
 */
package com.fennelin.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class WelcomeGallery extends Gallery {

	public WelcomeGallery(Context context) {
		super(context);
	}

	public WelcomeGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WelcomeGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// e1 at x=300 and e2 at x=120 give -180, a leftward swipe, which maps to DPAD_RIGHT.
		float xMore = e2.getX() - e1.getX();

		// move by one item per fling, like a d-pad key press
		int keycode = xMore > 0 ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(keycode, null);

		return true;
	}

}
