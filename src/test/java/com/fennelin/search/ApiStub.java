package com.fennelin.search;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import stubs.ApiServer;

/**
 * Test side of the stand-in for the app's server (stubs/ApiServer.java). start() runs it once per
 * JVM on 127.0.0.1 and a free port, and sets the system property browser.api.base so that Config
 * builds its URLs on it. Call start() before anything touches Config: Config reads the property once
 * per Robolectric sandbox, and each sandbox has its own copy of this class, so the state lives in
 * system properties. Surefire runs it as a listener, so that the stand-in is up before the first test.
 */
public final class ApiStub extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        start();
    }

    /**
     * Starts the stand-in if this JVM has none yet, refills its data folder with a fresh copy of
     * stubs/data and returns that folder (target/stub-data), which a test may change: the server
     * rereads it on every request. Its base address is System.getProperty("browser.api.base").
     */
    public static File start() {
        synchronized (System.getProperties()) {
            Path data = Paths.get("target", "stub-data").toAbsolutePath();
            try {
                if (Files.exists(data)) {
                    try (Stream<Path> old = Files.walk(data)) {
                        old.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                    }
                }
                Path from = Paths.get("stubs", "data");
                try (Stream<Path> files = Files.walk(from)) {
                    for (Path p : (Iterable<Path>) files::iterator) {
                        Files.copy(p, data.resolve(from.relativize(p).toString()));
                    }
                }
                if (System.getProperty("browser.api.data") == null) {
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
}
