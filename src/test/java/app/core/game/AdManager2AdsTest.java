/*
 * Sets up GameActivity before each test and finds the PlaceholderStub plug-in under
 * AdManager2.AD_PLUGIN in AdManager3. Tests then start ad requests through the activity, look the
 * resulting AdData up by numeric id, and drive its states by hand, or through the plug-in's
 * msgAdLoader and callbackHub, reading what reached Unity from UnityPlayer.SENT_MESSAGES. The
 * message list is cleared before each test and the activity destroyed after, so messages and
 * registrations do not leak between tests.
 */
package app.core.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cylenix.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import ads.feed.feedad.PlaceholderStub;
import ads.mediation.base.AdSlot;
import ads.mediation.base.manager.AdData;
import ads.mediation.base.manager.AdManager3;

/**
 * The game's ad calls through GameActivity become requests of the MiMo plug-in in the mediation, an unknown id is refused,
 * and what a loader reports of the request reaches Unity. The plug-in routes a request to a loader by its type, compared with
 * hidden strings, so no loader takes these requests here: past that point a test takes the step the plug-in would take, with
 * the host AdManager3 gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManager2AdsTest {
    ActivityController<GameActivity> controller;
    GameActivity activity;
    PlaceholderStub plugin;

    @Before
    public void start() {
        UnityPlayer.SENT_MESSAGES.clear();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // The plug-in registered under AD_PLUGIN is a PlaceholderStub, which gives the tests its
        // loaders and callback hub.
        plugin = (PlaceholderStub) AdManager3.get().findPlugin(AdManager2.AD_PLUGIN);
    }

    @After
    public void stop() {
        controller.destroy();
    }

    static void idle(long seconds) {
        // idleFor advances the main looper's clock as well as running due tasks, so delayed posts
        // up to that time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Looks at the third element of each sent message, the text, and needs an exact match.
     */
    boolean sent(String text) {
        for (String[] message : UnityPlayer.SENT_MESSAGES) {
            if (message[2].equals(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void openAdMakesARequestAndRefusesAnUnknownId() {
        assertTrue(activity.isAdTypeExist("0"));
        // The number of requests before the call, so the unknown id can be shown to add none.
        int requests = AdManager3.get().adDataMap.size();

        activity.openAd("nosuch");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requests, AdManager3.get().adDataMap.size());
        assertFalse(activity.isAdReady("nosuch"));

        activity.openAd("9107");
        shadowOf(Looper.getMainLooper()).idle();
        // The string id from the game becomes the numeric key the request is stored under.
        AdData ad = AdManager3.get().findAdById(9107);
        assertEquals("9107", ad.getName());
        assertEquals(AdManager2.AD_PLUGIN, ad.getPluginName());
        // A fresh request is loading, so isAdReady stays false until loaded is called.
        assertEquals(AdSlot.STATE_LOADING, ad.getState());
        assertFalse(activity.isAdReady("9107"));
        // Opening alone sends nothing to Unity; only what the loader later reports does.
        assertTrue(UnityPlayer.SENT_MESSAGES.isEmpty());

        // what the loader reports: a click (AdClickedCall), the ad shown and closed (AdResultCall), then loaded again
        ad.onClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click's message carries the id alone.
        assertEquals("9107", UnityPlayer.SENT_MESSAGES.get(0)[2]);
        int sent = UnityPlayer.SENT_MESSAGES.size();
        ad.show();
        ad.close();
        shadowOf(Looper.getMainLooper()).idle();
        // Only growth is checked here, since the number of messages that show and close send is
        // not asserted.
        assertTrue(UnityPlayer.SENT_MESSAGES.size() > sent);
        ad.loaded();
        // loaded marks the request ready without another call from the game.
        assertTrue(activity.isAdReady("9107"));

        activity.closeAd("9107");
        // The request is removed from the shared AdManager3 so the next test's counts start
        // without it.
        AdManager3.get().removeAd(ad);
    }

    // A message ad: the feed loader loads it and its show step fills the strip template, whose background for an ad without a
    // picture is a hidden colour (""), which Color.parseColor rejects; once the ad is shown and closed its result reaches Unity
    @Test
    public void msgAdGoesIntoTheStripTemplateAndItsResultReachesUnity() {
        activity.showMsgAD("9311", "0");
        AdData ad = AdManager3.get().findAdById(9311);
        // The test takes the plug-in's place and hands the request to the feed loader itself.
        plugin.msgAdLoader.onAdRequested(ad);
        idle(0);
        assertThrows(StringIndexOutOfBoundsException.class, () -> plugin.msgAdLoader.onAdCreated(ad, AdManager3.get().createResponse(ad)));
        ad.show();
        ad.close();
        idle(0);
        // The result text carries both of showMsgAD's arguments.
        assertTrue(sent("9311#0"));
    }

    // The splash loader shows the request (onAdStart) and closes it when the splash ends (coolSplashCallUnity); Unity's texts
    // join the values with hidden separators
    @Test
    public void splashStartAndResultReachUnity() {
        activity.openAd("9312");
        AdData ad = AdManager3.get().findAdById(9312);
        // Attaching the listener here is the step the plug-in's routing would take; its start is
        // posted and runs on the next idle.
        plugin.callbackHub.setListener(ad, AdManager3.get().createResponse(ad));
        idle(0);
        assertTrue(sent("true9312"));
        // Six seconds of clock time is enough for the splash's timed end to run and close the
        // request.
        idle(6);
        assertEquals(AdSlot.STATE_CLOSED, ad.getState());
        assertTrue(sent("09312"));
    }
}
