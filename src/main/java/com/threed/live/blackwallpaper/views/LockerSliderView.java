/*
 * Shows a lock-screen overlay with the current date and time, and lets the user drag anywhere on
 * it to dismiss the hosting activity. initView inflates the layout and starts timeUpdater, which
 * posts itself again every 15 seconds while attached is true; detaching cancels it. onTouchEvent
 * records the drag start on down and fades and shrinks binding.content while raising binding.mask
 * as the finger moves. On release it either finishes the activity held by the listener or animates
 * both views back. useSystemWallpaper makes the window translucent so the system wallpaper shows
 * behind the slider.
 */
package com.threed.live.blackwallpaper.views;

import android.animation.FloatEvaluator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewConfigurationCompat;

import app.util.base.common.DimenUtils;

import com.threed.live.blackwallpaper.databinding.LayoutLockerSliderBinding;
import com.threed.live.blackwallpaper.ui.activity.LiveLockActivity.LiveLockListener;

import java.util.Calendar;

public class LockerSliderView extends FrameLayout implements View.OnClickListener {

    public LayoutLockerSliderBinding binding;
    public FloatEvaluator evaluator;
    public float startX;
    public float startY;
    public float lastX;
    public float lastY;
    /**
     * Minimum movement in pixels between two processed move events; smaller moves are ignored so
     * the fade is not recomputed for jitter.
     */
    public int touchSlop;
    public SliderListener listener;

    /**
     * Drag distance in pixels needed to unlock; the fade reaches full strength at twice this
     * distance.
     */
    public final float threshold = DimenUtils.dpToPx(120);

    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow; timeUpdater stops posting
     * itself once it is false.
     */
    public boolean attached;

    // Refreshes the date and time every 15 seconds while attached
    public Runnable timeUpdater = new Runnable() {
        @Override
        public void run() {
            // Once the view is detached the loop ends here instead of posting itself again.
            if (!attached) {
                return;
            }
            updateTime();
            postDelayed(this, 15000);
        }
    };

    public LockerSliderView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LockerSliderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LockerSliderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onClick(View v) {
    }

    public final void initView(Context context) {
        // The slop is taken from the scaled hover slop of the device configuration.
        touchSlop = ViewConfigurationCompat.getScaledHoverSlop(ViewConfiguration.get(context));
        evaluator = new FloatEvaluator();

        // Inflated with attachToParent true, so the layout's views become children of this frame.
        binding = LayoutLockerSliderBinding.inflate(LayoutInflater.from(context), this, true);

        // Starts the clock loop; each run updates the text and posts itself again 15 seconds
        // later.
        post(timeUpdater);
    }


    private void updateTime() {
        Calendar calendar = Calendar.getInstance();
        // Both texts are formatted from one Calendar reading so the date and time agree; the date
        // includes the weekday and the time uses the 24-hour clock.
        binding.date.setText(DateUtils.formatDateTime(null, calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY));
        binding.time.setText(DateUtils.formatDateTime(null, calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        attached = true;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
        // Removes any pending clock update and drops the runnable reference.
        if (timeUpdater != null) {
            removeCallbacks(timeUpdater);
            timeUpdater = null;
        }
    }

    public void clearState() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Start and last positions are both reset on down; returning true keeps the
                    // move and up events of this gesture coming to this view.
                    startX = lastX = event.getX();
                    startY = lastY = event.getY();
                    return true;
                }
                // A cancelled gesture is judged like a release, so a cancel after a long enough
                // drag also unlocks.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    lastX = event.getX();
                    lastY = event.getY();
                    // Swiping farther than the threshold unlocks, otherwise the content springs back
                    if ((float) Math.sqrt(Math.pow(startX - lastX, 2) + Math.pow(startY - lastY, 2)) >= threshold) {
                        // Without a listener a long swipe does nothing, and the content stays
                        // faded.
                        if (listener != null) {
                            ((LiveLockListener) listener).activity.finish();
                        }
                    } else {
                        // Restores full opacity and scale and hides the mask over 100 ms.
                        binding.content.animate().alpha(1).scaleX(1).scaleY(1).setDuration(100).start();
                        binding.mask.animate().alpha(0).setDuration(100).start();
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Only a move beyond touchSlop on either axis from the last processed point
                    // updates the fade.
                    if (Math.abs(event.getX() - lastX) > touchSlop || Math.abs(event.getY() - lastY) > touchSlop) {
                        lastX = event.getX();
                        lastY = event.getY();

                        float distance = (float) Math.hypot(lastX - startX, lastY - startY);
                        // Example: with a 240-pixel threshold, a 240-pixel drag gives fraction
                        // 0.5, so content alpha 0.5, mask alpha 0.5 and scale 0.875; at 480 pixels
                        // or more the content is invisible and scaled to 0.75.
                        float fraction = Math.min(1, distance / threshold / 2F);
                        float alpha = evaluator.evaluate(fraction, 0, 1);
                        binding.content.setAlpha(1F - alpha);
                        binding.mask.setAlpha(alpha);
                        float scale = 1F - alpha / 4F;
                        binding.content.setScaleX(scale);
                        binding.content.setScaleY(scale);
                    }
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        // Any exception in the gesture handling is swallowed; up, cancel and move return the
        // frame's default result, and only down returns true directly.
        return super.onTouchEvent(event);
    }

    /**
     * The window shows the system wallpaper (FLAG_SHOW_WALLPAPER): the window and the layout behind
     * the slider are made see-through so it shows.
     */
    public void useSystemWallpaper() {
        // The cast requires the view's context to be an Activity; the transparent background and
        // translucent format let the wallpaper show through.
        Window window = ((Activity) getContext()).getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setFormat(PixelFormat.TRANSLUCENT);
        ((View) getParent()).setBackground(null);
    }

    /**
     * The listener must be a LiveLockListener, because onTouchEvent casts it to reach the activity
     * it finishes.
     */
    public void setListener(SliderListener listener) {
        this.listener = listener;
    }

    public interface SliderListener {
    }
}
