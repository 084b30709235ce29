/*
 * Runs upload checks on its own background thread through a lazily created singleton. Construction
 * starts a HandlerThread, binds a CheckHandler to its looper and registers a broadcast receiver
 * for one action on the app context. Message MSG_CHECK tests network connectivity and, when
 * connected, schedules message 0 one second later; any other message runs UploadTask.upload. Each
 * message code is kept to at most one pending copy, so repeated requests do not stack uploads.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.f.AppContext;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

import stringprotect.runtime.core.codec.impl.SecondaryStringDecoder;
import stringprotect.runtime.core.codec.impl.StringDecoder;

public class CheckScheduler {
    private static final String tag = null;
    static final int MSG_CHECK = 10;
    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile CheckScheduler instance;
    private CheckHandler handler;
    /**
     * 广播接收器
     */
    private BroadcastReceiver receiver = new CheckReceiver(this);

    /**
     * 私有构造，启动后台线程
     */
    private CheckScheduler() {
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 96));
        thread.start();
        this.handler = new CheckHandler(thread.getLooper());
        // Skipped silently when the app context is null; in that case only explicit requestCheck
        // calls lead to uploads.
        this.registerReceiver(AppContext.getContext());
    }

    public static CheckHandler getHandler(CheckScheduler scheduler) {
        return scheduler.handler;
    }

    public void requestCheck() {
        // Message 0 is the upload message; its delay comes from TrackConfig for that message code.
        this.handler.requestDelayedCheck(0);
    }

    public static CheckScheduler getInstance() {
        // The unlocked test avoids synchronizing once the instance exists; the locked test stops
        // two threads from each starting a thread and registering a receiver.
        if (instance == null) {
            synchronized (CheckScheduler.class) {
                if (instance == null) {
                    instance = new CheckScheduler();
                }
            }
        }

        return instance;
    }

    /**
     * 注册广播接收器
     * @param context 上下文
     */
    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(SecondaryStringDecoder.decode(new byte[]{}, 109));
            context.registerReceiver(this.receiver, filter);
        } catch (Exception e) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 95), SecondaryStringDecoder.decode(new byte[]{}, 18) + e);
        }
    }

    /**
     * 后台检测
     */
    public static final class CheckHandler extends Handler {
        /**
         * 构造函数
         * @param looper looper对象
         */
        public CheckHandler(Looper looper) {
            super(looper);
        }

        /**
         * 延迟检测
         * @param what 消息类型
         */
        public void requestDelayedCheck(int what) {
            // If a message with this code is already queued, the request is dropped, so the first
            // pending delay wins rather than being pushed back.
            if (!this.hasMessages(what)) {
                long interval = TrackConfig.getInterval(what);
                Logger2.log(StringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 246) + what + StringDecoder.decode(new byte[]{}, 240) + interval);
                this.sendDelayed(what, interval);
            } else {
                Logger2.log(StringDecoder.decode(new byte[]{}, 181), SecondaryStringDecoder.decode(new byte[]{}, 101) + what);
            }

        }

        /**
         * 检测处理方法
         * @param message 消息
         */
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Logger2.log(SecondaryStringDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 241) + message.what);
            // Message 10 is only a connectivity probe; with no network nothing is scheduled and
            // the upload waits for a later request.
            if (message.what == CheckScheduler.MSG_CHECK) {
                boolean isConnected = NetworkUtils.isNetworkConnected();
                Logger2.log(SecondaryStringDecoder.decode(new byte[]{}, 20), SecondaryStringDecoder.decode(new byte[]{}, 210) + isConnected);
                if (isConnected) {
                    // sendDelayed clears any queued message 0 first, so a longer earlier delay is
                    // replaced by this one-second delay.
                    this.sendDelayed(0, 1000L);
                }
            } else {
                UploadTask.upload();
            }

        }

        public void cancelAll() {
            // A null token removes every pending message and callback on this handler.
            this.removeCallbacksAndMessages(null);
        }

        /**
         * 延迟发送
         * @param what 需要发送的消息
         * @param delay 延迟时间
         */
        private void sendDelayed(int what, long delay) {
            // Removing first keeps at most one queued message per code.
            this.removeMessages(what);
            Logger2.log(StringDecoder.decode(new byte[]{}, 231), SecondaryStringDecoder.decode(new byte[]{}, 199) + what + SecondaryStringDecoder.decode(new byte[]{}, 208) + delay);
            this.sendEmptyMessageDelayed(what, delay);
        }
    }
}
