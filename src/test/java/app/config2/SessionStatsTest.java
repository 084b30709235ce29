/*
 * Loads the analytics plug-in through AnalyticsHub's private loader by reflection, then checks two
 * paths into it: StatsReporter.postSimple directly, and SessionStats.report, which queues the
 * event in EventReporter until syncEvents sends it through StatsReporter. Events are read back
 * from MobclickAgent.EVENTS, so that static list is cleared after loading and before anything is
 * posted.
 */
package app.config2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.milevio.events.UmengEventTracker;
import com.talmetec.hub.AnalyticsHub;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.analytics.sync.EventReporter;
import app.assets.crypto.PrefsStore;
import app.base.common.text.codec.StringDecoder;
import app.cache.stats.StatsReporter;

/**
 * Job 29: StatsReporter posts reach the hub's plug-ins with only the Application set up; SessionStats fills a
 * session event with the common values, queues it in EventReporter, and syncEvents hands it on to StatsReporter.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionStatsTest {

    /**
     * Each entry of EVENTS is an Object[] of event id and parameter map; the first entry with a
     * matching id wins, and no match fails the test with that id in the message.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> umengEvent(String id) {
        for (Object[] event : MobclickAgent.EVENTS) {
            if (id.equals(event[0])) {
                return (Map<String, Object>) event[1];
            }
        }
        throw new AssertionError("no Umeng event " + id);
    }

    @Test
    public void reportsQueueAndGoOutThroughStatsReporter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the plug-in the asset pack would name (under a hidden tag), through the hub's own loader
        Method load = AnalyticsHub.class.getDeclaredMethod("loadPluginClass", String.class, Context.class);
        load.setAccessible(true);
        load.invoke(AnalyticsHub.getInstance(), UmengEventTracker.class.getName(), app);
        // Cleared after loading, so only events posted by this test are searched.
        MobclickAgent.EVENTS.clear();

        StatsReporter.postSimple("consent_agree");
        // postSimple turns a bare name into an event whose single parameter has that name as both
        // key and value.
        assertEquals("consent_agree", umengEvent("consent_agree").get("consent_agree"));

        // init must come before report so the session has the application it needs.
        SessionStats.getInstance().init(app);
        // the stored threshold (the program's own key) differs from the one that holds events back
        PrefsStore.putString(StringDecoder.decode(new byte[]{}, 9), "on");
        HashMap<String, Object> params = new HashMap<>();
        params.put("lv", 3);
        SessionStats.getInstance().report("level_up", params);

        // The event is held back in the queue, not sent yet: one record and no delivery so far.
        assertEquals(1, EventReporter.getInstance().countRecords());
        // report adds common values to the caller's parameters; the device model is one of them,
        // stored under "model".
        assertEquals(Build.MODEL, AppContext.getInstance().lastEvents.get("level_up").get("model"));
        EventReporter.getInstance().syncEvents();
        // syncEvents empties the queue as it hands the events on.
        assertEquals(0, EventReporter.getInstance().countRecords());
        // The caller's own parameter arrives unchanged, still the Integer 3.
        assertEquals(3, umengEvent("level_up").get("lv"));
    }
}
