/*
 * Receives the checkbox state when the second button of the checkbox dialog is tapped.
 */
package com.fennelin.search.ui.dialog;

public interface CheckBoxCallback {
	public void onConfirm(boolean isChecked);
}
