/*
 * Drives a LifecycleRegistry for the given owner from the host activity's callbacks and passes
 * most of those callbacks on to AppInit, so the activity must call notifyCreate, notifyStart,
 * notifyResume, notifyPause, notifyStop and onDestroyed in the usual order. On resume and on a new
 * intent, handleDeeplink gathers the intent's extras and URI query parameters into one string map
 * for AdManager2. This happens only when the intent targets the activity that LaunchHelper names.
 * applyHideAd links the two ad managers by reading AdManager2's flag before asking AdManager3 to
 * show its container.
 */
package app.config.entry;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;

import app.config.core.core.entry.LaunchHelper;
import app.cache.stats.AppInit;
import app.cache.stats.StatsReporter;
import app.assets.crypto.Logger2;
import app.core.game.AdManager2;
import ads.mediation.base.manager.AdManager3;
import app.core.core.util.util.StringDecoder;
import app.core.core.util.util.StringDecoder2;

public class DeeplinkLifecycleHelper {

    /**
     * The registry's state changes only through the notify methods and onDestroyed below;
     * getLifecycle hands out this same object.
     */
    public LifecycleRegistry registry;

    public DeeplinkLifecycleHelper(LifecycleOwner owner) {
        registry = new LifecycleRegistry(owner);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onDestroyed() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void notifyStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 200));
    }

    public void notifyResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        AppInit.onResume(activity);
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 38), StringDecoder2.decode(new byte[]{}, 222));
        // The activity's current intent is read again on every resume, so deeplink params are
        // collected on each return to the foreground, not just at launch.
        handleDeeplink(activity.getIntent());
    }

    public void notifyPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        AppInit.onPause(activity);
    }

    public void notifyStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void notifyCreate(Bundle savedInstanceState, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        AppInit.onCreate(activity);
        StatsReporter.record(4);
        // LaunchHelper is set up here, and handleDeeplink later reads its target activity name, so
        // notifyCreate has to run before any resume or new intent.
        LaunchHelper.getInstance().init(activity);
    }

    public void forwardActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AppInit.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void handleIntent(Activity activity, Intent intent) {
        AppInit.onNewIntent(activity, intent);
        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 72), StringDecoder2.decode(new byte[]{}, 105) + intent);
        // The new intent is passed directly because activity.getIntent() still returns the old one
        // unless the activity calls setIntent.
        handleDeeplink(intent);
    }

    public void applyHideAd(boolean hideAd) {
        int hideAdFlag = AdManager2.getInstance().getHideAdFlag();
        // With hideAd true and flag 0 the container is shown; with flag 1, or with hideAd false,
        // nothing happens.
        if (hideAd && hideAdFlag != 1) {
            AdManager3.get().showContainer();
        }
    }

    public void noop() {
    }

    // Collects the intent's extras and URI query parameters as deeplink params.
    public final void handleDeeplink(Intent intent) {
        // A null intent, or one with no explicit component such as an implicit intent, returns
        // without touching AdManager2.
        if (intent == null) return;
        ComponentName componentName = intent.getComponent();
        // This is a substring match, so any class name that contains the target name qualifies.
        if (componentName != null && componentName.getClassName().contains(LaunchHelper.getInstance().getTargetActivityName())) {
            Bundle extras = intent.getExtras();
            if (extras == null) extras = new Bundle();
            HashMap<String, String> values = new HashMap<>();
            for (String key : extras.keySet()) {
                Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 162) + key + StringDecoder.decode(new byte[]{}, 221) + extras.get(key));
                Object value = extras.get(key);
                // Extras with null values are dropped. Strings, longs, ints and booleans are read
                // with typed getters, and any other type is turned into text with String.valueOf.
                if (value != null) {
                    if (value instanceof String) {
                        values.put(key, extras.getString(key));
                    } else if (value instanceof Long) {
                        values.put(key, String.valueOf(extras.getLong(key)));
                    } else if (value instanceof Integer) {
                        values.put(key, String.valueOf(extras.getInt(key)));
                    } else if (value instanceof Boolean) {
                        values.put(key, String.valueOf(extras.getBoolean(key)));
                    } else {
                        values.put(key, String.valueOf(extras.get(key)));
                    }
                }
            }
            Uri data = intent.getData();
            if (data != null) {
                // Query parameters are added after the extras, so a shared key takes the URI's
                // value: extra a=1 plus ?a=2 leaves a="2". For a repeated query key,
                // getQueryParameter returns only the first value.
                for (String key : data.getQueryParameterNames()) {
                    String value = data.getQueryParameter(key);
                    values.put(key, value);
                    Logger2.logDebug(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 157) + key + StringDecoder.decode(new byte[]{}, 172) + value);
                }
            }
            // An empty map is never passed on, so any params that AdManager2 already holds stay as
            // they are.
            if (values.size() > 0) {
                AdManager2.getInstance().setDeeplinkParams(values);
            }
        }
    }
}
