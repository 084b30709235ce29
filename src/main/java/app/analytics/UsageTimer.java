package app.analytics;

import app.assets.crypto.ClockHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.assets.crypto.PrefsStore;
import app.text.codec.strings.decoder.StringDecoder;
import app.text.codec.strings.decoder.StringDecoder2;

public class UsageTimer {
    public long startTime;
    public long totalSeconds;
    public long todaySeconds;
    public long lifetimeSeconds;
    public long recentSeconds;

    public void onStart() {
    }

    public final String getTodayDate() {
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
        long currentTimeMillis = System.currentTimeMillis() - PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 176), 0L);
        return currentTimeMillis > 0 && currentTimeMillis <= 86400000;
    }

    // Adds the whole seconds since the last mark to the counters and stores them
    public void accumulateElapsed() {
        long j = this.startTime;
        if (j > 0) {
            long elapsedRealtime = (ClockHelper.getInstance().getElapsedRealtime() - j) / 1000;
            if (elapsedRealtime > 0) {
                this.totalSeconds += elapsedRealtime;
                long j2 = this.lifetimeSeconds + elapsedRealtime;
                this.lifetimeSeconds = j2;
                PrefsStore.putLong(StringDecoder2.decode(new byte[]{}, 67), j2);
                if (isSameDay()) {
                    long j3 = this.todaySeconds + elapsedRealtime;
                    this.todaySeconds = j3;
                    PrefsStore.putLong(StringDecoder2.decode(new byte[]{}, 1), j3);
                }
                if (isRecent()) {
                    long j4 = this.recentSeconds + elapsedRealtime;
                    this.recentSeconds = j4;
                    PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 79), j4);
                }
            }
            this.startTime = j + elapsedRealtime * 1000;
        }
    }

    public void onStop() {
    }
}
