/*
 * Static holder with a private constructor; doPost takes the activity and returns at once.
 */
package com.android.boot;

import android.app.Activity;

/**
 * Hook the build can fill to post a check when the consent screen opens; this build posts nothing.
 */
public final class Test {
    private Test() {
    }

    public static void doPost(Activity activity) {
    }
}
