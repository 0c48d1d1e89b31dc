/*
 * Keeps the collapsed row of the droplist dialog in step with the menu: when the menu reports a
 * chosen index, it swaps the icon and shows that item's label.
 */
package com.fennelin.search.ui.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import com.fennelin.search.ui.menu.OnMenuItemSelectedListener;
import com.pd.browser.R;

final class DroplistItemListener implements OnMenuItemSelectedListener {
private final ImageView imageView;
private final TextView textView;
/**
 * This is the same array passed to the DropListMenu in Dialogs, so menu indices map directly onto
 * it.
 */
private final String[] items;
DroplistItemListener(ImageView imageView, TextView textView, String[] items) {
  this.imageView = imageView;
  this.textView = textView;
  this.items = items;
}

@Override
public final void onItemSelected(int index) {
  // Index 0 shows the general icon and others the folder icon. index must lie within items.
  if (index == 0) {
    imageView.setImageResource(R.drawable.dialog_droplist_gen);
  } else {
    imageView.setImageResource(R.drawable.dialog_droplist_folder);
  } textView.setText(items[index]);
}
}
