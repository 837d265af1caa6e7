/*
 * Draws an analog clock from bitmaps on each draw, in this order: the background stretched over
 * the view, the dial centred with a small tilt offset, the optional date and weekday line, the
 * hour, minute and second hands, and the centre cap. Each later image sits on top of the earlier
 * ones. The time is read from the system clock inside onDraw, so any redraw shows the current
 * time. The ticker repeats invalidate every second while the view is attached and running. The
 * accelerometer listener, once registered with sensorManager, adds a redraw for each tilt reading.
 * Every setter stores its value and then invalidates.
 */
package com.threed.live.blackwallpaper.ui.w_clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A clock built from a clock package's images: background, dial, hour (sz), minute (fz) and second
 * (mz) hands, centre cap (zz), and the date and weekday over their background. While attached and
 * running it redraws every second. The clock service draws it unattached, sized by the canvas.
 */
public class ClockView extends View {

    public Bitmap bgBitmap;
    public Bitmap clockDialBitmap;
    public Bitmap szBitmap;
    public Bitmap fzBitmap;
    public Bitmap mzBitmap;
    public Bitmap zzBitmap;
    public Bitmap dayBoundBitmap;

    /**
     * With both flags set, the date and the short weekday name are joined by one space. With one
     * flag set, only that part is drawn.
     */
    public boolean isNeedDate;
    public boolean isNeedWeek;
    /**
     * The date background is drawn only when this flag is set and dayBoundBitmap is not null.
     */
    public boolean isNeedDateBg;
    /**
     * A hand that points out is drawn from the centre outwards, one dial radius long; otherwise its
     * image covers the whole dial and turns about its own centre.
     */
    public boolean pointOutSz;
    public boolean pointOutFz;
    public boolean pointOutMz;

    /**
     * Cleared when the screen holding the view goes away; the redraw loop then stops.
     */
    public boolean running = true;

    /**
     * Bitmap filtering smooths the hand images after they are scaled and rotated.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One Calendar and two formatters are reused on every draw. Calendar and SimpleDateFormat are
     * not thread-safe, so draws must not overlap across threads.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Both patterns take the default locale when the view is built, so the weekday names follow
     * the language set at that moment.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
    public final SimpleDateFormat weekFormat = new SimpleDateFormat("EEE", Locale.getDefault());
    /**
     * dst is reused as the target rectangle of every bitmap draw, so each draw sets it first.
     */
    public final RectF dst = new RectF();
    public final Rect textBounds = new Rect();

    /**
     * The device tilt from the accelerometer, -1..1 per axis; the dial shifts a little with it.
     */
    public float tiltX;
    public float tiltY;
    public SensorManager sensorManager;
    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Dividing by standard gravity maps a full 9.81 reading on an axis to 1. Shaking can
            // push a reading past gravity, so values above 1 can occur.
            tiltX = event.values[0] / SensorManager.GRAVITY_EARTH;
            tiltY = event.values[1] / SensorManager.GRAVITY_EARTH;
            // Each sensor reading forces a redraw, in addition to the ticker's redraws.
            invalidate();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Once running is false, the ticker stops reposting itself. Setting running to true
            // again does not restart it; only a new attach posts the ticker again.
            if (!running) {
                return;
            }
            invalidate();
            // Each tick is scheduled 1000 ms after the previous one ran, so ticks drift slightly,
            // but the time shown is read fresh at each draw.
            postDelayed(this, 1000);
        }
    };

    public ClockView(Context context) {
        this(context, null);
    }

    public ClockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        textPaint.setColor(Color.WHITE);
        // Centre alignment lets drawText use the dial centre x as it is.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBgBitmap(Bitmap bitmap) {
        bgBitmap = bitmap;
        invalidate();
    }

    public void setClockDialBitmap(Bitmap bitmap) {
        clockDialBitmap = bitmap;
        invalidate();
    }

    public void setSzBitmap(Bitmap bitmap) {
        szBitmap = bitmap;
        invalidate();
    }

    public void setFzBitmap(Bitmap bitmap) {
        fzBitmap = bitmap;
        invalidate();
    }

    public void setMzBitmap(Bitmap bitmap) {
        mzBitmap = bitmap;
        invalidate();
    }

    public void setZzBitmap(Bitmap bitmap) {
        zzBitmap = bitmap;
        invalidate();
    }

    public void setDayBoundBitmap(Bitmap bitmap) {
        dayBoundBitmap = bitmap;
        invalidate();
    }

    public void setIsNeedDate(boolean need) {
        isNeedDate = need;
        invalidate();
    }

    public void setIsNeedWeek(boolean need) {
        isNeedWeek = need;
        invalidate();
    }

    public void setIsNeedDateBg(boolean need) {
        isNeedDateBg = need;
        invalidate();
    }

    public void setDayAndWeekTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setPointOutSz(boolean pointOut) {
        pointOutSz = pointOut;
        invalidate();
    }

    public void setPointOutFz(boolean pointOut) {
        pointOutFz = pointOut;
        invalidate();
    }

    public void setPointOutMz(boolean pointOut) {
        pointOutMz = pointOut;
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing the ticker first keeps a second chain of ticks from starting when the view is
        // attached again before the first chain stopped.
        removeCallbacks(ticker);
        post(ticker);
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the ticker but leaves running unchanged.
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Unattached (in the service) the view has no size of its own and fills the canvas.
        int width = getWidth() > 0 ? getWidth() : canvas.getWidth();
        int height = getHeight() > 0 ? getHeight() : canvas.getHeight();
        if (bgBitmap != null) {
            dst.set(0, 0, width, height);
            canvas.drawBitmap(bgBitmap, null, dst, paint);
        }
        // The radius is 40% of the shorter side. For example, a 1080×1920 canvas gives a radius of
        // 432, so the dial is 864 across.
        float radius = Math.min(width, height) * 0.4F;
        // At a tilt of 1, the shift is 5% of the radius per axis, for example 21.6 px when the
        // radius is 432. x moves against tiltX, while y moves with tiltY.
        float cx = width / 2F - tiltX * radius * 0.05F;
        float cy = height / 2F + tiltY * radius * 0.05F;
        if (clockDialBitmap != null) {
            dst.set(cx - radius, cy - radius, cx + radius, cy + radius);
            canvas.drawBitmap(clockDialBitmap, null, dst, paint);
        }

        calendar.setTimeInMillis(System.currentTimeMillis());
        // HOUR runs from 0 to 11, which suits a twelve-hour dial at 30 degrees per hour.
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        if (isNeedDate || isNeedWeek) {
            String text = isNeedDate && isNeedWeek
                    ? dateFormat.format(calendar.getTime()) + " " + weekFormat.format(calendar.getTime())
                    : isNeedDate ? dateFormat.format(calendar.getTime()) : weekFormat.format(calendar.getTime());
            // The text size, the text's offset below the centre (half the radius) and the
            // background padding all scale with the radius.
            textPaint.setTextSize(radius * 0.12F);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            float textY = cy + radius * 0.5F;
            if (isNeedDateBg && dayBoundBitmap != null) {
                float halfWidth = textBounds.width() / 2F + radius * 0.06F;
                float halfHeight = textBounds.height() / 2F + radius * 0.04F;
                dst.set(cx - halfWidth, textY - halfHeight, cx + halfWidth, textY + halfHeight);
                canvas.drawBitmap(dayBoundBitmap, null, dst, paint);
            }
            // drawText takes a baseline, so subtracting exactCenterY centres the glyphs vertically
            // on textY.
            canvas.drawText(text, cx, textY - textBounds.exactCenterY(), textPaint);
        }

        // Each hand's angle includes the fraction of the next unit. At 3:30:00 the hour hand is at
        // (3 + 30/60) × 30 = 105 degrees and the minute hand at (30 + 0) × 6 = 180. The second
        // hand jumps 6 degrees per second.
        drawHand(canvas, szBitmap, pointOutSz, (hour + minute / 60F) * 30F, cx, cy, radius);
        drawHand(canvas, fzBitmap, pointOutFz, (minute + second / 60F) * 6F, cx, cy, radius);
        drawHand(canvas, mzBitmap, pointOutMz, second * 6F, cx, cy, radius);

        if (zzBitmap != null) {
            // The cap keeps its size relative to the dial image.
            float scale = clockDialBitmap != null ? radius * 2F / clockDialBitmap.getWidth() : 1F;
            float capRadius = zzBitmap.getWidth() * scale / 2F;
            dst.set(cx - capRadius, cy - capRadius, cx + capRadius, cy + capRadius);
            canvas.drawBitmap(zzBitmap, null, dst, paint);
        }
    }

    /**
     * Turns the hand image clockwise from twelve o'clock by the given degrees about the centre.
     */
    public final void drawHand(Canvas canvas, Bitmap hand, boolean pointOut, float degrees, float cx, float cy, float radius) {
        if (hand == null) {
            return;
        }
        if (pointOut) {
            // The width keeps the image's aspect ratio at a height of one radius. For example, a
            // 20×200 hand with a radius of 432 gets a half width of 21.6 and runs from the centre
            // up towards twelve.
            float halfWidth = radius * hand.getWidth() / hand.getHeight() / 2F;
            dst.set(cx - halfWidth, cy - radius, cx + halfWidth, cy);
        } else {
            dst.set(cx - radius, cy - radius, cx + radius, cy + radius);
        }
        // save and restore keep this hand's rotation from carrying over to the hands drawn after
        // it.
        canvas.save();
        canvas.rotate(degrees, cx, cy);
        canvas.drawBitmap(hand, null, dst, paint);
        canvas.restore();
    }
}
