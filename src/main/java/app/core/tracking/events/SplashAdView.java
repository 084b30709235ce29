/*
 * Counts tracking calls, filters their input strings and turns certain counts or rates into
 * reported events. trackRequest drives most of the work: it bumps the call and match counters,
 * keeps a sliding sample of call times, lets reportStage announce milestone counts, and then
 * writes into a 16-slot ring shared with markSlotIdle. recordEvent keeps its own burst window.
 * Every event ends in reportEvent, which posts to StatsReporter and to AnalyticsReporter. The
 * ring, writeIndex and errorCount are changed only while holding the slots lock.
 */
package app.core.tracking.events;

import android.text.TextUtils;

import com.talmetec.AnalyticsReporter;
import app.assets.crypto.ClockHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.assets.crypto.Logger2;
import app.cache.stats.StatsReporter;
import app.util.text.codec.strings.StringDecoder;
import app.util.text.codec.strings.StringDecoder2;
import app.ui.util.task.cache.Singleton;

public class SplashAdView extends Singleton {
    /**
     * This instance is created eagerly and returned by getInstance, so all counters below are
     * shared process-wide state.
     */
    public static final SplashAdView INSTANCE = new SplashAdView();

    /**
     * Incremented on every trackRequest before any filtering; reportStage reads it.
     */
    public int callCount;
    /**
     * Incremented only when trackRequest's input equals the decoded match key.
     */
    public int matchCount;
    /**
     * Start of the current recordEvent window, in ClockHelper elapsed-realtime units.
     */
    public long lastResetTime;
    public int burstCount;
    public final int[] slots = new int[16]; // 0 = empty, 1 = set by markSlotIdle, 2 = set by trackRequest
    /**
     * Used modulo 16 as the next ring position; it grows until trackRequest resets it to zero.
     */
    public int writeIndex;
    /**
     * Counts the slots that currently hold 2; markSlotIdle and trackRequest keep it in step with
     * the ring.
     */
    public int errorCount;
    /**
     * Holds at most nine elapsed-time samples taken by trackRequest.
     */
    public ArrayList<Long> timestamps = new ArrayList<>();

    public static SplashAdView getInstance() {
        return INSTANCE;
    }

    public final boolean isAllowed(String input) {
        // 字符串判断
        if (TextUtils.isEmpty(input)) return false;
        // Lowercasing uses the default locale, which makes the substring checks below
        // case-insensitive.
        String lower = input.toLowerCase();

        if (lower.contains(StringDecoder.decode(new byte[]{}, 53))) return false;
        if (lower.contains(StringDecoder2.decode(new byte[]{}, 56))) return false;
        if (lower.contains(StringDecoder.decode(new byte[]{}, 10))) return false;

        return true;
    }

    public void reportStage() {
        // A milestone fires only when a count equals it exactly: the 20th trackRequest reports an
        // event, while the 21st reports nothing.
        switch (callCount) {
            case 20:
                report(StringDecoder2.decode(new byte[] {}, 37));
                break;
            case 30:
                report(StringDecoder.decode(new byte[] {}, 137));
                break;
            case 40:
                report(StringDecoder2.decode(new byte[] {}, 15));
                break;
            case 50:
                report(StringDecoder.decode(new byte[] {}, 143));
                break;
        }

        switch (matchCount) {
            case 10:
                report(StringDecoder.decode(new byte[] {}, 141));
                break;
            case 20:
                report(StringDecoder.decode(new byte[] {}, 13));
                break;
            case 30:
                report(StringDecoder2.decode(new byte[]{}, 172));
                break;
        }
    }

    public final void reportError() {
        // 错误上报
        report(StringDecoder.decode(new byte[] {}, 133));

        Logger2.logMessage(StringDecoder2.decode(new byte[] {}, 23), StringDecoder.decode(new byte[] {}, 2));
    }

    public final void logStatus() {
        report(StringDecoder.decode(new byte[] {}, 241));

        Logger2.logMessage(StringDecoder2.decode(new byte[] {}, 252), StringDecoder.decode(new byte[] {}, 32));
    }

    public void reportEvent(String eventName, Map<String, String> params) {
        if (params == null) {
            StatsReporter.postSimple(eventName);
        } else {
            StatsReporter.post(eventName, params);
        }

        // Only the analytics call is guarded, so an exception from StatsReporter still reaches the
        // caller. The copy widens the values to Object for the analytics call.
        try {
            Map<String, Object> map = new HashMap<>();
            if (params != null) {
                map.putAll(params);
            }
            AnalyticsReporter.trackEventWithParams(eventName, map);
        } catch (Exception ignored) {
        }
    }

    public void recordEvent(String input) {
        if (!isAllowed(input)) return;

        String message = StringDecoder2.decode(new byte[] {}, 74) + burstCount + StringDecoder.decode(new byte[] {}, 193) + lastResetTime;
        String tag = StringDecoder.decode(new byte[] {}, 218);
        Logger2.logEvent(tag, message);

        // A negative gap, meaning the clock reads earlier than the stored start, is handled like
        // an expired window.
        long elapsed = ClockHelper.getInstance().getElapsedRealtime()
 - lastResetTime;
        if (elapsed > 60 * 1000 || elapsed < 0) {
            lastResetTime = ClockHelper.getInstance().getElapsedRealtime()
;
            burstCount = 0;
        }

        // For example, the 101st allowed call within one 60-second window passes this check,
        // restarts the window and calls logStatus.
        burstCount++;
        if (burstCount <= 100) {
            return;
        }
        lastResetTime = ClockHelper.getInstance().getElapsedRealtime()
;
        burstCount = 0;
        logStatus();
    }

    public void markSlotIdle(String input) {
        if (!isAllowed(input)) return;

        synchronized (slots) {
            String tag = StringDecoder.decode(new byte[]{}, 156);
            String message = StringDecoder.decode(new byte[]{70, 51, 103, 87, 102, 119, 116, 107, 70, 107, 85, 116, 81, 106, 85, 86, 78, 82, 86, 50, 71, 110, 77, 81, 101, 122, 112, 85, 77, 71, 77, 76, 90, 66, 78, 81, 80, 48, 111, 107, 85, 67, 77, 68, 80, 104, 52, 61, 10}, 122);
            Logger2.logEvent(tag, message + writeIndex + StringDecoder2.decode(new byte[] {}, 84) + errorCount);

            // Overwriting a slot that held 2 takes it out of errorCount, so the count keeps
            // matching the ring.
            int slotIndex = writeIndex % 16;
            if (slots[slotIndex] == 2) errorCount--;
            slots[writeIndex % 16] = 1;
            writeIndex++;
        }
    }

    /**
     * Input must not be null, because equals is called on it before isAllowed runs.
     */
    public void trackRequest(String input) {
        callCount++;
        String matchKey = StringDecoder.decode(new byte[] {}, 143);
        if (input.equals(matchKey)) {
            matchCount++;
        }

        // Below nine samples the time is just appended; once nine are held, the oldest is compared
        // with the current call.
        if (timestamps.size() < 9) {
            timestamps.add(ClockHelper.getInstance().getElapsedRealtime()
);
        } else if (timestamps.size() == 9) {
            long oldest = timestamps.get(0);
            long now = ClockHelper.getInstance().getElapsedRealtime()
;
            // If the oldest of nine samples is more than 180 clock units old, the window slides
            // and the size stays nine; otherwise the samples are cleared and an event is reported.
            if (now - oldest > 180) {
                timestamps.remove(0);
                timestamps.add(ClockHelper.getInstance().getElapsedRealtime()
);
            } else {
                timestamps.clear();
                String message = StringDecoder2.decode(new byte[]{}, 78);
                report(message);
            }
        }

        reportStage();

        if (!isAllowed(input)) return;

        synchronized (slots) {
            String tag = StringDecoder2.decode(new byte[]{}, 16);
            String message = StringDecoder2.decode(new byte[]{}, 8) + writeIndex + StringDecoder2.decode(new byte[] {}, 110) + errorCount;
            Logger2.logEvent(tag, message);

            int slotIndex = writeIndex % 16;
            // errorCount rises only when the slot did not already hold 2.
            if (slots[slotIndex] != 2) errorCount++;
            slots[writeIndex % 16] = 2;
            writeIndex++;

            String tag2 = StringDecoder.decode(new byte[]{}, 2);
            String message2 = StringDecoder2.decode(new byte[]{}, 149) + writeIndex + StringDecoder2.decode(new byte[] {}, 142) + errorCount;
            Logger2.logEvent(tag2, message2);

            // Starting from an empty ring, six allowed trackRequest calls with no markSlotIdle
            // between them reach 6. The event is then reported, and the ring, index and count are
            // all cleared.
            if (errorCount >= 6) {
                reportError();
                writeIndex = 0;
                errorCount = 0;
                System.arraycopy(new int[16], 0, slots, 0, 16);
            }
        }
    }

    public void reportFinish(Map<String, String> param) {
        reportEvent(StringDecoder.decode(new byte[]{}, 2), param);
        String message = StringDecoder.decode(new byte[]{}, 78);
        Logger2.logMessage(StringDecoder.decode(new byte[] {}, 178), message);
    }

    /**
     * Sends the event name with no parameters, so reportEvent uses StatsReporter.postSimple.
     */
    public void report(String message) {
        reportEvent(message, null);
    }

}
