/*
 * Contract for a stats adapter. It covers application and activity lifecycle hooks, level
 * progress, virtual economy, payments, sign-in and custom events. Abstract methods must be
 * implemented by every subclass. Methods with empty bodies are optional, and calls to them are
 * dropped unless a subclass overrides them.
 */
package app.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base class of stats adapters.
 */
public abstract class StatsProvider {

    /**
     * Application-level hooks, meant to be forwarded from the Application's own callbacks.
     */
    public abstract void applicationAttachBaseContext(Application app);

    public abstract void applicationOnCreate(Application app);

    public abstract void setOpenGLContext(GL10 gl);

    /**
     * The boolean result lets a caller tell whether the adapter started.
     */
    public abstract boolean init(Context context);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    /**
     * Forwards an activity's result callback with its request and result codes unchanged.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String result);

    public abstract void failLevel(String level, String reason);

    public abstract void setPlayerLevel(int level);

    public abstract void buy(String item, int amount, double price);

    public abstract void use(String item, int amount, double price);

    /**
     * Two bonus forms: a plain coin amount, or an item with a count and unit price. Both carry a
     * source code.
     */
    public abstract void bonus(double coin, int source);

    public abstract void bonus(String item, int amount, double price, int source);

    /**
     * Two payment forms: a total with a currency amount, or a total spent on an item with a count
     * and unit price.
     */
    public abstract void pay(double total, double currency, int source);

    public abstract void pay(double total, String item, int amount, double price, int source);

    public abstract void profileSignIn(String id);

    public abstract void profileSignIn(String provider, String id);

    public abstract void profileSignOff();

    /**
     * Optional parameter hooks. Without an override, these calls do nothing.
     */
    public void trackCustomParameter(String id) {

    }

    public void trackCommonParameter(Map<String, Object> paramMap) {

    }

    /**
     * Like event, but with an extra int value attached.
     */
    public abstract void eventValue(Context context, String event, HashMap<String, String> paramMap, int value);

    public abstract void setDebugMode(boolean enabled);

    public void setAccountId(String id) {

    }

    public abstract void event(Context context, String event, HashMap<String, String> paramMap);

    /**
     * A custom event with label
     */
    public abstract void event(Context context, String id, String label);

    /**
     * A custom event without value
     */
    public abstract void event(Context context, String id);

    /**
     * Optional page-timing pair. Without an override, both calls do nothing.
     */
    public void onPageStart(String pageName) {

    }

    public void onPageEnd(String pageName) {

    }

    public void setFirstLaunchEvent(Context context, List<String> activityList) {

    }
}
