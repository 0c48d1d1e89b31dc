/*
 * Toggles the bookmark for the page shown in the activity's web panel. A click on a url that is
 * not bookmarked opens the add-bookmark dialog, filled in with the panel's title and url. A click
 * on a bookmarked url deletes it at once and shows a confirmation toast.
 */
package com.android.browser;

import android.view.View;

import com.fennelin.search.db.BookmarkDao;
import com.fennelin.search.ui.bookmark.BookMarkDialogs;
import com.fennelin.search.ui.bookmark.CustomToast;
import com.pd.browser.R;

final class BookmarkToggleListener implements View.OnClickListener {
   final BrowserActivity activity;

   BookmarkToggleListener(BrowserActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if(!BookmarkDao.isBookmarked(this.activity.appContext, this.activity.webPanel.url)) {
         BookMarkDialogs.showAddBookMarkDialogWithUrl(this.activity, this.activity.webPanel.title, this.activity.webPanel.url);
      } else {
         BookmarkDao.deleteBookmarkByUrl(this.activity.appContext, this.activity.webPanel.url);
         CustomToast.show(this.activity.appContext, this.activity.appContext.getResources().getString(R.string.bookmark_delete_success));
      }

   }
}
