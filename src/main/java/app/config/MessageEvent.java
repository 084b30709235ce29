/*
 * Tracks a monthly usage count and a running total in SharedPreferences, and shows a dialog when a
 * new amount would go past a level-based limit. load opens the store and must run before any other
 * method, because every other method goes through prefs. record resets the count at a month change
 * and then adds a status-0 response's flags through addUsage. When the tracker component is bound,
 * record and tryConsume take their count from it. tryConsume reads and caches the level, checks
 * count plus step against that level's limits, and calls showDialog with the remaining amount when
 * a limit is passed.
 */
package app.config;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ahgd.mi.R;
import com.gardadex.RemoteConfig;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.assets.crypto.AdQuotaFactory;
import app.assets.crypto.Logger2;
import app.assets.crypto.MainThread;
import app.assets.crypto.PrefsStore;
import app.bootstrap.AdTracker;
import app.component.registry.ComponentBindings;
import app.config.model.core.xml.ActivityConfigHelper;
import app.cache.stats.ActivityHolder;
import app.text.StringDecoder;
import app.text.StringDecoder2;

/**
 * 用量管理类
 * 按自然月重置已使用量，并在超出限额时显示提示
 */
public class MessageEvent {
    /**
     * Null until load runs; every other method calls through it and would throw
     * NullPointerException before then.
     */
    public SharedPreferences prefs = null;
    // 等级，-1 表示尚未读取
    public int level = -1;
    // 本月已使用量
    public int count = 0;

    // 打开指定名称的存储并读取已使用量
    public void load(String key) {
        Context ctx = ActivityHolder.getInstance().getApplication().getApplicationContext();
        prefs = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        // The count key defaults to 0, so a store that has never been written starts with no
        // usage.
        count = prefs.getInt(StringDecoder.decode(new byte[]{}, 0xB3), 0);
        // 检查是否需要按月重置
        resetIfNewMonth();
    }

    // 按自然月重置计数
    public void resetIfNewMonth() {
        Calendar calendar = Calendar.getInstance();
        long currentTime = System.currentTimeMillis();
        calendar.setTimeInMillis(currentTime);

        // 获取当前月份
        int currentMonth = calendar.get(Calendar.MONTH);

        // 获取上次记录的时间
        long lastResetTime = prefs.getLong(StringDecoder.decode(new byte[]{}, 0x56), currentTime);
        // With no saved timestamp, the current time is the default, so both months match and the
        // first run never resets.
        calendar.setTimeInMillis(lastResetTime);
        int lastResetMonth = calendar.get(Calendar.MONTH);

        // 如果月份不同，重置计数
        if (currentMonth != lastResetMonth) {
            // Only the monthly count key is zeroed; the total key written by addUsage is
            // untouched, so getTotal keeps growing across months.
            prefs.edit().putInt(StringDecoder.decode(new byte[]{}, 0xB3), 0).apply();
            this.count = 0;
        }
    }

    // 记录一次用量
    public void record(AdResponse response) {
        // Resetting first means the first record of a new month adds onto zero rather than onto
        // last month's count.
        resetIfNewMonth();
        // 仅在状态为 0 时记录
        if (response.getStatus() == 0) {
            addUsage(response.getFlags());
            // 记录本次时间
            SharedPreferences.Editor editor = prefs.edit();
            long currentTime = System.currentTimeMillis();
            // This timestamp is what resetIfNewMonth compares against on its next call.
            editor.putLong(StringDecoder.decode(new byte[]{}, 0x56), currentTime).apply();

            // 同步到计数组件并取回其计数
            try {
                AdTracker tracker = ComponentBindings.component15;
                if (tracker != null) {
                    tracker.setFlags(response.getFlags());
                    // When the tracker is bound, its count replaces the locally summed one, while
                    // the saved count key keeps the local sum; any exception leaves the local
                    // value in place.
                    count = ComponentBindings.component15.getCount();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    // 读取已保存的累计值
    public int getTotal() {
        return prefs.getInt(StringDecoder.decode(new byte[]{}, 0xA3), 0);
    }

    // 检查是否超出限额，超出时显示提示并返回 true
    public boolean tryConsume(int step) {
        boolean showToast = false;
        // 远程配置检查
        String flag = RemoteConfig.lookupValue(StringDecoder2.decode(new byte[]{}, 0x6C));
        // Only when the remote value is missing or matches the decoded string does the local
        // helper get a say; if it is disabled, no check runs and false is returned.
        if (flag == null || flag.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 0x12))) {
            if (!ActivityConfigHelper.getInstance().isEnabled()) {
                return false;
            }
        }

        // 从计数组件获取已使用量
        try {
            AdTracker tracker = ComponentBindings.component15;
            if (tracker != null) {
                count = tracker.getCount();
            }
        } catch (Throwable ignored) {
        }

        // 首次读取等级
        if (level == -1) {
            String section;
            String key;
            // The level is read once per instance; a string that parseInt cannot read throws,
            // leaving level at -1 so the next call tries again.
            if (TextUtils.isEmpty(PrefsStore.getString(StringDecoder.decode(new byte[]{}, 0x38), ""))) {
                section = StringDecoder2.decode(new byte[]{}, 0x89);
                key = StringDecoder2.decode(new byte[]{}, 0xD3);
            } else {
                section = StringDecoder.decode(new byte[]{}, 0x48);
                key = StringDecoder.decode(new byte[]{}, 0x49);
            }
            level = Integer.parseInt(PrefsStore.getString(section, key));
        }

        // 输出日志
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, 0x8C));
        sb.append(count);
        sb.append(StringDecoder.decode(new byte[]{}, 0xC2));
        sb.append(level);
        String message = sb.toString();
        Logger2.logMessage(StringDecoder.decode(new byte[]{}, 0x2D), message);

        // 根据等级生成提示内容
        String reason;
        if (level < 0) {
            // 等级小于 0
            reason = StringDecoder2.decode(new byte[]{}, 0x31);
        } else if (level < 8) {
            // 等级 0-7，总是提示
            reason = StringDecoder.decode(new byte[]{}, 0x02);
        } else if (level < 16) {
            // 等级 8-15：单次超过 5000 或累计超过 20000 时提示
            if (step <= 5000 && count + step <= 20000) {
                // Example at level 10: count 19000 and step 800 give 19800, which is within both
                // limits, so false is returned with no dialog; step 2000 gives 21000 and goes on.
                return showToast;
            }
            // 计算剩余额度
            int overflow = 20000 - count;
            if (overflow < 0) {
                overflow = 0;
            }
            // 按 1/100 格式化显示
            DecimalFormat df = new DecimalFormat(StringDecoder.decode(new byte[]{}, 0x12));
            // Dividing by 100.0F as a float keeps the fraction, so 1050 is formatted from 10.5.
            String gbAmount = df.format(overflow / 100.0F);
            reason = StringDecoder.decode(new byte[]{}, 0x52) + gbAmount + StringDecoder.decode(new byte[]{}, 0x12);
        } else {
            // 等级 16-17：单次超过 10000 或累计超过 40000 时提示；18 及以上不提示
            if (level >= 18 || step <= 10000 && count + step <= 40000) {
                return showToast;
            }
            // 计算剩余额度
            int overflow = 40000 - count;
            if (overflow < 0) {
                overflow = 0;
            }
            // 按 1/100 格式化显示
            DecimalFormat df = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 0xCB));
            String gbAmount = df.format(overflow / 100.0F);
            reason = StringDecoder2.decode(new byte[]{}, 0x94) + gbAmount + StringDecoder2.decode(new byte[]{}, 0x88);
        }
        // 显示自定义提示对话框
        showDialog(reason);
        // True means the limit was passed; the dialog is built inside a Runnable, so it may appear
        // after this returns.
        return true;
    }

    // 显示提示对话框
    public final void showDialog(String message) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 创建对话框
                final Dialog dialog = new Dialog(ActivityHolder.getInstance().getActivity(), R.style.utk);
                dialog.setCancelable(true);
                // The back key closes the dialog, but a touch outside it does not.
                dialog.setCanceledOnTouchOutside(false);
                // 设置窗口属性
                Window window = dialog.getWindow();
                if (window != null) {
                    // A null background removes the default window frame, so only the inflated
                    // layout shows.
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        // -2 is WRAP_CONTENT for both the height and the width.
                        attributes.height = -2;
                        attributes.width = -2;
                        attributes.gravity = 17; // 居中
                    }
                    window.setAttributes(attributes);
                }
                // 加载对话框布局
                LinearLayout layout = (LinearLayout) LayoutInflater.from(ActivityHolder.getInstance().getActivity()).inflate(R.layout.de0, null);
                TextView contentText = (TextView) layout.findViewById(R.id.tv_content);
                TextView okButton = (TextView) layout.findViewById(R.id.tv_OK);
                // 设置对话框宽度为屏幕宽度的4/5
                int screenWidth = AdQuotaFactory.getScreenSize(ActivityHolder.getInstance().getActivity()).getFirst();
                // On a 1080-pixel-wide screen the content is 864 pixels wide, and its height wraps
                // the text.
                dialog.setContentView(layout, new LinearLayout.LayoutParams(screenWidth * 4 / 5, -2));
                // 确定按钮点击事件
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                contentText.setText(message);
                dialog.show();
            }
        });
    }

    // 增加已使用量
    public void addUsage(int bytes) {
        // Example: count 300, total 5000 and bytes 200 give a saved count of 500 and a total of
        // 5200; the total is read back from prefs, not kept in a field.
        count += bytes;
        SharedPreferences.Editor editor = prefs.edit();
        int newCount = getCount();
        editor.putInt(StringDecoder.decode(new byte[]{}, 0xB3), newCount).apply();

        SharedPreferences.Editor totalEditor = prefs.edit();
        int currentTotal = getTotal();
        int newTotal = bytes + currentTotal;
        totalEditor.putInt(StringDecoder.decode(new byte[]{}, 0xA3), newTotal).apply();
    }

    // 获取已使用量
    public int getCount() {
        // Returns the field in memory, which may hold the tracker's count instead of the saved
        // count key.
        return count;
    }
}
