/*
 * Runs one HTTP GET through a DefaultHttpClient and copies the body into the target file in 1 KB
 * chunks. The non-200 return, the end of the copy and each caught exception report once through
 * the listener, and the finally block then closes both streams and shuts down the client's
 * connection manager.
 */
package com.fennelin.search.downloadmanger;

import com.fennelin.search.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads url into <root>/download/<fileName> on its own thread, and calls the listener after
 * the whole body has been copied, or with null when the download fails.
 */
final class FileDownloader extends Thread {
    FileDownloader(String url, String fileName, DownloadListener listener) {
        this.url = url;
        this.fileName = fileName;
        this.listener = listener;
    }

    public final void run() {
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        HttpResponse httpResponse;
        InputStream is = null;
        OutputStream os = null;
        File saveFile = null;
        try {
            httpResponse = httpClient.execute(httpGet);
            // Any status other than 200 is a failed download.
            if (httpResponse.getStatusLine().getStatusCode() != 200) { // 网络连接失败
                listener.onFinished(null);
                return;
            }
            is = httpResponse.getEntity().getContent();
            saveFile = new File(StoragePaths.getAppDir()
                    + "/download/" + fileName);
            // Missing parent folders are created, then the thread waits 300 ms before opening the
            // file; an interrupt during the wait is ignored.
            if (!saveFile.getParentFile().exists()) {
                saveFile.getParentFile().mkdirs();
                try {
                    sleep(300);
                } catch (Exception e) {
                }
            }
            // An existing file is deleted and created empty, so no bytes of an earlier download
            // remain in it.
            if (saveFile.exists()) {
                saveFile.delete();
                saveFile.createNewFile();
            }
            os = new FileOutputStream(saveFile);
            byte data[] = new byte[1024];
            int read = 0;
            // read returns -1 at end of stream; the loop also stops on a 0-byte read.
            while ((read = is.read(data)) > 0) {
                os.write(data, 0, read);
            }
            // The listener runs before the finally block closes the output stream and the
            // connection.
            listener.onFinished(saveFile.getAbsolutePath());
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            listener.onFinished(null);
        } catch (IOException e) {
            e.printStackTrace();
            // A cut-off or unwritable copy is dropped, not left as the file.
            if (saveFile != null) {
                saveFile.delete();
            }
            listener.onFinished(null);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            httpClient.getConnectionManager().shutdown();
        }
    }

    private final DownloadListener listener;
    private final String url;
    private final String fileName;
}
