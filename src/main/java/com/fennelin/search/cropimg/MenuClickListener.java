/*
 * Routes taps on the crop screen's menu by view id: preview, save, share or cancel. Any other id
 * does nothing.
 */
package com.fennelin.search.cropimg;

import android.content.Intent;
import android.view.View;

import com.android.browser.PictureActivity;
import com.fennelin.search.model.UserInfoPrefs;
import com.pd.browser.R;

final class MenuClickListener implements View.OnClickListener {
    final CropScreen cropScreen;

    MenuClickListener(CropScreen cropScreen) {
        this.cropScreen = cropScreen;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_preview:
                // 此处调用PictureActivity
                Intent intent = new Intent();
                intent.setClass(cropScreen, PictureActivity.class);
                // The preview screen gets the last saved crop path from UserInfoPrefs under the
                // extra key "CURR_IMG_PATH".
                intent.putExtra("CURR_IMG_PATH", UserInfoPrefs.getInstance().getLastCropImgPath(cropScreen.getApplicationContext()));
                cropScreen.startActivity(intent);
                break;
            case R.id.menu_save:
                // 保存图片
                cropScreen.saveImage();
                break;
            case R.id.menu_set:// 设置当前图片
                cropScreen.shareImage();
                break;
            case R.id.menu_cancel:// 取消
                // The menu dialog is dismissed before finish so it is not left open on a finishing
                // activity.
                cropScreen.menuDialog.dismiss();
                cropScreen.finish();
                break;
            default:
                break;
        }
    }

}
