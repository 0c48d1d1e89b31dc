/*
 * Closes the pull-down menu when Menu or Back is released while the menu shows.
 */
package com.fennelin.search.ui.menu;

import android.view.KeyEvent;
import android.view.View;

final class PullDownKeyListener implements View.OnKeyListener {

	final PullDownMenu menu;

	PullDownKeyListener(PullDownMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU
				&& menu.popupWindow.isShowing()) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				menu.popupWindow.dismiss();
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK
			&& menu.popupWindow.isShowing()) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				menu.popupWindow.dismiss();
			}
		}
		// True for every key, shown or not, so the content view consumes every key it receives.
		return true;
	}
}
