/*
 * Builds the MessageEvent worker directly with hand-made WorkerParameters and calls its
 * post-response steps in the order a download runs them: started, progress at 50, file finished.
 * Each step's ProcessRecord goes through publish to TaskManager's listener for task 7, while
 * NotificationHelper keeps one notification per URL whose progress goes from 50 to 100. The
 * finished step also starts a content-URI intent for the file. The test ends by cancelling by URL
 * and removing the task, checking that no work is left under tag "0".
 */
package app.core.util.asset.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.cache.ProcessRecord;
import app.cache.TaskManager;
import app.notification.util.NotificationHelper;

// The worker's steps after a response (started, progress, file done): records to TaskManager's listener, the notification and the open intent.
// (Its fetch itself stops at the Range header, whose name is a hidden string.)
@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {
    @Test
    public void progressNotificationAndOpenIntent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // fresh singletons for this test's application (an earlier test in the JVM may have left its own)
        TaskManager.instance = null;
        NotificationHelper.instance = null;
        // Runnable::run as the background executor runs anything handed to it on the calling
        // thread; the remaining collaborators are null.
        MessageEvent worker = new MessageEvent(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null));
        TaskManager tasks = TaskManager.getInstance(app);
        final List<ProcessRecord> records = new ArrayList<>();
        // Keyed by 7, the task id that every ProcessRecord below carries.
        tasks.addListener(7L, records::add);
        String url = "http://127.0.0.1:8080/game.apk";
        // The file must exist under the cache root before finishFile is given its path; its three
        // bytes are just content.
        File file = new File(tasks.getCacheRoot(app), "game.apk");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }

        NotificationHelper helper = NotificationHelper.getInstance(app);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        helper.notificationManager = manager; // the service name it asks for is a hidden string
        // The id is worked out from the URL the same way for every step, so the notification can
        // be looked up with it.
        int id = helper.toNotificationId(url);
        worker.notifyResult(true, "game", "Downloading", 1, 1, url);
        worker.publish(new ProcessRecord(7L, 0, 0, 100));
        worker.notifyStatus(50, url, true);
        worker.publish(new ProcessRecord(7L, 1, 50, 2L));
        // The progress notification is posted at once, so 50 is readable before the looper runs.
        assertEquals(50, shadowOf(manager).getNotification(id).extras.getInt(Notification.EXTRA_PROGRESS));
        worker.finishFile(file.getPath(), url, true, true);
        worker.publish(new ProcessRecord(7L, 2, file.getPath()));
        // Records reach the listener only through the main looper, so they are counted after idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, records.size());
        // Records come back in publish order: started, progress, done.
        assertEquals(50, records.get(1).progress);
        assertEquals(file.getPath(), records.get(2).message);
        Notification shown = shadowOf(manager).getNotification(id);
        // The finished step replaces the 50 with a full bar of 100 on the same notification id.
        assertEquals(100, shown.extras.getInt(Notification.EXTRA_PROGRESS));

        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("content", open.getData().getScheme());
        // The authority is the package name, so the open intent uses a content URI from the app's
        // own provider rather than a file path.
        assertEquals("com.ahgd.mi", open.getData().getAuthority());
        assertTrue(open.getData().getPath().endsWith("/game.apk"));

        // a tap on the notification opens the file again
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The notification's tap opens the same URI as the intent started when the file finished.
        assertEquals(open.getData(), shadowOf(app).getNextStartedActivity().getData());

        // cancelling by key removes the notification and its entry
        helper.cancelByKey(url);
        assertEquals(0, shadowOf(manager).size());
        // The URL's id entry is removed along with the notification, so a later download of that
        // URL gets a fresh one.
        assertEquals(null, helper.notificationIds.get(url));

        // Android starts the manifest's providers with the app; here the startup provider starts when its authority is first
        // asked for (once a JVM: WorkManager keeps its instance)
        if (!WorkManager.isInitialized()) {
            app.getContentResolver().acquireContentProviderClient("com.ahgd.mi.androidx-startup").close();
        }
        tasks.removeTask(url);
        // Removing the task by URL leaves no WorkManager work under tag "0".
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag("0").get().isEmpty());
    }
}
