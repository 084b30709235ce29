/*
 * Starts SplashActivity, follows the intent it starts to PrivacyAgreementActivity, and presses
 * that screen's buttons through onClick with views tagged 2 (agree) or 3 (decline). Agreeing must
 * record consent in PrivacyHelper, mark the splash consentAccepted and lead the splash to start
 * com.cylenix.GameActivity. Declining calls System.exit(0), which is caught here through a
 * SecurityManager. PrivacyHelper.instance and SettingsHolder.agreementState are statics shared by
 * every test, so reset clears them around each one.
 */
package com.ralmevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.security.Permission;

import app.config.entry.SplashActivity;
import app.sdk.core.service.settings.SettingsHolder;
import app.ui.PrivacyHelper;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementActivityTest {

    /**
     * Runs both before and after each test. A SecurityManager left over from decliningExits would
     * turn any later System.exit into an exception, and a leftover PrivacyHelper would carry
     * consent into the next test.
     */
    @Before
    @After
    public void reset() {
        System.setSecurityManager(null);
        PrivacyHelper.instance = null;
        SettingsHolder.getInstance().agreementState = -1;
    }

    /**
     * Fails unless the splash's next started activity is the consent screen. The consent activity
     * is built from that intent but not created, so tests call its onClick directly.
     */
    private PrivacyAgreementActivity consentFrom(Activity splash) {
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyAgreementActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PrivacyAgreementActivity.class, next).get();
    }

    /**
     * A bare View carrying the tag is all onClick needs here.
     */
    private static View button(Activity activity, int tag) {
        View view = new View(activity);
        view.setTag(tag);
        return view;
    }

    @Test
    public void agreeingRecordsConsentAndOpensTheGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PrivacyAgreementActivity consent = consentFrom(splash);
        consent.onClick(button(consent, 2));
        // Runs the main looper for 200 ms, so whatever the splash posts within that time runs
        // before the checks.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertTrue(PrivacyHelper.getInstance(splash).isAgreed());
        assertTrue(splash.consentAccepted);
        assertTrue(consent.isFinishing());
        assertEquals("com.cylenix.GameActivity", Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // a second start goes straight on
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("com.cylenix.GameActivity", Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    // Consent given on an earlier start: this start's first launcher goes on and is gone; a later launcher still finds the consent
    @Test
    public void consentStaysRecordedAfterTheFirstLauncherIsGone() throws InterruptedException {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        consentFrom(first).onClick(button(first, 2));
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        PrivacyHelper.instance = null; // a new start of the app

        // The launcher is built in a helper, so no local in this frame keeps it reachable. The
        // loop then forces GC up to 50 times, 20 ms apart, which is about 1 s.
        WeakReference<SplashActivity> gone = launchAndDestroy();
        for (int i = 0; i < 50 && gone.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        // Being collected shows nothing kept a strong reference to the destroyed launcher; the
        // next launcher must still find the consent.
        assertNull(gone.get());

        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("com.cylenix.GameActivity", Shadows.shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    private static WeakReference<SplashActivity> launchAndDestroy() {
        ActivityController<SplashActivity> launcher = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("com.cylenix.GameActivity", Shadows.shadowOf(launcher.get()).getNextStartedActivity().getComponent().getClassName());
        launcher.pause().stop().destroy();
        return new WeakReference<>(launcher.get());
    }

    @Test
    public void decliningExits() {
        SettingsHolder.getInstance().agreementState = 1;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PrivacyAgreementActivity consent = consentFrom(splash);
        // checkPermission allows everything, so only System.exit is blocked: checkExit turns it
        // into a SecurityException that carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            consent.onClick(button(consent, 3));
            // Reached only if onClick returned without calling System.exit.
            throw new AssertionError("declining did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        }
        // Declining records no consent and also finishes the splash.
        assertFalse(PrivacyHelper.getInstance(splash).isAgreed());
        assertTrue(splash.isFinishing());
    }
}
