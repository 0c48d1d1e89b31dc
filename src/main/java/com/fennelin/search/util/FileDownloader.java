/*
 * Downloads a URL into a file, resuming from a given byte offset, and chooses a storage folder for
 * downloads. downloadFile first asks the server for the full length and returns early when the
 * local size already matches. Otherwise it requests the rest as a range, writes it into a .temp
 * file at that offset and renames the file when the copy was not stopped. The static
 * keepDownloading flag, shared by every download, lets another thread stop the copy loop.
 * getDownloadDir and findStorageRoot pick the folder that downloadFile creates before writing.
 */
package com.fennelin.search.util;

import android.media.MediaPlayer;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;

public final class FileDownloader {
	/**
	 * Volatile, so a false written by another thread is seen by the copy loop. Nothing here sets
	 * it back to true, so once cleared it stays false for every later download.
	 */
	public static volatile boolean keepDownloading = true;
	public String folderName = "FennelinSearch";

	private String storageRoot = "" + Environment.getExternalStorageDirectory();

	/**
	 * size is the byte offset already written to the temp file. Returns 1 when the file is already
	 * complete or the copy loop exits, including an early stop, and 0 on any exception.
	 */
	public static int downloadFile(String url, String dir, String file,
			long size, String suffix) {
		InputStream is = null;
		RandomAccessFile raf = null;
		try {

			HttpClient httpClient = new DefaultHttpClient();
			HttpClient sizeClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);

			// A separate request learns the total length; its body is never read, its client is shut down.
			HttpResponse response = sizeClient.execute(new HttpGet(url));
			long totalSize = response.getEntity().getContentLength();
			sizeClient.getConnectionManager().shutdown();

			// Resume from the bytes already on disk unless the file is complete
			if (totalSize == 0 || totalSize != size) {
				httpGet.addHeader(new BasicHeader("Range", "bytes=" + size
						+ "-" + totalSize));
			} else {
				return 1;
			}

			response = httpClient.execute(httpGet);

			is = response.getEntity().getContent();
			if (is == null) {
				throw new RuntimeException("stream is null");
			}

			File folder = new File(getDownloadDir());
			if (!folder.exists()) {
				folder.mkdirs();
			}

			File temp = new File(dir + "/" + file + ".temp");
			raf = new RandomAccessFile(temp, "rw");
			// Seeking to size makes the ranged body continue right after the bytes already on
			// disk.
			raf.seek(size);

			byte[] buf = new byte[1024];
			int len = 0;

			// Copies 1 KB at a time. The loop ends at end of stream, or after a write once
			// keepDownloading is false.
			do {
				len = is.read(buf);
				if (len <= 0) {
					break;
				}
				raf.write(buf, 0, len);
			} while (keepDownloading);
			raf.close();
			// A stopped copy leaves the .temp file holding the bytes written so far. A finished
			// one is renamed, so file a with suffix apk becomes a.apk, while an empty suffix adds
			// no extension.
			if (keepDownloading) {
				temp.renameTo(new File(dir + "/" + file + ("".equals(suffix) ? "" : "." + suffix)));
			}
			is.close();
			httpClient.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			// Closes what a failed read or write left open; a second close does nothing.
			try {
				if (raf != null) {
					raf.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
		}
		return 1;
	}

	/**
	 * Appends BROWSER and a trailing separator to the storage root. When no root is found the root
	 * is empty, so the result is /BROWSER/.
	 */
	public static String getDownloadDir() {
		String storagepath = "";

		storagepath = findStorageRoot() + File.separator + "BROWSER"
				+ File.separator;

		return storagepath;
	}

	/**
	 * Returns null for null or blank input and for the storage root itself, compared ignoring
	 * case. Otherwise it returns File's parent, which is also null for a name with no separator.
	 */
	public final String getParentDir(String path) {
		String folder = null;
		if (path != null) {
			path = path.trim();
			if (path != null && (path.length() > 0)
					&& !path.equalsIgnoreCase(storageRoot)) {
				try {
					File file = new File(path);
					folder = file.getParent();
				} catch (Exception e) {
		
				}
			}
		}

		return folder;
	}

	private MediaPlayer mediaPlayer = null;

	/**
	 * Uses primary external storage when it is mounted. Otherwise it reads EXTERNAL_STORAGE,
	 * SECONDARY_STORAGE and PHONE_STORAGE from the environment and takes the first, in that order,
	 * that exists and lists at least one entry. Returns an empty string when none qualifies or
	 * when any step throws.
	 */
	private static String findStorageRoot() {
		String storagepath = "";

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			storagepath = Environment.getExternalStorageDirectory().getPath();
		} else {
			try {
				String[] temp = new String[3];
				Map<String, String> map = System.getenv();
				for (int i = 0; i < map.size(); i++) {
					if (map.containsKey("SECONDARY_STORAGE")) {
						String path = map.get("SECONDARY_STORAGE");
						temp[1] = path;
					}
					if (map.containsKey("EXTERNAL_STORAGE")) {
						String path = map.get("EXTERNAL_STORAGE");
						temp[0] = path;
					}

					if (map.containsKey("PHONE_STORAGE")) {
						String path = map.get("PHONE_STORAGE");
						temp[2] = path;
					}

				}

				File sdCardFile = null;
				File sdCardFile2 = null;
				File phoneCardFile = null;

				if (temp[0] != null && !"".equals(temp[0])) {

					sdCardFile = new File(temp[0]);
				}

				if (temp[1] != null && !"".equals(temp[1])) {

					sdCardFile2 = new File(temp[1]);
				}

				if (temp.length >= 3 && temp[2] != null
						&& !"".equals(temp[2])) {

					phoneCardFile = new File(temp[2]);
				}

				// Use the first candidate that exists and is not empty
				if (sdCardFile != null && sdCardFile.exists()
						&& sdCardFile.listFiles() != null
						&& sdCardFile.listFiles().length != 0) {

					storagepath = temp[0].trim();
				} else if (sdCardFile2 != null && sdCardFile2.exists()
						&& sdCardFile2.listFiles() != null
						&& sdCardFile2.listFiles().length != 0) {

					storagepath = temp[1].trim();

				} else if (phoneCardFile != null && phoneCardFile.exists()
						&& phoneCardFile.listFiles() != null
						&& phoneCardFile.listFiles().length != 0) {

					storagepath = temp[2].trim();
				}
			} catch (Exception e) {
			}
		}

		return storagepath;
	}
}
