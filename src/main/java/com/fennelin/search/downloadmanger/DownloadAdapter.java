/*
 * Builds the rows of the list of active and queued downloads from getDownloading() on the store
 * that DownloadManager reloads. Each getView call fills a row from the item's status and wires a
 * ToggleClickListener on the left part, a RemoveClickListener on the right part, and one shared
 * RefreshTouchListener on both. That touch listener clears refreshEnabled while a finger is down
 * and sets it again on release; setRefreshEnabled and isRefreshEnabled expose the same flag.
 */
package com.fennelin.search.downloadmanger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennelin.search.util.DensityUtils;
import com.pd.browser.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

// 下载列表适配器
public final class DownloadAdapter extends BaseAdapter {
    public DownloadAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        items = DownloadManager.getInstance().reloadStore()
                .getDownloading();
    }

    public final void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public final boolean isRefreshEnabled() {
        return refreshEnabled;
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

    /**
     * No convertView is reused: a new row is inflated on each call, so every row gets new
     * listeners bound to its current position and item.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.activity_downloadmanger_item1, null);
        TextView partLeftNameTv = (TextView) view.findViewById(R.id.activity_downloadmanger_item1_partleft_name);
        View partLeftView = view.findViewById(R.id.activity_downloadmanger_item1_partleft);
        View partRightView = view.findViewById(R.id.activity_downloadmanger_item1_partright);
        TextView partLeftTv = (TextView) view.findViewById(R.id.activity_downloadmanger_item1_partleft_percent);
        TextView partLeftSpeedTv = (TextView) view.findViewById(R.id.activity_downloadmanger_item1_partleft_speed);
        ProgressBar progressBar1 = (ProgressBar) view.findViewById(R.id.activity_downloadmanger_item1_partleft_progressbar1);
        ProgressBar progressBar2 = (ProgressBar) view.findViewById(R.id.activity_downloadmanger_item1_partleft_progressbar2);
        if (position < items.size()) {
            DownloadInfo2 downloadInfo2 = (DownloadInfo2) items.get(position);
            // Both progress bars always receive the same value, so whichever one a status makes
            // visible shows the current progress.
            if (downloadInfo2.getStatus() == 4) { // 等待下载
                partLeftTv.setText("等待下载");
                partLeftSpeedTv.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                progressBar2.setVisibility(View.VISIBLE);
                progressBar1.setProgress(downloadInfo2.getProgress());
                progressBar2.setProgress(downloadInfo2.getProgress());
            } else if (downloadInfo2.getStatus() == 2) { // 正在下载
                progressBar1.setVisibility(View.VISIBLE);
                progressBar2.setVisibility(View.GONE);
                progressBar1.setProgress(downloadInfo2.getProgress());
                progressBar2.setProgress(downloadInfo2.getProgress());
                // Shows downloaded over total, each passed through DensityUtils.formatSize.
                partLeftTv.setText((new StringBuilder()).append(DensityUtils.formatSize(downloadInfo2.getDownloaded())).append("/").append(DensityUtils.formatSize(downloadInfo2.getTotalSize())).toString());
                partLeftSpeedTv.setVisibility(View.VISIBLE);
                double speed = downloadInfo2.getSpeed();
                // The default locale's number format capped at two fraction digits, so grouping
                // and decimal separators follow the device locale.
                DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
                format.setMaximumFractionDigits(2);
                // Picks the unit by thresholds of 1024: 2048 gives 2048/1024 = 2, "2 kb/s";
                // 1536000 is at least 1048576, so 1536000/1048576 ≈ 1.4648 gives "1.46 mb/s". Only
                // a NaN speed fails every test and leaves the text empty.
                partLeftSpeedTv.setText(speed < 1024.0D ? (new StringBuilder()).append(format.format(speed)).append(" b/s").toString() : speed >= 1024.0D && speed < 1048576.0D ? (new StringBuilder()).append(format.format(speed / 1024.0D)).append(" kb/s").toString() : speed >= 1048576.0D ? (new StringBuilder()).append(format.format(speed / 1048576.0D)).append(" mb/s").toString() : "");

            } else {
                // Any status other than 4 or 2 shows the clicktodownload string with the speed
                // hidden and progressBar2 visible.
                partLeftTv.setText(context.getResources().getString(R.string.clicktodownload));
                partLeftSpeedTv.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
                progressBar2.setVisibility(View.VISIBLE);
                progressBar1.setProgress(downloadInfo2.getProgress());
                progressBar2.setProgress(downloadInfo2.getProgress());
            }
            partLeftNameTv.setText(downloadInfo2.getName());
            partLeftView.setOnClickListener(new ToggleClickListener(this, downloadInfo2));
            // The removal uses the position captured now, so it refers to this index as it was
            // when the row was built.
            partRightView.setOnClickListener(new RemoveClickListener(this, position));
            partLeftView.setOnTouchListener(touchListener);
            partRightView.setOnTouchListener(touchListener);
        }
        return view;
    }

    private LayoutInflater inflater;
    /**
     * One listener instance serves every row of this adapter and writes refreshEnabled directly.
     */
    private View.OnTouchListener touchListener = new RefreshTouchListener(this);
    private Context context;
    boolean refreshEnabled = true;
    List items;
}
