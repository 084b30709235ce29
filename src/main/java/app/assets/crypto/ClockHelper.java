package app.assets.crypto;

import android.os.SystemClock;

import java.util.Date;

import app.core.util.asset.ThreadHelper;
import app.util.text.StringDecoder;

public class ClockHelper {
    public static String blockedProcesses = "DNTimeUtils";
    public static ClockHelper instance;
    public long firstLaunchTime;
    public String[] useDirectLookup = new String[0];
    public long started;
    public boolean synced = false;
    public String syncHost = "";

    public static long setFirstLaunchTime(ClockHelper helper, long value) {
        helper.firstLaunchTime = value;
        return value;
    }

    public static ClockHelper getInstance() {
        if (instance == null) {
            instance = new ClockHelper();
        }
        return instance;
    }

    public static long setStarted(ClockHelper helper, long value) {
        helper.started = value;
        return value;
    }

    public static String[] getUseDirectLookup(ClockHelper helper) {
        return helper.useDirectLookup;
    }

    // Uses the device clock until a time server has answered, then the synced reference.
    public Date getDate() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (firstLaunchTime == 0) {
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedRealtime);
        }
        return new Date(started + (elapsedRealtime - firstLaunchTime));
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
                for (String useDirectLookup : getUseDirectLookup(ClockHelper.this)) {
                    if (sntpClient.requestTime(useDirectLookup, 30000)) {
                        long correctedTime = (sntpClient.getCorrectedTime() + SystemClock.elapsedRealtime()) - sntpClient.getElapsedRealtime();
                        Logger2.logEvent(blockedProcesses, StringDecoder.decode(new byte[]{}, 14) + ((correctedTime / 1000) + ""));
                        setFirstLaunchTime(ClockHelper.this, SystemClock.elapsedRealtime());
                        setStarted(ClockHelper.this, System.currentTimeMillis() + sntpClient.getClockOffset());
                        ClockHelper.this.synced = true;
                        ClockHelper.this.syncHost = useDirectLookup;
                        return;
                    }
                }
            }
        });
    }
}
