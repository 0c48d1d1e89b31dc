/*
 * Drives the bookmark and history screens through the real browser. openBookmarks starts
 * BrowserActivity once per test, lets it start BookMarkActivity and builds that activity from the
 * recorded intent, and follow does the same for any next screen. Data is seeded straight into the
 * app's SQLite tables or through BookmarkDao, and results are read back from the database and from
 * each list adapter's own views. Dialogs, pull-down popups and long presses are worked through
 * their widgets, with the main looper idled or advanced so animations and posted work finish
 * before each check.
 */
package com.fennelin.search.ui.bookmark;

import static com.fennelin.search.ApiStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.browser.BrowserActivity;
import com.fennelin.search.ApiStub;
import com.fennelin.search.db.BookmarkDao;
import com.fennelin.search.db.BookmarkDbHelper;
import com.fennelin.search.db.HistoryDao;
import com.fennelin.search.model.Bookmark;
import com.fennelin.search.model.HistoryItem;
import com.pd.browser.R;

import org.junit.Before;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The bookmarks and history screens as the main menu's Bookmarks item opens them from the browser. */
@RunWith(RobolectricTestRunner.class)
public class BookMarkScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File stubData;
    private ActivityController<BrowserActivity> browserController;
    private BrowserActivity browser;

    @Before
    public void serverHasNoBookmarks() throws Exception {
        // ApiStub.start gives this test's data folder, and the empty bookmarks.txt means no server
        // bookmarks unless a test writes rows.
        stubData = ApiStub.start();
        serverBookmarks("");
        // Set before any activity starts; commit writes it synchronously, so the browser reads it
        // at once.
        app.getSharedPreferences("welcome", 0).edit().putBoolean("seen", true).commit();
    }

    private void serverBookmarks(String rows) throws Exception {
        // Overwrites bookmarks.txt in the ApiStub data folder with the given rows, encoded as
        // UTF-8.
        Files.write(new File(stubData, "bookmarks.txt").toPath(), rows.getBytes(StandardCharsets.UTF_8));
    }

    private void startBrowser(Intent intent) {
        // setup() runs create, start and resume, so the browser is fully up when this returns.
        browserController = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        browser = browserController.get();
    }

    /** Opens the bookmarks screen as the main menu's Bookmarks item does. */
    private BookMarkActivity openBookmarks() {
        // The browser starts only once per test, so later calls, and the tests that open a
        // bookmark in it, reuse the same running instance.
        if (browser == null) {
            startBrowser(new Intent(app, BrowserActivity.class));
        }
        browser.startActivity(new Intent(browser, BookMarkActivity.class));
        // The shadow records startActivity instead of launching; getNextStartedActivity pops that
        // intent, and the screen is then built from it by hand.
        Intent next = shadowOf(app).getNextStartedActivity();
        BookMarkActivity screen = Robolectric.buildActivity(BookMarkActivity.class, next).setup().get();
        // Waits until bookMarkView is non-null before any test touches it.
        waitFor(() -> screen.bookMarkView != null);
        return screen;
    }

    private Activity follow(Class<? extends Activity> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Fails if the next started activity is of another class; either way the intent is
        // consumed.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static int folder(String name) {
        SQLiteDatabase db = new BookmarkDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        // insert returns the new row id, or -1 on failure; the cast assumes ids fit in an int.
        int id = (int) db.insert("book_mark_folder", null, values);
        db.close();
        return id;
    }

    /**
     * Tests pass -1 as folderId for a bookmark at the root.
     */
    private static void bookmark(String name, String url, int folderId) {
        Bookmark b = new Bookmark();
        b.setName(name);
        b.setUrl(url);
        b.setFolderId(folderId);
        BookmarkDao.insertBookmark(b, RuntimeEnvironment.getApplication());
    }

    private List<String> names(int folderId) {
        List<String> names = new ArrayList<>();
        // Names follow the iteration order of the map that getBookmarks returns, which the tests
        // compare as display order.
        for (Object b : BookmarkDao.getBookmarks(folderId, app).values()) {
            names.add(((Bookmark) b).getName());
        }
        return names;
    }

    /** The titles of the rows that a list shows, through its adapter's own views. */
    private static List<String> rows(ListView list, int titleId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as convertView makes the adapter inflate a fresh row each time, so
            // titles are read even for rows not laid out on screen.
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(titleId)).getText().toString());
        }
        return titles;
    }

    private static List<String> bookmarkRows(BookMarkView view) {
        return rows(view.normalList, R.id.book_mark_item_title);
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the newest dialog is showing, so a dismissed dialog is never used by
        // mistake.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Fills the bookmark dialog, picks the drop list's row and presses 确定. */
    private void fillBookmark(String name, String url, int folderRow) {
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.dialog_withdroplist_edittext1)).setText(name);
        ((EditText) dialog.findViewById(R.id.dialog_withdroplist_edittext2)).setText(url);
        // Opening the drop list adds its popup window, which popupList then finds. In these tests
        // row 0 is the root and row 1 the first folder.
        dialog.findViewById(R.id.dialog_withdroplist_droplist).performClick();
        ListView list = popupList();
        list.performItemClick(null, folderRow, folderRow);
        // After btn2, idling runs the work it posts, so lists are refreshed before the caller
        // checks them.
        dialog.findViewById(R.id.dialog_withdroplist_btn2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the pull-down or drop-list popup that shows last. */
    private ListView popupList() {
        // The last view added to the window manager is the newest popup, and its list is found by
        // menu_pulldown_list1.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return (ListView) views.get(views.size() - 1).findViewById(R.id.menu_pulldown_list1);
    }

    /** A long press on a row of the bookmark list, then the cross-fade into the edit list. */
    private static void longPress(BookMarkView view, int position) {
        // Calls the listener directly instead of simulating touch; the second of idle time lets
        // the cross-fade finish so editList is visible.
        view.normalList.getOnItemLongClickListener().onItemLongClick(view.normalList, null, position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String selectCount(Activity screen) {
        return ((TextView) screen.findViewById(R.id.bookmark_select_count)).getText().toString();
    }

    @Test
    public void listsFoldersFirstThenRootBookmarksInTheirOrder() {
        // Bookmarks are added before and between folders, yet folders still list first; each group
        // keeps insertion order, and Inside stays inside News.
        bookmark("Beta", "http://beta.example/", -1);
        int news = folder("News");
        bookmark("Inside", "http://inside.example/", news);
        bookmark("Alpha", "http://alpha.example/", -1);
        folder("Work");

        BookMarkActivity screen = openBookmarks();

        assertEquals(Arrays.asList("News", "Work", "Beta", "Alpha"), bookmarkRows(screen.bookMarkView));
        assertEquals(View.VISIBLE, screen.bookMarkView.normalList.getVisibility());
    }

    @Test
    public void aFolderOpensOnItsOwnScreenWhereBookmarksAreAddedSelectedAndDeleted() {
        int news = folder("News");
        bookmark("Old", "http://old.example/", news);
        BookMarkActivity screen = openBookmarks();
        screen.bookMarkView.normalList.performItemClick(null, 0, 0);
        // peek leaves the intent queued so follow can still pop and check it.
        Intent opened = shadowOf(app).peekNextStartedActivity();
        assertEquals(news, opened.getIntExtra("folder_id", 0));
        SecBookMarkActivity folder = (SecBookMarkActivity) follow(SecBookMarkActivity.class);
        assertEquals("News", ((TextView) folder.findViewById(R.id.bookmark_title)).getText().toString());
        assertEquals(Arrays.asList("Old"), bookmarkRows(folder.bookMarkView));

        folder.findViewById(R.id.bookmark_add_mark).performClick();
        // Row 1 of the drop list is News, so New joins the open folder.
        fillBookmark("New", "new.example/", 1);
        assertEquals(Arrays.asList("Old", "New"), bookmarkRows(folder.bookMarkView));

        // Long-pressing row 1 selects New alone, hence 已选择1.
        longPress(folder.bookMarkView, 1);
        assertEquals(View.VISIBLE, folder.bookMarkView.editList.getVisibility());
        assertEquals("已选择1", selectCount(folder));
        folder.findViewById(R.id.bookmark_select_count).performClick();
        // Row 0 of the select-count popup selects every row, here both.
        popupList().performItemClick(null, 0, 0);
        assertEquals("已选择2", selectCount(folder));
        folder.findViewById(R.id.bookmark_delete_btn).performClick();
        // btn2 confirms, and both the view and the folder's rows in the database end up empty.
        dialog().findViewById(R.id.dialog_withtitle_btn2).performClick();
        assertEquals(Arrays.asList(), bookmarkRows(folder.bookMarkView));
        assertEquals(Arrays.asList(), names(news));
    }

    @Test
    public void aBookmarkOpensInTheRunningBrowser() {
        bookmark("Alpha", "http://alpha.example/", -1);
        BookMarkActivity screen = openBookmarks();
        // Row 0 is Alpha, the only row, since no folders exist.
        screen.bookMarkView.normalList.performItemClick(null, 0, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("com.fennelin.search.favorites", open.getAction());
        assertEquals("Alpha", open.getStringExtra("WEBVIEW_CURRENT_TITLE"));

        // newIntent hands the favourites intent to the browser that is already running instead of
        // building another.
        browserController.newIntent(open);
        assertEquals(2, browser.getState());
        assertEquals("http://alpha.example/", shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void addsABookmarkWithItsFolderAndThePagesOwnAddress() {
        int news = folder("News");
        BookMarkActivity screen = openBookmarks();
        screen.findViewById(R.id.bookmark_add_mark).performClick();
        fillBookmark("Alpha", "alpha.example/", 1);
        assertEquals("http://alpha.example/", ((Bookmark) BookmarkDao.getBookmarks(news, app).get(1)).getUrl());
        screen.findViewById(R.id.bookmark_add_mark).performClick();
        // The leading space is dropped and an https address keeps its scheme.
        fillBookmark("Pasted", " https://pasted.example/", 1);
        assertEquals("https://pasted.example/", ((Bookmark) BookmarkDao.getBookmarks(news, app).get(2)).getUrl());

        BookMarkDialogs.showAddBookMarkDialogWithUrl(browser, "Secure", "https://secure.example/");
        assertEquals("https://secure.example/", text(dialog(), R.id.dialog_withdroplist_edittext2));
        // Confirming without picking a folder saves at the root, as the final list of root
        // addresses shows.
        dialog().findViewById(R.id.dialog_withdroplist_btn2).performClick();
        BookMarkDialogs.showAddBookMarkDialogWithUrl(browser, "Plain", "http://plain.example/");
        assertEquals("plain.example/", text(dialog(), R.id.dialog_withdroplist_edittext2));
        dialog().findViewById(R.id.dialog_withdroplist_btn2).performClick();
        BookMarkDialogs.showAddBookMarkDialogWithUrl(browser, "Spaced", "http://spaced.example/");
        fillBookmark("Spaced", " spaced.example/", 0);
        List<String> urls = new ArrayList<>();
        for (Object b : BookmarkDao.getBookmarks(-1, app).values()) {
            urls.add(((Bookmark) b).getUrl());
        }
        // Root bookmarks come back in the order they were added.
        assertEquals(Arrays.asList("https://secure.example/", "http://plain.example/", "http://spaced.example/"), urls);
    }

    @Test
    public void editsABookmarkInItsFolderAndRenamesAFolder() {
        int news = folder("News");
        bookmark("Secure", "https://secure.example/", news);
        BookMarkActivity screen = openBookmarks();
        screen.bookMarkView.normalList.performItemClick(null, 0, 0);
        SecBookMarkActivity folder = (SecBookMarkActivity) follow(SecBookMarkActivity.class);
        // Row 0 is Secure, the folder's only bookmark.
        longPress(folder.bookMarkView, 0);
        folder.findViewById(R.id.bookmark_edit_btn).performClick();
        Dialog edit = dialog();
        assertEquals("https://secure.example/", text(edit, R.id.dialog_withdroplist_edittext2));
        // The edit dialog names the bookmark's current folder in its centre text.
        assertEquals("News", text(edit, R.id.dialog_withdroplist_text_center));
        ((EditText) edit.findViewById(R.id.dialog_withdroplist_edittext1)).setText("Safe");
        edit.findViewById(R.id.dialog_withdroplist_btn2).performClick();
        assertEquals(Arrays.asList("Safe"), bookmarkRows(folder.bookMarkView));
        // Renaming leaves the stored address as it was.
        assertEquals("https://secure.example/", ((Bookmark) BookmarkDao.getBookmarks(news, app).get(1)).getUrl());

        // Back on the first screen, row 0 is the News folder, so the edit button opens the folder
        // rename dialog instead.
        longPress(screen.bookMarkView, 0);
        screen.findViewById(R.id.bookmark_edit_btn).performClick();
        assertEquals("News", text(dialog(), R.id.dialog_withedittext_edittext));
        ((EditText) dialog().findViewById(R.id.dialog_withedittext_edittext)).setText("Daily");
        dialog().findViewById(R.id.dialog_withedittext_btn2).performClick();
        assertEquals(Arrays.asList("Daily"), bookmarkRows(screen.bookMarkView));
    }

    @Test
    public void aBookmarkMovedByTheEditDialogJoinsItsNewFolder() {
        int work = folder("Work");
        bookmark("Kept", "http://kept.example/", work);
        bookmark("Moved", "http://moved.example/", -1);
        BookMarkActivity screen = openBookmarks();
        // Row 1 is Moved; row 0 is the Work folder.
        longPress(screen.bookMarkView, 1);
        screen.findViewById(R.id.bookmark_edit_btn).performClick();
        // Picking row 1, Work, moves it out of the root, and Kept stays first in Work.
        fillBookmark("Moved", "http://moved.example/", 1);

        assertEquals(Arrays.asList("Kept", "Moved"), names(work));
        // Only the folder is left at the root.
        assertEquals(Arrays.asList("Work"), bookmarkRows(screen.bookMarkView));
    }

    @Test
    public void addsAFolderUnderANameNotYetTaken() {
        folder("新建文件夹");
        folder("新建文件夹(1)");
        BookMarkActivity screen = openBookmarks();
        screen.findViewById(R.id.bookmark_add_folder).performClick();
        // The first free suffix after 新建文件夹 and 新建文件夹(1) is offered, which is (2).
        assertEquals("新建文件夹(2)", text(dialog(), R.id.dialog_withedittext_edittext));
        dialog().findViewById(R.id.dialog_withedittext_btn2).performClick();
        assertEquals(Arrays.asList("新建文件夹", "新建文件夹(1)", "新建文件夹(2)"), bookmarkRows(screen.bookMarkView));
    }

    @Test
    public void selectsRowsAndDeletesThemAfterTheConfirmDialog() {
        folder("News");
        bookmark("Alpha", "http://alpha.example/", -1);
        bookmark("Beta", "http://beta.example/", -1);
        BookMarkActivity screen = openBookmarks();
        // The rows are News, Alpha and Beta, so row 1 is Alpha.
        longPress(screen.bookMarkView, 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bookmark_title_edit).getVisibility());
        assertEquals("已选择1", selectCount(screen));
        DraggableListView edit = screen.bookMarkView.editList;
        // Tapping News adds it to the selection.
        edit.performItemClick(edit.getChildAt(0), 0, 0);
        assertEquals("已选择2", selectCount(screen));
        // With two rows selected the edit button is hidden.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.bookmark_edit_btn).getVisibility());

        screen.findViewById(R.id.bookmark_select_count).performClick();
        // Row 0 of the popup selects all three rows.
        popupList().performItemClick(null, 0, 0);
        assertEquals("已选择3", selectCount(screen));
        screen.findViewById(R.id.bookmark_select_count).performClick();
        // Row 1 of the popup leaves edit mode; after a second of cross-fade the edit title is gone
        // and the normal list is back.
        popupList().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, screen.findViewById(R.id.bookmark_title_edit).getVisibility());
        assertEquals(View.VISIBLE, screen.bookMarkView.normalList.getVisibility());

        // A new long press on News (row 0) starts a fresh selection, and row 2, Beta, is added to
        // it.
        longPress(screen.bookMarkView, 0);
        edit.performItemClick(edit.getChildAt(2), 2, 2);
        screen.findViewById(R.id.bookmark_delete_btn).performClick();
        assertEquals(screen.getString(R.string.bookmark_delete_hit), text(dialog(), R.id.dialog_withtitle_content1));
        dialog().findViewById(R.id.dialog_withtitle_btn2).performClick();
        assertEquals(Arrays.asList("Alpha"), bookmarkRows(screen.bookMarkView));
        // The News folder is removed from the database too, leaving Alpha alone.
        assertEquals(0, BookmarkDao.getBookmarkFolders(app).size());
    }

    /** Drags a row of the edit list by its handle until the finger is over row to, and lets go. */
    private static void drag(DraggableListView list, int from, int to) {
        // getChildAt counts from the first visible row, so list positions are turned into child
        // indexes.
        View row = list.getChildAt(from - list.getFirstVisiblePosition());
        View handle = row.findViewById(R.id.icon);
        // The touch starts at the centre of the row's icon handle and moves straight up or down to
        // the target row's centre, keeping x fixed.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        View target = list.getChildAt(to - list.getFirstVisiblePosition());
        float toY = target.getTop() + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN, MOVE and UP 50 ms apart with the same downTime form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void dragsABookmarkToANewPlaceAndOntoAFolder() {
        int news = folder("News");
        bookmark("A", "http://a.example/", -1);
        bookmark("B", "http://b.example/", -1);
        bookmark("C", "http://c.example/", -1);
        BookMarkActivity screen = openBookmarks();
        longPress(screen.bookMarkView, 1);
        DraggableListView edit = screen.bookMarkView.editList;

        // The rows are News, A, B and C; dragging C (row 3) over A (row 1) puts C first at the
        // root.
        drag(edit, 3, 1);
        waitFor(() -> names(-1).equals(Arrays.asList("C", "A", "B")));
        waitFor(() -> !ApiStub.appThreadsRun()); // the drop's save thread reads the list that the next drop changes
        // rows reads the edit list's adapter, which now shows C, A and B after News.
        assertEquals(Arrays.asList("News", "C", "A", "B"), rows(edit, R.id.book_mark_item_title));

        // Row 2 is now A, dropped on News at row 0, so A moves into the folder.
        drag(edit, 2, 0);
        waitFor(() -> names(news).equals(Arrays.asList("A")));
        assertEquals(Arrays.asList("C", "B"), names(-1));
    }

    private void visit(String name, long millis) {
        HistoryItem item = new HistoryItem();
        // The time is taken from HistoryItem, so it is stored in the form the app itself uses.
        item.setTimeFromMillis(millis);
        SQLiteDatabase db = new BookmarkDbHelper(app).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("time", item.getTime());
        values.put("url", "http://" + name.toLowerCase() + ".example/");
        db.insert("history", null, values);
        db.close();
    }

    /** The history page's rows: a group's header or an entry's name. */
    private static List<String> historyRows(BookMarkActivity screen) {
        ListView list = (ListView) screen.historyView.findViewById(R.id.recommendation_child_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A row is a group header when its part2 view is visible, and then the header's name
            // field is read; otherwise the entry's name field is read.
            boolean header = row.findViewById(R.id.recommendationchildadapter_item1_part2).getVisibility() == View.VISIBLE;
            rows.add(((TextView) row.findViewById(header ? R.id.recommendationchildadapter_item2_name
                    : R.id.recommendationchildadapter_item1_name)).getText().toString());
        }
        return rows;
    }

    @Test
    public void historyIsGroupedByDayAtMidnightAndAnEntryOpensInTheStartingBrowser() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Midnight at the start of today; day then moves back to yesterday's midnight.
        long today = day.getTimeInMillis();
        day.add(Calendar.DATE, -1);
        // One millisecond before yesterday's midnight falls in 更早, one before today's midnight in
        // 昨天, and midnight itself in 今天.
        visit("Early", day.getTimeInMillis() - 1);
        visit("Late", today - 1);
        visit("First", today);
        BookMarkActivity screen = openBookmarks();
        // bookmark_text2 switches to the history page.
        screen.findViewById(R.id.bookmark_text2).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.history_title).getVisibility());
        assertEquals(Arrays.asList("今天", "First", "昨天", "Late", "更早", "Early"), historyRows(screen));

        ListView list = (ListView) screen.historyView.findViewById(R.id.recommendation_child_list);
        // Position 3 is Late, counting the 今天 and 昨天 headers.
        list.performItemClick(null, 3, 3);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("com.fennelin.search.favorites", open.getAction());
        // A new browser is built from that intent and loads the address as it starts.
        startBrowser(open);
        assertEquals("http://late.example/", shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void clearsHistoryAfterTheConfirmDialog() {
        // addHistory stamps the entry with the current time, so it falls under 今天.
        HistoryDao.addHistory(app, "News", "http://news.example/");
        BookMarkActivity screen = openBookmarks();
        screen.findViewById(R.id.bookmark_text2).performClick();
        assertEquals(Arrays.asList("今天", "News"), historyRows(screen));
        screen.findViewById(R.id.history_del).performClick();
        dialog().findViewById(R.id.dialog_withtitle_btn2).performClick();
        assertEquals(Arrays.asList(), historyRows(screen));
        assertEquals(View.VISIBLE, screen.historyView.findViewById(R.id.no_info_lin).getVisibility());
        assertEquals(0, HistoryDao.getHistory(app).size());
    }

    @Test
    public void theServersNewerBookmarksAreAddedAtTheRootWhenTheBrowserStarts() throws Exception {
        // Each tab-separated row holds an id, a name and an address. The stored newid of 1 marks
        // id 1 as known, so only ids 2 and 3 should be added.
        serverBookmarks("1\tSina\thttp://www.sina.com.cn/\n2\tBaidu\thttp://www.baidu.com/\n3\tWiki\thttp://m.wikipedia.org/\n");
        app.getSharedPreferences("bmdomain", 0).edit().putString("newid", "1").commit();
        startBrowser(new Intent(app, BrowserActivity.class));
        // Waits until the browser's startup records 3 as the newest id, which shows the sync has
        // run.
        waitFor(() -> "3".equals(app.getSharedPreferences("bmdomain", 0).getString("newid", null)));

        BookMarkActivity screen = openBookmarks();
        // No folders exist, so the root lists just the two new bookmarks.
        assertEquals(Arrays.asList("Baidu", "Wiki"), bookmarkRows(screen.bookMarkView));
    }
}
