package com.fennelin.search.ui.set;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes the stealth flag to the "local_shar" preferences. commit blocks until the write is done,
 * so it runs off the UI thread.
 */
final class StealthModeSaveThread extends Thread {
	final CatchSettingActivity activity;
	private final boolean enabled;

	StealthModeSaveThread(CatchSettingActivity catchsettingactivity,
			boolean flag) {
		activity = catchsettingactivity;
		enabled = flag;
	}

	@Override
	public final void run() {
		CatchSettingActivity catchsettingactivity = activity;
		boolean flag = enabled;
		// One save at a time, and one that a later tap overtook writes nothing: the last tap's
		// value is the one kept.
		synchronized (StealthModeSaveThread.class) {
			if (flag != catchsettingactivity.stealthMode) {
				return;
			}
			SharedPreferences.Editor editor = catchsettingactivity.getSharedPreferences(
					"local_shar", Context.MODE_PRIVATE).edit();
			editor.putBoolean("stealth_mode", flag);
			editor.commit();
		}
	}
}
