/*
 * Requests address and city data with one asynchronous HTTP GET and keeps the parsed values in
 * PrefsStore, where the two getters read them back. fetchCityInfo sends the request only while its
 * check value is empty, and the callback stores three JSON fields before logging them.
 */
package app.assets.crypto;

import android.text.TextUtils;

import app.http.client.ApiClient;
import app.http.client.HttpEngine;
import app.http.client.HttpResult;

import org.json.JSONObject;

import app.common.base.text.decode.StringDecoder;
import app.common.base.text.decode.StringDecoder2;

/**
 * IP和城市信息获取工具类
 */
public class IpCityUtils {

    public static IpCityUtils instance;
    public static String logTag = "NetIpCityUtils";

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static IpCityUtils getInstance() {
        if (instance == null) {
            instance = new IpCityUtils();
        }
        return instance;
    }

    /**
     * 获取缓存的IP地址
     */
    public String getCachedIp() {
        // Returns an empty string when nothing has been stored yet.
        return PrefsStore.getString(StringDecoder.decode(new byte[]{}, 12), "");
    }

    /**
     * 获取缓存的城市名称
     */
    public String getCachedCity() {
        return PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 17), "");
    }

    /**
     * 获取城市信息
     */
    public void fetchCityInfo() {
        // A missing value reads as empty, which is what allows the request below to go out.
        String cachedCityEN = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 228), "");

        // 没有缓存时才去请求
        if (TextUtils.isEmpty(cachedCityEN)) {
            HttpEngine client = HttpEngine.getInstance();
            ApiClient.ResponseCallback callback = new ApiClient.ResponseCallback() {

                @Override
                public void onResponse(HttpResult response) {
                    // An empty or null body only logs a debug line, and nothing is stored.
                    if (!TextUtils.isEmpty(response.getBody())) {
                        try {
                            // If the body is not valid JSON, this throws before any value is
                            // stored.
                            JSONObject json = new JSONObject(response.getBody());
                            // optString gives an empty string for a missing key, so absent fields
                            // are stored as empty values.
                            String ipAddress = json.optString(StringDecoder2.decode(new byte[]{}, 120));
                            String cityEN = json.optString(StringDecoder.decode(new byte[]{}, 241));
                            String cityCH = json.optString(StringDecoder2.decode(new byte[]{}, 166));

                            PrefsStore.putString(StringDecoder.decode(new byte[]{}, 211), cityEN);
                            PrefsStore.putString(StringDecoder.decode(new byte[]{}, 57), ipAddress);
                            PrefsStore.putString(StringDecoder.decode(new byte[]{}, 16), cityCH);

                            Logger2.logMessage(logTag, StringDecoder.decode(new byte[]{}, 233) + cityEN + StringDecoder2.decode(new byte[]{}, 224) + ipAddress + StringDecoder.decode(new byte[]{}, 81) + cityCH);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger2.logMessage(logTag, StringDecoder2.decode(new byte[]{}, 45) + e.getMessage());
                        }
                    } else {
                        Logger2.logDebug(logTag, StringDecoder2.decode(new byte[]{}, 91));
                    }
                }
            };
            // The call returns at once and the callback runs later. Calling again before it
            // finishes sends another request.
            client.getAsync(StringDecoder.decode(new byte[]{}, 9), null, callback, StringDecoder2.decode(new byte[]{}, 2));
        }
    }
}
