/*
 * Animates a zoom linearly over 300 ms by reposting itself on view.handler. Each frame sets scale
 * = startScale + scaleStep × elapsed ms.
 */
package com.fennelin.search.cropimg;

final class ZoomAnimation implements Runnable {

    private final long startTime;
    private final float durationMs;

    private final float scaleStep;
    private final float startScale;
    private final float centerX;
    private final float centerY;
    final ImageViewTouchBase view;

    ZoomAnimation(ImageViewTouchBase view, long startTime, float start, float step, float centerX,
            float centerY) {
        this.view = view;
        this.durationMs = 300;
        this.startTime = startTime;
        this.startScale = start;
        this.scaleStep = step;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    // 调用ImageViewTouchBase的 zoomTo 进行对应的缩放
    @Override
    public final void run() {
        long now = System.currentTimeMillis();

        // Elapsed time is capped at 300 ms, so the last frame lands exactly on startScale + 300 ×
        // scaleStep. For example, start 1 and step 0.001 end at 1.3.
        float currentMs =  Math.min(durationMs, now - startTime);
        float target = startScale + scaleStep * currentMs;
        view.zoomTo(target, centerX, centerY);

        if (currentMs < durationMs) {
            view.handler.post(this);
        }
    }
}
