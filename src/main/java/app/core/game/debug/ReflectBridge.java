/*
 * Keeps a weak reference to the game activity and, when asked, loads a tool class whose name is
 * read from Prefs. It creates that class with its no-argument constructor and calls a method on it
 * that takes one Activity. Call attach first, or the tool receives null.
 */
package app.core.game.debug;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import app.assets.crypto.Logger2;
import app.prefs.Prefs;
import app.text.codec.util.cipher.PlaceholderStub;
import app.text.codec.util.cipher.StringDecoder2;

/**
 * The hidden debug entry: keeps the game activity and opens on it, by reflection, the debug tool the app's config names
 * (the same entries GameActivity's tap area reads).
 */
public class ReflectBridge {
    public static ReflectBridge instance;
    /**
     * Starts as an empty reference, so get() returns null before attach. Being weak, it does not
     * keep a finished activity alive.
     */
    public WeakReference<Activity> activity = new WeakReference<>(null);

    public static synchronized ReflectBridge getInstance() {
        if (instance == null) {
            instance = new ReflectBridge();
        }
        return instance;
    }

    public void attach(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void showDebugDialog() {
        String className = Prefs.getInstance().get(PlaceholderStub.decode(new byte[]{}, 71));
        try {
            Class<?> toolClass = Class.forName(className);
            // The method name is read from Prefs with a fallback default.
            String methodName = Prefs.getInstance().getOrDefault(StringDecoder2.decode(new byte[]{}, 68), StringDecoder2.decode(new byte[]{}, 7));
            // An empty method name is replaced by a second fixed name. Any failure, such as a
            // missing class or method, lands in the catch below and is only logged.
            toolClass.getMethod(TextUtils.isEmpty(methodName) ? PlaceholderStub.decode(new byte[]{}, 233) : methodName, Activity.class).invoke(toolClass.newInstance(), activity.get());
        } catch (Exception e) {
            Logger2.logMessage("ReflectBridge", "no debug tool: " + e);
        }
    }
}
