package com.kakao.topbroker.testing;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * The server of the environment that runs here ("local" in assets/address.txt: http://localhost:8080/), for
 * tests: each test says what a path answers; every request is kept for assertions. Unknown paths answer 404.
 */
public class TestServer {
    private MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new LinkedHashMap<>();
    private final List<RecordedRequest> requests = new ArrayList<>();

    public TestServer start() throws IOException {
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (requests) {
                    requests.add(request);
                }
                for (Map.Entry<String, String> e : answers.entrySet()) {
                    if (request.getPath().contains(e.getKey())) {
                        return new MockResponse().setHeader("Content-Type", "application/json").setBody(e.getValue());
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        };
        // Tests of other runs may hold the port for a while: wait for it (at most two minutes).
        for (int attempt = 0; ; attempt++) {
            server.setDispatcher(dispatcher);
            try {
                server.start(8080);
                return this;
            } catch (java.net.BindException e) {
                if (attempt >= 240) {
                    throw e;
                }
                server = new MockWebServer();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    throw new IOException(ie);
                }
            }
        }
    }

    /** Requests whose path contains {@code pathPart} get {@code json}. */
    public TestServer answer(String pathPart, String json) {
        answers.put(pathPart, json);
        return this;
    }

    /** The requests received so far whose path contains {@code pathPart}. */
    public List<RecordedRequest> requests(String pathPart) {
        List<RecordedRequest> found = new ArrayList<>();
        synchronized (requests) {
            for (RecordedRequest r : requests) {
                if (r.getPath().contains(pathPart)) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** Runs the main looper until {@code done} holds (answers arrive on other threads), at most 10 seconds. */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
