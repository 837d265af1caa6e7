// Stand-in for the wallpaper renderer library: the GL renderer a host runs on its GL thread, which
// passes the callbacks on to the renderer it holds (see BaseRenderer).
package lib.wallpaper.app.core.engine.render;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RendererProxy implements GLSurfaceView.Renderer {
    public BaseRenderer source;

    public RendererProxy(BaseRenderer source) {
        this.source = source;
    }

    public int getRenderMode() {
        return source == null ? GLSurfaceView.RENDERMODE_WHEN_DIRTY : source.getRenderMode();
    }

    public void release() {
        if (source != null) {
            source.release();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (source != null) {
            source.onSurfaceCreated(gl, config);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (source != null) {
            source.resize(gl, width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (source != null) {
            source.onDrawFrame(gl);
        }
    }
}
