/*
 * Starts, once per JVM, a local HTTP server for the app's API over a copied data folder and
 * publishes its address through system properties. As a JUnit listener it starts that server
 * before the run and, after each test, waits for the app's own threads to go quiet. waitFor lets
 * tests poll a condition in real time while the main looper keeps running.
 */
package com.fennelin.search;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import stubs.ApiServer;

/**
 * Test side of the stand-in for the app's server (stubs/ApiServer.java). start() runs it once per
 * JVM on 127.0.0.1 and a free port, and sets the system property browser.api.base so that Config
 * builds its URLs on it. Call start() before anything touches Config: Config reads the property once
 * per Robolectric sandbox, and each sandbox has its own copy of this class, so the state lives in
 * system properties. Surefire runs it as a listener, so that the stand-in is up before the first test,
 * and so that no thread of the app that a test started runs on into the next test.
 */
public final class ApiStub extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        start();
    }

    /**
     * Lets the app's threads that the test left running end (up to 30 s), before the next test starts;
     * quiet for 30 ms, as a pool thread may run app code again (the media scanner's callbacks).
     */
    @Override
    public void testFinished(Description description) throws InterruptedException {
        // At most 3000 checks 10 ms apart, about 30 s; quiet counts checks in a row with no app
        // thread, any busy check resets it to 0, and three quiet checks end the loop.
        for (int i = 0, quiet = 0; i < 3000 && quiet < 3; i++) {
            quiet = appThreadsRun() ? 0 : quiet + 1;
            Thread.sleep(10);
        }
        // Only a warning: the next test still runs.
        if (appThreadsRun()) {
            System.err.println("App threads still run after " + description.getDisplayName());
        }
    }

    /** Whether a thread other than this one runs the app's own code (a class of target/classes). */
    public static boolean appThreadsRun() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                String name = frame.getClassName();
                // The current thread is skipped, and a frame counts only if its class is under the
                // two prefixes in the pattern and its .class file is in target/classes, so classes
                // compiled elsewhere, such as the tests, do not count.
                if (thread.getKey() != Thread.currentThread() && name.matches("com\\.(android\\.browser|fennelin)\\..*")
                        && new File("target/classes/" + name.replace('.', '/') + ".class").isFile()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts the stand-in if this JVM has none yet, refills its data folder with a fresh copy of
     * stubs/data and returns that folder (target/stub-data), which a test may change: the server
     * rereads it on every request. Its base address is System.getProperty("browser.api.base").
     */
    public static File start() {
        // The system properties object is one shared instance for all sandboxes, so this lock
        // serialises start() across their separate copies of this class.
        synchronized (System.getProperties()) {
            Path data = Paths.get("target", "stub-data").toAbsolutePath();
            try {
                if (Files.exists(data)) {
                    try (Stream<Path> old = Files.walk(data)) {
                        // Reverse order deletes the files in a folder before the folder itself.
                        old.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                    }
                }
                Path from = Paths.get("stubs", "data");
                try (Stream<Path> files = Files.walk(from)) {
                    // Files.walk gives the root first and each folder before its contents, so
                    // every directory is created, copied empty, before the files in it.
                    for (Path p : (Iterable<Path>) files::iterator) {
                        Files.copy(p, data.resolve(from.relativize(p).toString()));
                    }
                }
                // browser.api.data marks a running server; it is set only after the server has
                // started, while the data folder above is refilled on every call either way.
                if (System.getProperty("browser.api.data") == null) {
                    // Port 0 asks for any free port, and the port actually bound is returned.
                    int port = ApiServer.start(0, data.toFile());
                    System.setProperty("browser.api.base", "http://127.0.0.1:" + port + "/browserApi/");
                    System.setProperty("browser.api.data", data.toString());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return data.toFile();
        }
    }

    /**
     * Runs the main looper until done, for up to 30 s of real time: the app's threads and this
     * stand-in run for real (SystemClock.sleep would only move Robolectric's clock).
     */
    public static void waitFor(BooleanSupplier done) {
        // The condition is checked before each round, so one that is already true costs no sleep.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
        // One more run and check after the loop, so a condition met in the last round still passes
        // and one never met fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
