/*
 * Click handler for the first button of the input dialog. It holds the callback and the field, but
 * a tap only dismisses the dialog without passing any text on.
 */
package com.fennelin.search.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class EditTextCancelListener implements View.OnClickListener {
private final InputCallback inputCallback;
private final EditText editText;
private final Dialog dialog;
EditTextCancelListener(InputCallback inputCallback, EditText editText, Dialog dialog) {
  this.inputCallback = inputCallback;
  this.editText = editText;
  this.dialog = dialog;
}

@Override
public final void onClick(View view) {
  dialog.dismiss();
}
}
