/*
 * A focusable popup as wide as the screen and as tall as its parent allows, drawn on a transblock
 * background. Its content is a PopupContentLayout; added views go into that layout's inner
 * vertical layout, centered unless addViewLeft is used, and showAtCenter places the popup in the
 * middle of the parent's window.
 */
package com.fennelin.search.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pd.browser.R;

public final class MenuPopupWindow extends PopupWindow {
	public PopupContentLayout content;
	private Context context;

	public MenuPopupWindow(Context context) {
		super(context);
		
		this.context = context;
		
		content = new PopupContentLayout(this.context);

		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
		
		this.setWidth(dm.widthPixels);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setBackgroundDrawable(this.context.getResources().
				getDrawable(R.drawable.transblock));
		this.setFocusable(true);
		
		this.setContentView(content);
		this.update();	
	}

	public final void showAtCenter(View parent) {
		this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		this.update();
	}
	
	/**
	 * Gravity is set on the whole inner layout, so it also moves views that were added earlier.
	 */
	public final void addViewLeft(View view) {
		content.contentLayout.setGravity(Gravity.LEFT);		
		content.addContentView(view);
	}

	/**
	 * Returns the inner layout that holds the added views, not the outer layout passed to
	 * setContentView.
	 */
	@Override
	public final View getContentView() {
		return content.contentLayout;
	}



}
