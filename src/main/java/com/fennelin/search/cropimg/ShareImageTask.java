/*
 * Runs on a background thread started by CropScreen.shareImage. It writes the crop under a fixed
 * name in the crop folder and posts a preview and a result text to the UI thread. On success it
 * offers the file through a share chooser. Because the name is fixed, each share overwrites the
 * previous file.
 */
package com.fennelin.search.cropimg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.android.browser.Browser;
import com.fennelin.search.model.UserInfoPrefs;
import com.fennelin.search.util.MediaFileUtil;
import com.pd.browser.R;

import java.io.File;

final class ShareImageTask implements Runnable {
    final CropScreen cropScreen;

    ShareImageTask(CropScreen cropscreen) {
        cropScreen = cropscreen;
    }

    /**
     * Saves the cropped bitmap as cropImage_share.png under the configured crop path, then opens a
     * share chooser only if the file was written.
     */
    public final void run() {
        UserInfoPrefs.getInstance();
        String cropImgSavePath = UserInfoPrefs.getCropImgSavePath(cropScreen.getApplicationContext());
        boolean saved = false;
        // This is null while the screen has no highlight view, which leaves msg as the failure
        // text and saved as false.
        Bitmap bitmap = cropScreen.getCroppedBitmap();
        // Stays the generic failure text when there is no cropped bitmap or no more specific cause
        // is found.
        String msg = cropScreen.getString(R.string.save_failed);
        if (bitmap != null) {
            // The preview is posted to the UI thread before the file write starts.
            cropScreen.runOnUiThread(new ShowPreviewTask(this, bitmap));
            saved = BitmapFileSaver.saveBitmap(bitmap, cropImgSavePath, "cropImage_share.png");
                if (saved) {
                    msg = cropScreen.getString(R.string.save_success);
                    MediaFileUtil.scanFile(cropImgSavePath + File.separator + "cropImage_share.png");
                } else {
                    // Causes are checked in order: storage not ready first, then a pixel size
                    // (rows × row bytes, e.g. 1080 × 4320 = 4,665,600) above the free bytes. The
                    // PNG written is compressed, so this compares against an upper bound.
                    if (!MediaFileUtil.isStorageReady())
                        msg = Browser.getInstance().getString(R.string.screen_no_sd_card);
                    else
                    if ((long) bitmap.getRowBytes() * bitmap.getHeight() > CropScreen.getFreeSpace())
                        msg = Browser.getInstance().getString(R.string.screen_sd_card_lack);
                }
        }
        // The result is always posted, even when nothing was cropped.
        cropScreen.runOnUiThread(new ShowSaveResultTask(this, msg));
        // The chooser opens only after a successful write, so a failed save only shows the
        // message.
        if(saved){
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            UserInfoPrefs.getInstance();
            // The path is read again, so it must match the directory the file was just saved to.
            String path = UserInfoPrefs.getCropImgSavePath(cropScreen.getApplicationContext());
            String filePath = path + "/" + "cropImage_share.png";
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The chooser is titled with the activity's title.
            cropScreen.startActivity(Intent.createChooser(intent, cropScreen.getTitle()));
        }
    }
}
