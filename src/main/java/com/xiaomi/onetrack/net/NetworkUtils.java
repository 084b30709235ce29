/*
 * Reports whether the device has a connected active network and names that network's type,
 * querying ConnectivityManager afresh on each call.
 */
package com.xiaomi.onetrack.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.onetrack.f.AppContext;

/** Network state for the upload and config requests. */
public class NetworkUtils {
    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork(AppContext.getContext());
        // A network that exists but is still connecting counts as not connected.
        return info != null && info.isConnected();
    }

    public static String getNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Gives "NONE" when there is no active network, otherwise the platform's type name, such
        // as "WIFI" or "MOBILE".
        return info == null ? "NONE" : info.getTypeName();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service yields null, which both callers treat as offline.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
