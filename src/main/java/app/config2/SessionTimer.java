package app.config2;

import android.os.SystemClock;

/**
 * Times the stats session: the time between start and stop is added to the session (AppContext).
 */
public class SessionTimer {
    public static final SessionTimer timer = new SessionTimer();
    public long startTime;

    public static SessionTimer getTimer() {
        return timer;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startTime > 0) {
            AppContext.getInstance().addSessionTime((int) (SystemClock.elapsedRealtime() - startTime));
            startTime = 0;
        }
    }
}
