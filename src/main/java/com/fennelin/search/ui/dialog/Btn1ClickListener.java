/*
 * Click handler for the first button of the titled two-button dialog built in Dialogs: it calls
 * onConfirm on the callback, then dismisses the dialog.
 */
package com.fennelin.search.ui.dialog;

import android.app.Dialog;
import android.view.View;

final class Btn1ClickListener implements View.OnClickListener {
private final ButtonCallback buttonCallback;
private final Dialog dialog;
Btn1ClickListener(ButtonCallback buttonCallback, Dialog dialog) {
  this.buttonCallback = buttonCallback;
  this.dialog = dialog;
}
@Override
public final void onClick(View view) {
  buttonCallback.onConfirm();
  dialog.dismiss(); } }
