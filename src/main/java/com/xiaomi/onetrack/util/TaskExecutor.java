/*
 * Runs submitted tasks in submission order on one shared background thread, so tasks never overlap
 * and a slow task delays every later one.
 */
package com.xiaomi.onetrack.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs OneTrack's background work, one task at a time, off the caller's thread. */
public class TaskExecutor {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
