package com.xiaomi.onetrack.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.util.ConfigStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Batch upload to the endpoint from ConfigStore, and its retry. */
@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    /** An upload needs the key from the key exchange, whose cipher names are hidden strings: it stops there and sends nothing. */
    @Test
    public void uploadWaitsForTheKeyExchangeAndSendsNothing() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = "{}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            OneTrack.createInstance(RuntimeEnvironment.getApplication(), new Configuration.Builder().setAppId("31000000001").build());
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            ConfigStore.getInstance().update(new JSONObject().put("server_url", url).put("config_url", url));
            assertEquals(url, ConfigStore.getInstance().getServerUrl());

            UploadManager.getInstance().dispatch(0, true);
            await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("NullPointerException")));
            assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("NullPointerException")));
            Thread.sleep(500);
            assertEquals(0, requests.get());
        } finally {
            server.stop(0);
        }
    }

    /** When its broadcast comes, the retry receiver queues the uploads of every interval again. */
    @Test
    public void retryReceiverQueuesTheUploadsAgain() throws Exception {
        OneTrack.createInstance(RuntimeEnvironment.getApplication(), new Configuration.Builder().setAppId("31000000001").build());
        RetryHandler handler = new RetryHandler(Looper.getMainLooper());
        new RetryReceiver(handler).onReceive(RuntimeEnvironment.getApplication(), new Intent());
        await(() -> handler.hasMessages(0) && handler.hasMessages(1) && handler.hasMessages(2));
        assertTrue(handler.hasMessages(0) && handler.hasMessages(1) && handler.hasMessages(2));
    }
}
