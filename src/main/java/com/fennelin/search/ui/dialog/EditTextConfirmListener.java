/*
 * Click handler for the second button of the input dialog: it sends the field's current text to
 * the callback as a String, then dismisses the dialog.
 */
package com.fennelin.search.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class EditTextConfirmListener implements View.OnClickListener {
private final InputCallback inputCallback;
private final EditText editText;
private final Dialog dialog;
EditTextConfirmListener(InputCallback inputCallback, EditText editText, Dialog dialog) {
this.inputCallback = inputCallback;
this.editText = editText;
this.dialog = dialog;
}

@Override
public final void onClick(View view) {
// The text is taken at tap time, so it includes any edits made to the pre-filled default.
this.inputCallback.onConfirm(this.editText.getText().toString());
this.dialog.dismiss();
}
}
