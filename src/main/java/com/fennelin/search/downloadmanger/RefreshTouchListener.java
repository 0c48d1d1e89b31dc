/*
 * Writes the adapter's refreshEnabled field directly, and only down and up events change it.
 * Returning false leaves the touch unconsumed, so the row's click listeners still receive it.
 */
package com.fennelin.search.downloadmanger;

import android.view.MotionEvent;
import android.view.View;

// 按下时禁用刷新，抬起时恢复
final class RefreshTouchListener implements View.OnTouchListener {
    RefreshTouchListener(DownloadAdapter downloadAdapter) {
        adapter = downloadAdapter;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                adapter.refreshEnabled = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                adapter.refreshEnabled = true;
                break;
            }
        }
        return false;
    }

    final DownloadAdapter adapter;
}
