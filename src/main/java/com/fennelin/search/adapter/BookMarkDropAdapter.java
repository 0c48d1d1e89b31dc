/*
 * Shows bookmark folders and then bookmarks as one list: positions below folders.size() are
 * folders, and the rest index into bookmarks after that offset. The checks map drives each row's
 * checkbox. The constructor fills it with false for every position, and selectOnly rebuilds it
 * with a single true entry. getView reuses tagged rows through BookMarkViewHolder and reads the
 * static BookMarkView.dragTargetPosition to mark the row at that position. Both lists are kept by
 * reference, so if they change size the map must be rebuilt before rows are drawn.
 */
package com.fennelin.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelin.search.model.Bookmark;
import com.fennelin.search.model.BookmarkFolder;
import com.fennelin.search.ui.bookmark.BookMarkView;
import com.pd.browser.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BookMarkDropAdapter extends BaseAdapter {
    private Context context;
    private List folders;
    private List bookmarks;
    /**
     * Maps row position to checked state; getView unboxes the value, so every position it draws
     * needs an entry here.
     */
    public Map<Integer, Boolean> checks;

    public BookMarkDropAdapter(Context context, List folders, List bookmarks) {
        this.context = context;
        this.folders = folders;
        this.bookmarks = bookmarks;
        this.checks = new HashMap();
        clearChecks();
    }

    /**
     * Writes one false entry per row, e.g. 2 folders and 3 bookmarks give keys 0 to 4.
     */
    private void clearChecks() {
        this.checks.clear();
        for (int i = 0; i < this.folders.size() + this.bookmarks.size(); i++) {
            this.checks.put(Integer.valueOf(i), Boolean.valueOf(false));
        }
    }

    public final List getFolders() {
        return this.folders;
    }

    /**
     * Rebuilds the map so only index is true; an index outside 0 to count-1 leaves every row
     * unchecked.
     */
    public final void selectOnly(int index) {
        this.checks.clear();
        for (int i = 0; i < this.folders.size() + this.bookmarks.size(); i++) {
            if (index == i) {
                this.checks.put(Integer.valueOf(i), Boolean.valueOf(true));
            } else {
                this.checks.put(Integer.valueOf(i), Boolean.valueOf(false));
            }
        }
    }

    @Override
    public final int getCount() {
        return this.folders.size() + this.bookmarks.size();
    }

    @Override
    public final Object getItem(int position) {
        // Folders come first: with 2 folders, position 3 returns bookmarks.get(1).
        return position < this.folders.size() ? this.folders.get(position) : this.bookmarks.get(position - this.folders.size());
    }

    @Override
    public final long getItemId(int position) {
        // The id is simply the position, so ids shift whenever the lists change.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BookMarkViewHolder holder;
        // An untagged convertView has no holder to reuse, so a fresh row is inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.book_mark_drop_list_item, null);
            holder = new BookMarkViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.book_mark_item_icon);
            holder.title = (TextView) convertView.findViewById(R.id.book_mark_item_title);
            holder.url = (TextView) convertView.findViewById(R.id.book_mark_item_url);
            holder.moreIcon = (ImageView) convertView.findViewById(R.id.icon);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.book_mark_item_checkbox);
            holder.splitLine = (ImageView) convertView.findViewById(R.id.bookmark_split_line);
            convertView.setTag(holder);
        } else {
            holder = (BookMarkViewHolder) convertView.getTag();
        }
        // Fails with a NullPointerException if checks has no entry for this position.
        holder.checkBox.setChecked(this.checks.get(Integer.valueOf(position)).booleanValue());
        // A reused row may have been hidden or given the pressed background for another position,
        // so both are reset first.
        convertView.setVisibility(View.VISIBLE);
        convertView.setBackgroundResource(R.drawable.list_item_bg);
        if (position < this.folders.size()) {
            // Folder rows pass no URL or icon path, so bind keeps the default folder icon.
            holder.bind(((BookmarkFolder) this.folders.get(position)).getName(), null, null, true);
            // Only the folder row whose position equals BookMarkView.dragTargetPosition gets the pressed
            // background.
            if (BookMarkView.dragTargetPosition == position) {
                convertView.setBackgroundResource(R.drawable.item_pressed);
            } else {
                convertView.setBackgroundResource(R.drawable.list_item_bg);
            }
        } else {
            Bookmark bookmark = (Bookmark) this.bookmarks.get(position - this.folders.size());
            holder.bind(bookmark.getName(), bookmark.getUrl(), bookmark.getIcon(), false);
            // The bookmark row at that position is hidden but keeps its space.
            if (BookMarkView.dragTargetPosition == position) {
                convertView.setVisibility(View.INVISIBLE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
