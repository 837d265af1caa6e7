/*
 * Runs video wallpapers through a VideoRenderer wrapped in a RendererProxy. The service listens to
 * the shared live-wallpaper setting, keeps entries of type 3 in model and pushes each one to every
 * listed engine. onCreateEngine first records the screen size, then adds the engine and posts a
 * task that gives it the stored model. Each engine forwards model, surface size, touches and
 * visibility to the proxy's source renderer, and turns command coordinates into fractions of the
 * screen size for the renderer's frame sink. Destroying an engine removes it from the list,
 * detaches it from the renderer and releases the proxy.
 */
package com.threed.live.blackwallpaper.gl.service;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.blankj.utilcode.util.ScreenUtils;

import app.repository.AppConfig;
import app.settings.SettingsBase;
import app.settings.WallpaperSettings;
import lib.wallpaper.app.core.engine.control.RenderCallback;
import lib.wallpaper.app.core.engine.render.BaseRenderer;
import lib.wallpaper.app.core.engine.render.RendererProxy;
import lib.wallpaper.app.core.engine.render.VideoRenderer;
import lib.wallpaper.app.core.engine.video.TouchFrameSink;

import com.threed.live.blackwallpaper.gl.GLWallpaperService;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallpaper service for entries of type 3, drawn by a VideoRenderer. Every engine not yet
 * destroyed (the wallpaper's own and a preview's) follows the model.
 */
public class VideoWallPaperService extends GLWallpaperService {
    /**
     * Updated by onCreateEngine and each engine's onDestroy. onModelChanged sends every accepted
     * entry to the engines listed here.
     */
    public final List<VideoWallpaperEngine> engines = new ArrayList<>();
    public Handler handler;
    public SettingsBase model;

    /**
     * Fallback size, overwritten on each engine creation when a context is available. onCommand
     * divides by these values.
     */
    public int screenWidth = 1080;
    public int screenHeight = 1920;

    /**
     * Only non-null entries with wallpaperType 3 are kept and passed on. Any other entry leaves
     * everything unchanged.
     */
    public void onModelChanged(WallpaperSettings entry) {
        if (entry != null && entry.wallpaperType == 3) {
            this.model = entry;
            for (VideoWallpaperEngine videoLiveWallpaperEngine : this.engines) {
                videoLiveWallpaperEngine.setModel(entry);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.handler = new Handler();
        AppConfig.InstanceHolder.INSTANCE.lockWallpaperLive.observe(this, this::onModelChanged);
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        // When the context is null, the previous or default size stays in use.
        if (getApplicationContext() != null) {
            screenWidth = ScreenUtils.getScreenWidth();
            screenHeight = ScreenUtils.getScreenHeight();

        } else {
            Log.e("Test", "------ScreenWallService---context is null---");
        }
        VideoWallpaperEngine videoLiveWallpaperEngine = new VideoWallpaperEngine();
        this.engines.add(videoLiveWallpaperEngine);
        // Runs on a later pass of the main loop. If model is still null then, the engine waits for
        // onModelChanged.
        this.handler.post(new Runnable() {
            public void run() {
                SettingsBase currentModel = VideoWallPaperService.this.model;
                if (currentModel != null) {
                    videoLiveWallpaperEngine.setModel(currentModel);
                }
            }
        });
        return videoLiveWallpaperEngine;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class VideoWallpaperEngine extends GLWallpaperService.GLWallpaperEngine implements RenderCallback {
        public RendererProxy scene;

        public VideoWallpaperEngine() {
            super();
            eglContextClientVersion = 2;
            // RGBA at eight bits each, a 16-bit depth buffer and no stencil buffer.
            setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            this.scene = new RendererProxy(new VideoRenderer(VideoWallPaperService.this));
            BaseRenderer source = this.scene.source;
            if (source != null) {
                // Makes this engine the renderer's RenderCallback. onDestroy clears it again.
                source.setCallback(this);
            }
            // A renderer and render mode are set only when the proxy reports drawing on request or
            // continuously.
            if (this.scene.getRenderMode() == GLSurfaceView.RENDERMODE_WHEN_DIRTY
                    || this.scene.getRenderMode() == GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
                setRenderer(this.scene);
                setRenderMode(this.scene.getRenderMode());
            }
        }

        /**
         * Skipped when the proxy or the model is null. A frame is requested even if the proxy has
         * no source.
         */
        public void setModel(SettingsBase wallpaperModel) {
            RendererProxy proxy = this.scene;
            if (proxy != null && wallpaperModel != null) {
                BaseRenderer source = proxy.source;
                if (source != null) {
                    source.setModel(wallpaperModel);
                }
                requestRender();
            }
        }

        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            RendererProxy proxy = this.scene;
            if (proxy != null) {
                BaseRenderer source = proxy.source;
                if (source instanceof VideoRenderer) {
                    VideoRenderer videoRenderer = (VideoRenderer) source;
                    // The float cast keeps the fraction. For example, x = 540 on a 1080-wide
                    // screen gives 0.5, and y = 480 on a 1920-high screen gives 0.25.
                    float normalizedX = (float) x / VideoWallPaperService.this.screenWidth;
                    float normalizedY = (float) y / VideoWallPaperService.this.screenHeight;
                    TouchFrameSink frameSink = videoRenderer.frameSink;
                    if (frameSink != null) {
                        frameSink.setTouchPosition(normalizedX, normalizedY);
                    }
                }
            }
            // The base result is returned whether or not a touch position was forwarded.
            return super.onCommand(action, x, y, z, extras, resultRequested);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Enabled once the engine is created, so onTouchEvent starts receiving events.
            setTouchEventsEnabled(true);
        }

        @Override
        public void onDestroy() {
            // Removed from the list first, so no later entry reaches this engine.
            VideoWallPaperService.this.engines.remove(this);
            super.onDestroy();
            RendererProxy proxy = this.scene;
            if (proxy != null) {
                BaseRenderer source = proxy.source;
                if (source != null) {
                    // Detaches this engine as the renderer's callback before the proxy is
                    // released.
                    source.setCallback(null);
                }
                this.scene.release();
            }
            // With scene null, the null checks in the other callbacks turn any later call into a
            // no-op.
            this.scene = null;
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            super.onSurfaceChanged(surfaceHolder, format, width, height);
            RendererProxy proxy = this.scene;
            if (proxy != null) {
                BaseRenderer source = proxy.source;
                if (source != null) {
                    // Passes the new surface size to the renderer, with null as the first
                    // argument.
                    source.resize(null, width, height);
                }
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
            // A translucent surface keeps its alpha channel.
            surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        }

        @Override
        public void onTouchEvent(MotionEvent motionEvent) {
            RendererProxy proxy = this.scene;
            if (proxy != null) {
                BaseRenderer source = proxy.source;
                if (source != null) {
                    // The renderer sees the event before the base engine does.
                    source.touch(motionEvent);
                }
            }
            super.onTouchEvent(motionEvent);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            RendererProxy proxy = this.scene;
            if (proxy != null) {
                BaseRenderer source = proxy.source;
                if (source != null) {
                    // Passes the new visibility with false as the second argument.
                    source.setVisible(visible, false);
                }
            }
        }
    }
}
