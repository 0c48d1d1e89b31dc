/*
 * Progress listener for cropScreen: cancelling dismisses its menuDialog, and dismissing reopens
 * the options menu.
 */
package com.fennelin.search.cropimg;

final class MenuActions implements ProgressListener {

    final CropScreen cropScreen;

    MenuActions(CropScreen cropScreen) {
        this.cropScreen = cropScreen;
    }

    @Override
    public final void onCancel() {
        cropScreen.menuDialog.dismiss();
    }

    @Override
    public final void onDismiss() {
        cropScreen.openOptionsMenu();
    }
}
