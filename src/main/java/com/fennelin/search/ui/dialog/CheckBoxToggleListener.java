/*
 * Flips the checkbox on each click of the view it is attached to; Dialogs attaches it to the
 * content area, so tapping the text also toggles the box.
 */
package com.fennelin.search.ui.dialog;

import android.view.View;
import android.widget.CheckBox;

final class CheckBoxToggleListener implements View.OnClickListener {
private final CheckBox checkBox;
CheckBoxToggleListener(CheckBox checkBox) { this.checkBox = checkBox; }

@Override
public final void onClick(View view) {
  if (checkBox.isChecked()) {
    checkBox.setChecked(false);
  } else {
    checkBox.setChecked(true);
  }
}
}
