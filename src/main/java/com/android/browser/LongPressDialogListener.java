/*
 * Handles the choice made in the long-press image dialog. Any choice marks the long press as
 * handled. Only item 0 starts a WallpaperCopyTask with the hit-test extra value stored in
 * longPressExtra.
 */
package com.android.browser;

import android.content.DialogInterface;

final class LongPressDialogListener implements DialogInterface.OnClickListener {
   final SelectionGestureListener owner;

   LongPressDialogListener(SelectionGestureListener owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      WebPanel.longPressHandled = true;
      switch(which) {
      case 0:
         new WallpaperCopyTask(this.owner.browser, this.owner.browser.longPressExtra);
         return;
      default:
      }
   }
}
