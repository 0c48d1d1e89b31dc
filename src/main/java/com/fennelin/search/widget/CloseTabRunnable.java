/*
 * Finishes closing a tab after its shrink animation. If tabs follow the closed one, it hides two
 * close buttons, fades the closed view and slides each later tab one width left. After 600 ms it
 * lets ScrollRemoveRunnable remove the view. If the closed tab is the last child, it removes the
 * tab at once and scrolls to the page before it.
 */
package com.fennelin.search.widget;

import android.os.Handler;
import android.view.View;

import com.pd.browser.R;

final class CloseTabRunnable implements Runnable {
	final CloseTabAnimationListener parent;
	private final int position;
	private final View view;

	CloseTabRunnable(CloseTabAnimationListener parent, int position, View view) {
		this.parent = parent;
		this.position = position;
		this.view = view;
	}

	@Override
	public final void run() {
		// Counts the tabs after position, e.g. 4 children with position 1 give 2, while position 3
		// gives 0.
		int offset = parent.container.getChildCount() - position - 1;
		if (offset != 0) {
			View childAt = parent.container.getChildAt(position + 1);
			// Hides the close buttons of the closed tab and of the one sliding into its place,
			// clearing their animations first; ScrollRemoveRunnable shows the latter's again.
			if(childAt != null){
				parent.container.getChildAt(position + 1).findViewById(R.id.close_btn).clearAnimation();
				parent.container.getChildAt(position + 1).findViewById(R.id.close_btn).setVisibility(View.GONE);
				parent.container.getChildAt(position).findViewById(R.id.close_btn).clearAnimation();
				parent.container.getChildAt(position).findViewById(R.id.close_btn).setVisibility(View.GONE);
			}
			parent.container.fadeOutView(view);
			int index;
			View curView;
			// slide every following tab one place to the left
			for (index = position; index < parent.container.getChildCount() - 1; index++) {
				curView = parent.container.getChildAt(index + 1);
				parent.container.animateSlideOut(curView);
			}
			final Handler handler = parent.container.handler;
			// The 600 ms delay outlasts the 500 ms slides and the 450 ms fade started above.
			handler.postDelayed(new ScrollRemoveRunnable(this, position, view),600);
		} else {
			// The closed tab is the last child here, so nothing needs to slide.
			parent.container.owner.getChildAt(position).clearAnimation();
			parent.container.owner.removeView(view);
			// After removal there are position children, so position-1 is the new last page;
			// removeTab only comes here with at least two tabs, so it is at least 0.
			parent.container.scrollToPage(position-1);
		}
	}
}
