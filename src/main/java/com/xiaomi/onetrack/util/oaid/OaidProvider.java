/*
 * The check and set of started run under the object's lock, so concurrent first callers start the
 * helper only once. The id is read after the lock is released, so callers never wait for the
 * listener to report.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import app.core.common.device.identity.DeviceIdHelper;

/**
 * The device's OAID for the event header and config requests: the first call runs the OAID helper, and each call
 * returns the id the helper last reported ("" until it reports one).
 */
public class OaidProvider {
    private static final OaidProvider instance = new OaidProvider();
    public final DeviceIdHelper helper = new DeviceIdHelper();
    /**
     * volatile so that an id written by the listener, on whatever thread the helper calls it, is
     * seen by later readers.
     */
    private volatile String oaid = "";
    private boolean started;

    public static OaidProvider getInstance() {
        return instance;
    }

    public String getOaid(Context context) {
        synchronized (this) {
            // A null context neither starts the helper nor sets started, so a later call with a
            // context still starts it.
            if (!started && context != null) {
                started = true;
                DeviceIdHelper.loadLibrary();
                helper.initialize(context, new DeviceIdHelper.MessageListener() {
                    @Override
                    public void onMessage(String message) {
                        // A null report is stored as an empty string, so getOaid never returns
                        // null.
                        oaid = message == null ? "" : message;
                    }
                });
            }
        }
        return oaid;
    }
}
