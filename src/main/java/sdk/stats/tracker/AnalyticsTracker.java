/*
 * Maps a stats provider's callbacks onto four abstract reporting calls that subclasses implement.
 * Level, player, item and bonus callbacks go through track, which turns name-value pairs into a
 * map and sends it with the context saved in applicationAttachBaseContext. The event callbacks
 * send the context they receive instead. Until applicationAttachBaseContext runs, the saved
 * context is null, and track and profileSignIn pass null on.
 */
package sdk.stats.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import app.stats.StatsProvider;

/**
 * Base of the stats plug-ins that report through one event call: the hub's events, levels, items and bonuses
 * become trackEvent calls (named after the hub call), pays become reportPayment calls, sign-ins onAccountLogin.
 */
public abstract class AnalyticsTracker extends StatsProvider {
    public Context context;

    public abstract void trackEvent(Context context, String eventId, HashMap<String, String> params);

    public abstract void reportPayment(double amount, double coin, int source);

    public abstract void reportPaymentItem(double amount, String item, int number, double price, int source);

    public abstract void onAppStart(Context context, String mediaId);

    public abstract void onStop(Activity activity);

    public abstract void onAccountLogin(Context context, String userId, String provider);

    /**
     * Reads the arguments as alternating keys and values; for example,
     * ("level","3","result","win") gives {level=3, result=win}. An odd trailing key is dropped,
     * and a repeated key keeps its last value.
     */
    private void track(String eventId, String... pairs) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        trackEvent(context, eventId, params);
    }

    @Override
    public void applicationAttachBaseContext(Application app) {
        // Stores the Application for every later track and profileSignIn call.
        context = app;
    }

    @Override
    public void applicationOnCreate(Application app) {
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void startLevel(String level) {
        track("startLevel", "level", level);
    }

    @Override
    public void finishLevel(String level, String result) {
        track("finishLevel", "level", level, "result", result);
    }

    @Override
    public void failLevel(String level, String reason) {
        track("failLevel", "level", level, "reason", reason);
    }

    @Override
    public void setPlayerLevel(int level) {
        // An int becomes text by concatenation, so 7 becomes "7". Doubles are converted the same
        // way below, so 5.0 becomes "5.0".
        track("setPlayerLevel", "level", "" + level);
    }

    @Override
    public void buy(String item, int amount, double price) {
        track("buy", "item", item, "amount", "" + amount, "price", "" + price);
    }

    @Override
    public void use(String item, int amount, double price) {
        track("use", "item", item, "amount", "" + amount, "price", "" + price);
    }

    @Override
    public void bonus(double coin, int source) {
        // Both bonus overloads report under the same event name and differ only in their keys,
        // coin versus item.
        track("bonus", "coin", "" + coin, "source", "" + source);
    }

    @Override
    public void bonus(String item, int amount, double price, int source) {
        track("bonus", "item", item, "amount", "" + amount, "price", "" + price, "source", "" + source);
    }

    @Override
    public void pay(double total, double currency, int source) {
        reportPayment(total, currency, source);
    }

    @Override
    public void pay(double total, String item, int amount, double price, int source) {
        reportPaymentItem(total, item, amount, price, source);
    }

    @Override
    public void profileSignIn(String id) {
        // A sign-in without a provider reports the provider as null.
        onAccountLogin(context, id, null);
    }

    @Override
    public void profileSignIn(String provider, String id) {
        onAccountLogin(context, id, provider);
    }

    /**
     * Sign-off, debug mode and the other empty-bodied callbacks do nothing in this base class.
     */
    @Override
    public void profileSignOff() {
    }

    @Override
    public void eventValue(Context context, String event, HashMap<String, String> paramMap, int value) {
        // Copies the caller's map so that adding "value" leaves the original unchanged. An
        // existing "value" key is overwritten, and a null map throws NullPointerException.
        HashMap<String, String> params = new HashMap<>(paramMap);
        params.put("value", "" + value);
        trackEvent(context, event, params);
    }

    @Override
    public void setDebugMode(boolean enabled) {
    }

    @Override
    public void event(Context context, String event, HashMap<String, String> paramMap) {
        trackEvent(context, event, paramMap);
    }

    @Override
    public void event(Context context, String id, String label) {
        HashMap<String, String> params = new HashMap<>();
        // The id serves as both the event name and the key; for example, event(ctx, "share",
        // "mail") reports "share" with {share=mail}.
        params.put(id, label);
        trackEvent(context, id, params);
    }

    @Override
    public void event(Context context, String id) {
        // Sends an empty map rather than null.
        trackEvent(context, id, new HashMap<String, String>());
    }
}
