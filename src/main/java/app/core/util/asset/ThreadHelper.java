/*
 * One process-wide cached thread pool. execute hands each Runnable to it, which reuses idle
 * threads and creates new ones when all are busy. Tasks therefore run concurrently and in no fixed
 * order.
 */
package app.core.util.asset;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads of the app: TaskExecutor runs the work it is given off the calling thread.
 */
public final class ThreadHelper {

    public static final class TaskExecutor {
        private static final TaskExecutor INSTANCE = new TaskExecutor();
        private final ExecutorService pool = Executors.newCachedThreadPool();

        public static TaskExecutor getInstance() {
            return INSTANCE;
        }

        public void execute(Runnable runnable) {
            pool.execute(runnable);
        }
    }
}
