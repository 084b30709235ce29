/*
 * Sends a payment order to the adapter that AdData holds under the order's offset, and keeps the
 * order as a map in orderTempInfo. A map-based order is first turned into an AdResponse with every
 * value made into text. When no adapter exists, or the lazily loaded guard consumes the order's
 * flags, the order fails at once with status -2. Every result passes through the guard before it
 * reaches payListener.
 */
package app.core.order.pay;

import com.r.f.AdAdapter;

import java.util.HashMap;
import java.util.Map;

import app.cache.stats.ActivityHolder;
import app.config.AdResponse;
import app.config.MessageEvent;

/**
 * The order desk: hands an order to the pay adapter of its type (AdResponse offset), keeps the order in pay
 * as its temp info, passes every adapter result to payListener, and runs the exit-game action an adapter set.
 * Its payment-limit guard (loaded once) may stop an order before the adapter pays, and is told each result.
 */
public class SplashAdView {
    public static SplashAdView instance;
    public HashMap<String, String> orderTempInfo = new HashMap<>();
    public AdAdapter.LoadListener payListener;
    public Runnable openExitGameCallback;
    public MessageEvent payGuard;

    public static synchronized SplashAdView getInstance() {
        if (instance == null) {
            instance = new SplashAdView();
        }
        return instance;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        openExitGameCallback = callback;
    }

    public void openExitGame() {
        if (openExitGameCallback != null) {
            openExitGameCallback.run();
        }
    }

    public HashMap<String, String> getOrderTempInfo() {
        return orderTempInfo;
    }

    public void orderPay(HashMap<String, ?> map) {
        HashMap<String, String> values = new HashMap<>();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // A null value stays null instead of becoming the text "null". Any other value goes
            // through String.valueOf, so 5 becomes "5".
            values.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        orderPay(new AdResponse(values));
    }

    public void orderPay(AdResponse response) {
        // Saved before the adapter check, so the temp info reflects this order even when it is
        // rejected.
        orderTempInfo = AdResponse.toMap(response);
        AdAdapter adapter = AdData.getInstance().getAdapter(response.getOffset());
        if (adapter == null || payGuard().tryConsume(response.getFlags())) {
            response.setStatus(-2);
            onResult(response);
            return;
        }
        adapter.showAd(ActivityHolder.getActivity(), response);
    }

    public MessageEvent payGuard() {
        if (payGuard == null) {
            // Created and loaded only on the first call. Later calls reuse the same instance.
            payGuard = new MessageEvent();
            payGuard.load("pay_limit");
        }
        return payGuard;
    }

    public void onResult(AdResponse response) {
        // Every result is recorded before the listener sees it, including the -2 rejections from
        // orderPay.
        payGuard().record(response);
        if (payListener != null) {
            payListener.onResult(response);
        }
    }
}
