/*
 * Handles taps on the popup from showSelectionMenu. Id 1 enters text selection: it clears
 * notSelectingText and quickActionShown, starts selection on the WebView, disables long press and
 * hands the WebView's touches to SelectionTouchListener. Id 2 opens a share chooser, and id 5 adds
 * or removes the page's bookmark. Any other id only toasts the item's title.
 */
package com.android.browser;

import android.content.Intent;
import android.widget.Toast;

import com.fennelin.search.db.BookmarkDao;
import com.fennelin.search.ui.MenuItem;
import com.fennelin.search.ui.OnItemClickListener;
import com.fennelin.search.ui.QuickAction;
import com.fennelin.search.ui.bookmark.BookMarkDialogs;
import com.fennelin.search.ui.bookmark.CustomToast;
import com.pd.browser.R;

final class SelectionMenuListener implements OnItemClickListener {
   final SelectionGestureListener owner;

   SelectionMenuListener(SelectionGestureListener owner) {
      this.owner = owner;
   }

   @Override
   public final void onItemClick(QuickAction quickAction, int position, int actionId) {
      MenuItem item = quickAction.getItem(position);
      switch(actionId) {
      case 1:
         Toast.makeText(WebPanel.activity.getApplicationContext(), this.owner.browser.getResources().getString(R.string.start_slide_select_text_tips).toString(), Toast.LENGTH_SHORT).show();
         this.owner.browser.notSelectingText = false;
         this.owner.browser.quickActionShown = false;
         SelectionGestureListener.startTextSelection(this.owner.browser.webView);
         // Long press stays off until clearSelection turns it back on. Long presses made while
         // selecting therefore do not reach onLongPress and cannot reopen this popup.
         this.owner.browser.gestureDetector.setIsLongpressEnabled(false);
         this.owner.browser.webView.setOnTouchListener(new SelectionTouchListener(this));
         return;
      case 2:
         // Shares the title and url as plain text.
         Intent intent = new Intent("android.intent.action.SEND");
         intent.setType("text/plain");
         intent.putExtra("android.intent.extra.SUBJECT", "分享方式");
         // The shared text is the title, a space, the url and a fixed suffix. A null title appears
         // as the text "null".
         intent.putExtra("android.intent.extra.TEXT", this.owner.browser.title + " " + this.owner.browser.url + "（来自 示例浏览器）");
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         WebPanel.activity.startActivity(Intent.createChooser(intent, WebPanel.activity.getTitle()));
         this.owner.browser.gestureDetector.setIsLongpressEnabled(true);
         return;
      case 3:
      case 4:
      default:
         Toast.makeText(WebPanel.activity.getApplicationContext(), item.getTitle() + " selected", Toast.LENGTH_SHORT).show();
         return;
      case 5:
         // The check reads the owner panel's url. The add dialog and the delete use the title and
         // url of WebPanel.activity.webPanel, so the result is consistent only while that panel is
         // the owner's.
         if(!BookmarkDao.isBookmarked(WebPanel.activity, this.owner.browser.url)) {
            BookMarkDialogs.showAddBookMarkDialogWithUrl(WebPanel.activity, WebPanel.activity.webPanel.title, WebPanel.activity.webPanel.url);
         } else {
            BookmarkDao.deleteBookmarkByUrl(WebPanel.activity, WebPanel.activity.webPanel.url);
            CustomToast.show(WebPanel.activity, WebPanel.activity.getResources().getString(R.string.bookmark_delete_success));
         }
      }
   }
}
