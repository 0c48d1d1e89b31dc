/*
 * Opens the drop-down list anchored at the row view, first making that view focusable in touch
 * mode and giving it focus.
 */
package com.fennelin.search.ui.dialog;

import android.view.View;

import com.fennelin.search.ui.menu.DropListMenu;

final class DroplistClickListener implements View.OnClickListener {
private final View view;
private final DropListMenu droplist;
DroplistClickListener(View view, DropListMenu droplist) {
  this.view = view;
  this.droplist = droplist;
}

@Override
public final void onClick(View v) {
  // DroplistFocusChangeListener clears this again when focus leaves, so the row holds touch focus
  // only until focus moves elsewhere.
  view.setFocusableInTouchMode(true);
  view.requestFocus();
  droplist.show(view);
}
}
