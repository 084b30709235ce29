package app.core.tracking.events;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.analytics.TrackerManager;

/**
 * Drives the ad frequency tracker past its first stage (the 20th request): the stage is reported through StatsReporter
 * and to the analytics reporter, both reaching the behaviour tracking. Event names are hidden strings (""), so the
 * listener counts the reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrequencyTrackerTest {

    @Test
    public void twentiethRequestReportsTheFirstStage() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        List<String> reports = new ArrayList<>();
        TrackerManager.getInstance().setWhitelist(new ArrayList<>(Collections.singletonList("")));
        TrackerManager.getInstance().setListener((event, params) -> reports.add(event));

        SplashAdView tracker = new SplashAdView();
        for (int i = 1; i < 20; i++) {
            tracker.trackRequest("feed");
            SystemClock.sleep(200);
        }
        assertEquals(0, reports.size());
        tracker.trackRequest("feed");
        assertEquals(2, reports.size());

        assertEquals(20, tracker.callCount);
    }
}
