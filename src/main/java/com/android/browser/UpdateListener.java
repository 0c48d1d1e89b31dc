/*
 * Forwards a found update to the activity's UI handler as message 104, with the UpdateInfo as obj.
 * A null result or UPDATE_NONE posts nothing, and the autoHandle flag is not read.
 */
package com.android.browser;

import com.fennelin.search.update.UpdateCallback;
import com.fennelin.search.update.UpdateInfo;

final class UpdateListener
        implements UpdateCallback
{
  final BrowserActivity owner;

  UpdateListener(BrowserActivity activity)
  {
    owner = activity;
  }

  public final void onResult(UpdateInfo updateInfo, boolean autoHandle)
  {
    if (updateInfo != null) {
      new StringBuilder("updateListener ...").append(updateInfo.toString()).toString();
    }
    if ((updateInfo != null) && (updateInfo.getUpdateType() != UpdateInfo.UPDATE_NONE))
      owner.uiHandler.sendMessage(this.owner.uiHandler.obtainMessage(104, updateInfo));
  }
}
