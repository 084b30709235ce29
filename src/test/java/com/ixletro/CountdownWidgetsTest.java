/*
 * Builds each custom widget directly from a Robolectric attribute set and checks how it reads its
 * attributes and how it behaves. The aspect-ratio frame derives its height from its width, the
 * auto-fit text view turns its sp limits into pixels, and the countdown view ticks on the main
 * looper, which idleFor moves forward in simulated time.
 */
package com.ixletro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import com.ahgd.mi.R;
import com.widget.AspectRatioFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.base.lib.support.widget.AutoFitTextView;

@RunWith(RobolectricTestRunner.class)
public class CountdownWidgetsTest {
    @Test
    public void widgetsReadTheirAttributesAndTheCountdownEnds() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // djs carries the ratio 1.5; t70 set to 1 is what enables the resizing, since the last
        // test shows the size left as measured without it.
        AspectRatioFrameLayout ratio = new AspectRatioFrameLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.djs, "1.5").addAttribute(R.attr.t70, "1").build());
        assertEquals(1.5f, ratio.getRatio(), 0.001f);
        ratio.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The width is exactly 300 and the height unspecified, so the height becomes 300 / 1.5 =
        // 200.
        assertEquals(200, ratio.getMeasuredHeight());

        AutoFitTextView fit = new AutoFitTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.swb, "20sp").addAttribute(R.attr.w7g, "10sp").build());
        // sp is the pixel size of 1 sp on this display, so "20sp" should read back as 20 * sp
        // pixels; the 0.5 tolerance allows for rounding.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, activity.getResources().getDisplayMetrics());
        assertEquals(20 * sp, fit.getMaxTextSize(), 0.5f);
        assertEquals(10 * sp, fit.getMinTextSize(), 0.5f);

        CountdownCircleView countdown = new CountdownCircleView(activity);
        final int[] calls = {0, 0};
        countdown.setCountDownTimerListener(new CountdownCircleView.CountdownListener() {
            public void onStart() { calls[0]++; }
            public void onFinish() { calls[1]++; }
        });
        countdown.setTimeLength(3000);
        // With a 3000 ms length, onStart fires at once; after 2000 ms the view shows "1" and has
        // not finished; another 1500 ms brings the total to 3500, past 3000, so onFinish fires
        // once.
        countdown.startCountDown(0);
        assertEquals(1, calls[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(0, calls[1]);
        assertEquals("1", countdown.getText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, calls[1]);
    }

    @Test
    public void countdownRunsForTheTimeItIsGiven() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CountdownCircleView countdown = new CountdownCircleView(activity);
        final int[] finished = {0};
        countdown.setCountDownTimerListener(new CountdownCircleView.CountdownListener() {
            public void onStart() { }
            public void onFinish() { finished[0]++; }
        });
        countdown.setTimeLength(3000);
        // Passing 3000 instead of 0 gives the same timeline: "3" at the start, "1" after 2 s, and
        // finished by 3.5 s.
        countdown.startCountDown(3000);
        assertEquals("3", countdown.getText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(0, finished[0]);
        assertEquals("1", countdown.getText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, finished[0]);
    }

    @Test
    public void ratioWithoutOrientationLeavesTheSizeAsMeasured() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AspectRatioFrameLayout ratio = new AspectRatioFrameLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.djs, "1.5").build());
        // Both dimensions are exact and t70 is not set, so the size stays 300 by 100 instead of
        // becoming 300 by 200.
        ratio.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(300, ratio.getMeasuredWidth());
        assertEquals(100, ratio.getMeasuredHeight());
    }
}
