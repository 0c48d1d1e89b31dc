/*
 * Links an exit animation to closing the popup. The window's skipDismissAnimation flag is set
 * while the animation runs. At the end, dismissPopup is called and only then is the flag cleared.
 */
package com.fennelin.search.ui.menu;

import android.view.animation.Animation;

final class PopupAnimationListener implements Animation.AnimationListener {

	final UUPopupWindow popupWindow;

	PopupAnimationListener(UUPopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onAnimationStart(Animation anim) {
		popupWindow.skipDismissAnimation = true;
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
	}

	@Override
	public void onAnimationEnd(Animation anim) {
		popupWindow.dismissPopup();
		popupWindow.skipDismissAnimation = false;
	}
}
