/*
 * Forwards the save button tap to cropImage.onSaveClicked.
 */
package com.fennelin.search.cropimg;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
    final CropImage cropImage;

    SaveClickListener(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    @Override
    public final void onClick(View v) {
        cropImage.onSaveClicked();
    }
}
