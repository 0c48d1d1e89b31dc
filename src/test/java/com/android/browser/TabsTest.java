/*
 * Drives the browser activity under Robolectric through its tab overview. Each test seeds kept
 * tabs in the tab database and starts the activity. It then works the toolbar's tabs button, the
 * add and close controls and touch gestures on the tab strip. Finally it checks the
 * TabController's list, current index and child views, and the activity's state. The main looper
 * is paused, so every step that posts work is followed by idle(), settle() or drawUntilCurrent()
 * before any assertion. The API server is started once before the class, so that the app's
 * addresses point at it.
 */
package com.android.browser;

import static com.fennelin.search.ApiStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.fennelin.search.ApiStub;
import com.fennelin.search.db.MultiWindowDbHelper;
import com.fennelin.search.model.OpenTab;
import com.pd.browser.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** The tabs: their overview from the toolbar, adding, switching, closing, and keeping them. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * Address on the local host that the tests load and expect back as a tab's URL.
     */
    private static final String PAGE = "http://127.0.0.1/one";
    /**
     * Kept so that a test can take the first activity through pause, stop and destroy before
     * starting a second one.
     */
    private ActivityController<BrowserActivity> controller;

    @BeforeClass
    public static void startStub() {
        // Must run before the activity is built, as the app reads the server's base address once
        // per sandbox.
        ApiStub.start();
    }

    /** Starts the browser (welcome pages seen) with these tabs kept from the last run. */
    private BrowserActivity open(String... kept) {
        // commit() writes synchronously, so the flag is in place before the activity is created
        // below.
        RuntimeEnvironment.getApplication().getSharedPreferences("welcome", 0).edit().putBoolean("seen", true).commit();
        for (int i = 0; i < kept.length; i++) {
            OpenTab tab = new OpenTab();
            tab.setTitle(kept[i]);
            // Each kept title becomes a saved tab at position i, so open("a", "b") gives tabs a
            // and b in that order; with no arguments nothing is saved here.
            new MultiWindowDbHelper(RuntimeEnvironment.getApplication()).saveTab(tab, i);
        }
        // setup() takes the activity through create, start, resume and visible; the idle that
        // follows runs what those steps posted.
        controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        // Runs only the tasks already due on the paused main looper; the clock does not move, so
        // delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the delayed steps of a close run. */
    private static void settle() {
        // Advancing the clock by one second runs every task posted with a delay up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Loads a page from the home page and opens the overview with the toolbar's button. */
    private static TabController overview(BrowserActivity browser) {
        browser.loadUrl(PAGE);
        idle();
        browser.findViewById(R.id.toolbar_tabs).performClick();
        idle();
        return browser.tabPanel;
    }

    private static View child(TabController tabs, int index, int id) {
        // The view with this id inside the strip's child at index, so the strip must hold at least
        // index + 1 children.
        return tabs.container.getChildAt(index).findViewById(id);
    }

    private static String title(TabController tabs, int index) {
        return ((OpenTab) tabs.tabs.get(index)).getTitle();
    }

    /** Draws the screen as time passes, which moves the strip, until the tab at index is current. */
    private static void drawUntilCurrent(BrowserActivity browser, int index) {
        View screen = browser.getWindow().getDecorView();
        // Drawing needs a target, so the window is drawn into a bitmap of its own size that is
        // then dropped.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // At most 20 rounds of 50 ms each, so the clock moves at most one second; the loop does
        // not assert, so callers check currentIndex afterwards.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.draw(canvas);
            if (browser.tabPanel.currentIndex == index) {
                break;
            }
        }
        // Runs what the last draw posted before the caller looks at the state.
        idle();
    }

    @Test
    public void theOverviewShowsTheOpenPageAsAThumbnail() {
        TabController tabs = overview(open());

        assertEquals(View.VISIBLE, tabs.panelView.getVisibility());
        assertEquals(1, tabs.container.getChildCount());
        OpenTab tab = (OpenTab) tabs.tabs.get(0);
        // The page loaded from the home page is taken into the single tab, together with a
        // thumbnail of it.
        assertEquals(PAGE, tab.getUrl());
        assertEquals(2, tab.getViewState());
        assertNotNull(tab.getThumbnail());
        assertEquals(View.VISIBLE, child(tabs, 0, R.id.close_btn).getVisibility());
        // The same toolbar button closes the overview again.
        tabs.activity.findViewById(R.id.toolbar_tabs).performClick();
        idle();
        assertEquals(View.GONE, tabs.panelView.getVisibility());
    }

    @Test
    public void addingATabOpensAnEmptyPage() {
        BrowserActivity browser = open();
        TabController tabs = overview(browser);
        WebView page = browser.webPanel.webView;

        tabs.addButton.performClick();
        idle();

        // The added tab goes at the end and becomes current, with its own child in the strip.
        assertEquals(2, tabs.tabs.size());
        assertEquals(1, tabs.currentIndex);
        assertEquals(2, tabs.container.getChildCount());
        // The activity's state falls back to 0 and the home page shows again, as on a new start.
        assertEquals(0, browser.getState());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.home_page).getVisibility());
        // The web panel now shows the new tab's view as its first child, and it holds a different
        // WebView from the one of the loaded page.
        assertSame(((OpenTab) tabs.tabs.get(1)).getView(), browser.webPanel.getChildAt(0));
        assertNotSame(page, browser.webPanel.webView);
    }

    @Test
    public void aSwipeSwitchesToTheTabAndATapOnItShowsIt() {
        BrowserActivity browser = open();
        TabController tabs = overview(browser);
        tabs.addButton.performClick();
        idle();

        // The finger moves right: the tab before, the page, comes to the middle.
        View strip = tabs.container;
        long time = SystemClock.uptimeMillis();
        float x = strip.getWidth() / 2f;
        float y = strip.getHeight() / 2f;
        // Down at the centre, four moves of 40 px every 10 ms, and up at +160 px after 50 ms: a
        // fast drag to the right across the strip.
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            strip.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, MotionEvent.ACTION_MOVE, x + 40 * i, y, 0));
        }
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x + 160, y, 0));
        // The switch finishes only as the strip is drawn over time, so the test waits by drawing
        // rather than by idle().
        drawUntilCurrent(browser, 0);

        assertEquals(0, tabs.currentIndex);
        assertEquals(2, browser.getState());
        // The shown WebView was given the first tab's address to load again.
        assertEquals(PAGE, shadowOf(browser.webPanel.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, tabs.panelView.getVisibility());
        // Tapping the current tab's thumbnail closes the overview on that tab.
        child(tabs, 0, R.id.webview_image).performClick();
        idle();
        assertEquals(View.GONE, tabs.panelView.getVisibility());
    }

    @Test
    public void aDragFromTheFirstTabFollowsTheFinger() {
        // Two kept tabs give the strip room to be dragged from the first one.
        View strip = overview(open("a", "b")).container;
        long time = SystemClock.uptimeMillis();
        float x = strip.getWidth() / 2f;
        float y = strip.getHeight() / 2f;
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x - 40, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x - 50, y, 0));
        // The baseline is taken after two moves, so whatever the first moves do to start the drag
        // is left out; the third move goes 20 px further left and must scroll the strip by exactly
        // 20 px.
        int scrollX = strip.getScrollX();
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_MOVE, x - 70, y, 0));

        assertEquals(20, strip.getScrollX() - scrollX);
    }

    @Test
    public void closingTheFirstTabMakesTheNextOneCurrent() {
        BrowserActivity browser = open("a", "b", "c");
        TabController tabs = browser.tabPanel;
        // Here the overview is opened without loading a page first.
        browser.findViewById(R.id.toolbar_tabs).performClick();
        idle();

        child(tabs, 0, R.id.close_btn).performClick();
        // Closing runs in delayed steps, so the asserts wait for a second of clock.
        settle();

        assertEquals(2, tabs.tabs.size());
        assertEquals(0, tabs.currentIndex);
        // Tab b moves down to index 0 and becomes current, and the overview stays open.
        assertEquals("b", title(tabs, 0));
        assertEquals(2, tabs.container.getChildCount());
        assertEquals(View.VISIBLE, child(tabs, 0, R.id.close_btn).getVisibility());
        assertEquals(View.VISIBLE, tabs.panelView.getVisibility());
    }

    /** The page reports its address and title as a real load would. */
    private static void visit(BrowserActivity browser, String url, String title) {
        browser.loadUrl(url);
        WebView page = browser.webPanel.webView;
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, title);
        idle();
    }

    @Test
    public void aSwitchTakesTheTabsAddressAndTitle() {
        BrowserActivity browser = open();
        // Tab 0 gets address PAGE and title A; a tab is then added and gets its own address and
        // title C before the overview is opened again on tab 1.
        visit(browser, PAGE, "A");
        browser.findViewById(R.id.toolbar_tabs).performClick();
        TabController tabs = browser.tabPanel;
        tabs.addButton.performClick();
        idle();
        browser.findViewById(R.id.toolbar_tabs).performClick();
        visit(browser, "http://127.0.0.1/c", "C");
        browser.findViewById(R.id.toolbar_tabs).performClick();
        drawUntilCurrent(browser, 1);

        // Tapping tab 0 starts the switch back; the web panel and the search bar's title then take
        // tab 0's address and title.
        child(tabs, 0, R.id.webview_image).performClick();
        drawUntilCurrent(browser, 0);
        assertEquals(0, tabs.currentIndex);
        assertEquals(PAGE, browser.webPanel.url);
        assertEquals("A", browser.webPanel.title);
        assertEquals("A", browser.searchController.titleView.getText().toString());

        // Closing all tabs leaves a tab with no address, so the panel's URL and the title text
        // become empty.
        tabs.closeView.performClick();
        settle();
        assertEquals("", browser.webPanel.url);
        assertEquals("", browser.searchController.titleView.getText().toString());
    }

    @Test
    public void closeAllLeavesOneEmptyPage() {
        BrowserActivity browser = open("a", "b", "c");
        TabController tabs = overview(browser);

        tabs.closeView.performClick();
        settle();

        assertEquals(1, tabs.tabs.size());
        // Of three kept tabs, only one new tab is left, with no title, the activity back in state
        // 0 and the overview closed.
        assertEquals(null, title(tabs, 0));
        assertEquals(1, tabs.container.getChildCount());
        assertEquals(0, browser.getState());
        assertEquals(View.GONE, tabs.panelView.getVisibility());
    }

    @Test
    public void theTabsComeBackOnTheNextStart() {
        TabController tabs = overview(open());
        tabs.addButton.performClick();
        idle();
        // Ends the first run; open() below saves no tabs itself, so the two tabs it finds come
        // from what this run kept.
        controller.pause().stop().destroy();

        BrowserActivity browser = open();
        assertEquals(2, browser.tabPanel.tabs.size());
        assertEquals(PAGE, ((OpenTab) browser.tabPanel.tabs.get(0)).getUrl());
        // The loaded tab keeps its URL, the added tab keeps its view state of 0, and the activity
        // starts in state 2.
        assertEquals(0, ((OpenTab) browser.tabPanel.tabs.get(1)).getViewState());
        assertEquals(2, browser.getState());
        // The reload of the first tab shows only after real time passes, so the test polls with
        // waitFor instead of idle().
        waitFor(() -> shadowOf(browser.webPanel.webView).getLastLoadedUrl() != null);
        assertEquals(PAGE, shadowOf(browser.webPanel.webView).getLastLoadedUrl());
    }

    @Test
    public void nineTabsAtMost() {
        TabController tabs = overview(open());
        // With the one tab from the start, nine clicks try for ten tabs; the list stops at nine
        // and the add button is disabled.
        for (int i = 0; i < 9; i++) {
            tabs.addButton.performClick();
            idle();
        }

        assertEquals(9, tabs.tabs.size());
        assertFalse(tabs.addButton.isEnabled());
    }

    @Test
    public void closingTheLastPlacedTabMakesTheOneBeforeCurrent() {
        BrowserActivity browser = open("a", "b");
        TabController tabs = overview(browser);
        // Kept a and b plus an added tab give three tabs; index 2 is the added one.
        tabs.addButton.performClick();
        idle();

        child(tabs, 2, R.id.close_btn).performClick();
        settle();

        assertEquals(2, tabs.tabs.size());
        // Closing the last one makes b, at index 1, current with its close button shown.
        assertEquals(1, tabs.currentIndex);
        assertEquals("b", title(tabs, 1));
        assertEquals(View.VISIBLE, child(tabs, 1, R.id.close_btn).getVisibility());
    }

    @Test
    public void closingTheOnlyTabLeavesOneEmptyPage() {
        BrowserActivity browser = open();
        TabController tabs = overview(browser);
        WebView page = browser.webPanel.webView;

        child(tabs, 0, R.id.close_btn).performClick();
        settle();

        assertEquals(1, tabs.tabs.size());
        // The only tab is replaced by a fresh one with view state 0 and a new WebView, and the
        // overview closes.
        assertEquals(0, ((OpenTab) tabs.tabs.get(0)).getViewState());
        assertEquals(0, browser.getState());
        assertNotSame(page, browser.webPanel.webView);
        assertEquals(View.GONE, tabs.panelView.getVisibility());
    }

    @Test
    public void savingTheTabsAgainReplacesThemInOrder() {
        MultiWindowDbHelper db = new MultiWindowDbHelper(RuntimeEnvironment.getApplication());
        // Round 3 saves /3, /2 and /1 at positions 0 to 2; round 2 clears them and saves /2 and /1
        // at positions 0 and 1.
        for (int round = 3; round >= 2; round--) {
            db.clearTabs();
            for (int i = 0; i < round; i++) {
                OpenTab tab = new OpenTab();
                tab.setUrl("http://127.0.0.1/" + (round - i));
                tab.setViewState(2);
                db.saveTab(tab, i);
            }
        }

        // Only round 2 remains, loaded by position: /2 first, then /1, each with the view state
        // that was saved.
        List kept = db.loadTabs();
        assertEquals(2, kept.size());
        assertEquals("http://127.0.0.1/2", ((OpenTab) kept.get(0)).getUrl());
        assertEquals("http://127.0.0.1/1", ((OpenTab) kept.get(1)).getUrl());
        assertEquals(2, ((OpenTab) kept.get(1)).getViewState());
    }
}
