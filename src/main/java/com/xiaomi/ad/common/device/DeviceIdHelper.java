/*
 * Supplies a device identifier by delegating to the shared ReflectDeviceId instance. It also
 * offers a check that two properties read through PropertyUtils both hold values.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.PropertyUtils;

import stringguard.core.runtime.codec.impl.StringDecoder2;

public class DeviceIdHelper extends DeviceIdSource {
    public static final String KEY_VERSION = null;
    public static final String KEY_APP = null;

    /**
     * Short-circuits: the second property is read only when the first is non-empty, and a null or
     * empty value for either gives false.
     */
    public static boolean hasDeviceIds() {
        return !TextUtils.isEmpty(PropertyUtils.get(StringDecoder2.downloader(new byte[]{}, 207))) && !TextUtils.isEmpty(PropertyUtils.get(StringDecoder2.downloader(new byte[]{}, 30)));
    }

    @Override
    public String getId(Context context) {
        return ReflectDeviceId.getInstance(context).getDeviceId();
    }
}
