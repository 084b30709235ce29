/*
 * Static wrappers that pass analytics calls (events, profile sign-in and sign-out, levels, pages,
 * purchases, payments, bonuses and item use) straight to the AnalyticsHub singleton. Event-style
 * calls also pass the context that the ActivityHolder singleton holds at that moment, so that
 * holder should have its context before they run. A JSON object string can be flattened into a
 * string map and sent as event parameters.
 */
package com.talmetec;

import android.text.TextUtils;

import com.talmetec.hub.AnalyticsHub;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.stats.ActivityHolder;

/**
 * Holds no state of its own; every method is static and looks up both singletons on each call, so
 * nothing is cached between calls.
 */
public final class AnalyticsHelper {
    public static void logEventWithJson(String eventId, String json) {
        // Null or empty JSON skips the event altogether. Malformed JSON still sends the event,
        // with whatever keys were parsed before the error, possibly none.
        if (!TextUtils.isEmpty(json)) {
            AnalyticsHub.getInstance().event(ActivityHolder.getInstance().getContext(), eventId, parseJsonToMap(json));
        }
    }

    public static void signInProfile(String userId) {
        AnalyticsHub.getInstance().profileSignIn(userId);
    }

    public static void logUse(String item, int count, double price) {
        AnalyticsHub.getInstance().use(item, count, price);
    }

    public static void signInProfileWithProvider(String userId, String provider) {
        AnalyticsHub.getInstance().profileSignIn(userId, provider);
    }

    public static void logLevelFinish(String level, String detail) {
        AnalyticsHub.getInstance().finishLevel(level, detail);
    }

    public static void logLevelFail(String level, String detail) {
        AnalyticsHub.getInstance().failLevel(level, detail);
    }

    public static void logEvent(String eventId, String label) {
        AnalyticsHub.getInstance().event(ActivityHolder.getInstance().getContext(), eventId, label);
    }

    public static void logEventWithMap(String eventId, HashMap<String, String> params) {
        AnalyticsHub.getInstance().event(ActivityHolder.getInstance().getContext(), eventId, params);
    }

    public static void logBonus(double amount, int source) {
        AnalyticsHub.getInstance().bonus(amount, source);
    }

    public static void setPlayerLevel(int level) {
        AnalyticsHub.getInstance().setPlayerLevel(level);
    }

    public static void logBonusWithItem(String item, int count, double price, int source) {
        AnalyticsHub.getInstance().bonus(item, count, price, source);
    }

    public static void logPageEnd(String page) {
        AnalyticsHub.getInstance().onPageEnd(page);
    }

    public static void logPurchase(String item, int count, double price) {
        AnalyticsHub.getInstance().buy(item, count, price);
    }

    public static void logPayment(double money, double amount, int source) {
        AnalyticsHub.getInstance().pay(money, amount, source);
    }

    public static void logPaymentWithOrder(double money, String item, int count, double price, int source) {
        AnalyticsHub.getInstance().pay(money, item, count, price, source);
    }

    public static void signOutProfile() {
        AnalyticsHub.getInstance().profileSignOff();
    }

    public static void logEventValue(String eventId, HashMap<String, String> params, int value) {
        AnalyticsHub.getInstance().eventValue(ActivityHolder.getInstance().getContext(), eventId, params, value);
    }

    public static void logLevelStart(String level) {
        AnalyticsHub.getInstance().startLevel(level);
    }

    public static void setFirstLaunchEvents(HashMap<String, String> events) {
        // Only the keys are passed on and the values are ignored. The list follows HashMap
        // iteration order, not insertion order, and a null map throws NullPointerException here.
        ArrayList<String> eventIds = new ArrayList<>(events.keySet());
        AnalyticsHub.getInstance().setFirstLaunchEvent(ActivityHolder.getInstance().getContext(), eventIds);
    }

    public static void logPageStart(String page) {
        AnalyticsHub.getInstance().onPageStart(page);
    }

    public static void logEventName(String eventId) {
        AnalyticsHub.getInstance().event(ActivityHolder.getInstance().getContext(), eventId);
    }

    /**
     * Flattens the top-level members of a JSON object into a String-to-String map; for example
     * {"a":1,"b":"x"} gives a="1" and b="x".
     */
    private static HashMap<String, String> parseJsonToMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            // Repeats the caller's guard, so null or empty input returns an empty map without
            // throwing.
            if (!TextUtils.isEmpty(json)) {
                JSONObject object = new JSONObject(json);
                JSONArray names = object.names();
                // names() is null for an object with no members, such as {}, which leaves the map
                // empty.
                if (names != null) {
                    for (int i = 0; i < names.length(); i++) {
                        // Values are read with getString, which on Android turns numbers, booleans
                        // and nested objects or arrays into their text form instead of failing.
                        map.put(names.getString(i), object.getString(names.getString(i)));
                    }
                }
            }
        } catch (JSONException e) {
            // The error is only printed; the map filled up to that point is still returned.
            e.printStackTrace();
        }
        return map;
    }
}
