/*
 * Lists 67 class literals in a public array, each one resolved at compile time through the imports
 * above. Evaluating a class literal loads that class but does not initialize it. Creating a
 * ClassRegistry therefore does not run static blocks such as the one in ServiceRegistry, or the
 * static state of RemoteConfig.
 */
package com.welnofen;

import com.ads.handler.AbstractAdHandler;
import com.eltevel.NativeBridge;
import com.selnedor.MessageActivity;
import com.torletor.SocialApi;
import com.channel.ChannelModule;
import com.app.bridge.GameBridge;
import com.milevio.bridge.NativeLogBridge;
import com.statsevents.StatsEventTracker;
import com.e.social.SocialManager;
import com.network.NetworkModule;
import com.permission.PermissionModule;
import com.engine.runtime.RuntimeModule;
import com.widget.AspectRatioFrameLayout;
import com.welnofen.ComponentRegistry;
import com.services.ServiceRegistry;
import com.payment.PaymentSdkManager;
import com.gardadex.RemoteConfig;
import com.install.InstallModule;
import com.hepskd.RealNameVerifier;
import com.hr.form.FormActivity;
import com.inbtpi.DeeplinkActivity;
import com.session.SessionModule;
import com.bridge.StringUtils2;
import com.game.GameSdk;
import com.cylenix.GameActivity;
import com.user.UserModule;
import com.plugin.core.PluginCore;
import com.message.MessageModule;
import com.device.DeviceModule;
import com.roundimage.RoundedImageView;
import com.talmetec.AnalyticsHelper;
import com.transparent.TransparentActivity;
import com.talmetec.AnalyticsReporter;
import com.dialog.DialogActivity;
import com.evsarix.AppFileProvider;
import com.timer.TimerModule;
import com.telsafen.WebViewActivity;
import com.r.f.AdAdapter;
import com.widget2.MirrorTextView;
import com.bridge3.SdkFacade;
import com.update.UpdateModule;
import com.tracker.EventTracker;
import com.crash.CrashModule;
import com.config.ConfigModule;
import com.storage.StorageModule;
import com.browser.BrowserActivity;
import com.xd.analytics.AnalyticsWrapper;
import com.lifecycle.LifecycleModule;
import com.sdkutil.SdkUtil;
import com.startup.StartupModule;
import com.extension.ExtensionModule;
import com.pay.dialog.OrderPayHandler;
import com.loader.LoaderModule;
import com.talmetec.hub.AnalyticsHub;
import com.ralmevio.PrivacyAgreementActivity;
import com.ixletro.CountdownCircleView;
import com.entry.SdkEntry;
import com.login.LoginActivity;
import com.logging.LogModule;

/**
 * Holds no logic beyond the clzz field. The array is built anew for each instance, and because the
 * field is public and not final, callers may replace it or change its elements.
 */
public class ClassRegistry {

    /**
     * Order and repeats are kept as written. WebViewActivity and DialogActivity each appear twice,
     * while ServiceRegistry and NativeBridge each appear three times, so code walking the array
     * must tolerate duplicates. The array also lists ClassRegistry itself. Two different classes
     * share the simple name LoginActivity: the imported one is com.login.LoginActivity, so the one
     * from com.account must be written fully qualified. Adding an entry needs only a new import or
     * a qualified name, but the class must be present when compiling.
     */
    public Class[] clzz = new Class[]{
            FormActivity.class,
            RuntimeModule.class,
            AnalyticsHub.class,
            AnalyticsWrapper.class,
            AbstractAdHandler.class,
            SocialManager.class,
            OrderPayHandler.class,
            AdAdapter.class,
            PluginCore.class,
            CountdownCircleView.class,
            AspectRatioFrameLayout.class,
            SdkEntry.class,
            LoaderModule.class,
            MirrorTextView.class,
            RoundedImageView.class,
            DeeplinkActivity.class,
            PrivacyAgreementActivity.class,
            WebViewActivity.class,
            BrowserActivity.class,
            MessageActivity.class,
            TransparentActivity.class,
            WebViewActivity.class,
            LoginActivity.class,
            StartupModule.class,
            com.account.LoginActivity.class,
            SessionModule.class,
            GameActivity.class,
            DialogActivity.class,
            DialogActivity.class,
            ChannelModule.class,

            AppFileProvider.class,
            MessageModule.class,
            UpdateModule.class,
            PaymentSdkManager.class,

            UserModule.class,
            GameBridge.class,
            NetworkModule.class,
            StorageModule.class,
            RealNameVerifier.class,
            DeviceModule.class,

            ServiceRegistry.class,
            StatsEventTracker.class,

            ConfigModule.class,
            ServiceRegistry.class,
            ClassRegistry.class,

            LifecycleModule.class,
            ServiceRegistry.class,
            ComponentRegistry.class,
            GameSdk.class,
            PermissionModule.class,
            NativeBridge.class,
            SdkUtil.class,
            NativeBridge.class,

            EventTracker.class,
            NativeLogBridge.class,
            AnalyticsReporter.class,
            InstallModule.class,

            CrashModule.class,
            NativeBridge.class,
            LogModule.class,
            StringUtils2.class,

            RemoteConfig.class,
            SdkFacade.class,
            SocialApi.class,

            AnalyticsHelper.class,
            TimerModule.class,
            ExtensionModule.class
    };

}
