/*
 * A TextView that shrinks its text to fit the measured width minus a margin, then clamps the size
 * between a minimum and a maximum. init sets the three limits from density-scaled defaults, which
 * styled attributes override when present. onMeasure records the available width. onDraw combines
 * that width with measureTextWidth to pick a size, applies it in pixels and then draws. The size
 * is recomputed on every draw, from the width stored by the last measure pass.
 */
package app.base.lib.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ahgd.mi.R;

import app.core.util.asset.DensityUtil;
import app.assets.crypto.Logger2;
import app.core.lib.util.codec.StringDecoder;
import app.core.lib.util.codec.StringDecoder2;

public class AutoFitTextView extends TextView {
    public int mAvailableWidth;
    /**
     * Every constructor calls init, which overwrites these field defaults with pixel values.
     */
    public float mMinTextSize = 4.0F;

    public float getMinTextSize() {
        return this.mMinTextSize;
    }

    public float getMaxTextSize() {
        return this.mMaxTextSize;
    }

    public float getMargin() {
        return this.mMargin;
    }

    public void setMinTextSize(float mMinTextSize) {
        this.mMinTextSize = mMinTextSize;
    }

    public void setMaxTextSize(float mMaxTextSize) {
        this.mMaxTextSize = mMaxTextSize;
    }

    public void setMargin(float mMargin) {
        this.mMargin = mMargin;
    }

    public float mMaxTextSize = 10.0F;

    public float mMargin = 6.0F;

    public AutoFitTextView(Context context) {
        this(context, null);
        init(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Pixels left for text, e.g. a 300 px spec with a 6 px margin leaves 294.
        this.mAvailableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - this.mMargin);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Shrink the text so it fits the available width, then clamp to the min/max size
        float desiredTextSize = getTextSize();
        float textWidth = measureTextWidth(getPaint(), getText().toString());
        // Text width scales linearly with size, so 400 px of text at size 20 in 294 px gives 294 /
        // (400 / 20) = 14.7.
        if (textWidth > this.mAvailableWidth) {
            float widthPerTextSize = textWidth / desiredTextSize;
            desiredTextSize = this.mAvailableWidth / widthPerTextSize;
        }
        // Clamping also runs when the text already fits, so a fitting text can still be capped at
        // the maximum or raised to the minimum.
        if (desiredTextSize < this.mMinTextSize)
            desiredTextSize = this.mMinTextSize;
        if (desiredTextSize > this.mMaxTextSize)
            desiredTextSize = this.mMaxTextSize;
        Logger2.logEvent(StringDecoder.decode(new byte[0], 221), StringDecoder2.decode(new byte[0], 13) + desiredTextSize);
        Logger2.logEvent(StringDecoder.decode(new byte[0], 99), StringDecoder2.decode(new byte[0], 116) + this.mMaxTextSize);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel sizes computed above.
        setTextSize(0, desiredTextSize);
        super.onDraw(canvas);
    }

    public int measureTextWidth(Paint paint, String text) {
        int result = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            // Each character's width is rounded up before summing, so the total can exceed the
            // real width by under one pixel per character; null or empty text gives 0.
            paint.getTextWidths(text, widths);
            for (int i = 0; i < len; i++)
                result += (int)Math.ceil(widths[i]);
        }
        return result;
    }

    public final void init(Context context, AttributeSet attrs) {
        this.mMinTextSize = DensityUtil.dpToPx(context, 8.0F);
        this.mMaxTextSize = DensityUtil.dpToPx(context, 14.0F);
        this.mMargin = DensityUtil.dpToPx(context, 6.0F);
        if (attrs != null) {
            // The indices read below follow this array's order: entry 2 sets the minimum, entry 1
            // the maximum and entry 0 the margin, and attributes that are absent keep the dp
            // defaults.
            TypedArray arr = context.obtainStyledAttributes(attrs, new int[] { R.attr.hrg, R.attr.swb, R.attr.w7g });
            this.mMinTextSize = arr.getDimension(2, this.mMinTextSize);
            this.mMaxTextSize = arr.getDimension(1, this.mMaxTextSize);
            this.mMargin = arr.getDimension(0, this.mMargin);
            arr.recycle();
        }
    }
}
