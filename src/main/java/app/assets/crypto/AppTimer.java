/*
 * Process-wide singleton that keeps the first-launch time and the current session start. init must
 * run before the elapsed-time methods, otherwise both fields are 0 and the results count from the
 * epoch.
 */
package app.assets.crypto;

import app.ui.util.task.cache.Singleton;

import app.core.common.text.decoder.StringDecoder;
import app.core.common.text.decoder.StringDecoder2;

public class AppTimer extends Singleton {

    public static AppTimer getInstance() {
        return (AppTimer) Singleton.getInstance(AppTimer.class);
    }

    public long firstLaunchTime;
    public long sessionStartTime;

    public void init() {
        long now = System.currentTimeMillis();
        firstLaunchTime = PrefsStore.getLong(StringDecoder2.decode(new byte[]{}, 177), 0);
        // A stored 0 means no first launch has been recorded, so now is saved and used instead.
        if (firstLaunchTime == 0) {
            PrefsStore.putLong(StringDecoder2.decode(new byte[]{}, 37), now);
            firstLaunchTime = now;
        }
        PrefsStore.getLong(StringDecoder2.decode(new byte[]{}, 130), 0);
        PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 18), now);
        sessionStartTime = now;
    }

    public int secondsSinceSessionStart() {
        long now = System.currentTimeMillis();
        // Returns 0 if the clock is behind the start time; integer division truncates, so 2500 ms
        // gives 2.
        if (now > sessionStartTime) {
            return (int) ((now - sessionStartTime) / 1000);
        }
        return 0;
    }

    public long millisSinceFirstLaunch() {
        long now = System.currentTimeMillis();
        if (now > firstLaunchTime) {
            return now - firstLaunchTime;
        }
        return 0;
    }
}
