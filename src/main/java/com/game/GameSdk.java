/*
 * Fills a new AdResponse from the arguments and from AdManager2's fee item, then hands it to
 * SplashAdView.orderPay.
 */
package com.game;

import app.config.AdResponse;
import app.core.game.AdManager2;
import app.core.order.pay.SplashAdView;

/**
 * Pays an order straight through the pay adapter of the given type (the only pay channel there is), with the fee item of that
 * type for the pay id as its product code.
 */
public class GameSdk {
    public static void directPay(int endIndex, int flags, int type, String label, String description) {
        AdResponse response = new AdResponse();
        response.setEndIndex(endIndex);
        response.setFlags(flags);
        // The adapter type is stored through setOffset, and endIndex, the pay id, serves both
        // setEndIndex and the fee lookup.
        response.setOffset(type);
        response.setTitle(AdManager2.getInstance().getFeeItemByTypeAndId(type, endIndex));
        response.setLabel(label);
        response.setDescription(description);
        SplashAdView.getInstance().orderPay(response);
    }
}
