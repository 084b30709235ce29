/*
 * Reports analytics events and payments to Umeng. trackEvent picks a label by matching the event
 * id against fixed ids, then copies the caller's params into a new map, skipping one key and
 * turning values of matching keys into Integer when they parse. It adds values from
 * EventParamProvider, logs the result and converts it with ParamsConverter. It then calls
 * MobclickAgent.onEventObject under composed names when a label was found, or under the raw id
 * when none was. init initializes ParamsConverter with the context, payment calls go straight to
 * UMGameAgent.pay, and the lifecycle hooks do nothing.
 */
package com.milevio.events;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.eventparams.EventParamProvider;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import sdk.core.base.text.decode.StringDecoder;
import sdk.core.base.text.decode.StringDecoder2;
import app.assets.crypto.Logger2;
import sdk.stats.params.convert.ParamsConverter;
import sdk.stats.tracker.AnalyticsTracker;

/**
 * 友盟事件追踪实现
 */
public class UmengEventTracker extends AnalyticsTracker {
    
    /**
     * 上报事件到友盟
     */
    @Override
    public void trackEvent(Context context, String eventId, HashMap<String, String> params) {
        // 记录原始事件信息
        Logger2.logEvent(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 146) + eventId);
        
        // 添加额外参数
        HashMap enhancedParams = new HashMap<>();
        
        // 根据事件ID映射到对应的分类
        String eventLabel = "";
        // The first matching id sets the label and later ones are not tested. When none match, the
        // label stays empty and the raw-id branch runs. A null eventId throws NullPointerException
        // here.
        if (eventId.equals(StringDecoder.decode(new byte[]{}, 20))) {
            eventLabel = StringDecoder.decode(new byte[]{}, 176);
        } else if (eventId.equals(StringDecoder2.decode(new byte[]{}, 159))) {
            eventLabel = StringDecoder.decode(new byte[]{}, 171);
        } else if (eventId.equals(StringDecoder.decode(new byte[]{}, 165))) {
            eventLabel = StringDecoder2.decode(new byte[]{}, 22);
        } else if (eventId.equals(StringDecoder2.decode(new byte[]{}, 126))) {
            eventLabel = StringDecoder2.decode(new byte[]{}, 251);
        } else if (eventId.equals(StringDecoder2.decode(new byte[]{}, 246))) {
            eventLabel = StringDecoder.decode(new byte[]{}, 98);
        } else if (eventId.equals(StringDecoder2.decode(new byte[]{}, 251))) {
            eventLabel = StringDecoder.decode(new byte[]{}, 158);
        }
        
        // The loop reads params directly, so a null map throws. The skipped key is never copied
        // into enhancedParams.
        for (String key : params.keySet()) {
            if (StringDecoder.decode(new byte[]{}, 171).equals(key)) {
                continue; // 跳过该键
            }
            
            String value = params.get(key);
            // 匹配的键尝试转为整数，失败时保留原字符串
            if (key.contains(StringDecoder.decode(new byte[]{}, 52)) && !TextUtils.isEmpty(value)) {
                try {
                    enhancedParams.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    enhancedParams.put(key, value);
                }
            } else {
                // Keys that do not match are copied as-is, including null values, which HashMap
                // accepts.
                enhancedParams.put(key, value);
            }
        }
        
        // These puts run after the copy loop, so they overwrite any caller param that uses the
        // same key.
        enhancedParams.put(StringDecoder2.decode(new byte[]{}, 186), EventParamProvider.getBaseParam());
        enhancedParams.put(StringDecoder2.decode(new byte[]{}, 201), EventParamProvider.getCommonParam());
        enhancedParams.put(StringDecoder.decode(new byte[]{}, 60), EventParamProvider.getSharedParam());
        
        // 仅在非空时添加
        if (!TextUtils.isEmpty(EventParamProvider.getOptionalParam())) {
            enhancedParams.put(StringDecoder2.decode(new byte[]{}, 181), EventParamProvider.getOptionalParam());
        }
        
        if (!TextUtils.isEmpty(EventParamProvider.getExtraParam())) {
            enhancedParams.put(StringDecoder.decode(new byte[]{}, 247), EventParamProvider.getExtraParam());
        }
        
        // 记录转换后的参数信息
        Logger2.logEvent(StringDecoder.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 236) + eventId +
                    StringDecoder.decode(new byte[]{}, 73) + eventLabel +
                    StringDecoder2.decode(new byte[]{}, 145) + enhancedParams.toString());
        
        // The converted map is the payload for every onEventObject call below.
        HashMap eventProps = ParamsConverter.convert(enhancedParams);
        
        if (eventLabel.length() > 0) {
            // If eventId also equals one of these three ids, one extra report is sent here. The
            // event is then reported twice, once here and once under categoryKey.
            if (eventId.equals(StringDecoder.decode(new byte[]{}, 96)) || eventId.equals(StringDecoder.decode(new byte[]{}, 9)) || eventId.equals(StringDecoder.decode(new byte[]{}, 95))) {
                // A missing param makes params.get return null, and the concatenation then writes
                // the text "null" into the name.
                String eventIdKey = StringDecoder.decode(new byte[]{}, 155) + params.get(StringDecoder.decode(new byte[]{}, 139)) + StringDecoder.decode(new byte[]{}, 100) + eventLabel;
                MobclickAgent.onEventObject(context, eventIdKey, eventProps);
            }
            
            // The middle part depends on the label: if it contains the tested substring, a fixed
            // text is used, otherwise another param value. The label always ends the name.
            String categoryKey = StringDecoder.decode(new byte[]{}, 32) + params.get(StringDecoder.decode(new byte[]{}, 188)) + StringDecoder.decode(new byte[]{}, 29) + 
                    (eventLabel.contains(StringDecoder2.decode(new byte[]{}, 122)) ? StringDecoder.decode(new byte[]{}, 89) : params.get(StringDecoder.decode(new byte[]{}, 175))) +
                    StringDecoder.decode(new byte[]{}, 125) + eventLabel;
            MobclickAgent.onEventObject(context, categoryKey, eventProps);
            
        } else {
            // 无分类时直接以事件ID上报
            MobclickAgent.onEventObject(context, eventId, eventProps);
        }
    }
    
    @Override
    public boolean init(Context context) {
        // This always returns true, and ParamsConverter is initialized with the given context.
        Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 99), StringDecoder2.decode(new byte[]{}, 160));
        ParamsConverter.initialize(context);
        return true;
    }
    
    @Override
    public void reportPayment(double amount, double coin, int source) {
        // The arguments pass to Umeng unchanged, with no checks on the values.
        UMGameAgent.pay(amount, coin, source);
    }
    
    @Override
    public void reportPaymentItem(double amount, String item, int number, double price, int source) {
        // This is the per-item variant; it likewise forwards every argument untouched.
        UMGameAgent.pay(amount, item, number, price, source);
    }
    
    /**
     * This hook and the following lifecycle, login and activity-result overrides have empty
     * bodies, so they send nothing to Umeng.
     */
    @Override
    public void onAppStart(Context context, String mediaId) {
    }
    
    @Override
    public void onResume(Activity activity) {
    }
    
    @Override
    public void onPause(Activity activity) {
    }
    
    @Override
    public void onStop(Activity activity) {
    }
    
    @Override
    public void onAccountLogin(Context context, String userId, String provider) {
    }
    
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }
    
    @Override
    public void onDestroy(Activity activity) {
    }
}
