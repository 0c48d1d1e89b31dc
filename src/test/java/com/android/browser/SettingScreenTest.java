/*
 * Tests the settings screen and the cache-and-privacy and feedback screens it opens, building each
 * screen from the intent the previous one recorded. setUp starts ApiStub for every test and clears
 * BrowserActivity.currentActivity, UpdateInstaller's updater and the SuggestionDao instance,
 * because statics outlive each test's new application. The screens work on background threads
 * against the real local server, so results are polled with waitFor rather than read at once.
 * openPage builds a browser showing a page, which gives the clearing actions a web view to act on,
 * and noNewerVersion writes the server's version file so no update dialog gets in the way.
 */
package com.android.browser;

import static com.fennelin.search.ApiStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fennelin.search.ApiStub;
import com.fennelin.search.db.HistoryDao;
import com.fennelin.search.db.SuggestionDao;
import com.fennelin.search.model.SearchSuggestion;
import com.fennelin.search.ui.set.CatchSettingActivity;
import com.fennelin.search.ui.set.FeedbackSettingActivity;
import com.fennelin.search.update.UpdateDialog;
import com.fennelin.search.update.UpdateInstaller;
import com.pd.browser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The settings screen as the main menu opens it, and the cache and privacy and feedback screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest {
    private static File stubData;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The returned folder is kept for the tests that write the version file or read the
        // feedback file.
        stubData = ApiStub.start();
        // Each test has a new application: no page open yet, no singletons of an earlier one.
        BrowserActivity.currentActivity = null;
        ReflectionHelpers.setStaticField(UpdateInstaller.class, "updater", null);
        ReflectionHelpers.setStaticField(SuggestionDao.class, "instance", null);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis); // real time: the threads and the server's stand-in run for real
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the settings screen with the main menu's Settings intent. */
    private SettingActivity openSettings() {
        // An explicit intent with no extras.
        Intent intent = new Intent(app, SettingActivity.class);
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /** Builds the activity that the last screen started. */
    private Activity open(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call for the same
        // start gets null and fails below.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The browser screen showing a page. */
    private void openPage() throws Exception {
        noNewerVersion(); // so that the browser's own check opens nothing
        app.getSharedPreferences("welcome", 0).edit().putBoolean("seen", true).commit();
        // This web view is the one Browser.getInstance().getCurrentWebView returns later.
        Robolectric.buildActivity(BrowserActivity.class).setup().get().loadUrl("http://127.0.0.1/page.html");
    }

    private static void noNewerVersion() throws Exception {
        // One tab-separated line naming the app's own version, so the check finds nothing newer.
        Files.write(new File(stubData, "update.txt").toPath(),
                "1.0\t1\t1\tNew\tinfo\tbrowser-1.1.apk\n".getBytes(StandardCharsets.UTF_8));
    }

    private CatchSettingActivity openCatch() throws Exception {
        openPage();
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.setting_catch).performClick();
        // The click records the intent, and open builds the cache and privacy screen from it.
        return (CatchSettingActivity) open(settings);
    }

    /** Taps a row of the cache and privacy screen and answers its dialog with OK or cancel. */
    private static void clear(CatchSettingActivity screen, int row, boolean ok) {
        screen.findViewById(row).performClick();
        // btn2 is OK and btn1 is cancel.
        ShadowDialog.getLatestDialog().findViewById(ok ? R.id.dialog_withtitle_btn2 : R.id.dialog_withtitle_btn1).performClick();
    }

    private boolean saved(String key, boolean value) {
        // The contains check means a missing key never passes, since the default passed to
        // getBoolean is the opposite of value.
        return app.getSharedPreferences("local_shar", 0).contains(key)
                && app.getSharedPreferences("local_shar", 0).getBoolean(key, !value) == value;
    }

    private void fillHistories() {
        // One browsing entry and one stored search, so each clearing shows which store it emptied.
        HistoryDao.addHistory(app, "Page", "http://127.0.0.1/page.html");
        SearchSuggestion word = new SearchSuggestion();
        word.setText("weather");
        SuggestionDao.getInstance(app).addSuggestion(word);
    }

    private int searches() {
        // An empty prefix counts every stored search.
        return SuggestionDao.getInstance(app).searchSuggestions("").size();
    }

    @Test
    public void locationSwitchAndCookieToggleSaveTheirSettings() {
        SettingActivity settings = openSettings();
        // Both settings default to on; the location switch stores its state only after layout.
        waitFor(() -> saved("location", true)); // laid out: the switch takes its saved position, on
        assertTrue(((CheckBox) settings.findViewById(R.id.setting_cookie)).isChecked());

        settings.locationSwitch.performClick();
        // Half a second of looper time lets the switch finish its toggle before its stored value
        // is polled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        waitFor(() -> saved("location", false));
        settings.findViewById(R.id.setting_cookie).performClick();
        waitFor(() -> saved("cookie", false));
    }

    @Test
    public void checkForUpdatesOpensTheUpdateDialog() {
        SettingActivity settings = openSettings();
        // Without noNewerVersion the server offers a newer version, so the check starts
        // UpdateDialog with isManual set.
        settings.findViewById(R.id.setting_update).performClick();

        // peek leaves the intent in place for the get on the next line.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent dialog = shadowOf(settings).getNextStartedActivity();
        assertEquals(UpdateDialog.class.getName(), dialog.getComponent().getClassName());
        assertTrue(dialog.getBooleanExtra("isManual", false));
    }

    @Test
    public void checkForUpdatesToastsTheNewestVersionOrNoNetwork() throws Exception {
        noNewerVersion();
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.setting_update).performClick();
        waitFor(() -> settings.getString(R.string.tip_the_newest_version).equals(ShadowToast.getTextOfLatestToast()));

        // With no active network, the check shows the no-network toast and starts nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        settings.findViewById(R.id.setting_update).performClick();
        waitFor(() -> settings.getString(R.string.newwork_unavailable).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void clearCacheRunsOnOkOnly() throws Exception {
        CatchSettingActivity screen = openCatch();
        WebView page = Browser.getInstance().getCurrentWebView();

        // Cancel leaves the cache alone; OK clears both the cache and the history of the current
        // web view.
        clear(screen, R.id.setting_lay2, false);
        assertFalse(shadowOf(page).wasClearCacheCalled());
        clear(screen, R.id.setting_lay2, true);
        assertTrue(shadowOf(page).wasClearCacheCalled());
        assertTrue(shadowOf(page).wasClearHistoryCalled());
    }

    @Test
    public void eachClearingRemovesItsOwnData() throws Exception {
        CatchSettingActivity screen = openCatch();
        fillHistories();
        // Each row clears only its own store: lay4 the searches, lay3 the browsing history, lay1
        // both plus cookies. fillHistories adds one row to each store before every step, so the
        // store a row leaves alone counts 1.
        clear(screen, R.id.setting_lay4, true); // search history
        assertEquals(0, searches());
        assertEquals(1, HistoryDao.getHistory(app).size());

        fillHistories();
        clear(screen, R.id.setting_lay3, true); // browsing history
        assertEquals(1, searches());
        assertEquals(0, HistoryDao.getHistory(app).size());

        fillHistories();
        // A cookie for the same host, which lay1 must remove.
        CookieManager.getInstance().setCookie("http://127.0.0.1/", "id=1");
        clear(screen, R.id.setting_lay1, true); // all private data
        assertEquals(0, searches());
        assertEquals(0, HistoryDao.getHistory(app).size());
        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1/"));
    }

    @Test
    public void stealthModeIsSavedAndSwitchingItOnClearsEverything() throws Exception {
        CatchSettingActivity screen = openCatch();
        fillHistories();
        CheckBox stealth = (CheckBox) screen.findViewById(R.id.setting_switchbutton1);

        // Turning stealth on stores the flag and at once clears the searches, the history and the
        // page cache.
        stealth.performClick();
        waitFor(() -> saved("stealth_mode", true));
        assertTrue(stealth.isChecked());
        assertEquals(0, searches());
        assertEquals(0, HistoryDao.getHistory(app).size());
        assertTrue(shadowOf(Browser.getInstance().getCurrentWebView()).wasClearCacheCalled());
    }

    @Test
    public void feedbackIsSentAndItsResultStaysAsANotification() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.setting_feedback).performClick();
        FeedbackSettingActivity screen = (FeedbackSettingActivity) open(settings);
        ((EditText) screen.findViewById(R.id.setting_feed_edit_text)).setText(" Tabs & pages = 很好 #1 ");
        // The counter counts the untrimmed text: 20 visible characters plus the two spaces around
        // them make 22.
        assertEquals("22/250", ((TextView) screen.findViewById(R.id.feed_back_text_count)).getText().toString());

        // Sending finishes the screen at once; the post runs in the background and the server
        // writes feedback.txt.
        screen.findViewById(R.id.setting_feed_back_btn).performClick();
        assertTrue(screen.isFinishing());
        File sent = new File(stubData, "feedback.txt");
        waitFor(sent::exists);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's ticker text carries the success string.
        waitFor(() -> shadowOf(notifications).size() == 1
                && app.getString(R.string.feedback_success).equals(shadowOf(notifications).getAllNotifications().get(0).tickerText.toString()));
        for (int i = 0; i < 20; i++) { // the task's end on the main thread leaves it there
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        // Still one notification after the task's end has run on the main thread, so that end does
        // not cancel it.
        assertEquals(1, shadowOf(notifications).size());
        List<String> lines = readLines(sent);
        // The line holds the trimmed text, Build.MODEL, "android" joined to the release, 1001 and
        // Browser.imei, separated by tabs.
        assertEquals("Tabs & pages = 很好 #1\t" + Build.MODEL + "\tandroid" + Build.VERSION.RELEASE + "\t1001\t" + Browser.imei,
                lines.get(0));
    }

    @Test
    public void feedbackStopsAt250Characters() {
        FeedbackSettingActivity screen = Robolectric.buildActivity(FeedbackSettingActivity.class).setup().get();
        EditText text = (EditText) screen.findViewById(R.id.setting_feed_edit_text);
        // 300 characters of 'a': a new char array is full of '\0', which replace turns into 'a'.
        text.setText(new String(new char[300]).replace('\0', 'a'));

        // The field keeps only the first 250 characters, and the counter shows the limit.
        assertEquals(250, text.getText().length());
        assertEquals("250/250", ((TextView) screen.findViewById(R.id.feed_back_text_count)).getText().toString());
    }

    private static List<String> readLines(File file) {
        // Wrapped so the test can call it without declaring IOException.
        try {
            return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
