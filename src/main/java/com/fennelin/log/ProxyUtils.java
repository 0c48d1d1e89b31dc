/*
 * Keeps a process-wide result in two static fields that detect writes and that isWapProxy and
 * getProxy read. Callers run detect before reading, since both fields stay false and null until
 * then.
 */
package com.fennelin.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import org.apache.http.HttpHost;

/**
 * Tells whether the active connection goes through one of the given WAP APNs, and keeps that APN's
 * proxy. detect sets both; the getters return what the last detect found.
 */
public final class ProxyUtils {
    private static boolean wapProxy = false;
    private static HttpHost proxy = null;

    /**
     * A WAP proxy is used only on a mobile connection whose APN name matches one of apnNames
     * (ignoring case) and that has a proxy host set; anything else means a direct connection.
     */
    public static void detect(Context context, String[] apnNames) {
        // Reset first, so a direct connection or an early return never leaves an older proxy in
        // place.
        wapProxy = false;
        proxy = null;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE || info.getExtraInfo() == null) {
            return;
        }
        for (String apn : apnNames) {
            // The APN name comes from the network's extra info, and the match ignores case: a list
            // holding "ABC" matches "abc".
            if (apn.equalsIgnoreCase(info.getExtraInfo())) {
                String host = Proxy.getDefaultHost();
                int port = Proxy.getDefaultPort();
                // A matching APN with no default host, or with a port of 0 or less, still ends the
                // search but leaves a direct connection.
                if (host != null && port > 0) {
                    wapProxy = true;
                    proxy = new HttpHost(host, port);
                }
                Logger.info("apn=" + apn + " proxy=" + proxy);
                return;
            }
        }
    }

    public static boolean isWapProxy() {
        return wapProxy;
    }

    public static HttpHost getProxy() {
        return proxy;
    }
}
