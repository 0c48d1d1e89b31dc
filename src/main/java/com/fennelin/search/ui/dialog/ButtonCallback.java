/*
 * Receives which button of the titled dialog was tapped: the first button calls onConfirm, the
 * second onCancel.
 */
package com.fennelin.search.ui.dialog;

public interface ButtonCallback {
	void onCancel();

	void onConfirm();
}
