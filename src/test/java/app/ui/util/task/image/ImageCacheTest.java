/*
 * Runs one ImageCache load against a local server that counts the requests it receives. After
 * giving background work and main-looper messages time to run, the test checks three outcomes: the
 * request count, the pending callbacks and whether either callback fired.
 */
package app.ui.util.task.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks the image cache for a picture on a server on 127.0.0.1. The cache cuts the URL's last path segment at a separator
 * that is a hidden string (""), which ends the load in its own error path before any request: the server is not asked,
 * the load is dropped from the pending ones and its callback does not hear.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageCacheTest {
    /**
     * Either callback branch writes this field, so a null value at the end shows that neither of
     * them ran.
     */
    Object heard;

    @Test
    public void loadEndsAtTheHiddenSeparator() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A 404 with length -1 sends no body; any request that did arrive would still have
            // raised the counter.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png";

        ImageCache cache = ImageCache.getInstance();
        cache.load(RuntimeEnvironment.getApplication(), url, new ImageCache.LoadCallback() {
            @Override
            public void onSuccess(String mediaId, Bitmap bitmap) {
                heard = bitmap;
            }

            @Override
            public void onError(String mediaId, String e) {
                heard = e;
            }
        });
        // The fixed 500 ms pause gives the cache's background work time to finish; idling the main
        // looper then runs anything it posted, so a callback would have fired before the asserts
        // run.
        Thread.sleep(500);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        server.stop(0);

        // Zero requests shows that the load ended before it reached the network.
        assertEquals(0, requests.get());
        assertTrue(cache.pendingCallbacks.isEmpty());
        assertNull(heard);
    }
}
