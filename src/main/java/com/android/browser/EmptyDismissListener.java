/*
 * Dismiss listener for the copy/search popup. Closing that popup does nothing, so the selection
 * state stays as it was.
 */
package com.android.browser;

import com.fennelin.search.ui.QuickActionDismissListener;

final class EmptyDismissListener implements QuickActionDismissListener {
   final SelectionGestureListener owner;

   EmptyDismissListener(SelectionGestureListener owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss() {
   }
}
