// Stand-in for the wallpaper renderer library: what a renderer asks of its host (see BaseRenderer).
package lib.wallpaper.app.core.engine.control;

public interface RenderCallback {
    void requestRender();

    default boolean isReady() {
        return true;
    }

    default boolean isBusy() {
        return false;
    }
}
