/*
 * Checks how the download store repairs itself when it is loaded. Each test fills the singleton's
 * downloading and finished lists with entries whose files are created in a temporary folder, saves
 * the store, clears the singleton and loads it again. The assertions then show which entries are
 * kept, which are dropped and which move to the finished list. They also check the status and
 * progress that the loaded entries carry.
 */
package com.fennelin.search.downloadmanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The download store's repair when it is loaded at start. */
@RunWith(RobolectricTestRunner.class)
public class DownloadInfoTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void setUp() {
        // The store is exercised with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clearing the static singleton makes getInstance build a new store, so no lists carry
        // over between tests.
        ReflectionHelpers.setStaticField(DownloadInfo.class, "instance", null);
    }

    /** A download of total bytes, with a temp file of tempBytes (none if negative). */
    private DownloadInfo2 item(String name, int status, long total, int tempBytes) throws IOException {
        DownloadInfo2 item = new DownloadInfo2();
        item.setName(name);
        item.setPath(new File(dir.getRoot(), name).getPath());
        item.setStatus(status);
        item.setTotalSize(total);
        if (tempBytes >= 0) {
            // The temp file sits beside the final path with ".temp" appended and holds tempBytes
            // zero bytes. Its length is what the load reads as the downloaded amount.
            Files.write(new File(item.getPath() + ".temp").toPath(), new byte[tempBytes]);
        }
        return item;
    }

    /** Saves the store with these lists and loads it again as the next start does. */
    private DownloadInfo reload(List<DownloadInfo2> downloading, List<DownloadInfo2> finished) {
        DownloadInfo store = DownloadInfo.getInstance();
        store.getDownloading().addAll(downloading);
        store.getFinished().addAll(finished);
        // save must run before the singleton is cleared; otherwise the new instance would load
        // whatever had been saved earlier.
        store.save();
        ReflectionHelpers.setStaticField(DownloadInfo.class, "instance", null);
        return DownloadInfo.getInstance();
    }

    /**
     * Returns null when no entry has the name, so a missing entry surfaces as a
     * NullPointerException in the calling test.
     */
    private static DownloadInfo2 named(List items, String name) {
        for (Object item : items) {
            if (((DownloadInfo2) item).getName().equals(name)) {
                return (DownloadInfo2) item;
            }
        }
        return null;
    }

    @Test
    public void interruptedDownloadsArePausedWithProgressFromTheirTempFile() throws IOException {
        List<DownloadInfo2> downloading = new ArrayList<>();
        downloading.add(item("running.apk", 2, 1200, 300));
        downloading.add(item("waiting.apk", 4, 0, 10));
        DownloadInfo store = reload(downloading, new ArrayList<>());

        DownloadInfo2 running = named(store.getDownloading(), "running.apk");
        // Status 2 becomes 16, and the 300-byte temp file gives downloaded 300 and progress 300 *
        // 100 / 1200 = 25.
        assertEquals(16, running.getStatus());
        assertEquals(300, running.getDownloaded());
        assertEquals(25, running.getProgress());
        DownloadInfo2 waiting = named(store.getDownloading(), "waiting.apk");
        assertEquals(16, waiting.getStatus());
        assertEquals(10, waiting.getDownloaded());
        // With a total of 0, the progress stays 0 even though 10 bytes are on disk.
        assertEquals(0, waiting.getProgress());
    }

    @Test
    public void entriesWhoseFilesAreGoneOrTooLongAreDropped() throws IOException {
        List<DownloadInfo2> downloading = new ArrayList<>();
        downloading.add(item("gone.apk", 16, 100, -1));
        // The 200-byte temp file is longer than the total of 100, so the entry is dropped and its
        // temp file deleted; gone.apk has no temp file at all.
        downloading.add(item("toolong.apk", 16, 100, 200));
        List<DownloadInfo2> finished = new ArrayList<>();
        finished.add(item("deleted.apk", 8, 100, -1));
        DownloadInfo2 kept = item("kept.apk", 8, 100, -1);
        // Only kept.apk gets a final file. deleted.apk has none, so it is dropped from the
        // finished list.
        Files.write(new File(kept.getPath()).toPath(), new byte[100]);
        finished.add(kept);
        DownloadInfo store = reload(downloading, finished);

        assertTrue(store.getDownloading().isEmpty());
        assertFalse(new File(dir.getRoot(), "toolong.apk.temp").exists());
        assertEquals(1, store.getFinished().size());
        assertEquals("kept.apk", ((DownloadInfo2) store.getFinished().get(0)).getName());
    }

    @Test
    public void completeDownloadsMoveToFinished() throws IOException {
        List<DownloadInfo2> downloading = new ArrayList<>();
        DownloadInfo2 done = item("done.apk", 8, 100, -1);
        Files.write(new File(done.getPath()).toPath(), new byte[100]);
        downloading.add(done);
        // full.apk is still listed as downloading, but its 100-byte temp file equals its total.
        // The load therefore completes it: the temp file becomes full.apk and the entry is given a
        // time.
        downloading.add(item("full.apk", 2, 100, 100));
        DownloadInfo store = reload(downloading, new ArrayList<>());

        assertTrue(store.getDownloading().isEmpty());
        assertEquals(2, store.getFinished().size());
        assertTrue(named(store.getFinished(), "done.apk") != null);
        assertTrue(named(store.getFinished(), "full.apk") != null);
        assertTrue(new File(dir.getRoot(), "full.apk").exists());
        // A time left at zero would format as a 1970 date, so this checks that a completion time
        // was set.
        assertFalse(named(store.getFinished(), "full.apk").getFormattedTime().startsWith("1970"));
    }
}
