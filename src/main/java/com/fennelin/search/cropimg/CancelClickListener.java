/*
 * Handles the cancel button: sets the cropImage activity's result to RESULT_CANCELED, then calls
 * its close method.
 */
package com.fennelin.search.cropimg;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final CropImage cropImage;

    CancelClickListener(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    @Override
    public final void onClick(View v) {
        cropImage.setResult(Activity.RESULT_CANCELED);
        cropImage.close();
    }
}
