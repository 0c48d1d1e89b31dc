/*
 * Loads the bitmap from the intent, shows it in a CropImageView and runs CropBitmapSync on a new
 * thread behind a progress dialog that CropImageProgressTask dismisses through handler. Save
 * copies the highlight's rectangle out of the bitmap into the result.
 */
package com.fennelin.search.cropimg;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import com.pd.browser.R;

/**
 * 通用的裁剪界面：extra "data" 传入图片（"aspectX"、"aspectY" 固定宽高比），
 * 保存时把裁剪后的图片放在结果的 "data" 中返回，取消时返回 RESULT_CANCELED
 */
public class CropImage extends MonitoredActivity {

    Bitmap bitmap;
    Runnable afterUpdateTask = new CropImageHolder(this);
    final Handler handler = new Handler();
    CropImageView imageView;
    CropHighlightView highlightView;
    int aspectX;
    int aspectY;
    boolean circleCrop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmap = getIntent().getParcelableExtra("data");
        // Without a bitmap the screen closes before any layout is set.
        if (bitmap == null) {
            finish();
            return;
        }
        // Missing extras give 0 for both.
        aspectX = getIntent().getIntExtra("aspectX", 0);
        aspectY = getIntent().getIntExtra("aspectY", 0);
        setContentView(R.layout.crop_image);
        imageView = (CropImageView) findViewById(R.id.crop_image_view);
        findViewById(R.id.crop_save).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.crop_cancel).setOnClickListener(new CancelClickListener(this));
        imageView.setBitmapResetBase(bitmap);
        // The dialog is indeterminate and not cancelable, so the user waits for the setup thread.
        ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.crop_wait), true, false);
        new Thread(new CropImageProgressTask(this, new CropBitmapSync(this), dialog, handler)).start();
    }

    final void onSaveClicked() {
        // Save does nothing until highlightView is set.
        if (highlightView == null) {
            return;
        }
        Rect r = highlightView.getImageRect();
        // The rectangle is cut straight from the source bitmap: left 10, top 20, width 100 and
        // height 200 give a 100 by 200 bitmap taken from that corner.
        setResult(RESULT_OK, new Intent().putExtra("data",
                Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height())));
        close();
    }

    final void close() {
        finish();
    }
}
