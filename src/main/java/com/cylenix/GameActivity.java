/*
 * Hosts the Unity game player and serves as the Java side of a bridge with it. Most of the public
 * methods meant for Unity to call pass straight through to the AdManager2 singleton, and some are
 * first handed to MainThread.runOnMainThread. Results flow back through EventBus: three @Subscribe
 * handlers on the main thread turn a ConfigEntry, a String or a coded MessageEvent into
 * UnityPlayer.UnitySendMessage calls. Lifecycle callbacks are forwarded to a
 * DeeplinkLifecycleHelper, which also supplies the Lifecycle that AdManager2 observes, and
 * onCreate must run init() before any handler that reads the gameManager field. Successful
 * payments are queued in three in-memory lists that Unity reads with the Get methods and drains
 * with the Clear methods.
 */
package com.cylenix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.model.core.xml.ActivityConfigHelper;
import app.prefs.Prefs;
import app.assets.crypto.Logger2;
import app.assets.crypto.MainThread;
import app.core.util.asset.DensityUtil;
import app.core.base.util.ui.WidgetRegistry;
import app.core.base.util.ui.widget.ScreenOverlay;
import app.core.base.util.ui.widget.ScreenWidget;
import app.core.game.AdManager2;
import app.config.entry.ConfigEntry;
import app.config.entry.DeeplinkLifecycleHelper;
import app.core.game.MessageEvent;
import app.core.game.debug.ReflectBridge;
import app.text.codec.util.cipher.PlaceholderStub;
import app.text.codec.util.cipher.StringDecoder2;

/**
 * 游戏主要Activity,加载了unity游戏引擎
 */
public class GameActivity extends UnityPlayerActivity implements IStart, LifecycleOwner {

	/**
	 * Log tag used by most logging calls in this class; a few calls such as adevent,
	 * msgAdResultCall and onAdStart pass their own tag constant instead.
	 */
	private String TAG = StringDecoder2.decode(new byte[]{}, 236);
	/**
	 * Holds the instance returned by AdManager2.getInstance() and is set only in init().
	 * onKeyDown, onKeyUp, onPause, onResume and isExistModule read this field rather than calling
	 * getInstance(), so it is null until onCreate has run init().
	 */
	public AdManager2 gameManager;
	/**
	 * 记录支付成功的商品id列表
	 */
	public ArrayList<Integer> payList = new ArrayList<>();
	/**
	 * 记录支付成功的订单信息:订单号与商品id
	 */
	public ArrayList<String> tradeList = new ArrayList<>();
	/**
	 * 记录支付成功的订单信息:订单号、商品id与金额
	 */
	public ArrayList<String> tradeInfoList = new ArrayList<>();

	/**
	 * 检测是否有刘海屏
	 */
	public static boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
		// Declared static so it can be called without an activity instance. The reflection
		// exceptions in the signature are not caught here and pass straight to the caller.
		return AdManager2.getInstance().checkHasCutout();
	}

	/**
	 * 获取刘海屏的安全区域
	 */
	public static String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
		// Static like checkHasCutout. It returns whatever string AdManager2 builds for the safe
		// area, and declared exceptions reach the caller unchanged.
		return AdManager2.getInstance().getScreenSafeRect();
	}

	/**
	 * The order of steps matters: orientation before super.onCreate, EventBus registration and
	 * init() before the lifecycle helper hears about creation, and the exit callback last, once
	 * the Unity player built by super.onCreate exists.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		try {
			// Runs before super.onCreate so the player view is created under the requested
			// orientation. Any failure reading the config is swallowed, leaving the orientation
			// the activity would otherwise get.
			setRequestedOrientation(ActivityConfigHelper.getInstance().getOrientation());
		} catch (Exception e) {
		}
		// Resets the tap-window state used by the hidden tap zone that test() installs, so
		// counting starts fresh for this activity instance.
		clickStartTime = 0L;
		clickTime = 0;
		// UnityPlayerActivity.onCreate creates mUnityPlayer, which the exit callback below
		// destroys, so that callback is registered only after this call.
		super.onCreate(bundle);

		// Subscribes adevent and both event overloads. This stays paired with the unregister in
		// onDestroy; without it, posted results would never reach Unity.
		EventBus.getDefault().register(this);//注册EventBus
		// Runs before notifyCreate, so gameManager is already observing the helper's Lifecycle
		// when the create notification is made.
		init();
		// gameLifecycle is set by its field initializer during construction, so it is usable here
		// even though it is declared further down.
		gameLifecycle.notifyCreate(bundle, this);

		//更新窗口配置
		try {
			// Both config reads sit in one try block. A failure in the first skips the
			// force-update check, and the exception is dropped without a log.
			if (ActivityConfigHelper.getInstance().shouldHideUpdateWin()) {
				hideUpdateWin();
			}
			// setForceUpdate is called only when the config says true; a false value leaves
			// AdManager2's existing setting untouched.
			boolean shouldForceUpdate = ActivityConfigHelper.getInstance().shouldForceUpdate();
			if (shouldForceUpdate) {
				AdManager2.getInstance().setForceUpdate(shouldForceUpdate);
			}
		} catch (Exception e) {
		}
		//设置退出回调
		AdManager2.getInstance().setExitCallBack(new AdManager2.ExitCallback() {
			// Runs when AdManager2 decides the game should exit. It logs, then tears down the
			// Unity player held by the base activity.
			@Override
			public void onExit() {
				Logger2.logMessage(TAG, PlaceholderStub.decode(new byte[]{}, 153));
				// After destroy the player cannot be used again, so any later UnitySendMessage
				// from this activity has no player to reach.
				mUnityPlayer.destroy();
			}
		});
	}

	/**
	 * Wires this activity into the helpers. ReflectBridge keeps it for showYXDebugDialog,
	 * AdManager2 gets it as context, and gameManager is added as an observer of the Lifecycle
	 * returned by getLifecycle(), which comes from gameLifecycle rather than from the activity
	 * base class.
	 */
	public void init() {
		ReflectBridge.getInstance().attach(this);
		gameManager = AdManager2.getInstance();
		gameManager.initContext(this);
		getLifecycle().addObserver(gameManager);
	}

	/**
	 * Created with this activity during construction. It owns the Lifecycle handed out by
	 * getLifecycle() and receives every forwarded lifecycle, intent and activity-result call.
	 */
	public DeeplinkLifecycleHelper gameLifecycle = new DeeplinkLifecycleHelper(this);

	/**
	 * Overrides the LifecycleOwner contract so observers see the helper's Lifecycle, which moves
	 * only as far as the helper advances it.
	 */
	@Override
	public Lifecycle getLifecycle() {
		return gameLifecycle.getLifecycle();
	}

	/**
	 * Lets the base class handle the result first, then passes the same request code, result code
	 * and intent to the helper.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		gameLifecycle.forwardActivityResult(this, requestCode, resultCode, intent);
	}

	/**
	 * super is never called, so the system default of finishing the activity on back never runs;
	 * the only action is the helper's noop call.
	 */
	@Override
	public void onBackPressed() {
		gameLifecycle.noop();
	}

	/**
	 * Screen-dependent UI registered in WidgetRegistry's static fields is told to relayout. Either
	 * field may be null when no widget or overlay is showing, and then it is skipped.
	 */
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		ScreenWidget widget = WidgetRegistry.activeWidget;
		if (widget != null) {
			widget.onScreenChanged();
		}
		ScreenOverlay overlay = WidgetRegistry.activeOverlay;
		if (overlay != null) {
			overlay.onScreenChanged();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		gameLifecycle.onDestroyed();
	}

	/**
	 * While AdManager2 reports keys disabled, the event is not passed to super, so the Unity
	 * player never sees it, and false reports it as unhandled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!gameManager.getKeyEnable()) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Same gate as onKeyDown, so a press and its release are both dropped while keys are disabled.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (!gameManager.getKeyEnable()) {
			return false;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		gameLifecycle.handleIntent(this, intent);
	}

	/**
	 * Key input is switched off on every pause with a second argument of 0; onResume switches it
	 * back.
	 */
	@Override
	public void onPause() {
		super.onPause();
		gameManager.setKeyEnable(false, 0L);
		gameLifecycle.notifyPause(this);
	}

	/**
	 * 回调类型: 0 全部授予, 1 拒绝且不再提示, 2 拒绝, 3 其他请求码
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Any request code other than 1 is reported to Unity with callback type 3 and returns
		// here, so super.onRequestPermissionsResult is not called for these codes.
		if (requestCode != 1) {
			requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
			return;
		}
		// Below Android M nothing is sent to Unity for request code 1, but super is still called
		// further down.
		if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// The loop keeps the index of the last denied permission. For results [granted,
			// denied, denied], denied ends as 2, and only permissions[2] is checked for a
			// rationale.
			int denied = -1;
			for (int i = 0; i < permissions.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
					denied = i;
				}
			}
			// An empty permissions array also leaves denied at -1, so a request that returned no
			// results is reported as type 0, all granted.
			if (denied == -1) {
				requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
			} else if (!shouldShowRequestPermissionRationale(permissions[denied])) {
				requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
			} else {
				requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * The key state stored in AdManager2 is restored with a second argument of 600, unlike the 0
	 * passed on pause. Focus handling and the hidden tap zone are then applied on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		gameManager.setKeyEnable(gameManager.isKey(), 600L);
		gameLifecycle.notifyResume(this);
		// Called by hand so applyHideAd(true) and its log run on each resume, even before the
		// system delivers a real focus change.
		onWindowFocusChanged(true);
		// test() adds its view only on the first resume; later calls return at once because
		// debugArea is already set.
		test();
	}

	@Override
	public void onStart() {
		super.onStart();
		gameLifecycle.notifyStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		gameLifecycle.notifyStop();
	}

	/**
	 * Runs both on real focus changes and from onResume, passing the focus flag to the helper each
	 * time.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		gameLifecycle.applyHideAd(hasFocus);
		Logger2.logMessage(TAG, PlaceholderStub.decode(new byte[]{}, 70));
	}

	/**
	 * 获取账号等级
	 */
	public void getAccountLevel() {
		// The level is requested from AdManager2 here and not returned. accountLevelUnity is what
		// delivers a level to Unity when event code 28 arrives.
		AdManager2.getInstance().getAccountLevel();
	}

	/**
	 * 通知Unity当前账号等级
	 */
	public void accountLevelUnity(String level) {
		// The level is logged and sent as the message argument; the empty-string concatenation
		// turns a null level into the text "null" instead of failing.
		Logger2.logEvent(TAG, StringDecoder2.decode(new byte[]{}, 219) + level);
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 146), StringDecoder2.decode(new byte[]{}, 52), "" + level);
	}

	/**
	 * Reached through event code 27. The boolean is sent to Unity as the text "true" or "false".
	 */
	public void questionnaireUnity(boolean b) {
		Logger2.logEvent(TAG, StringDecoder2.decode(new byte[]{}, 134) + b);
		UnityPlayer.UnitySendMessage(PlaceholderStub.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 19), "" + b);
	}

	/**
	 * 隐藏更新窗口
	 */
	public void hideUpdateWin() {
		AdManager2.getInstance().hideUpdateWin();
	}

	/* 广告事件处理
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void adevent(ConfigEntry adResult) {
		// Handles ConfigEntry events on the main thread. Priority 0 means a click, priority 3
		// means a result, and any other priority is only logged.
		if (adResult != null) {
			//广告位名字
			String adPos = adResult.getName();
			String adType = adResult.getType();
			int mode = adResult.getMode();
			Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 113), StringDecoder2.decode(new byte[]{}, 41) + adResult.getPriority() + PlaceholderStub.decode(new byte[]{}, 104) + adPos);
			// A click forwards just the ad position name to Unity through AdClickedCall.
			if (adResult.getPriority() == 0) {
				//广告被点击回调
				AdClickedCall(adPos);
			} else if (adResult.getPriority() == 3) {
				//广告结果回调
				if (adType.equals(StringDecoder2.decode(new byte[]{}, 160))) {
					return;
				}
				Logger2.logMessage(PlaceholderStub.decode(new byte[]{}, 12), PlaceholderStub.decode(new byte[]{}, 96) + mode);

				// Mode 0 is the only success case; every other mode, for example 1 or 2, is
				// reported as a failure with the same ConfigEntry.
				if (mode == 0) {
					AdResultCall(true, adResult);
				} else {
					AdResultCall(false, adResult);
				}
			}
		}
	}

	/**
	 * This and most of the methods below are one-line pass-throughs: Unity's call lands here and
	 * is repeated on AdManager2 with the same arguments, on the caller's thread.
	 */
	public void gameHolidays() {
		AdManager2.getInstance().gameHolidays();
	}

	public void inviteWithDraw(int mode, float count) {
		AdManager2.getInstance().inviteWithDraw(mode, count);
	}

	public void inviteVisit() {
		AdManager2.getInstance().inviteVisit();
	}

	public void inviteShare() {
		AdManager2.getInstance().inviteShare();
	}

	public void inviteLogin() {
		AdManager2.getInstance().inviteLogin();
	}

	public void invitePassReport(int reportnum) {
		AdManager2.getInstance().invitePassReport(reportnum);
	}

	public void inviteGetRankInfo() {
		AdManager2.getInstance().inviteGetRankInfo();
	}

	public void getUserSysInfo(final String name) {
		AdManager2.getInstance().getUserSysInfo(name);
	}

	/**
	 * Reads the same AdManager2 flag that onKeyDown and onKeyUp check before passing keys to the
	 * player.
	 */
	public boolean getKeyEnable() {
		return AdManager2.getInstance().getKeyEnable();
	}

	/**
	 * 按键enable
	 */
	public void setKeyEnable(boolean enable) {
		// Always passes 0 as the second argument, the same value onPause uses, instead of the 600
		// used on resume.
		AdManager2.getInstance().setKeyEnable(enable, 0L);
	}

	public void updateOrderStateV3(final String orderid) {
		AdManager2.getInstance().updateOrderStateV3(orderid);
	}

	public String consumePayOrder(final String json) {
		return AdManager2.getInstance().consumePayOrder(json);
	}

	public boolean identityCardVerification(final String idCardNumber) {
		return AdManager2.getInstance().identityCardVerification(idCardNumber);
	}

	/**
	 * Calls wrapped in MainThread.runOnMainThread hand the work to that helper instead of running
	 * it on the caller's thread, and return nothing to Unity.
	 */
	public void closeAccount() {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().closeAccount();
			}
		});
	}

	public void requestXyxConfig(final String url) {
		AdManager2.getInstance().requestXyxConfig(url);
	}

	public String getXyxConfigString() {
		return AdManager2.getInstance().getXyxConfigString();
	}

	public String getConfigValue(final String key) {
		return AdManager2.getInstance().getConfigValue(key);
	}

	public String getConfigVigameValue(final String buttonImg) {
		return AdManager2.getInstance().getConfigVigameValue(buttonImg);
	}

	public void setLogFlag(boolean logFlag) {
		AdManager2.getInstance().setLogFlag(logFlag);
	}

	public void setDomainType(int type) {
		AdManager2.getInstance().setDomainType(type);
	}

	public boolean grantedPermission(final String permission) {
		return AdManager2.getInstance().grantedPermission(permission);
	}

	public void cashMoney(final int type, final String callbackName, final String id, final float amount, final int extra) {
		AdManager2.getInstance().cashMoney(type, callbackName, id, amount, extra);
	}

	public void getInviteDevoteList(final int page, final int type) {
		AdManager2.getInstance().getInviteDevoteList(page, type);
	}

	public void getInviteDrawList(final int page, final int type) {
		AdManager2.getInstance().getInviteDrawList(page, type);
	}

	public void inviteBindWX(final String unionId, final String openId, final String shareUsId, final String shareadTj) {
		AdManager2.getInstance().inviteBindWX(unionId, openId, shareUsId, shareadTj);
	}

	/**
	 * orderPay has many overloads that differ only in parameter list, so a caller picks one by the
	 * exact argument types and count it sends. Each overload is handed to the main-thread runner.
	 */
	public void orderPay(final HashMap<String, String> map) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().orderPay(map);
			}
		});
	}

	public void orderPay(final int index, final HashMap<String, String> map) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().orderPay(index, map);
			}
		});
	}

	public void orderPay(final String orderID) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().orderPay(orderID);
			}
		});
	}

	public void updateADCfg() {
		AdManager2.getInstance().updateADCfg();
	}

	public void TJPayCharge(final String orderId, final int vm, final int payWay) {
		// The pay type sent with the report is AdManager2's default pay type, not a value from the
		// caller. vm and payWay follow in that order.
		AdManager2.getInstance().reportPayResult(orderId, AdManager2.getInstance().getDefaultPayType(), vm, payWay);
	}

	public void kafkaReport(final int type, final String data) {
		AdManager2.getInstance().kafkaReport(type, data);
	}

	public void reportAbTestAction(String actionName) {
		AdManager2.getInstance().reportAbTestAction(actionName);
	}

	public String getAdPositionParam(String name, String key) {
		return AdManager2.getInstance().getAdPositionParam(name, key);
	}

	public boolean redeemEnable() {
		return AdManager2.getInstance().redeemEnable();
	}

	public long getElapsedRealtime() {
		return AdManager2.getInstance().getElapsedRealtime();
	}

	public void wordFilterUpdate() {
		AdManager2.getInstance().wordFilterUpdate();
	}

	public int getIsHarmonyOs() {
		return AdManager2.getInstance().getIsHarmonyOs();
	}

	public String getBuyUserId() {
		return AdManager2.getInstance().getBuyUserId();
	}

	public String getBuyChannel() {
		return AdManager2.getInstance().getBuyChannel();
	}

	public void getChatList() {
		AdManager2.getInstance().getChatList();
	}

	public String wordFilter(final String word) {
		return AdManager2.getInstance().wordFilter(word);
	}

	public void xyxAdClickExposure(boolean clicked, String adId) {
		AdManager2.getInstance().xyxAdClickExposure(clicked, adId);
	}

	public void checkOrderId(final String orderId) {
		AdManager2.getInstance().checkOrderId(orderId);
	}

	public void reportUserData(String eventID) {
		AdManager2.getInstance().reportUserData(eventID);
	}

	public void getLostOrderDataV3() {
		AdManager2.getInstance().getLostOrderDataV3();
	}

	public void getProdouctDataV3() {
		AdManager2.getInstance().getProdouctDataV3();
	}

	public String getTasksActvitys() {
		return AdManager2.getInstance().getTasksActvitys();
	}

	public String getSignature() {
		return AdManager2.getInstance().getSignature();
	}

	public void openNewIntegralActivity(final String switchMock) {
		AdManager2.getInstance().openNewIntegralActivity(switchMock);
	}

	public void gameSystemQuery(final String code) {
		// Queries go through gameSystemLogin with action 1002, and the fields this overload lacks
		// are filled with empty strings and zeros.
		AdManager2.getInstance().gameSystemLogin(1002, code, "", "", "", 0, 0, 0, 0, "", "", "", "");
	}

	public void gameSystemRegister(final String name, final String pwd, final String email, final int sex, final int city, final int province, final int age, final HashMap<String, String> map, final String code, final String checkKey, final String city1) {
		// Registration uses action 1001, the same action code as the login overloads, with an
		// empty first string in front of the caller's fields.
		AdManager2.getInstance().gameSystemLogin(1001, "", name, pwd, email, sex, city, province, age, map, code, checkKey, city1);
	}

	public void gameSystemReport(final String tag, final int action, final int ext, final int locked, final String hchageCode, final String type, final String roleId) {
		// Reports use action 2001 ahead of the caller's arguments.
		AdManager2.getInstance().gameSystemReport(2001, tag, action, ext, locked, hchageCode, type, roleId);
	}

	public void gameSystemBind(final String tag, final String mobileCode, final String action, final String userId, final String password, final int status) {
		AdManager2.getInstance().gameSystemBind(tag, mobileCode, action, userId, password, status);
	}

	public void getVerForNet() {
		AdManager2.getInstance().getVerForNet();
	}

	public void initGameConfig(final int num) {
		AdManager2.getInstance().initGameConfig(num);
	}

	public void setGameName(final String tag) {
		AdManager2.getInstance().setGameName(tag);
	}

	public boolean openNotificationSettings() {
		return AdManager2.getInstance().openNotificationSettings();
	}

	public int getCurBatteryLev() {
		return AdManager2.getInstance().getCurBatteryLev();
	}

	public int getNetState() {
		return AdManager2.getInstance().getNetState();
	}

	public int getHideAdFlag() {
		return AdManager2.getInstance().getHideAdFlag();
	}

	public String getCustomSwitch(final String authCode) {
		return AdManager2.getInstance().getCustomSwitch(authCode);
	}

	public void setHideAdFlag(final int flag) {
		AdManager2.getInstance().setHideAdFlag(flag);
	}

	public void gameSystemLogin(final String appId, final String gameId, final String username, final String password, final int type, final int accountId, final int status, final int locked, final HashMap<String, String> map, final String uid, final String integralCode, final String userId) {
		// Passes action 1001 followed by the caller's arguments in the order they arrive.
		AdManager2.getInstance().gameSystemLogin(1001, appId, gameId, username, password, type, accountId, status, locked, map, uid, integralCode, userId);
	}

	public String getDefaultFeeItem(final int feeType) {
		return AdManager2.getInstance().getDefaultFeeItem(feeType);
	}

	public String getLsn() {
		return AdManager2.getInstance().getLsn();
	}

	public void shockPhoneTime(final long time) {
		AdManager2.getInstance().shockPhoneTime(time);
	}

	public String getPrjid() {
		return AdManager2.getInstance().getPrjid();
	}

	public int getVideoLimitOpenNum() {
		return AdManager2.getInstance().getVideoLimitOpenNum();
	}

	public void getCashConfig() {
		AdManager2.getInstance().getCashConfig();
	}

	public String getDefaultFeeInfo() {
		return AdManager2.getInstance().getDefaultFeeInfo();
	}

	public boolean getAuditSwitch() {
		return AdManager2.getInstance().getAuditSwitch();
	}

	public void openQuestionnaire(final String key) {
		AdManager2.getInstance().openQuestionnaire(key);
	}

	public void getGameNoticeConfig() {
		AdManager2.getInstance().getGameNoticeConfig();
	}

	public void setConsumeOrderSwitch(final boolean consumeOrderSwitch) {
		AdManager2.getInstance().setConsumeOrderSwitch(consumeOrderSwitch);
	}

	public void getHbGroupMsg(final int id, final String msg) {
		AdManager2.getInstance().getHbGroupMsg(id, msg);
	}

	public String getFeeItemByTypeAndId(final int feeType, final int feeId) {
		return AdManager2.getInstance().getFeeItemByTypeAndId(feeType, feeId);
	}

	public void setGameSystemUrl(final String code) {
		// The one-argument form fills in a fixed channel string and then behaves like the
		// two-argument overload below.
		AdManager2.getInstance().setGameSystemUrl(code, PlaceholderStub.decode(new byte[]{}, 55));
	}

	public void getWeChatInfo(final int id) {
		AdManager2.getInstance().getWeChatInfo(id);
	}

	public void setGameSystemUrl(final String code, final String channel) {
		AdManager2.getInstance().setGameSystemUrl(code, channel);
	}

	public void netCashGetPiggly() {
		AdManager2.getInstance().netCashGetPiggly();
	}

	public boolean getConsumeOrderSwitch() {
		return AdManager2.getInstance().getConsumeOrderSwitch();
	}

	public void sumbitRankData(final String groupKey, final int score, final int starLevel, final int coinNum, final int star) {
		// Rank submission is handed to the main-thread runner; the five values are captured when
		// this method is called.
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().sumbitRankData(groupKey, score, starLevel, coinNum, star);
			}
		});
	}

	public void gameSystemLogin(final String code, final String recaptcha, final String city, final int type, final int province, final int sex, final int age, final HashMap<String, String> map, final String phoneNum, final String code1, final String city1) {
		// Login variant that puts an empty string ahead of the caller's code, the same layout the
		// registration method uses.
		AdManager2.getInstance().gameSystemLogin(1001, "", code, recaptcha, city, type, province, sex, age, map, phoneNum, code1, city1);
	}

	public void gameSystemQuery(final String code, final String recaptcha, final String city, final String appId, final int type, final int province, final int sex, final int age, final HashMap<String, String> map, final String phoneNum, final String code1, final String city1) {
		// Query variant carrying the full field set under action 1002.
		AdManager2.getInstance().gameSystemLogin(1002, code, recaptcha, city, appId, type, province, sex, age, map, phoneNum, code1, city1);
	}

	public void gameSystemReport(final String tag, final int action, final int ext, final int locked, final HashMap<String, String> map, final String hchageCode, final String type) {
		AdManager2.getInstance().gameSystemReport(2001, tag, action, ext, locked, map, hchageCode, type);
	}

	public void setDebug(final boolean isDebug) {
		AdManager2.getInstance().setDebug(isDebug);
	}

	public void setPayWxFirst() {
		AdManager2.getInstance().setPayWxFirst();
	}

	public void setPayZfbFirst() {
		AdManager2.getInstance().setPayZfbFirst();
	}

	public void getDhmInfo(final String key) {
		AdManager2.getInstance().getDhmInfo(key);
	}

	public String getNativeData(final String key) {
		return AdManager2.getInstance().getNativeData(key);
	}

	public String getAppKey() {
		return AdManager2.getInstance().getAppKey();
	}

	public int getGiftCtrlFlagUse(final int authCode) {
		return AdManager2.getInstance().getGiftCtrlFlagUse(authCode);
	}

	public int getQuestionResState() {
		return AdManager2.getInstance().getQuestionResState();
	}

	public void getQuestionWinConfig() {
		AdManager2.getInstance().getQuestionWinConfig();
	}

	public int getSurveyResState() {
		return AdManager2.getInstance().getSurveyResState();
	}

	public void getSurveyVerForNet() {
		AdManager2.getInstance().getSurveyVerForNet();
	}

	public void getSurveyWinConfig() {
		AdManager2.getInstance().getSurveyWinConfig();
	}

	public void setTrackArtifact(String val) {
		AdManager2.getInstance().setTrackArtifact(val);
	}

	public String getAppid() {
		return AdManager2.getInstance().getAppid();
	}

	public void openUserAgreement() {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openUserAgreement();
			}
		});
	}

	public void setTjParameter(final String data) {
		AdManager2.getInstance().setTjParameter(data);
	}

	public int getMarketType() {
		return AdManager2.getInstance().getMarketType();
	}

	public void openSurveyH5(final String id) {
		AdManager2.getInstance().openSurveyH5(id);
	}

	public void orderPay(final int index, final String orderID) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().orderPay(index, orderID);
			}
		});
	}

	public void openAutoPos(final String tag) {
		AdManager2.getInstance().openAutoPos(tag);
	}

	public void closeAutoPos(final String tag) {
		AdManager2.getInstance().closeAutoPos(tag);
	}

	public void setAccountId(final String accountId) {
		AdManager2.getInstance().setAccountId(accountId);
	}

	public void setCommonParameter(final String data) {
		AdManager2.getInstance().setCommonParameter(data);
	}

	public void gameSystemQuery(final String code, final String recaptcha, final String city, final String appId, final int type, final int province, final int sex, final int age, final String phoneNum, final String code1, final String city1, final String channelId) {
		// Query variant in which the phone number and channel fields replace the map of the
		// overload above.
		AdManager2.getInstance().gameSystemLogin(1002, code, recaptcha, city, appId, type, province, sex, age, phoneNum, code1, city1, channelId);
	}

	public void startLevel(final String keyValue) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().startLevel(keyValue);
			}
		});
	}

	public void finishLevel(final String Level, final String status) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().finishLevel(Level, status);
			}
		});
	}

	public void failLevel(final String id, final String extent) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().failLevel(id, extent);
			}
		});
	}

	public void reportUserGameInfo(String gameServer, String gameCode, int userLevel, String gameState, String roleName, String userName, int money, int integral, String balances) {
		AdManager2.getInstance().reportUserGameInfo(gameServer, gameCode, userLevel, gameState, roleName, userName, money, integral, balances);
	}

	public int getDefaultPayType() {
		return AdManager2.getInstance().getDefaultPayType();
	}

	public String getImsi() {
		return AdManager2.getInstance().getImsi();
	}

	public void openMarketPlus(final String url, final String pkgName) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openMarketPlus(url, pkgName);
			}
		});
	}

	public void openDB() {
		AdManager2.getInstance().openDB();
	}

	public void gameSystemLogin(final String code, final String recaptcha, final String city, final int type, final int province, final int sex, final int age, final String phoneNum, final String code1, final String sessionId, final String channelId) {
		// Login variant with session and channel strings instead of a map, still under action
		// 1001.
		AdManager2.getInstance().gameSystemLogin(1001, "", code, recaptcha, city, type, province, sex, age, phoneNum, code1, sessionId, channelId);
	}

	public void netCashGetRecordRequire(String orderCode) {
		AdManager2.getInstance().netCashGetRecordRequire(orderCode);
	}

	public void notifyNotification(final int id, final String title, final long number, final int flag, final HashMap<String, String> map) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().notifyNotification(id, title, number, flag, map);
			}
		});
	}

	/**
	 * 分享
	 */
	public void share(final String json) {
		// Builds a String map from the top-level keys of a JSON object. Each value goes through
		// getString, so nested objects and numbers arrive as their text form.
		try {
			JSONObject jsonObject = new JSONObject(json);
			Iterator<String> it = jsonObject.keys();
			HashMap<String, String> map = new HashMap<>();
			while (it.hasNext()) {
				String key = it.next();
				String value = jsonObject.getString(key);
				map.put(key, value);
			}
			// The map is complete before it is handed to the main-thread runner. Invalid JSON is
			// caught below and means nothing is shared.
			MainThread.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					AdManager2.getInstance().share(map);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Map form of share with no parsing step; the caller's map is passed through as given.
	 */
	public void share(final HashMap<String, String> map) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().share(map);
			}
		});
	}

	public void downloadApp(final String url) {
		AdManager2.getInstance().downloadApp(url);
	}

	public void applicationExit() {
		// Exit is requested on the main thread; AdManager2 may call back into the exit callback
		// set in onCreate.
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().applicationExit();
			}
		});
	}

	/**
	 * 展示支付失败弹窗
	 */
	public void showPayFailDialog() {
		AdManager2.getInstance().showPayFailDialog();
	}

	public void TJCustomEvent(final String element, HashMap<String, String> map) {
		AdManager2.getInstance().TJCustomEvent(element, map);
	}

	public void TJEventValue(final String key, HashMap<String, String> map, int len) {
		AdManager2.getInstance().TJEventValue(key, map, len);
	}

	public void openAppraise() {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openAppraise();
			}
		});
	}

	public void pullLaunchAppList(String tagStr) {
		AdManager2.getInstance().pullLaunchAppList(tagStr);
	}

	public void TJPayAndBuy(final String name, final String item, final int num, final String price, int len) {
		// name and price arrive as text and are parsed as doubles. Text that is not a number
		// throws NumberFormatException back to the caller before AdManager2 is reached.
		AdManager2.getInstance().TJPayAndBuy(Double.parseDouble(name), item, num, Double.parseDouble(price), len);
	}

	public void orderPay(final int index, final int cointId, final String orderId) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().orderPay(index, cointId, orderId);
			}
		});
	}

	public void TJBonus(final String name, int num, double money, int len) {
		// Four-argument bonus report; the two-argument TJBonus further down calls a different
		// AdManager2 overload.
		AdManager2.getInstance().bonus(name, num, money, len);
	}

	public void orderPay(final int index, final int cointId, String key, String val, int len, String aVal, String aKey, String aKay) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().orderPay(index, cointId, key, val, len, aVal, aKey, aKay);
			}
		});
	}

	public void TJCustomEvent(final String element, final String val) {
		AdManager2.getInstance().TJCustomEvent(element, val);
	}

	public void TJEventValue(final String key, String val, int len) {
		// An empty or null val does nothing. Otherwise each top-level key becomes a map entry, and
		// keys with an empty name are skipped.
		try {
			if (!TextUtils.isEmpty(val)) {
				HashMap<String, String> map = new HashMap<>();
				JSONObject jsonObject = new JSONObject(val);
				Iterator<String> it = jsonObject.keys();
				while (it.hasNext()) {
					String name = it.next();
					String value = jsonObject.getString(name);
					if (!TextUtils.isEmpty(name)) {
						map.put(name, value);
					}
				}
				// len -1 selects a custom event without a value. For example, val {"a":"1","":"x"}
				// with len 3 builds the map {a=1} and calls TJEventValue(key, map, 3).
				if (len == -1) {
					AdManager2.getInstance().TJCustomEvent(key, map);
				} else {
					AdManager2.getInstance().TJEventValue(key, map, len);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void orderPay(final int index, final int cointId, final int type, final String orderId) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().orderPay(index, cointId, type, orderId);
			}
		});
	}

	public void orderPayWithType(final int index, final int cointId, final int type, final String id) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().orderPayWithType(index, cointId, type, id);
			}
		});
	}

	public void TJUse(String name, int num, double len) {
		AdManager2.getInstance().use(name, num, len);
	}

	public boolean isBillingPointExist(final String billingId) {
		return AdManager2.getInstance().isBillingPointExist(billingId);
	}

	public void TJPay(String key, String val, int len) {
		// Both strings are parsed as doubles; text that is not a number throws before the report
		// is made.
		AdManager2.getInstance().TJPay(Double.parseDouble(key), Double.parseDouble(val), len);
	}

	public String getDnid() {
		return AdManager2.getInstance().getDnid();
	}

	public String getVerName() {
		return AdManager2.getInstance().getVerName();
	}

	public void getUserInfoResultCallUnity(boolean suc, String reinfo) {
		// A success or failure suffix is added to the result text, so Unity receives the data and
		// the outcome as one string.
		if (suc) {
			reinfo += StringDecoder2.decode(new byte[]{}, 111);
		} else {
			reinfo += PlaceholderStub.decode(new byte[]{}, 62);
		}
		Logger2.logEvent(StringDecoder2.decode(new byte[]{}, 19), PlaceholderStub.decode(new byte[]{}, 71) + reinfo);
		UnityPlayer.UnitySendMessage(PlaceholderStub.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 234), reinfo);
	}

	/**
	 * 获取用户信息,结果通过EventBus回传
	 */
	public void getUserInfo(int userLevel) {
		// The result comes back through EventBus as code 1 with the success flag and data.
		// event(MessageEvent) then sends it to Unity on the main thread, whatever thread this
		// callback runs on.
		AdManager2.getInstance().getUserInfo(userLevel, new AdManager2.ResultCallback() {
			@Override
			public void onResult(boolean isSuccess, String data) {
				//发送EventBus
				EventBus.getDefault().post(new MessageEvent(1, isSuccess, data));
			}
		});
	}

	/**
	 * 登录,结果通过EventBus回传
	 */
	public void login(int userLevel) {
		// Only the success flag is posted under code 0; the login result text is dropped, and the
		// handler reads just args[0].
		AdManager2.getInstance().login(userLevel, new AdManager2.ResultCallback() {
			@Override
			public void onResult(boolean isSuccess, String loginResult) {
				//发送EventBus
				EventBus.getDefault().post(new MessageEvent(0, isSuccess));
			}
		});
	}

	/**
	 * 登录并获取用户信息
	 */
	public void loginAndGetUserInfo(int userLevel) {
		// Posts code 2, which event(MessageEvent) handles exactly like code 1 through
		// getUserInfoResultCallUnity.
		AdManager2.getInstance().loginAndGetUserInfo(userLevel, new AdManager2.ResultCallback() {
			@Override
			public void onResult(boolean isSuccess, String result) {
				EventBus.getDefault().post(new MessageEvent(2, isSuccess, result));
			}
		});
	}

	/**
	 * 登录结果回调Unity
	 */
	public void loginResultCallUnity(boolean suc) {
		// One of two fixed strings is chosen by the flag; the empty initial value is always
		// replaced.
		String result = "";
		if (suc) {
			result = PlaceholderStub.decode(new byte[]{}, 144);
		} else {
			result = StringDecoder2.decode(new byte[]{}, 60);
		}
		UnityPlayer.UnitySendMessage(PlaceholderStub.decode(new byte[]{}, 237), PlaceholderStub.decode(new byte[]{}, 8), result);
	}

	/**
	 * 申请权限
	 */
	public void requestPermissions(String permissionkey) {
		AdManager2.getInstance().requestPermissions(permissionkey);
	}

	public String getLaunchOption() {
		return AdManager2.getInstance().getLaunchOption();
	}

	public void setSceneName(String name) {
		AdManager2.getInstance().setSceneName(name);
	}

	public void pvpLogin(String unionId, String openId, String headImg) {
		AdManager2.getInstance().pvpLogin(unionId, openId, headImg);
	}

	public void pvpGameStart(String userId) {
		AdManager2.getInstance().pvpGameStart(userId);
	}

	public void pvpWithDraw(final String userId) {
		AdManager2.getInstance().pvpWithDraw(userId);
	}

	public void pvpWithDrawList(final int page, final int count) {
		AdManager2.getInstance().pvpWithDrawList(page, count);
	}

	public void pvpTicketReport(int ticketNumber, int reportType) {
		AdManager2.getInstance().pvpTicketReport(ticketNumber, reportType);
	}

	public void pvpBindWX(final String userId, final String shareUsId, final String shareTgSource) {
		AdManager2.getInstance().pvpBindWX(userId, shareUsId, shareTgSource);
	}

	public void pvpAdReport(final int data) {
		AdManager2.getInstance().pvpAdReport(data);
	}

	public void pvpReceiveAward(final String userId) {
		AdManager2.getInstance().pvpReceiveAward(userId);
	}

	public void certification(String data, String version) {
		AdManager2.getInstance().certification(data, version);
	}

	public void showMsgAD(String sign, String mode) {
		AdManager2.getInstance().showMsgAD(sign, mode);
	}

	public void closeMSGAD(String sign) {
		AdManager2.getInstance().closeMSGAD(sign);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void event(String result) {
		// Checks three markers in order, and the first one found wins. The payload is element 1 of
		// the split, the text between the first and second separator, so the string must contain
		// its separator at least once.
		if (!TextUtils.isEmpty(result) && result.contains(PlaceholderStub.decode(new byte[]{}, 233))) {
			String payload = result.split(PlaceholderStub.decode(new byte[]{}, 254))[1];
			UnityPlayer.UnitySendMessage(PlaceholderStub.decode(new byte[]{}, 62), PlaceholderStub.decode(new byte[]{}, 153), payload);
		} else if (!TextUtils.isEmpty(result) && result.contains(StringDecoder2.decode(new byte[]{}, 178))) {
			// The second and third branches put a fixed prefix in front of the payload before
			// sending it.
			String payload = result.split(StringDecoder2.decode(new byte[]{}, 144))[1];
			UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 44), StringDecoder2.decode(new byte[]{}, 205), PlaceholderStub.decode(new byte[]{}, 64) + payload);
		} else if (!TextUtils.isEmpty(result) && result.contains(StringDecoder2.decode(new byte[]{}, 16))) {
			String payload = result.split(PlaceholderStub.decode(new byte[]{}, 216))[1];
			UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 124), PlaceholderStub.decode(new byte[]{}, 151), PlaceholderStub.decode(new byte[]{}, 17) + payload);
		}
	}

	/**
	 * Page start and end tracking are handed to the main-thread runner with the page id captured
	 * at call time.
	 */
	public void onPageStart(final String id) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().onPageStart(id);
			}
		});
	}

	public int getButtonType(int len) {
		return AdManager2.getInstance().getButtonType(len);
	}

	public String getAssetsFileData(final String tag) {
		return AdManager2.getInstance().getAssetsFileData(tag);
	}

	public int getBannerHeight(String filename) {
		return AdManager2.getInstance().getBannerHeight(filename);
	}

	public void onPageEnd(final String id) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().onPageEnd(id);
			}
		});
	}

	public void closeAd(final String id) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().closeAd(id);
			}
		});
	}

	public void openInnerUrl(final String url) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openInnerUrl(url);
			}
		});
	}

	public void openActivityWeb(final String ts, final String level) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openActivityWeb(ts, level);
			}
		});
	}

	public void openDialogWeb(final String ts, final String level) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openDialogWeb(ts, level);
			}
		});
	}

	public void openActivityPage() {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openActivityPage();
			}
		});
	}

	/**
	 * Opening an ad by id is handed to the main-thread runner, like the other openXxx calls that
	 * show UI.
	 */
	public void openAd(final String id) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openAd(id);
			}
		});
	}

	public void openMarket(final String url) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openMarket(url);
			}
		});
	}

	public void openMiniProgram(final String name, final String type) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openMiniProgram(name, type);
			}
		});
	}

	public void openPrivacyPolicy() {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openPrivacyPolicy();
			}
		});
	}

	public void openActivityNotice() {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openActivityNotice();
			}
		});
	}

	public void openIntegralActivity() {
		AdManager2.getInstance().openIntegralActivity();
	}

	public void openUrl(final String url) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openUrl(url);
			}
		});
	}

	// 第三个参数未使用
	public void openYsAd(final String id, final int type, final int extra, final int num, final int index) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {

				// Forwards id, type, num and index; extra is not passed on to AdManager2.
				AdManager2.getInstance().openYsAd(id, type, num, index);
			}
		});

	}

	public void openAd(final String id, final int type, final int num, final int index, final int add) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openAd(id, type, num, index, add);
			}
		});
	}

	public void openUserAgreementByWeb() {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openUserAgreementByWeb();
			}
		});
	}

	/**
	 * The six-argument overload is routed to openYsAdLimitSize, not openYsAd, so the size-limited
	 * path depends on calling with six ints after the id.
	 */
	public void openYsAd(final String id, int type, int num, int index, int add, final int da) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openYsAdLimitSize(id, type, num, index, add, da);
			}
		});
	}

	public void openQuestionH5(final String key) {
		AdManager2.getInstance().openQuestionH5(key);
	}

	public void openUserAgreementNoCompany() {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openUserAgreementNoCompany();
			}
		});
	}

	public void openFeedback(final String url) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openFeedback(url);
			}
		});
	}

	public void openFeedback(final String name, final String iconUrl) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openFeedback(name, iconUrl);
			}
		});
	}

	/**
	 * Nine-argument orderPay that adds a url to the eight-argument form.
	 */
	public void orderPay(final int index, final int cointId, final String key, final String val, final int len, final String aVal, final String aKey, final String aKay, final String url) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().orderPay(index, cointId, key, val, len, aVal, aKey, aKay, url);
			}
		});
	}

	public void openExitGame() {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openExitGame();
			}
		});
	}

	public void openRank() {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openRank();
			}
		});
	}

	public void showToast(final String message) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().showToast(message);
			}
		});
	}

	public String getAndroidId() {
		return AdManager2.getInstance().getAndroidId();
	}

	public String getIp() {
		return AdManager2.getInstance().getIp();
	}

	public String getImei() {
		return AdManager2.getInstance().getImei();
	}

	public String getPkgName() {
		return AdManager2.getInstance().getPkgName();
	}

	public String getOpenGLVersion() {
		return AdManager2.getInstance().getOpenGLVersion();
	}

	public String getAppName() {
		return AdManager2.getInstance().getAppName();
	}

	public String getChannel() {
		return AdManager2.getInstance().getChannel();
	}

	public String getUuid() {
		return AdManager2.getInstance().getUuid();
	}

	public String getWifiSSID() {
		return AdManager2.getInstance().getWifiSSID();
	}

	public String getCity() {
		return AdManager2.getInstance().getCity();
	}

	public void getLostOrderData() {
		AdManager2.getInstance().getLostOrderData();
	}

	public void getOrderData(String name) {
		AdManager2.getInstance().getOrderData(name);
	}

	public void exposure(String fkey, String fvalue) {
		AdManager2.getInstance().exposure(fkey, fvalue);
	}

	public void getMailConfig(String name) {
		AdManager2.getInstance().getMailConfig(name);
	}

	public void getBlackConfig(String name) {
		AdManager2.getInstance().getBlackConfig(name);
	}

	public void getProdouctData() {
		AdManager2.getInstance().getProdouctData();
	}

	public boolean isMoreGameBtn() {
		return AdManager2.getInstance().isMoreGameBtn();
	}

	public boolean isSupportExit() {
		return AdManager2.getInstance().isSupportExit();
	}

	/**
	 * 判断模块是否存在
	 */
	public boolean isExistModule(String param) {
		// Uses the gameManager field rather than getInstance(), so it depends on onCreate having
		// run init().
		return gameManager.isExistModule(param);
	}

	public void getIntegralData() {
		AdManager2.getInstance().getIntegralData();
	}

	public String getUnshippedOrderList() {
		return AdManager2.getInstance().getUnshippedOrderList();
	}

	public void getUnshippedOrderListInThread() {
		AdManager2.getInstance().getUnshippedOrderListInThread();
	}

	/**
	 * 上报余额
	 */
	public void reportBalance(int type, int num) {
		AdManager2.getInstance().reportBalance(type, num);
	}

	public void getInviteInfo() {
		AdManager2.getInstance().getInviteInfo();
	}

	/**
	 * 修改订单状态
	 */
	public void updateOrderState(String orders) {
		AdManager2.getInstance().updateOrderState(orders);
	}

	public void netCashGetUserInfo(String phoneNum, String key) {
		AdManager2.getInstance().netCashGetUserInfo(phoneNum, key);
	}

	public void netCashGetWithDrawConfig() {
		AdManager2.getInstance().netCashGetWithDrawConfig();
	}

	public void netCashWithdraw(String params, int type, float amount) {
		AdManager2.getInstance().netCashWithdraw(params, type, amount);
	}

	public void netCashGetRequireWithDraw(String phoneNum, String key, float amount) {
		AdManager2.getInstance().netCashGetRequireWithDraw(phoneNum, key, amount);
	}

	public void netCashLimitWithdraw(String params, int type, float amount) {
		AdManager2.getInstance().netCashLimitWithdraw(params, type, amount);
	}

	public void netCashWithDrawCoins(String key, final int page, final float num) {
		AdManager2.getInstance().netCashWithDrawCoins(key, page, num);
	}

	public void getOrderDataV3(String name) {
		AdManager2.getInstance().getOrderDataV3(name);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void event(MessageEvent event) {
		if (event != null) {
			Object[] args = event.getArgs();
			switch (event.getCode()) {
				case 0:
					loginResultCallUnity((boolean) args[0]);
					break;
				// Codes 1 and 2 share one handler, so login-plus-info results reach Unity in the
				// same shape as plain user-info results.
				case 1:
				case 2:
					getUserInfoResultCallUnity((boolean) args[0], (String) args[1]);
					break;
				case 3:
					requestPushInfoCallUnity((boolean) args[0]);
					break;
				case 4:
					requestGameParamCallUnity((String) args[0], (int) args[1]);
					break;
				case 5:
					requestCashInfoCallUnity((int) args[0], (int) args[1], (String) args[2]);
					break;
				case 6:
					requestIntegralDataCallUnity((String) args[0], (String) args[1]);
					break;
				case 7:
					requestNetCashInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
					break;
				case 8:
					requestInviteInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
					break;
				case 9:
					requestGetSceneNameCallUnity();
					break;
				case 11:
					PayResultCallUnity((String) args[0], (int) args[1], (String) args[2], (String) args[3]);
					break;
				case 12:
					requestHbGroupInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
					break;
				case 13:
					requestQuestionCallUnity((String) args[0], (String) args[1]);
					break;
				case 14:
					requestCDKeyCallUnity((String) args[0], (String) args[1], (String) args[2]);
					break;
				case 15:
					requestPvpInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
					break;
				case 16:
					requestSurveyCallUnity((String) args[0], (String) args[1]);
					break;
				case 17:
					requestApkUpdateCallUnity((String) args[0]);
					break;
				case 18:
					requestGetNodeInfoCallUnity();
					break;
				case 20:
					onAdStart((boolean) args[0], (String) args[1]);
					break;
				case 21:
					msgAdResultCall((String) args[0]);
					break;
				case 22:
					openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
					break;
				case 23:
					reportUserDataCallUnity((String) args[0], (int) args[1], (String) args[2]);
					break;
				case 24:
					authCertifyCallUnity((String) args[0]);
					break;
				case 25:
					coolSplashCallUnity((String) args[0], (String) args[1]);
					break;
				case 26:
					unshippedCallUnity((String) args[0], (String) args[1]);
					break;
				case 27:
					questionnaireUnity((boolean) args[0]);
					break;
				case 28:
					accountLevelUnity((String) args[0]);
					break;
				// Codes with no case, such as 10 and 19, are ignored without a log.
				default:
					break;
			}
		}
	}

	public void unshippedCallUnity(String name, String result) {
		Logger2.logEvent(TAG, PlaceholderStub.decode(new byte[]{}, 9) + name + StringDecoder2.decode(new byte[]{}, 176) + result);
		// Name and result are joined with decoded separators and a prefix before being sent.
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 154), StringDecoder2.decode(new byte[]{}, 162), StringDecoder2.decode(new byte[]{}, 148) + name + PlaceholderStub.decode(new byte[]{}, 52) + result);
	}

	public void AdClickedCall(String adName) {
		// Sends only the ad name; the click handler in adevent calls this.
		UnityPlayer.UnitySendMessage(PlaceholderStub.decode(new byte[]{}, 10), StringDecoder2.decode(new byte[]{}, 51), adName);
	}

	public void AdResultCall(boolean result, ConfigEntry adResult) {
		// The format string is filled with name, success flag, status, title, summary,
		// description, label and visible, in that order. Changing the ConfigEntry fields here
		// means changing the format too.
		String jsonData = String.format(StringDecoder2.decode(new byte[]{}, 218), adResult.getName(), result, adResult.getStatus(), adResult.getTitle(), adResult.getSummary(), adResult.getDescription(), adResult.getLabel(), adResult.getVisible());
		UnityPlayer.UnitySendMessage(PlaceholderStub.decode(new byte[]{}, 209), PlaceholderStub.decode(new byte[]{}, 44), jsonData);
		// A second message carries the ConfigEntry's toString text to another Unity receiver.
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 110), StringDecoder2.decode(new byte[]{}, 183), adResult.toString());
	}

	/**
	 * Builds a JSON object with the request code, callback type and one small object per
	 * permission.
	 */
	private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int callbackType) {
		try {
			JSONObject jsonObject = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < permissions.length; i++) {
				// Each per-permission object is built as text from the name and grant value, for
				// example 0 for PERMISSION_GRANTED or -1 for PERMISSION_DENIED, and then parsed. A
				// name that breaks the JSON text ends the whole report in the catch below.
				String perm = StringDecoder2.decode(new byte[]{}, 25) + permissions[i] + StringDecoder2.decode(new byte[]{}, 127) + grantResults[i] + PlaceholderStub.decode(new byte[]{}, 102);
				jsonArray.put(new JSONObject(perm));
			}
			jsonObject.put(PlaceholderStub.decode(new byte[]{}, 64), requestCode);
			jsonObject.put(StringDecoder2.decode(new byte[]{}, 83), callbackType);
			jsonObject.put(PlaceholderStub.decode(new byte[]{}, 8), jsonArray);
			Logger2.logMessage(TAG, PlaceholderStub.decode(new byte[]{}, 123) + jsonObject.toString());
			UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 191), StringDecoder2.decode(new byte[]{}, 218), jsonObject.toString());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the success status records the order. viewId goes into payList, tradeNo joined with
	 * viewId into tradeList, and the same plus amount into tradeInfoList. These entries stay until
	 * Unity calls the matching Clear method.
	 */
	public void PayResultCallUnity(String payStatus, int viewId, String amount, String tradeNo) {
		String resultStr = StringDecoder2.decode(new byte[]{}, 148);
		if (payStatus.equals(StringDecoder2.decode(new byte[]{}, 183))) {
			//支付成功,记录订单
			payList.add(viewId);
			tradeList.add(tradeNo + PlaceholderStub.decode(new byte[]{}, 246) + viewId);
			tradeInfoList.add(tradeNo + PlaceholderStub.decode(new byte[]{}, 243) + viewId + StringDecoder2.decode(new byte[]{}, 248) + amount);
			Log.e(TAG, StringDecoder2.decode(new byte[]{}, 44) + tradeNo + PlaceholderStub.decode(new byte[]{}, 107) + viewId + StringDecoder2.decode(new byte[]{}, 156) + amount);
			// Each known status joins viewId and amount with its own separator. An unknown status
			// keeps the default text from the first line.
			resultStr = viewId + StringDecoder2.decode(new byte[]{}, 134) + amount;
		} else if (payStatus.equals(StringDecoder2.decode(new byte[]{}, 35))) {
			resultStr = viewId + PlaceholderStub.decode(new byte[]{}, 98) + amount;
		} else if (payStatus.equals(StringDecoder2.decode(new byte[]{}, 79))) {
			resultStr = viewId + StringDecoder2.decode(new byte[]{}, 52) + amount;
		}
		// tradeNo is appended for every status, including unknown ones.
		resultStr = resultStr + PlaceholderStub.decode(new byte[]{}, 224) + tradeNo;
		Log.e(TAG, StringDecoder2.decode(new byte[]{}, 63) + resultStr);
		//传递给Unity
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 25), PlaceholderStub.decode(new byte[]{}, 227), resultStr);
	}

	public void reportUserDataCallUnity(String info, int code, String form) {
		Logger2.logEvent(TAG, form);
		String msg;
		// Code 0 selects one message and any other code the other; the three parts are joined with
		// #.
		if (code == 0) {
			msg = StringDecoder2.decode(new byte[]{}, 78);
		} else {
			msg = PlaceholderStub.decode(new byte[]{}, 139);
		}
		UnityPlayer.UnitySendMessage(PlaceholderStub.decode(new byte[]{}, 118), StringDecoder2.decode(new byte[]{}, 169), info + "#" + msg + "#" + form);
	}

	public void coolSplashCallUnity(String msg, String detail) {
		Logger2.logEvent(TAG, StringDecoder2.decode(new byte[]{}, 41) + msg + StringDecoder2.decode(new byte[]{}, 119) + detail);
		// Message and detail are joined with a decoded separator before sending.
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 146), PlaceholderStub.decode(new byte[]{}, 227), msg + StringDecoder2.decode(new byte[]{}, 77) + detail);
	}

	public void requestGetSceneNameCallUnity() {
		// Sends an empty argument; the call only asks the Unity receiver to act.
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 82), StringDecoder2.decode(new byte[]{}, 0), "");
	}

	public void openWxCustomerResultCallUnity(String reCode, String extrInfo) {
		// Result code and extra info are joined with a separator, logged and sent; these values
		// come from the callback in openWxCustomer via event code 22.
		StringBuilder sb = new StringBuilder();
		sb.append(reCode);
		sb.append(StringDecoder2.decode(new byte[]{}, 153));
		sb.append(extrInfo);
		Logger2.logDebug(PlaceholderStub.decode(new byte[]{}, 184), PlaceholderStub.decode(new byte[]{}, 120) + sb.toString());
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 166), PlaceholderStub.decode(new byte[]{}, 139), sb.toString());
	}

	/**
	 * 消息广告结果回调
	 *
	 * @param result
	 */
	public void msgAdResultCall(String result) {
		// Forwards the raw result text to Unity after logging it under its own tag.
		Log.e(PlaceholderStub.decode(new byte[]{}, 123), PlaceholderStub.decode(new byte[]{}, 131) + result);
		UnityPlayer.UnitySendMessage(PlaceholderStub.decode(new byte[]{}, 73), StringDecoder2.decode(new byte[]{}, 160), result);
	}

	public void onAdStart(boolean After, String str) {
		// The flag becomes "true" or "false" and is joined with str by a decoded separator.
		String result = Boolean.toString(After) + StringDecoder2.decode(new byte[]{}, 60) + str;
		Log.e(StringDecoder2.decode(new byte[]{}, 128), StringDecoder2.decode(new byte[]{}, 3) + result);
		UnityPlayer.UnitySendMessage(PlaceholderStub.decode(new byte[]{}, 127), PlaceholderStub.decode(new byte[]{}, 194), result);
	}

	public void authCertifyCallUnity(String json) {
		Logger2.logEvent(TAG, json);
		// An empty or null json is wrapped and sent at once, with no parsing and no errLevel.
		if (TextUtils.isEmpty(json)) {
			UnityPlayer.UnitySendMessage(PlaceholderStub.decode(new byte[]{}, 0), PlaceholderStub.decode(new byte[]{}, 85), PlaceholderStub.decode(new byte[]{}, 21) + json + PlaceholderStub.decode(new byte[]{}, 62));
			return;
		}
		// result starts at 1 and errLevel at 0. These defaults are what Unity receives when the
		// expected keys are missing.
		int result = 1;
		int errLevel = 0;
		boolean parsed = true;
		try {
			try {
				JSONObject jsObject = new JSONObject(json);
				//判断是否存在属性
				if (jsObject.has(StringDecoder2.decode(new byte[]{}, 1))) {
					//读取属性
					result = jsObject.getInt(StringDecoder2.decode(new byte[]{}, 2));
					// errLevel is read only when result is 0. For example, result 0 with an inner
					// errLevel of 2 gives a message that starts with 0, then json, and ends with
					// 2.
					if (result == 0 && jsObject.has(PlaceholderStub.decode(new byte[]{}, 135))) {
						String resultStr = jsObject.getString(StringDecoder2.decode(new byte[]{}, 77));
						// The inner value is decoded with the fully qualified
						// app.assets.crypto.AdManager2, a different class from the imported
						// AdManager2, before it is parsed as JSON.
						resultStr = app.assets.crypto.AdManager2.decodeToString(resultStr);
						JSONObject resultObj = new JSONObject(resultStr);
						if (resultObj.has(StringDecoder2.decode(new byte[]{}, 28))) {
							errLevel = resultObj.getInt(StringDecoder2.decode(new byte[]{}, 232));
						}
					}
				} else {
					result = 1;
				}
			} catch (JSONException e) {
				// A JSONException at any step keeps any result value already read, and the message
				// below ends in 0 instead of errLevel.
				parsed = false;
				Logger2.logEvent(TAG, PlaceholderStub.decode(new byte[]{}, 239));
			}
		} catch (Throwable t) {
			// Any other throwable still sends a message ending in 0 to Unity and is then rethrown.
			UnityPlayer.UnitySendMessage(PlaceholderStub.decode(new byte[]{}, 239), StringDecoder2.decode(new byte[]{}, 33), result + PlaceholderStub.decode(new byte[]{}, 15) + json + StringDecoder2.decode(new byte[]{}, 111) + "0");
			throw t;
		}
		if (!parsed) {
			UnityPlayer.UnitySendMessage(PlaceholderStub.decode(new byte[]{}, 56), PlaceholderStub.decode(new byte[]{}, 155), result + StringDecoder2.decode(new byte[]{}, 250) + json + PlaceholderStub.decode(new byte[]{}, 133) + "0");
			return;
		}
		UnityPlayer.UnitySendMessage(PlaceholderStub.decode(new byte[]{}, 227), PlaceholderStub.decode(new byte[]{}, 171), result + StringDecoder2.decode(new byte[]{}, 245) + json + PlaceholderStub.decode(new byte[]{}, 161) + errLevel);
	}

	//请求json游戏参数回调
	public void requestGameParamCallUnity(String reinfo, int len) {
		// Info and length are joined with # in one message.
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 236), StringDecoder2.decode(new byte[]{}, 108), reinfo + "#" + len);
	}

	public void requestCashInfoCallUnity(int action, int deploy, String key) {
		// Key, action and deploy are joined with decoded separators in that order.
		UnityPlayer.UnitySendMessage(PlaceholderStub.decode(new byte[]{}, 224), StringDecoder2.decode(new byte[]{}, 184), key + StringDecoder2.decode(new byte[]{}, 159) + action + PlaceholderStub.decode(new byte[]{}, 119) + deploy);
	}

	public void requestIntegralDataCallUnity(String key, String data) {
		UnityPlayer.UnitySendMessage(PlaceholderStub.decode(new byte[]{}, 170), PlaceholderStub.decode(new byte[]{}, 196), key + PlaceholderStub.decode(new byte[]{}, 170) + data);
	}

	public void requestNetCashInfoCallUnity(int action, String key, String data) {
		// The net cash, invite, red-packet group and PVP callbacks below share one layout: action,
		// then key, then data, with a decoded separator between each.
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 183), StringDecoder2.decode(new byte[]{}, 170), action + StringDecoder2.decode(new byte[]{}, 219) + key + StringDecoder2.decode(new byte[]{}, 212) + data);
	}

	public void requestInviteInfoCallUnity(int action, String key, String data) {
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 241), PlaceholderStub.decode(new byte[]{}, 142), action + PlaceholderStub.decode(new byte[]{}, 159) + key + PlaceholderStub.decode(new byte[]{}, 138) + data);
	}

	public void requestPushInfoCallUnity(boolean suc) {
		// One of two fixed strings is chosen by the flag.
		String result = suc ? StringDecoder2.decode(new byte[]{}, 159) : StringDecoder2.decode(new byte[]{}, 41);
		UnityPlayer.UnitySendMessage(PlaceholderStub.decode(new byte[]{}, 210), PlaceholderStub.decode(new byte[]{}, 136), result);
	}

	public void requestQuestionCallUnity(String result, String msg) {
		UnityPlayer.UnitySendMessage(PlaceholderStub.decode(new byte[]{}, 160), StringDecoder2.decode(new byte[]{}, 86), result + StringDecoder2.decode(new byte[]{}, 157) + msg);
	}

	public void requestCDKeyCallUnity(String result, String msg, String msgCode) {
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 141), PlaceholderStub.decode(new byte[]{}, 234), result + StringDecoder2.decode(new byte[]{}, 37) + msg + PlaceholderStub.decode(new byte[]{}, 148) + msgCode);
	}

	public void requestSurveyCallUnity(String result, String msg) {
		UnityPlayer.UnitySendMessage(PlaceholderStub.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 106), result + StringDecoder2.decode(new byte[]{}, 209) + msg);
	}

	public void requestApkUpdateCallUnity(String result) {
		UnityPlayer.UnitySendMessage(PlaceholderStub.decode(new byte[]{}, 114),
				StringDecoder2.decode(new byte[]{}, 151),
				result);
	}

	public void requestGetNodeInfoCallUnity() {
		// Logs and sends an empty argument, the same way the scene-name request does.
		Logger2.logMessage(StringDecoder2.decode(new byte[]{}, 232), PlaceholderStub.decode(new byte[]{}, 108));
		UnityPlayer.UnitySendMessage(PlaceholderStub.decode(new byte[]{}, 238), PlaceholderStub.decode(new byte[]{}, 251), "");
	}

	public void requestHbGroupInfoCallUnity(int action, String key, String data) {
		UnityPlayer.UnitySendMessage(PlaceholderStub.decode(new byte[]{}, 239), PlaceholderStub.decode(new byte[]{}, 248), action + StringDecoder2.decode(new byte[]{}, 120) + key + PlaceholderStub.decode(new byte[]{}, 84) + data);
	}

	public void requestPvpInfoCallUnity(int action, String key, String data) {
		UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 45), StringDecoder2.decode(new byte[]{}, 103), action + PlaceholderStub.decode(new byte[]{}, 7) + key + StringDecoder2.decode(new byte[]{}, 224) + data);
	}


	/**
	 * Number of taps counted inside the current window, reset to 0 after a successful fifth tap.
	 */
	private int clickTime;
	/**
	 * Start time of the current window, in epoch milliseconds. At 0, the first tap's difference is
	 * far above 2000, so that tap starts a new window.
	 */
	private long clickStartTime;//连点验证使用变量
	/**
	 * Non-null once the tap zone is added, which is what stops test() from adding it again.
	 */
	private FrameLayout debugArea;

	public void test() {
		//右上角透明区域,2秒内连点5次打开调试入口(只加一次)
		if (debugArea != null) {
			// Every resume calls test(), so this return keeps the zone from being added more than
			// once.
			return;
		}
		debugArea = new FrameLayout(this);
		debugArea.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		debugArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long clickCurrent = System.currentTimeMillis();
				// The window is measured from the first tap, not the last. Taps at 0, 400, 800,
				// 1200 and 1600 ms reach 5, while a tap at 2100 ms starts a new window with count
				// 1.
				if (((clickCurrent - clickStartTime) < 2000L)) {
					clickTime++;
					if (clickTime >= 5) {
						clickTime = 0;
						clickStartTime = 0L;
						//判断为连点,显示调试菜单
						Logger2.logMessage(TAG, PlaceholderStub.decode(new byte[]{}, 103));
						// The handler class name is read from Prefs and created with its
						// no-argument constructor. Any failure from missing names to invocation
						// errors is only logged.
						String value = Prefs.getInstance().get(PlaceholderStub.decode(new byte[]{}, 71));
						Logger2.logMessage(TAG, PlaceholderStub.decode(new byte[]{}, 11) + value);
						try {
							Class<?> handler = Class.forName(value);
							Object instance = handler.newInstance();
							Class[] parameterTypes = new Class[]{Activity.class};
							Object[] args = new Object[]{GameActivity.this};
							String openStr = Prefs.getInstance().getOrDefault(StringDecoder2.decode(new byte[]{}, 68), StringDecoder2.decode(new byte[]{}, 7));
							// The method name comes from Prefs, or a fallback constant when empty,
							// and must take a single Activity parameter; it is called with this
							// activity.
							handler.getMethod(TextUtils.isEmpty(openStr) ? PlaceholderStub.decode(new byte[]{}, 233) : openStr, parameterTypes).invoke(instance, args);
						} catch (Exception e) {
							Logger2.logMessage(TAG, StringDecoder2.decode(new byte[]{}, 163) + e.toString());
						}
					}
				} else {
					clickTime = 1;
					clickStartTime = clickCurrent;
				}
				Logger2.logMessage(TAG, StringDecoder2.decode(new byte[]{}, 203) + clickTime);
			}
		});
		// The zone is 10 dp wide and 60 dp tall, converted to pixels for this device.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this, 10.0F), DensityUtil.dpToPx(this, 60.0F));
		//设置位置(只能通过addContentView修改不然指定的Gravity无效)
		lp.gravity = Gravity.TOP | Gravity.RIGHT;
		//添加到Activity中,否则不显示自定义视图
		addContentView(debugArea, lp);
	}

	public String nativeGetConfigString() {
		return AdManager2.getInstance().nativeGetConfigString();
	}

	/**
	 * 从支付成功列表中移除商品id, 供Unity调用
	 */
	public void ClearPayList(int viewId) {
		// Removes only the first matching id, so [3, 5, 3] cleared with 3 becomes [5, 3]; an id
		// not present leaves the list unchanged.
		for (int i = 0; i < payList.size(); i++) {
			if (payList.get(i) == viewId) {
				payList.remove(i);
				break;
			}
		}
	}

	/**
	 * 从支付成功订单列表中移除订单, 供Unity调用
	 */
	public void ClearTradeIdList(String tradeNo) {
		// Matches by substring, so any entry containing tradeNo is a hit and only the first is
		// removed; an empty tradeNo matches the first entry.
		for (int i = 0; i < tradeList.size(); i++) {
			if (tradeList.get(i).contains(tradeNo)) {
				tradeList.remove(i);
				break;
			}
		}
	}

	/**
	 * 从支付成功订单信息列表中移除订单, 供Unity调用
	 */
	public void ClearTradeInfoList(String tradeId) {
		// Same first-substring-match removal as ClearTradeIdList, applied to the list that also
		// holds amounts.
		for (int i = 0; i < tradeInfoList.size(); i++) {
			if (tradeInfoList.get(i).contains(tradeId)) {
				tradeInfoList.remove(i);
				break;
			}
		}
	}

	/**
	 * 供Unity调用
	 */
	public String[] GetLostTradeIdList() {
		// Returns a copy as an array and logs each entry; the list itself is unchanged, so entries
		// stay until ClearTradeIdList removes them.
		String[] trades = new String[tradeList.size()];
		for (int i = 0; i < tradeList.size(); i++) {
			Log.e(TAG, StringDecoder2.decode(new byte[]{}, 174) + tradeList.get(i));
			trades[i] = tradeList.get(i);
		}
		return trades;
	}

	/**
	 * 供Unity调用
	 */
	public String[] GetLostTradeInfoList() {
		// Copy of tradeInfoList in order; the list is left intact.
		String[] tradeInfos = new String[tradeInfoList.size()];
		for (int i = 0; i < tradeInfoList.size(); i++) {
			tradeInfos[i] = tradeInfoList.get(i);
		}
		return tradeInfos;
	}

	/**
	 * 供Unity调用
	 */
	public int[] GetPayList() {
		// Unboxes each stored id into a new int array; an empty list gives a zero-length array.
		int[] ids = new int[payList.size()];
		for (int i = 0; i < payList.size(); i++) {
			ids[i] = payList.get(i);
		}
		return ids;
	}

	/**
	 * 兑换码使用,是否支持,true支持
	 */
	public boolean CDKeyIsSupport() {
		return AdManager2.getInstance().CDKeyIsSupport();
	}

	public void OpenWebGLGame(String url) {
		AdManager2.getInstance().OpenWebGLGame(url);
	}

	public void TJBonus(double money, int type) {
		AdManager2.getInstance().bonus(money, type);
	}

	public void TJBuy(String item, int num, double price) {
		AdManager2.getInstance().buy(item, num, price);
	}

	public void TJChargeResult(String result) {
		AdManager2.getInstance().TJChargeResult(result);
	}

	public void TJCustomEvent(String element) {
		AdManager2.getInstance().TJCustomEvent(element);
	}

	public void TJPay(double amount, double coin, int currencyType) {
		AdManager2.getInstance().TJPay(amount, coin, currencyType);
	}

	public void TJPayAndBuy(double amount, String item, int num, double price, int len) {
		AdManager2.getInstance().TJPayAndBuy(amount, item, num, price, len);
	}

	public void TJProfileSignIn(String userId, String provider) {
		AdManager2.getInstance().profileSignIn(userId, provider);
	}

	public void TJProfileSignOff() {
		AdManager2.getInstance().profileSignOff();
	}

	public int authState() {
		return AdManager2.getInstance().authState();
	}

	public String getAutoNodeInfo() {
		return AdManager2.getInstance().getAutoNodeInfo();
	}

	public int getChargeStatus() {
		return AdManager2.getInstance().getChargeStatus();
	}

	public String getFeeInfoByType(int feeType) {
		return AdManager2.getInstance().getFeeInfoByType(feeType);
	}

	public String getHostUrl(String key, String defaultUrl) {
		return AdManager2.getInstance().getHostUrl(key, defaultUrl);
	}

	public void getLoginNoticeConfig() {
		AdManager2.getInstance().getLoginNoticeConfig();
	}

	public int getMusicVolume() {
		return AdManager2.getInstance().getMusicVolume();
	}

	public String getOaid() {
		return AdManager2.getInstance().getOaid();
	}

	public String getRedPacketSwitch() {
		return AdManager2.getInstance().getRedPacketSwitch();
	}

	public void getReportUserData() {
		AdManager2.getInstance().getReportUserData();
	}

	public String getUpdateInfo() {
		return AdManager2.getInstance().getUpdateInfo();
	}

	public void inviteADReport(int reportNum) {
		AdManager2.getInstance().inviteADReport(reportNum);
	}

	public boolean isAdBeOpenInLevel(String adPos, int level) {
		return AdManager2.getInstance().isAdBeOpenInLevel(adPos, level);
	}

	public boolean isAdReady(String adPos) {
		return AdManager2.getInstance().isAdReady(adPos);
	}

	public boolean isAdTypeExist(String adType) {
		return AdManager2.getInstance().isAdTypeExist(adType);
	}

	public boolean isPayReady() {
		return AdManager2.getInstance().isPayReady();
	}

	public boolean isSupportSocialAgent(int agentType) {
		return AdManager2.getInstance().isSupportSocialAgent(agentType);
	}

	public void netCashAwardCoins(int coins) {
		AdManager2.getInstance().netCashAwardCoins(coins);
	}

	public void netCashBindAL(String account) {
		AdManager2.getInstance().netCashBindAL(account);
	}

	public void netCashBindWX(String unionId, String openId, String nickName, String headImg) {
		AdManager2.getInstance().netCashBindWX(unionId, openId, nickName, headImg);
	}

	public void netCashCustomWithDraw(String key, float amount) {
		AdManager2.getInstance().netCashCustomWithDraw(key, amount);
	}

	public void netCashEnterWallet() {
		AdManager2.getInstance().netCashEnterWallet();
	}

	public void netCashGetCoins() {
		AdManager2.getInstance().netCashGetCoins();
	}

	public void netCashGetNewWithDraw(String key, String channel, float amount) {
		AdManager2.getInstance().netCashGetNewWithDraw(key, channel, amount);
	}

	public void netCashGetPigglyInfo() {
		AdManager2.getInstance().netCashGetPigglyInfo();
	}

	public void netCashGetRequireWithDraw(String phoneNum, String key, int type) {
		AdManager2.getInstance().netCashGetRequireWithDraw(phoneNum, key, type);
	}

	public void netCashLimitWithdraw(int type, float amount) {
		// The two-argument form supplies a fixed first string and then calls the same AdManager2
		// method as the three-argument overload.
		AdManager2.getInstance().netCashLimitWithdraw(StringDecoder2.decode(new byte[]{}, 43), type, amount);
	}

	public void netCashLogin() {
		AdManager2.getInstance().netCashLogin();
	}

	public void netCashQuickAward(int type, String key, int num) {
		AdManager2.getInstance().netCashQuickAward(type, key, num);
	}

	public void netCashWXLogin(String unionId, String openId, String nickName, String headImg) {
		AdManager2.getInstance().netCashWXLogin(unionId, openId, nickName, headImg);
	}

	public void netCashWithdraw(int type, float amount) {
		// Same pattern as the two-argument netCashLimitWithdraw, with a different fixed first
		// string.
		AdManager2.getInstance().netCashWithdraw(PlaceholderStub.decode(new byte[]{}, 216), type, amount);
	}

	public void openAuth() {
		AdManager2.getInstance().openAuth();
	}

	public void openClientCenter(String name, String url, boolean show) {
		AdManager2.getInstance().openClientCenter(name, url, show);
	}

	public int openDeepLink(String link) {
		return AdManager2.getInstance().openDeepLink(link);
	}

	public void openFeedback() {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openFeedback();
			}
		});
	}

	public void openMoreGame() {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().openMoreGame();
			}
		});
	}

	public void openNewIntegralActivityV3(String switchMock) {
		AdManager2.getInstance().openNewIntegralActivityV3(switchMock);
	}

	public void openWxCustomer(String id, String url) {
		// The callback reads two string fields from data. If parsing fails, both stay empty, and
		// event code 22 is still posted so Unity always gets a reply.
		AdManager2.getInstance().openWxCustomer(id, url, new AdManager2.ResultCallback() {
			@Override
			public void onResult(boolean isSuccess, String data) {
				String extrInfo = "";
				String reCode = "";
				try {
					JSONObject jsonObject = new JSONObject(data);
					reCode = jsonObject.getString(PlaceholderStub.decode(new byte[]{}, 252));
					extrInfo = jsonObject.getString(StringDecoder2.decode(new byte[]{}, 150));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				EventBus.getDefault().post(new MessageEvent(22, reCode, extrInfo));
			}
		});
	}

	public int openZfbDp() {
		// Reads asset data under a fixed tag and opens it as a deep link, returning the result
		// code from openDeepLink.
		String assetsFileData = getAssetsFileData(PlaceholderStub.decode(new byte[]{}, 233));
		return AdManager2.getInstance().openDeepLink(assetsFileData);
	}

	public void orderPay(final int index) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().orderPay(index);
			}
		});
	}

	public void orderPay(final int index, final int cointId) {
		MainThread.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AdManager2.getInstance().orderPay(index, cointId);
			}
		});
	}

	public void replenishmentPayOrder() {
		AdManager2.getInstance().replenishmentPayOrder();
	}

	public void reportIntegral(String data) {
		AdManager2.getInstance().reportIntegral(data);
	}

	public void setALiYunUpData(String data) {
		AdManager2.getInstance().setALiYunUpData(data);
	}

	public void setAuthForceClose(boolean forceClose) {
		AdManager2.getInstance().setAuthForceClose(forceClose);
	}

	public void setNodeInfo(String nodeInfo) {
		AdManager2.getInstance().setNodeInfo(nodeInfo);
	}

	public void shockPhone() {
		AdManager2.getInstance().shockPhone();
	}

	public void showYXDebugDialog() {
		// Relies on the activity attached to ReflectBridge in init(), so it is meaningful only
		// after onCreate.
		ReflectBridge.getInstance().showDebugDialog();
	}

	public void useCDKey(String cdKey) {
		AdManager2.getInstance().useCDKey(cdKey);
	}

}
