package com.game;

import app.config.AdResponse;
import app.core.order.pay.SplashAdView;

/**
 * Pays an order straight through the pay adapter of the given type (the only pay channel there is).
 */
public class GameSdk {
    public static void directPay(int endIndex, int flags, int type, String label, String description) {
        AdResponse response = new AdResponse();
        response.setEndIndex(endIndex);
        response.setFlags(flags);
        response.setOffset(type);
        response.setLabel(label);
        response.setDescription(description);
        SplashAdView.getInstance().orderPay(response);
    }
}
