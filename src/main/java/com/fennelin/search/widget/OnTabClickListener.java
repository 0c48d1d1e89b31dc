/*
 * Callback that TabClickListener calls with the clicked view and its tab index.
 */
package com.fennelin.search.widget;

import android.view.View;

public interface OnTabClickListener {
	public void onTabClick(View view,int position);
}
