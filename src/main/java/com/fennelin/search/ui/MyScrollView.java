/*
 * A ScrollView with no fading edges that intercepts a touch only when ScrollView itself would and
 * the gesture detector also reports a mostly vertical scroll, so horizontal drags stay with the
 * child views.
 */
package com.fennelin.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	private GestureDetector gestureDetector;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));

		setFadingEdgeLength(0);
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because of short-circuiting, the detector is fed an event only when the ScrollView check
		// has already returned true.
		return super.onInterceptTouchEvent(ev) && this.gestureDetector.onTouchEvent(ev);
	}
}
