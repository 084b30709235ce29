/*
 * Keeps one shared update state: the offer last stored by UpdateHelper, a hide flag and a global
 * force flag. It can show a store-or-exit dialog, or run the built-in APK download.
 * startDialogUpdate is a three-step toggle driven by the offer's ready and downloading flags. The
 * first tap submits a TaskManager task. Taps during the download are ignored. A tap after
 * completion opens the file whose path the listener stored as the button's tag.
 */
package app.prefs.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ahgd.mi.R;
import com.market.MarketLauncher;

import java.io.File;

import app.assets.crypto.FileOpener;
import app.cache.ProcessRecord;
import app.cache.TaskManager;

/**
 * The update prompt's state (the offer shown, whether the game hid the prompt or forces the update) and the built-in download.
 */
public class UpdateDialogManager {
    private static UpdateDialogManager instance;
    public UpdateInfo info;
    /**
     * Set by hideUpdateWin. UpdateHelper.showUpdatePrompt returns at once while it is true, and
     * nothing shown here sets it back to false.
     */
    public boolean hidden;
    /**
     * Global force flag. UpdateHelper ORs it into each offer's own forceUpdate before the prompt
     * runs.
     */
    public boolean forceUpdate;
    public UpdateCallback callback;

    public interface UpdateCallback {
        void onCancel(String packageName);
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still share one instance.
     */
    public static synchronized UpdateDialogManager getInstance() {
        if (instance == null) {
            instance = new UpdateDialogManager();
        }
        return instance;
    }

    // The offer the prompt shows
    public static UpdateInfo getOffer(UpdateDialogManager manager) {
        return manager.info;
    }

    public String getUpdateInfo() {
        // Falls back to an empty message when no offer has been stored yet, so callers need no
        // null check.
        return info == null ? "" : info.getMessage();
    }

    public void hideUpdateWin() {
        hidden = true;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    // The prompt with the host app's own logo: the store page, or exit (forced) / dismiss
    public static void showUpdateDialog(UpdateDialogManager manager, final Activity activity, int logoId, UpdateInfo info, final int type) {
        // Because the dialog is not cancelable, back or an outside tap cannot dismiss it. Only the
        // two buttons close it.
        new AlertDialog.Builder(activity).setIcon(logoId).setMessage(info.getMessage()).setCancelable(false)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // MarketLauncher is attached to this activity before it opens the store
                        // page for this app's own package name.
                        MarketLauncher.attach(activity);
                        MarketLauncher.openStore(activity.getPackageName());
                    }
                })
                .setNegativeButton(type == 1 ? R.string.update_exit : R.string.update_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Type 1 is treated as forced, so the negative button ends the activity.
                        // Any other type just lets the dialog close.
                        if (type == 1) {
                            activity.finish();
                        }
                    }
                }).show();
    }

    public void startUpdate(Activity activity, String versionKey, UpdateInfo info, TextView button, TextView title, ProgressBar bar, int type) {
        startDialogUpdate(activity, versionKey, info, button, bar, type);
    }

    // Installs the downloaded APK, or downloads it through TaskManager showing the progress on the bar and button
    public void startDialogUpdate(Activity activity, String versionKey, final UpdateInfo info, final TextView button, final ProgressBar bar, int type) {
        // A finished download is installed rather than fetched again. The path comes from the
        // button's tag, so the same button view must be passed in as the one that ran the
        // download.
        if (info.isReady()) {
            FileOpener.open(activity, new File((String) button.getTag()));
            return;
        }
        // A second tap while a task is running returns here, so only one task is submitted per
        // offer.
        if (info.isDownloading()) {
            return;
        }
        // The flag is set before submitting, so a tap during submission already hits the early
        // return above.
        info.setDownloading(true);
        button.setText(R.string.update_downloading);
        TaskManager taskManager = TaskManager.getInstance(activity);
        // The task is keyed by versionKey, and the returned id ties the listener below to this one
        // task.
        long id = taskManager.submitTask(new TaskManager.TaskInfo(info.getPath()).setKey(versionKey));
        taskManager.addListener(id, new TaskManager.TaskListener() {
            @Override
            public void onEvent(ProcessRecord record) {
                // The bar follows every event, whatever its state.
                bar.setProgress(record.progress);
                // State 2 is taken as success. record.message is kept in the button's tag as the
                // file path that the next tap opens.
                if (record.state == 2) {
                    info.setDownloading(false);
                    info.setReady(true);
                    button.setTag(record.message);
                    button.setText(R.string.update_install);
                } else if (record.state == 3) {
                    info.setDownloading(false);
                    button.setText(R.string.update_now);
                }
            }
        });
    }
}
