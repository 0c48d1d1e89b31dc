/*
 * Opens the browser's main menu the way a user does and checks each of its eight items under
 * Robolectric. After every action, settle advances the main looper by a second. start marks the
 * welcome pages as seen and builds BrowserActivity. onPage then loads PAGE and calls the web
 * view's clients with the started, title and finished callbacks a real load would deliver, and
 * these callbacks are what turn on the items that need a page. The menu is its own window in the
 * window manager, found by its first item, so a null from menu() means it is closed. tap and press
 * send real touch and key sequences, so the menu's own event handling runs, not just its click
 * listeners.
 */
package com.android.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fennelin.search.ApiStub;
import com.fennelin.search.cropimg.CropScreen;
import com.fennelin.search.db.BookmarkDao;
import com.fennelin.search.db.MultiWindowDbHelper;
import com.fennelin.search.downloadmanger.DownloadMangerActivity;
import com.fennelin.search.model.OpenTab;
import com.fennelin.search.ui.NightMaskView;
import com.fennelin.search.ui.bookmark.BookMarkActivity;
import com.fennelin.search.util.AppPrefs;
import com.pd.browser.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** The main menu as a user opens it from the browser, and each of its items. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Never fetched. The web view only records the URL, and the callbacks in onPage make the
     * browser treat it as loaded.
     */
    private static final String PAGE = "http://menu.example/";
    /**
     * Robolectric gives each test a new application, so preferences and databases start empty in
     * every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startStub() throws IOException {
        // no newer version: the browser's own update check opens no dialog amid the screens the items open
        Files.write(new File(ApiStub.start(), "update.txt").toPath(),
                "1.0\t1\t1\tNew\tinfo\tbrowser-1.1.apk\n".getBytes(StandardCharsets.UTF_8));
    }

    private static void settle() {
        // One second of looper time runs posted work and the delayed steps that show or hide the
        // menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The browser showing a loaded page (state 2). */
    private static BrowserActivity onPage(ActivityController<BrowserActivity> controller) {
        // Expects a controller that start has already set up.
        BrowserActivity browser = controller.get();
        browser.loadUrl(PAGE);
        WebView page = browser.webPanel.webView;
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Same order as a real load: started, then title, then finished. The bookmark dialog and
        // the greyed items depend on this state.
        client.onPageStarted(page, PAGE, null);
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Menu");
        client.onPageFinished(page, PAGE);
        return browser;
    }

    private static ActivityController<BrowserActivity> start() {
        // Set before the build so the browser shows itself instead of forwarding to the welcome
        // screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("welcome", 0).edit().putBoolean("seen", true).commit();
        return Robolectric.buildActivity(BrowserActivity.class).setup();
    }

    /** The menu's window when it shows, else null. */
    private View menu() {
        // The menu is a popup window outside the activity's view tree, so it is searched for among
        // every view added to the window manager.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        for (View view : views) {
            // Only the menu's layout has menu_item1, which tells the menu apart from dialogs and
            // other windows.
            if (view.findViewById(R.id.menu_item1) != null) {
                return view;
            }
        }
        return null;
    }

    /** The toolbar's menu button. */
    private View openMenu(Activity browser) {
        browser.findViewById(R.id.toolbar_menu).performClick();
        settle();
        View menu = menu();
        // Fails at once if the button did not open the menu, before any item is looked up.
        assertNotNull(menu);
        return menu;
    }

    /** A finger down and up on the view, as the screen delivers it. */
    private static void tap(View view) {
        // Both events share the same down time and the same point (5, 5) inside the view. The up
        // comes 50 ms later, which makes the pair a tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
    }

    private static void press(View window, int keyCode) {
        // Down and then up, as a device key press; handlers that act on the up would miss a lone
        // down.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        settle();
    }

    private static boolean night(ViewGroup root) {
        // The mask is added as the last child so it draws over all the other children; night only
        // checks that position.
        return root.getChildAt(root.getChildCount() - 1) instanceof NightMaskView;
    }

    @Test
    public void theMenuOpensByButtonOrMenuKeyAndClosesByBackMenuOrATouchOutside() {
        BrowserActivity browser = start().get();
        // Back on the menu's window closes the menu.
        press(openMenu(browser), KeyEvent.KEYCODE_BACK);
        assertNull(menu());

        // The menu key on the activity's window opens the menu, and the same key on the menu's
        // window closes it.
        press(browser.getWindow().getDecorView(), KeyEvent.KEYCODE_MENU);
        View menu = menu();
        assertNotNull(menu);
        press(menu, KeyEvent.KEYCODE_MENU);
        assertNull(menu());

        // A down at y = -20 lies above the menu's window, so it counts as a touch outside and
        // closes the menu.
        openMenu(browser).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, -20, 0));
        settle();
        assertNull(menu());
    }

    @Test
    public void itemOneAndTheToolbarAddOrDeleteThePagesBookmarkAndItemsOneAndTwoAreGreyedOffAPage() {
        ActivityController<BrowserActivity> controller = start();
        BrowserActivity browser = controller.get();
        View menu = openMenu(browser);
        // With no page loaded, the bookmark and refresh labels are grey. Tapping their items
        // neither closes the menu nor opens a dialog.
        assertEquals(0xFF797979, ((TextView) menu.findViewById(R.id.menu_shuqian_text)).getCurrentTextColor());
        assertEquals(0xFF797979, ((TextView) menu.findViewById(R.id.menu_shuaxin_text)).getCurrentTextColor());
        tap(menu.findViewById(R.id.menu_item1));
        tap(menu.findViewById(R.id.menu_item2));
        assertNotNull(menu());
        assertNull(ShadowDialog.getLatestDialog());
        press(menu, KeyEvent.KEYCODE_BACK);

        // Same controller and same activity, now showing PAGE.
        onPage(controller);
        menu = openMenu(browser);
        TextView label = (TextView) menu.findViewById(R.id.menu_shuqian_text);
        // The label reads one text while the page is not bookmarked and a different text once it
        // is.
        assertEquals("添加书签", label.getText().toString());
        // Items become white once a page is shown.
        assertEquals(0xFFFFFFFF, label.getCurrentTextColor());
        tap(menu.findViewById(R.id.menu_item1));
        assertNull(menu());
        // The bookmark is stored only when btn2 of the add dialog is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_withdroplist_btn2).performClick();
        assertTrue(BookmarkDao.isBookmarked(app, PAGE));

        menu = openMenu(browser);
        assertEquals("删除书签", ((TextView) menu.findViewById(R.id.menu_shuqian_text)).getText().toString());
        // Deleting needs no dialog; one tap removes the bookmark.
        tap(menu.findViewById(R.id.menu_item1));
        assertFalse(BookmarkDao.isBookmarked(app, PAGE));

        // The toolbar button follows the same rule: add through the dialog, delete at once.
        View toolbarButton = browser.findViewById(R.id.toolbar_bookmark);
        toolbarButton.performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(add.isShowing());
        add.findViewById(R.id.dialog_withdroplist_btn2).performClick();
        assertTrue(BookmarkDao.isBookmarked(app, PAGE));
        toolbarButton.performClick();
        assertFalse(BookmarkDao.isBookmarked(app, PAGE));
    }

    @Test
    public void itemTwoReloadsThePageOrTheFailedAddress() {
        BrowserActivity browser = onPage(start());
        WebView page = browser.webPanel.webView;
        tap(openMenu(browser).findViewById(R.id.menu_item2));
        // On a loaded page, item two calls reload exactly once.
        assertEquals(1, shadowOf(page).getReloadInvocations());

        // After a failed load, item two loads the failed address again instead of reloading, so
        // the reload count stays at 1.
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "no host", "http://down.example/");
        tap(openMenu(browser).findViewById(R.id.menu_item2));
        assertEquals("http://down.example/", shadowOf(page).getLastLoadedUrl());
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void itemThreeTurnsNightModeOnForEveryScreenAndOffAgain() {
        BrowserActivity browser = start().get();
        View menu = openMenu(browser);
        // Kept to check below that adding the night mask leaves the menu's height unchanged.
        int height = menu.getHeight();
        tap(menu.findViewById(R.id.menu_item3));
        assertTrue(AppPrefs.isNightMode(app));
        assertTrue(night(browser.rootLayout));
        menu = openMenu(browser);
        // The menu window gets a mask of its own, and so does each screen opened later.
        assertTrue(night((ViewGroup) menu.findViewById(R.id.root_view)));
        assertEquals(height, menu.getHeight());
        tap(menu.findViewById(R.id.menu_item7));
        // Built from the intent the menu recorded, so the settings screen has to apply the mode
        // while it is created.
        Activity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(night((ViewGroup) settings.findViewById(R.id.rootview)));
        // A new browser activity starts masked too, because the mode is stored in AppPrefs.
        assertTrue(night(start().get().rootLayout));

        // A second tap on item three turns the mode off in the preference, the open browser and
        // every screen opened afterwards.
        tap(openMenu(browser).findViewById(R.id.menu_item3));
        assertFalse(AppPrefs.isNightMode(app));
        assertFalse(night(browser.rootLayout));
        menu = openMenu(browser);
        assertFalse(night((ViewGroup) menu.findViewById(R.id.root_view)));
        tap(menu.findViewById(R.id.menu_item7));
        settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertFalse(night((ViewGroup) settings.findViewById(R.id.rootview)));
    }

    @Test
    public void itemFourOpensTheCropScreenWithASnapshotOfTheBrowser() {
        BrowserActivity browser = onPage(start());
        tap(openMenu(browser).findViewById(R.id.menu_item4));
        assertEquals(CropScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The snapshot is taken of searchActivityView at its laid-out size and handed over through
        // CropScreen's static field.
        assertEquals(browser.searchActivityView.getWidth(), CropScreen.snapshot.getWidth());
        assertEquals(browser.searchActivityView.getHeight(), CropScreen.snapshot.getHeight());
    }

    @Test
    public void itemsFiveSixAndSevenOpenBookmarksDownloadsAndSettingsSlidingIn() {
        BrowserActivity browser = start().get();
        // items and screens are paired by index.
        int[] items = {R.id.menu_item5, R.id.menu_item6, R.id.menu_item7};
        Class<?>[] screens = {BookMarkActivity.class, DownloadMangerActivity.class, SettingActivity.class};
        for (int i = 0; i < items.length; i++) {
            tap(openMenu(browser).findViewById(items[i]));
            assertNull(menu());
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // Each of these screens opens with slide_top as its enter animation and slide_fade_out
            // as its exit animation.
            assertEquals(R.anim.slide_top, shadowOf(browser).getPendingTransitionEnterAnimationResourceId());
            assertEquals(R.anim.slide_fade_out, shadowOf(browser).getPendingTransitionExitAnimationResourceId());
        }
    }

    @Test
    public void itemEightClosesTheAppAndKeepsItsTabs() {
        ActivityController<BrowserActivity> controller = start();
        BrowserActivity browser = onPage(controller);
        // Adds PAGE to the shadow's history, so the web view reports a current entry to keep.
        shadowOf(browser.webPanel.webView).pushEntryToHistory(PAGE);
        tap(openMenu(browser).findViewById(R.id.menu_item8));
        assertTrue(browser.isFinishing());
        // The tabs are stored while the activity is torn down, so the controller is run through to
        // destroy before the database is read.
        controller.pause().stop().destroy();
        // The first stored tab holds PAGE.
        assertEquals(PAGE, ((OpenTab) new MultiWindowDbHelper(app).loadTabs().get(0)).getUrl());
    }
}
