/*
 * One eagerly built instance registers itself with the Application once. It then tracks the
 * activity most recently created or resumed through a weak reference, so a finished activity can
 * still be collected. The reference is cleared when that same activity is destroyed. The
 * application and an XmlConfig set from outside are carried alongside.
 */
package app.cache.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import app.config.model.core.xml.XmlConfig;

/**
 * Holds the application, the activity in front (through the activity lifecycle callbacks) and the app's key-value config.
 */
public class ActivityHolder implements Application.ActivityLifecycleCallbacks {
    private static final ActivityHolder holder = new ActivityHolder();
    private Application application;
    private WeakReference<Activity> current;
    private XmlConfig xmlConfig;

    public static ActivityHolder getInstance() {
        return holder;
    }

    public void init(Application app) {
        // Registering only when the application changes stops repeat init calls with the same app
        // from adding the callbacks twice.
        if (application != app) {
            application = app;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public static Activity getActivity() {
        // Returns null before any activity is created, after the tracked one is destroyed, or once
        // the collector has cleared the reference.
        return holder.current != null ? holder.current.get() : null;
    }

    public XmlConfig getXmlConfig() {
        return xmlConfig;
    }

    public void setXmlConfig(XmlConfig xmlConfig) {
        this.xmlConfig = xmlConfig;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Both created and resumed record the activity, so the reference follows whichever
        // activity came to the front last.
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the reference. Destroying an activity in the background
        // leaves the front one in place.
        if (getActivity() == activity) {
            current = null;
        }
    }
}
