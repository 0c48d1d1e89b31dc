/*
 * Holds a download's trimmed URL and save name, filling gaps from the URL. A missing save name
 * falls back to the last path segment of the URL. The extension is taken from that segment after
 * its last dot.
 */
package com.fennelin.search.update;

public final class DownloadInfo {


    public static String tempSuffix = "tmp";
    private String url;

    private String fileName;

    private String prefix;

    private String localName;

    private String extension;

    private byte state;

    public DownloadCallback listener;

    public DownloadInfo(String u, String saveFileName) {

        localName = null;
        url = u;
        listener = null;
        fileName = saveFileName;

        // 检查url
        if (url == null || (url = url.trim()).length() <= 0) {
            if (state != 4) {
                state = 4;
                if (listener != null) {
                    String eMsg = new StringBuilder(String.valueOf(prefix)).append(fileName).toString();
                }
            }
            if (listener != null) {
            }
        }

        // 检查FileName
        if (fileName == null || fileName.length() <= 0) {
            // This can still be null when the URL has no slash.
            fileName = UrlUtils.getFileNameFromUrl(url);
        }

        String fileNameFromUrl = UrlUtils.getFileNameFromUrl(url);

        // 检查FileName和Extension
        if (fileNameFromUrl != null && (fileNameFromUrl = fileNameFromUrl.trim()).length() > 0) {
            // For /dl/b.apk?x=1 the segment is b.apk, so extension becomes apk. A trailing dot, as
            // in b., leaves extension null.
            int idx = fileNameFromUrl.lastIndexOf(".");
            if (idx >= 0 && fileNameFromUrl.length() - 1 > idx) {
                extension = fileNameFromUrl.substring(idx + 1);
            }
        }

        // 构建localName
        localName = fileName;

    }

    public final String getUrl() {
        return url;
    }

    public final String getFileName() {
        return fileName;
    }

}
