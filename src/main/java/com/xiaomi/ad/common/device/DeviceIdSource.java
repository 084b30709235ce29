/*
 * Abstract source of a device id string, read through an Android Context.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

public abstract class DeviceIdSource {
    public abstract String getId(Context context);
}
