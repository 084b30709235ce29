/*
 * Starts the app and GameActivity under Robolectric, then checks the values their calls leave
 * behind. Those values are config at attach time, session timing, event parameters, the IP lookup
 * and the OAID. Singletons are reset by hand or through reflection before a test, so each one sees
 * a fresh start. The HttpEngine singleton is set for one test and restored to null in finally. The
 * sleep calls move Robolectric's clock, and the usage-time assertions depend on those exact
 * amounts.
 */
package app.cache.stats;

import static com.talmetec.hub.AnalyticsHubTest.loadUmengPlugin;
import static com.talmetec.hub.AnalyticsHubTest.umengEvent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import com.cylenix.GameActivity;
import com.eventparams.EventParamProvider;
import com.params.EventParams;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import app.analytics.sync.EventReporter;
import app.assets.crypto.PrefsStore;
import app.base.common.text.codec.StringDecoder;
import app.common.base.text.decode.StringDecoder2;
import app.config.model.core.xml.ActivityConfigHelper;
import app.config2.SessionStats;
import app.http.client.ApiClient;
import app.http.client.HttpEngine;
import app.http.client.HttpResult;
import app.prefs.Prefs;

/**
 * The values the app's start and GameActivity's calls write (config at attach, session and usage time,
 * event parameters, IP city, OAID).
 */
@RunWith(RobolectricTestRunner.class)
public class AppInitTest {

    @Test
    public void attachLoadsTheConfigFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears both the held XML config and ActivityConfigHelper's private static instance, so
        // attach has to load the config again instead of reusing one from another test.
        ActivityHolder.getInstance().setXmlConfig(null);
        Field helper = ActivityConfigHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        AppInit.attach(app, app.getBaseContext());
        assertEquals("com.cylenix.GameActivity", Prefs.getInstance().get("activity"));
        assertEquals(1, ActivityConfigHelper.getInstance().getOrientation());
        // A key with no entry comes back as "", not null.
        assertEquals("", Prefs.getInstance().get("no_such_key"));
    }

    @Test
    public void gameActivityTimesItsSession() {
        SessionStats stats = SessionStats.getInstance();
        // resumeTime is zeroed so that a positive value afterwards proves the activity's resume
        // set it.
        stats.resumeTime = 0;
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        assertTrue(stats.resumeTime > 0);
        long seconds = AppInit.usageTimer.totalSeconds;
        // events are held back while the stored threshold (hidden key) equals a hidden value ("")
        PrefsStore.putString(StringDecoder.decode(new byte[]{}, 9), "on");
        stats.report("level_up", new HashMap<String, Object>());
        // The event is held as a record rather than sent, so one record is counted.
        assertEquals(1, EventReporter.getInstance().countRecords());
        // The clock advances by exactly 5 seconds, which is what makes the +5 check below exact.
        SystemClock.sleep(5000);
        game.pause();
        assertEquals(0, stats.resumeTime);
        // Pausing ends the session, so resumeTime goes back to 0 and the held records are cleared.
        assertEquals(0, EventReporter.getInstance().countRecords());
        assertEquals(seconds + 5, AppInit.usageTimer.totalSeconds);
        game.resume();
        SystemClock.sleep(3000);
        game.pause();
        // The second session adds 3 seconds: 5 + 3 = 8 over the starting total.
        assertEquals(seconds + 8, AppInit.usageTimer.totalSeconds);
    }

    @Test
    public void gameParametersReachTheEvents() throws Exception {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        loadUmengPlugin(activity.getApplication());
        // Two passes show that each setter overwrites the previous value instead of keeping the
        // first one.
        for (String n : new String[]{"1", "2"}) {
            activity.setTjParameter("tj" + n);
            activity.setCommonParameter("{\"lv\":" + n + "}");
            activity.setTrackArtifact("art" + n);
            // Clearing the recorded events means umengEvent can only find this pass's event.
            MobclickAgent.EVENTS.clear();
            activity.TJCustomEvent("open_shop");
            // the values go out under hidden keys (all ""): the last one added, extra, is what the event keeps
            assertEquals("art" + n, umengEvent("open_shop").get(""));
            assertEquals("tj" + n, EventParamProvider.getBaseParam());
            assertEquals("{\"lv\":" + n + "}", EventParamProvider.getCommonParam());
            assertEquals("tj" + n, EventParams.tag());
            assertEquals("art" + n, EventParams.extra());
        }
        // Text that is not JSON leaves the common parameter at its last valid value, {"lv":2}.
        activity.setCommonParameter("not json");
        assertEquals("{\"lv\":2}", EventParamProvider.getCommonParam());
        // Puts the artifact back to empty after the test.
        activity.setTrackArtifact("");
    }

    @Test
    public void ipCityAndOaid() {
        // A one-element array lets the anonymous engine store the callback for the test to call.
        final ApiClient.ResponseCallback[] lookup = new ApiClient.ResponseCallback[1];
        // the lookup's URL is a hidden string: the engine keeps the callback the lookup hands it, and the test answers
        HttpEngine.instance = new HttpEngine() {
            @Override
            public void getAsync(String url, Map<String, String> params, ApiClient.ResponseCallback callback, String method) {
                lookup[0] = callback;
                // The real request still runs; the test only keeps the callback so it can answer
                // itself.
                super.getAsync(url, params, callback, method);
            }
        };
        try {
            // Removes the stored city so that the activity built next starts a lookup.
            PrefsStore.remove(StringDecoder2.decode(new byte[]{}, 228));
            GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
            // the answer's keys are hidden too (all ""): ip and city both read the one value
            for (String body : new String[]{"{\"\":\"10.0.0.7\"}", "{\"\":\"Hefei\"}", "not json"}) {
                HttpResult result = new HttpResult();
                result.setBody(body);
                lookup[0].onResponse(result);
                // The first body sets the IP. The second sets "Hefei". "not json" keeps "Hefei",
                // so a bad body changes nothing.
                assertEquals(body.startsWith("{\"\":\"1") ? "10.0.0.7" : "Hefei", activity.getIp());
                assertEquals(activity.getIp(), activity.getCity());
            }
            lookup[0] = null;
            Robolectric.buildActivity(GameActivity.class).setup();
            assertNull(lookup[0]); // a city is kept: no new lookup

            // the helper's SDK classes are hidden names: it reports nothing until its listener hears an id
            assertEquals("", activity.getOaid());
            OaidProvider.getInstance().helper.report("oaid-1");
            assertEquals("oaid-1", activity.getOaid());
            // Reporting null brings the OAID back to "".
            OaidProvider.getInstance().helper.report(null);
            assertEquals("", activity.getOaid());
        } finally {
            HttpEngine.instance = null;
        }
    }
}
