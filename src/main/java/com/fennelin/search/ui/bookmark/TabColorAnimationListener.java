/*
 * Colors the bookmark and history tab labels once a tab animation ends, showing the tab chosen by
 * colorIndex in blue and the other in gray.
 */
package com.fennelin.search.ui.bookmark;

import android.graphics.Color;
import android.view.animation.Animation;

final class TabColorAnimationListener 
	implements Animation.AnimationListener
{
	final BookMarkActivity activity;
	private final int colorIndex;

	TabColorAnimationListener(BookMarkActivity bookmarkactivity, int colorIndex)
	{
		activity = bookmarkactivity;
		this.colorIndex = colorIndex;
	}

	public final void onAnimationEnd(Animation animation)
	{
		switch (colorIndex)
		{
		default:
			return;

		case 0:
			activity.bookmarkTab.setTextColor(Color.rgb(69, 187, 230));
			activity.historyTab.setTextColor(Color.rgb(80, 80, 80));
			return;

		// Case 1 breaks out to the line after the switch, which grays the bookmark tab; indices
		// other than 0 and 1 return without changing either tab.
		case 1:
			activity.historyTab.setTextColor(Color.rgb(69, 187, 230));
			break;
		}
		activity.bookmarkTab.setTextColor(Color.rgb(80, 80, 80));
	}

	public final void onAnimationRepeat(Animation animation)
	{
	}

	public final void onAnimationStart(Animation animation)
	{
	}
}
