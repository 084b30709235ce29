/*
 * Loads the config shipped in the app's assets under a plain Application, since @Config replaces
 * the manifest's application class and so the app's own start-up code does not run first. It then
 * reads back orientation, flag, update setting and activity name, checks that the activity name is
 * also stored in Prefs, and checks the defaults for keys the file leaves out.
 */
package app.config.model.core.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.cache.stats.ActivityHolder;
import app.core.base.system.AdUtils;
import app.prefs.Prefs;

/**
 * Job 43: the config shipped in the assets is loaded and its values are read through ActivityConfigHelper,
 * Prefs and the AdUtils switches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityConfigHelperTest {

    @Test
    public void readsTheShippedConfig() {
        Application app = RuntimeEnvironment.getApplication();
        // Initialised before the helper's own init, with the same application.
        ActivityHolder.getInstance().init(app);
        ActivityConfigHelper helper = ActivityConfigHelper.getInstance();
        helper.init(app);

        assertEquals(1, helper.getOrientation());
        assertEquals(0, helper.getFlag());
        assertFalse(helper.shouldForceUpdate());
        assertEquals("com.cylenix.GameActivity", helper.getActivityName());
        // The default "none" would come back if init had not stored the activity name in Prefs.
        assertEquals("com.cylenix.GameActivity", Prefs.getInstance().getOrDefault("activity", "none"));
        // keys the file does not set fall back to the defaults
        assertEquals("", helper.getCompany());
        // -1 is the value readIntProperty returns for a key the config does not set.
        assertEquals(-1, AdUtils.readIntProperty("not_set"));
        // the pages list sits under hidden names: nothing is found
        assertEquals(0, helper.getPages().length);
    }
}
