package com.fennelin.search.downloadmanger;

import static com.fennelin.search.downloadmanger.DownloadServer.BODY;
import static com.fennelin.search.downloadmanger.DownloadServer.named;
import static com.fennelin.search.downloadmanger.DownloadServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

/** Downloads as a page hands them over (DownloadManager.addDownload), from a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private DownloadServer server;

    @Before
    public void setUp() throws IOException {
        server = new DownloadServer();
        DownloadServer.freshStore(dir.getRoot());
    }

    @After
    public void tearDown() {
        // The server is opened before the threads are awaited, so no task stays held on a gated
        // reply and the wait can end; the server is stopped only afterwards.
        server.open();
        DownloadServer.awaitThreadsEnd();
        server.stop();
    }

    private static File file(String name) {
        // With an empty name this is the download directory itself, which paused uses to create
        // that directory.
        return new File(DownloadInfo.downloadDir, name);
    }

    private static byte[] read(String name) throws IOException {
        return Files.readAllBytes(file(name).toPath());
    }

    /** A download of 3000 bytes paused after the 500 in its .temp file, as the store keeps it. */
    private DownloadInfo2 paused(String path, String name, byte[] onDisk) throws IOException {
        DownloadInfo2 paused = new DownloadInfo2();
        paused.setName(name);
        paused.setPath(file(name).getPath());
        // The address is the given path followed by the name, so "/norange/" and "old.bin" give
        // /norange/old.bin.
        paused.setUrl(server.url(path + name));
        paused.setStatus(16);
        paused.setTotalSize(3000);
        paused.setDownloaded(500);
        file("").mkdirs();
        // The temp file's bytes are written as given, so each test chooses whether they are the
        // start of BODY or other data.
        Files.write(file(name + ".temp").toPath(), onDisk);
        return paused;
    }

    private static int finished() {
        // Polled by waitFor, so a test moves on once the finished count reaches the number it
        // expects.
        return DownloadManager.getInstance().reloadStore().getFinished().size();
    }

    @Test
    public void addDownloadNamesSavesAndKeepsTheFileAcrossRestart() throws IOException {
        // The query is not taken into the name. Both addresses end as app.apk, and the second
        // becomes app(1).apk because the first already holds that name.
        DownloadManager.getInstance().addDownload(server.url("/f/app.apk?x=1"), null);
        DownloadManager.getInstance().addDownload(server.url("/f/app.apk"), null);
        // A name passed by the caller replaces the last path segment, "get".
        DownloadManager.getInstance().addDownload(server.url("/f/get"), "report.txt");
        waitFor(() -> finished() == 3);
        DownloadServer.awaitThreadsEnd(); // a finished task renames its file last
        assertArrayEquals(BODY, read("app.apk"));
        assertArrayEquals(BODY, read("app(1).apk"));
        assertArrayEquals(BODY, read("report.txt"));
        assertFalse(file("app.apk.temp").exists());

        // After the restart, the three finished entries and their total of 3000 are loaded from
        // the saved store.
        DownloadServer.restart();
        assertEquals(3, DownloadInfo.getInstance().getFinished().size());
        assertEquals(3000, named("app(1).apk").getTotalSize());
    }

    @Test
    public void atMostThreeRunAndTheRestStartAsOthersEnd() throws IOException {
        for (int i = 1; i <= 4; i++) {
            DownloadManager.getInstance().addDownload(server.url("/gated/f" + i + ".bin"), null);
        }
        waitFor(() -> named("f1.bin").getDownloaded() == 1000 && named("f2.bin").getDownloaded() == 1000
                && named("f3.bin").getDownloaded() == 1000);
        // Three downloads hold at 1000 bytes each on their gated replies, while the fourth is
        // still at status 4 with nothing downloaded, so at most three run at once.
        assertEquals(3, DownloadManager.getInstance().reloadStore().countDownloading());
        assertEquals(4, named("f4.bin").getStatus());
        assertEquals(0, named("f4.bin").getDownloaded());
        assertTrue(file("f1.bin.temp").exists());
        // While a download runs its data goes to the .temp file; the final name appears only when
        // it finishes.
        assertFalse(file("f1.bin").exists());

        // Opening the gate lets the first three finish, and f4 then starts and finishes without
        // further calls.
        server.open();
        waitFor(() -> finished() == 4);
        DownloadServer.awaitThreadsEnd();
        assertArrayEquals(BODY, read("f4.bin"));
    }

    @Test
    public void replyThatIgnoresTheRangeStartsTheFileOver() throws IOException {
        DownloadManager.getInstance().startDownload(paused("/norange/", "old.bin", new byte[500]));
        waitFor(() -> finished() == 1);
        DownloadServer.awaitThreadsEnd();
        // The resume asks for bytes=500- because 500 bytes were stored. The server ignores the
        // range and sends all 3000 bytes, and the file still equals BODY, so the old 500 bytes
        // were discarded rather than kept in front.
        assertEquals("/norange/old.bin bytes=500-", server.requests.get(0));
        assertArrayEquals(BODY, read("old.bin"));
    }

    @Test
    public void resumedReplyWithoutLengthEndsAtTheStoredTotal() throws IOException {
        // The temp file holds the real first 500 bytes of BODY, so appending the remaining 2500
        // must give exactly BODY, ending at the stored total of 3000.
        DownloadManager.getInstance().startDownload(paused("/nolength/", "rest.bin", Arrays.copyOf(BODY, 500)));
        waitFor(() -> finished() == 1);
        DownloadServer.awaitThreadsEnd();
        assertArrayEquals(BODY, read("rest.bin"));
    }

    @Test
    public void errorReplyPausesTheTaskAndSavesNothing() {
        DownloadManager.getInstance().addDownload(server.url("/missing.zip"), null);
        // A reply for a path the server does not serve leaves the entry at status 16, with no
        // final file and no finished entry.
        waitFor(() -> named("missing.zip").getStatus() == 16);
        DownloadServer.awaitThreadsEnd();
        assertFalse(file("missing.zip").exists());
        assertEquals(0, finished());
    }

    @Test
    public void replyCutOffIsPausedNotFinished() throws IOException {
        // A socket on a free port with a backlog of one plays a server that breaks off mid-reply.
        // The 30-second timeout keeps accept from blocking forever if no request arrives.
        try (ServerSocket cutter = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            cutter.setSoTimeout(30000);
            DownloadManager.getInstance().addDownload("http://127.0.0.1:" + cutter.getLocalPort() + "/part.bin", null);
            try (Socket client = cutter.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                // Header lines are read up to the empty line that ends them, so the reply is
                // written only after the whole request has arrived.
                while (!request.readLine().isEmpty()) {
                    // the request's header lines
                }
                client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 3000\r\n\r\n".getBytes("UTF-8"));
                // The reply promises 3000 bytes but sends only 1000 before the socket closes, so
                // the task sees the stream end early.
                client.getOutputStream().write(BODY, 0, 1000);
            }
        }
        waitFor(() -> named("part.bin").getStatus() == 16);
        DownloadServer.awaitThreadsEnd();
        assertEquals(0, finished());
        // The short reply is not taken as a finished download: no final file appears and no
        // finished entry is saved.
        assertFalse(file("part.bin").exists());
    }

    @Test
    public void replyWithoutLengthIsReadToItsEnd() throws IOException {
        DownloadManager.getInstance().addDownload(server.url("/nolength/data"), null);
        waitFor(() -> finished() == 1);
        DownloadServer.awaitThreadsEnd();
        assertArrayEquals(BODY, read("data"));
        // With no length in the reply, the total becomes the number of bytes actually read, which
        // is 3000.
        assertEquals(3000, named("data").getTotalSize());
    }

    @Test
    public void uniqueNameNumbersBeforeTheLastDotOrAtTheEnd() {
        DownloadInfo store = DownloadInfo.getInstance();
        for (String path : new String[] {"/d.x/get", "/d.x/a.apk", "/d.x/a(1).apk"}) {
            DownloadInfo2 item = new DownloadInfo2();
            item.setPath(path);
            store.getFinished().add(item);
        }
        // The finished list already holds /d.x/get, yet "/d.x/GET" still gets "(1)", so names are
        // compared without regard to case. The file name has no dot, so the number goes at the
        // end, and the dot in the folder "d.x" is not used.
        assertEquals("/d.x/GET(1)", store.uniqueFileName("/d.x/GET"));
        // a.apk and a(1).apk are both taken, so the next free number, 2, goes before the last dot.
        assertEquals("/d.x/a(2).apk", store.uniqueFileName("/d.x/a.apk"));
        assertEquals("/d.x/new", store.uniqueFileName("/d.x/new"));
    }
}
