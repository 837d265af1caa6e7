package com.threed.live.blackwallpaper.gl;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.threed.live.blackwallpaper.views.GLTextureView;

/**
 * A wallpaper service whose engines run a GLSurfaceView.Renderer on their own GL thread. The
 * service is a LifecycleOwner that is started for as long as it exists, since the system keeps a
 * wallpaper service only while it is in use.
 */
public abstract class GLWallpaperService extends WallpaperService implements LifecycleOwner {
    public final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    @Override
    public void onCreate() {
        super.onCreate();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /**
     * Draws while visible and its surface exists: hiding pauses the GL thread, showing resumes it.
     */
    public class GLWallpaperEngine extends Engine {
        public int eglContextClientVersion;
        public GLTextureView.ConfigChooser configChooser;
        public GLTextureView.GLThread glThread;

        public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
            configChooser = new GLTextureView.ConfigChooser(redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize);
        }

        /** Starts the GL thread; call once. */
        public void setRenderer(GLSurfaceView.Renderer renderer) {
            glThread = new GLTextureView.GLThread(renderer);
            glThread.start();
        }

        public void setRenderMode(int renderMode) {
            glThread.setRenderMode(renderMode);
        }

        public void requestRender() {
            glThread.requestRender();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                glThread.onResume();
            } else {
                glThread.onPause();
            }
            super.onVisibilityChanged(visible);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            glThread.surfaceChanged(width, height);
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            glThread.surfaceDestroyed();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            glThread.requestExit();
            super.onDestroy();
        }
    }
}
