/*
 * Forces a FrameLayout to a fixed ratio before it measures its children. In landscape mode the
 * width spec is rebuilt from the height, and in portrait mode the height spec from the width. Any
 * other mode, or a zero ratio, passes the parent's specs through unchanged. The ratio and mode
 * come from two styled attributes or from the setters.
 */
package com.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ahgd.mi.R;

/**
 * 比例类的FrameLayout容器
 * 按比例由高度计算宽度，或由宽度计算高度
 */
public class AspectRatioFrameLayout extends FrameLayout {



    private float ratio = 0.0f;
    private int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        // Reads index 0 of the requested attribute array as the ratio and index 1 as the mode,
        // each defaulting to the unset value.
        this(context,attrs,0);
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.djs,
                R.attr.t70});
        ratio = attributes.getFloat(0,0.0f);
        screenOrientation = attributes.getInt(1,ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        attributes.recycle();
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getRatio() {
        return ratio;
    }

    // 横屏时宽度 = 高度 * 比例；竖屏时高度 = 宽度 / 比例
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            int h = MeasureSpec.getSize(heightMeasureSpec);
            if(ratio != 0.0f) {
                // Height 300 with ratio 1.5 gives an exact width of 450, with any fraction
                // truncated.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (h * ratio), MeasureSpec.EXACTLY);
            }
        } else if(screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            int w = MeasureSpec.getSize(widthMeasureSpec);
            if(ratio != 0.0f) {
                // Width 400 with ratio 1.6 gives an exact height of 250.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (w / ratio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * 设置比例值
     * @param ratio 宽高比
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * Neither setter requests a layout, so a new value applies only at the next measure pass.
     */
    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }
}
