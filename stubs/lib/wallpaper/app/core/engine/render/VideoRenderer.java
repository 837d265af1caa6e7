// Stand-in for the wallpaper renderer library: the renderer of live (type 3) video wallpapers. It
// records what it is given, its frame sink the touch position, and draws nothing (see BaseRenderer).
package lib.wallpaper.app.core.engine.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

import lib.wallpaper.app.core.engine.video.TouchFrameSink;

public class VideoRenderer extends BaseRenderer {
    public final TouchFrameSink frameSink = new TouchFrameSink();

    public VideoRenderer(Context context) {
        super(context);
    }

    /** A video draws continuously. */
    @Override
    public int getRenderMode() {
        return GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    }
}
