/*
 * A frame that wraps the popup's content and handles touch, drawable state and accessibility for
 * its UUPopupWindow.
 */
package com.fennelin.search.ui.menu;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

final class PopupContentView extends FrameLayout {

	final UUPopupWindow popupWindow;

	public PopupContentView(UUPopupWindow popupWindow, Context context) {
		super(context);
		this.popupWindow = popupWindow;
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Above the anchor, one extra state slot is reserved and EMPTY_STATE is merged in. Below
		// it, the default states are used.
		if (popupWindow.aboveAnchor) {
			final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
			View.mergeDrawableStates(drawableState, UUPopupWindow.EMPTY_STATE);
			return drawableState;
		} else {
			return super.onCreateDrawableState(extraSpace);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A set interceptor sees each event first, and if it returns true the children never
		// receive that event.
		if (popupWindow.touchInterceptor != null) {
			if (popupWindow.touchInterceptor.onTouch(this, event)) {
				return true;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			// A down event outside the view's bounds dismisses the popup, and so does
			// ACTION_OUTSIDE. For example, x = -5 or x = 300 on a 300 px wide view counts as
			// outside.
			if ((x < 0) || (x >= getWidth()) || (y < 0) || (y >= getHeight())) {
				popupWindow.dismiss();
				return true;
			}
		}  else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			popupWindow.dismiss();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void sendAccessibilityEvent(int eventType) {
		// Accessibility events go to the wrapped content view when there is one.
		if (popupWindow.contentView != null){
			popupWindow.contentView.sendAccessibilityEvent(eventType);
		} else {
			super.sendAccessibilityEvent(eventType);
		}
	}
}
