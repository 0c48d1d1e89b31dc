/*
 * Lists finished downloads from the same reloaded store as CompletedAdapter, in selection form:
 * each row shows name, size and time, makes its right part visible and sets the check box from the
 * item's isSelected(). Rows are reused through a TaskViewHolder kept in the view's tag.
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

public final class TaskSelectAdapter extends BaseAdapter {
    public TaskSelectAdapter(Context context) {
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
        TaskViewHolder holder;
        // A recycled row without a holder tag is inflated again instead of cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.activity_downloadmanger_item2, null);
            holder = new TaskViewHolder(this);
            convertView.setTag(holder);
            holder.nameView = ((TextView) convertView.findViewById(R.id.activity_downloadmanger_item2_partleft_name));
            holder.msgView = ((TextView) convertView.findViewById(R.id.activity_downloadmanger_item2_partleft_msg));
            holder.rightPart = convertView.findViewById(R.id.activity_downloadmanger_item2_partright);
            holder.checkBox = ((CheckBox) convertView.findViewById(R.id.activity_downloadmanger_item2_partright_checkbox));
        } else {
            holder = (TaskViewHolder) convertView.getTag();
        }
        // Positions past the list end return the row untouched.
        if (position < items.size()) {
            DownloadInfo2 downloadInfo2 = (DownloadInfo2) items.get(position);
            holder.nameView.setText(downloadInfo2.getName());
            holder.msgView.setText(DensityUtils.formatSize(downloadInfo2.getTotalSize()) + " " + downloadInfo2.getFormattedTime());
            // The right part is shown on every bound row, whatever state a recycled row had.
            holder.rightPart.setVisibility(View.VISIBLE);
            // Both branches are needed because a recycled row still carries the previous item's
            // check state.
            if (downloadInfo2.isSelected()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }
        return convertView;
    }

    List items;
    private Context context;
    private LayoutInflater inflater;
}
