/*
 * Popup menu with save, preview, set and cancel entries, inflated from a layout and themed for
 * night mode from app preferences. All four entries send their clicks to the one listener given to
 * the constructor, which receives the clicked view. The preview entry is an ImageView, and
 * setPreview replaces its picture.
 */
package com.fennelin.search.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.android.browser.Browser;
import com.fennelin.search.util.AppPrefs;
import com.fennelin.search.util.Config;
import com.pd.browser.R;

/**
 * 图片选项菜单弹窗
 */
public final class OptionMenuWindow extends PopupWindow {
    private ImageView previewImage;

    public OptionMenuWindow(Context context, View.OnClickListener listener) {
        super(context);
        LinearLayout menuLayout = (LinearLayout) LayoutInflater.from(
                context).inflate(R.layout.option_menu, null);
        Browser.applyNightMode(context, menuLayout, AppPrefs.isNightMode(context));
        setContentView(menuLayout);
        setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.no_color));
        // Width is 20 pixels less than Config.sourceType; height wraps the content.
        setWidth(Config.sourceType - 20);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes focus while it is shown.
        setFocusable(true);

        menuLayout.findViewById(R.id.menu_save).setOnClickListener(listener);
        previewImage = (ImageView) menuLayout.findViewById(R.id.menu_preview);
        previewImage.setOnClickListener(listener);
        menuLayout.findViewById(R.id.menu_set).setOnClickListener(listener);
        menuLayout.findViewById(R.id.menu_cancel).setOnClickListener(listener);
    }

    /**
     * @return the previewImage
     */
    public final ImageView getPreviewImage() {
        return previewImage;
    }

    public final void setPreview(Bitmap b) {
        // A null bitmap leaves the previous preview image in place.
        if (b != null) previewImage.setImageBitmap(b);
    }
}
