/*
 * Drives the app's start under Robolectric against a local HTTP server that ApiStub.start brings
 * up once for the class. Tests shape the server's answers by writing files into its data folder
 * before they launch. launch resolves the launcher activity through the package manager, the way
 * the home screen does. openHome marks the welcome pages as seen, writes the server's site list,
 * launches the browser and then runs the main looper in real time until the loading view is gone.
 * Tests then read the home grid through name, follow a tap into the web panel, check MainView's
 * download bookkeeping, run DownloadService by hand, and check that the application's crash
 * handler passes crashes on to the handler installed before it.
 */
package com.android.browser;

import static com.fennelin.search.ApiStub.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fennelin.search.ApiStub;
import com.fennelin.search.model.SearchWord;
import com.fennelin.search.service.DownloadService;
import com.fennelin.search.util.Config;
import com.fennelin.search.util.FileDownloader;
import com.pd.browser.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The start: the launcher as the manifest declares it, the welcome pages and the home page. */
@RunWith(RobolectricTestRunner.class)
public class BrowserStartTest {
    /**
     * Folder returned by ApiStub.start, and written by the tests before a launch. Every test
     * shares it, so a file one test writes stays for later tests unless rewritten.
     */
    private static File stubData;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startStub() {
        stubData = ApiStub.start();
    }

    /** Starts the manifest's launcher activity as the home screen does. */
    private Activity launch() {
        // Matching ACTION_MAIN and CATEGORY_LAUNCHER inside this package finds whichever activity
        // the manifest marks as launcher, so no class is hardcoded here.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity gives null when no launcher matches, and this line then fails with a
        // NullPointerException rather than an assertion.
        main.setClassName(app, app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        try {
            // setup runs create, start, resume and visible, so the returned activity has already
            // decided whether to show itself or finish and forward.
            return Robolectric.buildActivity(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // Wrapped so callers need no checked exception for a class that cannot be loaded.
            throw new AssertionError(e);
        }
    }

    /** Starts the browser after the welcome pages were seen, and waits for the server's answer. */
    private BrowserActivity openHome(String sites) throws Exception {
        // Written before the launch because the home page asks the server on start. An empty
        // string gives the server no rows to return.
        Files.write(new File(stubData, "sites.txt").toPath(), sites.getBytes(StandardCharsets.UTF_8));
        // commit rather than apply, so the flag is stored before the launcher activity reads it.
        app.getSharedPreferences("welcome", 0).edit().putBoolean("seen", true).commit();
        BrowserActivity browser = (BrowserActivity) launch();
        // At most 1200 rounds of 25 ms, about 30 seconds. The request runs on its own thread in
        // real time, and idle() runs whatever it posts back to the main thread. If the loading
        // view never goes, the helper still returns and the assertions then fail.
        for (int i = 0; i < 1200 && browser.mainView.loadingView.getVisibility() != View.GONE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return browser;
    }

    /**
     * The cast fails with ClassCastException if the adapter holds anything but SearchWord items.
     */
    private static String name(BrowserActivity browser, int position) {
        return ((SearchWord) browser.mainView.grid.getAdapter().getItem(position)).getName();
    }

    @Test
    public void opensToTheHomePageWithTheTwelveSeededSites() throws Exception {
        // With no rows from the server, the grid keeps the twelve sites the app ships with.
        BrowserActivity browser = openHome("");

        // State 0 is the home page; the tap test below shows state 2 once a site is loading.
        assertEquals(0, browser.getState());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.home_page).getVisibility());
        assertEquals(12, browser.mainView.grid.getAdapter().getCount());
        assertEquals("网址导航", name(browser, 0));
        assertEquals("淘宝旅行", name(browser, 11));
    }

    @Test
    public void welcomePagesOnTheFirstStartOnly() {
        // Without the seen flag, the launcher finishes itself and starts the welcome screen.
        Activity first = launch();
        assertTrue(first.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeNewActivity.class.getName(), next.getComponent().getClassName());

        // The start button stays GONE until the pager reaches its second page.
        WelcomeNewActivity welcome = Robolectric.buildActivity(WelcomeNewActivity.class, next).setup().get();
        assertEquals(View.GONE, welcome.startButton.getVisibility());
        ((ViewPager) welcome.findViewById(R.id.welcome_pager)).setCurrentItem(1);
        assertTrue(welcome.secondDot.isSelected());
        welcome.startButton.performClick();
        assertEquals(BrowserActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Clicking start set the flag, so this second launch stays open and builds its main view.
        Activity second = launch();
        assertFalse(second.isFinishing());
        assertTrue(((BrowserActivity) second).mainView != null);
    }

    @Test
    public void homeTakesTheNewerSitesFromTheServerAndATapLoadsOne() throws Exception {
        // Two tab-separated rows, each with an id, a name, an address and an empty picture field.
        // The grid then shows exactly these two rows instead of the shipped list.
        BrowserActivity browser = openHome("7\tSina\thttp://www.sina.com.cn/\t\n8\tNetEase\thttp://www.163.com/\t\n");

        assertEquals(2, browser.mainView.grid.getAdapter().getCount());
        assertEquals("NetEase", name(browser, 1));
        // The largest id the server sent, 8, is stored as newId.
        assertEquals("8", app.getSharedPreferences("cydomain", 0).getString("newId", null));

        // Position 1 is NetEase. The URL loaded is Config.domainUrl followed by 1, not the site's
        // address, and the server answers it with a redirect to the address.
        browser.mainView.grid.performItemClick(null, 1, 1);
        assertEquals(2, browser.getState());
        String loaded = shadowOf(browser.webPanel.webView).getLastLoadedUrl();
        assertEquals(Config.domainUrl + 1, loaded);
        HttpURLConnection site = (HttpURLConnection) new URL(loaded).openConnection();
        // Redirects are turned off so the Location header can be read rather than followed.
        site.setInstanceFollowRedirects(false);
        assertEquals("http://www.163.com/", site.getHeaderField("Location"));
    }

    @Test
    public void picturesAreCompleteWhenEachIsInTheDownloadFolder() throws Exception {
        // The download folder lies on external storage, which the app uses only while it is
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A word whose url is empty needs no picture. Only pic decides whether the list is
        // complete.
        SearchWord none = new SearchWord();
        none.setUrl("");
        SearchWord pic = new SearchWord();
        pic.setUrl("http://127.0.0.1/files/site.png");
        ArrayList list = new ArrayList();
        list.add(none);
        list.add(pic);
        // pic's file is not in the folder yet, so the list is not complete.
        assertFalse(MainView.isDownloadComplete(list));

        // The file name is the url's last segment, appended straight to getDownloadDir's path,
        // which therefore already ends with a separator.
        File file = new File(FileDownloader.getDownloadDir() + "site.png");
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        assertTrue(MainView.isDownloadComplete(list));
    }

    /** The app's start sets its crash handler, which hands a crash on any thread to the one before it. */
    @Test
    public void aCrashGoesOnToTheHandlerThatWasThereBefore() throws Exception {
        // Kept so the finally block can restore the JVM's handler for later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        LinkedBlockingQueue<Throwable> reported = new LinkedBlockingQueue<>();
        // Installed before onCreate, so the app's handler finds this one as the previous handler
        // and must forward to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> reported.add(e));
        // Runs onCreate again on the test application, putting the app's handler over the
        // recording one.
        app.onCreate();
        RuntimeException crash = new RuntimeException("crash");
        Thread crashing = new Thread(() -> {
            throw crash;
        });
        try {
            crashing.start();
            // poll waits at most one second and gives null on timeout, which fails assertSame.
            assertSame(crash, reported.poll(1, TimeUnit.SECONDS));
        } finally {
            crashing.join(500);
            if (crashing.isAlive()) crashing.stop(); // a handler that swallows the crash would end this JVM after 3 s
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void theHomePagesPictureWithNoDotInItsNameIsDownloaded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A copy of site.png with no extension, so the download cannot rely on a dot in the
        // picture's name.
        Files.copy(new File(stubData, "files/site.png").toPath(), new File(stubData, "files/site").toPath());
        // The row's fourth field names the picture, site, and the home page then starts
        // DownloadService for it.
        openHome("7\tSina\thttp://www.sina.com.cn/\tsite\n");

        // Robolectric only records a started service, so the test builds it from the recorded
        // intent and delivers the start command itself.
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        File picture = new File(FileDownloader.getDownloadDir() + "site");
        // The download runs on another thread; waitFor polls until the file exists.
        waitFor(picture::exists);
        // Equal byte for byte to the source, so the file is complete and not just created.
        assertArrayEquals(Files.readAllBytes(new File(stubData, "files/site.png").toPath()), Files.readAllBytes(picture.toPath()));
    }
}
