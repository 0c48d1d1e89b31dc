/*
 * Serves a fixed 3000-byte BODY over HTTP on a loopback port so download tests can exercise
 * resumes, missing lengths and stalled transfers, and holds the Robolectric helpers those tests
 * share. The constructor starts the server at once, url() builds addresses on the port it got,
 * open() releases gated transfers for good, and stop() must come last so no handler thread stays
 * blocked. The static helpers reset and reload the download store and manager singletons, and poll
 * the main looper and real threads until a condition holds.
 */
package com.fennelin.search.downloadmanger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A file server on 127.0.0.1 for the download tests. /f/NAME serves BODY and honours "Range:
 * bytes=N-" with a 206; /gated/NAME sends its first 1000 bytes, then the rest once open() is
 * called; /norange/NAME ignores Range; /nolength/NAME sends BODY without a length; anything
 * else is a 404 page.
 */
public final class DownloadServer {
    /**
     * Filled from each index rather than left as zeros, so a range served from the wrong offset
     * shows up in a byte comparison.
     */
    static final byte[] BODY = new byte[3000];

    static {
        for (int i = 0; i < BODY.length; i++) {
            BODY[i] = (byte) (i * 7 + i / 251);
        }
    }

    /** The Range header of every request, as "PATH RANGE". */
    final List<String> requests = Collections.synchronizedList(new java.util.ArrayList<>());
    /**
     * One-shot latch: after the first open(), every gated request, current or later, runs straight
     * through.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    /**
     * A cached pool gives each exchange its own thread, so a gated handler waiting up to 60 s does
     * not hold up other requests.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final HttpServer server;

    DownloadServer() throws IOException {
        // Port 0 lets the system pick a free port, and url() reads the chosen one back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    void open() {
        gate.countDown();
    }

    void stop() {
        // Opens the gate first so handlers parked in await return before the server and pool go
        // down; shutdownNow then interrupts any that remain.
        open();
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String range = exchange.getRequestHeaders().getFirst("Range");
        // A request with no Range header is recorded as, for example, "/f/a null", because the
        // null is concatenated.
        requests.add(path + " " + range);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!path.matches("/(f|gated|norange|nolength)/.*")) {
                byte[] page = "<html>Not Found</html>".getBytes("UTF-8");
                exchange.sendResponseHeaders(404, page.length);
                out.write(page);
                return;
            }
            // The header's digits become the start offset: "bytes=1000-" gives 1000, and
            // "bytes=0-" gives 0 and so a plain 200. Only the open-ended form is handled, since
            // every digit in the header is joined.
            int from = range == null || path.startsWith("/norange/") ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (from > 0) {
                // For a start of 1000 this sends "bytes 1000-2999/3000".
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (BODY.length - 1) + "/" + BODY.length);
            }
            // A length of 0 makes HttpServer send a chunked body with no Content-Length; otherwise
            // the length is what remains, 2000 for a start of 1000.
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, path.startsWith("/nolength/") ? 0 : BODY.length - from);
            // Only a request from the start is held; a resumed /gated/ request is served straight
            // from its offset.
            if (path.startsWith("/gated/") && from == 0) {
                out.write(BODY, 0, 1000);
                // Flushes so the client really receives the first 1000 bytes before the handler
                // blocks.
                out.flush();
                // If the wait runs out after 60 s, the rest is sent anyway.
                gate.await(60, TimeUnit.SECONDS);
                from = 1000;
            }
            out.write(BODY, from, BODY.length - from);
        } catch (InterruptedException | IOException e) {
            // the client went away, or the test ended
        } finally {
            exchange.close();
        }
    }

    /** Mounted storage with free space and a download folder in dir, as a fresh install has (its store is empty). */
    public static void freshStore(File dir) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Puts the download folder inside dir, then drops the singletons so the next getInstance
        // builds from it.
        DownloadInfo.downloadDir = new File(dir, "browser/down").getPath();
        restart();
    }

    /** Drops the loaded store and manager, as a new start of the app does. */
    static void restart() {
        // With both static instances cleared, the next getInstance() calls build new objects.
        ReflectionHelpers.setStaticField(DownloadInfo.class, "instance", null);
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
    }

    static DownloadInfo2 named(String name) {
        // Searches the store that reloadStore returns, downloading list first, so a name in both
        // lists yields the downloading entry; returns null when neither list has it.
        DownloadInfo store = DownloadManager.getInstance().reloadStore();
        for (Object list : new Object[] {store.getDownloading(), store.getFinished()}) {
            // Loops over a toArray copy rather than the list itself, so a change to the list by
            // another thread cannot throw ConcurrentModificationException mid-loop.
            for (Object item : ((List) list).toArray()) {
                if (((DownloadInfo2) item).getName().equals(name)) {
                    return (DownloadInfo2) item;
                }
            }
        }
        return null;
    }

    /** Runs the main looper, the clock and real time until done, for up to 20 s. */
    static void waitFor(BooleanSupplier done) {
        // Each round idles the looper, advances Robolectric's clock 10 ms and sleeps 10 ms of real
        // time so background threads progress; 2000 rounds give the 20 s.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle and check after the loop, so a condition that turns true in the final round
        // still passes; otherwise assertTrue fails.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Waits until no thread runs one of these classes of the package (all of them if none given). */
    static void awaitThreadsEnd(String... classes) {
        // Scans every live thread's stack frames. With no arguments it matches DownloadTask,
        // RefreshThread or WidthWaitThread in any package ending in .downloadmanger; otherwise it
        // matches only the exact fully qualified names given.
        waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .map(StackTraceElement::getClassName)
                .noneMatch(c -> classes.length == 0
                        ? c.matches(".*\\.downloadmanger\\.(DownloadTask|RefreshThread|WidthWaitThread)")
                        : Arrays.asList(classes).contains(c)));
    }
}
