/*
 * Process-wide singleton that queues downloads. It turns a URL into a unique file path and a
 * DownloadInfo2, adds the record to the shared store's downloading list, marks it running or
 * waiting, saves the store and starts a DownloadTask. Static helpers cancel or remove entries and
 * set selection flags across the finished list, each going through getInstance() and the store it
 * holds. reloadStore swaps in whatever DownloadInfo.getInstance() returns.
 */
package com.fennelin.search.downloadmanger;

import com.fennelin.search.util.MediaFileUtil;

import java.io.File;

public final class DownloadManager {

	private DownloadInfo dataStore;
	private static DownloadManager instance;

	/**
	 * Positions past the end are ignored. Status 16 is set before removal, so a DownloadTask still
	 * looping on this same object sees the change at its next check and stops.
	 */
	public static void cancelDownload(int position) {
		if (getInstance().dataStore.getDownloading().size() <= position) {
			return;
		}
		DownloadInfo2 info = (DownloadInfo2) getInstance().dataStore.getDownloading()
				.get(position);
		info.setStatus(16);
		getInstance().dataStore.removeDownloading(info);
		getInstance().dataStore.save();
		// Partial data lives at the path plus ".temp"; the final path exists only after a finished
		// task renames the file.
		final File temp = new File(new StringBuilder(
				String.valueOf(info.getPath())).append(".temp").toString());
		if (temp.isFile()) {
			temp.delete();
		}
	}

	public static void removeCompleted(DownloadInfo2 info, boolean removeFile) {
		getInstance().dataStore.removeFinished(info);
		getInstance().dataStore.save();
		// With removeFile false only the record is dropped, and the file stays on disk.
		if (removeFile) {
			final File file = new File(info.getPath());
			if (file.isFile()) {
				file.delete();
			}
		}
	}

	public DownloadManager() {
		this.dataStore = DownloadInfo.getInstance();
	}

	public static DownloadManager getInstance() {
		// Lazy creation without locking: the first caller builds the instance.
		if (DownloadManager.instance == null) {
			DownloadManager.instance = new DownloadManager();
		}
		return DownloadManager.instance;
	}

	/**
	 *	开始下载队列中的下一个任务
	 */
	public synchronized void startNext() {
		// Each DownloadTask calls this when its transfer ends, so one finished download pulls in
		// the next waiting one.
		DownloadInfo2 info = this.dataStore.nextWaiting();
		if (info != null) {
			this.enqueue(info);
		}
	}
	
	/**
	 * 	加入下载队列
	 */
	private synchronized boolean enqueue(DownloadInfo2 downloadInfo) {
		if (downloadInfo == null) {
			return false;
		}

		// A record already in the list is not added twice, so a restarted download keeps a single
		// entry.
		if (!this.dataStore.getDownloading().contains(downloadInfo)) {
			synchronized (this.dataStore) { // not while a task's save() writes the list
				this.dataStore.getDownloading().add(downloadInfo);
			}
		}
		// At 3 or more the record gets 4 and its task skips the transfer; below that it gets 2 and
		// the task downloads.
		if (this.dataStore.countDownloading() >= 3) {
			downloadInfo.setStatus(4);
		} else {
			downloadInfo.setStatus(2);
		}
		// Saved with that status, so an app that ends during the transfer finds it interrupted.
		this.dataStore.save();
		// The constructor starts the task itself, so the object is not kept.
		new DownloadTask(downloadInfo);
		return true;
	}
	
	
	public DownloadInfo reloadStore() {
		this.dataStore = DownloadInfo.getInstance();
		return this.dataStore;
	}


	public void addDownload(String url, String realFileName) {
		MediaFileUtil.ensureDirectory(DownloadInfo.downloadDir);
		if (url == null || url.equals("")) {
			return;
		}
		
		String fileName = realFileName;
		if (realFileName == null || realFileName.equals("")) {
			String cropped = url;
			int end;
			// The query is cut off and the last path segment taken; for example, .../d/app.apk?v=1
			// gives app.apk. A segment with no dot falls back to the whole URL.
			if ((end = url.lastIndexOf("?")) == -1) {
				end = url.length();
			}
			cropped = url.subSequence(0, end).toString();
			fileName = cropped.subSequence(cropped.lastIndexOf("/") + 1,
					cropped.length()).toString();
			if (fileName.indexOf(".") == -1) {
				fileName = url;
			}
		}
		// Keeps only the text after the last slash, which covers both a given name that contains
		// directories and the whole-URL fallback.
		fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
		
		/**
		 * 获取正在下载的文件存储的完整路径 
		 */
		String fullPath = new StringBuilder(String.valueOf(DownloadInfo.downloadDir))
				.append("/").append(fileName).toString();
		// The displayed name is cut from whatever path uniqueFileName returns, so the name and the
		// path always match.
		fullPath = this.dataStore.uniqueFileName(fullPath);
		String uniqueName = fullPath.subSequence(
				fullPath.lastIndexOf("/") + 1, fullPath.length()).toString();
		
		/**
		 * 创建一个 DownloadInfo2 Serializable 对象，记录下载信息
		 */
		DownloadInfo2 info = new DownloadInfo2();
		info.setName(uniqueName);
		info.setPath(fullPath);
		info.setUrl(url);
		
		/**
		 *  开始下载任务
		 */
		this.enqueue(info);
	}

	public boolean startDownload(DownloadInfo2 downloadInfo) {
		return this.enqueue(downloadInfo);
	}
	
	/**
	 * Counts selected entries in the finished list, re-reading the store on each pass; an empty
	 * list gives 0.
	 */
	public static int countSelected() {
		int count = 0;
		for (int i = 0; i < getInstance().dataStore.getFinished().size(); i++) {
			if (((DownloadInfo2) getInstance().dataStore.getFinished().get(i))
					.isSelected()) {
				++count;
			}
		}
		return count;
	}

	public static void selectAll() {
		for (int i = 0; i < getInstance().dataStore.getFinished().size(); i++) {
			((DownloadInfo2) getInstance().dataStore.getFinished().get(i))
					.setSelected(true);
		}
	}

	public static void deselectAll() {
		for (int i = 0; i < getInstance().dataStore.getFinished().size(); i++) {
			((DownloadInfo2) getInstance().dataStore.getFinished().get(i))
					.setSelected(false);
		}
	}
	
	
	
}
