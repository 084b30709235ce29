package com.xiaomi.onetrack.f;

import android.content.Context;

/** g's start task: registers g's receiver off the caller's thread. */
public final class h implements Runnable {
    public final g owner;
    public final Context context;

    public h(g owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        g.b(context);
    }
}
