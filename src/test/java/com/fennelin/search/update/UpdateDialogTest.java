package com.fennelin.search.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.browser.BrowserActivity;
import com.fennelin.search.ApiStub;
import com.pd.browser.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update dialog's rules: "don't remind" for optional updates, no way around a forced one. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startStub() {
        ApiStub.start(); // Config, which the app touches, must never name the real server
    }

    @Before
    public void freshInstaller() {
        UpdateInstaller.updater = null; // each test has a new application
    }

    private static UpdateInfo info(int type) {
        return UpdateInfo.parse("{\"code\":\"success\",\"result\":{\"update_type\":" + type
                + ",\"title\":\"t\",\"update_url\":\"http://127.0.0.1:1/b.apk\",\"info\":\"i\","
                + "\"version\":\"9.9\",\"switch_tips\":1}}");
    }

    /** Opens the dialog as the installer does and returns the intent it started. */
    private Intent open(UpdateInfo info, boolean manual) {
        UpdateInstaller.getInstance(app).install(info, manual, app);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void dontRemindSilencesLaterAutomaticChecksOnly() {
        UpdateInfo info = info(UpdateInfo.UPDATE_OPTIONAL);
        UpdateDialog dialog = Robolectric.buildActivity(UpdateDialog.class, open(info, false)).setup().get();
        CheckBox dontRemind = (CheckBox) dialog.findViewById(R.id.checkbox);
        assertEquals(View.VISIBLE, dontRemind.getVisibility());
        dontRemind.setChecked(true);

        assertNull(open(info, false));
        assertEquals(UpdateDialog.class.getName(), open(info, true).getComponent().getClassName());
    }

    @Test
    public void forcedUpdateHasNoCancelAndBackReturnsToBrowser() {
        UpdateDialog dialog = Robolectric.buildActivity(UpdateDialog.class,
                open(info(UpdateInfo.UPDATE_FORCE), false)).setup().get();
        assertEquals(View.GONE, dialog.findViewById(R.id.custom_dialog_cancel).getVisibility());

        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), back.getComponent().getClassName());
        assertFalse(back.getBooleanExtra("isExit", true));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void failedForcedDownloadOffersExit() {
        open(info(UpdateInfo.UPDATE_FORCE), false);
        UpdateInstaller.getInstance(app).showError("no space");
        UpdateDialog dialog = Robolectric.buildActivity(UpdateDialog.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("no space", ((TextView) dialog.findViewById(R.id.textview)).getText().toString());

        dialog.findViewById(R.id.custom_dialog_cancel).performClick();
        Intent exit = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("isExit", false));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void failedOptionalDownloadShowsItsErrorWithLaterAndNow() {
        UpdateDialog dialog = Robolectric.buildActivity(UpdateDialog.class, UpdateInstaller.dialogIntent(app,
                (byte) 1, "no space", false, info(UpdateInfo.UPDATE_OPTIONAL))).setup().get();
        assertEquals("no space", ((TextView) dialog.findViewById(R.id.textview)).getText().toString());
        TextView later = (TextView) dialog.findViewById(R.id.custom_dialog_cancel);
        assertEquals(View.VISIBLE, later.getVisibility());
        assertEquals(app.getString(R.string.update_later), later.getText().toString());
    }
}
