// Stand-in for the wallpaper renderer library: a renderer records the model, tilt, touch and
// visibility it is given and draws nothing. Its host's GL thread runs its callbacks through
// RendererProxy.
package lib.wallpaper.app.core.engine.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.settings.SettingsBase;
import lib.wallpaper.app.core.engine.control.RenderCallback;

public class BaseRenderer implements RenderController {
    public final Context context;
    public RenderCallback callback;
    public SettingsBase model;
    public float tiltX;
    public float tiltY;
    public MotionEvent touch;
    public boolean visible;
    public int width;
    public int height;
    public int frames;
    public boolean scrollMode;
    public int biasRange;
    public int delay;
    public boolean released;

    public BaseRenderer(Context context) {
        this.context = context;
    }

    public void setCallback(RenderCallback callback) {
        this.callback = callback;
    }

    /** The wallpaper to show; the host is asked for a frame of it. */
    public void setModel(SettingsBase model) {
        this.model = model;
        if (callback != null) {
            callback.requestRender();
        }
    }

    /** The device tilt. */
    @Override
    public void setOffset(float x, float y) {
        tiltX = x;
        tiltY = y;
    }

    public void touch(MotionEvent event) {
        touch = event;
    }

    /** Shown or hidden; {@code restart} would start a moving wallpaper from its beginning. */
    public void setVisible(boolean visible, boolean restart) {
        this.visible = visible;
    }

    @Override
    public void onResume() {
        visible = true;
    }

    @Override
    public void onPause() {
        visible = false;
    }

    public void resize(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    public void onDrawFrame(GL10 gl) {
        frames++;
    }

    /** GLSurfaceView's render mode: draws when asked. */
    public int getRenderMode() {
        return GLSurfaceView.RENDERMODE_WHEN_DIRTY;
    }

    public void release() {
        released = true;
    }

    @Override
    public BaseRenderer getSourceRender() {
        return this;
    }

    @Override
    public void setBiasRange(int range) {
        biasRange = range;
    }

    @Override
    public void setDelay(int delay) {
        this.delay = delay;
    }

    @Override
    public void setScrollMode(boolean value) {
        scrollMode = value;
    }
}
