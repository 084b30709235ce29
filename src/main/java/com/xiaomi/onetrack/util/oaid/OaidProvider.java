package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

/**
 * The device's OAID for the event header and config requests. The vendor OAID services that the
 * binder proxies in util/oaid/a talk to are not named in this tree, so none is bound and the id stays empty.
 */
public class OaidProvider {
    private static final OaidProvider instance = new OaidProvider();

    public static OaidProvider getInstance() {
        return instance;
    }

    public String getOaid(Context context) {
        return "";
    }
}
