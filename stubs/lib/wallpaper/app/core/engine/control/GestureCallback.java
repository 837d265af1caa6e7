// Stand-in for the wallpaper renderer library: told when a touch gesture on the wallpaper begins
// and ends (see GestureListener).
package lib.wallpaper.app.core.engine.control;

public interface GestureCallback {
    void onGestureBegin();

    void onGestureEnd();
}
