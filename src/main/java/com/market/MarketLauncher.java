/*
 * Builds a market details URI for a package and starts the activity that handles it, from either
 * the activity given to attach or the ActivityHolder context.
 */
package com.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.cache.stats.ActivityHolder;

/**
 * Opens a package's page in an app store.
 */
public class MarketLauncher {
    /**
     * Static and kept until replaced; openStore returns false while nothing is attached.
     */
    private static Activity activity;

    public static void attach(Activity activity) {
        MarketLauncher.activity = activity;
    }

    // From the attached activity; false when no store answers
    public static boolean openStore(String packageName) {
        return open(activity, packageName);
    }

    // From the app's context; false when no store answers
    public static boolean openExternal(String packageName) {
        return open(ActivityHolder.getInstance().getContext(), packageName);
    }

    private static boolean open(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Checking resolveActivity first avoids the ActivityNotFoundException startActivity would
        // throw when no app handles the URI.
        if (context == null || intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        // NEW_TASK is needed when the context is not an Activity, as with the context openExternal
        // uses.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
