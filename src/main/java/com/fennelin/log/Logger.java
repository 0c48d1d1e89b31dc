/*
 * Sends each message to the Android info log under one fixed tag, after a fixed prefix.
 */
package com.fennelin.log;

import android.util.Log;

public final class Logger {

    public static void info(String content) {
        Log.i("wapproxylog", "------  ---i---" + content);
    }
}
