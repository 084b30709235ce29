/*
 * Shows a window that fills the screen width, wraps its content height and sits centered on
 * screen; it stays open until the confirm button is tapped, which finishes the activity.
 */
package com.auth;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.ahgd.mi.R;

import app.config.model.core.xml.ActivityConfigHelper;

public class AuthDialogActivity extends FragmentActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is requested on every release except Android 8.0 (API 26), and the config
        // helper is initialized with this activity before the superclass onCreate runs.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityConfigHelper.getInstance().getOrientation());
        }
        ActivityConfigHelper.getInstance().init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eni);
        findViewById(R.id.vivo_auth_confirm).setOnClickListener(this);
        // Size and gravity are applied after the content view is set, so the window fills the
        // width and wraps its height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vivo_auth_confirm) {
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    // Back is ignored; the dialog closes only through the confirm button.
    @Override
    public void onBackPressed() {
    }
}
