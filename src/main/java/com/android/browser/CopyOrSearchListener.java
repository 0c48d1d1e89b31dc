/*
 * Handles taps on the popup that SelectionGestureListener.showCopySearchMenu builds. Action id 3
 * copies the panel's selected text to the clipboard, and id 4 searches the WebView's current
 * selection. Both end selection mode through clearSelection.
 */
package com.android.browser;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.fennelin.search.ui.MenuItem;
import com.fennelin.search.ui.OnItemClickListener;
import com.fennelin.search.ui.QuickAction;
import com.pd.browser.R;

final class CopyOrSearchListener implements OnItemClickListener {
   final SelectionGestureListener owner;
   private final View view;

   CopyOrSearchListener(SelectionGestureListener owner, View view) {
      this.owner = owner;
      this.view = view;
   }

   @Override
   public final void onItemClick(QuickAction quickAction, int position, int actionId) {
      MenuItem item = quickAction.getItem(position);
      switch(actionId) {
      // The copy takes the text from the panel's selectedText field, not from the WebView. The
      // invalidate after clearSelection redraws the view before the toast confirms the copy.
      case 3:
         ClipboardManager clipboard = (ClipboardManager)WebPanel.activity.getSystemService("clipboard");
         clipboard.setText(this.owner.browser.selectedText);
         SelectionGestureListener.clearSelection(this.owner, this.view);
         this.owner.browser.webView.invalidate();
         Toast.makeText(WebPanel.activity.getApplicationContext(), this.owner.browser.getResources().getString(R.string.select_already_has_been_copied_to_clipboard).toString(), Toast.LENGTH_SHORT).show();
         return;
      case 4:
         // Selection mode ends first, which re-enables long press.
         SelectionGestureListener.clearSelection(this.owner, this.view);
         BrowserActivity activity = WebPanel.activity;
         // The selection is read after clearSelection has reset the private flags. getWebSelection
         // returns an empty string if the reflective call fails, so the search may run on empty
         // text.
         String selection = SelectionGestureListener.getWebSelection(this.view);
         activity.search(selection, true);
         return;
      // Any other id only toasts the item's title followed by " selected".
      default:
         Toast.makeText(WebPanel.activity.getApplicationContext(), item.getTitle() + " selected", Toast.LENGTH_SHORT).show();
      }
   }
}
