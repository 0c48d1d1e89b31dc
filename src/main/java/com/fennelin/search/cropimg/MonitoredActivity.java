/*
 * Keeps a list of progress callbacks for running background jobs and forwards this activity's
 * start, stop and destroy to each of them. ProgressTask and CropImageProgressTask register and
 * unregister through the matching add and remove pairs.
 */
package com.fennelin.search.cropimg;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 保存后台任务的进度回调，随界面的生命周期显示、隐藏进度框，界面销毁时结束任务
 */
public class MonitoredActivity extends Activity {

    private final ArrayList<ProgressCallback> callbacks = new ArrayList<ProgressCallback>();

    final void addCallback(ProgressTask task) {
        callbacks.add(task);
    }

    final void removeCallback(ProgressTask task) {
        callbacks.remove(task);
    }

    final void addListener(CropImageProgressTask task) {
        callbacks.add(task);
    }

    final void removeListener(CropImageProgressTask task) {
        callbacks.remove(task);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Looping over a copy lets a callback register or unregister during the call without
        // breaking the iteration.
        for (ProgressCallback callback : new ArrayList<ProgressCallback>(callbacks)) {
            callback.showProgress();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ProgressCallback callback : new ArrayList<ProgressCallback>(callbacks)) {
            callback.hideProgress();
        }
    }

    // onComplete 会注销回调，所以遍历一份副本
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (ProgressCallback callback : new ArrayList<ProgressCallback>(callbacks)) {
            callback.onComplete();
        }
    }
}
