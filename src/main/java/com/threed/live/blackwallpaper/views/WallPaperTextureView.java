/*
 * Renders a wallpaper with OpenGL through a RendererProxy whose source renderer is swapped by
 * wallpaper type. setMaterial turns a WallPaperMaterial into SettingsBase and calls setWallpaper.
 * When the type changes, setWallpaper builds a new renderer, points the proxy at it and tells the
 * GL thread the source changed, then passes the settings to the source. The new renderer also
 * becomes the RenderController delegate; offset, scroll, bias and delay calls are forwarded to it
 * and do nothing while no delegate exists. onPause and onResume synchronise with the GL thread
 * before posting the same call to the delegate on the UI thread.
 */
package com.threed.live.blackwallpaper.views;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.app.common.core.util.helper.AppUtils;

import lib.wallpaper.app.core.engine.control.RenderCallback;
import lib.wallpaper.app.core.engine.render.Live4dRenderer;
import lib.wallpaper.app.core.engine.render.LiveRenderer;
import lib.wallpaper.app.core.engine.render.RendererProxy;
import lib.wallpaper.app.core.engine.render.BaseRenderer;
import lib.wallpaper.app.core.engine.render.VideoRenderer;
import app.wallpaper.core.common.download.WallpaperDownloader;
import lib.wallpaper.app.core.engine.render.RenderController;

import app.settings.SettingsBase;

import com.threed.live.blackwallpaper.model.WallPaperMaterial;

import java.util.Objects;

public class WallPaperTextureView extends GLTextureView implements RenderCallback, RenderController {

    /**
     * Set as the GL renderer once in the constructor; only its source changes later.
     */
    public final RendererProxy rendererHolder;
    public RenderController delegate;

    public SettingsBase wallpaper;

    /**
     * -1 means no wallpaper has been set yet, so the first setWallpaper with any other type builds
     * a renderer.
     */
    public int wallpaperType = -1;
    /**
     * Tracks onPause and onResume so that a renderer created while resumed is resumed too.
     */
    public boolean resumed;

    public WallPaperTextureView(Context context) {
        this(context, null);
    }

    public WallPaperTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rendererHolder = new RendererProxy(null);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(new ConfigChooser(8, 8, 8, 8, 0, 0));
        setRenderer(rendererHolder);
        // Frames are drawn only on request, not continuously.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void setOffset(float offsetX, float offsetY) {
        if (delegate != null) {
            delegate.setOffset(offsetX, offsetY);
        }
    }

    @Override
    public BaseRenderer getSourceRender() {
        return delegate != null ? delegate.getSourceRender() : null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onPause() {
        resumed = false;
        // glThread is read without a null check, so onPause needs the GL thread to exist.
        GLTextureView.GLThread thread = glThread;
        // Ask the GL thread to pause and wait until it has paused or exited
        synchronized (thread.lock) {
            thread.requestPaused = true;
            thread.lock.notifyAll();
            // Waits until the thread reports paused or has exited, so the wait cannot hang after
            // shutdown; an interrupt is restored and waiting continues.
            while (!thread.exited && !thread.paused) {
                try {
                    thread.lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        if (delegate != null) {
            // The delegate's onPause is posted, so it runs on the UI thread after the GL thread
            // has paused.
            post(delegate::onPause);
        }
    }

    @Override
    public void onResume() {
        resumed = true;
        GLTextureView.GLThread thread = glThread;
        // Ask the GL thread to resume and wait until a frame has been rendered
        synchronized (thread.lock) {
            thread.requestPaused = false;
            thread.requestRender = true;
            thread.renderComplete = false;
            thread.lock.notifyAll();
            // Waits only while the thread is still paused and has not rendered; it stops once the
            // thread exits, unpauses or finishes the requested frame.
            while (!thread.exited && thread.paused && !thread.renderComplete) {
                try {
                    thread.lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        if (delegate != null) {
            post(delegate::onResume);
        }
    }

    @Override
    public void setBiasRange(int range) {
        if (delegate != null) {
            delegate.setBiasRange(range);
        }
    }

    @Override
    public void setDelay(int delay) {
        if (delegate != null) {
            delegate.setDelay(delay);
        }
    }

    public WallPaperMaterial material;

    public void setMaterial(WallPaperMaterial material) {
        // An equal material does nothing, so repeated calls do not reload the wallpaper; a null
        // material that differs from the current one fails at getType.
        if (Objects.equals(material, this.material)) {
            return;
        }
        this.material = material;
        SettingsBase settings = new SettingsBase();
        // Material types 1 and 2 scroll; any other type does not.
        settings.scrolling = material.getType() == 1 || material.getType() == 2;
        settings.wallpaperType = AppUtils.toWallpaperType(material);
        settings.wallpaperPath = WallpaperDownloader.getLocalPath(material);
        setWallpaper(settings);
    }

    @Override
    public void setScrollMode(boolean value) {
        if (delegate != null) {
            delegate.setScrollMode(value);
        }
    }

    public void setWallpaper(SettingsBase wallpaper) {
        this.wallpaper = wallpaper;
        boolean controllerCreated = false;
        // Only a type change rebuilds the renderer; with the same type the existing source just
        // receives the new settings below. Example: going from type 3 to type 1 releases the video
        // renderer and builds a LiveRenderer.
        if (this.wallpaperType != wallpaper.wallpaperType) {
            // The proxy's source is cleared and released before the delegate is dropped.
            rendererHolder.source = null;
            rendererHolder.release();
            delegate = null;
            controllerCreated = true;
            wallpaperType = this.wallpaper.wallpaperType;
            RenderController newController = null;
            // Types 1, 2 and 3 each get their own renderer and controller. Any other type leaves
            // no controller or source, and controllerCreated is reset to false.
            if (wallpaperType == 1) {
                LiveRenderer newRenderer = new LiveRenderer(getContext());
                // The view itself is the renderer's RenderCallback.
                newRenderer.callback = this;
                newController = newRenderer;
            } else if (wallpaperType == 2) {
                Live4dRenderer newRenderer = new Live4dRenderer(getContext());
                newRenderer.callback = this;
                newController = newRenderer;
            } else if (wallpaperType == 3) {
                VideoRenderer newRenderer = new VideoRenderer(getContext());
                newRenderer.callback = this;
                newController = newRenderer;
            }

            if (newController != null) {
                delegate = newController;
                rendererHolder.source = delegate.getSourceRender();
                GLTextureView.GLThread thread = glThread;
                if (thread != null) {
                    synchronized (thread.lock) {
                        // Wakes the GL thread with sourceChanged set so it can pick up the new
                        // source.
                        thread.sourceChanged = true;
                        thread.lock.notifyAll();
                    }
                }
            } else {
                controllerCreated = false;
            }
        }

        BaseRenderer source = rendererHolder.source;
        if (source != null) {
            // Runs for both a new and a kept renderer, so every call passes the settings to the
            // current source.
            source.setModel(this.wallpaper);
        }
        // A newly built delegate is resumed here only if the view is already resumed; otherwise
        // the next onResume does it.
        if (delegate != null && resumed && controllerCreated) {
            post(delegate::onResume);
        }
    }

}
