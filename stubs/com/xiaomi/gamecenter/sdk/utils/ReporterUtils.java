// Stand-in for the Xiaomi game-center login/payment SDK (com.xiaomi.gamecenter.sdk), which is not served: its event reporter,
// which keeps the codes it is given in reported (read by tests) and logs them.
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ReporterUtils {
    private static final ReporterUtils instance = new ReporterUtils();
    public final List<Integer> reported = new ArrayList<>();

    public static ReporterUtils getInstance() {
        return instance;
    }

    public synchronized void report(int code) {
        reported.add(code);
        Logger.d(Logger.DEF_TAG, "report " + code);
    }
}
