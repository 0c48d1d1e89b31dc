/*
 * Binds one plain bookmark list row. Folders get the folder icon and the more icon and hide the
 * URL. Bookmarks get the default icon, show the URL and hide the more icon. The icon view itself
 * is never hidden here.
 */
package com.fennelin.search.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pd.browser.R;

public final class NormalBookMarkViewHolder {
    TextView title;
    TextView url;
    ImageView icon;
    ImageView moreIcon;


    /**
     * Null text or path leaves a reused row's earlier value; a path that fails to decode keeps the
     * default icon.
     */
    public final void bind(String titleStr, String urlStr, String picPath, boolean isFolder) {
        if (isFolder) {
            this.url.setVisibility(View.GONE);
            this.icon.setImageResource(R.drawable.book_mark_folder_default_icon);
            this.moreIcon.setVisibility(View.VISIBLE);
        } else {
            this.url.setVisibility(View.VISIBLE);
            this.icon.setImageResource(R.drawable.book_mark_default_icon);
            this.moreIcon.setVisibility(View.GONE);
        }
        if (titleStr != null) {
            this.title.setText(titleStr);
        }
        if (urlStr != null) {
            this.url.setText(urlStr);
        }
        if (picPath != null) {
            Bitmap icon = BitmapFactory.decodeFile(picPath);
            if (icon != null) {
                this.icon.setImageBitmap(icon);
            }
        }
    }
}
