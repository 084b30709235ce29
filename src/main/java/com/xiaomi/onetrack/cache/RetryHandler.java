/*
 * Runs upload attempts as handler messages and keeps a growing retry delay when uploads fail. A
 * message whose what is not MSG_RETRY names an interval type passed to UploadManager.upload; a
 * failed upload queues a single MSG_RETRY after the current delay. retry() then uploads type 2,
 * resetting delay to 10 s on success or doubling it up to 20 minutes on failure. The constructor
 * registers a receiver whose callbacks run on this handler's looper. startRetry works on
 * TaskExecutor and uses the registered flag to tell its first call from later ones.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.f.AppContext;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;
import obfuscation.runtime.support.strings.decoding.StringDecoder;
import obfuscation.runtime.support.strings.decoding.StringDecoder2;

public class RetryHandler extends Handler {
    private static final int SHORT_DELAY = 5000;
    private static final int  INITIAL_DELAY = 15000;
    private static final int MAX_DELAY = 1200000;
    private static final String TAG = null;
    private final int MSG_RETRY = 1000;

    /**
     * Starting retry delay, 10000 ms, and the value restored after a successful retry upload.
     */
    private final int DEFAULT_DELAY = 1000 * 10;   // 初始默认延时，10s
    /**
     * 20 * 60 * 1000 = 1200000 ms, the cap for the doubled retry delay.
     */
    private final int MAX_RETRY_DELAY = 20* 60*1000;
    /**
     * Read and changed only by handleMessage and retry, so it lives on this handler's looper
     * thread.
     */
    private int delay = DEFAULT_DELAY;
    private AtomicBoolean registered = new AtomicBoolean(false);
    private BroadcastReceiver receiver;

    public RetryHandler(Looper looper) {
        super(looper);
        receiver = new RetryReceiver(this);
        registerReceiver(AppContext.getContext());
    }

    private void registerReceiver(Context context){
        // With no context no receiver is registered, but the message-based scheduling still works.
        if (context == null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, 37));
            // Passing this handler as scheduler makes the receiver's onReceive run on this
            // handler's looper instead of the main thread.
            context.registerReceiver(receiver, intentFilter, null, this);
        } catch(Exception e){
            Logger2.log(StringDecoder2.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 163) + e);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // When any gate fails the message is dropped and nothing is rescheduled, so retries stop
        // until another schedule call arrives.
        if(!TrackConfig.canUpload() || !TrackConfig.checkPolicy() || TrackConfig.isDisabled()){
            Logger2.log(StringDecoder2.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 228) + TrackConfig.canUpload() + StringDecoder2.decode(new byte[]{}, 100) + TrackConfig.checkPolicy() + StringDecoder2.decode(new byte[]{}, 125) +TrackConfig.isDisabled());
            return;
        }
        //如果消息是重试检查消息
        if(msg.what == MSG_RETRY){
            retry();
            return;
        }

        //尝试上报
        boolean uploaded = UploadManager.getInstance().upload(msg.what);
        Logger2.log(StringDecoder.decode(new byte[]{}, 23), StringDecoder2.decode(new byte[]{}, 180) + uploaded + StringDecoder2.decode(new byte[]{}, 62) + msg.what);
        //上报失败，发送一个空消息，开始重试。
        if(!uploaded){
            Logger2.log(StringDecoder.decode(new byte[]{}, 200), StringDecoder2.decode(new byte[]{}, 208));
            // Keeps at most one pending retry, so several failed uploads do not stack retry
            // messages.
            if(!hasMessages(MSG_RETRY)){
                sendEmptyMessageDelayed(MSG_RETRY, delay);
                Logger2.log(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 168) + delay);
            }
        }
    }

    public void schedule(int intervalType, boolean isImmediate) {
        // While a retry is pending, interval uploads are not scheduled and wait for the retry to
        // succeed.
        if (hasMessages(MSG_RETRY)) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 15), StringDecoder2.decode(new byte[]{}, 187) + intervalType);
            return;
        }
        if (isImmediate) {
            // Removing first lets an immediate request replace a pending message of this type with
            // one at delay 0.
            removeMessages(intervalType);//立即上报时，移除该类型的消息
        }
        // A non-immediate call keeps an already pending message, so its timer is not pushed back.
        if (!hasMessages(intervalType)) {
            long delay = isImmediate ? 0 : TrackConfig.getInterval(intervalType);
            Logger2.log(StringDecoder.decode(new byte[]{}, 248), StringDecoder2.decode(new byte[]{}, 43) + intervalType + StringDecoder.decode(new byte[]{}, 133) + delay);
            scheduleMessage(intervalType, delay);
        }
    }

    private void scheduleMessage(int intervalType, long delay){
        // Keeps one queued message per type even when called directly from startRetry.
        removeMessages(intervalType);
        Logger2.log(StringDecoder.decode(new byte[]{}, 31), StringDecoder2.decode(new byte[]{}, 169) + intervalType + StringDecoder.decode(new byte[]{}, 27) + delay);
        sendEmptyMessageDelayed(intervalType, delay);
    }

    private void retry() {
        //上报成功 重置重试间隔
        if (UploadManager.getInstance().upload(2)){
            delay = DEFAULT_DELAY;
            Logger2.log(StringDecoder2.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 33));
        } else {
            // Clears any other pending retry so only the one sent below stays queued.
            removeMessages(MSG_RETRY);
            //检查消息仍然失败，间隔加倍重试。
            delay = delay * 2;
            // 如果大于最大间隔，则置为最大间隔
            if (delay > MAX_RETRY_DELAY) {
                delay = MAX_RETRY_DELAY;
            }
            Logger2.log(StringDecoder.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 93) + delay);
            sendEmptyMessageDelayed(MSG_RETRY, delay);
        }
    }

    public void startRetry(){
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The first call goes through schedule with isImmediate true, sending MSG_RETRY at
                // once unless one is pending; later calls replace any pending retry with one after
                // 15 s.
                if(registered.get()){
                    scheduleMessage(MSG_RETRY, INITIAL_DELAY);
                } else {
                    schedule(MSG_RETRY, true);
                    registered.getAndSet(true);
                }
            }
        });
    }
}
