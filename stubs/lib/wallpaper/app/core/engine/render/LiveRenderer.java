// Stand-in for the wallpaper renderer library: the renderer of 4K (type 1) wallpapers. Like every renderer
// here it records what it is given and draws nothing (see BaseRenderer).
package lib.wallpaper.app.core.engine.render;

import android.content.Context;

public class LiveRenderer extends BaseRenderer {
    public LiveRenderer(Context context) {
        super(context);
    }
}
