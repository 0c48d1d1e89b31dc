/*
 * Handles the cancel-labelled button of the droplist dialog: it passes the current texts of both
 * edit fields and the menu's selected index to onPrimary, then dismisses the dialog.
 */
package com.fennelin.search.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.fennelin.search.ui.menu.DropListMenu;

final class DroplistFirstListener implements View.OnClickListener {
private final DroplistCallback droplistCallback;
private final EditText editText1;
private final EditText editText2;
private final DropListMenu droplist;
private final Dialog dialog;
DroplistFirstListener(DroplistCallback droplistCallback, EditText editText1, EditText editText2, DropListMenu droplist, Dialog dialog) {
  this.droplistCallback = droplistCallback;
  this.editText1 = editText1;
  this.editText2 = editText2;
  this.droplist = droplist;
  this.dialog = dialog;
}

@Override
public final void onClick(View view) {
  // The field texts are read at tap time, so the callback receives the user's edits rather than
  // the values the dialog opened with.
  droplistCallback.onPrimary(editText1.getText().toString(), editText2.getText().toString(), droplist.getSelectedIndex());
  dialog.dismiss(); } }
