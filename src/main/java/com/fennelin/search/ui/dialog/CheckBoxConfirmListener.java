/*
 * Click handler for the second button of the checkbox dialog: it reads the checkbox state and
 * passes it to the callback before dismissing.
 */
package com.fennelin.search.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

final class CheckBoxConfirmListener implements View.OnClickListener {
private final CheckBoxCallback checkBoxCallback;
private final CheckBox checkBox;
private final Dialog dialog;
CheckBoxConfirmListener(CheckBoxCallback checkBoxCallback, CheckBox checkBox, Dialog dialog) {
  this.checkBoxCallback = checkBoxCallback;
  this.checkBox = checkBox;
  this.dialog = dialog;
}

@Override
public final void onClick(View view) {
  // The state is read at click time, so toggles made by tapping the content area are included.
  checkBoxCallback.onConfirm(checkBox.isChecked());
  dialog.dismiss(); } }
