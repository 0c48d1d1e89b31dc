/*
 * A vertical LinearLayout that fills its parent and holds one inner vertical layout,
 * contentLayout, where addContentView puts views; MenuPopupWindow changes the inner layout's
 * gravity and returns it as its content view.
 */
package com.fennelin.search.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

final class PopupContentLayout extends LinearLayout {
	/**
	 * Package-visible so MenuPopupWindow can set its gravity and return it.
	 */
	LinearLayout contentLayout;

	public PopupContentLayout(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		contentLayout = new LinearLayout(this.getContext());
		contentLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// Views are centered by default; MenuPopupWindow.addViewLeft switches this to left.
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		this.addView(contentLayout);
		
	}

	public final void addContentView(View view) {
		contentLayout.addView(view);
	}

}
