/*
 * Decides whether and how to prompt the user about an update that an UpdateDialogManager offers,
 * running as a Runnable. When not ready, it reposts itself through a DelayedUpdateTask two seconds
 * later. Otherwise it reads the offer's type: type 0 only re-enables ActivityConfigHelper. Types 1
 * and 2 either build a dialog here or hand off to the manager's showUpdateDialog when a named
 * resource exists in the host package. The shared UpdateInfo has its ready flag set from whether a
 * file path stored in PrefsStore still exists, before the button listeners are attached.
 */
package app.prefs.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ahgd.mi.R;
import com.talmetec.AnalyticsReporter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.base.lang.codec.strings.StringDecoder;
import app.base.lang.codec.strings.StringDecoder2;
import app.config.model.core.xml.ActivityConfigHelper;
import app.assets.crypto.HandlerUtils;
import app.assets.crypto.PrefsStore;
import app.core.util.asset.DensityUtil;

/**
 * Shows the update dialog, or retries after a delay when not ready yet.
 */
public class UpdateActivityPromptHandler implements Runnable {

    /**
     * Source of the offer, which is read through the static UpdateDialogManager.getOffer on each
     * use rather than cached here.
     */
    public final UpdateDialogManager manager;
    /**
     * Final, so a given instance never changes its answer; when false, run only reschedules.
     */
    public final boolean ready;
    public final Activity activity;
    /**
     * Supplies the lookup path and the downloading state, and run writes its ready flag for the
     * dialog's buttons.
     */
    public final UpdateInfo info;

    /**
     * @param ready Ready to show the dialog immediately.
     * @param activity   Parent activity
     * @param updateInfo Dialog info
     */
    public UpdateActivityPromptHandler(UpdateDialogManager manager, boolean ready, Activity activity, UpdateInfo updateInfo) {
        this.manager = manager;
        this.ready = ready;
        this.activity = activity;
        this.info = updateInfo;
    }

    @Override
    public void run() {
        if (!ready) {
            // Wraps this instance in a DelayedUpdateTask posted 2000 ms later, and nothing else
            // happens on this pass.
            HandlerUtils.postDelayed(new DelayedUpdateTask(this), 2000L);
            return;
        }

        // Without an offer or its type there is nothing to show, and ActivityConfigHelper is not
        // re-enabled on this path.
        if (UpdateDialogManager.getOffer(manager) == null || UpdateDialogManager.getOffer(manager).getType() == null) {
            return;
        }

        // type 0 shows no dialog; 1 and 2 show one with different buttons
        final int type = Integer.parseInt(UpdateDialogManager.getOffer(manager).getType());

        // The type is parsed from the offer's string, so a non-numeric value throws out of run
        // before reaching here.
        if (type == 0) {
            ActivityConfigHelper.getInstance().setEnabled(true);
            return;
        }

        Resources appResources = this.activity.getResources();
        String packageName = activity.getPackageName();

        // A resource found by name in the host app hands the dialog over to the manager
        int logoId = appResources.getIdentifier(StringDecoder.decode(new byte[]{}, 39), StringDecoder2.decode(new byte[]{}, 159), packageName);

        // getIdentifier returns 0 when no resource matches, so only a missing resource leads to
        // the dialog built below; any positive id goes to the manager instead.
        if (logoId <= 0) {

            LinearLayout customView = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.w8f, null);

            ImageView iconSrc = customView.findViewById(R.id.hll);
            TextView tvTitle = customView.findViewById(R.id.tv_tittle);
            TextView tvDesc = customView.findViewById(R.id.tv_desc);
            TextView tvLeft = customView.findViewById(R.id.tv_left_btn);
            TextView tvRight = customView.findViewById(R.id.tv_right_btn);
            ProgressBar progressBar = customView.findViewById(R.id.tv_bar);

            final Dialog mDialog = new Dialog(this.activity, R.style.xkc);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setCancelable(false);
            // The width targets 300 dp and is cut to 90% of the screen only when it exceeds the
            // screen width; for example, 1050 px on a 1000 px display becomes 900 px.
            int expectWidth = DensityUtil.dpToPx(this.activity, 300.0F);
            int actualWidth = expectWidth;
            // Without a window, the 300 dp width is kept unchecked.
            if (mDialog.getWindow() != null) {
                DisplayMetrics dm = new DisplayMetrics();
                mDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (expectWidth > dm.widthPixels) {
                    actualWidth = dm.widthPixels * 9 / 10;
                }
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(actualWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            mDialog.setContentView(customView, layoutParams);
            PackageManager packageManager = this.activity.getPackageManager();
            ApplicationInfo applicationInfo = this.activity.getApplicationInfo();
            iconSrc.setImageDrawable(packageManager.getApplicationIcon(applicationInfo));
            tvTitle.setText(StringDecoder.decode(new byte[]{}, 163));
            tvDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
            // The scrolling movement method lets a long message be scrolled within the view's
            // bounds.
            tvDesc.setText(UpdateDialogManager.getOffer(manager).getMessage());

            // For type 1, a path stored under the info's path counts as ready only if that file
            // still exists; the left button then carries the path as its tag, and the bar shows
            // 100.
            if (type == 1) {
                String url = info.getPath();
                String path = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 202), url, "");
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    info.setReady(true);
                    tvLeft.setText(StringDecoder2.decode(new byte[]{}, 246));
                    tvLeft.setTag(path);
                    progressBar.setProgress(100);
                } else {
                    String text;
                    // Either way no existing file was found, so ready is false, and only the label
                    // depends on whether a download is running.
                    if (info.isDownloading()) {
                        info.setReady(false);
                        text = StringDecoder2.decode(new byte[]{}, 29);
                    } else {
                        info.setReady(false);
                        text = StringDecoder.decode(new byte[]{}, 158);
                    }
                    tvLeft.setText(text);
                }
                // The confirm listener gets the title and bar so it can update them, along with
                // the type.
                tvLeft.setOnClickListener(new ConfirmClickListener(this, tvLeft, tvTitle, progressBar, type));
                tvRight.setText(StringDecoder2.decode(new byte[]{}, 183));
                tvRight.setOnClickListener(new ExitClickListener(this, type));
            } else if (type == 2) {

                String url = info.getPath();
                String path = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 126), url, "");

                // This is the same existence check as type 1, with its own first argument to
                // PrefsStore.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    progressBar.setProgress(100);
                    tvLeft.setText(StringDecoder2.decode(new byte[]{}, 27));
                    info.setReady(true);
                    tvLeft.setTag(path);
                } else {

                    if (!info.isDownloading()) {
                        tvLeft.setText(StringDecoder.decode(new byte[]{}, 2));
                        info.setReady(false);

                    } else {
                        tvLeft.setText(StringDecoder.decode(new byte[]{}, 175));
                        info.setReady(false);
                    }
                }
                // Unlike type 1, the listeners here are handed the dialog itself.
                tvLeft.setOnClickListener(new DialogConfirmClickListener(this, mDialog, tvLeft, progressBar, type));
                tvRight.setText(StringDecoder.decode(new byte[]{}, 137));
                tvRight.setOnClickListener(new DismissClickListener(this, type, mDialog));
            } else {
                // Any other type shows nothing and skips both the analytics event and re-enabling.
                return;
            }
            // The analytics event records the type just before the dialog appears.
            Map<String, Object> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 20), type);
            AnalyticsReporter.trackEventWithParams(StringDecoder.decode(new byte[]{}, 49), params);

            mDialog.show();
            // The dialog cannot be cancelled, so only a listener's dismissal triggers this, which
            // re-enables ActivityConfigHelper as the type 0 path does.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ActivityConfigHelper.getInstance().setEnabled(true);
                }
            });
        } else {

            // The manager receives the found resource id together with the same info and type.
            UpdateDialogManager.showUpdateDialog(manager, activity, logoId, info, type);
        }

    }
}
