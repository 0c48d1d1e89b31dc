/*
 * Click handler for the second button of the titled dialog built in Dialogs: it calls onCancel on
 * the callback and then dismisses the dialog.
 */
package com.fennelin.search.ui.dialog;

import android.app.Dialog;
import android.view.View;

final class Btn2ClickListener implements View.OnClickListener {
	private final ButtonCallback buttonCallback;
	private final Dialog dialog;

	Btn2ClickListener(ButtonCallback buttonCallback, Dialog dialog) {
		this.buttonCallback = buttonCallback;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		buttonCallback.onCancel();
		dialog.dismiss();
	}
}
