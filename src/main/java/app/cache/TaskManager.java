package app.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.assets.crypto.PrefsStore;
import app.assets.crypto.Logger2;
import app.core.util.asset.cache.MessageEvent;
import app.notification.util.NotificationHelper;
import app.text.StringDecoder;
import app.text.StringDecoder2;

public class TaskManager {
    public static TaskManager instance;
    public HashMap<String, Boolean> pendingFlags;
    public HashMap<String, Boolean> activeTasks;
    public Context context;
    public HashMap<Long, TaskListener> listeners; // 监听器
    public HashMap<Long, TaskInfo> tasks;                // 任务列表

    public TaskManager(Context context) {
        this.context = context;
        tasks = new HashMap<>();
        pendingFlags = new HashMap<>();
        activeTasks = new HashMap<>();
        listeners = new HashMap<>();
        EventBus.getDefault().register(this);
    }

    public static TaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskManager(context);
        }
        return instance;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProcessRecord record) {
        if (record == null) return;
        TaskListener listener = listeners.get(record.getWorkerId());
        if (listener != null) {
            listener.onEvent(record);
        }
    }

    public void removeTask(String url) {
        try {
            //按url删除
            long workerId = 0;
            if (tasks != null)
                for (long id : tasks.keySet()) {
                    String taskUrl = TaskInfo.getUrl(tasks.get(id));
                    if (!TextUtils.isEmpty(taskUrl) && url.equals(taskUrl)) {
                        workerId = id;
                        break;
                    }
                }
            if (activeTasks != null && activeTasks.containsKey(url) && activeTasks.get(url)) {
                NotificationHelper.getInstance(context).cancelByKey(url);
            }
            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(workerId));
            if (listeners != null && listeners.containsKey(workerId)) {
                listeners.remove(workerId);
            }
            if (tasks != null && tasks.containsKey(workerId)) {
                tasks.remove(workerId);
            }
            if (pendingFlags != null && pendingFlags.containsKey(url)) {
                pendingFlags.remove(url);
            }
            if (activeTasks != null && activeTasks.containsKey(url)) {
                activeTasks.remove(url);
            }
        }catch (IllegalArgumentException ignore){

        }
    }


    public final long enqueueTask(TaskInfo record) {
        long workerId;
        String key = TaskInfo.getKey(record);
        String dir = TaskInfo.getDir(record);
        String url = TaskInfo.getUrl(record);
        String filename = "";
        if (url.indexOf(StringDecoder.decode(new byte[]{}, 2)) != -1) {
            filename = url.substring(url.lastIndexOf(StringDecoder2.decode(new byte[]{}, 221)) + 1);
        }
        if (filename.contains(StringDecoder.decode(new byte[]{}, 106)))
            filename = filename.replaceAll(StringDecoder2.decode(new byte[]{}, 250), "");
        //开始准备队列
        Logger2.logMessage(StringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 238) + filename);
        File file;
        if (!TextUtils.isEmpty(dir)) {
            file = new File(dir, filename);
        } else {
            file = new File(getCacheRoot(context), filename);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        //WorkId
        workerId = (int) (NotificationHelper.getInstance(context).hashBytes(url.getBytes()) & 0xFFFFFFFF);
        if (tasks.containsKey(workerId)) {
            cancelWork(workerId);
        }
        tasks.put(workerId, record);
        //开始队列
        Data taskData = new Data.Builder().putString(StringDecoder2.decode(new byte[]{}, 253), url).
                putString(StringDecoder.decode(new byte[]{}, 111), file.getPath()).
                putLong(StringDecoder2.decode(new byte[]{}, 74), workerId).
                //notify
                        putBoolean(StringDecoder.decode(new byte[]{}, 36), TaskInfo.isAutoStart(record)).
                //priority
                        putInt(StringDecoder.decode(new byte[]{}, 248), TaskInfo.getPriority(record)).
                //concurrency
                        putInt(StringDecoder.decode(new byte[]{}, 154), TaskInfo.getConcurrency(record)).
                        putBoolean(StringDecoder2.decode(new byte[]{}, 125), TaskInfo.isWifiOnly(record)).
                        putString(StringDecoder2.decode(new byte[]{}, 191), key).
                        putString(StringDecoder2.decode(new byte[]{}, 176), TaskInfo.getNote(record)).
                        build();
        //TASK
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(MessageEvent.class).
                addTag(String.valueOf(workerId)).
                setInputData(taskData).
                build();
        //ENQUEUE
        WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(workerId), ExistingWorkPolicy.KEEP, workRequest);
        PrefsStore.putString2(StringDecoder2.decode(new byte[]{}, 57), StringDecoder2.decode(new byte[]{}, 87), String.valueOf(workerId));
        return workerId;
    }

    public final void cancelWork(long workerId) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(workerId));
        if (listeners != null && listeners.containsKey(workerId)) {
            listeners.remove(workerId);
        }
    }

    public long submitTask(TaskInfo record) {
        long workerId = 0;
        if (record != null) {
            String url = TaskInfo.getUrl(record);
            pendingFlags.put(url, TaskInfo.isWifiOnly(record));
            activeTasks.put(url, TaskInfo.isAutoStart(record));
            if (TextUtils.isEmpty(TaskInfo.getKey(record))) {
                record.setKey(String.valueOf(System.currentTimeMillis()));
            }
            workerId = enqueueTask(record);
        }
        return workerId;
    }

    public final String getCacheRoot(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        return (externalCacheDir == null ? context.getCacheDir().getPath() : externalCacheDir.getPath()) + StringDecoder2.decode(new byte[]{}, 158);
    }

    public void addListener(long workerId, TaskListener listener) {
        listeners.put(workerId, listener);
    }

    public interface TaskListener {
        void onEvent(ProcessRecord record);
    }

    public static class TaskInfo {
        public String url;
        public String dir = "";
        public String note = "";
        public boolean wifiOnly;
        public int priority = 1;
        public int concurrency = 1;
        public boolean autoStart;
        public String key;

        public TaskInfo(String url) {
            this.url = url;
        }

        public static boolean isAutoStart(TaskInfo taskInfo) {
            return taskInfo.autoStart;
        }

        public static boolean isWifiOnly(TaskInfo taskInfo) {
            return taskInfo.wifiOnly;
        }

        public static String getKey(TaskInfo taskInfo) {
            return taskInfo.key;
        }

        public static String getUrl(TaskInfo taskInfo) {
            return taskInfo.url;
        }

        public static String getDir(TaskInfo taskInfo) {
            return taskInfo.dir;
        }

        public static int getPriority(TaskInfo taskInfo) {
            return taskInfo.priority;
        }

        public static int getConcurrency(TaskInfo taskInfo) {
            return taskInfo.concurrency;
        }

        public static String getNote(TaskInfo taskInfo) {
            return taskInfo.note;
        }

        public TaskInfo setNote(String note) {
            this.note = note;
            return this;
        }

        public TaskInfo setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public TaskInfo setKey(String key) {
            this.key = key;
            return this;
        }

        public TaskInfo setConcurrency(int concurrency) {
            this.concurrency = concurrency;
            return this;
        }

        public TaskInfo setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public TaskInfo setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }
    }
}
