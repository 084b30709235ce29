package app.core.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cylenix.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ads.mediation.base.AdSlot;
import ads.mediation.base.manager.AdData;
import ads.mediation.base.manager.AdManager3;

/**
 * Job 4: the game's ad calls through GameActivity become requests of the MiMo plug-in in the mediation, an unknown id is refused,
 * and what a loader reports of the request reaches Unity. (The plug-in routes a request by its type, compared with hidden
 * strings, so no loader takes these requests here: the test reports for the loader.)
 */
@RunWith(RobolectricTestRunner.class)
public class AdManager2AdsTest {
    @Test
    public void openAdMakesARequestAndRefusesAnUnknownId() {
        UnityPlayer.SENT_MESSAGES.clear();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        assertTrue(activity.isAdTypeExist("0"));
        int requests = AdManager3.get().adDataMap.size();

        activity.openAd("nosuch");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requests, AdManager3.get().adDataMap.size());
        assertFalse(activity.isAdReady("nosuch"));

        activity.openAd("9107");
        shadowOf(Looper.getMainLooper()).idle();
        AdData ad = AdManager3.get().findAdById(9107);
        assertEquals("9107", ad.getName());
        assertEquals(AdManager2.AD_PLUGIN, ad.getPluginName());
        assertEquals(AdSlot.STATE_LOADING, ad.getState());
        assertFalse(activity.isAdReady("9107"));
        assertTrue(UnityPlayer.SENT_MESSAGES.isEmpty());

        // what the loader reports: a click (AdClickedCall), the ad shown and closed (AdResultCall), then loaded again
        ad.onClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9107", UnityPlayer.SENT_MESSAGES.get(0)[2]);
        int sent = UnityPlayer.SENT_MESSAGES.size();
        ad.show();
        ad.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UnityPlayer.SENT_MESSAGES.size() > sent);
        ad.loaded();
        assertTrue(activity.isAdReady("9107"));

        activity.closeAd("9107");
        AdManager3.get().removeAd(ad);
        controller.destroy();
    }
}
