/*
 * Builds a zip asset pack in a temporary apk, points a fresh config at it, and runs a new
 * StringDecoder2 through the application and activity lifecycle. The pack names two extension
 * classes, one of them twice. Each extension logs its callbacks into the shared calls list and
 * registers itself with the loader when reloaded, and the asserted order shows each class loaded
 * once and every callback reaching both in registration order. The shipped config is restored
 * afterwards because ActivityHolder is a shared singleton.
 */
package app.core.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.cache.stats.ActivityHolder;
import app.config.model.core.xml.XmlConfig;

/**
 * The extension loader reads the names in its asset pack and fans the application and activity lifecycle out to them, in
 * AppInit's order. The pack's name is the app config's value under a hidden (empty) key, and its entries' keys are hidden too:
 * the test sets that value and hands the loader an application whose assets hold the pack.
 */
@RunWith(RobolectricTestRunner.class)
public class StringDecoder2Test {
    /**
     * Static because the loader creates the extensions itself by class name, so only a static list
     * is reachable from them; assertions read it by position.
     */
    static final List<String> calls = new ArrayList<>();
    /**
     * Static so each extension's onReload can register itself with the loader under test.
     */
    static StringDecoder2 loader;

    /**
     * Logs each callback under its simple class name, so a subclass logs under its own name
     * without overriding anything.
     */
    public static class Ext extends AdResult implements StringDecoder2.LifecycleListener {
        final String name = getClass().getSimpleName();

        public void onReload(Application application) {
            calls.add(name + ".reload");
            // Registering here is what puts the extension on the list that the later lifecycle
            // calls are fanned out to.
            loader.addLifeCycleListener(this);
        }

        public void onLoad(Application application) {
            calls.add(name + ".load");
        }

        public void onAttachBaseContext(Application application) {
            calls.add(name + ".attach");
        }

        public void onApplicationCreate(Application application) {
            calls.add(name + ".create");
        }

        public void onActivityCreate(Activity activity) {
            calls.add(name + ".activityCreate");
        }

        public void onActivityResume(Activity activity) {
            calls.add(name + ".resume");
        }

        public void onActivityPause(Activity activity) {
            calls.add(name + ".pause");
        }
    }

    /**
     * Same behaviour under another name, so the relative order of the two extensions shows in the
     * log.
     */
    public static class Other extends Ext {
    }

    /**
     * getAssets returns the AssetManager the test builds, so the loader reads the pack from the
     * temporary apk rather than from the app's own assets.
     */
    public static class PackApplication extends Application {
        AssetManager assets;

        @Override
        public AssetManager getAssets() {
            return assets;
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The config the app loaded, kept so restore can put it back after the test swaps it.
     */
    XmlConfig shipped;

    @After
    public void restore() {
        ActivityHolder.getInstance().setXmlConfig(shipped); // the app's own config again, for the tests after this one
    }

    /**
     * Arguments alternate entry name and content; an odd count throws
     * ArrayIndexOutOfBoundsException on the missing content.
     */
    static byte[] zip(String... entries) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                // ISO-8859-1 maps every char to one byte and back, so zip bytes turned into a
                // String and then written out again come back unchanged.
                zip.write(entries[i + 1].getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return out.toByteArray();
    }

    @Test
    public void loadsTheExtensionsOfItsPackAndFansTheLifecycleOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityHolder.getInstance().init(app);
        // Saved before the swap below, since restore needs the original object.
        shipped = ActivityHolder.getInstance().getXmlConfig();
        XmlConfig config = new XmlConfig();
        config.attributes.put("", "extensions.pack");
        ActivityHolder.getInstance().setXmlConfig(config);
        // the pack: one entry per extension; the first is named twice, and the loader goes on past a name it knows
        String pack = new String(zip("a.json", "{\"\":\"" + Ext.class.getName() + "\"}",
                "b.json", "{\"\":\"" + Ext.class.getName() + "\"}",
                "c.json", "{\"\":\"" + Other.class.getName() + "\"}"), StandardCharsets.ISO_8859_1);
        File apk = tmp.newFile("assets.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // Under "assets/" inside the apk, the pack is read through the AssetManager as
            // "extensions.pack".
            out.write(zip("assets/extensions.pack", pack));
        }
        PackApplication packApp = new PackApplication();
        // AssetManager's no-argument constructor and addAssetPath are reached by reflection, as
        // neither is public API.
        packApp.assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(packApp.assets, apk.getPath());

        loader = new StringDecoder2(); // the app's start has used the shared one already
        // The order follows an app start: attach, then create, then init, before any activity
        // callback.
        loader.applicationAttachBaseContext(packApp);
        loader.applicationOnCreate(packApp);
        loader.init();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The activity is only built, never created, so its own lifecycle does not run; it is
        // passed to the loader as an argument and nothing more.
        loader.activityOnCreate(activity);
        loader.activityOnResume(activity);
        loader.activityOnPause(activity);

        // Ext appears once although two entries name it, so a repeated name is skipped; reload,
        // attach and create each reach both extensions in pack order.
        assertEquals(Arrays.asList("Ext.reload", "Other.reload", "Ext.attach", "Other.attach", "Ext.create", "Other.create"),
                calls.subList(0, 6));
        // Only its presence is checked, as its position among the calls is not fixed by this test.
        assertTrue(calls.contains("Other.load"));
        // The last six calls are the three activity callbacks, each reaching Ext before Other.
        assertEquals(Arrays.asList("Ext.activityCreate", "Other.activityCreate", "Ext.resume", "Other.resume", "Ext.pause",
                "Other.pause"), calls.subList(calls.size() - 6, calls.size()));
    }
}
