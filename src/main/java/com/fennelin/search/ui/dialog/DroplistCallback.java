/*
 * Receives both edit-field texts and the chosen list index: onPrimary from the cancel button,
 * onSecondary from the confirm button.
 */
package com.fennelin.search.ui.dialog;

public interface DroplistCallback {
	public void onSecondary(String value1, String value2, int selected);

	public void onPrimary(String value1, String value2, int selected);
}
