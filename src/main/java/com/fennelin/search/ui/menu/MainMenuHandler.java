/*
 * Runs the main menu's actions, keyed by the view id that MainMenu.onClick places in msg.what.
 * Every message first dismisses the popup, even one with an unknown id. It then performs at most
 * one action: toggling the bookmark, reloading, toggling night mode, messaging the host handler,
 * opening the bookmark, download or settings screen, or exiting.
 */
package com.fennelin.search.ui.menu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.android.browser.BrowserActivity;
import com.android.browser.SettingActivity;
import com.fennelin.search.db.BookmarkDao;
import com.fennelin.search.downloadmanger.DownloadMangerActivity;
import com.fennelin.search.ui.bookmark.BookMarkActivity;
import com.fennelin.search.ui.bookmark.BookMarkDialogs;
import com.fennelin.search.ui.bookmark.CustomToast;
import com.fennelin.search.util.AppPrefs;
import com.pd.browser.R;

final class MainMenuHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		final int id = msg.what;
		menu.popupWindow.dismissPopup();
		switch (id) {
		case R.id.menu_item1:
			// The bookmark state is checked again at click time. An unbookmarked page gets the add
			// dialog, and a bookmarked one is deleted and confirmed with a toast.
			boolean isExist = BookmarkDao.isBookmarked(menu.activity,
					menu.activity.webPanel.url);
			if (!isExist) {
				BookMarkDialogs
						.showAddBookMarkDialogWithUrl(
								menu.activity,
								menu.activity.webPanel.title,
								menu.activity.webPanel.url);
			}else {
				BookmarkDao.deleteBookmarkByUrl(menu.activity,
						menu.activity.webPanel.url);
				CustomToast.show(menu.activity, menu.activity.getResources()
						.getString(R.string.bookmark_delete_success));
			}
			break;
		case R.id.menu_item2:
			// On an error page the stored errorUrl is loaded rather than reloaded. Otherwise
			// needRefresh is cleared before the reload, and a null webView skips the reload.
			if (menu.activity.webPanel.errorShown) {
				menu.activity.webPanel.webView
						.loadUrl(menu.activity.webPanel.errorUrl);
			} else {
				if (menu.activity.webPanel.webView != null) {
					menu.activity.webPanel.needRefresh = false;
					menu.activity.webPanel.webView.reload();
				}
			}
			break;
		case R.id.menu_item3:
			if (!AppPrefs.isNightMode(menu.activity)) {
				BrowserActivity.setNightMode(menu.activity,
						menu.activity.rootLayout, true);
			} else {
				BrowserActivity.setNightMode(menu.activity,
						menu.activity.rootLayout, false);
			}
			break;
		case R.id.menu_item4:
			// Passes code 120 to the host handler given to MainMenu, which decides what it means.
			menu.hostHandler.sendEmptyMessage(120);
			break;
		case R.id.menu_item5:
			menu.popupWindow.dismissPopup();
			menu.activity.startActivity(new Intent(menu.activity, BookMarkActivity.class));
			menu.activity.overridePendingTransition(R.anim.slide_top,
					R.anim.slide_fade_out);
			break;
		case R.id.menu_item6:
			menu.popupWindow.dismissPopup();
			menu.activity.startActivity(new Intent(menu.activity, DownloadMangerActivity.class));
			menu.activity.overridePendingTransition(R.anim.slide_top,
					R.anim.slide_fade_out);
			break;
		case R.id.menu_item7:
			menu.activity.startActivity(new Intent(menu.activity, SettingActivity.class));
			menu.activity.overridePendingTransition(R.anim.slide_top,
					R.anim.slide_fade_out);
			break;
		case R.id.menu_item8:
			menu.activity.exitApp();
			break;
		default:
			break;
		}
	}

	final MainMenu menu;

	MainMenuHandler(MainMenu menu) {
		this.menu = menu;
	}
}
