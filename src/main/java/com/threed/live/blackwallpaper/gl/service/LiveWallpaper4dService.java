/*
 * Runs a GL live wallpaper whose engines draw a Live4dRenderer that is steered by device tilt. The
 * service listens to the shared live-wallpaper setting from onCreate and keeps only entries of
 * type 2 in model, pushing each one to every engine in engines. onCreateEngine adds each new
 * engine to that list and later replays the stored model into it. Each engine wraps its renderer
 * in a RendererProxy that draws only on request, turns sensor readings into renderer offsets
 * according to screen orientation, and starts or stops sensors, renderer and refresh timer as its
 * visibility changes.
 */
package com.threed.live.blackwallpaper.gl.service;

import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import app.repository.AppConfig;
import app.settings.SettingsBase;
import app.settings.WallpaperSettings;
import lib.wallpaper.app.core.engine.control.GestureCallback;
import lib.wallpaper.app.core.engine.control.RenderCallback;
import lib.wallpaper.app.core.engine.render.Live4dRenderer;
import lib.wallpaper.app.core.engine.render.RendererProxy;

import com.threed.live.blackwallpaper.common.sensor.SensorController;
import com.threed.live.blackwallpaper.gl.GLWallpaperService;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallpaper service for entries of type 2. It keeps the last such model so that an engine created
 * later can still be given it, and hands each new model to every engine that is not destroyed (the
 * wallpaper's own and a preview's).
 */
public class LiveWallpaper4dService extends GLWallpaperService {
    /**
     * Filled by onCreateEngine and shrunk by each engine's onDestroy. onModelChanged walks this
     * list, so an engine it holds receives every new entry.
     */
    public final List<LiveWallpaper4dEngine> engines = new ArrayList<>();
    /**
     * Created in onCreate on the calling thread's looper, so onCreateEngine can post to it only
     * after onCreate has run.
     */
    public Handler handler;
    /**
     * Last accepted entry. It stays null until the first type-2 entry arrives, and until then a
     * new engine gets no model from onCreateEngine.
     */
    public SettingsBase model;

    /**
     * A null entry or one of another type is ignored and leaves model and the engines as they
     * were. For example, an entry with wallpaperType 3 changes nothing here.
     */
    public void onModelChanged(WallpaperSettings entry) {
        if (entry != null && entry.wallpaperType == 2) {
            this.model = entry;
            for (LiveWallpaper4dEngine liveWallpaper4dEngine : this.engines) {
                liveWallpaper4dEngine.setModel(entry);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.handler = new Handler();
        // Registers onModelChanged with the shared live-wallpaper setting, using this service as
        // the owner of the observation.
        AppConfig.InstanceHolder.INSTANCE.lockWallpaperLive.observe(this, this::onModelChanged);
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        LiveWallpaper4dEngine liveWallpaper4dEngine = new LiveWallpaper4dEngine();
        // Added before the post, so an entry that arrives between creation and the posted run
        // still reaches this engine through onModelChanged.
        this.engines.add(liveWallpaper4dEngine);
        // Posted instead of called directly, so setModel runs after the engine is returned.
        this.handler.post(new Runnable() {
            public void run() {
                // Model is read when the post runs, not when it is queued. If it is still null,
                // the engine waits for the first type-2 entry from onModelChanged.
                SettingsBase currentModel = LiveWallpaper4dService.this.model;
                if (currentModel != null) {
                    liveWallpaper4dEngine.setModel(currentModel);
                }
            }
        });
        return liveWallpaper4dEngine;
    }

    /**
     * Set as its own renderer's callback. isReady reports the ready flag, isBusy always reports
     * false, and requestRender passes straight to the GL engine.
     */
    public class LiveWallpaper4dEngine extends GLWallpaperEngine implements RenderCallback, SensorController.Listener, GestureCallback {
        public final Handler handler = new Handler();
        public Live4dRenderer renderer;
        public final Runnable refreshRunnable;
        public SensorController sensors;
        public boolean registered = false;
        /**
         * Together with registered, this decides which branch of onVisibilityChanged runs.
         */
        public boolean pauseWhenHidden = false;
        public boolean ready = false;
        public boolean refreshEnabled = false;
        /**
         * 15 * 60 * 1000 = 900000 ms, the spacing between refresh ticks.
         */
        public long refreshIntervalMs = 15 * 60 * 1000;
        /**
         * Milliseconds on the System.nanoTime clock. It stays 0 until set.
         */
        public long lastRefreshTime = 0;

        public LiveWallpaper4dEngine() {
            super();
            eglContextClientVersion = 2;
            // Eight bits each for red, green and blue, with no alpha, depth or stencil bits.
            setEGLConfigChooser(8, 8, 8, 0, 0, 0);
            this.refreshRunnable = new Runnable() {
                public void run() {
                    onRefreshTick();
                }
            };
            this.renderer = new Live4dRenderer(getApplicationContext());
            this.renderer.callback = this;
            setRenderer(new RendererProxy(this.renderer));
            // Frames are drawn only when a render is requested, so every model change must call
            // requestRender itself.
            setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            // This engine is the listener. Sensors are registered only when the engine becomes
            // visible.
            this.sensors = new SensorController(getApplicationContext(), this, 60);
        }

        @Override
        public boolean isReady() {
            return this.ready;
        }

        @Override
        public void requestRender() {
            super.requestRender();
        }

        @Override
        public boolean isBusy() {
            return false;
        }

        @Override
        public void onSensorChanged(float[] values) {
            // In landscape, axes 1 and 2 pass through unchanged. In portrait
            // the axes are swapped and axis 2 is negated.
            if (LiveWallpaper4dService.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.renderer.setOffset(values[1], values[2]);
            } else {
                // Worked example: in portrait, readings {_, 0.3, 0.5} give setOffset(-0.5, 0.3).
                this.renderer.setOffset(-values[2], values[1]);
            }
        }

        /**
         * Does nothing when either the renderer or the model is null.
         */
        public void setModel(SettingsBase wallpaperModel) {
            Live4dRenderer currentRenderer = this.renderer;
            if (currentRenderer != null && wallpaperModel != null) {
                currentRenderer.setModel(wallpaperModel);
                // Needed because this render mode draws nothing until a frame is requested.
                super.requestRender();
            }
        }

        @Override
        public void onDestroy() {
            // Removed from the list first, so an entry that arrives during teardown is not pushed
            // to a renderer being released. Sensors and the pending refresh are stopped before the
            // renderer is paused and released.
            LiveWallpaper4dService.this.engines.remove(this);
            this.sensors.unregister();
            handler.removeCallbacks(refreshRunnable);
            if (registered) {
                LiveWallpaper4dService.this.unregisterReceiver(null);
            }
            Live4dRenderer currentRenderer = this.renderer;
            if (currentRenderer != null) {
                currentRenderer.onPause();
                currentRenderer.release();
            }
            super.onDestroy();
        }

        @Override
        public void onGestureBegin() {
        }

        @Override
        public void onGestureEnd() {
        }

        public void onRefreshTick() {
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            // Cancels any queued refresh tick once the surface is gone.
            this.handler.removeCallbacks(this.refreshRunnable);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // This branch runs unless both registered and pauseWhenHidden are set. In the other
            // branch only the renderer pauses or resumes, and sensors and timer stay as they are.
            if (!this.registered || !this.pauseWhenHidden) {
                if (visible) {
                    this.sensors.register();
                    this.renderer.onResume();
                    if (this.refreshEnabled) {
                        // Schedule the next refresh for what is left of the interval
                        long nowMs = System.nanoTime() / 1000000;
                        long lastRefresh = this.lastRefreshTime;
                        // Worked example: with an interval of 900000, lastRefresh 1000000 and now
                        // 1300000, 300000 ms have passed and 300100 < 900000, so a tick is posted
                        // after about 600000 ms. Time is read again for the delay. Within 100 ms
                        // of the interval or past it, nothing is posted.
                        if (nowMs - lastRefresh + 100 < this.refreshIntervalMs) {
                            this.handler.postDelayed(this.refreshRunnable, this.refreshIntervalMs - ((System.nanoTime() / 1000000) - lastRefresh));
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Hiding stops the sensors, drops the pending refresh and pauses the renderer.
                this.sensors.unregister();
                this.handler.removeCallbacks(this.refreshRunnable);
                this.renderer.onPause();
                return;
            } else if (visible) {
                this.renderer.onResume();
            } else {
                this.renderer.onPause();
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        }

        @Override
        public void onTouchEvent(MotionEvent motionEvent) {
        }
    }
}
