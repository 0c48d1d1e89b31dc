/*
 * Checks DownloadMangerActivity, opened with the main menu's intent, while DownloadManager fetches
 * files from DownloadServer. Each test starts downloads, opens the screen through a Robolectric
 * controller, and reads its lists, rows, notification, dialogs and pager through the activity's
 * fields. Tests poll with waitFor because rows and adapters change only after the worker threads
 * report. tearDown ends the activity, releases the gated replies and waits for every thread before
 * stopping the server, so nothing from one test runs into the next.
 */
package com.fennelin.search.downloadmanger;

import static com.fennelin.search.downloadmanger.DownloadServer.BODY;
import static com.fennelin.search.downloadmanger.DownloadServer.named;
import static com.fennelin.search.downloadmanger.DownloadServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennelin.search.util.DensityUtils;
import com.pd.browser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The download screen as the main menu's Downloads item opens it, with downloads from a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreenTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private DownloadServer server;
    private ActivityController<DownloadMangerActivity> controller;
    private DownloadMangerActivity screen;

    @Before
    public void setUp() throws IOException {
        server = new DownloadServer();
        DownloadServer.freshStore(dir.getRoot());
    }

    @After
    public void tearDown() {
        // Only tests that opened the screen have a controller to end.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.open();
        DownloadServer.awaitThreadsEnd();
        server.stop();
    }

    /** Opens the screen with the intent of MainMenuHandler's Downloads item. */
    private void open() {
        controller = Robolectric.buildActivity(DownloadMangerActivity.class, new Intent(app, DownloadMangerActivity.class)).setup();
        screen = controller.get();
        // The finished list's adapter is waited for because tests read it right after open
        // returns.
        waitFor(() -> screen.downloadedAdapter != null);
    }

    private void download(String path) {
        DownloadManager.getInstance().addDownload(server.url(path), null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private View runningRow() {
        // The first child of the running list, or null while that list has no row laid out.
        return screen.downloadingList.getChildAt(0);
    }

    private boolean runningRowShows(String text) {
        // The percent field shows the downloaded and total sizes while a download runs and the
        // resume label once it is paused, so this one check covers both states.
        return runningRow() != null && text.equals(text(runningRow(), R.id.activity_downloadmanger_item1_partleft_percent));
    }

    private static String tip(Notification notification) {
        // The notification's RemoteViews are applied to a throwaway FrameLayout to get real views,
        // from which tvTip can be read.
        View view = notification.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        return ((TextView) view.findViewById(R.id.tvTip)).getText().toString();
    }

    @Test
    public void runningListShowsProgressAndTheNotificationOpensTheScreen() {
        download("/gated/movie.mp4");
        open();
        // The gated reply holds at 1000 of 3000 bytes, so the row's text settles on these two
        // sizes.
        waitFor(() -> runningRowShows(DensityUtils.formatSize(1000) + "/" + DensityUtils.formatSize(3000)));
        View row = runningRow();
        assertEquals("movie.mp4", text(row, R.id.activity_downloadmanger_item1_partleft_name));
        // 1000 * 100 / 3000 = 33.33, which is shown as 33.
        assertEquals(33, ((ProgressBar) row.findViewById(R.id.activity_downloadmanger_item1_partleft_progressbar1)).getProgress());
        assertTrue(text(row, R.id.activity_downloadmanger_item1_partleft_speed).endsWith("b/s"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification belongs to the running download; its custom layout and the
        // activity its tap opens are checked.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(R.layout.view_custom_progress, notification.contentView.getLayoutId());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DownloadMangerActivity.class.getName(), intent.getComponent().getClassName());

        server.open();
        // Once the gate is released, the running list is empty and the finished list holds the one
        // file.
        waitFor(() -> screen.downloadingEmptyView.getVisibility() == View.VISIBLE && screen.downloadedAdapter.getCount() == 1);
        assertEquals("下载完成，请点击查看", tip(shadowOf(manager).getAllNotifications().get(0)));
    }

    @Test
    public void pausedRowResumesWithTheRest() throws IOException {
        download("/gated/a.zip");
        open();
        waitFor(() -> named("a.zip").getDownloaded() == 1000 && runningRow() != null);
        // A tap on the row's left part pauses the running download, after which the row shows the
        // resume label.
        runningRow().findViewById(R.id.activity_downloadmanger_item1_partleft).performClick();
        waitFor(() -> runningRowShows(screen.getString(R.string.clicktodownload)));
        server.open();
        DownloadServer.awaitThreadsEnd(DownloadTask.class.getName());
        // The temp length is read only after the task threads have ended, so it is the final count
        // the resume must start from.
        long stored = new File(named("a.zip").getPath() + ".temp").length();

        runningRow().findViewById(R.id.activity_downloadmanger_item1_partleft).performClick();
        waitFor(() -> screen.downloadedAdapter.getCount() == 1);
        DownloadServer.awaitThreadsEnd(DownloadTask.class.getName()); // a finished task renames its file last
        // The resume asks for the bytes after those already in the temp file, and the joined file
        // equals BODY.
        assertEquals("/gated/a.zip bytes=" + stored + "-", server.requests.get(server.requests.size() - 1));
        assertArrayEquals(BODY, Files.readAllBytes(new File(named("a.zip").getPath()).toPath()));
    }

    @Test
    public void aDownloadCutOffByTheAppsEndIsFinishedAfterTheRestart() throws IOException {
        download("/gated/cut.bin");
        waitFor(() -> named("cut.bin").getDownloaded() == 1000);
        // the app ends here: what it saved so far is all that the next start finds
        byte[] saved = Files.readAllBytes(new File(DownloadInfo.downloadInfoPath).toPath());
        // Two steps make the restart load the store as it stood at 1000 bytes: setting 16 on the
        // in-memory entry before releasing the server, and writing the snapshot back once the task
        // threads have ended.
        named("cut.bin").setStatus(16);
        server.open();
        DownloadServer.awaitThreadsEnd(DownloadTask.class.getName());
        Files.write(new File(DownloadInfo.downloadInfoPath).toPath(), saved);
        DownloadServer.restart();

        open();
        // The loaded entry comes back paused, and one tap resumes it to a complete file.
        assertTrue(runningRowShows(screen.getString(R.string.clicktodownload)));
        runningRow().findViewById(R.id.activity_downloadmanger_item1_partleft).performClick();
        waitFor(() -> screen.downloadedAdapter.getCount() == 1);
        DownloadServer.awaitThreadsEnd(DownloadTask.class.getName()); // a finished task renames its file last
        assertArrayEquals(BODY, Files.readAllBytes(new File(named("cut.bin").getPath()).toPath()));
    }

    @Test
    public void cancelledRowLeavesTheListAndItsTempFile() {
        download("/gated/b.zip");
        open();
        waitFor(() -> named("b.zip").getDownloaded() == 1000 && runningRow() != null);
        File temp = new File(named("b.zip").getPath() + ".temp");
        // The row's right part cancels the download: the row disappears, the temp file is deleted
        // and the saved store has no running entry.
        runningRow().findViewById(R.id.activity_downloadmanger_item1_partright).performClick();
        waitFor(() -> screen.downloadingEmptyView.getVisibility() == View.VISIBLE);
        assertFalse(temp.exists());
        assertTrue(DownloadManager.getInstance().reloadStore().getDownloading().isEmpty());
    }

    @Test
    public void finishedTabListsTheFileAndTapOpensItsViewer() {
        download("/f/song.mp3");
        waitFor(() -> named("song.mp3").getStatus() == 8);
        DownloadServer.awaitThreadsEnd(); // the task ends with the file and its time in place
        open();
        screen.downloadedTab.performClick();
        // Tapping the finished tab moves the pager to page 1.
        assertEquals(1, screen.contentPager.getCurrentItem());
        waitFor(() -> screen.downloadedList.getChildAt(0) != null);
        View row = screen.downloadedList.getChildAt(0);
        DownloadInfo2 song = named("song.mp3");
        assertEquals("song.mp3", text(row, R.id.activity_downloadmanger_item2_partleft_name));
        // The message is the size and the formatted completion time, separated by one space.
        assertEquals(DensityUtils.formatSize(3000) + " " + song.getFormattedTime(), text(row, R.id.activity_downloadmanger_item2_partleft_msg));

        screen.downloadedList.performItemClick(row, 0, 0);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("file://" + song.getPath(), view.getDataString());
        assertEquals("audio/*", view.getType());
    }

    @Test
    public void selectedFinishedEntriesAreDeletedWithOrWithoutTheirFiles() {
        download("/f/a.txt");
        waitFor(() -> named("a.txt").getStatus() == 8);
        DownloadServer.awaitThreadsEnd(); // a.txt comes first in the finished list
        download("/f/b.txt");
        waitFor(() -> named("b.txt").getStatus() == 8);
        DownloadServer.awaitThreadsEnd();
        open();
        screen.downloadedTab.performClick();
        waitFor(() -> screen.downloadedList.getChildAt(1) != null);
        // A long press on the first row enters selection mode with that row selected. The count
        // appears on the menu button and the selection list becomes visible.
        screen.downloadedList.showContextMenuForChild(screen.downloadedList.getChildAt(0));
        assertEquals("已选择1个", screen.menuButton.getText().toString());
        assertEquals(View.VISIBLE, screen.downloadedSubList.getVisibility());

        screen.menuButton.performClick();
        // The pull-down's ListView is read from bookmarkMenu by reflection; its first item selects
        // every entry.
        ListView pullDown = ReflectionHelpers.getField(screen.bookmarkMenu, "listView");
        pullDown.performItemClick(null, 0, 0); // select all
        assertEquals("已选择2个", screen.menuButton.getText().toString());
        waitFor(() -> screen.downloadedSubList.getChildAt(1) != null);
        // Tapping the second row of the selection list deselects b.txt, which leaves only a.txt
        // selected.
        screen.downloadedSubList.performItemClick(screen.downloadedSubList.getChildAt(1), 1, 0);
        assertEquals("已选择1个", screen.menuButton.getText().toString());

        deleteSelected(false);
        // a.txt has left the list but its file was kept, and b.txt moves up to position 0.
        assertEquals("b.txt", ((DownloadInfo2) screen.downloadedAdapter.getItem(0)).getName());
        screen.downloadedList.showContextMenuForChild(screen.downloadedList.getChildAt(0));
        waitFor(() -> screen.downloadedList.getVisibility() == View.GONE); // the selection list took its place
        deleteSelected(true);
        assertEquals(0, screen.downloadedAdapter.getCount());
        assertTrue(new File(DownloadInfo.downloadDir, "a.txt").exists());
        // a.txt's file survives the delete made without files, while b.txt's file is removed along
        // with its entry.
        assertFalse(new File(DownloadInfo.downloadDir, "b.txt").exists());
        DownloadServer.restart();
        // After a restart the finished list is still empty, so the deletions were saved.
        assertTrue(DownloadInfo.getInstance().getFinished().isEmpty());
    }

    /** The delete button and the dialog's OK, with its check box ("remove the files too") set so. */
    private void deleteSelected(boolean withFiles) {
        screen.deleteButton.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((CheckBox) dialog.findViewById(R.id.dialog_withcheckbox_checkbox)).setChecked(withFiles);
        // btn2 is the dialog's confirming button; it runs the delete with the check box as set
        // above.
        dialog.findViewById(R.id.dialog_withcheckbox_btn2).performClick();
        // The wait ends once selection mode has closed and the normal list is back, so the next
        // step sees the updated list.
        waitFor(() -> screen.downloadedList.getVisibility() == View.VISIBLE && !screen.childListShown);
    }

    @Test
    public void swipeSwitchesTheTab() {
        open();
        long t = SystemClock.uptimeMillis();
        // The touch goes down at x 300 and moves left in 40-pixel steps, one every 40 ms, until it
        // lifts at 40. That is a 260-pixel leftward drag over 300 ms, which the pager takes as a
        // swipe to the next page.
        screen.contentPager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        for (int x = 280; x >= 40; x -= 40) {
            screen.contentPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        screen.contentPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 40, 200, 0));
        waitFor(() -> screen.contentPager.getCurrentItem() == 1);
        assertEquals(1, screen.currentTab);
        // While the finished tab is shown, the running list's adapter has its refresh turned off.
        assertFalse(screen.downloadingAdapter.isRefreshEnabled());
    }
}
