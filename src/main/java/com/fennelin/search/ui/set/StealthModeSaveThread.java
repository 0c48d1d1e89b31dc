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
			boolean enabled) {
		activity = catchsettingactivity;
		this.enabled = enabled;
	}

	@Override
	public final void run() {
		// One save at a time, and one that a later tap overtook writes nothing: the last tap's
		// value is the one kept.
		synchronized (StealthModeSaveThread.class) {
			if (enabled != activity.stealthMode) {
				return;
			}
			SharedPreferences.Editor editor = activity.getSharedPreferences(
					"local_shar", Context.MODE_PRIVATE).edit();
			editor.putBoolean("stealth_mode", enabled);
			editor.commit();
		}
	}
}
