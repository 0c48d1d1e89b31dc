package com.fennelin.search.util;

import android.os.Environment;

public final class StoragePaths {
    public static String playingListPath = null;
    public static String localPlayListPath = null;
    public static String setupConfigPath = null;
    public static String downloadDirPath = null;

    static {
    	playingListPath = getAppDir() + "/music/playingList.dat";
    	localPlayListPath = getAppDir() + "/music/local_playList.dat";
    	setupConfigPath = getAppDir() + "/setupConfig.dat";
        downloadDirPath = getAppDir() + "/download/";
    }

    /**
     * Returns null when external storage is not mounted or not writable.
     */
    public static String getStorageRoot() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            //we should check the access permission
            if (!Environment.getExternalStorageDirectory().canWrite()) {
                return null;
            }
            return Environment.getExternalStorageDirectory().getPath();
        } else {
            // SD not mounted
            return null;
        }
    }

    /**
     * The app's folder on external storage, whether or not the storage is mounted now, so the
     * paths above stay right once it appears. Check getStorageRoot or SyncUtils.isSdCardMounted
     * before use.
     */
    public static String getAppDir() {
    	return Environment.getExternalStorageDirectory().getPath() + "/searchapp";
    }
}
