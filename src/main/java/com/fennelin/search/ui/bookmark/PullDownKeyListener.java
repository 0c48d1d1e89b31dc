/*
 * Key listener on the pull-down menu's content view that closes the popup on key release.
 */
package com.fennelin.search.ui.bookmark;

import android.view.KeyEvent;
import android.view.View;

final class PullDownKeyListener
	implements android.view.View.OnKeyListener
{
	final PullDownMenu menu;

	PullDownKeyListener(PullDownMenu pulldownmenu)
	{
		menu = pulldownmenu;
	}

	public final boolean onKey(View view, int keyCode, KeyEvent event)
	{
		// The popup closes when either Menu or Back is released.
		if (keyCode == KeyEvent.KEYCODE_MENU && menu.popupWindow.isShowing() && event.getAction() == KeyEvent.ACTION_UP)
		{
			menu.popupWindow.dismiss();
		} else
		if (keyCode == KeyEvent.KEYCODE_BACK && menu.popupWindow.isShowing() && event.getAction() == KeyEvent.ACTION_UP)
		{
			menu.popupWindow.dismiss();
			return true;
		}
		// Returning true for every key, not just Menu and Back, consumes all key events sent to
		// the content view, so none is passed on to other handlers.
		return true;
	}
}
