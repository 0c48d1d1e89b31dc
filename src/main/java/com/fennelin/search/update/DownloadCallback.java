/*
 * Empty marker type for DownloadInfo's listener field.
 */
package com.fennelin.search.update;

public interface DownloadCallback {

}
