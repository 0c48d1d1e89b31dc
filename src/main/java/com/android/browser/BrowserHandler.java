/*
 * Runs UI work for the browser activity on the handler's thread. Every message first goes to the
 * search controller, if one exists, and is then matched on its code. Code 104 installs the
 * UpdateInfo in obj with the flag false, and 119 shows the update tip. Code 215 shows the web
 * page, and 120 snapshots the search view. Code 118 clears update info, and 218 loads the obj
 * string in the web panel. Code 216 exits the app, and 217 refreshes the main view.
 */
package com.android.browser;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.fennelin.search.update.UpdateInfo;
import com.fennelin.search.update.UpdateInstaller;

final class BrowserHandler extends Handler
{
  final BrowserActivity owner;

  BrowserHandler(BrowserActivity activity) {
    owner = activity;
  }

  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (owner.searchController != null) {
      owner.searchController.handleMessage(msg);
    }
    switch (msg.what)
    {
      case 104:
        UpdateInstaller.getInstance(owner.appContext).install((UpdateInfo)msg.obj, false, owner.appContext);
        break;
      case 119:
        owner.showUpdateTip();
        break;
      case 215:
        {
        owner.mainView.showWebPage();
        break;
        }
      case 120:
        // The old cache is destroyed before rebuilding so the crop uses the view as it looks now.
        // getDrawingCache can return null, which skips the crop.
        owner.searchActivityView.destroyDrawingCache();

        owner.searchActivityView.setDrawingCacheEnabled(true);
        owner.searchActivityView.buildDrawingCache();
        Bitmap cache = owner.searchActivityView.getDrawingCache();
        if (cache != null) {
          owner.cropImage(cache);
        }
        break;
        case 118:
          owner.clearUpdateInfo();
          break;
      case 218:
        owner.webPanel.loadUrl((String)msg.obj);
        break;
        case 216:
          owner.mainView.exitApp();
        break;
      case 217:
          owner.mainView.refreshMainView();
       break; 
    }
  }
}
