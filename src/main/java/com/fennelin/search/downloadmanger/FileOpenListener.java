/*
 * Opens a finished download in another app when its row is tapped. The item's path must name an
 * existing regular file, otherwise nothing happens. The MIME type comes from the file name's last
 * suffix, and the intent starts in a new task.
 */
package com.fennelin.search.downloadmanger;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class FileOpenListener implements AdapterView.OnItemClickListener {
	final DownloadMangerActivity activity;

	FileOpenListener(DownloadMangerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Context context = activity;
		DownloadInfo2 downloadInfo = (DownloadInfo2) activity.downloadedAdapter
				.getItem(position);
		File file = new File(downloadInfo.getPath());
		if (file.isFile()) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			String fileName = downloadInfo.getName();
			String suffix = null;
			if (fileName != null) {
				int dotIndex = fileName.lastIndexOf(".");
				if (dotIndex != -1) {
					suffix = fileName.substring(dotIndex);
				}
			}
			String mime = null;
			String lowerSuffix;
			if (suffix != null) {
				lowerSuffix = suffix.toLowerCase();
				if (lowerSuffix.endsWith(".apk")) {
					mime = "application/vnd.android.package-archive";
				} else if (lowerSuffix.endsWith("jpg")
						|| lowerSuffix.endsWith("gif")
						|| lowerSuffix.endsWith("png")
						|| lowerSuffix.endsWith("jpeg")
						|| lowerSuffix.endsWith("bmp")) {
					mime = "image/*";
				} else if (lowerSuffix.endsWith("txt")
						|| lowerSuffix.endsWith("lrc")) {
					mime = "text/plain";
				} else if (lowerSuffix.endsWith("epub")) {
					mime = "application/epub+zip";
				} else if (lowerSuffix.endsWith("m4a")
						|| lowerSuffix.endsWith("mp3")
						|| lowerSuffix.endsWith("mid")
						|| lowerSuffix.endsWith("xmf")
						|| lowerSuffix.endsWith("ogg")
						|| lowerSuffix.endsWith("wav")
						|| lowerSuffix.endsWith("amr")
						|| lowerSuffix.endsWith(".wma")) {
					mime = "audio/*";
				} else if (lowerSuffix.endsWith(".mp4")
						|| lowerSuffix.endsWith(".3gp")) {
					mime = "video/*";
				}
			}
			// Data and type are set only when a type was found; otherwise the intent carries only
			// ACTION_VIEW.
			if (suffix != null && mime != null) {
				intent.setDataAndType(Uri.parse((new StringBuilder()).append(
						"file://").append(downloadInfo.getPath()).toString()), mime);
			}
			// Any exception from startActivity, such as no app matching the intent, is caught and
			// ignored.
			try {
				context.startActivity(intent);					
			} catch (Exception e) {

			}
		}
	}
}
