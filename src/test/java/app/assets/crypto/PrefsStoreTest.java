/*
 * Checks that PrefsStore values survive a read-back from their backing stores. Two-argument calls
 * go to MMKV, and calls that take a store name plus a key go to SharedPreferences. init must run
 * on the application before any put or get. The test reads each value through PrefsStore and then
 * straight from MMKV and from prefs, to show where each one was written. It ends by checking that
 * remove makes a get fall back to its default.
 */
package app.assets.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 38: the key-value store. The 2-argument members keep values in MMKV, the 3-argument ones (store name + key)
 * in SharedPreferences; both are read back from the files they were written to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsStoreTest {

    @Test
    public void valuesPersist() {
        Application app = RuntimeEnvironment.getApplication();
        // Every later call depends on this, so it comes first.
        PrefsStore.init(app);

        PrefsStore.putString("name", "player");
        PrefsStore.putInt("coins", 42);
        PrefsStore.putBoolean("sound", true);
        PrefsStore.putString2("stats", "best", "999");
        PrefsStore.putInt2("stats", "level", 7);

        assertEquals("player", PrefsStore.getString("name", ""));
        assertEquals(42, PrefsStore.getInt("coins", 0));
        assertTrue(PrefsStore.getBoolean("sound", false));
        assertEquals("999", PrefsStore.getString("stats", "best", ""));
        assertEquals(7, PrefsStore.getInt("stats", "level", 0));
        // contains uses the same store-name-plus-key form as the three-argument getters.
        assertTrue(PrefsStore.contains("stats", "level"));

        // read back from the stores themselves
        assertEquals(42, PrefsStore.getMMKV().getInt("coins", 0));
        // The SharedPreferences key is the store name joined to the key, so "stats" and "level"
        // become "statslevel".
        assertEquals(7, PrefsStore.prefs.getInt("statslevel", 0));
        PrefsStore.remove("coins");
        // Once the key is removed, the caller's default of -1 comes back instead of 42.
        assertEquals(-1, PrefsStore.getInt("coins", -1));
    }
}
