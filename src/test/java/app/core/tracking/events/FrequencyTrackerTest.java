/*
 * Starts GameActivity, resets SplashAdView's count and timestamps, and records every report
 * TrackerManager lets through its whitelist. It then makes 19 ad requests through openAd, 200 ms
 * apart on the Robolectric clock, checking that they are counted but not reported. The 20th
 * request must produce exactly two reports.
 */
package app.core.tracking.events;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import com.cylenix.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.analytics.TrackerManager;

/**
 * The ad frequency tracker counts the game's ad requests (GameActivity.openAd through AdManager2) and, at the 20th, reports its
 * first stage through StatsReporter and to the analytics reporter, both reaching the behaviour tracking. Event names are hidden
 * strings (""), so the listener counts the reports.
 */
@RunWith(RobolectricTestRunner.class)
public class FrequencyTrackerTest {

    @Test
    public void theGamesTwentiethAdRequestReportsTheFirstStage() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        List<String> reports = new ArrayList<>();
        TrackerManager.getInstance().setWhitelist(new ArrayList<>(Collections.singletonList("")));
        // Collects only event names; the count of reports is what the test checks.
        TrackerManager.getInstance().setListener((event, params) -> reports.add(event));
        SplashAdView tracker = SplashAdView.getInstance();
        tracker.callCount = 0; // a fresh count: other tests' ad requests were counted too
        // The timestamps are cleared with the count, so earlier requests' times cannot affect this
        // run.
        tracker.timestamps.clear();

        for (int i = 1; i < 20; i++) {
            activity.openAd("" + (9400 + i));
            // SystemClock.sleep advances Robolectric's clock, so each request is stamped 200 ms
            // after the one before.
            SystemClock.sleep(200);
        }
        assertEquals(19, tracker.callCount);
        // Below 20 requests nothing is reported, even though each request is counted.
        assertEquals(0, reports.size());
        activity.openAd("9420");
        // One request gives two reports, one for each path to the behaviour tracking.
        assertEquals(2, reports.size());
    }
}
