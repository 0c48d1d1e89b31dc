package com.fennelin.search.downloadmanger;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

import com.android.browser.Browser;
import com.fennelin.search.ui.bookmark.CustomToast;
import com.fennelin.search.update.DownloadNotification;
import com.fennelin.search.util.MediaFileUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One task per download; it starts itself from the constructor and reports progress through its
 * own notification.
 */
public final class DownloadTask extends AsyncTask {

	private static String TAG = "DownloadAsyncTask";
	public static final String[] STATUS_NAMES;
	public static Object LOCK = new Object();
	/**
	 * Counts every task ever created; taskCount - 1 becomes the notification id of a new download.
	 */
	public static int taskCount = 0;
	public static int completedCount = 0;
	DownloadNotification notification;
	/**
	 * Maps a file name to its notification id, so a download started again reuses its
	 * notification; the entry is removed when the download completes, on the task's own thread.
	 */
	public static Map notificationIds;

	static {
		String[] status = new String[5];
		status[0] = "Downloading";
		status[1] = "Paused";
		status[2] = "Complete";
		status[3] = "Cancelled";
		status[4] = "Error";
		STATUS_NAMES = status;
	}

	private DownloadInfo2 info;
	private int state ;
	private long downloaded;
	private long totalSize;

	/**
	 * Starts from the bytes already stored in the info, so a resumed download continues where it
	 * stopped.
	 */
	public DownloadTask(DownloadInfo2 downloadInfo2) {
		this.state = -2;
		this.info = downloadInfo2;
		this.state = downloadInfo2.getStatus();
		this.downloaded = downloadInfo2.getDownloaded();
		this.totalSize = downloadInfo2.getTotalSize();
		this.sessionBytes = 0L;
		DownloadTask.taskCount++;
		if (notificationIds == null) {
			notificationIds = Collections.synchronizedMap(new HashMap());
		}
		Intent intent = new Intent(Browser.context, DownloadMangerActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		String action = new StringBuilder(String.valueOf(System
				.currentTimeMillis())).toString();
		// A distinct action per intent keeps FLAG_UPDATE_CURRENT from overwriting another
		// download's pending intent, since intents differing in action are not equal.
		intent.setAction(action);

		Bundle bundle = new Bundle();
		bundle.putBoolean("START_BY_NOTIFICATION", true);
		intent.putExtras(bundle);
		PendingIntent pendingIntent = PendingIntent.getActivity(
				Browser.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		this.notification = new DownloadNotification(Browser.context,
				pendingIntent, DownloadTask.taskCount - 1);
		
		// The first task for a name registers its id; later tasks for the same name take the
		// stored id.
		if (!notificationIds.containsKey(downloadInfo2.getName())) {
			notificationIds.put(downloadInfo2.getName(), DownloadTask.taskCount - 1);
		} else {
			notification.notificationId = (Integer) notificationIds.get(downloadInfo2.getName());
		}
		notification.showNotification(downloadInfo2.getName() + "正在下载...");
		// Creating the task also executes it, once its notification exists; AsyncTask allows only
		// one execute per instance, so it must not be executed again elsewhere. The pool runs the
		// downloads side by side, not one after another behind the app's other tasks.
		this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	}

	private  long sessionBytes;
	
	/**
	 * Streams the body into path + ".temp" from the current offset and always returns null.
	 */
	private String download() {
		HttpURLConnection connection = null;
		RandomAccessFile output = null;
		InputStream input = null;
		try {
			URL url = new URL(this.info.getUrl());
			connection = (HttpURLConnection) url.openConnection();
			connection.setInstanceFollowRedirects(false);
			if (this.state >= 32) {

			} else {

				// Asks only for the missing tail; with 4096 bytes stored the header is
				// "bytes=4096-".
				connection.setRequestProperty("Range", "bytes="
						+ this.downloaded + "-");
				connection.connect();
				// An error reply (404, 416...) is not the file: the task stops as paused.
				int code = connection.getResponseCode();
				if (code != 200 && code != 206) {
					this.info.setStatus(16);
					publishProgress(new Integer[] { -1 });
					return null;
				}
				// A 200 reply is the whole file, so a server that ignores the Range starts it over.
				if (code == 200) {
					this.downloaded = 0L;
				}
				// -1 when the reply does not tell its length; the body is then read to its end.
				int max = connection.getContentLength();
				if (max != 0) {
					
					// The total is taken from the response only while it is still unknown; a 206
					// reply's length is what follows the bytes already on disk.
					if (this.totalSize == 0L) {
						this.totalSize = max < 0 ? max : this.downloaded + max;
						this.info.setTotalSize(this.totalSize);
					}

					
					boolean exists = false;
					final String state = Environment.getExternalStorageState();
					if (state.equals(Environment.MEDIA_MOUNTED)) {
						exists = true;
					}
					if (exists) {
						File root = Environment
								.getExternalStorageDirectory();
						StatFs stat = new StatFs(root.getPath());
						long blockSize = stat.getBlockSize();
						long availableBlocks = stat.getAvailableBlocks();
						final long size = blockSize * availableBlocks;
						// Setting status 16 here keeps the loop below from starting, because state
						// is reread from the info before it.
						if (size <= this.totalSize) {
							this.info.setStatus(16);
							CustomToast.show(Browser.appContext, "SD卡空间不足");
						}
					} else {
						this.info.setStatus(16);
						CustomToast.show(Browser.appContext, "SD卡不可用");
					}

					
					this.startTime = System.currentTimeMillis();
					// Data goes to a temp file that is renamed to the real path only when the
					// status reaches 8.
					output = new RandomAccessFile(
							new StringBuilder(String.valueOf(this.info.getPath()))
									.append(".temp").toString(), "rw");
					// Resumes writing at the stored byte count so earlier data is kept.
					output.seek(this.downloaded);
					input = connection.getInputStream();
					this.state = this.info.getStatus();
					while (this.state == 2) {

						byte[] data;

						// The buffer never exceeds the remaining bytes; with 300 left, a 300-byte
						// buffer is used. With the length unknown it is always 1024.
						if (this.totalSize < 0L || this.totalSize - this.downloaded > 1024L) {
							data = new byte[1024];
						} else {
							data = new byte[(int) (this.totalSize - this.downloaded)];
						}

						int read = input.read(data);

						// A zero-length buffer (the stored total reached) reads 0: the body is done.
						if (read <= 0) {
							break;
						}

						output.write(data, 0, read);

						// Counts only this session's bytes, so bytes from earlier runs do not
						// inflate the speed.
						this.sessionBytes = this.sessionBytes + read;

						this.downloaded += read;

						/**
						 * 设置下载速度
						 */
						long now = System.currentTimeMillis();
						// Bytes per second for this session, e.g. 5000 bytes in 2000 ms gives
						// 2500; zero elapsed time yields 0 instead of dividing by zero.
						this.info
								.setSpeed((int) (now
										- this.startTime == 0L ? 0.0f
										: (1000L * this.sessionBytes / (now - this.startTime))));

						this.info.setDownloaded(this.downloaded);

						/**
						 * 设置进度条
						 */
						int progress = this.totalSize > 0L ? (int) (this.downloaded * 100L / this.totalSize) : 0;
						this.info.setProgress(progress);

						// Copies read by onProgressUpdate on the UI thread for the size text.
						this.reportedTotal = this.totalSize;
						this.reportedDownloaded = this.downloaded;

						publishProgress(new Integer[] { progress });

						// Rereading the status every chunk lets a cancel or pause set elsewhere
						// stop the loop within one chunk.
						this.state = this.info.getStatus();
					}

				

					if (connection != null) {
						connection.disconnect();
					}
					// A body that ends short of its length was cut off: the task is paused, to be
					// resumed, rather than saved as complete.
					if (this.state == 2 && this.totalSize > 0L && this.downloaded < this.totalSize) {
						this.state = 16;
						this.info.setStatus(16);
					}
					// -1 tells the notification that the download stopped with status 16.
					if (this.state == 16) {
						publishProgress(new Integer[] { -1 });
						this.info.setSpeed(0);
					}
					// A status still at 2 means the stream ended normally, so the download is
					// marked finished (8).
					if (this.state == 2) {
						publishProgress(new Integer[] { 100 });
						// 移除notificationIds中的信息
						notificationIds.remove(this.info.getName());
						// A length learnt only at the end becomes the size.
						if (this.totalSize < 0L) {
							this.info.setTotalSize(this.downloaded);
						}
						this.info.setStatus(8);
						DownloadManager.getInstance().reloadStore()
								.markFinished(this.info);
					}
					return null;
				} else {
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed transfer is paused, not left running.
			if (this.info.getStatus() == 2) {
				this.info.setStatus(16);
				publishProgress(new Integer[] { -1 });
			}
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (Exception ignored) {
				}
			}
			if (input != null) {
				try {
					input.close();
				} catch (Exception ignored) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
			// Runs on every exit path; only a finished download gets its temp file renamed and a
			// creation time.
			if (this.info.getStatus() == 8) {
				new File(
						new StringBuilder(String.valueOf(this.info.getPath()))
								.append(".temp").toString())
						.renameTo(new File(this.info.getPath()));
				this.info.setCreatedTime(System.currentTimeMillis());
			}
			// Advances the queue even after an exception, so one failure does not stall the
			// waiting downloads.
			DownloadManager.getInstance().startNext();
			DownloadManager.getInstance().reloadStore().save();
			MediaFileUtil.scanFile(this.info.getPath());
		}
		return null;
	}

	private long startTime;
	private long reportedTotal;
	private long reportedDownloaded;
	private long lastReportTime;

	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// A waiting task (status 4) asks the server for nothing: the task that ends before it
		// starts it again (startNext).
		if (this.info.getStatus() == 2) {
			this.download();
		}
		return null;
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		// Every publishProgress call in this class passes an Integer array.
		Integer[] progress = (Integer[]) values;
		// Final states (100 and -1) always reach the notification, regardless of throttling.
		if (progress[0] == 100
				|| progress[0] == -1) {
			notification.updateProgress(progress[0]);
		}
		// Size updates are limited to one every 5 seconds.
		if (System.currentTimeMillis() - this.lastReportTime > 5000L) {
			notification.updateProgressWithSize(progress[0],
					this.reportedDownloaded, this.reportedTotal);
			this.lastReportTime = System.currentTimeMillis();
		}
		super.onProgressUpdate((Object[]) progress);
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

}
