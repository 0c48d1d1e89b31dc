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

	public final boolean onKey(View view, int i, KeyEvent keyevent)
	{
		// Key code 82 is Menu, 4 is Back and action 1 is key-up, so the popup closes when either
		// key is released.
		if (i == 82 && menu.popupWindow.isShowing() && keyevent.getAction() == 1)
		{
			menu.popupWindow.dismiss();
		} else
		if (i == 4 && menu.popupWindow.isShowing() && keyevent.getAction() == 1)
		{
			menu.popupWindow.dismiss();
			return true;
		}
		// Every key event is consumed, whether or not the popup is showing.
		return true;
	}
}
