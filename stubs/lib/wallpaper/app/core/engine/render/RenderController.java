// Stand-in for the wallpaper renderer library: the controls a view hands on to its renderer
// (see BaseRenderer, which records them).
package lib.wallpaper.app.core.engine.render;

public interface RenderController {
    void setOffset(float offsetX, float offsetY);

    BaseRenderer getSourceRender();

    void onPause();

    void onResume();

    void setBiasRange(int range);

    void setDelay(int delay);

    void setScrollMode(boolean value);
}
