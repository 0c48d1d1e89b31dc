/*
 * Sets the settings screen's toggle from state: message 1 sets stealthModeCheckBox from the
 * activity's stealthMode field, and any other message sets modeController from AppPrefs.
 */
package com.fennelin.search.ui.set;

import android.os.Handler;
import android.os.Message;

import com.fennelin.search.util.AppPrefs;

final class CatchSettingHandler extends Handler {
	final CatchSettingActivity activity;

	CatchSettingHandler(CatchSettingActivity catchsettingactivity) {
		activity = catchsettingactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1) {
			activity.stealthModeCheckBox.setChecked(activity.stealthMode);
		} else {
			activity.modeController.setChecked(AppPrefs
					.isStealthMode(activity));
		}
	}
}
