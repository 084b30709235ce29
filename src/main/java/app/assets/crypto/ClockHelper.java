/*
 * Provides a clock that can be corrected from a time server. start() queries each configured host
 * in turn on a background task until one answers. It then records the corrected wall time together
 * with the monotonic elapsed-realtime reading taken at that moment. getDate() then advances that
 * reference by the elapsed-realtime since the sync, so later changes to the device clock do not
 * move it; before any sync it falls back to the device wall clock.
 */
package app.assets.crypto;

import android.os.SystemClock;

import java.util.Date;

import app.core.util.asset.ThreadHelper;
import app.util.text.StringDecoder;

public class ClockHelper {
    public static String logTag = "DNTimeUtils";
    /**
     * Created lazily by getInstance on its first call and returned on every later call.
     */
    public static ClockHelper instance;
    /**
     * Elapsed-realtime reading taken at sync time; zero means no sync has happened, which is what
     * getDate tests.
     */
    public long syncElapsedRealtime;
    /**
     * Starts empty, so start() loops over no hosts and no sync happens until this array is filled.
     */
    public String[] ntpHosts = new String[0];
    public long syncedTime;
    public boolean synced = false;
    public String syncHost = "";

    public static long setSyncElapsedRealtime(ClockHelper helper, long value) {
        helper.syncElapsedRealtime = value;
        return value;
    }

    public static ClockHelper getInstance() {
        if (instance == null) {
            instance = new ClockHelper();
        }
        return instance;
    }

    public static long setSyncedTime(ClockHelper helper, long value) {
        helper.syncedTime = value;
        return value;
    }

    public static String[] getNtpHosts(ClockHelper helper) {
        return helper.ntpHosts;
    }

    // Uses the device clock until a time server has answered, then the synced reference.
    public Date getDate() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (syncElapsedRealtime == 0) {
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedRealtime);
        }
        // Reference time plus monotonic time since the sync: with syncedTime 1,000,000,
        // syncElapsedRealtime 5,000 and now 8,000, the result is 1,003,000.
        return new Date(syncedTime + (elapsedRealtime - syncElapsedRealtime));
    }

    // The time server that answered, "" while the device clock is used
    public String getSyncTag() {
        return syncHost;
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public void start() {
        ThreadHelper.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SntpClient sntpClient = new SntpClient();
                // Each host gets up to 30,000 ms. The first success returns, so later hosts are
                // not asked; if every host fails, all sync fields keep their previous values.
                for (String host : getNtpHosts(ClockHelper.this)) {
                    if (sntpClient.requestTime(host, 30000)) {
                        long correctedTime = (sntpClient.getCorrectedTime() + SystemClock.elapsedRealtime()) - sntpClient.getElapsedRealtime();
                        Logger2.logEvent(logTag, StringDecoder.decode(new byte[]{}, 14) + ((correctedTime / 1000) + ""));
                        // The elapsed-realtime reading and the offset-corrected wall time are read
                        // back to back so that they describe nearly the same instant and form a
                        // consistent pair for getDate.
                        setSyncElapsedRealtime(ClockHelper.this, SystemClock.elapsedRealtime());
                        setSyncedTime(ClockHelper.this, System.currentTimeMillis() + sntpClient.getClockOffset());
                        ClockHelper.this.synced = true;
                        ClockHelper.this.syncHost = host;
                        return;
                    }
                }
            }
        });
    }
}
