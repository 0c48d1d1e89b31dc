/*
 * Feeds an Android list with the finished downloads, each row showing a name and a line of
 * formatted size plus time. The constructor takes its list from getFinished() on the store
 * returned by DownloadManager's reloadStore(), and getCount, getItem and getView all index into
 * that one list. getView reuses rows by keeping a CompletedViewHolder in each row's tag, so child
 * views are looked up only when a row is inflated.
 */
package com.fennelin.search.downloadmanger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennelin.search.util.DensityUtils;
import com.pd.browser.R;

import java.util.List;

public final class CompletedAdapter extends BaseAdapter {
    public CompletedAdapter(Context context) {
        items = DownloadManager.getInstance().reloadStore().getFinished();
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        CompletedViewHolder holder;
        // A recycled row without a tag has no holder to cast, so it is inflated again instead.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.activity_downloadmanger_item2, null);
            holder = new CompletedViewHolder(this);
            convertView.setTag(holder);
            holder.nameView = ((TextView) convertView.findViewById(R.id.activity_downloadmanger_item2_partleft_name));
            holder.msgView = ((TextView) convertView.findViewById(R.id.activity_downloadmanger_item2_partleft_msg));
            holder.rightPart = convertView.findViewById(R.id.activity_downloadmanger_item2_partright);
            holder.checkBox = ((CheckBox) convertView.findViewById(R.id.activity_downloadmanger_item2_partright_checkbox));
        } else {
            holder = (CompletedViewHolder) convertView.getTag();
        }
        // A position past the list end returns the row unchanged, leaving whatever text a recycled
        // row already showed.
        if (position < items.size()) {
            DownloadInfo2 downloadInfo2 = (DownloadInfo2) items.get(position);
            holder.nameView.setText(downloadInfo2.getName());
            holder.msgView.setText((new StringBuilder()).append(DensityUtils.formatSize(downloadInfo2.getTotalSize())).append(" ").append(downloadInfo2.getFormattedTime()).toString());
        }
        return convertView;
    }

    List items;
    private Context context;
    private LayoutInflater inflater;
}
