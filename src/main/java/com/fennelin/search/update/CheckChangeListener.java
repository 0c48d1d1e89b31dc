/*
 * Mirrors the dialog's remind checkbox into UserInfoPrefs. Checking it stores the current update
 * URL through setRemindUpdate, and unchecking it stores null.
 */
package com.fennelin.search.update;

import android.widget.CompoundButton;

import com.fennelin.search.model.UserInfoPrefs;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final UpdateDialog dialog;

    CheckChangeListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked){
            UserInfoPrefs.getInstance().setRemindUpdate(dialog.getApplicationContext(), dialog.updateInfo.getUpdateUrl());
        }else{
            UserInfoPrefs.getInstance().setRemindUpdate(dialog.getApplicationContext(), null);
        }
    }
}
