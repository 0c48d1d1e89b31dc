/*
 * Saves the cropped bitmap to the configured folder under a fresh file name and reports the
 * result. It posts UI work through runOnUiThread: the thumbnail fly animation before saving, then
 * a toast. On success it also records the saved path in shared preferences and posts a
 * BitmapSaveTask with a square thumbnail. A successful save is also passed to
 * MediaFileUtil.scanFile.
 */
package com.fennelin.search.cropimg;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.android.browser.Browser;
import com.fennelin.search.model.UserInfoPrefs;
import com.fennelin.search.util.MediaFileUtil;
import com.pd.browser.R;

import java.io.File;

final class SaveCropRunnable implements Runnable {

    final CropScreen cropScreen;

    SaveCropRunnable(CropScreen cropScreen) {
        this.cropScreen = cropScreen;
    }

    @Override
    public final void run() {
        // 保存的状态
        boolean saveState;

        // 生成新的文件名
        String fileName = cropScreen.createFileName();
        // 获取保存的位置
        String savePath = UserInfoPrefs.getInstance().getCropImgSavePath(
                cropScreen.getApplicationContext());
        // 获取要保存的Bitmap
        Bitmap bitmap = cropScreen.getCroppedBitmap();
        // 默认的显示信息
        String message = cropScreen.getString(R.string.save_failed);

        // With no cropped bitmap, nothing is written and the default failure message is shown.
        if (null != bitmap) {

            // 显示缩略图飞入的操作
            this.cropScreen.runOnUiThread(new ShowThumbnailRunnable(this, bitmap));

            // 保存bitmap
            saveState = BitmapFileSaver.saveBitmap(bitmap, savePath, fileName);
            if (saveState) {
                message = cropScreen.getString(R.string.save_success);

                // 发通知
                MediaFileUtil.scanFile(savePath + File.separator + fileName);

            } else {
                // 判断 SD卡是否装载完毕
                if (!MediaFileUtil.isStorageReady()) {
                    message = Browser.getInstance()
                            .getString(R.string.screen_no_sd_card);
                } else if ((long) bitmap.getRowBytes() * bitmap.getHeight() > CropScreen.getFreeSpace()) {
                    // This branch is reached when storage is ready but rowBytes*height, the
                    // bitmap's size in memory computed as a long so it cannot overflow int,
                    // exceeds free space. For example, 4320-byte rows times 1920 rows is 8,294,400
                    // bytes. In every other failure case the generic message stays.
                    message = Browser.getInstance()
                            .getString(R.string.screen_sd_card_lack);
                }
            }
        } else {
            saveState = false;
        }

        // The message is posted on success and failure alike, including when the bitmap is null.
        this.cropScreen.runOnUiThread(new ShowMessageRunnable(this, message));
        // 当保存成功时;存储路径并显示小图动画
        if (saveState) {
            // 存储当前的图片路径
            UserInfoPrefs.getInstance();
            Context applicationContext = cropScreen.getApplicationContext();
            String lastPath = savePath + "/" + fileName;
            if (applicationContext != null) {
                // Stores the saved file's path with a synchronous commit before the thumbnail task
                // is posted.
                SharedPreferences.Editor editor = applicationContext.getSharedPreferences("FENNELIN_SEARCH_USERINFO", Context.MODE_PRIVATE)
                        .edit();
                editor.putString("FENNELIN_SEARCH_USERINFO_LAST_CROPIMG_PATH", lastPath);
                editor.commit();
            }

            // 获取  本次截取的准备显示的缩略图
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth(), bitmap.getWidth());
            // extractThumbnail scales and centre-crops to a square whose side equals the bitmap's
            // width.
            if (thumbnail != null) {
                cropScreen.runOnUiThread(new BitmapSaveTask(this, thumbnail));
            }
        }
    }

}
