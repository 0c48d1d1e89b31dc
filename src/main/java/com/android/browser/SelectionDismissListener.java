/*
 * Dismiss listener for the popup built by showSelectionMenu. Each dismissal shows a short toast
 * with fixed text, through the application context of the shared WebPanel.activity.
 */
package com.android.browser;

import android.content.Context;
import android.widget.Toast;

import com.fennelin.search.ui.QuickActionDismissListener;

final class SelectionDismissListener implements QuickActionDismissListener {
   final SelectionGestureListener owner;

   SelectionDismissListener(SelectionGestureListener owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss() {
      Context context = WebPanel.activity.getApplicationContext();
      Toast.makeText(context, "Ups..dismissed", Toast.LENGTH_SHORT).show();
   }
}
