/*
 * Downloads the picture files named by a list passed in the intent, one intent at a time on the
 * IntentService worker thread. Each item with a non-blank URL is fetched unless its file already
 * exists, resuming from a .temp file when one is left over. At the end a single broadcast reports
 * whether the whole list is complete.
 */
package com.fennelin.search.service;

import android.app.IntentService;
import android.content.Intent;

import com.android.browser.MainView;
import com.fennelin.search.model.SearchWord;
import com.fennelin.search.util.FileDownloader;

import java.io.File;
import java.util.ArrayList;

public class DownloadService extends IntentService {
	
	ArrayList pictureInfos = null;

	public DownloadService() {
		super("work thread");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		pictureInfos = (ArrayList) intent.getSerializableExtra("picInfos");
		for (int i = 0; i < pictureInfos.size(); i++) {
			SearchWord word = (SearchWord) pictureInfos.get(i);
			String url = word.getUrl();
			if(url == null || url.trim().equals("")) {
				continue;
			}
			File file = new File(FileDownloader.getDownloadDir() + word.getUrl().substring(word.getUrl().lastIndexOf("/") +1));
			if (file.exists() == false) {
				String strWeb = word.getUrl();
				// the name's last dot parts it from its suffix; a name with no dot has no suffix
				int dot = strWeb.lastIndexOf(".") > strWeb.lastIndexOf("/") ? strWeb.lastIndexOf(".") : strWeb.length();
				String baseName = strWeb.substring(strWeb.lastIndexOf("/") + 1,dot);
				String suffix = strWeb.substring(Math.min(dot + 1, strWeb.length()));
				String downloadDir = FileDownloader.getDownloadDir();
				// a partial download is resumed from the size of its .temp file
				File tempFile = new File(downloadDir + baseName + ".temp");
				long currentSize = 0;
				if (tempFile.exists() == true) {
					currentSize = tempFile.length();
				}
				FileDownloader.downloadFile(strWeb, downloadDir, baseName, currentSize, suffix);
			}
		}
		// The broadcast depends on a check over the whole list, not on the result of each download
		// call.
		if(MainView.isDownloadComplete(pictureInfos)){
			Intent sendIntent = new Intent("action_load_finish");
			sendBroadcast(sendIntent);
		}else{
			Intent sendIntent = new Intent("action_load_fail");
			sendBroadcast(sendIntent);
		}
	}
	
}
