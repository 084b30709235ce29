/*
 * Shows a message from the launching intent in a window pinned to the top of the screen, just
 * below the status bar in portrait and flush with the top edge in landscape. Window flags and
 * attributes are set before super.onCreate and setContentView. Outside touches are delivered to
 * onTouchEvent, which closes the window, and one view in the layout closes it on click. Once the
 * text is set, onCreate stores a true boolean through PrefsStore.
 */
package com.selnedor;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ahgd.mi.R;

import app.assets.crypto.Logger2;
import app.assets.crypto.PrefsStore;
import app.config.model.core.xml.ActivityConfigHelper;
import app.core.util.asset.DensityUtil;
import app.util.util.asset.asset.PlaceholderStub;
import app.util.util.asset.asset.StringDecoder2;

public class MessageActivity extends Activity {
    public String message;
    public TextView messageView;

    @Override
    public void onCreate(Bundle icicle) {
        int sdkVersion = getApplicationInfo().targetSdkVersion;
        int orientation = ActivityConfigHelper.getInstance().getOrientation();
        // A fixed orientation is not requested on Android 8.0/8.1 when targeting API 28 or higher.
        if (sdkVersion < Build.VERSION_CODES.P || Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setRequestedOrientation(orientation);
        } else {
            // Only reached on API 26 or 27 when the target is 28 or higher; the activity then
            // keeps its default orientation and only logs.
            Logger2.logMessage(PlaceholderStub.decodeString(new byte[]{}, 34), StringDecoder2.decodeString(new byte[]{}, 211));
        }
        // Not-touch-modal lets touches outside the window reach the windows behind it, and
        // watch-outside-touch still reports them here as ACTION_OUTSIDE.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        Window w = getWindow();
        w.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.horizontalMargin = 0.0f;
        // Landscape makes the window full width with no vertical margin or offset; every other
        // orientation moves it down by the status bar height.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.verticalMargin = 0.0f;
            lp.y = 0;
        } else {
            lp.y = getStatusBarHeight();
        }
        w.setAttributes(lp);
        super.onCreate(icicle);
        setContentView(R.layout.ukt);
        findViewById(R.id.a8x).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageActivity.this.finish();
            }
        });
        // If the extra is absent, message is null and setText below shows empty text.
        this.message = getIntent().getStringExtra(StringDecoder2.decodeString(new byte[]{}, 191));
        this.messageView = findViewById(R.id.ymk);
        // Landscape uses smaller 10sp left-aligned text and replaces the view's layout params with
        // 10dp side margins and a 2dp top margin.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            Logger2.logEvent(StringDecoder2.decodeString(new byte[]{}, 245), PlaceholderStub.decodeString(new byte[]{}, 234));
            this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
            this.messageView.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams messageLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            messageLP.leftMargin = DensityUtil.dpToPx(this, 10.0f);
            messageLP.rightMargin = DensityUtil.dpToPx(this, 10.0f);
            messageLP.topMargin = DensityUtil.dpToPx(this, 2.0f);
            this.messageView.setLayoutParams(messageLP);
        }
        this.messageView.setText(this.message);
        PrefsStore.putBoolean2(StringDecoder2.decodeString(new byte[]{}, 200), PlaceholderStub.decodeString(new byte[]{}, 89), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // a touch outside the window closes it
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Looks up a dimension resource by name and returns its pixel size. It returns 0 when the
     * lookup gives id 0, and falls back to 30dp converted to pixels if the lookup throws.
     */
    public int getStatusBarHeight() {
        try {
            int id = getResources().getIdentifier(StringDecoder2.decodeString(new byte[]{}, 138), PlaceholderStub.decodeString(new byte[]{}, 224), StringDecoder2.decodeString(new byte[]{}, 187));
            return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        } catch (Exception e) {
            return DensityUtil.dpToPx(this, 30.0f);
        }
    }
}
