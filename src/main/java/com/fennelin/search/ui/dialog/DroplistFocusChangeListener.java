/*
 * Undoes the touch-mode focusability set by DroplistClickListener once the row loses focus, so
 * later touches no longer give it focus.
 */
package com.fennelin.search.ui.dialog;

import android.view.View;

final class DroplistFocusChangeListener implements View.OnFocusChangeListener {
	private final View view;

	DroplistFocusChangeListener(View view) {
		this.view = view;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus)
			this.view.setFocusableInTouchMode(false);
	}
}
