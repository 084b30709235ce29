package ads.mediation.base.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.feed.feedad.AdSdkInitializer;
import ad.video.view.VideoAdView;
import ads.feed.feedad.PlaceholderStub;
import ads.mediation.base.AdHost;
import ads.mediation.base.AdSlot;
import ads.mediation.base.AppContextProvider;
import app.cache.stats.ActivityHolder;
import app.config.entry.ConfigEntry;

/**
 * Each ad format through AdManager3, the MiMo plugin and its loader on the ad SDK stand-in, read as the ConfigEntry events the game
 * activity turns into UnitySendMessage. The plugin's routing by ad type is keyed on hidden strings (empty here), so a test hands each
 * ad to the loader the plugin keeps for its format; AdManager3's own containers look the window service up under a hidden name, so
 * the ads are mounted through a host over the activity's content.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManager3Test {
    static final String PLUGIN = PlaceholderStub.class.getName();

    final List<ConfigEntry> events = new ArrayList<>();
    AdManager3 ads;
    PlaceholderStub plugin;
    Activity activity;
    FrameLayout container;
    final AdHost host = new AdHost() {
        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void onClick(View view, String name) {
            container.addView(view);
        }
    };

    @Subscribe
    public void onAdEvent(ConfigEntry event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityHolder.getInstance().init(app);
        ads = AdManager3.get();
        ads.applicationAttachBaseContext(app, app);
        if (ads.findPlugin(PLUGIN) == null) {
            ads.loadPlugin(PLUGIN);
        }
        plugin = (PlaceholderStub) ads.findPlugin(PLUGIN);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // the holder listens to the first test's Application only
        ActivityHolder.getInstance().onActivityResumed(activity);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    AdData load(int id, String type) {
        ads.loadAd("{\"id\":\"" + id + "\",\"name\":\"pos" + id + "\",\"type\":\"" + type + "\",\"plugin\":\"" + PLUGIN
                + "\",\"source\":\"mimo\",\"code\":\"tag" + id + "\"}");
        return ads.findAdById(id);
    }

    AdData open(AdData ad) {
        assertTrue(ads.showAd(ad, host));
        idle(Duration.ZERO);
        return ad;
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    ConfigEntry last(int priority) {
        ConfigEntry found = null;
        for (ConfigEntry event : events) {
            if (event.getPriority() == priority) {
                found = event;
            }
        }
        return found;
    }

    @Test
    public void sdkInitFailsThenIsRetried() {
        AdSdkInitializer.instance = null;
        plugin.loading = false;
        plugin.pendingRequests.clear();
        load(1, "video");
        ads.loadAdSource(new ClockHelper(PLUGIN, ""));
        idle(Duration.ZERO);
        assertFalse(AdSdkInitializer.getInstance().isInitialized());
        assertEquals(1, plugin.pendingRequests.size());

        ads.loadAdSource(new ClockHelper(PLUGIN, "app-1"));
        idle(Duration.ZERO);
        assertTrue(AdSdkInitializer.getInstance().isInitialized());
        assertEquals(0, plugin.pendingRequests.size());

        AdData unknown = new AdData();
        unknown.matches("{\"id\":\"77\"}");
        assertFalse(ads.showAd(unknown, host));
    }

    @Test
    public void splashShowsAndReportsItsEnd() {
        AdData ad = open(load(2, "splash"));
        plugin.callbackHub.setListener(ad, host);
        idle(Duration.ZERO);
        assertEquals(1, ((ViewGroup) container.getChildAt(0)).getChildCount());
        assertEquals("pos2", last(2).getName());

        idle(Duration.ofSeconds(6));
        assertEquals(0, last(3).getMode());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerShowsIsClickedAndCloses() {
        AdData ad = open(load(3, "banner"));
        plugin.bannerAdManager.requestBanner(ad, host);
        idle(Duration.ZERO);
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("pos3", last(0).getName());

        plugin.bannerAdManager.cacheBanner(ad);
        assertEquals(0, last(3).getMode());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialLoadsThenShows() {
        AdData ad = load(4, "interstitial");
        plugin.fullScreenAdManager.loadAd(ad);
        idle(Duration.ZERO);
        assertEquals(AdSlot.STATE_LOADED, ads.getAdState(4));

        plugin.fullScreenAdManager.showAd(open(ad), host);
        idle(Duration.ofSeconds(1));
        assertTrue(last(3).getVisible());
        assertEquals(0, last(3).getMode());
    }

    @Test
    public void rewardVideoRewardsOnlyAWatchedVideo() {
        AdData watched = load(5, "video");
        plugin.rewardVideoLoader.loadAd(watched);
        idle(Duration.ZERO);
        plugin.rewardVideoLoader.showAd(open(watched), host);
        idle(Duration.ZERO);
        assertEquals(0, last(3).getMode());

        AdData skipped = load(6, "video");
        plugin.rewardVideoLoader.loadAd(skipped);
        idle(Duration.ZERO);
        plugin.rewardVideoLoader.showAd(open(skipped), host);
        plugin.rewardVideoLoader.closeAd(skipped);
        idle(Duration.ZERO);
        assertEquals("pos6", last(3).getName());
        assertEquals(1, last(3).getMode());
    }

    @Test
    public void feedAdLoadsAndShowsInATemplate() {
        AdData ad = load(7, "feed");
        plugin.adManager2.onAdRequested(ad);
        idle(Duration.ZERO);
        VideoAdView nativeAd = AppContextProvider.getInstance().getVideoAdView(ad);
        assertTrue(ad.isVideoSlot());

        // what a native template does with it: lay it out in its view, and release it when it closes
        nativeAd.layoutAd(container, new ArrayList<>(), new FrameLayout.LayoutParams(-1, -2));
        idle(Duration.ZERO);
        assertEquals("pos7", last(2).getName());
        nativeAd.release();
        assertEquals(0, last(3).getMode());
    }
}
