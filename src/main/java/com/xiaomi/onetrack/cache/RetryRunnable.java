/*
 * Restarts the owner handler's retry loop, then, if the network is connected, queues one upload
 * message for each interval type 0, 1 and 2. Each uses TrackConfig.getInterval as its delay.
 * Exceptions are logged and swallowed.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;
import obfuscation.runtime.support.strings.decoding.StringDecoder;
import obfuscation.runtime.support.strings.decoding.StringDecoder2;

public class RetryRunnable implements Runnable{
    public final RetryReceiver owner;
    public RetryRunnable(RetryReceiver owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        // startRetry returns at once because its work runs on TaskExecutor.
        owner.handler.startRetry();
        try {
            boolean connected = NetworkUtils.isNetworkConnected();
            Logger2.log(StringDecoder2.decode(new byte[]{-96, -48, -68, -45, -78, -42, -126, -21, -122, -29, -111}, 245),
                    StringDecoder2.decode(new byte[]{}, 110) + connected);
            if(connected){
                int[] intervals = new int[]{0, 1, 2};
                for (int interval : intervals) {
                    // 预置各类型的上传消息
                    int delayTime = TrackConfig.getInterval(interval);
                    // Keeps an existing timer for this type; unlike schedule, this does not check
                    // for a pending retry.
                    if (!owner.handler.hasMessages(interval)) {
                        owner.handler.sendEmptyMessageDelayed(interval, delayTime);
                    }
                }
            }

        } catch (Exception e){
            Logger2.log(StringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 59) + e);
        }

    }
}
