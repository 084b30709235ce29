/*
 * Creates OneTrack with a test Configuration, tracks events, and reads Robolectric's ShadowLog to
 * see where each background job stopped. The helpers count log lines by a method in their
 * throwable's stack trace or by message text. await polls a condition because the jobs run on
 * other threads.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.cache.EventCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * From OneTrack's start. The database name, its table and the cache file names are hidden strings,
 * so each job runs to the point where it opens them and its own error path handles the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {

    /**
     * Counts logs whose throwable passed through className.method anywhere on its stack trace.
     */
    static long errorsFrom(String className, String method) {
        return ShadowLog.getLogs().stream().filter(log -> log.throwable != null && Arrays.stream(log.throwable.getStackTrace())
                .anyMatch(e -> e.getClassName().equals(className) && e.getMethodName().equals(method))).count();
    }

    static long logsContaining(String text) {
        return ShadowLog.getLogs().stream().filter(log -> log.msg != null && log.msg.contains(text)).count();
    }

    /**
     * Polls up to 300 times, 50 ms apart, or 15 s in all, and returns quietly on timeout, so each
     * test asserts the count again afterwards.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void trackQueuesTwoEventsUpToTheHiddenDatabaseName() throws Exception {
        OneTrack oneTrack = OneTrack.createInstance(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setAppId("31000000001").setChannel("test").build());
        oneTrack.track("level_start", Collections.singletonMap("level", 3));
        oneTrack.track("level_end", Collections.singletonMap("level", 3));

        // One insertEvent failure per tracked event: two tracks give two errors.
        await(() -> errorsFrom("com.xiaomi.onetrack.cache.EventStore", "insertEvent") == 2);
        assertEquals(2, errorsFrom("com.xiaomi.onetrack.cache.EventStore", "insertEvent"));
        // The failures are not logged under the OneTrack tag.
        assertTrue(ShadowLog.getLogsForTag("OneTrack").isEmpty());
    }

    @Test
    public void fileCacheWriteAndReplayStopAtTheHiddenFileNames() throws Exception {
        OneTrack oneTrack = OneTrack.createInstance(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setAppId("31000000001").setCacheEvents(true).build());
        oneTrack.track("level_start", Collections.singletonMap("level", 3));
        await(() -> logsContaining("Is a directory") == 1);
        assertEquals(1, logsContaining("Is a directory"));

        // The lock flag's file name is hidden too: it names the files folder itself, which exists, so the replay is held.
        assertFalse(EventCache.isLockFileAbsent());
        List<String> replayed = new ArrayList<>();
        oneTrack.uploadCachedEvents((event, packageName) -> replayed.add(event));
        // There is no signal to wait for, so a fixed 500 ms gives the replay time to run before
        // checking that nothing was replayed.
        Thread.sleep(500);
        assertTrue(replayed.isEmpty());
    }
}
