/*
 * Runs on its own thread, started by its constructor, so creating it is all a caller has to do;
 * the fetched image's stream is handed to the WallpaperManager.
 */
package com.android.browser;

import android.app.WallpaperManager;

import com.fennelin.search.net.HttpFetcher;

import org.apache.http.HttpEntity;

/**
 * "设为壁纸" of the image long press: fetches the image and sets it as the wallpaper. It starts
 * when it is made.
 */
final class WallpaperCopyTask extends Thread {
    final WebPanel browser;
    private final String imageUrl;

    WallpaperCopyTask(WebPanel browser, String imageUrl) {
        this.browser = browser;
        this.imageUrl = imageUrl;
        start();
    }

    @Override
    public final void run() {
        try {
            HttpEntity image = new HttpFetcher().fetchEntity(browser.context, imageUrl);
            // A null entity means no image was fetched, and the thread ends without touching the
            // wallpaper.
            if (image != null) {
                WallpaperManager.getInstance(browser.context).setStream(image.getContent());
                image.consumeContent();
            }
        } catch (Exception e) {
            // Any failure while fetching or setting is printed and dropped; the user gets no
            // message.
            e.printStackTrace();
        }
    }
}
