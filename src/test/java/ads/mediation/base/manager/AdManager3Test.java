/*
 * Drives ad requests through a real GameActivity under Robolectric and checks the outcome of each
 * request. The check reads the ConfigEntry events that arrive on the default EventBus. Each test
 * opens an ad by numeric id through the activity, then fetches the AdData that AdManager3 now
 * holds. After that it calls the plug-in's loader for the format directly. The main looper only
 * runs when idle is called, so posted work happens at a point each test picks. Events are matched
 * by priority through last. Priority 3 events carry a mode: 1 after a release with no result or a
 * skipped video, and 0 after a cache or a watched video.
 */
package ads.mediation.base.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.cylenix.GameActivity;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.feed.feedad.AdSdkInitializer;
import ad.video.view.NativeAdView;
import ads.feed.feedad.PlaceholderStub;
import ads.mediation.base.AdSlot;
import app.config.entry.ConfigEntry;

/**
 * Each ad format from the game's ad call (GameActivity.openAd, AdManager2, AdManager3, the MiMo plug-in) on the ad SDK stand-in,
 * read as the ConfigEntry events the game activity turns into UnitySendMessage. The plug-in routes a request to the loader of its
 * format by the ad type, compared with hidden names (empty here): past that point a test takes the loader's step the plug-in
 * would take, with the host AdManager3 gives the plug-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManager3Test {
    /**
     * The lookup key passed to findPlugin. setUp casts the result to PlaceholderStub, so a
     * different plug-in class under this name would fail every test with ClassCastException.
     */
    static final String PLUGIN = PlaceholderStub.class.getName();

    /**
     * Collects every ConfigEntry posted while the test is registered, in posting order, so last
     * can take the latest match.
     */
    final List<ConfigEntry> events = new ArrayList<>();
    AdManager3 ads;
    PlaceholderStub plugin;
    ActivityController<GameActivity> controller;

    @Subscribe
    public void onAdEvent(ConfigEntry event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its ad wiring exists
        // before AdManager3.get() and findPlugin are called.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        ads = AdManager3.get();
        plugin = (PlaceholderStub) ads.findPlugin(PLUGIN);
        // The test registers after activity setup, so events posted during startup are never
        // collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus lives for the whole process, so the test unregisters first;
        // otherwise later tests would still deliver into this instance.
        EventBus.getDefault().unregister(this);
        controller.destroy();
    }

    /**
     * openAd takes the id as text, so "" + id turns 7 into "7". The result is the AdData
     * AdManager3 keeps under that id, or null if openAd created none.
     */
    AdData request(int id) {
        controller.get().openAd("" + id);
        return ads.findAdById(id);
    }

    /**
     * Runs main-looper tasks that are due within the given span. Duration.ZERO runs only tasks
     * that are due now.
     */
    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Scans all events and keeps overwriting the match, so the latest one with that priority wins.
     * The method returns null if none matched, and the callers' getName then fails with
     * NullPointerException.
     */
    ConfigEntry last(int priority) {
        ConfigEntry found = null;
        for (ConfigEntry event : events) {
            if (event.getPriority() == priority) {
                found = event;
            }
        }
        return found;
    }

    // A banner release ends the request with its ad (a failure: it had no result)
    @Test
    public void aReleaseEndsTheRequest() {
        AdData ad = request(1);
        // Releasing right after the request, with no banner ever loaded, gives mode 1 under the
        // request's id.
        plugin.bannerAdManager.releaseAd(ad);
        assertEquals(AdSlot.STATE_FAILED, ad.getState());
        assertEquals("1", last(3).getName());
        assertEquals(1, last(3).getMode());
    }

    @Test
    public void bannerShowsIsClickedAndCloses() {
        AdData ad = request(3);
        // createResponse builds the response object that the plug-in would pass when it asks for
        // the banner.
        plugin.bannerAdManager.requestBanner(ad, ads.createResponse(ad));
        // The banner's display is posted to the main looper, so the state only becomes SHOWN after
        // this idle.
        idle(Duration.ZERO);
        assertEquals(AdSlot.STATE_SHOWN, ad.getState());
        // layouts is keyed by ad id. Child 0 of the layout is the banner view, and clicking it
        // posts a priority-0 event named "3".
        plugin.bannerAdManager.layouts.get(3).getChildAt(0).performClick();
        assertEquals("3", last(0).getName());

        // Caching the shown banner ends the request with mode 0, which differs from the failure
        // release in aReleaseEndsTheRequest.
        plugin.bannerAdManager.cacheBanner(ad);
        assertEquals(0, last(3).getMode());
    }

    @Test
    public void interstitialLoadsThenShows() {
        AdData ad = request(4);
        plugin.fullScreenAdManager.loadAd(ad);
        // A load posts its result, so the priority-1 event named "4" exists only after idling.
        idle(Duration.ZERO);
        assertEquals("4", last(1).getName());

        plugin.fullScreenAdManager.showAd(ad, ads.createResponse(ad));
        // Idles a full second rather than zero, so main-looper tasks the show step queues up to a
        // second ahead also run before the event is read.
        idle(Duration.ofSeconds(1));
        assertTrue(last(3).getVisible());
        assertEquals(0, last(3).getMode());
    }

    @Test
    public void rewardVideoRewardsOnlyAWatchedVideo() {
        AdData watched = request(5);
        plugin.rewardVideoLoader.loadAd(watched);
        idle(Duration.ZERO);
        plugin.rewardVideoLoader.showAd(watched, ads.createResponse(watched));
        idle(Duration.ZERO);
        // With the queue run after showAd and no closeAd call, the video counts as watched and
        // ends with mode 0.
        assertEquals(0, last(3).getMode());

        AdData skipped = request(6);
        plugin.rewardVideoLoader.loadAd(skipped);
        idle(Duration.ZERO);
        plugin.rewardVideoLoader.showAd(skipped, ads.createResponse(skipped));
        // closeAd comes before the queue runs, so the close is seen ahead of the show's posted
        // work, and the request ends with mode 1 under "6".
        plugin.rewardVideoLoader.closeAd(skipped);
        idle(Duration.ZERO);
        assertEquals("6", last(3).getName());
        assertEquals(1, last(3).getMode());
    }

    // A feed ad with a description but no title and no icon loads, its text kept (the description also stands as the title)
    @Test
    public void aFeedAdWithoutTitleOrIconKeepsItsText() {
        AdData ad = request(7);
        MMFeedAd feedAd = new MMFeedAd();
        feedAd.description = "Play now";
        feedAd.icon = null;
        MMAdFeed.nextAds = Collections.singletonList(feedAd);
        plugin.msgAdLoader.onAdRequested(ad);
        idle(Duration.ZERO);
        // nativeAds is keyed by ad id, so the loaded view for request 7 sits at 7.
        NativeAdView loaded = plugin.msgAdLoader.nativeAds.get(7);
        assertEquals("Play now", loaded.getDescription());
        assertEquals("Play now", loaded.getTitle());
    }

    // The slot's feed ad loaded again is registered with the view it is bound to: a click on that view is the ad's click
    @Test
    public void aFeedAdLoadedAgainIsRegisteredWithItsView() {
        AdData ad = request(8);
        // Two passes: the second pass reloads a slot that already has an ad and binds it to a
        // fresh view.
        for (int load = 0; load < 2; load++) {
            plugin.msgAdLoader.onAdRequested(ad);
            idle(Duration.ZERO);
            FrameLayout view = new FrameLayout(controller.get());
            plugin.msgAdLoader.nativeAds.get(8).layoutAd(view, new ArrayList<View>(), new FrameLayout.LayoutParams(-1, -2));
            // Clearing the events before the click means last(0) can only come from this pass's
            // click, not from the previous pass.
            events.clear();
            view.performClick();
            assertEquals("8", last(0).getName());
        }
    }

    // Requests made to the plug-in (as AdManager3 makes it) while the ad SDK starts are all made once it has started
    @Test
    public void requestsMadeWhileTheSdkStartsAreMadeOnceItHasStarted() {
        AdData first = request(9);
        AdData second = request(10);
        // Saves the started singleton and sets it to null, so the new PlaceholderStub has to start
        // the SDK itself; the finally block restores it for later tests.
        AdSdkInitializer started = AdSdkInitializer.instance;
        AdSdkInitializer.instance = null;
        try {
            PlaceholderStub starting = new PlaceholderStub();
            starting.request(first, "feed");
            starting.request(second, "feed");
            // The splash request is stored by the loader under key -1, as the final assertion
            // shows.
            starting.openSplash("0", "11", "0", "feed");
            idle(Duration.ZERO);
            // A single idle is enough for the start to finish and for the queued feed and splash
            // requests to run.
            assertTrue(AdSdkInitializer.getInstance().isInitialized());
            assertTrue(starting.feedAdLoader.nativeAds.get(9) != null);
            assertTrue(starting.feedAdLoader.nativeAds.get(10) != null);
            assertTrue(starting.feedAdLoader.nativeAds.get(-1) != null);
        } finally {
            AdSdkInitializer.instance = started;
        }
    }
}
