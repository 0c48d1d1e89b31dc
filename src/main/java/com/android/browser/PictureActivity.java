/*
 * Image viewer: reads a file path from the launch intent and shows that image under the stored
 * night mode; without a path it shows a toast and closes at once.
 */
package com.android.browser;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennelin.search.ui.bookmark.CustomToast;
import com.fennelin.search.util.AppPrefs;
import com.pd.browser.R;

/**
 * 显示 extra "CURR_IMG_PATH" 指定的图片（最后保存的截图）；没有图片时提示后关闭
 */
public class PictureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("CURR_IMG_PATH");
        // The activity finishes before setContentView, and the return keeps the rest from touching
        // views that were never created.
        if (path == null) {
            CustomToast.show(this, R.string.picture_none);
            finish();
            return;
        }
        setContentView(R.layout.picture_activity);
        Browser.applyNightMode(this, (ViewGroup) findViewById(android.R.id.content), AppPrefs.isNightMode(this));
        ((ImageView) findViewById(R.id.picture_image)).setImageDrawable(Drawable.createFromPath(path));
    }
}
