/*
 * Sets the activity's edit title bar visibility once its title animations finish: visible after
 * titleInAnim, gone after titleOutAnim.
 */
package com.fennelin.search.ui.bookmark;

import android.view.View;
import android.view.animation.Animation;

final class ListVisibilityAnimationListener
	implements android.view.animation.Animation.AnimationListener
{
	final BookMarkActivity activity;

	ListVisibilityAnimationListener(BookMarkActivity bookmarkactivity)
	{
		activity = bookmarkactivity;
	}

	public final void onAnimationEnd(Animation animation)
	{
		// Animations are matched by identity; any other animation leaves the bar as it is, and
		// start and repeat events are ignored.
		if (animation == activity.titleInAnim)
		{
			activity.editTitleBar.setVisibility(View.VISIBLE);
			return;
		}
		if (animation == activity.titleOutAnim)
		{
			activity.editTitleBar.setVisibility(View.GONE);
		}
	}

	public final void onAnimationRepeat(Animation animation)
	{
	}

	public final void onAnimationStart(Animation animation)
	{
	}
}
