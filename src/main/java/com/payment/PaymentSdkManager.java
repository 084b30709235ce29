/*
 * Connects the game-center SDK (MiCommplatform) to the AdAdapter contract, covering login,
 * payment, exit handling and a banner. canLoad reads two stored values, registers the exit
 * callback and close listener, and starts a 200 ms polling task and a delayed banner display
 * before it calls loadDefault. showAd either pays at once when a login has already succeeded or
 * logs in first. startPayment builds a MiBuyInfo that launchPayment passes to the SDK, which maps
 * the result code onto the AdResponse status before deliverResult. A successful login stores the
 * uid and session, hides the banner and starts a background thread that signs and posts them,
 * turning the JSON reply into an analytics event. The flags loginSucceeded, exitRequested and
 * bannerEnabled are read and written from SDK callbacks, scheduler threads and posted runnables
 * without any locking.
 */
package com.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardadex.RemoteConfig;
import com.device.DeviceInfo;
import com.r.f.AdAdapter;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.MiErrorCode;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.talmetec.hub.AnalyticsHub;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.core.sign.ForegroundWatcher;
import app.core.order.pay.AdData;
import app.core.order.pay.SplashAdView;
import app.config.AdResponse;
import app.core.sign.ParamSigner;
import app.status.bar.window.layout.screen.FinishListener;
import app.core.sign.StatusReporter;
import app.cache.model.CacheHolder;
import app.cache.model.CacheEntry;
import sdk.text.codec.string.decode.StringDecoder;
import app.core.util.asset.EventBus2;
import platform.support.common.drawable.ImageDrawable;
import app.core.base.system.AdUtils;
import app.config.model.core.xml.ActivityConfigHelper;
import app.assets.crypto.HandlerUtils;
import app.assets.crypto.Logger2;
import sdk.text.codec.string.decode.StringDecoder2;
import sdk.core.util.app.context.AppContext;
import sdk.core.view.layout.LayoutFinder;

public class PaymentSdkManager extends AdAdapter {
    /**
     * Returned by getPriority as the adapter's priority value, so changing it changes
     * getPriority's result.
     */
    public static final int PLATFORM_ID = 3;

    /**
     * Returned by getType as the adapter's type value.
     */
    public static final int REQUEST_CODE = 106;

    /**
     * Target URL for the POST in sendStatsAsync; it is not final, so any assignment before a login
     * changes where the stats go.
     */
    public static String sdkTag = StringDecoder2.decode(new byte[]{
    }, 85);

    public static final String PROP_NAME_A = StringDecoder2.decode(new byte[]{
    }, 80);
    public static final String PROP_NAME_B = StringDecoder2.decode(new byte[]{
    }, 32);


    /**
     * Loaded in canLoad from AdData and sent as one of the three request parameters in
     * sendStatsAsync; it stays null if AdData has no value.
     */
    public String accessToken = null;
    /**
     * Loaded in canLoad and used only as the key for ParamSigner.sign in sendStatsAsync; it is
     * never put into the request parameters itself.
     */
    public String refreshToken = null;
    /**
     * Set when a failed login's onFailure is queued and cleared when that runnable runs one second
     * later, so failures arriving within that second produce a single onFailure.
     */
    public boolean loginInProgress = false;   // 预防重复登陆

    /**
     * Filled from MiAccountInfo on a successful login and sent with sessionId and accessToken by
     * sendStatsAsync.
     */
    public String userId = null;
    public String sessionId = null;
    /**
     * Set to true only on the success path of login and never reset here; it decides whether
     * showAd pays directly and whether exitRunnable shows the SDK exit flow.
     */
    public boolean loginSucceeded = false;

    /**
     * pollTask runs on scheduler, and refreshTask runs on refreshScheduler. stopRefresh shuts
     * refreshScheduler down for good, so startRefreshTask, and with it login, must not run after
     * stopRefresh.
     */
    public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    public ScheduledExecutorService refreshScheduler = Executors.newScheduledThreadPool(1);
    /**
     * Created lazily by the first startRefreshTask call and reused for every later login, each of
     * which schedules it again.
     */
    public ForegroundWatcher refreshTask;
    /**
     * Receives its listener from scheduleExitCheck and its future from canLoad. closeListener
     * marks it stopped.
     */
    public StatusReporter pollTask = new StatusReporter();
    /**
     * True while the SDK exit dialog is open, so exitRunnable will not open a second one. onStart,
     * onResume and the dialog's onExit callback clear it.
     */
    public boolean exitRequested;
    /**
     * showBanner does nothing while this is false. The poll listener and verifyAndLogin set it,
     * and hideBanner leaves it unchanged.
     */
    public boolean bannerEnabled = true;


    /**
     * Looked up once by showBanner and then cached. hideBanner clears it and hides it on the
     * EventBus2 thread, and a null value makes both return without touching views.
     */
    public FrameLayout bannerContainer;

    /**
     * Receives login's outcome. In this class onSuccess is always passed an empty string, and
     * onFailure gets the SDK code plus a message ending in that code.
     */
    public interface ResultCallback {
        void onSuccess(String data);

        void onFailure(int code, String msg);
    }

    /**
     * Registered with AppContext in canLoad. Every close event, whatever its eventId, marks
     * pollTask stopped.
     */
    public AppContext.CloseListener closeListener = new AppContext.CloseListener() {
        @Override
        public void onClose(int eventId) {
            Logger2.logDebug(StringDecoder2.decode(new byte[]{
            }, 153), StringDecoder2.decode(new byte[]{
            }, 85));
            pollTask.setStopped(true);
        }
    };

    /**
     * Handed to SplashAdView as the exit callback in canLoad. A logged-in user goes through the
     * SDK's exit flow, and anyone else goes straight to exitApp.
     */
    public Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.logDebug(StringDecoder.decode(new byte[]{
                    }, 82)
                    , StringDecoder.decode(new byte[]
                                    {
                            }, 98)
                            + exitRequested);
            // Returning here while a dialog is already open stops the exit flow from stacking
            // several dialogs.
            if (exitRequested == true)
                return;

            if (loginSucceeded == true) {
                // The flag is set before miAppExit so a second trigger before onExit returns at
                // the check above.
                exitRequested = true;
                MiCommplatform.getInstance().miAppExit(AppContext.getInstance().getActivity(), new OnExitListner() {
                    @Override
                    public void onExit(int i) {
                        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]
                                {
                                }, 143)
                                + i + StringDecoder2.decode(new byte[]
                                {
                                }, 187)
                                + loginSucceeded);
                        exitRequested = false;
                        // Code 10001 stops the refresh task and kills the app through AdUtils, and
                        // code -18006 goes through exitApp. Any other code only clears
                        // exitRequested, so the game keeps running.
                        if (i == 10001) {
                            Logger2.logDebug(StringDecoder.decode(new byte[]
                                    {
                                    }, 219)
                                    , StringDecoder2.decode(new byte[]
                                            {
                                            }, 185));
                            stopRefresh();
                            AdUtils.killApp(AppContext.getInstance().getActivity());
                        } else if (i == -18006) {
                            exitApp();
                        }
                    }
                });
            } else {
                // Without a successful login there is no SDK exit dialog, and the process is shut
                // down at once.
                exitApp();
            }
        }
    };

    /**
     * Returns true at once after markFinished has run. Until then, every call repeats the whole
     * setup, including another schedule of pollTask and another delayed showBanner, and returns
     * whatever loadDefault decides.
     */
    @Override
    public boolean canLoad(Context context) {
        if (isFinished()) {
            return true;
        }

        accessToken = AdData.getInstance().getValue(StringDecoder2.decode(new byte[]{
        }, 63));
        refreshToken = AdData.getInstance().getValue(StringDecoder.decode(new byte[]{
        }, 217));
        // Each token has a decoded substring removed only when it is non-empty, and a null token
        // stays null.
        if (accessToken != null && accessToken.length() > 0) {
            accessToken = accessToken.replace(StringDecoder.decode(new byte[]
                    {
                    }, 208), "");
        }

        if (refreshToken != null && refreshToken.length() > 0) {
            refreshToken = refreshToken.replace(StringDecoder.decode(new byte[]
                    {
                    }, 189), "");
        }

        // The SDK is told the user agreed before any login or exit call is made through it.
        MiCommplatform.getInstance().onUserAgreed(AppContext.getInstance().getActivity());
        SplashAdView.getInstance().setOpenExitGameCallback(exitRunnable);
        AppContext.getInstance().setCloseListener(closeListener);

        // The poll listener is set before the task is scheduled, because the first run starts with
        // zero delay.
        scheduleExitCheck();
        // pollTask starts at once and then runs 200 ms after each run ends. Its future is stored
        // so the task can refer to its own schedule.
        ScheduledFuture<?> f = scheduler.scheduleWithFixedDelay(pollTask, 0, 200, TimeUnit.MILLISECONDS);
        pollTask.setFuture(f);

        // This only queues showBanner for two seconds later. It does not check login state.
        startLoginCheck();

        // Only a successful loadDefault marks the adapter finished, which makes later canLoad
        // calls short-circuit and lets showAd proceed.
        if (loadDefault(context)) {
            markFinished();
            return true;
        }
        return false;
    }

    /**
     * Registers a process kill with AdData's exit handling, then asks AdData to finish the
     * process. The runnable must be posted before finishProcess so it is in place when the exit
     * handling runs.
     */
    public void exitApp() {
        AdData.getInstance().postExit(new Runnable() {
            @Override
            public void run() {
                Process.killProcess(Process.myPid());
            }
        });
        AdData.getInstance().finishProcess();
    }

    @Override
    public int getType() {
        return REQUEST_CODE;
    }


    @Override
    public int getPriority() {
        return PLATFORM_ID;
    }

    @Override
    public String getPlacement() {
        return StringDecoder2.decode(new byte[]{
        }, 26);
    }

    @Override
    public void onStart(Activity context) {
        // Reopening the activity after an exit dialog clears the re-entry guard so the exit flow
        // can be triggered again.
        super.onStart(context);

        if (exitRequested) {
            exitRequested = false;
        }
    }

    @Override
    public void onCreate(Activity context) {
        super.onCreate(context);
    }

    @Override
    public void onResume(Activity context) {
        super.onResume(context);
        // Cleared on every resume, so a dialog that was dismissed without calling onExit does not
        // block later exits.
        exitRequested = false;
    }


    /**
     * The response goes back with status -2 before canLoad has finished. After that, a known login
     * pays directly, and otherwise login runs first and a failed login answers with status 1.
     */
    @Override
    public void showAd(final Activity context, final AdResponse response) {

        if (isFinished() == false) {
            Logger2.logDebug(StringDecoder2.decode(new byte[]
                            {
                            }, 119)
                            ,
                    StringDecoder2.decode(new byte[]
                            {
                            }, 89));
            response.setStatus(-2);
            deliverResult(response);
            return;
        }
        if (loginSucceeded == true) {
            Logger2.logDebug(StringDecoder.decode(new byte[]{
                    }, 179), StringDecoder.decode(new byte[]
                    {
                    }, 188));
            startPayment(context, response, true);

        } else if (loginSucceeded == false) {
            Logger2.logDebug(StringDecoder.decode(new byte[]{
                    }, 249), StringDecoder.decode(new byte[]
                    {
                    }, 69));
            // Payment starts only from the success callback, which login posts to the UI thread.
            login(context, new ResultCallback() {
                @Override
                public void onSuccess(String instance) {
                    startPayment(context, response, true);
                }

                @Override
                public void onFailure(int code, String msg) {
                    response.setMessage(StringDecoder2.decode(new byte[]
                            {
                            }, 49));
                    response.setStatus(1);
                    deliverResult(response);
                }
            });

        }
    }

    /**
     * The response title becomes the product code, the label becomes the order id and the count is
     * fixed at 1. A null title returns status -3 without calling the SDK.
     */
    public final void startPayment(Activity context, AdResponse response, boolean close) {
        Logger2.logDebug(StringDecoder.decode(new byte[]{
        }, 215), StringDecoder.decode(new byte[]
                {
                }, 157) + response);
        String productCode = response.getTitle();
        if (productCode == null) {
            response.setStatus(-3);
            deliverResult(response);
            return;
        }
        // The user-info string is the primary device id, a separator, the secondary device id,
        // another separator and the response description, joined in that order.
        String enc = DeviceInfo.getPrimaryId() + StringDecoder.decode(new byte[]
                {
                }, 144)
                + DeviceInfo.getSecondaryId() + StringDecoder.decode(new byte[]
                {
                }, 192) + response.getDescription();
        MiBuyInfo payInfo = new MiBuyInfo();
        payInfo.setCpOrderId(response.getLabel());
        payInfo.setProductCode(productCode);
        payInfo.setCount(1);
        payInfo.setCpUserInfo(enc);
        Logger2.logDebug(StringDecoder.decode(new byte[]
                {
                }, 51)
                , StringDecoder2.decode(new byte[]
                        {
                        }, 37)
                        + response.getLabel());
        Logger2.logDebug(StringDecoder2.decode(new byte[]{
                }, 35)
                , StringDecoder.decode(new byte[]
                        {
                        }, 45)
                        + enc);
        // The payment is always launched with enc true here, which selects the first placement and
        // type pair in launchPayment and adds the response flags to its event.
        launchPayment(context, response, payInfo, true);
    }


    /**
     * Returns true when the remote value is empty or equals one decoded constant, and false for
     * any other value. verifyAndLogin retries a failed login only while this returns true.
     */
    public final boolean hasValidConfig() {
        String token = RemoteConfig.lookupValue(StringDecoder2.decode(new byte[]
                {
                }, 242));
        Logger2.logEvent(StringDecoder2.decode(new byte[]
                        {
                        }, 253)
                , StringDecoder.decode(new byte[]
                        {
                        }, 80)
                        + token);
        return TextUtils.isEmpty(token) || token.equals(StringDecoder2.decode(new byte[]
                {
                }, 140));
    }

    public final void startLoginCheck() {
        // The banner is shown two seconds later on EventBus2. bannerEnabled is checked only when
        // that runnable runs, not when it is posted.
        EventBus2.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                showBanner();
            }
        }, 2000);
    }

    // polls the secondary check and shows or hides the banner accordingly
    public final void scheduleExitCheck() {
        // The same listener serves every pollTask run. A true check result may call verifyAndLogin
        // again, and through login another refresh schedule, each time it fires.
        pollTask.setCallback(new FinishListener() {
            @Override
            public void onFinish() {
                boolean needHide = AdUtils.runSecondaryCheck();
                Logger2.logDebug(StringDecoder2.decode(new byte[]
                                {
                                }, 20)
                                , StringDecoder2.decode(new byte[]
                                        {
                                        }, 141)
                                        + needHide);
                if (needHide) {
                    bannerEnabled = true;
                    Activity activity = AppContext.getInstance().getActivity();
                    // The activity comes from AppContext at call time, and verifyAndLogin returns
                    // early if it is null or finishing.
                    verifyAndLogin(activity);
                } else {
                    bannerEnabled = false;
                    hideBanner();
                }
            }
        });
    }

    /**
     * The state is logged on the calling thread, but the view changes are posted to EventBus2.
     * Callers set bannerEnabled themselves before calling this.
     */
    public final void hideBanner() {
        Logger2.logDebug(StringDecoder.decode(new byte[]
                {
                }, 52), StringDecoder2.decode(new byte[]
                {
                }, 221)
                + bannerEnabled + StringDecoder2.decode(new byte[]
                {
                }, 83) + bannerContainer);
        EventBus2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (bannerContainer == null) {
                    /* ignore */
                } else {
                    Logger2.logDebug(StringDecoder.decode(new byte[]
                                    {
                                    }, 85)
                                    , StringDecoder.decode(new byte[]
                                            {
                                            }, 210));
                    bannerContainer.removeAllViews();
                    // Removing the children frees the banner image, and GONE also gives up the
                    // container's layout space.
                    bannerContainer.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Logs in only when the activity is the configured one or the first activity that
     * resolveActivityName finds for the package. Any other activity disables and hides the banner.
     * A failed login repeats the whole check while hasValidConfig holds, and login delivers each
     * failure one second late, so the retries are spaced at least one second apart.
     */
    public final void verifyAndLogin(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            Logger2.logDebug(StringDecoder2.decode(new byte[]
                            {
                            }, 240)
                            ,
                    StringDecoder2.decode(new byte[]
                            {
                            }, 24));
            return;
        }
        // The check compares fully qualified class names, so a subclass of the expected activity
        // does not match.
        String expectActivity = ActivityConfigHelper.getInstance().getActivityName();
        String activityName = activity.getClass().getName();
        String mainActivityName = resolveActivityName(activity, activity.getPackageName());
        Logger2.logDebug(StringDecoder.decode(new byte[]
                        {
                        }, 5)
                , StringDecoder.decode(new byte[]
                        {
                        }, 229) + expectActivity
                        + StringDecoder.decode(new byte[]{
                        }, 52) + activityName
                        + StringDecoder2.decode(new byte[]
                                {
                                }, 44)
                        +
                        mainActivityName);
        if (expectActivity.equals(activityName) == true
                || mainActivityName.equals(activityName) == true) {
            login(activity, new ResultCallback() {
                @Override
                public void onSuccess(String instance) {
                    Logger2.logDebug(StringDecoder2.decode(new byte[]
                                    {
                                    }, 108)
                                    ,
                            StringDecoder.decode(new byte[]{
                            }, 3) + instance);
                }

                @Override
                public void onFailure(int code, String msg) {
                    Logger2.logDebug(StringDecoder2.decode(new byte[]
                                    {
                                    }, 177)
                                    ,
                            StringDecoder.decode(new byte[]{
                            }, 214));
                    // The retry is recursive through the callback and has no count limit, so it
                    // stops only when hasValidConfig returns false or a login succeeds.
                    if (hasValidConfig()) {
                        verifyAndLogin(activity);
                    }
                }
            });
        } else {
            Logger2.logDebug(StringDecoder2.decode(new byte[]
                            {
                            }, 134)
                            ,
                    StringDecoder2.decode(new byte[]
                            {
                            }, 65));
            bannerEnabled = false;
            hideBanner();
        }
    }

    /**
     * Builds an intent from a decoded action and category, limits it to the package, logs every
     * matching activity and returns the class name of the first match. It returns null when
     * PackageManager does not know the package.
     */
    public final String resolveActivityName(Context context, String packageName) {
        PackageInfo packageinfo = null;
        try {
            packageinfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            return null;
        }
        Intent resolveIntent = new Intent(StringDecoder.decode(new byte[]
                {
                }, 101), null);
        resolveIntent.addCategory(StringDecoder2.decode(new byte[]
                {
                }, 32));
        resolveIntent.setPackage(packageinfo.packageName);
        List<ResolveInfo> resolveinfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        // The loop only logs matches. The result is taken separately from the list's first
        // element.
        for (ResolveInfo r : resolveinfoList) {
            Logger2.logDebug(StringDecoder2.decode(new byte[]
                            {
                            }, 168)
                            ,
                    StringDecoder.decode(new byte[]
                            {
                            }, 78)
                            + r);
        }
        ResolveInfo resolveinfo = resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            String apppackage = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;
            return className;
        }
        return null;
    }

    /**
     * Every call starts another refreshTask schedule and sends an analytics event before the SDK
     * login screen opens. Code -18006 gives no callback at all. A failure is delivered once after
     * one second. On success the uid and session are stored, the banner is hidden, onSuccess is
     * posted to the UI thread and the stats upload starts.
     */
    public final void login(final Activity activity, final ResultCallback callback) {
        Logger2.logDebug(StringDecoder2.decode(new byte[]
                {
                }, 42)
                , StringDecoder.decode(new byte[]
                        {
                        }, 185));

        startRefreshTask();
        Logger2.logDebug(StringDecoder.decode(new byte[]
                        {
                        }, 166)
                , StringDecoder.decode(new byte[]
                        {
                        }, 148));
        AnalyticsHub.getInstance().event(AppContext.getInstance().getContext(), StringDecoder2.decode(new byte[]
                {
                }, 110));
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(final int code, MiAccountInfo data) {
                Logger2.logDebug(StringDecoder.decode(new byte[]
                                {
                                }, 210)
                                ,
                        StringDecoder.decode(new byte[]
                                {
                                }, 56) + code);
                // No callback runs for this code, so a caller of login waiting on the result gets
                // neither onSuccess nor onFailure.
                if (code == -18006) {
                    return;
                }

                if (code != 0) {
                    if (callback == null) {
                        return;
                    }

                    // If failures arrive 300 ms apart, the first queues a callback and sets the
                    // flag, and the second is dropped. After 1000 ms the flag clears and one
                    // onFailure carrying the first code runs.
                    if (loginInProgress) {
                        return;
                    }
                    loginInProgress = true;
                    HandlerUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loginInProgress = false;
                            callback.onFailure(code, StringDecoder.decode(new byte[]
                                    {
                                    }, 81) + code);
                        }
                    }, 1000);
                    return;
                }
                Logger2.logDebug(StringDecoder2.decode(new byte[]
                                {
                                }, 139)
                                ,
                        StringDecoder.decode(new byte[]
                                {
                                }, 254));

                // An entry with the uid as key and the nickname as value is cached only when a uid
                // is present.
                if (data != null && !TextUtils.isEmpty(data.getUid())) {
                    CacheEntry e = new CacheEntry();
                    e.setKey(data.getUid());
                    e.setValue(data.getNikename());
                    Logger2.logDebug(StringDecoder.decode(new byte[]
                                    {
                                    }, 154)
                                    ,
                            StringDecoder.decode(new byte[]
                                    {
                                    }, 82) + e.toString());
                    CacheHolder.getInstance().attachEntry(e);
                }

                // Hiding the banner after login means the poll listener or a later showBanner must
                // run again to bring it back.
                hideBanner();

                Logger2.logDebug(StringDecoder.decode(new byte[]
                                {
                                }, 252)
                                ,
                        StringDecoder2.decode(new byte[]
                                {
                                }, 30));
                AnalyticsHub.getInstance().event(AppContext.getInstance().getContext(), StringDecoder.decode(new byte[]
                        {
                        }, 67));

                // These values are stored before sendStatsAsync starts so its thread reads the new
                // uid and session.
                userId = data.getUid();
                sessionId = data.getSessionId();
                loginSucceeded = true;
                // onSuccess runs on the UI thread, but sendStatsAsync starts right after posting
                // it, so the two have no fixed order.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (callback != null) {
                            callback.onSuccess("");
                        }
                    }
                });

                sendStatsAsync();
            }
        });
    }

    /**
     * Each call adds another periodic run of the same task, first after 8 s and then 1 s after
     * each run ends. The task keeps only the newest future, so earlier schedules are not reachable
     * through it.
     */
    public final void startRefreshTask() {
        if (refreshTask == null)
            refreshTask = new ForegroundWatcher();

        ScheduledFuture<?> f = refreshScheduler.scheduleWithFixedDelay(refreshTask, 8, 1, TimeUnit.SECONDS);
        refreshTask.setFuture(f);
    }

    /**
     * Returns early while bannerEnabled is false or while no container can be found. Otherwise it
     * clears the container and adds one full-size image built from a decoded asset name. Clicking
     * the image only logs.
     */
    public final void showBanner() {
        Logger2.logDebug(StringDecoder2.decode(new byte[]
                {
                }, 6), StringDecoder.decode(new byte[]
                {
                }, 148)
                + bannerEnabled);
        if (bannerEnabled == false) {
            return;
        }

        if (bannerContainer == null) {
            bannerContainer = LayoutFinder.getInstance().findContainer(StringDecoder2.decode(new byte[]
                    {
                    }, 89));
        }
        if (bannerContainer == null) {
            Logger2.logDebug(StringDecoder2.decode(new byte[]
                            {
                            }, 72)
                            ,
                    StringDecoder2.decode(new byte[]
                            {
                            }, 16));
            return;
        }
        bannerContainer.removeAllViews();
        ImageView iv = new ImageView(AppContext.getInstance().getContext());
        // FrameLayout's MATCH_PARENT is the same constant as LinearLayout's, so the image fills
        // the container in both directions.
        iv.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.logDebug(StringDecoder2.decode(new byte[]
                                {
                                }, 164)
                                ,
                        StringDecoder.decode(new byte[]
                                {
                                }, 20));
            }
        });
        Activity a = AppContext.getInstance().getActivity();
        String assetName = StringDecoder.decode(new byte[]
                {
                }, 68);
        iv.setImageDrawable(new ImageDrawable(a, assetName));
        Logger2.logDebug(StringDecoder.decode(new byte[]
                        {
                        }, 80)
                        ,
                StringDecoder.decode(new byte[]
                        {
                        }, 125));
        bannerContainer.addView(iv);
    }

    /**
     * Cancels the task, then stops its executor. Once the executor is shut down, the isShutdown
     * check makes any further call only log.
     */
    public final void stopRefresh() {
        Logger2.logDebug(StringDecoder.decode(new byte[]
                {
                }, 235), StringDecoder.decode(new byte[]
                {
                }, 23));

        if (refreshScheduler != null && refreshScheduler.isShutdown() == false) {
            Logger2.logDebug(StringDecoder2.decode(new byte[]
                            {
                            }, 212)
                            ,
                    StringDecoder2.decode(new byte[]
                            {
                            }, 220));
            if (refreshTask != null) {
                refreshTask.cancelTask(true);
            }
            refreshScheduler.shutdownNow();
        }
    }

    /**
     * Each call starts a new thread. It signs accessToken, userId and sessionId with refreshToken
     * and posts the query string, a decoded separator and the signature to sdkTag. The JSON reply
     * becomes an analytics event, and any exception from signing, the request or parsing is only
     * printed.
     */
    public final void sendStatsAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringDecoder.decode(new byte[]
                        {
                        }, 73), accessToken);
                params.put(StringDecoder.decode(new byte[]
                        {
                        }, 92), userId);
                params.put(StringDecoder.decode(new byte[]
                        {
                        }, 110), sessionId);
                String baseString = ParamSigner.buildQueryString(params);
                try {
                    String sig = ParamSigner.sign(params, refreshToken);
                    String response = httpPost(sdkTag, baseString +
                            StringDecoder2.decode(new byte[]
                                    {
                                    }, 63)
                            + sig);
                    Logger2.logDebug(StringDecoder2.decode(new byte[]
                                    {
                                    }, 185)
                                    ,
                            StringDecoder2.decode(new byte[]
                                    {
                                    }, 49)
                                    + response);
                    // An empty reply, which httpPost returns for a non-200 status or any failure,
                    // ends the thread without sending an event.
                    if (TextUtils.isEmpty(response))
                        return;

                    JSONObject json = new JSONObject(response);
                    String placement = StringDecoder.decode(new byte[]
                            {
                            }, 8);
                    String type = StringDecoder2.decode(new byte[]
                            {
                            }, 186);
                    // optInt returns -1 for the status when it is missing and 0 for the revenue
                    // when it is missing or not a number.
                    int status = json.optInt(StringDecoder2.decode(new byte[]
                            {
                            }, 222), -1);
                    int revenue = json.optInt(StringDecoder2.decode(new byte[]
                            {
                            }, 179));
                    Logger2.logDebug(StringDecoder.decode(new byte[]
                                    {
                                    }, 232)
                                    ,
                            StringDecoder2.decode(new byte[]
                                    {
                                    }, 176)
                                    + revenue);
                    // Only a 200 status lets a second field pick placement and type. For example,
                    // a status of 200 with 408 in that field takes the 408 pair, while any value
                    // other than 407, 408 or 409 keeps the defaults set above.
                    if (200 == status) {
                        switch (json.optInt(StringDecoder2.decode(new byte[]
                                {
                                }, 216), -1)) {
                            case 407: {
                                placement = StringDecoder2.decode(new byte[]
                                        {
                                        }, 7);
                                type = StringDecoder.decode(new byte[]
                                        {
                                        }, 21);
                                break;
                            }
                            case 408: {
                                placement = StringDecoder.decode(new byte[]
                                        {
                                        }, 59);
                                type = StringDecoder2.decode(new byte[]
                                        {
                                        }, 176);
                                break;
                            }
                            case 409: {
                                placement = StringDecoder.decode(new byte[]
                                        {
                                        }, 129);
                                type = StringDecoder2.decode(new byte[]
                                        {
                                        }, 83);
                                break;
                            }
                        }
                    }
                    HashMap<String, String> ep = new HashMap<String, String>();
                    ep.put(StringDecoder.decode(new byte[]
                            {
                            }, 231)
                            , placement);
                    ep.put(StringDecoder2.decode(new byte[]
                            {
                            }, 17)
                            , type);
                    ep.put(StringDecoder.decode(new byte[]
                            {
                            }, 118), StringDecoder2.decode(new byte[]
                            {
                            }, 143));
                    // Revenue is added only when positive. A reply with revenue 5 adds "5", and a
                    // reply with 0 or no revenue leaves the key out.
                    if (revenue > 0) {
                        ep.put(StringDecoder.decode(new byte[]
                                {
                                }, 1)
                                , String.valueOf(revenue));
                    }
                    Logger2.logDebug(StringDecoder.decode(new byte[]
                                    {
                                    }, 240)
                                    ,
                            StringDecoder.decode(new byte[]
                                    {
                                    }, 178));
                    AnalyticsHub.getInstance().event(AppContext.getInstance().getContext(), StringDecoder.decode(new byte[]
                            {
                            }, 174), ep);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sends a POST with three fixed headers, 10 s connect and read timeouts and no caching. It
     * returns the body with a decoded separator after each line, or an empty string when the
     * status is not 200 or any step throws.
     */
    public final String httpPost(String urlPath, String params) {
        HttpURLConnection conn = null;
        StringBuilder response = new StringBuilder();
        try {
            URL url = new URL(urlPath);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(StringDecoder2.decode(new byte[]
                    {
                    }, 133));
            conn.setRequestProperty(StringDecoder2.decode(new byte[]
                    {
                    }, 55), StringDecoder.decode(new byte[]
                    {
                    }, 253));
            conn.setRequestProperty(StringDecoder.decode(new byte[]
                    {
                    }, 140), StringDecoder.decode(new byte[]
                    {
                    }, 119));
            conn.setRequestProperty(StringDecoder.decode(new byte[]
                    {
                    }, 193), StringDecoder.decode(new byte[]
                    {
                    }, 164));
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.connect();
            DataOutputStream os = new DataOutputStream(conn.getOutputStream());
            // writeBytes keeps only the low byte of each char, so only single-byte characters in
            // params reach the server unchanged.
            os.writeBytes(params);
            os.flush();
            os.close();
            if (conn.getResponseCode() == 200) {
                InputStreamReader isr = new InputStreamReader(conn.getInputStream(), StringDecoder2.decode(new byte[]
                        {
                        }, 92));
                BufferedReader br = new BufferedReader(isr);
                String line = null;
                while ((line = br.readLine()) != null) {
                    response.append(line).append(StringDecoder2.decode(new byte[]
                            {
                            }, 135));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection is released on success, on a non-200 status and after an exception.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response.toString();
    }

    /**
     * Tells the SDK whether the order with this id was delivered, with the payload as its message.
     */
    public final void reportOrder(String orderId, String payload, boolean complete) {
        MiReportOrder mi = new MiReportOrder();
        mi.setCpOrderId(orderId);
        mi.setDelivery(complete);
        mi.setErrMsg(payload);
        MiCommplatform.getInstance().miReportOrder(mi);
    }

    /**
     * Cancel, success and failure codes map to statuses -5, 200 and -7, and each is reported to
     * the SDK and delivered. Any other code is handed to PaymentSdkManager2 together with the same
     * inputs, and none of the reporting or delivery below runs for it here.
     */
    public final void launchPayment(final Activity activity, final AdResponse response, MiBuyInfo miBuyInfo, final boolean enc) {
        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                String error = null;
                switch (code) {
                    case MiErrorCode.MI_XIAOMI_PAYMENT_ERROR_PAY_CANCEL: {
                        error = StringDecoder.decode(new byte[]
                                {
                                }, 86);
                        response.setStatus(-5);
                        break;
                    }
                    case MiErrorCode.MI_XIAOMI_PAYMENT_SUCCESS: {
                        error = StringDecoder2.decode(new byte[]
                                {
                                }, 46);
                        response.setStatus(200);
                        break;
                    }
                    case MiErrorCode.MI_XIAOMI_PAYMENT_ERROR_PAY_FAILURE: {
                        error = StringDecoder2.decode(new byte[]
                                {
                                }, 47);
                        response.setStatus(-7);
                        break;
                    }
                    default:
                        // The handler returns right after this, so PaymentSdkManager2 is
                        // responsible for the response status and for delivering it for such
                        // codes.
                        new PaymentSdkManager2(PaymentSdkManager.this, response, enc, activity, miBuyInfo).finishPayProcess(code);
                        return;
                }
                String type = null;
                String placementId = null;
                // enc picks which decoded placement and type pair goes into the analytics event.
                if (enc == true) {
                    placementId = StringDecoder2.decode(new byte[]
                            {
                            }, 7);
                    type = StringDecoder2.decode(new byte[]
                            {
                            }, 83);
                } else {
                    placementId = StringDecoder2.decode(new byte[]
                            {
                            }, 9);
                    type = StringDecoder.decode(new byte[]
                            {
                            }, 243);
                }
                Logger2.logDebug(StringDecoder.decode(new byte[]
                                {
                                }, 232)
                                , error
                                + StringDecoder2.decode(new byte[]
                                {
                                }, 56) + code);
                // The order counts as delivered only for the success constant. Cancel and failure
                // are reported with their message as not delivered.
                reportOrder(response.getLabel(), error, code == MiErrorCode.MI_XIAOMI_PAYMENT_SUCCESS);
        /* Payment result report */
                if (code == 0) {
                    HashMap<String, String> ep = new HashMap<String, String>();
                    ep.put(StringDecoder2.decode(new byte[]
                            {
                            }, 193), placementId);
                    ep.put(StringDecoder.decode(new byte[]
                            {
                            }, 206), type);
                    ep.put(StringDecoder.decode(new byte[]
                            {
                            }, 118), StringDecoder.decode(new byte[]
                            {
                            }, 63));
                    if (enc == true) {
                        ep.put(StringDecoder2.decode(new byte[]
                                {
                                }, 89)
                                , String.valueOf(response.getFlags()));
                    }
                    Logger2.logEvent(StringDecoder2.decode(new byte[]
                                    {
                                    }, 237)
                                    , StringDecoder2.decode(new byte[]
                                    {
                                    }, 184));
                    AnalyticsHub.getInstance().event(AppContext.getInstance().getContext(), StringDecoder2.decode(new byte[]
                            {
                            }, 70), ep);
                }
                // Every mapped code delivers the response. Code 0 gets a fixed decoded message,
                // and any other code gets the message chosen in the switch.
                if (code != 0) {
                    response.setMessage(error);
                    deliverResult(response);
                } else {
                    response.setMessage(StringDecoder2.decode(new byte[]
                            {
                            }, 116));
                    deliverResult(response);
                }
            }
        });
    }


}
