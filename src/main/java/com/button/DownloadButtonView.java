/*
 * A FrameLayout whose only child is a centered TextView filling it; changing either color rebuilds
 * the TextView's background from both current colors.
 */
package com.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下载按钮: 一个带水波纹的文字按钮
 */
public class DownloadButtonView extends FrameLayout {
    public final TextView buttonView;
    /**
     * Both colors start at 0, fully transparent, so setting only one leaves the other transparent.
     */
    public int buttonColor;
    public int ripplesColor;

    public DownloadButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        addView(buttonView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public void setButtonColor(int color) {
        buttonColor = color;
        updateBackground();
    }

    public void setRipplesColor(int color) {
        ripplesColor = color;
        updateBackground();
    }

    /**
     * A new RippleDrawable is built on every call: the ripple color as a single-state
     * ColorStateList over a plain color layer, and with no mask the ripple is clipped to that
     * layer.
     */
    private void updateBackground() {
        buttonView.setBackground(new RippleDrawable(ColorStateList.valueOf(ripplesColor), new ColorDrawable(buttonColor), null));
    }
}
