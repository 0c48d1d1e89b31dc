/*
 * Holds the views of one drop-list bookmark row and switches them between folder and bookmark
 * styles. Folder rows show the folder icon and hide the URL, split line and more icon. Bookmark
 * rows show the URL, split line and more icon but hide the icon view. Null text leaves whatever a
 * reused row already showed.
 */
package com.fennelin.search.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pd.browser.R;

public final class BookMarkViewHolder {
    public CheckBox checkBox;
    public ImageView icon;
    public ImageView moreIcon;
    public TextView title;
    public TextView url;
    public ImageView splitLine;


    /**
     * A null titleStr or urlStr keeps the previous row's text, so callers must pass every value
     * they want shown.
     */
    public final void bind(String titleStr, String urlStr, String icon, boolean isFolder) {
        if (isFolder) {
            this.url.setVisibility(View.GONE);
            this.icon.setImageResource(R.drawable.book_mark_folder_default_icon);
            this.icon.setVisibility(View.VISIBLE);
            this.splitLine.setVisibility(View.GONE);
            this.moreIcon.setVisibility(View.GONE);
        } else {
            this.url.setVisibility(View.VISIBLE);
            this.icon.setImageResource(R.drawable.book_mark_default_icon);
            this.icon.setVisibility(View.GONE);
            this.splitLine.setVisibility(View.VISIBLE);
            this.moreIcon.setVisibility(View.VISIBLE);
        }
        if (titleStr != null) {
            this.title.setText(titleStr);
        }
        if (urlStr != null) {
            this.url.setText(urlStr);
        }
        // icon is a file path; if decoding fails, the default drawable set above stays, and
        // visibility still follows the branch above.
        if (icon != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(icon);
            if (bitmap != null) {
                this.icon.setImageBitmap(bitmap);
            }
        }
    }
}
