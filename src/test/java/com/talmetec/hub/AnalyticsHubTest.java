/*
 * Loads UmengEventTracker into AnalyticsHub, sends events through the static AnalyticsHelper, and
 * reads what reached MobclickAgent.EVENTS and UMGameAgent.PAYS. Numeric string parameters arrive
 * as integers, and level starts and pays come out as their own records.
 */
package com.talmetec.hub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.milevio.events.UmengEventTracker;
import com.talmetec.AnalyticsHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * AnalyticsHub hands the game's events, levels and pays to its plug-ins. The asset pack names the plug-ins
 * under a hidden tag, so the test hands UmengEventTracker to the hub's own loader (loadPluginClass); what the
 * plug-in reports is read from the Umeng stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsHubTest {

    /**
     * loadPluginClass is private, so it is reached by reflection. The hub is attached and inited
     * only after the plug-in is loaded.
     */
    public static void loadUmengPlugin(Application app) throws Exception {
        Method load = AnalyticsHub.class.getDeclaredMethod("loadPluginClass", String.class, Context.class);
        load.setAccessible(true);
        load.invoke(AnalyticsHub.getInstance(), UmengEventTracker.class.getName(), app);
        AnalyticsHub.getInstance().applicationAttachBaseContext(app, app);
        AnalyticsHub.getInstance().init(app);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> umengEvent(String id) {
        // Each entry is {event id, parameter map} and the first entry with the id wins; a missing
        // id fails with the number of events seen.
        for (Object[] event : MobclickAgent.EVENTS) {
            if (id.equals(event[0])) {
                return (Map<String, Object>) event[1];
            }
        }
        throw new AssertionError("no Umeng event " + id + " in " + MobclickAgent.EVENTS.size());
    }

    @Test
    public void eventsLevelsAndPaysReachThePlugin() throws Exception {
        loadUmengPlugin(RuntimeEnvironment.getApplication());
        // Cleared after loading, so only the calls below are counted.
        MobclickAgent.EVENTS.clear();
        UMGameAgent.PAYS.clear();

        HashMap<String, String> params = new HashMap<>();
        params.put("coins", "12");
        params.put("shop", "main");
        AnalyticsHelper.logEventWithMap("open_shop", params);
        AnalyticsHelper.logEvent("tap", "start");
        AnalyticsHelper.logLevelStart("3");
        AnalyticsHelper.logPayment(6.0, 60.0, 1);

        // The string "12" comes back as the integer 12, while "main" stays a string.
        assertEquals(12, umengEvent("open_shop").get("coins"));
        assertEquals("main", umengEvent("open_shop").get("shop"));
        // A single key/value logEvent becomes a map keyed by the event id, so tap maps to start.
        assertEquals("start", umengEvent("tap").get("tap"));
        // logLevelStart("3") is reported as a startLevel event whose level is the integer 3.
        assertEquals(3, umengEvent("startLevel").get("level"));
        // The two amounts and the 1 reach UMGameAgent in the order they were given.
        assertArrayEquals(new Object[]{6.0, 60.0, 1}, UMGameAgent.PAYS.get(0));
    }
}
