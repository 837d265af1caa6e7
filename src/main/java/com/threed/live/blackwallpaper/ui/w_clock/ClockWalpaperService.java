/*
 * Runs a live clock wallpaper whose look comes from a folder of images plus a JSON config named in
 * the app settings. The service observes the settings LiveData, keeps only type 4 entries in
 * pendingData, and pushes each one into every live engine. A new engine gets pendingData through a
 * task posted to the main handler. Each engine's Timer ticks once per second on its own thread
 * and, while the engine is visible, sends a message to drawHandler, which locks the surface and
 * draws the current ClockView; visibility changes also add or drop that view's accelerometer
 * listener.
 */
package com.threed.live.blackwallpaper.ui.w_clock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ServiceLifecycleDispatcher;

import app.util.base.common.FileUtils;
import app.util.base.common.JsonUtils;
import app.settings.WallpaperSettings;
import app.repository.AppConfig;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ClockWalpaperService extends WallpaperService implements LifecycleOwner {
    /**
     * Turns service callbacks into Lifecycle events so the service can observe LiveData as a
     * LifecycleOwner; each PreSuper call below has to come before its matching super call.
     */
    public final ServiceLifecycleDispatcher lifecycleDispatcher = new ServiceLifecycleDispatcher(this);
    // every engine not yet destroyed: the wallpaper's own and a preview's
    public final List<ClockEngine> engines = new ArrayList<>();
    /**
     * Main-thread handler created in onCreate; onCreateEngine posts to it, so it has to exist
     * before any engine is made.
     */
    public Handler handler;
    /**
     * Latest type 4 settings, kept so engines created later can load them; null until the first
     * one arrives.
     */
    public WallpaperSettings pendingData;
    public void onDataUpdated(WallpaperSettings data) {
        // this service only renders wallpapers of type 4
        if (data != null && data.wallpaperType == 4) {
            pendingData = data;
            // Each engine rebuilds its own ClockView from disk, so with two engines every image is
            // decoded twice.
            for (ClockEngine engine : engines) engine.loadConfig(data);
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleDispatcher.getLifecycle();
    }

    @Override
    public void onCreate() {
        this.lifecycleDispatcher.onServicePreSuperOnCreate();
        super.onCreate();

        // Dispatches ON_START, because LiveData delivers only to observers whose owner is at least
        // STARTED; without this the observer below would stay inactive unless onStart ran.
        lifecycleDispatcher.onServicePreSuperOnBind();

        handler = new Handler();
        // Tied to this service's lifecycle: the current value is delivered once the observer
        // becomes active, and the observer is removed when onDestroy dispatches ON_DESTROY.
        AppConfig.InstanceHolder.INSTANCE.lockWallpaperLive.observe(this, this::onDataUpdated);
    }

    @Override
    public Engine onCreateEngine() {
        ClockEngine engine = new ClockEngine();
        engines.add(engine);

        // The posted task runs on the main thread after this method returns, and it reads
        // pendingData at that time, so it picks up settings that arrived earlier.
        handler.post(() -> {
//          if wallpaper data has already arrived, pass it to the new engine
            WallpaperSettings data = pendingData;
            if (data != null) engine.loadConfig(data);
        });

        return engine;
    }

    @Override
    public void onDestroy() {
        this.lifecycleDispatcher.onServicePreSuperOnDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        this.lifecycleDispatcher.onServicePreSuperOnStart();
        super.onStart(intent, startId);
    }

    public class ClockEngine extends Engine {
        public ClockView clockView;
        /**
         * Gates the timer: while false, ticks send no message, so no frames are drawn.
         */
        public boolean visible = true;
        /**
         * Built when the engine is constructed, so it runs on the constructing thread's looper and
         * all timer-driven drawing happens there, never on the Timer thread. Returning false lets
         * the message fall through to the default handleMessage.
         */
        public Handler drawHandler = new Handler(msg -> {
            if (msg.what == 0) {
                Canvas canvas = getSurfaceHolder().lockCanvas();
                if (canvas != null) drawClock(canvas);
            }
            return false;
        });
        public Timer timer;
        /**
         * Runs on the Timer's own thread and only sends a message with what set to 0, leaving all
         * canvas work to drawHandler.
         */
        public TimerTask drawTask = new TimerTask() {
            @Override
            public void run() {
                if (visible) {
                    Message msg = new Message();
                    msg.what = 0;
                    drawHandler.sendMessage(msg);
                }
            }
        };

        /**
         * The canvas must come from lockCanvas on this engine's holder, because it is always
         * handed back here with unlockCanvasAndPost. CLEAR first wipes the last frame to
         * transparent pixels, so with no clockView yet the posted frame is simply empty.
         */
        public final void drawClock(Canvas canvas) {
            canvas.save();
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            if (clockView != null) {
                clockView.draw(canvas);
            }

            canvas.restore();

            getSurfaceHolder().unlockCanvasAndPost(canvas);
        }

        public void loadConfig(WallpaperSettings data) {
            if (data != null) {
                String filePath = data.wallpaperPath;
                // The config lives inside the wallpaperPath folder under the name in
                // WallClockConfig.jsonConfig. Each image below is found the same way: the folder,
                // a separator, then the file name the config gives.
                String configPath = filePath + File.separator + WallClockConfig.jsonConfig;

                WallClockConfig configJsonBean;
                try {
                    String json = FileUtils.readText(configPath);
                    configJsonBean = JsonUtils.fromJson(json, WallClockConfig.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // A null parse result shows a short toast and also keeps the old view.
                if (configJsonBean == null) {
                    ToastUtils.showShort("data error");
                    return;
                }

                // decodeFile returns null instead of throwing for a missing or undecodable file,
                // so any of these bitmaps can reach ClockView as null.
                Bitmap bgBpm = BitmapFactory
                        .decodeFile(new StringBuilder(filePath).append(File.separator).append(configJsonBean.getBg_img()).toString());
                Bitmap clockDialBpm = BitmapFactory
                        .decodeFile(new StringBuilder(filePath).append(File.separator)
                                .append(configJsonBean.getBp_img()).toString());
                Bitmap szBpm = BitmapFactory
                        .decodeFile(new StringBuilder(filePath).append(File.separator)
                                .append(configJsonBean.getSz_img()).toString());
                Bitmap fzBpm = BitmapFactory
                        .decodeFile(new StringBuilder(filePath).append(File.separator)
                                .append(configJsonBean.getFz_img()).toString());
                Bitmap mzBpm = BitmapFactory
                        .decodeFile(new StringBuilder(filePath).append(File.separator)
                                .append(configJsonBean.getMz_img()).toString());
                Bitmap zzBpm = BitmapFactory
                        .decodeFile(new StringBuilder(filePath).append(File.separator)
                                .append(configJsonBean.getRound_center_img()).toString());
                Bitmap dayBoundBpm = BitmapFactory
                        .decodeFile(new StringBuilder(filePath).append(File.separator)
                                .append(configJsonBean.getData_bg_img()).toString());
                // The view is replaced only after every bitmap is decoded, so draws keep using the
                // old view until this point. The old view's tilt listener goes with it.
                if (clockView != null) {
                    clockView.sensorManager.unregisterListener(clockView.sensorListener);
                }
                // Nothing registers the new view's accelerometer listener here; that happens in
                // onVisibilityChanged when the engine becomes visible.
                clockView = new ClockView(ClockWalpaperService.this);
                clockView.setBgBitmap(bgBpm);
                clockView.setClockDialBitmap(clockDialBpm);
                clockView.setSzBitmap(szBpm);
                clockView.setFzBitmap(fzBpm);
                clockView.setMzBitmap(mzBpm);
                clockView.setZzBitmap(zzBpm);
                clockView.setDayBoundBitmap(dayBoundBpm);
                clockView.setIsNeedDate(configJsonBean.getIs_need_data());
                clockView.setIsNeedWeek(configJsonBean.getIs_need_week());
                clockView.setIsNeedDateBg(configJsonBean.getIs_need_data_bg());
                String dayAndWeekTextColor = configJsonBean.getData_text_color();
                // Takes both forms, so "0xFF00FF" becomes "#FF00FF" before parsing. A string with
                // any other prefix sets no colour at all.
                if (dayAndWeekTextColor.startsWith("#")) {
                    clockView.setDayAndWeekTextColor(Color.parseColor(dayAndWeekTextColor));
                } else if (dayAndWeekTextColor.startsWith("0x")) {
                    dayAndWeekTextColor = dayAndWeekTextColor.replace("0x", "#");
                    clockView.setDayAndWeekTextColor(Color.parseColor(dayAndWeekTextColor));
                }

                clockView.setPointOutSz(configJsonBean.getIs_point_out_sz());
                clockView.setPointOutFz(configJsonBean.getIs_point_out_fz());
                clockView.setPointOutMz(configJsonBean.getIs_point_out_mz());

            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            // No initial delay and a 1000 ms period give one frame at once and then one per
            // second. Each engine has its own Timer and drawTask, and a TimerTask can only be
            // scheduled once.
            timer = new Timer();
            timer.schedule(drawTask, 0, 1000);


        }

        @CallSuper
        @Override
        public void onDestroy() {
            super.onDestroy();
            // Leaving the list stops onDataUpdated from reloading this engine; cancel stops the
            // timer, so no more ticks post draws.
            engines.remove(this);
            timer.cancel();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                this.visible = true;

                // Draws a frame right away rather than waiting up to a second for the next tick.
                Canvas canvas = getSurfaceHolder().lockCanvas();
                if (canvas != null) {
                    drawClock(canvas);
                    if (clockView != null) {
                        // Registered only when a canvas could be locked; SENSOR_DELAY_NORMAL sets
                        // how often readings arrive.
                        clockView.sensorManager.registerListener(clockView.sensorListener,
                                clockView.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                                SensorManager.SENSOR_DELAY_NORMAL);
                    }
                }


            } else {
                this.visible = false;
                if (clockView != null) {
                    // Dropping the listener while hidden stops accelerometer updates, and visible
                    // set to false already stops the timer draws.
                    clockView.sensorManager.unregisterListener(clockView.sensorListener);
                }
            }
            super.onVisibilityChanged(visible);
        }
    }
}
