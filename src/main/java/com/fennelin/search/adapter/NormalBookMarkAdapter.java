/*
 * Shows bookmark folders first and then bookmarks as one plain list with no checkboxes or drag
 * marking. Each position maps to a folder below folders.size() and otherwise to the bookmark at
 * the offset after it. getView reuses tagged rows and binds them through NormalBookMarkViewHolder.
 * Both lists are kept by reference, so changes show after the list view asks again.
 */
package com.fennelin.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelin.search.model.Bookmark;
import com.fennelin.search.model.BookmarkFolder;
import com.pd.browser.R;

import java.util.List;

public final class NormalBookMarkAdapter extends BaseAdapter {
    private Context context;
    private List folders;
    private List bookmarks;

    public NormalBookMarkAdapter(Context context, List folders, List bookmarks) {
        this.context = context;
        this.folders = folders;
        this.bookmarks = bookmarks;
    }

    @Override
    public final int getCount() {
        return this.folders.size() + this.bookmarks.size();
    }

    @Override
    public final Object getItem(int position) {
        // With 3 folders, position 5 returns bookmarks.get(2).
        return position < this.folders.size() ? this.folders.get(position) : this.bookmarks.get(position - this.folders.size());
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        NormalBookMarkViewHolder holder;
        // A view without a tag has no holder to reuse, so a fresh row is inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.book_mark_normal_list_item, null);
            holder = new NormalBookMarkViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.book_mark_item_icon);
            holder.moreIcon = (ImageView) convertView.findViewById(R.id.book_mark_item_right);
            holder.title = (TextView) convertView.findViewById(R.id.book_mark_item_title);
            holder.url = (TextView) convertView.findViewById(R.id.book_mark_item_url);
            convertView.setTag(holder);
        } else {
            holder = (NormalBookMarkViewHolder) convertView.getTag();
        }
        // Folder rows pass no URL or icon path; bookmark rows pass their stored icon path for
        // decoding.
        if (position < this.folders.size()) {
            holder.bind(((BookmarkFolder) this.folders.get(position)).getName(), null, null, true);
        } else {
            Bookmark bookmark = (Bookmark) this.bookmarks.get(position - this.folders.size());
            holder.bind(bookmark.getName(), bookmark.getUrl(), bookmark.getIcon(), false);
        }
        return convertView;
    }
}
