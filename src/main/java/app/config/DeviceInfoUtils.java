/*
 * Groups stateless helpers for signing a parameter map with an app secret, picking a device
 * identifier from a chain of fallbacks, checking for the main thread, reading a version number
 * from a bundled asset, turning a TaskInfo into a DownloadRecord, and testing a stored preference.
 * The methods share no fields, so they can be called in any order. Each one reads what it needs
 * from DeviceIdProvider, Prefs or the app's assets and returns a plain value.
 */
package app.config;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.identity.DeviceIdProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import app.prefs.Prefs;
import app.assets.crypto.Logger2;
import app.assets.crypto.Digests;
import sdk.core.task.model.TaskInfo;
import sdk.strings.codec.table.data.PrimaryStrings;
import sdk.strings.codec.table.data.SecondaryStrings;

public class DeviceInfoUtils {
    // Joins the non-empty entries in key order, appends the secret and returns the upper-case hash.
    public static String buildSignature(HashMap<String, String> params) {
        StringBuffer stringBuffer = new StringBuffer();
        // Copying into a TreeMap sorts the keys, so equal parameter maps give the same joined
        // string whatever the HashMap iteration order; null or empty values are dropped before
        // joining.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (entry.getValue() != null && entry.getValue().length() > 0) {
                // One key is left out of the signed string even when its value is present.
                if (!PrimaryStrings.decode(new byte[]{}, 48).equals(entry.getKey())) {
                    stringBuffer.append(entry.getKey());
                    stringBuffer.append(SecondaryStrings.decode(new byte[]{}, 102));
                    stringBuffer.append(entry.getValue());
                    stringBuffer.append(SecondaryStrings.decode(new byte[]{}, 183));
                }
            }
        }
        stringBuffer.append(SecondaryStrings.decode(new byte[]{}, 8));
        stringBuffer.append(DeviceIdProvider.getAppSecret());
        // Upper-casing the digest gives callers one fixed letter case to compare against.
        return Digests.digest(stringBuffer.toString()).toUpperCase();
    }

    /**
     * Tries four sources in turn and returns the first non-empty one; when every source is empty
     * the result is an empty string, never null.
     */
    public static String getUniqueId() {
        String deviceIdentifier = DeviceIdProvider.getDeviceIdentifier();
        if (!TextUtils.isEmpty(deviceIdentifier)) {
            return deviceIdentifier;
        }
        String storedDeviceId = DeviceIdProvider.readStoredDeviceId();
        if (!TextUtils.isEmpty(storedDeviceId)) {
            return storedDeviceId;
        }
        String deviceToken = DeviceIdProvider.getDeviceToken();
        if (!TextUtils.isEmpty(deviceToken)) {
            return deviceToken;
        }
        String uuid = DeviceIdProvider.getOrCreateUuid();
        return !TextUtils.isEmpty(uuid) ? uuid : "";
    }

    public static boolean isMainThread() {
        // Compares thread ids, so this is true only on the thread that owns the main Looper.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    public static int readAssetVersion(Context context) {
        String path = PrimaryStrings.decode(new byte[]{}, 77) + File.separator + PrimaryStrings.decode(new byte[]{}, 183);
        InputStream inputStream = null;
        String content = null;
        try {
            inputStream = context.getAssets().open(path);
            // available() is taken as the whole asset size and a single read fills the buffer; the
            // bytes are then decoded with a named charset.
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            content = new String(bytes, SecondaryStrings.decode(new byte[]{}, 25));
        } catch (IOException e) {
            // A missing or unreadable asset leaves the content empty, which yields 0 below.
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        String message = SecondaryStrings.decode(new byte[]{}, 142) + content;
        Logger2.logDebug(SecondaryStrings.decode(new byte[]{}, 192), message);
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        // One substring is removed and the rest trimmed before parsing, so content such as " 12 "
        // followed by a newline yields 12; text that is still not an integer makes Integer.valueOf
        // throw NumberFormatException.
        String digits = content.replace(SecondaryStrings.decode(new byte[]{}, 201), "");
        Integer version = Integer.valueOf(digits.trim());
        message = SecondaryStrings.decode(new byte[]{}, 209) + version;
        Logger2.logDebug(PrimaryStrings.decode(new byte[]{}, 57), message);
        return version;
    }

    public static DownloadRecord buildRecord(TaskInfo taskInfo) {
        // A null task gives a null record, so callers must check the result.
        if (taskInfo == null) {
            return null;
        }
        DownloadRecord record = new DownloadRecord();
        String startIndex = taskInfo.getStartIndex();
        String endIndex = taskInfo.getEndIndex();
        String offset = taskInfo.getOffset();
        record.setUrl(taskInfo.getUrl());
        // Empty start and end indexes become 0 while an empty offset becomes -1, which keeps a
        // missing offset distinct from a zero one; non-numeric text throws NumberFormatException.
        record.setStartIndex(TextUtils.isEmpty(startIndex) ? 0 : Integer.valueOf(startIndex).intValue());
        record.setEndIndex(TextUtils.isEmpty(endIndex) ? 0 : Integer.valueOf(endIndex).intValue());
        record.setTag(taskInfo.getTag());
        record.setOffset(TextUtils.isEmpty(offset) ? -1 : Integer.valueOf(offset).intValue());
        record.setType(PrimaryStrings.decode(new byte[]{}, 64));
        // Every new record begins with status 0.
        record.setStatus(0);
        return record;
    }

    // An empty configured value also counts as the default.
    public static boolean isDefaultValue() {
        String value = Prefs.getInstance().get(PrimaryStrings.decode(new byte[]{}, 252));
        String message = SecondaryStrings.decode(new byte[]{}, 48) + value;
        Logger2.logDebug(SecondaryStrings.decode(new byte[]{}, 150), message);
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        // Lower-casing first makes the match ignore the stored value's case.
        value = value.toLowerCase();
        return TextUtils.equals(SecondaryStrings.decode(new byte[]{}, 229), value);
    }
}
