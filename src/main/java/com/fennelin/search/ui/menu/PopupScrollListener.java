/*
 * Keeps an anchored popup aligned while the anchor's view tree scrolls. On each scroll it
 * recomputes the position from the anchor and the stored offsets, records whether the popup now
 * sits above the anchor, and moves the window to the new x and y.
 */
package com.fennelin.search.ui.menu;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

final class PopupScrollListener implements ViewTreeObserver.OnScrollChangedListener {

	final UUPopupWindow popupWindow;

	PopupScrollListener(UUPopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onScrollChanged() {
		View anchor = (View) popupWindow.anchorRef.get();
		if (anchor != null && popupWindow.popupView != null) {
			WindowManager.LayoutParams p = (WindowManager.LayoutParams) popupWindow.popupView.getLayoutParams();
			popupWindow.setAboveAnchor(
					popupWindow.computePosition(anchor, p, popupWindow.anchorXOffset, popupWindow.anchorYOffset));
			popupWindow.update(p.x, p.y, -1, -1, true); 
		}
	}
}
