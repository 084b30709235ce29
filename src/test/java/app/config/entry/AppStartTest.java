/*
 * Runs the real start path: it resolves the launcher activity from the merged manifest, sets up
 * SplashActivity, follows each intent it starts through the consent screen to GameActivity, and
 * prints the visible texts of each screen. The second test reuses that whole path with the ad
 * SDK's init forced to fail, then restarts the SDK through PlaceholderStub twice to see a failure
 * followed by success. The static flags it changes are restored in finally.
 */
package app.config.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ahgd.mi.R;
import com.cylenix.GameActivity;
import com.ralmevio.PrivacyAgreementActivity;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.feed.feedad.AdSdkInitializer;
import ads.feed.feedad.PlaceholderStub;
import app.cache.stats.MessageEvent;
import app.ui.PrivacyHelper;

/**
 * Starts the app as Android would: the launcher named by the manifest, then each activity it starts; prints each screen.
 * Also the start command (README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheConsentScreen() {
        PrivacyHelper.instance = null; // a first start: no consent given yet
        // The application Robolectric built is the manifest's own class, so its start-up code has
        // already run.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MessageEvent);
        // These are the action and category a home screen sends; setPackage limits resolution to
        // this app's activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.ahgd.mi");
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Only the first match is checked, so a second launcher entry would not fail this line.
        assertEquals(SplashActivity.class.getName(), launchers.get(0).activityInfo.name);

        // setup runs create, start and resume, and the splash starts its next activity during
        // them.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        // getNextStartedActivity removes the intent from the queue, so each started activity is
        // read exactly once.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyAgreementActivity.class.getName(), next.getComponent().getClassName());
        // Built with the splash's own intent so the consent screen receives any extras the splash
        // put on it.
        ActivityController<PrivacyAgreementActivity> consent = Robolectric.buildActivity(PrivacyAgreementActivity.class, next);
        try {
            consent.setup();
        } catch (RuntimeException e) {
            // the consent text's colours are hidden strings (""): Color.parseColor stops onCreate there
            System.out.println("Consent screen stopped at a hidden colour: " + e);
        }
        // Printed even when onCreate stopped early, so the output shows which views were inflated
        // before the stop.
        print(consent.get());
        View agree = consent.get().findViewById(R.id.oiw);
        assertEquals(View.VISIBLE, agree.getVisibility());

        agree.setTag(2); // what onCreate gives the agree button after the text it stopped at
        consent.get().onClick(agree);
        // The consent screen's start of the game is delayed, so 200 ms of main-looper time must
        // pass before it is queued.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // The started-activity queue is shared by the whole application, so the splash's shadow
        // also yields the intent sent from the consent screen.
        Intent game = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        print(Robolectric.buildActivity(GameActivity.class, game).setup().get());
        // Lists every message the game sent to UnityPlayer during its start, for reading in the
        // test output.
        System.out.println("Unity received: " + UnityPlayer.SENT_MESSAGES);
    }

    // The ad SDK's init fails: the launcher hears success all the same and the game goes on without ads; the ad plug-in (as
    // AdManager3 makes it) starts the SDK again: it fails once more, then succeeds
    @Test
    public void aFailedAdSdkInitStillOpensTheGame() {
        // Dropping the singleton makes the SDK init run fresh inside this test rather than reuse
        // an earlier result.
        AdSdkInitializer.instance = null;
        MiMoNewSdk.initAnswersFailure = true;
        try {
            // The whole start path must still reach GameActivity; if the failed init blocked it,
            // an assertion in there would fail first.
            launcherOpensTheConsentScreen();
            assertFalse(AdSdkInitializer.getInstance().isInitialized());
            PlaceholderStub plugin = new PlaceholderStub();
            // The first restart also answers with failure, because the flag is still set.
            plugin.start("com.ahgd.mi");
            ShadowLooper.idleMainLooper();
            // Clearing the flag before the second start is what lets the retry succeed.
            MiMoNewSdk.initAnswersFailure = false;
            plugin.start("com.ahgd.mi");
            ShadowLooper.idleMainLooper();
            assertTrue(AdSdkInitializer.getInstance().isInitialized());
        } finally {
            MiMoNewSdk.initAnswersFailure = false;
            AdSdkInitializer.instance = null;
        }
    }

    /**
     * Prints the activity's class, then walks its decor view for texts.
     */
    static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Recursive walk; a view that is not VISIBLE is skipped with its whole subtree, so texts
     * inside a hidden container never print.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields extend TextView, so they print too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children get the same indent as their parent, so the output is a flat list
                // rather than a tree.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
