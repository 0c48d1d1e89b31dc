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
     * Concatenation turns a null root into the text "null", so this result is never null. Check
     * getStorageRoot or SyncUtils.isSdCardMounted instead.
     */
    public static String getAppDir() {
    	return getStorageRoot() + "/searchapp";
    }
}
