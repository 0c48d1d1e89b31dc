/*
 * Shows a webpage snapshot for cropping and runs setup, save and share work on background threads
 * while a blocking progress dialog is up. onCreate takes the static snapshot and then posts an
 * empty message to CropHandler. getCroppedBitmap cuts the held bitmap to the highlight view's
 * rectangle. ShareImageTask reads that crop from its own thread and uses getFreeSpace to explain a
 * failed write.
 */
package com.fennelin.search.cropimg;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.StatFs;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.android.browser.Browser;
import com.fennelin.search.ui.OptionMenuWindow;
import com.fennelin.search.util.AppPrefs;
import com.fennelin.search.util.StoragePaths;
import com.pd.browser.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 网页截图的裁剪界面：菜单键打开保存、预览、分享、取消的选项菜单
 */
public class CropScreen extends MonitoredActivity {

    /** 要裁剪的网页截图，须是打开界面的一方自己的副本；界面创建时取走 */
    public static Bitmap snapshot;

    Bitmap bitmap;
    Runnable afterUpdateTask = new ImageMatrixCapture(this);
    final Handler handler = new CropHandler(this);
    boolean circleCrop;
    int fixedCropWidth;
    int fixedCropHeight;
    CropImageView imageView;
    CropImageView cropView;
    CropHighlightView highlightView;
    OptionMenuWindow menuDialog;
    OptionMenuWindow previewPanel;
    View flyLayer;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static field is cleared right after it is read, so a later opening cannot pick up
        // this bitmap again. With no snapshot the screen closes before any view is set up.
        bitmap = snapshot;
        snapshot = null;
        if (bitmap == null) {
            finish();
            return;
        }
        context = this;
        setContentView(R.layout.crop_screen);
        Browser.applyNightMode(this, (ViewGroup) findViewById(android.R.id.content), AppPrefs.isNightMode(this));
        // imageView and cropView name the same view, and flyLayer is that view too, so a change
        // through any of these names reaches all of them.
        imageView = cropView = (CropImageView) findViewById(R.id.crop_image_view);
        flyLayer = imageView;
        // menuDialog and previewPanel are one window with one click listener.
        menuDialog = previewPanel = new OptionMenuWindow(this, new MenuClickListener(this));
        handler.sendEmptyMessage(100);
    }

    // 菜单键打开图片选项菜单，代替系统菜单
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        menuDialog.showAtLocation(flyLayer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The custom window is shown at the bottom centre of the image view, and false goes back
        // to the framework in place of its own menu.
        return false;
    }

    // 图片交给控件，在后台等控件更新后创建裁剪框
    final void updateMatrix() {
        imageView.setBitmapResetBase(bitmap);
        startBackgroundJob(new CropScreenBitmapSync(this), R.string.crop_wait);
    }

    final void saveImage() {
        startBackgroundJob(new SaveCropRunnable(this), R.string.crop_saving);
    }

    final void shareImage() {
        startBackgroundJob(new ShareImageTask(this), R.string.crop_saving);
    }

    private void startBackgroundJob(Runnable job, int messageId) {
        // The dialog is indeterminate and cannot be cancelled. ProgressTask gets the job, this
        // dialog and the handler, and runs on a new thread.
        ProgressDialog dialog = ProgressDialog.show(this, null, getString(messageId), true, false);
        new Thread(new ProgressTask(this, job, dialog, handler)).start();
    }

    final String createFileName() {
        // The name is the current time as 17 digits, from the year down to the millisecond,
        // followed by .png. A new SimpleDateFormat is made on each call, so no formatter is shared
        // between threads.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".png";
    }

    // 图片在裁剪框内的部分，还没有裁剪框时为 null
    final Bitmap getCroppedBitmap() {
        if (highlightView == null) {
            return null;
        }
        // r is used as pixel coordinates in the held bitmap: its left and top give the offset, and
        // its width and height give the size of the copied region.
        Rect r = highlightView.getImageRect();
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    // 存储卡剩余的字节数，没有存储卡时为 0
    static long getFreeSpace() {
        String root = StoragePaths.getStorageRoot();
        if (root == null) {
            return 0;
        }
        StatFs stat = new StatFs(root);
        // The block count is cast to long before multiplying. For example, 1,000,000 free blocks
        // of 4096 bytes give 4,096,000,000, which int arithmetic would wrap.
        return (long) stat.getAvailableBlocks() * stat.getBlockSize();
    }
}
