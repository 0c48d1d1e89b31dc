/*
 * Dispatches messages for cropScreen. A message with what 100 calls updateMatrix, and every other
 * code is ignored before control passes to the base Handler.
 */
package com.fennelin.search.cropimg;

import android.os.Handler;
import android.os.Message;

final class CropHandler extends Handler {

    final CropScreen cropScreen;

    CropHandler(CropScreen cropScreen) {
        this.cropScreen = cropScreen;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100: // 更新矩阵
                cropScreen.updateMatrix();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
