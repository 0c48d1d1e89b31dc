/*
 * Gesture listener for MyScrollView that reports a scroll as handled only when vertical movement
 * is larger than horizontal.
 */
package com.fennelin.search.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final MyScrollView scrollView;

	ScrollGestureListener(MyScrollView scrollView) {
		super();
		this.scrollView = scrollView;
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// distanceY 12 with distanceX 5 returns true; equal sizes, such as 8 and 8, return false.
		if (Math.abs(distanceY) > Math.abs(distanceX)) {
			return true;
		} else {
			return false;
		}
	}
}
