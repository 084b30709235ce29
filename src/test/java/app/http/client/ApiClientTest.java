/*
 * Starts a local HttpServer on a free port that records the request method and body and answers
 * 200 with a fixed JSON body. The test checks the synchronous client against this server, then
 * checks the callback-based reporter against the same server and against two unusable URLs. The
 * test thread waits on latches for the callbacks, which arrive from other threads.
 */
package app.http.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.cache.stats.StatsReporter;

/**
 * ApiClient posts through HttpEngine (OkHttp) to the URL it is given, here a server on 127.0.0.1;
 * StatsReporter.postWithCallback does the same on a background thread and hands the answer to its callback
 * (also "" when the URL is empty or malformed).
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Test
    public void postsToTheLocalServer() throws Exception {
        // Element 0 holds the method and element 1 the body; the server's handler thread writes
        // them and the test reads them after query has returned.
        final String[] seen = new String[2];
        // Port 0 lets the system choose a free port, which is read back through
        // getAddress().getPort() to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            seen[0] = exchange.getRequestMethod();
            seen[1] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = "{\"ok\":1}".getBytes(StandardCharsets.UTF_8);
            // The content length equals the body length, so the client reads exactly the JSON.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
        try {
            HttpResult result = new ApiClient().query(url, "level=3");
            assertEquals(200, result.getStatusCode());
            assertEquals("{\"ok\":1}", result.getBody());
            assertEquals("POST", seen[0]);
            assertEquals("level=3", seen[1]);

            final String[] answer = new String[1];
            // The callback runs on a background thread; the 10-second limit makes a stuck request
            // fail the test instead of hanging it.
            final CountDownLatch done = new CountDownLatch(1);
            StatsReporter.postWithCallback(url, result1 -> {
                answer[0] = result1;
                done.countDown();
            });
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals("{\"ok\":1}", answer[0]);

            // an empty or malformed URL fails inside the request: the callback still hears, with ""
            for (String bad : new String[]{"", "no url"}) {
                // Each bad URL gets a new latch, because a CountDownLatch cannot be reset once it
                // has reached zero.
                final CountDownLatch heard = new CountDownLatch(1);
                StatsReporter.postWithCallback(bad, result1 -> {
                    answer[0] = result1;
                    heard.countDown();
                });
                assertTrue(heard.await(10, TimeUnit.SECONDS));
                assertEquals("", answer[0]);
            }
        } finally {
            // Stopping in finally releases the port even when an assertion has failed.
            server.stop(0);
        }
    }
}
