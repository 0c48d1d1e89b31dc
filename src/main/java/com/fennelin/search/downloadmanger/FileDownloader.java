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
 * Downloads url into <root>/download/<fileName> on its own thread, and calls the listener only
 * after the whole body has been copied.
 */
final class FileDownloader extends Thread {
    FileDownloader(String url, String fileName, DownloadListener l) {
        this.url = url;
        this.fileName = fileName;
        listener = l;
    }

    public final void run() {
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        HttpResponse httpResponse;
        InputStream is = null;
        OutputStream os = null;
        try {
            httpResponse = httpClient.execute(httpGet);
            // Any status other than 200 ends the thread without calling the listener.
            if (httpResponse.getStatusLine().getStatusCode() != 200) return; // 网络连接失败
            is = httpResponse.getEntity().getContent();
            File saveFile = new File(StoragePaths.getAppDir()
                    + "/download/" + fileName);
            if (!saveFile.getParentFile().exists()) {
                saveFile.getParentFile().mkdirs();
                try {
                    sleep(300);
                } catch (Exception e) {
                }
            }
            // An existing file is replaced rather than appended to.
            if (saveFile.exists()) {
                saveFile.delete();
                saveFile.createNewFile();
            }
            os = new FileOutputStream(saveFile);
            byte data[] = new byte[1024];
            int l = 0;
            // Copies in 1 KB chunks until read returns 0 or less.
            while ((l = is.read(data)) > 0) {
                os.write(data, 0, l);
            }
            listener.onFinished(saveFile.getAbsolutePath());
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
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
        }
    }

    private final DownloadListener listener;
    private final String url;
    private final String fileName;
}
