/*
 * Serializable record of one download task: name, URL, file path, status, byte counts, speed,
 * progress, creation time and a selection flag used by the finished list. Status is read as bit
 * flags; the download code uses 2 while transferring, 4 while queued, 8 when done and 16 when
 * stopped.
 */
package com.fennelin.search.downloadmanger;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 每个downloadInfo对象对应于一个正在进行或下载完成的下载任务
 */
public final class DownloadInfo2 implements Serializable {
	
	private String name;
	private int progress;
	private int status;
	private boolean selected;
	private long downloaded;
	private long totalSize;
	private String url;
	private int speed;
	private String path;
	private long createdTime;

	public void setStatus(int status) {
		this.status = status;
	}

	public void setCreatedTime(long time) {
		this.createdTime = time;
	}

	public DownloadInfo2() {

	}

	public void setName(String name) {
		// Strips one pair of surrounding double quotes, so a quoted name such as "\"a.apk\"" is
		// stored as a.apk; a null name throws.
		if (name.startsWith("\"") && name.endsWith("\"")) {
			this.name = name.substring(1, name.length() - 1);
		} else {
			this.name = name;
		}
	}

	

	public void setSelected(boolean selected) {
		this.selected = selected;
	}


	public boolean isSelected() {
		return this.selected;
	}
	
	public int getStatus() {
		return this.status;
	}

	public boolean hasStatus(int status2check) {
		// True when any bit of the mask is set; for example, status 16 with mask 24 gives true,
		// and a mask of 0 always gives false.
		return (this.status & status2check) != 0;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setTotalSize(long size) {
		this.totalSize = size;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFormattedTime() {
		Date date = new Date(this.createdTime);
		// A new formatter is built on each call, using the default locale and time zone;
		// createdTime is read as milliseconds since the epoch.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd,HH:mm");
		return format.format(date);
	}

	public void setDownloaded(long size) {
		this.downloaded = size;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return this.name;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}


	public int getSpeed() {
		return this.speed;
	}

	public String getPath() {
		return this.path;
	}

	public String getUrl() {
		return this.url;
	}

	public long getTotalSize() {
		return this.totalSize;
	}

	public long getDownloaded() {
		return this.downloaded;
	}

	public int getProgress() {
		return this.progress;
	}

}
