/*
 * Receives the text entered in the input dialog when its second button is tapped.
 */
package com.fennelin.search.ui.dialog;

public interface InputCallback {
	public void onConfirm(String text);
}
