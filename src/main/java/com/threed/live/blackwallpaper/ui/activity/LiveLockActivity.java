/*
 * Shows over the lock screen, drawing the saved home wallpaper on a GL surface under a slider, and
 * finishes itself once the keyguard no longer restricts input. setupViews picks the setup by
 * wallpaper type: a SensorController for types 1 and 2 that feeds onSensorChanged, or a background
 * LockBitmapLoader for type 4. wallpaperActive and sensorController decide the start/stop pairing:
 * onStart resumes the GL surface and registers the sensors, and onStop undoes both. onDestroy
 * releases the renderer and sensors, stops the clock view and recycles the bitmaps.
 */
package com.threed.live.blackwallpaper.ui.activity;

import android.app.KeyguardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import com.app.common.core.util.helper.AppUtils;
import app.repository.AppConfig;
import app.settings.WallpaperSettings;
import app.live.wallpaper.engine.lock.task.LockBitmapLoader;

import com.threed.live.blackwallpaper.application.MyApplication;
import com.threed.live.blackwallpaper.base.BaseActivity;
import com.threed.live.blackwallpaper.common.sensor.SensorController;
import com.threed.live.blackwallpaper.databinding.ActivityLiveLockBinding;
import com.threed.live.blackwallpaper.views.LockerSliderView;

public class LiveLockActivity extends BaseActivity<ActivityLiveLockBinding> implements SensorController.Listener {
    /**
     * Process-wide flag, set in setupViews and cleared only in finish.
     */
    public static boolean isLockActive;
    /**
     * Each of these bitmaps is recycled and set to null in onDestroy when it is non-null.
     */
    public Bitmap bgBitmap;
    public Bitmap dialBitmap;
    public Bitmap hourHandBitmap;
    public Bitmap minuteHandBitmap;
    public Bitmap secondHandBitmap;
    public Bitmap centerBitmap;
    public Bitmap dataBgBitmap;

    public SensorController sensorController;
    public boolean wallpaperActive;
    public WallpaperSettings wallpaperInfo;

    @Override
    public void onExtraSetup() {
        // Nothing extra to do here.
    }

    @Override
    public void onSensorChanged(float[] values) {
        // Landscape passes (values[1], values[2]); portrait swaps the axes and negates one, so
        // values of (x, 0.2, 0.5) give setOffset(-0.5, 0.2).
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.binding.glSurface.setOffset(values[1], values[2]);
        } else {
            this.binding.glSurface.setOffset(-values[2], values[1]);
        }
    }

    @Override
    public void setupViews() {
        isLockActive = true;
        // Below API 27 the window flag is used; newer releases use setShowWhenLocked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } else {
            setShowWhenLocked(true);
        }

        this.wallpaperInfo = AppConfig.InstanceHolder.INSTANCE.getHomeWallpaper();

        AppUtils.setStatusBarColor(this, 0);

        this.binding.sliderView.setListener(new LiveLockListener(this));

        // Without a stored wallpaper path, the system wallpaper shows through and this method
        // returns early. wallpaperActive stays false and sensorController stays null, so the GL
        // and sensor lifecycle calls are skipped.
        if (this.wallpaperInfo == null || !this.wallpaperInfo.hasWallpaperPath()) {
            // Letting the system wallpaper show through the window stands in for the GL surface.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
            this.binding.sliderView.useSystemWallpaper();
            return;
        }

        // Types 1 and 2 follow the device sensors; type 4 is prepared on a background thread
        switch (this.wallpaperInfo.wallpaperType) {
            case 1:
            case 2:
                this.sensorController = new SensorController(this.getApplicationContext(), this, 60);
                break;
            // Type 3 and any unlisted type get neither sensors nor a loader, but are still set on
            // the GL surface below.
            case 3:
                break;
            case 4:
                // The loader receives this activity and runs off the UI thread.
                new Thread(new LockBitmapLoader(this)).start();
                break;
        }

        // Set only on the wallpaper path, so onStart and onStop touch the GL surface only when it
        // has a wallpaper.
        this.wallpaperActive = true;
        this.binding.glSurface.setWallpaper(this.wallpaperInfo);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        KeyguardManager keyguardManager = MyApplication.instance.keyguardManager;
        // A present keyguard that no longer restricts input means the device is unlocked, so the
        // screen closes; a null manager keeps it open.
        if (keyguardManager != null && !keyguardManager.inKeyguardRestrictedInputMode()) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        KeyguardManager keyguardManager = MyApplication.instance.keyguardManager;
        // A null manager is treated like a locked device, so rendering and sensors still start.
        if (keyguardManager == null || keyguardManager.inKeyguardRestrictedInputMode()) {
            if (this.wallpaperActive) {
                this.binding.glSurface.onResume();
            }

            if (this.sensorController != null) {
                this.sensorController.register();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Mirrors onStart, so the GL surface and the sensor listener do not run while the activity
        // is hidden.
        if (this.wallpaperActive) {
            this.binding.glSurface.onPause();
        }

        if (this.sensorController != null) {
            this.sensorController.unregister();
        }
    }

    @Override
    public void finish() {
        super.finish();
        isLockActive = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d("1234567", "onDestroy: sss");

        // Released whether or not a wallpaper was set on the surface.
        binding.glSurface.rendererHolder.release();

        // Cleanup
        if (this.sensorController != null) {
            this.sensorController.unregister();
            this.sensorController = null;
        }

        // An exception here prints its stack trace and skips the remaining recycle steps.
        try {
            this.binding.clockView.running = false;

            if (bgBitmap != null) {
                bgBitmap.recycle();
                bgBitmap = null;
            }

            if (dialBitmap != null) {
                dialBitmap.recycle();
                dialBitmap = null;
            }

            if (hourHandBitmap != null) {
                hourHandBitmap.recycle();
                hourHandBitmap = null;
            }

            if (minuteHandBitmap != null) {
                minuteHandBitmap.recycle();
                minuteHandBitmap = null;
            }

            if (secondHandBitmap != null) {
                secondHandBitmap.recycle();
                secondHandBitmap = null;
            }

            if (centerBitmap != null) {
                centerBitmap.recycle();
                centerBitmap = null;
            }

            if (dataBgBitmap != null) {
                dataBgBitmap.recycle();
                dataBgBitmap = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The slider's listener: a long enough drag finishes the activity it holds.
     */
    public static class LiveLockListener implements LockerSliderView.SliderListener {
        /**
         * Reference to the lock screen activity this slider listener acts on.
         */
        public final LiveLockActivity activity;

        public LiveLockListener(LiveLockActivity activity) {
            this.activity = activity;
        }
    }
}
