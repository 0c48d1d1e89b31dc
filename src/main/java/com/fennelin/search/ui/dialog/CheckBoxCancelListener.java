/*
 * Click handler for the first button of the checkbox dialog. It holds the callback and checkbox,
 * but a tap only dismisses the dialog and reports nothing.
 */
package com.fennelin.search.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

final class CheckBoxCancelListener implements View.OnClickListener {
private final CheckBoxCallback checkBoxCallback;
private final CheckBox checkBox;
private final Dialog dialog;
CheckBoxCancelListener(CheckBoxCallback checkBoxCallback, CheckBox checkBox, Dialog dialog) {
  this.checkBoxCallback = checkBoxCallback;
  this.checkBox = checkBox;
  this.dialog = dialog;
}

@Override
public final void onClick(View view) {
  dialog.dismiss(); } }
