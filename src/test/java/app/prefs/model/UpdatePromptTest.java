package app.prefs.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.work.WorkManager;

import com.ahgd.mi.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.assets.crypto.PrefsStore;
import app.cache.TaskManager;
import app.config.model.core.xml.ActivityConfigHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdatePromptTest {
    private Activity activity;
    private final List<String> cancelled = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What the app's start sets up: the key-value stores and WorkManager
        PrefsStore.prefs = app.getSharedPreferences("prefs", 0);
        MMKV.initialize(app);
        if (!WorkManager.isInitialized()) {
            app.getContentResolver().acquireContentProviderClient("com.ahgd.mi.androidx-startup").close();
        }
        // TaskManager's constructor registers with EventBus, which throws here: the EventBus Android part is not on the class path
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        TaskManager tasks = (TaskManager) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(TaskManager.class);
        tasks.context = app;
        tasks.tasks = new HashMap<>();
        tasks.pendingFlags = new HashMap<>();
        tasks.activeTasks = new HashMap<>();
        tasks.listeners = new HashMap<>();
        TaskManager.instance = tasks;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateDialogManager.getInstance().callback = cancelled::add;
    }

    private Dialog show(String type) {
        UpdateInfo info = new UpdateInfo();
        info.type = type;
        info.message = "new levels";
        info.packageName = "com.ahgd.mi";
        info.path = "http://127.0.0.1:1/game-" + type + ".apk";
        UpdateHelper.showUpdatePrompt(UpdateDialogManager.getInstance(), activity, info, true);
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    // Handed to TaskManager (its enqueueTask then fails on the file name's hidden separator, "" here)
    private static void update(Dialog dialog, String url) {
        try {
            click(dialog, R.id.tv_left_btn);
        } catch (StringIndexOutOfBoundsException hiddenSeparator) {
            hiddenSeparator.printStackTrace();
        }
        assertTrue(TaskManager.instance.pendingFlags.containsKey(url));
    }

    @Test
    public void eachPromptWithEachButton() {
        ActivityConfigHelper.getInstance().setEnabled(false);
        assertNull(show("0"));
        assertTrue(ActivityConfigHelper.getInstance().isEnabled());

        // Optional: update downloads through TaskManager, dismiss closes the prompt
        Dialog optional = show("2");
        assertEquals("new levels", ((TextView) optional.findViewById(R.id.tv_desc)).getText().toString());
        update(optional, "http://127.0.0.1:1/game-2.apk");
        assertFalse(optional.isShowing());
        optional = show("2");
        click(optional, R.id.tv_right_btn);
        assertFalse(optional.isShowing());
        assertEquals("com.ahgd.mi", cancelled.get(0));

        // Forced: update keeps the prompt and downloads, exit leaves the game
        Dialog forced = show("1");
        update(forced, "http://127.0.0.1:1/game-1.apk");
        assertTrue(forced.isShowing());
        assertEquals(activity.getString(R.string.update_downloading), ((TextView) forced.findViewById(R.id.tv_left_btn)).getText().toString());
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(forced, R.id.tv_right_btn);
            fail("exit expected");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(activity.isFinishing());
        assertEquals(2, cancelled.size());
    }
}
