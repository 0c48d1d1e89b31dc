/*
 * A ScrollView that can be stopped from taking over touches: when a SwitchButton is set and
 * reports it is not touchable, interception is refused and children keep the gesture.
 */
package com.fennelin.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class FennelinScrollView extends ScrollView{

	/**
	 * When null, the view behaves like a plain ScrollView.
	 */
	private SwitchButton interceptor;
	public FennelinScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FennelinScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FennelinScrollView(Context context) {
		super(context);
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (interceptor != null) {
			// Returning false leaves every event of the gesture with the child views.
			return !interceptor.isTouchable() ? false : super.onInterceptTouchEvent(ev);
		} 
			return super.onInterceptTouchEvent(ev);
	}

}
