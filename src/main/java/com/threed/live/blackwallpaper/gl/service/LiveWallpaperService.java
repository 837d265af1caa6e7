/*
 * Runs a GL live wallpaper whose engines draw a LiveRenderer that follows device tilt and touch
 * gestures. The service listens to the shared live-wallpaper setting from onCreate and keeps
 * entries of type 1 in model, pushing each one to every engine held in engines. onCreateEngine
 * adds each new engine to that list and posts a task that gives it the stored model. Each engine
 * draws only on request, turns sensor values into renderer offsets by orientation, feeds touches
 * to a GestureDetector, and starts or stops sensors, renderer and refresh timer as visibility
 * changes.
 */
package com.threed.live.blackwallpaper.gl.service;

import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import app.repository.AppConfig;
import app.settings.SettingsBase;
import app.settings.WallpaperSettings;
import lib.wallpaper.app.core.engine.control.GestureCallback;
import lib.wallpaper.app.core.engine.control.GestureListener;
import lib.wallpaper.app.core.engine.control.RenderCallback;
import lib.wallpaper.app.core.engine.render.LiveRenderer;
import lib.wallpaper.app.core.engine.render.RendererProxy;

import com.threed.live.blackwallpaper.common.sensor.SensorController;
import com.threed.live.blackwallpaper.gl.GLWallpaperService;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallpaper service for entries of type 1. It stores the latest one so an engine created
 * afterwards can be given it, and passes each new one to every engine not yet destroyed.
 */
public class LiveWallpaperService extends GLWallpaperService {
    /**
     * Engines added by onCreateEngine and removed by their own onDestroy. onModelChanged pushes
     * entries to each one still listed.
     */
    public final List<LiveWallpaperEngine> engines = new ArrayList<>();
    /**
     * Bound in onCreate to the looper of the thread that runs it. onCreateEngine relies on it
     * being set already.
     */
    public Handler handler;
    /**
     * Latest type-1 entry, or null before any has arrived. A newly created engine is given it only
     * if it is non-null.
     */
    public SettingsBase model;

    /**
     * Null entries and entries whose wallpaperType is not 1 are dropped. model and the engines
     * keep their previous state.
     */
    public void onModelChanged(WallpaperSettings entry) {
        if (entry != null && entry.wallpaperType == 1) {
            this.model = entry;
            for (LiveWallpaperEngine liveWallpaperEngine : this.engines) {
                liveWallpaperEngine.setModel(entry);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.handler = new Handler();
        // Subscribes onModelChanged to the shared live-wallpaper setting, with this service as
        // owner.
        AppConfig.InstanceHolder.INSTANCE.lockWallpaperLive.observe(this, this::onModelChanged);
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        LiveWallpaperEngine liveWallpaperEngine = new LiveWallpaperEngine();
        // Listed before the post is queued, so it also receives any entry delivered by
        // onModelChanged in the meantime.
        this.engines.add(liveWallpaperEngine);
        // Deferred to a later main-loop pass, after the engine has been returned to the system.
        this.handler.post(new Runnable() {
            public void run() {
                // Reads model at run time. A null value means the engine gets its first model only
                // when onModelChanged accepts one.
                SettingsBase currentModel = LiveWallpaperService.this.model;
                if (currentModel != null) {
                    liveWallpaperEngine.setModel(currentModel);
                }
            }
        });
        return liveWallpaperEngine;
    }

    /**
     * Acts as callback for its renderer, for the sensor controller and for the gesture listener.
     * isReady returns ready and isBusy always returns false.
     */
    public class LiveWallpaperEngine extends GLWallpaperEngine implements RenderCallback, SensorController.Listener, GestureCallback {
        /**
         * Receives every touch event from onTouchEvent and reports gestures to a GestureListener
         * built around this engine.
         */
        public GestureDetector gestureDetector;
        public final Handler handler = new Handler();
        public LiveRenderer renderer;
        public final Runnable refreshRunnable;
        public SensorController sensors;
        public boolean registered = false;
        /**
         * Read only together with registered in onVisibilityChanged to choose between the full and
         * the renderer-only branch.
         */
        public boolean pauseWhenHidden = false;
        public boolean ready = false;
        public boolean refreshEnabled = false;
        /**
         * 900000 ms, that is 15 minutes between refresh ticks.
         */
        public long refreshIntervalMs = 15 * 60 * 1000;
        /**
         * A System.nanoTime-based time in milliseconds, 0 until assigned.
         */
        public long lastRefreshTime = 0;

        public LiveWallpaperEngine() {
            super();
            eglContextClientVersion = 2;
            // RGB at eight bits each, with no alpha, depth or stencil buffer.
            setEGLConfigChooser(8, 8, 8, 0, 0, 0);
            this.refreshRunnable = new Runnable() {
                public void run() {
                    onRefreshTick();
                }
            };
            this.renderer = new LiveRenderer(getApplicationContext());
            this.renderer.callback = this;
            setRenderer(new RendererProxy(this.renderer));
            // Frames are drawn only on request, so callers must request a render after changing
            // state.
            setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            // Registered with this engine as listener. Readings start only once the engine is
            // visible.
            this.sensors = new SensorController(getApplicationContext(), this, 60);
            // Without this, onTouchEvent receives no events and the gesture detector stays idle.
            setTouchEventsEnabled(true);
            this.gestureDetector = new GestureDetector(getApplicationContext(), new GestureListener(this));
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
            // In landscape, axes 1 and 2 are used as is. Otherwise they are swapped
            // and axis 2 is negated.
            if (LiveWallpaperService.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.renderer.setOffset(values[1], values[2]);
            } else {
                // Worked example: in portrait, values {_, 1.0, -2.0} give setOffset(2.0, 1.0).
                this.renderer.setOffset(-values[2], values[1]);
            }
        }

        /**
         * Ignores the call when the renderer or the model is null. Otherwise it hands over the
         * model and asks for one frame, since nothing is drawn unasked.
         */
        public void setModel(SettingsBase model) {
            LiveRenderer currentRenderer = this.renderer;
            if (currentRenderer != null && model != null) {
                currentRenderer.setModel(model);
                super.requestRender();
            }
        }

        @Override
        public void onDestroy() {
            // Leaves the list first so onModelChanged no longer reaches it.
            LiveWallpaperService.this.engines.remove(this);
            if (this.sensors != null) {
                this.sensors.unregister();
                // Cleared after unregistering, which is why onVisibilityChanged checks sensors for
                // null before using them.
                this.sensors = null;
            }
            handler.removeCallbacks(refreshRunnable);
            if (registered) {
                LiveWallpaperService.this.unregisterReceiver(null);
            }
            // Renderer resources are released before the base engine is destroyed.
            if (renderer != null) {
                renderer.release();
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
            // Drops a queued refresh tick once the surface no longer exists.
            this.handler.removeCallbacks(this.refreshRunnable);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Full handling runs unless registered and pauseWhenHidden are both true. In that case
            // only the renderer is resumed or paused.
            if (!this.registered || !this.pauseWhenHidden) {
                if (visible) {
                    if (this.sensors != null) {
                        this.sensors.register();
                    }
                    this.renderer.onResume();
                    if (this.refreshEnabled) {
                        // Schedule the next refresh for what is left of the interval
                        long nowMs = System.nanoTime() / 1000000;
                        long lastRefresh = this.lastRefreshTime;
                        // Worked example: with refreshIntervalMs 900000, lastRefresh 2000000 and
                        // now 2500000, elapsed is 500000 and 500100 < 900000, so a tick is posted
                        // in about 400000 ms. The clock is read again for the delay. When less
                        // than 100 ms of the interval remains, no tick is posted.
                        if (nowMs - lastRefresh + 100 < this.refreshIntervalMs) {
                            this.handler.postDelayed(this.refreshRunnable, this.refreshIntervalMs - ((System.nanoTime() / 1000000) - lastRefresh));
                            return;
                        }
                        return;
                    }
                    return;
                }
                // On hiding, sensors stop if still present, the pending refresh is cancelled and
                // the renderer pauses.
                if (this.sensors != null) {
                    this.sensors.unregister();
                }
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
            // Every event goes to the detector, which calls back through GestureListener.
            this.gestureDetector.onTouchEvent(motionEvent);
        }
    }
}
