/*
 * Draws a circular countdown: a filled circle, an arc that grows clockwise from the top, and
 * centred text showing the whole seconds left. The constructor reads colours, stroke width, text
 * and text size from styled attributes, and initPaints then builds three paints and a StaticLayout
 * for that text. startCountDown cancels any earlier timer and starts an Android CountDownTimer
 * that ticks every 50 ms. Each tick updates sweepAngle and text and calls invalidate, so onDraw
 * repaints. The timer field is shared with cancelCountDown, and the listener is notified at start
 * and at finish.
 */
package com.ixletro;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ahgd.mi.R;

import app.common.base.support.text.StringDecoder;
import app.common.base.support.text.StringDecoder2;
import app.assets.crypto.Logger2;

public class CountdownCircleView extends View {
   private static final int DEFAULT_ARC_COLOR = -9774082;
   private static final int DEFAULT_FILL_COLOR = 1347769685;
   private static final float DEFAULT_STROKE_WIDTH = 5.0F;
   private static final float DEFAULT_TEXT_SIZE = 50.0F;
   private static final String TAG = CountdownCircleView.class.getSimpleName();
   private static final int WHITE = -1;
   private int arcColor;
   private Paint arcPaint;
   private CountdownCircleView.CountdownListener listener;
   private int fillColor;
   private Paint fillPaint;
   private StaticLayout textLayout;
   private TextPaint textPaint;
   private float textSize;
   private int textColor;
   private float strokeWidth;
   private String text;
   private String defaultText = "";
   private float sweepAngle = 0.0F;
   /**
    * Total countdown length in milliseconds, used as the denominator for every sweep angle;
    * setTimeLength changes it but never restarts a running timer.
    */
   private long timeLength = 5000L;
   public CountDownTimer timer = null;

   public CountdownCircleView(Context context) {
      this(context, null);
   }

   public CountdownCircleView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Values are read by their index in this array, so reordering the array changes which
      // attribute each getColor, getDimension or getString call below returns.
      TypedArray array = context.obtainStyledAttributes(attrs, new int[]{R.attr.tfl, R.attr.i_w, R.attr.oii, R.attr.nzh, R.attr.dwh, R.attr.alw});
      this.fillColor = array.getColor(0, DEFAULT_FILL_COLOR);
      this.strokeWidth = array.getDimension(2, DEFAULT_STROKE_WIDTH);
      this.arcColor = array.getColor(1, DEFAULT_ARC_COLOR);
      this.text = array.getString(3);
      if (this.text == null) {
         this.text = this.defaultText;
      }

      this.textSize = array.getDimension(5, DEFAULT_TEXT_SIZE);
      this.textColor = array.getColor(4, WHITE);
      array.recycle();
      this.initPaints();
   }

   public String getText() {
      return this.text;
   }

   private void initPaints() {
      this.fillPaint = new Paint();
      this.fillPaint.setAntiAlias(true);
      this.fillPaint.setDither(true);
      this.fillPaint.setColor(this.fillColor);
      this.fillPaint.setStyle(Paint.Style.FILL);
      this.textPaint = new TextPaint();
      this.textPaint.setAntiAlias(true);
      this.textPaint.setDither(true);
      this.textPaint.setColor(this.textColor);
      this.textPaint.setTextSize(this.textSize);
      this.textPaint.setTextAlign(Paint.Align.CENTER);
      this.arcPaint = new Paint();
      this.arcPaint.setAntiAlias(true);
      this.arcPaint.setDither(true);
      this.arcPaint.setColor(this.arcColor);
      this.arcPaint.setStrokeWidth(this.strokeWidth);
      this.arcPaint.setStyle(Paint.Style.STROKE);
      // The layout is built once from the constructor text and sized to its measured width, so
      // later text changes do not resize it, even though onMeasure uses its size.
      int textWidth = (int)this.textPaint.measureText(this.text);
      this.textLayout = new StaticLayout(this.text, this.textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
   }

   @Override
   public void onDraw(Canvas canvas) {
      int width = this.getMeasuredWidth();
      int height = this.getMeasuredHeight();
      // For a 200x100 view this gives size 100, centre (100, 50) and radius 50.
      int size = Math.min(width, height);
      float centerX = (float)(width / 2);
      float centerY = (float)(height / 2);
      float radius = (float)(size / 2);
      canvas.drawCircle(centerX, centerY, radius, this.fillPaint);
      RectF arcRect;
      // The arc box is inset by half the stroke width so the stroke stays inside the circle; with
      // stroke 5 and the example above, the box is 52.5, 2.5, 147.5, 97.5.
      if (width > height) {
         arcRect = new RectF(centerX - (radius - this.strokeWidth / 2.0F), 0.0F + this.strokeWidth / 2.0F, centerX + (radius - this.strokeWidth / 2.0F), (float)height - this.strokeWidth / 2.0F);
      } else {
         arcRect = new RectF(this.strokeWidth / 2.0F, centerY - (radius - this.strokeWidth / 2.0F), (float)width - this.strokeWidth / 2.0F, centerY - this.strokeWidth / 2.0F + radius);
      }

      // -90 degrees is the top, and a positive sweep runs clockwise, so 360 closes the ring.
      canvas.drawArc(arcRect, -90.0F, this.sweepAngle, false, this.arcPaint);
      // Shifting the baseline down by half the text size minus the descent roughly centres the
      // current text vertically.
      canvas.drawText(this.text, centerX, centerY - this.textPaint.descent() + this.textPaint.getTextSize() / 2.0F, this.textPaint);
      // Moves the origin to the horizontal centre and half the layout height above the vertical
      // centre before drawing the constructor-time layout.
      canvas.translate(centerX, (float)(height / 2 - this.textLayout.getHeight() / 2));
      this.textLayout.draw(canvas);
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int widthSize = MeasureSpec.getSize(widthMeasureSpec);
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      int heightSize = MeasureSpec.getSize(heightMeasureSpec);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      int measuredWidth;
      // EXACTLY uses the given size; AT_MOST and UNSPECIFIED both fall back to the layout size and
      // ignore any AT_MOST limit.
      if (widthMode == MeasureSpec.EXACTLY) {
         measuredWidth = widthSize;
      } else {
         measuredWidth = this.textLayout.getWidth();
      }

      int measuredHeight;
      if (heightMode == MeasureSpec.EXACTLY) {
         measuredHeight = heightSize;
      } else {
         measuredHeight = this.textLayout.getHeight();
      }

      this.setMeasuredDimension(measuredWidth, measuredHeight);
   }

   public void setCountDownTimerListener(CountdownCircleView.CountdownListener listener) {
      this.listener = listener;
   }

   public void setEndText(String endText) {
      this.text = endText;
      // Only a non-empty text equal to this decoded string shrinks the paint to 35 px, and nothing
      // here restores the size afterwards.
      if (this.textPaint != null && !TextUtils.isEmpty(endText) && endText.equals(StringDecoder.timer(new byte[0], 87))) {
         this.textPaint.setTextSize(35.0F);
      }

      this.invalidate();
   }

   public void setTimeLength(long timeLength) {
      this.timeLength = timeLength;
      // Whole seconds by integer division, so 5000 shows 5 and 4999 shows 4.
      this.text = String.valueOf(timeLength / 1000L);
      this.invalidate();
   }

   public void startCountDown(long millis) {
      if (this.listener != null) {
         this.listener.onStart();
      }

      if (this.timer != null) {
         this.timer.cancel();
      }

      // Zero or a negative value starts a fresh countdown over the full timeLength with an empty
      // arc.
      if (millis <= 0L) {
         this.sweepAngle = 0.0F;
         millis = this.timeLength;
      } else {
         long total = this.timeLength;
         // Otherwise the countdown resumes with the arc already filled; with total 5000 and millis
         // 2000 this gives 3000 / 5000 * 360 = 216 degrees and the text 2.
         this.sweepAngle = (float)(total - millis) / (float)total * 360.0F;
         this.text = String.valueOf(millis / 1000L);
         if (this.text.equals(StringDecoder.timer(new byte[0], 215)) && millis / 50L > 0L) {
            this.text = StringDecoder.timer(new byte[0], 192);
         }

         this.invalidate();
      }

      Logger2.logEvent(TAG, StringDecoder2.decode(new byte[0], 80) + this.timeLength + StringDecoder2.decode(new byte[0], 140) + millis);
      // Stored in the field so a later start or cancelCountDown can stop it.
      this.timer = (new CountDownTimer(millis, 50L) {
         @Override
         public void onFinish() {
            // Forces a full ring at the end; the text keeps whatever the last tick set.
            sweepAngle = 360.0F;
            invalidate();
            if (listener != null) {
               listener.onFinish();
            }

         }

         @Override
         public void onTick(long millisUntilFinished) {
            // Uses the current timeLength, not the millis this timer started with.
            sweepAngle = (float)(timeLength - millisUntilFinished) / (float)timeLength * 360.0F;
            text = String.valueOf(millisUntilFinished / 1000L);
            if (text.equals(StringDecoder2.decode(new byte[0], 103)) && millisUntilFinished / 50L > 0L) {
               text = StringDecoder2.decode(new byte[0], 232);
            }

            invalidate();
         }
      }).start();
   }

   /**
    * CountDownTimer.cancel does not call onFinish, so the listener is not notified, and the arc
    * and text stay where they were.
    */
   public void cancelCountDown() {
      if (this.timer != null) {
         this.timer.cancel();
      }

   }

   public interface CountdownListener {
      void onStart();

      void onFinish();
   }
}
