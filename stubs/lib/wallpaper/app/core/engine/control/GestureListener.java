// Stand-in for the wallpaper renderer library: turns a GestureDetector's events into the begin and
// end of a gesture for its GestureCallback.
package lib.wallpaper.app.core.engine.control;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final GestureCallback callback;

    public GestureListener(GestureCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        callback.onGestureBegin();
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        callback.onGestureEnd();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        callback.onGestureEnd();
        return true;
    }
}
