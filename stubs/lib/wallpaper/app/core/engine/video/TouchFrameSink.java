// Stand-in for the wallpaper renderer library: the frame sink of a video renderer that reacts to
// touch; it records the touch position (0..1 of the screen) and draws nothing.
package lib.wallpaper.app.core.engine.video;

public class TouchFrameSink {
    public float touchX;
    public float touchY;

    public void setTouchPosition(float x, float y) {
        touchX = x;
        touchY = y;
    }
}
