/*
 * Keeps the download records as one process-wide object holding two lists of DownloadInfo2, one
 * for running, queued or paused items and one for finished items, persisted whole through
 * ObjectStore at downloadInfoPath. getInstance loads the saved object once, reconciles it with the
 * files on storage and caches it. The synchronized methods move items between the lists, count
 * running items, pick the next queued item under a limit of three and derive unique names; save
 * writes the object back.
 */
package com.fennelin.search.downloadmanger;

import android.os.Environment;

import com.fennelin.search.downloadmanger.storage.ObjectStore;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class DownloadInfo implements Serializable {
    // 将保存到ObjectStore，所以要保证实现了Serializable
    // 正在下载和等待下载的列表
    private List downloading;

    private DownloadInfo() {
        downloading = new ArrayList();
        finished = new ArrayList();
    }

    /**
     * For "a" with names {"a", "a(1)"}: the first pass turns "a" into "a(1)" at names[0] and, in
     * the same pass, into "a(2)" at names[1]; the next pass finds no match and returns "a(2)".
     * Suffixes always build on the original name. An empty array returns name as given.
     */
    public static String makeUniqueName(String name, String names[]) {
        int i = 1;
        String temp = name;
        boolean renamed = true;
        while (renamed) {
            renamed = false;
            for (int j = 0; j < names.length; j++) {
                if (temp.equalsIgnoreCase(names[j])) {
                    temp = (new StringBuilder()).append(name).append("(").append(i)
                            .append(")").toString();
                    i++;
                    renamed = true;
                }
            }
        }
        return temp;
    }

    public static DownloadInfo getInstance() {
        if (instance != null) {
            return instance;
        }
        DownloadInfo downloadInfo = (DownloadInfo) ObjectStore.load(DownloadInfo.downloadInfoPath);
        if (downloadInfo != null) {
            // 校正停留在上次的下载状态
            String state = Environment.getExternalStorageState();
            boolean mounted = android.os.Environment.MEDIA_MOUNTED.equals(state);
            // Either list may come back null from the stored object; each is replaced by an empty
            // LinkedList so the loops below can iterate.
            if (downloadInfo.downloading == null) {
                downloadInfo.downloading = new LinkedList();
            }
            if (downloadInfo.finished == null) {
                downloadInfo.finished = new LinkedList();
            }
            // 校正下载列表中的数据
            Iterator iterator = downloadInfo.downloading.iterator(); // 下载列表迭代器
            while (iterator.hasNext()) {
                DownloadInfo2 item = (DownloadInfo2) iterator.next();
                // Items with status 8 move to finished and skip the storage checks; the finished
                // pass below still drops them if their file is missing.
                if (item.hasStatus(8)) { // 已完成
                    iterator.remove();
                    downloadInfo.finished.add(item);
                    continue;
                }
                if (item.hasStatus(4) // 等待下载
                        || item.hasStatus(2)) { // 正在下载
                    // Items at status 4 or 2 become 16, so no loaded item keeps either status.
                    item.setStatus(16); // 暂停
                }
                // Only with storage mounted are the partial ".temp" files checked; otherwise items
                // keep their stored sizes and progress.
                if (mounted) {
                    // 校正存储列表中的数据
                    File itemFile = new File(item.getPath() + ".temp");
                    if (!itemFile.exists()) {
                        iterator.remove();
                        continue;
                    }
                    // The bytes on disk replace the stored count. A total below 1 gives progress
                    // 0; a temp longer than the total is deleted and dropped; an equal length is
                    // renamed and moved to finished; otherwise progress = 100 * length / total, so
                    // 500 of 2000 bytes gives 25.
                    item.setDownloaded(itemFile.length());
                    if (item.getTotalSize() < 1) item.setProgress(0);
                    else if (item.getTotalSize() < itemFile.length()) {
                        itemFile.delete();
                        iterator.remove();
                    } else if (item.getTotalSize() == itemFile.length()) {
                        // If renameTo leaves no file at getPath(), the finished pass below drops
                        // this item.
                        itemFile.renameTo(new File(item.getPath()));
                        item.setCreatedTime(System.currentTimeMillis());
                        downloadInfo.finished.add(item);
                        iterator.remove();
                    } else {
                        item.setProgress((int) (100 * itemFile.length()
                                / item.getTotalSize()));
                    }
                    item.setSpeed(0);
                }
            } // 完成下载列表
            // 校正完成的列表
            Iterator iterator1 = downloadInfo.finished.iterator();
            // Drops finished entries whose file at getPath() no longer exists, whether or not
            // storage is mounted.
            while (iterator1.hasNext()) {
                // 校正下载文件数据
                File itemFile = new File(((DownloadInfo2) iterator1.next()).getPath());
                if (!itemFile.exists()) {
                    iterator1.remove();
                }
            }// 完成完成列表
        }
        DownloadInfo.instance = downloadInfo;
        if (DownloadInfo.instance == null) {
            DownloadInfo.instance = new DownloadInfo();
        }
        return DownloadInfo.instance;
    }

    /**
     * Makes fileName differ, ignoring case, from every stored file path by putting "(n)" before
     * the last dot, so "a.apk" becomes "a(1).apk"; a name without a dot gets it at the end, so
     * "get" becomes "get(1)".
     */
    public final synchronized String uniqueFileName(String fileName) {
        int i = fileName.lastIndexOf(".");
        int length = fileName.length();
        // Covers both a missing dot and a dot inside a directory: "/x.d/file" has its last dot at
        // 2, before its last slash at 4, so the suffix goes at the end, giving "/x.d/file(1)".
        if (i <= fileName.lastIndexOf("/")) {
            i = length;
        }
        String baseName = fileName.subSequence(0, i).toString();
        String extension = fileName.subSequence(i, length).toString();
        boolean renamed = true;
        int j = 1;
        String name = fileName;
        // Loops until a full pass over both lists finds no equal path, since a new name may match
        // an entry already passed.
        while (renamed) {
            renamed = false;
            for (Iterator iterator = downloading.iterator();
                 iterator.hasNext(); ) {
                if (((DownloadInfo2) iterator.next()).getPath().equalsIgnoreCase(name)) {
                    name = (new StringBuilder()).append(baseName).append("(")
                            .append(j).append(")").append(extension)
                            .toString();
                    j++;
                    renamed = true;
                }
            }

            for (Iterator iterator1 = finished.iterator();
                 iterator1.hasNext(); ) {
                if (((DownloadInfo2) iterator1.next()).getPath()
                        .equalsIgnoreCase(name)) {
                    name = (new StringBuilder()).append(baseName).append("(")
                            .append(j).append(")").append(extension)
                            .toString();
                    j++;
                    renamed = true;
                }
            }
        }
        return name;
    }

    /**
     * Returns the list itself, not a copy; changes made through it do not take this object's lock.
     */
    public final List getFinished() {
        return finished;
    }

    /**
     * Removes the item from downloading and an earlier copy from finished, both matched by equals,
     * then appends it, so it ends up last in finished.
     */
    public final synchronized void markFinished(DownloadInfo2 downloadInfo2) {
        if (downloading.contains(downloadInfo2)) {
            downloading.remove(downloadInfo2);
        }
        if (finished.contains(downloadInfo2)) {
            finished.remove(downloadInfo2);
        }
        finished.add(downloadInfo2);
    }

    public final List getDownloading() {
        return downloading;
    }

    public final synchronized void removeDownloading(DownloadInfo2 downloadInfo2) {
        if (downloading.contains(downloadInfo2)) {
            downloading.remove(downloadInfo2);
        }
    }

    public final synchronized int countDownloading() {
        int i = 0;
        DownloadInfo2 downloadinfo2;
        for (Iterator iterator = downloading.iterator();
             iterator.hasNext(); ) {
            downloadinfo2 = (DownloadInfo2) iterator.next();
            if (downloadinfo2.hasStatus(2)) { // 正在下载
                i++;
            }
        }

        return i;
    }

    public final synchronized void removeFinished(DownloadInfo2 downloadInfo2) {
        if (finished.contains(downloadInfo2)) {
            finished.remove(downloadInfo2);
        }
    }

    /**
     * Returns the first item in list order with status 4, but only while fewer than three items
     * have status 2; with three running it returns null even when items wait.
     */
    public final synchronized DownloadInfo2 nextWaiting() {
        if (countDownloading() < DownloadInfo.MAX_DOWNLOADING_COUNT) {
            Iterator iterator = downloading.iterator();
            DownloadInfo2 downloadinfo2;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                downloadinfo2 = (DownloadInfo2) iterator.next();
            } while (!downloadinfo2.hasStatus(4)); // 等待下载
            return downloadinfo2;
        }
        return null;
    }

    /**
     * Being synchronized, it cannot write while another synchronized method here is changing the
     * lists.
     */
    public final synchronized void save() {
        ObjectStore.save(this, downloadInfoPath);
    }


    private static final int MAX_DOWNLOADING_COUNT = 3; // 最大同时下载数
    private List finished; // 完成下载列表
    private static DownloadInfo instance;
    /**
     * In the application's own data folder (/data/data/<package> on a device); Browser.onCreate
     * sets it on every start.
     */
    public static String downloadInfoPath;
    /**
     * Computed once when the class loads, from the external storage directory plus
     * "/browser/down".
     */
    public static String downloadDir = (new
            StringBuilder()).append(Environment.getExternalStorageDirectory().getPath()).append("/browser/down").toString();
}
