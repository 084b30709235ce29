// Stand-in for the Unity player (com.unity3d.player), which is not served and whose engine is native: a plain view that follows the
// host activity's lifecycle, and UnitySendMessage, which records every message in SENT_MESSAGES (read by tests) and logs it.
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static final List<String[]> SENT_MESSAGES = new ArrayList<>();
    public boolean paused = true;
    public boolean focused;
    public boolean destroyed;

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String msg) {
        synchronized (SENT_MESSAGES) {
            SENT_MESSAGES.add(new String[]{gameObject, method, msg});
        }
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(" + msg + ")");
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void windowFocusChanged(boolean hasFocus) {
        focused = hasFocus;
    }

    public void configurationChanged(Configuration configuration) {
        requestLayout();
    }

    public void newIntent(Intent intent) {
    }

    public boolean injectEvent(KeyEvent event) {
        return dispatchKeyEvent(event);
    }

    public void destroy() {
        destroyed = true;
        paused = true;
    }
}
