/*
 * A callback with one no-argument method. PullDownMenu passes it to its popup through
 * setPopupDismissListener.
 */
package com.fennelin.search.ui.menu;

public interface PullDownDismissListener {

	public void onDismiss();
}
