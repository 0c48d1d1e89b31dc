/*
 * Extracts the last path segment of a URL after dropping the query.
 */
package com.fennelin.search.update;

public final class UrlUtils {

    public static String getFileNameFromUrl(String url) {
        if (url != null && (url = url.trim()).length() > 0) {
            // For /dl/b.apk?x=1 the query is cut to give /dl/b.apk, and b.apk is returned. One
            // trailing slash is dropped first, and a URL without a slash gives null.
            int n = url.indexOf("?");
            if (n > 0) {
                url = url.substring(0, n);
            }
            if (url.endsWith("/") && url.length() > 2) {
                url = url.substring(0, url.length() - 1);
            }
            int idx = url.lastIndexOf("/");
            if (idx >= 0) {
                url = url.substring(idx + 1);
                return url;
            }
        }
        return null;
    }

}
