/*
 * Puts up a payment choice dialog in place of an ad and reports each user action to AnalyticsHub.
 * showAd first checks that this adapter has loaded, then builds the dialog with createPayDialog
 * and asks showPayDialog and showSecondaryPayDialog to wire the confirm and cancel buttons to the
 * adapters registered in AdData under 11 and 10. Both wiring methods and the close handlers share
 * the one dialog and the caller's AdResponse. They also read the order snapshot from
 * SplashAdView.getOrderTempInfo() to build event maps. The caller gets its answer through
 * deliverResult, or the flow ends in a direct GameSdk payment.
 */
package com.pay.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.game.GameSdk;
import com.appinfo.AppInfo;
import com.r.f.AdAdapter;
import com.talmetec.hub.AnalyticsHub;

import java.util.HashMap;

import app.core.order.pay.AdData;
import app.config.AdResponse;
import app.config.ProgressPopupDialog;
import app.core.order.pay.SplashAdView;
import app.assets.crypto.Logger2;
import sdk.core.util.app.context.AppContext;
import app.assets.crypto.PrefsStore;
import app.support.text.codec.strings.StringDecoder;
import app.support.text.codec.strings.StringDecoder2;

/**
 * AdAdapter of type 13 and priority 2. canLoad must succeed first, because that marks it finished;
 * until then showAd answers with status -2.
 */
public class OrderPayHandler extends AdAdapter {
    /**
     * Returned by getType.
     */
    public static final int TYPE_CODE = 13;
    public static final String DEFAULT_TITLE = null;
    /**
     * Returned by getPriority and also stamped on the AdResponse copies that the two wiring
     * methods build, so the forwarded requests carry the same priority as this adapter.
     */
    public static final int PRIORITY = 2;

    @Override
    public int getType() {
        return TYPE_CODE;
    }

    @Override
    public void showAd(Activity activity, final AdResponse response) {
        // isFinished only becomes true through canLoad, so showing before a successful load takes
        // this branch and reports status -2 without building any UI.
        if (!isFinished()) {
            response.setStatus(-2);
            deliverResult(response);
            return;
        }

        // The dialog is built before anyone knows whether a payment adapter is ready. With neither
        // adapter ready it is never shown, and the -2 branch below answers instead.
        final ProgressPopupDialog dialog = createPayDialog(response);
        // Each call returns false when its adapter is missing or not finished, and in that case
        // adds no listener to the dialog.
        boolean hasPrimary = showPayDialog(dialog, response);
        boolean hasAlt = showSecondaryPayDialog(dialog, response);

        // With both buttons wired the dialog is shown and a display event is logged. With exactly
        // one ready, the dialog is skipped and the payment goes straight through
        // GameSdk.directPay, passing 10 when only the secondary adapter is ready and 11 when only
        // the primary one is. For example, hasPrimary false and hasAlt true gives 10.
        if (hasPrimary && hasAlt) {
            dialog.show();
            // The display event is only logged when SplashAdView holds a non-empty order snapshot.
            // A null or empty map shows the dialog silently.
            HashMap<String, String> tempInfo = SplashAdView.getInstance().getOrderTempInfo();

            if (tempInfo != null && !tempInfo.isEmpty()) {
                HashMap<String, Object> eventData = new HashMap();
                // Source name and device model come from AppInfo, and the order fields are copied
                // from the snapshot. A key missing from the snapshot is stored as a null value,
                // not left out.
                eventData.put(StringDecoder2.decode(new byte[0], 6), AppInfo.getSourceName());
                eventData.put(StringDecoder2.decode(new byte[0], 242), AppInfo.getDeviceModel());
                Object orderFlag = tempInfo.get(StringDecoder.decode(new byte[0], 96));
                eventData.put(StringDecoder.decode(new byte[0], 210), orderFlag);
                Object disableMarket = tempInfo.get(StringDecoder2.decode(new byte[0], 221));
                eventData.put(StringDecoder.decode(new byte[0], 210), disableMarket);
                Object showLiveAd = tempInfo.get(StringDecoder.decode(new byte[0], 223));
                eventData.put(StringDecoder.decode(new byte[0], 217), showLiveAd);
                Object price = tempInfo.get(StringDecoder.decode(new byte[0], 85));
                eventData.put(StringDecoder.decode(new byte[0], 239), price);
                Object orderID = tempInfo.get(StringDecoder.decode(new byte[0], 179));
                eventData.put(StringDecoder.decode(new byte[0], 155), orderID);
                // The price parameters are a JSON text. Null or an empty string skips parsing, so
                // the event goes out with only the fixed fields.
                String priceParams = tempInfo.get(StringDecoder2.decode(new byte[0], 203));
                if (priceParams != null && priceParams.length() > 0) {
                    try {
                        // Every parsed entry is merged into the event map, and an entry whose key
                        // matches a fixed field replaces that field's value.
                        HashMap<String, String> json = PrefsStore.parseJsonMap(priceParams);
                        eventData.putAll(json);
                    } catch (Exception e) {
                        String message = StringDecoder.decode(new byte[0], 201) + e.toString();
                        Logger2.logError(StringDecoder2.decode(new byte[0], 225), message);
                    }
                }
                AnalyticsHub.getInstance().event(AppContext.getInstance().getActivity(), StringDecoder2.decode(new byte[0], 121), (HashMap) eventData);
            }
        } else if (hasPrimary || hasAlt) {
            // Only one payment option is available, so pay with it directly
            GameSdk.directPay(response.getEndIndex(), response.getFlags(), (!hasPrimary ? 10 : 11), response.getLabel(), response.getDescription());
        } else {
            // Neither payment adapter is ready, so the caller gets the same -2 status as an
            // unloaded adapter.
            response.setStatus(-2);
            deliverResult(response);
        }
    }

    /**
     * Builds the non-cancelable dialog and hooks up its close control, which reports status 2 to
     * the caller. Returns null when the dialog has no window, and in that case neither the close
     * control nor the volume is set.
     */
    public final ProgressPopupDialog createPayDialog(final AdResponse response) {
        // The dialog takes the current activity from AppContext plus the response's flags and URL.
        final ProgressPopupDialog dialog = new ProgressPopupDialog(AppContext.getInstance().getActivity(), response.getFlags(), response.getUrl());
        // With back-press cancelling off, the dialog can only end through the close control, a
        // button listener, or an adapter result dismissing it.
        dialog.setCancelable(false);
        dialog.setTitle(StringDecoder2.decode(new byte[0], 151));
        if (dialog.getWindow() == null) {
            return null;
        }
        Window dialogWindow = dialog.getWindow();
        ImageButton closeButton;
        // Resource IDs are looked up by name in the package reported by AppInfo, so the layout's
        // views are found by name rather than by a compiled R constant.
        final Resources resources = AppContext.getInstance().getActivity().getResources();
        String packageName = AppInfo.getPackageName();
        int closeButtonId = resources.getIdentifier(StringDecoder2.decode(new byte[0], 158), StringDecoder.decode(new byte[0], 205), packageName);
        // If no view matches, closeButton is null and the ImageView lookup below is tried instead.
        closeButton = dialogWindow.findViewById(closeButtonId);

        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The snapshot is read at click time, not when the dialog is built, so the
                    // event shows the order state as it is when the user closes.
                    HashMap<String, String> params = SplashAdView.getInstance().getOrderTempInfo();
                    if (params != null && !params.isEmpty()) {
                        HashMap<String, Object> clickEventData = new HashMap();
                        clickEventData.put(StringDecoder.decode(new byte[0], 9), AppInfo.getSourceName());
                        clickEventData.put(StringDecoder.decode(new byte[0], 55), AppInfo.getDeviceModel());
                        Object orderFlag = params.get(StringDecoder.decode(new byte[0], 201));
                        clickEventData.put(StringDecoder.decode(new byte[0], 166), orderFlag);
                        Object disableMarket = params.get(StringDecoder.decode(new byte[0], 247));
                        clickEventData.put(StringDecoder.decode(new byte[0], 83), disableMarket);
                        Object showLiveAd = params.get(StringDecoder2.decode(new byte[0], 186));
                        clickEventData.put(StringDecoder.decode(new byte[0], 249), showLiveAd);
                        Object price = params.get(StringDecoder2.decode(new byte[0], 192));
                        clickEventData.put(StringDecoder.decode(new byte[0], 51), price);
                        Object orderID = params.get(StringDecoder.decode(new byte[0], 163));
                        clickEventData.put(StringDecoder.decode(new byte[0], 35), orderID);
                        // This close event adds a cancel-count field that the display event does
                        // not carry.
                        Object cancelCount = params.get(StringDecoder2.decode(new byte[0], 98));
                        clickEventData.put(StringDecoder2.decode(new byte[0], 115), cancelCount);
                        String priceParams = params.get(StringDecoder2.decode(new byte[0], 55));
                        if (priceParams != null && priceParams.length() > 0) {
                            try {
                                HashMap<String, String> json = PrefsStore.parseJsonMap(priceParams);
                                clickEventData.putAll(json);
                            } catch (Exception e) {
                                String message = StringDecoder.decode(new byte[0], 134) + e.toString();
                                Logger2.logError(StringDecoder.decode(new byte[0], 36), message);
                            }
                        }
                        AnalyticsHub.getInstance().event(AppContext.getInstance().getActivity(), StringDecoder.decode(new byte[0], 187), (HashMap) clickEventData);
                    }

                    // The order is fixed: status 2 is set and delivered to the caller before the
                    // dialog is dismissed.
                    response.setStatus(2);
                    deliverResult(response);
                    dialog.dismiss();
                }
            });
        } else {
            ImageView closeView;

            // Fallback close control, looked up with its own resource name and type. It is wired
            // only if found, so a layout that has neither view leaves the dialog with no close
            // handler.
            int closeViewId = resources.getIdentifier(StringDecoder2.decode(new byte[0], 131), StringDecoder.decode(new byte[0], 28), packageName);
            closeView = dialogWindow.findViewById(closeViewId);
            Logger2.logMessage(StringDecoder2.decode(new byte[0], 107), StringDecoder.decode(new byte[0], 252));
            if (closeView != null) {
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger2.logMessage(StringDecoder.decode(new byte[0], 115), StringDecoder.decode(new byte[0], 222));
                        HashMap<String, String> tempInfo = SplashAdView.getInstance().getOrderTempInfo();
                        if (tempInfo != null && !tempInfo.isEmpty()) {
                            HashMap<String, Object> eventData = new HashMap();
                            eventData.put(StringDecoder2.decode(new byte[0], 6), AppInfo.getSourceName());
                            eventData.put(StringDecoder.decode(new byte[0], 135), AppInfo.getDeviceModel());
                            Object orderFlag = tempInfo.get(StringDecoder.decode(new byte[0], 195));
                            eventData.put(StringDecoder2.decode(new byte[0], 212), orderFlag);
                            Object disableMarket = tempInfo.get(StringDecoder.decode(new byte[0], 38));
                            eventData.put(StringDecoder.decode(new byte[0], 29), disableMarket);
                            Object showLiveAd = tempInfo.get(StringDecoder.decode(new byte[0], 91));
                            eventData.put(StringDecoder2.decode(new byte[0], 175), showLiveAd);
                            Object price = tempInfo.get(StringDecoder.decode(new byte[0], 30));
                            eventData.put(StringDecoder2.decode(new byte[0], 82), price);
                            Object orderID = tempInfo.get(StringDecoder.decode(new byte[0], 78));
                            eventData.put(StringDecoder2.decode(new byte[0], 71), orderID);
                            // This handler sends a poll-count field where the ImageButton handler
                            // sends a cancel count. The other fixed fields and the JSON merge are
                            // the same.
                            Object pollOrderCount = tempInfo.get(StringDecoder2.decode(new byte[0], 162));
                            eventData.put(StringDecoder.decode(new byte[0], 203), pollOrderCount);
                            String priceParams = tempInfo.get(StringDecoder.decode(new byte[0], 212));
                            if (priceParams != null && priceParams.length() > 0) {
                                try {
                                    HashMap<String, String> json = PrefsStore.parseJsonMap(priceParams);
                                    eventData.putAll(json);
                                } catch (Exception e) {
                                    String message = StringDecoder2.decode(new byte[0], 225) + e.toString();
                                    Logger2.logError(StringDecoder.decode(new byte[0], 41), message);
                                }
                            }
                            AnalyticsHub.getInstance().event(AppContext.getInstance().getActivity(), StringDecoder2.decode(new byte[0], 141), (HashMap) eventData);
                        }

                        // Same ending as the ImageButton path: status 2 is delivered, then the
                        // dialog is dismissed.
                        response.setStatus(2);
                        deliverResult(response);
                        dialog.dismiss();
                    }
                });
            }
        }

        // Runs only when the dialog had a window, after the close control is handled.
        dialog.setVolume(response.getVolume());
        return dialog;
    }

    /**
     * Wires the dialog's confirm button to the AdData adapter registered under 11 and returns
     * whether that adapter was ready. It returns false, with no listeners added, when the adapter
     * is null or not finished.
     */
    public final boolean showPayDialog(final ProgressPopupDialog dialog, final AdResponse response) {
        AdAdapter adapter = AdData.getInstance().getAdapter(11);
        if (adapter == null || !adapter.isFinished()) {
            return false;
        }

        // When the primary adapter reports any result, the dialog is closed. The null check covers
        // a null dialog, which createPayDialog returns when there is no window.
        adapter.setListener(new LoadListener() {
            @Override
            public void onResult(AdResponse adResponse) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // A separate AdResponse is built from the map form of the caller's response. Priority 2
        // and offset 11 are set on that object rather than on response.
        HashMap<String, String> dataMap = AdResponse.toMap(response);
        final AdResponse confirmResponse = new AdResponse(dataMap);
        confirmResponse.setPriority(PRIORITY);
        confirmResponse.setOffset(11);

        // A confirm click turns the copy into an order-pay map. It holds end index, flags, URL,
        // offset, label and description, then any extras. An extras key equal to a fixed key
        // replaces it, because the extras are put last.
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> dataMap = new HashMap();
                dataMap.put(StringDecoder2.decode(new byte[0], 88), confirmResponse.getEndIndex());
                dataMap.put(StringDecoder.decode(new byte[0], 246), confirmResponse.getFlags());
                // The URL is read from the caller's original response, not from the copy.
                dataMap.put(StringDecoder.decode(new byte[0], 60), response.getUrl());
                dataMap.put(StringDecoder2.decode(new byte[0], 139), confirmResponse.getOffset());
                dataMap.put(StringDecoder2.decode(new byte[0], 45), confirmResponse.getLabel());
                dataMap.put(StringDecoder.decode(new byte[0], 43), confirmResponse.getDescription());
                HashMap<String, String> extras = confirmResponse.getExtras();
                if (extras != null && !extras.isEmpty()) {
                    for (String key : extras.keySet()) {
                        dataMap.put(key, extras.get(key));
                    }
                }

                // The order snapshot is read only after orderPay returns, and the event is skipped
                // when it is null or empty.
                SplashAdView.getInstance().orderPay(dataMap);
                HashMap<String, String> paramsEx = SplashAdView.getInstance().getOrderTempInfo();
                if (paramsEx != null && !paramsEx.isEmpty()) {
                    HashMap<String, Object> aMap = new HashMap();
                    aMap.put(StringDecoder.decode(new byte[0], 231), AppInfo.getSourceName());
                    aMap.put(StringDecoder.decode(new byte[0], 236), AppInfo.getDeviceModel());
                    Object orderFlag = paramsEx.get(StringDecoder2.decode(new byte[0], 33));
                    aMap.put(StringDecoder.decode(new byte[0], 218), orderFlag);
                    Object disableMarket = paramsEx.get(StringDecoder.decode(new byte[0], 115));
                    aMap.put(StringDecoder.decode(new byte[0], 120), disableMarket);
                    Object showLiveAd = paramsEx.get(StringDecoder2.decode(new byte[0], 41));
                    aMap.put(StringDecoder2.decode(new byte[0], 150), showLiveAd);
                    Object price = paramsEx.get(StringDecoder.decode(new byte[0], 77));
                    aMap.put(StringDecoder.decode(new byte[0], 194), price);
                    Object orderID = paramsEx.get(StringDecoder.decode(new byte[0], 239));
                    aMap.put(StringDecoder2.decode(new byte[0], 44), orderID);
                    // The offset 11 is sent as the text "11" so the event tells which button paid.
                    String eventType = String.valueOf(11);
                    aMap.put(StringDecoder.decode(new byte[0], 18), eventType);
                    String priceParams = paramsEx.get(StringDecoder2.decode(new byte[0], 157));
                    if (priceParams != null && priceParams.length() > 0) {
                        try {
                            HashMap<String, String> json = PrefsStore.parseJsonMap(priceParams);
                            aMap.putAll(json);
                        } catch (Exception e) {
                            String message = StringDecoder2.decode(new byte[0], 82) + e.toString();
                            Logger2.logError(StringDecoder.decode(new byte[0], 173), message);
                        }
                    }
                    // A JSON parse failure above only drops the price entries, so this event is
                    // still sent.
                    AnalyticsHub.getInstance().event(AppContext.getInstance().getActivity(), StringDecoder.decode(new byte[0], 205), (HashMap) aMap);
                }
            }
        });

        return true;
    }

    /**
     * Mirror of showPayDialog for the dialog's cancel button. It uses the adapter registered under
     * 10, and the copy gets offset 10. It returns false, adding nothing, when that adapter is
     * missing or not finished.
     */
    public final boolean showSecondaryPayDialog(final ProgressPopupDialog dialog, final AdResponse response) {
        AdAdapter adapter = AdData.getInstance().getAdapter(10);
        if (adapter == null || !adapter.isFinished()) {
            return false;
        }

        // Any result from the secondary adapter dismisses the shared dialog, just as the primary
        // adapter's listener does.
        adapter.setListener(new LoadListener() {
            @Override
            public void onResult(AdResponse adResponse) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // As in showPayDialog, priority and offset are set on a new AdResponse built from the map
        // form, which leaves the caller's response as it was.
        HashMap<String, String> dataMap = AdResponse.toMap(response);
        final AdResponse cancelResponse = new AdResponse(dataMap);
        cancelResponse.setPriority(PRIORITY);
        cancelResponse.setOffset(10);

        // The cancel button goes through the same order-pay path as confirm, not through the close
        // handler. It builds the same field set, with extras added last, then calls orderPay.
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> dataMap = new HashMap();
                dataMap.put(StringDecoder2.decode(new byte[0], 186), cancelResponse.getEndIndex());
                dataMap.put(StringDecoder.decode(new byte[0], 105), cancelResponse.getFlags());
                dataMap.put(StringDecoder.decode(new byte[0], 60), response.getUrl());
                dataMap.put(StringDecoder.decode(new byte[0], 140), cancelResponse.getOffset());
                dataMap.put(StringDecoder2.decode(new byte[0], 76), cancelResponse.getLabel());
                dataMap.put(StringDecoder2.decode(new byte[0], 162), cancelResponse.getDescription());
                HashMap<String, String> extras = cancelResponse.getExtras();
                if (extras != null && !extras.isEmpty()) {
                    for (String key : extras.keySet()) {
                        dataMap.put(key, extras.get(key));
                    }
                }

                // The event below is built only after this call returns, and only when the
                // snapshot is non-empty.
                SplashAdView.getInstance().orderPay(dataMap);
                HashMap<String, String> paramsEx = SplashAdView.getInstance().getOrderTempInfo();
                if (paramsEx != null && !paramsEx.isEmpty()) {
                    HashMap<String, Object> aMap = new HashMap();
                    aMap.put(StringDecoder.decode(new byte[0], 128), AppInfo.getSourceName());
                    aMap.put(StringDecoder.decode(new byte[0], 188), AppInfo.getDeviceModel());
                    Object orderFlag = paramsEx.get(StringDecoder.decode(new byte[0], 107));
                    aMap.put(StringDecoder.decode(new byte[0], 14), orderFlag);
                    Object disableMarket = paramsEx.get(StringDecoder.decode(new byte[0], 42));
                    aMap.put(StringDecoder2.decode(new byte[0], 130), disableMarket);
                    Object showLiveAd = paramsEx.get(StringDecoder2.decode(new byte[0], 60));
                    aMap.put(StringDecoder.decode(new byte[0], 107), showLiveAd);
                    Object price = paramsEx.get(StringDecoder.decode(new byte[0], 25));
                    aMap.put(StringDecoder2.decode(new byte[0], 19), price);
                    Object orderID = paramsEx.get(StringDecoder2.decode(new byte[0], 61));
                    aMap.put(StringDecoder.decode(new byte[0], 68), orderID);
                    // The text "10" marks this event as coming from the secondary button.
                    String eventType = String.valueOf(10);
                    aMap.put(StringDecoder2.decode(new byte[0], 210), eventType);
                    String priceParams = paramsEx.get(StringDecoder2.decode(new byte[0], 249));
                    if (priceParams != null && priceParams.length() > 0) {
                        try {
                            HashMap<String, String> json = PrefsStore.parseJsonMap(priceParams);
                            aMap.putAll(json);
                        } catch (Exception e) {
                            String message = StringDecoder2.decode(new byte[0], 118) + e.toString();
                            Logger2.logError(StringDecoder2.decode(new byte[0], 13), message);
                        }
                    }
                    AnalyticsHub.getInstance().event(AppContext.getInstance().getActivity(), StringDecoder2.decode(new byte[0], 84), (HashMap) aMap);
                }
            }
        });

        return true;
    }

    /**
     * Uses the same constant that is stamped on the forwarded AdResponse copies.
     */
    @Override
    public int getPriority() {
        return PRIORITY;
    }

    @Override
    public String getPlacement() {
        return StringDecoder.decode(new byte[0], 208);
    }

    /**
     * Returns true at once if already loaded. Otherwise it tries loadDefault, and on success
     * registers this adapter with AdData and marks it finished, which is what lets showAd pass its
     * first check. A failed load returns false and changes nothing.
     */
    @Override
    public boolean canLoad(Context context) {
        if (isFinished()) {
            return true;
        }

        // Registration happens only on a successful load, so a failed attempt leaves AdData
        // without this adapter, and a later call can try again.
        if (loadDefault(context)) {
            AdData.getInstance().register(this);
            markFinished();
            return true;
        }
        return false;
    }
}
