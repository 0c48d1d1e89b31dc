/*
 * Callback with the index of the pull-down menu entry the user picked.
 */
package com.fennelin.search.ui.bookmark;

public abstract interface OnTabSelectedListener {

      public abstract void onTabSelected(int tabIndex);

}
