// Stand-in for the Umeng game analytics SDK (com.umeng.analytics.game), which is not served: it keeps every pay it is given in PAYS
// (the call's arguments, read by tests) and logs it; nothing is sent.
package com.umeng.analytics.game;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UMGameAgent {
    public static final List<Object[]> PAYS = new ArrayList<>();

    public static void pay(double money, double coin, int source) {
        record(new Object[]{money, coin, source});
    }

    public static void pay(double money, String item, int number, double price, int source) {
        record(new Object[]{money, item, number, price, source});
    }

    private static void record(Object[] pay) {
        synchronized (PAYS) {
            PAYS.add(pay);
        }
        Log.d("UMGameAgent", "pay " + Arrays.toString(pay));
    }
}
