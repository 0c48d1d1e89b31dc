/*
 * Launches whichever activity the manifest marks as launcher, which starts an update check against
 * the data ApiStub serves, then drives the resulting UpdateDialog and UpdateService by hand. Both
 * are built from the intents the shadow application records, polled for with await, and the
 * installer intents they end in are compared byte for byte with the files in ApiStub's data
 * folder. Tests change that folder before launch to steer the check.
 */
package com.fennelin.search.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;

import com.fennelin.search.ApiStub;
import com.pd.browser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Supplier;

/** The update check as the launcher starts it, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * Static so the static assertInstallerOn can read this test's folder; setUp replaces it before
     * every test.
     */
    private static File stubData;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        stubData = ApiStub.start(); // a fresh copy of the stand-in's data
        UpdateInstaller.updater = null; // each test has a new application
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.getSharedPreferences("welcome", 0).edit().putBoolean("seen", true).commit();
    }

    /** Starts the manifest's launcher activity as the home screen does. */
    private void launch() throws Exception {
        // Resolving MAIN and LAUNCHER through the package manager starts the activity the manifest
        // names, not one fixed in the test.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        main.setClassName(app, app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        Robolectric.buildActivity(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup();
    }

    /** Runs the main looper until the supplier gives something, or returns null after 30 s. */
    private static <T> T await(Supplier<T> what) throws InterruptedException {
        // 1200 rounds of 25 ms give the 30 s, and each round idles the main looper first so posted
        // results are delivered.
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T got = what.get();
            if (got != null) {
                return got;
            }
            Thread.sleep(25);
        }
        return null;
    }

    private Intent nextActivity() throws InterruptedException {
        // Returns null after 30 s if nothing has started.
        return await(() -> shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void reportedUpdateOpensDialogAndOkInstallsTheDownloadedApks() throws Exception {
        launch();
        Intent dialogIntent = nextActivity();
        assertEquals(UpdateDialog.class.getName(), dialogIntent.getComponent().getClassName());
        // The dialog carries the update's details as a serialized UpdateInfo.
        assertEquals("1.2", ((UpdateInfo) dialogIntent.getSerializableExtra("updateinfo")).getVersion());

        UpdateDialog dialog = Robolectric.buildActivity(UpdateDialog.class, dialogIntent).setup().get();
        ((CheckBox) dialog.findViewById(R.id.is_agree_install)).setChecked(true);
        // The agreement box is ticked before OK is pressed.
        dialog.findViewById(R.id.custom_dialog_ok).performClick();

        // The bundled app first; once it is handled, the browser's apk through UpdateService.
        assertInstallerOn(nextActivity(), "widget-1.0.apk");
        // getNextStartedService pops one service intent per call, so other services are dropped
        // until UpdateService appears.
        Intent service = await(() -> {
            Intent started = shadowOf(app).getNextStartedService(); // skips the home page's DownloadService
            return started != null && started.getComponent().getClassName().equals(UpdateService.class.getName()) ? started : null;
        });
        assertNotNull(service);
        // startCommand(0, 1) delivers the intent with no flags and start id 1.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        assertInstallerOn(nextActivity(), "browser-1.2.apk");
    }

    private static void assertInstallerOn(Intent installer, String served) throws Exception {
        assertNotNull(installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer's file must hold exactly the served apk's bytes.
        assertArrayEquals(Files.readAllBytes(new File(stubData, "files/" + served).toPath()),
                Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
    }

    @Test
    public void failedApkDownloadsStillStartTheBrowserUpdateAndShowItsError() throws Exception {
        // With both apks gone from the folder, both downloads fail.
        new File(stubData, "files/widget-1.0.apk").delete();
        new File(stubData, "files/browser-1.2.apk").delete();
        launch();
        UpdateDialog dialog = Robolectric.buildActivity(UpdateDialog.class, nextActivity()).setup().get();
        ((CheckBox) dialog.findViewById(R.id.is_agree_install)).setChecked(true);
        dialog.findViewById(R.id.custom_dialog_ok).performClick();

        // The bundled app's failure is counted, so the browser's apk is still asked for; its own
        // failure shows the update's error.
        Intent service = await(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            return started != null && started.getComponent().getClassName().equals(UpdateService.class.getName()) ? started : null;
        });
        assertNotNull(service);
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        String error = app.getString(R.string.notification_update_error);
        // Waits up to 30 s for the latest toast to show the update error text.
        assertNotNull(await(() -> error.equals(ShadowToast.getTextOfLatestToast()) ? error : null));
    }

    @Test
    public void newestVersionOpensNothing() throws Exception {
        // Replaces the reported update with a row for 1.0, so no newer version is offered.
        Files.write(new File(stubData, "update.txt").toPath(),
                "1.0\t1\t1\tNew\tinfo\tbrowser-1.1.apk\n".getBytes(StandardCharsets.UTF_8));
        launch();
        for (int i = 0; i < 1200 && ApiStub.appThreadsRun(); i++) { // the check is over when its thread ends
            Thread.sleep(25);
        }
        // A final idle delivers anything the finished thread posted before checking that no
        // activity started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
