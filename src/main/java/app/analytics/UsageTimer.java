/*
 * Measures time in whole seconds from a mark that markStart takes from ClockHelper's
 * elapsed-realtime clock. Each call to pause or accumulateElapsed adds the seconds since the mark
 * to the in-memory counters. It always saves the lifetime total, and saves today's total or the
 * recent total only when that check passes. The mark then moves forward, so later calls don't
 * count the same time twice. onStart and onStop do nothing.
 */
package app.analytics;

import app.assets.crypto.ClockHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.assets.crypto.PrefsStore;
import app.text.codec.strings.decoder.StringDecoder;
import app.text.codec.strings.decoder.StringDecoder2;

public class UsageTimer {
    /**
     * Zero means no mark has been taken, and accumulateElapsed then does nothing.
     */
    public long startTime;
    public long totalSeconds;
    public long todaySeconds;
    public long lifetimeSeconds;
    public long recentSeconds;

    public void onStart() {
    }

    public final String getTodayDate() {
        // The wall-clock time is formatted so that isSameDay can match it against a stored date
        // string.
        return new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 157), Locale.CHINA).format(new Date(System.currentTimeMillis()));
    }

    public void markStart() {
        this.startTime = ClockHelper.getInstance().getElapsedRealtime();
    }

    public boolean isSameDay() {
        return PrefsStore.getString(StringDecoder.decode(new byte[]{}, 110), "").equals(getTodayDate());
    }

    public void pause() {
        accumulateElapsed();
    }

    // True when the stored timestamp lies within the last 24 hours
    public boolean isRecent() {
        long age = System.currentTimeMillis() - PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 176), 0L);
        // A missing timestamp defaults to 0, which makes age the full epoch time and the result
        // false. A timestamp in the future gives a negative age, which is also rejected.
        return age > 0 && age <= 86400000;
    }

    // Adds the whole seconds since the last mark to the counters and stores them
    public void accumulateElapsed() {
        long start = this.startTime;
        if (start > 0) {
            // Integer division drops the remainder, so 2500 ms counts as 2 seconds.
            long elapsedSeconds = (ClockHelper.getInstance().getElapsedRealtime() - start) / 1000;
            if (elapsedSeconds > 0) {
                this.totalSeconds += elapsedSeconds;
                this.lifetimeSeconds += elapsedSeconds;
                PrefsStore.putLong(StringDecoder2.decode(new byte[]{}, 67), this.lifetimeSeconds);
                if (isSameDay()) {
                    this.todaySeconds += elapsedSeconds;
                    PrefsStore.putLong(StringDecoder2.decode(new byte[]{}, 1), this.todaySeconds);
                }
                if (isRecent()) {
                    this.recentSeconds += elapsedSeconds;
                    PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 79), this.recentSeconds);
                }
            }
            // Only whole seconds are added to the mark. Starting at 10000 with a clock of 12500,
            // the mark becomes 12000, and the extra 500 ms carries into the next call.
            this.startTime = start + elapsedSeconds * 1000;
        }
    }

    public void onStop() {
    }
}
