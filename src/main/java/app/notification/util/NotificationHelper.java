/*
 * Posts, updates and cancels download notifications, each tagged by a string key that is hashed
 * into a numeric notification id. showNotification builds either a plain notification or a
 * custom-layout progress notification, keeps it in the shared builder field and records the
 * key-to-id pair in notificationIds. updateProgress and finishDownload then repost that same
 * builder under the id looked up by key. finishDownload also stores the finished file per key for
 * getFile, and the cancel methods drop the matching id and file entries.
 */
package app.notification.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ahgd.mi.R;
import com.notify.NotificationClickReceiver;

import java.io.File;
import java.util.HashMap;

import app.common.common.util.util.StringDecoder;
import app.common.common.util.util.StringDecoder2;

/**
 * 通知管理工具
 */
public class NotificationHelper {

    /**
     * Shared instance handed out by getInstance.
     */
    public static NotificationHelper instance;
    public NotificationManager notificationManager;
    /**
     * Only the most recently built builder is kept, so updateProgress and finishDownload repost it
     * for whatever key they are given.
     */
    public NotificationCompat.Builder builder;
    public Context context;
    // 保存通知对应的文件
    public HashMap<String, File> files;
    // 存放通知id
    public HashMap<String, String> notificationIds;
    /**
     * Used both as the small icon and, decoded into a bitmap, as the large icon.
     */
    public int iconResId = R.drawable.ic_download_notification;
    /**
     * Set by buildProgressNotification and never cleared in this class, so once a progress
     * notification has been built, updates go through the custom layout instead of the builder's
     * text.
     */
    public RemoteViews remoteViews;
    /**
     * Last notification built by showNotification.
     */
    public Notification notification;

    /**
     * 单例模式
     */
    public static NotificationHelper getInstance(Context context) {
        // Once an instance exists, the context passed to later calls is ignored and the first
        // caller's context stays in use.
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /**
     * 构造函数
     */
    public NotificationHelper(Context context) {
        // The system service name comes from a decoded string, and the result is cast to
        // NotificationManager.
        notificationManager = (NotificationManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 194));
        this.context = context;
        notificationIds = new HashMap<>();
        files = new HashMap<>();
    }

    /**
     * 显示通知
     *
     * @param title      标题
     * @param content    内容
     * @param key        标识id
     * @param progress   进度
     * @param notifyType 通知类型
     */
    public void showNotification(String title, String content, String key, int progress, int notifyType) {

        // An empty or null key posts nothing, so every posted notification has a non-empty key in
        // notificationIds.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // 根据标识的哈希生成新的id
        int uniqueId = toNotificationId(key);
        // Type 2 builds the custom progress layout, any type other than 2 or 3 builds the plain
        // style, and type 3 reposts the existing builder unchanged.
        if (notifyType == 2) {
            // 进度类型通知
            builder = buildProgressNotification(context, uniqueId, title, content, key, iconResId,
                    progress);
        } else if (notifyType != 3) {
            // 默认情况通知；类型3沿用当前的builder
            builder = buildNotification(context, uniqueId, title, content, key, iconResId, progress);
        }
        notification = builder.build();
        // Cancelling first clears any notification already shown under this id and its old id
        // mapping, so the put below leaves a single fresh entry.
        cancelById(uniqueId);
        notificationIds.put(key, String.valueOf(uniqueId));
        notificationManager.notify(uniqueId, notification);
    }

    /**
     * 更新进度
     *
     * @param progress 新的进度
     * @param key      标识
     */
    public void updateProgress(int progress, String key) {
        // Both calls are skipped until showNotification has created a builder.
        if (notificationManager != null && builder != null) {
            if (remoteViews != null) {
                remoteViews.setViewVisibility(R.id.notification_progress_bar, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.notification_content, View.GONE);
                // Progress is drawn against a fixed maximum of 100, so callers pass a percentage.
                remoteViews.setProgressBar(R.id.notification_progress_bar, 100, progress, false);
            } else {
                builder.setContentText(progress + StringDecoder2.decode(new byte[]{}, 238));
                builder.setProgress(100, progress, false);
                // At 100 or above, the percentage text set just before is replaced by a decoded
                // completion message.
                if (progress >= 100) {
                    // 下载结束
                    builder.setContentText(StringDecoder.decode(new byte[]{}, 1));
                }
            }
            String id = notificationIds.get(key);
            if (!TextUtils.isEmpty(id)) {
                // A key that was never shown or was already cancelled has no id, and nothing is
                // posted.
                notificationManager.notify(Integer.parseInt(id), builder.build());
            }
        }
    }

    /**
     * 下载结束
     *
     * @param path 文件
     * @param key  标识
     */
    public void finishDownload(File path, String key) {
        if (notificationManager != null && builder != null) {
            if (remoteViews != null) {
                remoteViews.setViewVisibility(R.id.notification_progress_bar, View.GONE);
                remoteViews.setTextViewText(R.id.notification_title,
                        StringDecoder2.decode(new byte[]{}, 108));
                remoteViews.setViewVisibility(R.id.notification_content, View.VISIBLE);
                // The bar is hidden here, but it is still filled to 100 so the view state matches
                // a finished download.
                remoteViews.setProgressBar(R.id.notification_progress_bar, 100, 100, false);
            } else {
                builder.setContentText(StringDecoder.decode(new byte[]{}, 133));
                builder.setProgress(100, 100, false);
            }

            // Default id used when the key has no entry in notificationIds.
            String id = StringDecoder2.decode(new byte[]{}, 76);
            if (notificationIds != null && !TextUtils.isEmpty(key)) {
                if (notificationIds.containsKey(key)) {
                    id = notificationIds.get(key);
                }
            }
            if (!TextUtils.isEmpty(id)) {
                notificationManager.notify(Integer.parseInt(id), builder.build());
            }
            // The file is recorded even when no notification was reposted, so getFile works for
            // any key that finished.
            files.put(key, path);
        }
    }

    /**
     * 根据标识key获取对应文件
     *
     * @param key 标识key
     * @return 文件
     */
    public File getFile(String key) {
        // Returns null for keys that never finished or were removed by cancelByKey.
        return files.get(key);
    }

    /**
     * 通过通知id取消
     *
     * @param notificationId 通知id
     */
    public void cancelById(int notificationId) {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
            // Removes only the first map entry whose value equals this id; its key is not known
            // here.
            notificationIds.values().remove(String.valueOf(notificationId));
        }
    }

    /**
     * 通过通知key取消
     *
     * @param key 通知key
     */
    public void cancelByKey(String key) {
        if (notificationManager != null) {
            String id = notificationIds.get(key);
            if (!TextUtils.isEmpty(id)) {
                notificationManager.cancel(Integer.parseInt(id));
                notificationIds.remove(key);
            }
            // The stored file is dropped even when the key had no active notification id.
            files.remove(key);
        }
    }

    /**
     * 通过key的哈希生成id
     */
    public final int toNotificationId(String key) {
        // hashBytes always returns a value below 2^28, so the mask and cast yield a non-negative
        // int. Bytes come from the platform default charset. For example, "A" maps to 65 and "AB"
        // maps to 65*16+66 = 1106.
        return (int) (hashBytes(key.getBytes()) & 0xffffffffL);
    }

    // ELF风格的哈希
    public long hashBytes(byte[] data) {
        long hash = 0;
        for (byte b : data) {
            // Each byte shifts the hash four bits left and is added in as an unsigned value, 0 to
            // 255.
            hash = (hash << 4) + (b & 0xff);
            // g holds any bits at position 28 or above; folding them back and then clearing them
            // keeps the hash within 28 bits after every byte.
            long g = hash & ~0xfffffffL;
            if (g != 0) {
                hash ^= g >> 24;
                hash ^= g;
            }
        }
        return hash;
    }

    /**
     * 构建通知
     *
     * @param context         context
     * @param notificationId  通知id
     * @param title           标题
     * @param content         内容
     * @param notifyKey       key
     * @param iconId          图标
     * @param notificationNum 附加到点击意图的数值
     */
    public final NotificationCompat.Builder buildNotification(Context context, int notificationId,
                                                         String title,
                                                         String content, String notifyKey, int iconId, int notificationNum) {
        // 通知点击意图
        Intent clickIntent = new Intent(context,
                NotificationClickReceiver.class);
        clickIntent.setAction(StringDecoder.decode(new byte[]{}, 119));
        clickIntent.putExtra(StringDecoder.decode(new byte[]{}, 225),
                notificationNum);
        clickIntent.putExtra(StringDecoder2.decode(new byte[]{}, 234),
                notificationId);
        clickIntent.putExtra(StringDecoder.decode(new byte[]{}, 218), notifyKey);
        // Using notificationId as the request code gives each notification its own PendingIntent,
        // and FLAG_UPDATE_CURRENT replaces its extras when the notification is rebuilt.
        PendingIntent clickPending = PendingIntent.getBroadcast(context,
                notificationId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Each notification gets its own channel whose id is the notification id. The channel is
        // minimum importance, with no sound or vibration, and its name and description are this
        // notification's title and content.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // 8.0创建通知渠道
            NotificationChannel channel = new NotificationChannel(
                    String.valueOf(notificationId), title, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(content);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }

        // The builder's channel id matches the channel created above. setOnlyAlertOnce stops
        // reposts under the same id from alerting again.
        return new NotificationCompat.Builder(context, String.valueOf(notificationId))
                .setContentTitle(title).setContentText(content).setSmallIcon(iconId)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconId))
                .setContentIntent(clickPending).setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(8)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setOngoing(true)
                .setOnlyAlertOnce(true).setAutoCancel(true); // 只提醒一次（第二次显示替换之前的通知时，不需要使用者再注意到）
    }

    /**
     * 构建进度条样式通知
     *
     * @param context         context
     * @param notificationId  通知id
     * @param title           标题
     * @param content         内容
     * @param notifyKey       key
     * @param iconId          图标
     * @param notificationNum 附加到点击意图的数值
     */
    public final NotificationCompat.Builder buildProgressNotification(Context context, int notificationId,
                                                                 String title, String content, String notifyKey, int iconId, int notificationNum) {
        // Assigning the field here is what switches updateProgress and finishDownload to the
        // custom layout path.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_progress);
        remoteViews.setImageViewResource(R.id.notification_icon, iconId);
        remoteViews.setTextViewText(R.id.notification_title, title);
        remoteViews.setTextViewText(R.id.notification_content, content);

        // 通知点击意图
        Intent clickIntent = new Intent(context,
                NotificationClickReceiver.class);
        // The click broadcast uses a different decoded action and decoded extra names than
        // buildNotification.
        clickIntent.setAction(StringDecoder.decode(new byte[]{}, 92));
        clickIntent.putExtra(StringDecoder2.decode(new byte[]{}, 232), notificationNum);
        clickIntent.putExtra(StringDecoder2.decode(new byte[]{}, 56), notificationId);
        clickIntent.putExtra(StringDecoder2.decode(new byte[]{}, 205), notifyKey);
        PendingIntent clickPending = PendingIntent.getBroadcast(context,
                notificationId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // 8.0创建通知渠道
            NotificationChannel channel = new NotificationChannel(
                    String.valueOf(notificationId), title, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(content);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }

        // The custom view is applied through both setCustomContentView and the older setContent,
        // and the notification is marked ongoing while its content still comes from remoteViews.
        return new NotificationCompat.Builder(context, String.valueOf(notificationId))
                .setContentTitle(title).setContentText(content).setSmallIcon(iconId)
                .setWhen(System.currentTimeMillis()).setChannelId(String.valueOf(notificationId))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconId))
                .setContentIntent(clickPending).setPriority(NotificationCompat.PRIORITY_LOW)
                .setCustomContentView(remoteViews).setContent(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setOngoing(true)
                .setAutoCancel(true);
    }
}
