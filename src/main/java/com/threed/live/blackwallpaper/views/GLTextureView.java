/*
 * Drives a GLSurfaceView.Renderer from its own thread on behalf of a TextureView. The view
 * forwards its lifecycle and surface callbacks to GLThread. GLThread keeps every shared flag under
 * one lock and waits until it is not paused, has a surface and has a reason to draw. setRenderer
 * must come before any method that forwards to glThread. The renderer is called with null for its
 * GL and config arguments, so it must not rely on them.
 */
package com.threed.live.blackwallpaper.views;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView that runs a GLSurfaceView.Renderer on its own GL thread, like GLSurfaceView: the
 * thread calls the renderer while resumed and the surface exists, on request or continuously.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    public GLThread glThread;
    public GLSurfaceView.Renderer renderer;
    public int eglContextClientVersion;
    public ConfigChooser configChooser;
    public boolean detached;

    public GLTextureView(Context context) {
        this(context, null);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own listener, so surface events reach the GL thread through the
        // callbacks below.
        setSurfaceTextureListener(this);
    }

    public void setEGLContextClientVersion(int version) {
        eglContextClientVersion = version;
    }

    public void setEGLConfigChooser(ConfigChooser configChooser) {
        this.configChooser = configChooser;
    }

    /** Starts the GL thread; call once. */
    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        glThread = new GLThread(renderer);
        glThread.start();
    }

    /**
     * This and the other forwarding methods throw NullPointerException if setRenderer has not run
     * yet.
     */
    public void setRenderMode(int renderMode) {
        glThread.setRenderMode(renderMode);
    }

    public void requestRender() {
        glThread.requestRender();
    }

    public void onPause() {
        glThread.onPause();
    }

    public void onResume() {
        glThread.onResume();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached again gets a new GL thread with the render mode of the old one.
        if (detached && renderer != null) {
            // The old thread was told to exit when the view was detached. Only its render mode is
            // carried over. The new thread starts unpaused and without a surface, so it waits
            // until surfaceChanged is called on it.
            int renderMode = glThread.renderMode;
            glThread = new GLThread(renderer);
            glThread.renderMode = renderMode;
            glThread.start();
        }
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (glThread != null) {
            // This only asks the thread to exit; it does not wait for the thread to end.
            glThread.requestExit();
        }
        detached = true;
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The available and size-changed callbacks both go through surfaceChanged, which marks the
        // size as new so the renderer gets onSurfaceChanged.
        glThread.surfaceChanged(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        glThread.surfaceChanged(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        glThread.surfaceDestroyed();
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /** The sizes of the EGL configuration asked for. */
    public static class ConfigChooser {
        public final int redSize;
        public final int greenSize;
        public final int blueSize;
        public final int alphaSize;
        public final int depthSize;
        public final int stencilSize;

        public ConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
            this.redSize = redSize;
            this.greenSize = greenSize;
            this.blueSize = blueSize;
            this.alphaSize = alphaSize;
            this.depthSize = depthSize;
            this.stencilSize = stencilSize;
        }
    }

    /**
     * Calls the renderer: onSurfaceCreated once per surface (and again after sourceChanged),
     * onSurfaceChanged when the size is new, then onDrawFrame. All state is guarded by lock, and
     * every change of it is announced with lock.notifyAll().
     */
    public static class GLThread extends Thread {
        public final Object lock = new Object();
        public final GLSurfaceView.Renderer renderer;
        /**
         * Starts in continuous mode, drawing as often as the 16 ms sleep allows.
         */
        public int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
        /**
         * requestPaused is what callers ask for, and paused is what the thread has acted on. The
         * loop copies one into the other, so onPause and onResume can wait for the change.
         */
        public boolean requestPaused;
        public boolean paused;
        public boolean requestExit;
        public boolean exited;
        /**
         * Starts true, so the first frame is drawn even in when-dirty mode.
         */
        public boolean requestRender = true;
        public boolean renderComplete;
        public boolean sourceChanged;
        public boolean hasSurface;
        /**
         * surfaceReady means onSurfaceCreated has run for the current surface. Clearing it forces
         * a create and a resize on the next frame.
         */
        public boolean surfaceReady;
        public boolean sizeChanged;
        public int width;
        public int height;

        public GLThread(GLSurfaceView.Renderer renderer) {
            super("GLThread");
            this.renderer = renderer;
        }

        @Override
        public void run() {
            try {
                while (true) {
                    boolean create;
                    boolean resize;
                    int w;
                    int h;
                    synchronized (lock) {
                        while (true) {
                            // Exit is checked first, so a pending exit wins over a pending frame.
                            if (requestExit) {
                                return;
                            }
                            if (paused != requestPaused) {
                                paused = requestPaused;
                                lock.notifyAll();
                            }
                            if (sourceChanged) {
                                sourceChanged = false;
                                surfaceReady = false;
                            }
                            // Draws only when not paused, a surface exists, and at least one of
                            // these holds: a frame was requested, the surface is not yet set up,
                            // or the mode is continuous. For example, in when-dirty mode with a
                            // ready surface and no request, the thread waits here.
                            if (!paused && hasSurface && (requestRender || !surfaceReady
                                    || renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY)) {
                                break;
                            }
                            lock.wait();
                        }
                        // The flags are read and reset under the lock, and the renderer then runs
                        // outside it, so callers can post new requests during a frame without
                        // blocking.
                        create = !surfaceReady;
                        // A newly created surface always gets a size call as well, even if the
                        // size has not changed.
                        resize = create || sizeChanged;
                        surfaceReady = true;
                        sizeChanged = false;
                        requestRender = false;
                        w = width;
                        h = height;
                    }
                    if (create) {
                        renderer.onSurfaceCreated(null, null);
                    }
                    if (resize) {
                        renderer.onSurfaceChanged(null, w, h);
                    }
                    renderer.onDrawFrame(null);
                    synchronized (lock) {
                        renderComplete = true;
                        lock.notifyAll();
                    }
                    // In when-dirty mode there is no sleep; the next pass blocks in wait until
                    // something requests a frame.
                    if (renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
                        // about one frame of a 60 Hz display
                        Thread.sleep(16);
                    }
                }
            } catch (InterruptedException e) {
                // ends the thread
            } finally {
                // exited is set however run ends, including the return on requestExit, so threads
                // waiting in onPause or onResume are released.
                synchronized (lock) {
                    exited = true;
                    lock.notifyAll();
                }
            }
        }

        public void setRenderMode(int renderMode) {
            synchronized (lock) {
                this.renderMode = renderMode;
                lock.notifyAll();
            }
        }

        public void requestRender() {
            synchronized (lock) {
                requestRender = true;
                lock.notifyAll();
            }
        }

        public void surfaceChanged(int width, int height) {
            synchronized (lock) {
                // Also marks the surface as present. For example, after surfaceDestroyed and then
                // surfaceChanged(720, 1280), the next frame creates the surface and sizes it at
                // 720×1280.
                hasSurface = true;
                sizeChanged = true;
                this.width = width;
                this.height = height;
                lock.notifyAll();
            }
        }

        public void surfaceDestroyed() {
            synchronized (lock) {
                hasSurface = false;
                // Clearing surfaceReady makes the next surface go through onSurfaceCreated again.
                surfaceReady = false;
                lock.notifyAll();
            }
        }

        /** Returns once the thread has paused (or ended). */
        public void onPause() {
            synchronized (lock) {
                requestPaused = true;
                lock.notifyAll();
                // lock.wait releases the lock, which lets the GL thread copy requestPaused into
                // paused and notify.
                while (!exited && !paused) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }

        /** Returns once the thread runs again (or has ended). */
        public void onResume() {
            synchronized (lock) {
                requestPaused = false;
                // A render is requested so that a view in when-dirty mode draws again after
                // resuming.
                requestRender = true;
                lock.notifyAll();
                // The thread flips paused only inside its wait loop, so if it is in the middle of
                // a frame, this waits until that frame returns.
                while (!exited && paused) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }

        public void requestExit() {
            synchronized (lock) {
                // The flag is read at the top of the wait loop, so a frame already in progress
                // finishes before the thread ends.
                requestExit = true;
                lock.notifyAll();
            }
        }
    }
}
