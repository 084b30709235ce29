package com.dialog;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.ahgd.mi.R;

import app.config.model.core.xml.ActivityConfigHelper;

public class DialogActivity extends FragmentActivity implements OnClickListener {

    @Override
    public void onBackPressed() {
        // back press is ignored
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 8.0 (API 26) 不设置屏幕方向
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityConfigHelper.getInstance().getOrientation());
        }
        ActivityConfigHelper.getInstance().init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ehr);
        this.findViewById(R.id.t5n).setOnClickListener(this);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View button) {
        if (button.getId() == R.id.t5n) {
            this.finish();
        }
    }
}
